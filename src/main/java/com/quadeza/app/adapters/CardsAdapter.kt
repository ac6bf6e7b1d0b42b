/*
 * Holds the card list behind a RecyclerView and maps each position to its card's view type, a
 * card-aware bind supplied by subclasses, and a click hook. The mutation helpers pair each list
 * change with the matching RecyclerView notification. onAttachedToRecyclerView stores the
 * RecyclerView and its context and installs the item animator.
 */
package com.quadeza.app.adapters

import android.content.Context

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import com.quadeza.app.models.BetterCard

abstract class CardsAdapter<T : RecyclerView.ViewHolder>
(
        var cards: ArrayList<BetterCard> = ArrayList()
) : RecyclerView.Adapter<T>() {

    protected var context: Context? = null
    protected var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {

        super.onAttachedToRecyclerView(recyclerView)

        this.recyclerView = recyclerView
        context = recyclerView.context

        // When canReuseUpdatedViewHolder returns true, change animations rebind the existing
        // holder instead of animating a second copy of the row.
        recyclerView.itemAnimator = object : DefaultItemAnimator() {

            override fun canReuseUpdatedViewHolder(
                    viewHolder: RecyclerView.ViewHolder
            ): Boolean {
                return true
            }

        }
    }

    override fun getItemCount(): Int {
        return cards.size
    }

    override fun getItemViewType(position: Int): Int {
        return cards[position].getViewType()
    }

    override fun onBindViewHolder(holder: T, position: Int) {

        cards[position].let { card ->

            onBindViewHolder(holder, position, card)

            // The click listener captures the position from bind time and keeps that value until
            // the row is bound again.
            holder.itemView.setOnClickListener {
                onCardClicked(holder, position, card)
            }

        }

    }

    protected abstract fun onBindViewHolder(holder: T, position: Int, card: BetterCard)

    protected open fun onCardClicked(holder: T, position: Int, card: BetterCard) {}

    fun addCards(cards: List<BetterCard>) {
        // Appends the given cards after those held; later changes to the caller's list do not
        // reach the adapter.
        this.cards.addAll(cards)
        // Example: with 5 cards held and 3 added, the size becomes 8 and the inserted range starts
        // at index 5.
        notifyItemRangeInserted(this.cards.size - cards.size, cards.size)
    }

    fun changeDataSet(cards: List<BetterCard>) {
        // The list is copied, so later changes to the caller's list do not reach the adapter.
        this.cards = ArrayList(cards)
        notifyDataSetChanged()
    }

    fun clear() {
        this.cards = ArrayList()
        notifyDataSetChanged()
    }

    /**
     * A null position appends the card at the end; a given position must lie within 0..size, or
     * ArrayList.add throws.
     */
    fun addCard(card: BetterCard, position: Int? = null) {

        position?.let {
            this.cards.add(it, card)
            notifyItemInserted(it)
        } ?: kotlin.run {
            cards.add(card)
            notifyItemInserted(cards.lastIndex)
        }

    }

    fun updateCard(card: BetterCard, position: Int) {
        cards[position] = card
        notifyItemChanged(position)
    }

    /**
     * Ids equal positions, so a row's id changes whenever cards are inserted or removed before it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
