/*
 * Binds beach cards, custom ad cards and Google ad cards into a grid RecyclerView, choosing a
 * layout per view type and filling only the views that layout contains. For beach cards it wires
 * the favorite toggle, loads the thumbnail with Glide and registers a weather listener with
 * Beaches under a key built from the adapter position. The same "BeachesGridAdapter_<position>"
 * key is removed when a holder is recycled or the adapter is detached, so registration and removal
 * must keep that format in step. Ad cards are filled inside post blocks, because container width
 * and height are zero until layout has run.
 */
package com.quadeza.app.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.card.MaterialCardView
import com.quadeza.app.R
import com.quadeza.app.models.AdvertisementCard
import com.quadeza.app.models.BeachCard
import com.quadeza.app.models.BetterCard
import com.quadeza.app.models.Weather
import com.quadeza.app.objects.Beaches
import com.quadeza.app.shared_preferences.SharedPreferences
import com.quadeza.app.utility.Debug
import com.quadeza.app.utility.changeIconColor
import com.quadeza.app.utility.isFavorite
import com.quadeza.app.utility.toDp
import com.quadeza.app.utility.transitionIconColor

/**
 * Declared as a BeachesAdapter over BetterCard items, and overrides its three-argument
 * onBindViewHolder and handle* hooks for the grid layouts.
 */
class BeachesGridAdapter(activity: Activity, cards: ArrayList<BetterCard>) : BeachesAdapter<BeachesGridAdapter.ViewHolder>(activity, cards) {

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.run {
            // Keys are removed for the adapter position of each child on screen. With 4 children
            // at positions 6 to 9, keys `BeachesGridAdapter_6` to `BeachesGridAdapter_9` are removed.
            val count = childCount
            if (count > 0) {
                var i = 0
                while (i < count) {
                    // getChildAdapterPosition returns -1 for a child with no adapter position, and
                    // unbindViews skips that value.
                    unbindViews(getChildAdapterPosition(getChildAt(i)))
                    i++
                }

            }
        }

        // Listeners are removed before the superclass detach runs.
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        holder.run {
            // If the holder no longer has a position, adapterPosition is -1 and no key is removed.
            unbindViews(adapterPosition)
        }
        super.onViewRecycled(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Beach cards and custom ad cards get their layouts, and every other view type gets the
        // Google ad layout.
        when (viewType) {
            BetterCard.BEACH_CARD -> {
                val view = inflater.inflate(R.layout.card_beach_grid, parent, false)

                return ViewHolder(view)
            }
            BetterCard.CUSTOM_AD_CARD -> {
                val view = inflater.inflate(R.layout.card_ad_grid, parent, false)

                return ViewHolder(view)
            }
        }

        // Reached for any view type other than the two above.
        val view = inflater.inflate(R.layout.card_google_ad_grid, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, card: BetterCard) {
        // Posted so the width is read after layout, when it is no longer zero.
        holder.itemView.post { Debug(this, "Grid width -> ${holder.itemView.width}") }

        when (card) {
            is BeachCard -> {
                val beach = card.beach

                // Each bind replaces the click listener, so it always toggles the beach bound to
                // this holder.
                holder.favorite!!.setOnClickListener {
                    val isFavorite = SharedPreferences(activity).toggleIsFavorite(beach.id)

                    // The pair runs from the old color to the new one: a newly favorited heart
                    // fades from white to accent, and an unfavorited one fades back.
                    val colors: List<Int> = if (isFavorite) {
                        holder.favorite.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_favorite_white_24dp))
                        listOf(android.R.color.white, R.color.colorAccent)
                    } else {
                        holder.favorite.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_favorite_border_white_24dp))
                        listOf(R.color.colorAccent, android.R.color.white)

                    }

                    transitionIconColor(activity, holder.favorite, colors)
                }

                // Sets the saved favorite state without animation, which matters for holders
                // reused from another beach.
                if (beach.isFavorite(activity)) {
                    holder.favorite.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_favorite_white_24dp))
                    changeIconColor(activity, holder.favorite, true)
                } else {
                    holder.favorite.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_favorite_border_white_24dp))
                    changeIconColor(activity, holder.favorite, false)
                }

                holder.name!!.text = beach.name

                // When the thumbnail is null, the image view is cleared, so a reused holder shows
                // no other beach's picture.
                beach.thumbnail?.let {
                    // Offline beaches show a fixed camera-offline image cropped to fill the view
                    // instead of loading the thumbnail.
                    if (beach.online) {
                        val factory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()

                        Glide.with(activity).load(it)
                            .skipMemoryCache(false)
                            .transition(DrawableTransitionOptions().crossFade(factory))
                            .into(holder.thumbnail!!)
                    } else {
                        holder.thumbnail!!.scaleType = ImageView.ScaleType.CENTER_CROP
                        holder.thumbnail.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.camera_offline))
                    }

                } ?: Glide.with(activity).clear(holder.thumbnail!!)

                // weather may be null; updateWeatherUI handles that case.
                beach.weather.let { weather ->
                    updateWeatherUI(holder, weather)
                }

                // Binding happens only when the holder has a valid position. For example, a holder
                // at position 5 registers under "BeachesGridAdapter_5".
                if (holder.adapterPosition != -1) {
                    Debug(beach, "BeachesGridAdapter -> Added on Beaches Weather updated")
                    Beaches.addOnBeachesWeatherUpdated("BeachesGridAdapter_${holder.adapterPosition}") {
                        Debug(beach, "BeachesGridAdapter -> Beaches weather updated")

                        // Looks the beach up by id in the current Beaches.beaches so the latest
                        // weather is shown. If the beach is gone from the list, nothing changes.
                        Beaches.beaches.firstOrNull { it.id == beach.id }?.let {
                            updateWeatherUI(holder, it.weather)
                        }
                    }
                }
            }
        }
    }

    fun updateWeatherUI(holder: ViewHolder, weather: Weather?) {
        // When weather is null the views keep whatever they showed before.
        weather?.let {
            holder.sky!!.setImageDrawable(ContextCompat.getDrawable(activity, it.icon24dp))
            holder.temperature!!.text = activity.getString(R.string.temperature_unit, it.temperature)
            holder.wind!!.text = activity.getString(R.string.velocity_unit, it.wind)
            holder.windDirection!!.text = it.windDirection
        }
    }

    /**
     * Posted so cardView has its measured size. All of its children are replaced with one
     * placeholder ImageView matching that size.
     */
    override fun handleGoogleMrecWithPlaceHolder(holder: ViewHolder) {
        holder.cardView?.post {
            holder.cardView.removeAllViews()
            val imageView = ImageView(activity)

            holder.cardView.addView(imageView)

            // addView has already given the image view default layout params, so they are not null
            // here.
            imageView.layoutParams.run {
                width = holder.cardView.width
                height = holder.cardView.height
            }

            imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            imageView.requestLayout()
            // clearOnDetach ends the Glide request when the image view is detached from the
            // window.
            imageView.post {
                Debug(this, "here")
                Glide.with(imageView)
                    .load(R.drawable.anuncie_spot_card)
                    .into(imageView)
                    .clearOnDetach()
            }
        }

    }

    override fun handleCustomMrec(holder: ViewHolder, card: AdvertisementCard) {
        // Only the custom ad layout has this view. If the mrec settings are null, nothing is
        // loaded. The image path is appended to the media base URL.
        if (holder.customAdImage != null) {
            card.advertisement.mrec.settings?.run {
                Glide.with(holder.customAdImage)
                    .load("http://www.beachcams.example/media$image")
                    .into(holder.customAdImage)
                    .clearOnDetach()
            }
        }
    }

    /**
     * Removes the weather listener registered in onBindViewHolder for this position. A position of
     * -1 is ignored.
     */
    private fun unbindViews(position: Int) {
        if (position != -1) {
            Debug(this, "BeachesGridAdapter -> Removed on Beaches Weather updated")
            Beaches.removeOnBeachesWeatherUpdated("BeachesGridAdapter_${position}")
        }
    }

    override fun handleGoogleAd(holder: ViewHolder) {
        if (holder.adViewContainer == null)
            return

        holder.adViewContainer.post {
            // toDp converts the container's pixel size to dp, as AdSize expects.
            var widthDp = holder.adViewContainer.run {
                toDp(width) }
            var heightDp = holder.adViewContainer.run { toDp(height) }

            // Width is capped at height. For example, a 180 by 150 dp container gives a 150 by 150
            // ad size.
            if (widthDp > heightDp)
                widthDp = heightDp

            val adView = AdView(activity)

            holder.adViewContainer.addView(adView)

            // Unit id and size are set after the view has been added. loadAd then requests the ad
            // for this holder.
            adView.post {
                adView.adUnitId = activity.getString(R.string.banner_ad_id)
                adView.adSize = AdSize(widthDp, heightDp)

                loadAd(adView, holder)
            }
        }

    }

    // Shared by beach and ad layouts, so any of these views may be missing.
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView? = view.findViewById(R.id.card_beach_grid_image)
        val favorite: ImageView? = view.findViewById(R.id.card_beach_grid_favorite)
        val name: TextView? = view.findViewById(R.id.card_beach_grid_name)
        val sky: ImageView? = view.findViewById(R.id.card_beach_grid_sky)
        val temperature: TextView? = view.findViewById(R.id.card_beach_grid_temperature)
        val wind: TextView? = view.findViewById(R.id.card_beach_grid_wind)
        val windDirection: TextView? = view.findViewById(R.id.card_beach_grid_wind_direction)
        /**
         * May be null in layouts without card_grid. handleGoogleMrecWithPlaceHolder does nothing
         * in that case.
         */
        val cardView = view.findViewById<MaterialCardView>(R.id.card_grid)
        val adViewContainer = view.findViewById<FrameLayout>(R.id.card_google_ad_grid_container)
        val customAdImage = view.findViewById<ImageView>(R.id.card_grid_custom_ad)
    }
}
