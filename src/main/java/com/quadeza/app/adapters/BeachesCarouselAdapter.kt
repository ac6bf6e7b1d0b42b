/*
 * Feeds a carousel RecyclerView with three card layouts: beach cards, custom ad cards and Google
 * ad cards. onCreateViewHolder inflates a layout by view type and forces every card to the
 * carousel's cardWidth and cardHeight. onBindViewHolder fills beach cards and registers weather
 * and location listeners under the key "BeachesCarouselAdapter_<position>". unbindViews removes
 * them under the same key when a holder is recycled or the adapter is detached. Ad cards are
 * filled through the handle* overrides of BeachesAdapter, and both setCards and attachment ask the
 * CarouselRecyclerView to run onDataSetChanged.
 */
package com.quadeza.app.adapters

import android.app.Activity
import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.card.MaterialCardView
import com.quadeza.app.R
import com.quadeza.app.custom.CarouselRecyclerView
import com.quadeza.app.models.AdvertisementCard
import com.quadeza.app.models.Beach
import com.quadeza.app.models.BeachCard
import com.quadeza.app.models.BetterCard
import com.quadeza.app.models.Weather
import com.quadeza.app.objects.Beaches
import com.quadeza.app.objects.LocationObj
import com.quadeza.app.shared_preferences.SharedPreferences
import com.quadeza.app.utility.Debug
import com.quadeza.app.utility.changeIconColor
import com.quadeza.app.utility.getDistanceString
import com.quadeza.app.utility.hasLocationPermissions
import com.quadeza.app.utility.isFavorite
import com.quadeza.app.utility.toDp
import com.quadeza.app.utility.transitionIconColor

class BeachesCarouselAdapter(activity: Activity, cards: ArrayList<BetterCard>) : BeachesAdapter<BeachesCarouselAdapter.ViewHolder>(activity, cards) {
    /**
     * One holder class serves all three layouts, so each lookup except card is nullable because a
     * layout holds only some of these ids; card is non-null, so every layout must contain
     * card_carousel.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var glide: Glide? = null
        val card: MaterialCardView = view.findViewById(R.id.card_carousel)
        // Beach Properties
        val name: TextView? = view.findViewById(R.id.card_beach_carousel_name)
        val thumbnail: ImageView? = view.findViewById(R.id.card_beach_carousel_image)

        val distance: TextView? = view.findViewById(R.id.card_beach_carousel_distance)
        val distanceIcon: ImageView? = view.findViewById(R.id.card_beach_carousel_distance_icon)

        val favImage: ImageView? = view.findViewById(R.id.card_beach_carousel_favorite_image)
        val favContainer: FrameLayout? = view.findViewById(R.id.card_beach_carousel_favorite_image_container)

        val skyIcon: ImageView? = view.findViewById(R.id.card_beach_carousel_sky_icon)
        val temperature: TextView? = view.findViewById(R.id.card_beach_carousel_temperature_value)
        val wind: TextView? = view.findViewById(R.id.card_beach_carousel_wind_value)
        val windDirection: TextView? = view.findViewById(R.id.card_beach_carousel_wind_direction)

        // GoogleAd
        val cardView: MaterialCardView? = view.findViewById(R.id.card_carousel)
        val adViewContainer: FrameLayout? = view.findViewById(R.id.card_google_ad_carousel_container)

        // Custom
        val customAdImage: ImageView? = view.findViewById(R.id.card_carousel_custom_ad)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Custom ad card, beach card, anything else: Google ad card
        val holder = when (viewType) {
            BetterCard.CUSTOM_AD_CARD -> ViewHolder(inflater.inflate(R.layout.card_ad_carousel, parent, false))
            BetterCard.BEACH_CARD -> ViewHolder(inflater.inflate(R.layout.card_beach_carousel, parent, false))
            else -> ViewHolder(inflater.inflate(R.layout.card_google_ad_carousel, parent, false))
        }

        // The casts require the adapter to be attached to a CarouselRecyclerView; the sizes set
        // here override whatever the inflated layout declares.
        holder.card.layoutParams.width = (mRecyclerView as CarouselRecyclerView).cardWidth
        holder.card.layoutParams.height = (mRecyclerView as CarouselRecyclerView).cardHeight

        return holder
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Removes the listeners keyed by the adapter position of each child on screen before the
        // adapter lets go of the list.
        val childCount = recyclerView.childCount

        when {
            // getChildAdapterPosition can return -1 for a child with no adapter position, and
            // unbindViews ignores that value.
            childCount > 0 -> for ( i in 0 until childCount) unbindViews(recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i)))
        }

        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        // Listeners are keyed by position, so the holder's current position must be used to remove
        // the ones registered when it was bound.
        unbindViews(holder.adapterPosition)
        super.onViewRecycled(holder)
    }

    /**
     * Only BeachCard is filled here; for any other card this method does nothing.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, card: BetterCard) {
        when {
            card is BeachCard -> {
                val beach = card.beach

                // The first matching branch wins, so the container takes the click when it exists
                // and the image only otherwise; both paths update favImage.
                when {
                    holder.favContainer != null -> {
                        holder.favContainer!!.setOnClickListener {
                            onFavoriteClicked(holder, beach.id)
                        }
                    }
                    holder.favImage != null -> {
                        holder.favImage!!.setOnClickListener {
                            onFavoriteClicked(holder, beach.id)
                        }
                    }
                }

                when {
                    // The bound state is set directly from stored preferences, with no color
                    // transition, unlike a click.
                    card.beach.isFavorite(activity) -> {
                        when {
                            holder.favImage != null -> holder.favImage!!.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_favorite_white_24dp))
                        }
                        when {
                            holder.favImage != null -> changeIconColor(activity, holder.favImage, true)
                        }
                    }
                    else -> {
                        when {
                            holder.favImage != null -> holder.favImage!!.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_favorite_border_white_24dp))
                        }
                        when {
                            holder.favImage != null -> changeIconColor(activity, holder.favImage, false)
                        }
                    }
                }

                // name is asserted, so the beach layout must contain this id.
                holder.name!!.text = beach.name

                when {
                    // A null thumbnail clears the image view; an offline beach shows the offline
                    // camera drawable instead of loading the URL.
                    beach.thumbnail != null -> when {
                        beach.online -> when {
                            // skipMemoryCache(false) leaves Glide's memory cache enabled for
                            // thumbnails.
                            holder.thumbnail != null -> Glide.with(holder.thumbnail!!).load(beach.thumbnail).skipMemoryCache(false).into(holder.thumbnail!!)
                        }
                        else -> holder.thumbnail!!.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.camera_offline))
                    }
                    else -> holder.thumbnail?.let { Glide.with(it).clear(it) }
                }

                // This shows the weather held by the card's own beach; later refreshes come from
                // the listener registered below.
                updateWeatherUI(holder, beach.weather)

                when {
                    hasLocationPermissions(activity) -> {
                        updateBeachDistance(holder, beach)

                        // Location updates re-read the distance for the same beach and ignore null
                        // locations; the key matches the one unbindViews removes.
                        LocationObj.addLocationChangedListener("BeachesCarouselAdapter_$position") { location: Location? ->
                            when {
                                location != null -> updateBeachDistance(holder, beach)
                            }
                        }
                    }
                    else -> {
                        // Without permissions, the distance text shows a message instead and the
                        // icon's visibility is left unchanged.
                        holder.distance!!.text = activity.getString(R.string.without_permissions)
                    }
                }

                when {
                    // If the holder has no adapter position (-1), no weather listener is
                    // registered. The listener looks the beach up again by id in Beaches.beaches,
                    // so it shows refreshed weather; if the id is gone, nothing changes.
                    holder.adapterPosition != -1 -> Beaches.addOnBeachesWeatherUpdated("BeachesCarouselAdapter_${holder.adapterPosition}") {
                        Beaches.beaches.firstOrNull { b -> b.id == beach.id }?.let { b -> updateWeatherUI(holder, b.weather) }
                    }
                }
            }
        }
    }

    /**
     * Only runs when the holder has the custom image and the ad has settings. The image path is
     * appended to a fixed media host, and clearOnDetach lets Glide clear the request when the view
     * detaches.
     */
    override fun handleCustomMrec(holder: ViewHolder, card: AdvertisementCard) {
        Debug(this, "handleCustomMrec")
        when {
            holder.customAdImage != null -> when {
                card.advertisement.mrec.settings != null -> {
                    Glide.with(holder.customAdImage!!)
                            .load("http://www.media-host.example/media${card.advertisement.mrec.settings!!.image}")
                            .into(holder.customAdImage!!).clearOnDetach()
                }
            }
        }
    }

    /**
     * The outer post waits until cardView has been measured, so its width and height can size the
     * replacement ImageView. All existing children are removed first. The inner post runs the load
     * after the new layout params have been applied.
     */
    override fun handleGoogleMrecWithPlaceHolder(holder: ViewHolder) {
        holder.cardView?.post {
            holder.cardView!!.removeAllViews()

            val view = ImageView(activity)
            holder.cardView!!.addView(view)

            view.layoutParams.width = holder.cardView!!.width
            view.layoutParams.height = holder.cardView!!.height
            view.scaleType = ImageView.ScaleType.CENTER_INSIDE
            view.requestLayout()

            view.post {
                Debug(this, "here")

                Glide.with(view).load(R.drawable.anuncie_spot_card).into(view).clearOnDetach()
            }
        }
    }


    /**
     * Posting waits for the container's measured width. Height is 0.83 of the width in dp, so a
     * 300 dp container gives an AdSize of 300 by 249. The unit id and size are set only after the
     * AdView has been added, before loadAd.
     */
    override fun handleGoogleAd(holder: ViewHolder) {
        when {
            holder.adViewContainer != null -> holder.adViewContainer!!.post {
                val width = toDp(holder.adViewContainer!!.width)
                val height = toDp(holder.adViewContainer!!.width) * 0.83

                val view = AdView(activity)
                holder.adViewContainer!!.addView(view)
                view.post{
                    view.adUnitId = activity.getString(R.string.banner_ad_id)
                    view.adSize = AdSize(width, height.toInt())

                    loadAd(view, holder)
                }
            }
        }
    }

    /**
     * The nullable cast yields null while no RecyclerView is attached, so the carousel refresh is
     * then skipped.
     */
    override fun setCards(cards: List<BetterCard>) {
        super.setCards(cards)

        (mRecyclerView as CarouselRecyclerView?)?.onDataSetChanged()
    }

    /**
     * Posting defers the refresh until after the attach call has returned to the view's message
     * queue.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        (mRecyclerView as CarouselRecyclerView?)?.post {
            (mRecyclerView as CarouselRecyclerView?)?.onDataSetChanged()
        }
    }

    /**
     * -1 is RecyclerView.NO_POSITION; any other position removes both the weather listener and the
     * location listener registered under its key.
     */
    private fun unbindViews(position: Int) {
        when {
            position != -1 -> {
                Debug(this, "BeachesCarouselAdapter -> Removed on Beaches Weather updated")
                Beaches.removeOnBeachesWeatherUpdated("BeachesCarouselAdapter_$position")
                LocationObj.removeLocationChangedListener("BeachesCarouselAdapter_$position")
            }
        }
    }

    /**
     * Does nothing when weather is null or icon24dp is -1; otherwise it asserts all four weather
     * views, so the beach layout must contain them.
     */
    private fun updateWeatherUI(holder: ViewHolder, weather: Weather?) = weather?.let { when {
        it.icon24dp != -1 -> {
            holder.skyIcon!!.setImageDrawable(ContextCompat.getDrawable(activity, it.icon24dp))
            holder.temperature!!.text = activity.getString(R.string.temperature_unit, it.temperature)
            holder.wind!!.text = activity.getString(R.string.velocity_unit, it.wind)
            holder.windDirection!!.text = it.windDirection
        } }
    }

    /**
     * Both distance views are made visible each time a distance is shown, which undoes any hidden
     * state left on a reused view.
     */
    private fun updateBeachDistance(holder: ViewHolder, beach: Beach) {
        holder.distanceIcon?.visibility = View.VISIBLE
        holder.distance?.visibility = View.VISIBLE

        holder.distance?.text = getDistanceString(activity, beach)
    }

    /**
     * Returns before toggling when there is no favorite image, so the stored preference never
     * changes without a visible icon to match.
     */
    private fun onFavoriteClicked(holder: ViewHolder, id: Int) {
        when {
            holder.favImage == null -> return
        }

        // toggleIsFavorite returns the new state, which picks both the drawable and the transition
        // direction.
        val isFav = SharedPreferences(activity).toggleIsFavorite(id)

        val colors: List<Int>
        when {
            isFav -> {
                // Colors go from first to second: becoming a favorite fades white to the accent
                // color, and removing it fades back.
                colors = listOf(android.R.color.white, R.color.colorAccent)
                holder.favImage!!.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_favorite_white_24dp))
            }
            else -> {
                colors = listOf(R.color.colorAccent, android.R.color.white)
                holder.favImage!!.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_favorite_border_white_24dp))
            }
        }

        transitionIconColor(activity, holder.favImage, colors)
    }
}
