/*
 * Base RecyclerView adapter that holds a mutable list of cards, leaves binding of each view type
 * to subclasses, and itself handles clicks, list edits and ad cards. Binding passes each card to
 * the subclass hook, then routes custom and Google ad types to their own hooks; loadAd requests a
 * Google ad and falls back to the placeholder hook when loading fails. Every edit method changes
 * cards first and then sends the matching notify call, so the RecyclerView stays in step with the
 * list. onAdsDisabled and onAdsEnabled share adsDisabled: the first pulls ad cards out and records
 * where they were, and the second puts them back and empties it.
 */
package com.quadeza.app.adapters

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.quadeza.app.activities.BeachActivity
import com.quadeza.app.models.AdvertisementCard
import com.quadeza.app.models.BeachCard
import com.quadeza.app.models.BetterCard
import com.quadeza.app.objects.Codes
import com.quadeza.app.utility.Debug
import java.util.Collections

abstract class BeachesAdapter<T : RecyclerView.ViewHolder>(protected val activity: Activity,
                                                           var cards: ArrayList<BetterCard>) : RecyclerView.Adapter<T>() {

    protected var mRecyclerView: RecyclerView? = null
    /**
     * Pairs of original index and removed ad card, filled in descending index order by
     * onAdsDisabled and emptied by onAdsEnabled.
     */
    protected var adsDisabled = ArrayList<Pair<Int, BetterCard>>()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
        // Returning true lets change animations reuse the existing holder instead of crossfading
        // between an old and a new holder for the same item.
        val itemAnimator = object : DefaultItemAnimator() {
            override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
                return true
            }
        }
        mRecyclerView!!.itemAnimator = itemAnimator
    }

    override fun getItemCount(): Int {
        return cards.size
    }

    override fun getItemViewType(position: Int): Int {
        return cards[position].getViewType()
    }

    override fun getItemId(position: Int): Long {
        // The id is the position itself, so an item's id changes whenever cards are moved,
        // inserted or removed.
        return position.toLong()
    }

    override fun onBindViewHolder(holder: T, position: Int) {
        val card = cards[holder.adapterPosition]
        onBindViewHolder(holder, position, card)
        // CUSTOM_AD_CARD is taken to be an AdvertisementCard; any other card with that type fails
        // the cast.
        if (getItemViewType(position) == BetterCard.CUSTOM_AD_CARD) {
            handleCustomMrec(holder, card as AdvertisementCard)
        } else if (getItemViewType(position) == BetterCard.GOOGLE_AD_CARD) {
            handleGoogleAd(holder)
        }
        // Returning true consumes long presses on the item view.
        holder.itemView.setOnLongClickListener { true }
        // The listener captures the card and position as they were at bind time.
        holder.itemView.setOnClickListener { onCardClicked(holder, position, card) }
    }

    protected abstract fun handleCustomMrec(holder: T, card: AdvertisementCard)
    protected abstract fun handleGoogleAd(holder: T)
    protected abstract fun onBindViewHolder(holder: T, position: Int, card: BetterCard)
    protected abstract fun handleGoogleMrecWithPlaceHolder(holder: T)

    protected fun loadAd(adView: AdView, holder: T) {
        val adRequest = AdRequest.Builder().build()
        // Exceptions thrown while setting up or starting the request are logged and swallowed,
        // leaving the view unchanged.
        try {
            adView.adListener = object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError?) {
                    super.onAdFailedToLoad(loadAdError)
                    // The placeholder is shown first; error details are logged only when an error
                    // object is present.
                    handleGoogleMrecWithPlaceHolder(holder)
                    if (loadAdError != null) {
                        Debug(this, "onAdFailedToLoad 1: message -> " + loadAdError.message)
                        Debug(this, "onAdFailedToLoad 1: cause -> " + loadAdError.cause)
                        Debug(this, "onAdFailedToLoad 1: code -> " + loadAdError.code)
                        Debug(this, "onAdFailedToLoad 1: domain ->  " + loadAdError.domain)
                    }
                }
            }
            adView.loadAd(adRequest)
        } catch (e: Exception) {
            Debug(adView, "Exception loading google ads -> $e")
        }
    }

    protected open fun onCardClicked(holder: T, position: Int, card: BetterCard) {
        // Only BeachCard clicks act here; the beach goes under the "beach" extra, and the result
        // returns to the activity with OPEN_BEACH_ACTIVITY.
        if (card is BeachCard) {
            activity.startActivityForResult(Intent(activity, BeachActivity::class.java)
                    .putExtra("beach", card.beach), Codes.RequestCodes.OPEN_BEACH_ACTIVITY)
        }
    }

    open fun setCards(cards: List<BetterCard>) {
        // Old items are reported as removed before the list is replaced, and then the new range as
        // inserted; copying the list keeps later edits from touching the caller's list.
        if (!this.cards.isEmpty()) {
            val size = this.cards.size
            this.cards.clear()
            notifyItemRangeRemoved(0, size)
        }
        this.cards = ArrayList(cards)
        notifyItemRangeInserted(0, this.cards.size)
    }

    fun updateCard(position: Int, card: BetterCard) {
        cards[position] = card
        notifyItemChanged(position)
    }

    fun removeCard(position: Int) {
        cards.removeAt(position)
        notifyItemRemoved(position)
    }

    fun movedCards(fromPosition: Int, toPosition: Int) {
        // Swaps the two entries rather than shifting the ones between them.
        Collections.swap(cards, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    // Removes ad cards from the end backwards, remembering their positions so they can be restored
    fun onAdsDisabled() {
        // Walking from the end means each removal only shifts indices already visited. For
        // example, ads at 2 and 5 among seven cards are recorded as (5, ad) and then (2, ad),
        // leaving five cards.
        var i = cards.size - 1
        while (i >= 0) {
            if (cards[i] is AdvertisementCard) {
                adsDisabled.add(Pair(i, cards[i]))
                cards.removeAt(i)
                notifyItemRemoved(i)
            }
            i--
        }
    }

    fun onAdsEnabled() {
        // Reading the record backwards reinserts the lowest index first: in the example, index 2
        // is restored, then 5, giving seven cards in their old order, provided the other cards
        // kept their order meanwhile.
        for (i in adsDisabled.indices.reversed()) {
            val (first, second) = adsDisabled[i]
            cards.add(first, second)
            notifyItemInserted(first)
        }
        adsDisabled.clear()
    }

    fun isDraggable(position: Int): Boolean {
        // Ad cards cannot be dragged.
        return cards[position] !is AdvertisementCard
    }
}
