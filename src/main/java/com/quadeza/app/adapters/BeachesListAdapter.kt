/*
 * Binds beach cards and advertisement cards into list rows for a RecyclerView. Beach rows show the
 * name, a favorite toggle, a thumbnail and the weather, and each registers a weather-update
 * listener in Beaches under a key built from its adapter position. unbindViews builds the same key
 * to remove that listener when a row is recycled or the adapter detaches from the list. Ad rows
 * either get a placeholder image sized to the card, a custom ad image, or a Google AdView sized to
 * fit its container. All row kinds share one ViewHolder whose view lookups are nullable.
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
import com.quadeza.app.models.Beach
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
 * The activity passed here is what the code below uses for resources, preferences, Glide requests
 * and AdView creation.
 */
class BeachesListAdapter(
        activity: Activity,
        cards: ArrayList<BetterCard>
) : BeachesAdapter<BeachesListAdapter.ViewHolder>(activity, cards) {

    /**
     * One holder class serves the beach, custom-ad and Google-ad layouts, so any field whose id is
     * absent from the inflated layout stays null; the beach code reaches its views with !!, and
     * the ad code checks its views for null.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        // BEACHES
        val thumbnail: ImageView? = view.findViewById(R.id.card_beach_list_image)
        val favorite: ImageView? = view.findViewById(R.id.card_beach_list_favorite)
        val name: TextView? = view.findViewById(R.id.card_beach_list_name)
        val sky: ImageView? = view.findViewById(R.id.card_beach_list_sky_icon)
        val temperature: TextView? = view.findViewById(R.id.card_beach_list_temperature)
        val wind: TextView? = view.findViewById(R.id.card_beach_list_wind)
        val windDirection: TextView? = view.findViewById(R.id.card_beach_list_wind_direction)

        // ADS
        val cardView: MaterialCardView? = view.findViewById(R.id.card_list)
        val adViewContainer: FrameLayout? = view.findViewById(R.id.card_google_ad_list_container)
        val customAdImage: ImageView? = view.findViewById(R.id.card_list_custom_ad)

    }

    /**
     * Removes the weather listeners keyed "BeachesListAdapter_" plus the adapter position of each
     * child on screen.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {

        val childCount = recyclerView.childCount

        // Positions are read from the children still attached, so only the listeners of rows
        // currently on screen are removed here; rows recycled earlier removed theirs in
        // onViewRecycled.
        if (childCount > 0) {

            for (i in 0 until childCount) {
                unbindViews(recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i)))
            }

        }

        super.onDetachedFromRecyclerView(recyclerView)

    }

    /**
     * Beach cards and custom ad cards get their layouts. Any other value falls back to the Google
     * ad layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BeachesListAdapter.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {

            BetterCard.BEACH_CARD -> ViewHolder(layoutInflater.inflate(R.layout.card_beach_list, parent, false))
            BetterCard.CUSTOM_AD_CARD -> ViewHolder(layoutInflater.inflate(R.layout.card_ad_list, parent, false))

            else -> ViewHolder(layoutInflater.inflate(R.layout.card_google_ad_list, parent, false))

        }

    }

    override fun onViewRecycled(holder: ViewHolder) {
        // unbindViews skips NO_POSITION, so a holder that has no adapter position removes no
        // listener.
        val position = holder.adapterPosition
        unbindViews(position)
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(
            holder: BeachesListAdapter.ViewHolder,
            position: Int,
            card: BetterCard
    ) {

        // Posting delays the log until after layout, because the width reads as zero before the
        // view has been measured.
        holder.itemView.post { Debug(this, "List width -> ${holder.itemView.width}") }

        // Cards of any other type leave this method without changes.
        if (card is BeachCard) {

            val beach = card.beach

            holder.favorite!!.let {

                // A new listener replaces the old one on every bind, so a click always toggles the
                // beach of the card bound most recently.
                it.setOnClickListener {

                    // toggleIsFavorite returns the new state, and the colors run from the old
                    // state to the new one; for example, becoming a favorite fades the icon from
                    // white to the accent color.
                    val isFavorite = SharedPreferences(activity).toggleIsFavorite(beach.id)

                    val colors = if (isFavorite) listOf(android.R.color.white, R.color.colorAccent) else listOf(R.color.colorAccent, android.R.color.white)

                    if (isFavorite) {
                        holder.favorite!!.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_favorite_white_24dp))
                    } else {
                        holder.favorite!!.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_favorite_border_white_24dp))
                    }

                    transitionIconColor(activity, holder.favorite!!, colors)

                }

                // Change icon color based on favorite or not
                if (card.beach.isFavorite(activity)) {
                    it.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_favorite_white_24dp))
                    changeIconColor(activity, it, true)
                } else {
                    it.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_favorite_border_white_24dp))
                    changeIconColor(activity, it, false)
                }

            }

            holder.name!!.let {
                it.text = beach.name
            }

            // Online beaches load the thumbnail with a crossfade. Offline beaches show the offline
            // camera image instead. Without a thumbnail the image view is cleared.
            beach.thumbnail?.let {
                if (beach.online) {
                    val crossfadeFactory =
                            DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
                    // skipMemoryCache(false) keeps Glide's memory cache in use, so rebinding the
                    // same thumbnail can be served from memory.
                    Glide.with(activity).load(beach.thumbnail).skipMemoryCache(false)
                            .transition(DrawableTransitionOptions().crossFade(crossfadeFactory))
                            .into(holder.thumbnail!!)
                } else {
                    holder.thumbnail!!.scaleType = ImageView.ScaleType.CENTER_CROP
                    holder.thumbnail.setImageDrawable(
                            ContextCompat.getDrawable(
                                    activity,
                                    R.drawable.camera_offline
                            )
                    )
                }
            } ?: Glide.with(activity).clear(holder.thumbnail!!)

            // Shows the weather already held by the beach object; the listener registered below
            // refreshes it later.
            updateWeatherUI(holder, beach.weather)

            val viewHolderAdapterPosition = holder.adapterPosition

            // A holder without a position gets no listener, since no row key could be built for
            // it.
            if (viewHolderAdapterPosition != RecyclerView.NO_POSITION) {

                Debug(beach, "BeachesListAdapter -> Added on Beaches Weather updated")

                // Key example: a row at position 4 registers "BeachesListAdapter_4", and
                // unbindViews(4) builds the same string to remove it.
                Beaches.addOnBeachesWeatherUpdated(
                        "BeachesListAdapter_$viewHolderAdapterPosition"
                ) {

                    Debug(beach, "BeachesListAdapter -> Beaches weather updated")

                    // Reads the weather from the entry with the same id in Beaches.beaches, not
                    // from the captured beach; if no entry matches, the row stays unchanged.
                    Beaches.beaches.firstOrNull { it.id == beach.id }?.let {
                        updateWeatherUI(holder, it.weather)
                    }
                }
            }
        }
    }

    /**
     * A null weather leaves all four views untouched. Temperature and wind are formatted through
     * string resources that take the numeric value as their argument.
     */
    fun updateWeatherUI(holder: ViewHolder, weather: Weather?) {

        weather?.let { weather ->

            holder.sky!!.let {
                it.setImageDrawable(
                        ContextCompat.getDrawable(activity, weather.icon24dp)
                )
            }

            holder.temperature!!.let {
                it.text = activity.getString(R.string.temperature_unit, weather.temperature)
            }

            holder.wind!!.let {
                it.text = activity.getString(R.string.velocity_unit, weather.wind)
            }

            holder.windDirection!!.let {
                it.text = weather.windDirection
            }

        }

    }

    override fun handleGoogleMrecWithPlaceHolder(holder: ViewHolder) {

        // The work runs in post so that cardView.width and height hold measured sizes; all
        // existing children are replaced by one placeholder image.
        holder.cardView?.let { cardView ->

            cardView.post {

                cardView.removeAllViews()

                val placeHolderImageView = ImageView(activity)

                cardView.addView(placeHolderImageView)

                // The new image has layout params only after addView, so its size is set here,
                // afterward, to the card's pixel size.
                placeHolderImageView.layoutParams.let {
                    it.width = cardView.width
                    it.height = cardView.height
                }

                placeHolderImageView.let { imageView ->
                    imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    imageView.requestLayout()
                    // clearOnDetach releases the Glide request when the image view detaches from
                    // its window.
                    imageView.post {
                        Glide.with(placeHolderImageView)
                                .load(R.drawable.anuncie_spot_board)
                                .into(placeHolderImageView)
                                .clearOnDetach()
                    }
                }
            }
        }
    }

    override fun handleCustomMrec(holder: ViewHolder, card: AdvertisementCard) {

        // Nothing loads unless the ad has mrec settings; the image path from those settings is
        // appended to a fixed base address.
        holder.customAdImage?.let { imageView ->

            card.advertisement.mrec.settings?.let { settings ->
                Glide.with(imageView).load("http://www.app-host.example/media" + settings.image)
                        .into(imageView)
                        .clearOnDetach()
            }

        }

    }

    /**
     * Removes the weather listener that onBindViewHolder registered for this position, and ignores
     * NO_POSITION.
     */
    private fun unbindViews(position: Int) {

        if (position != RecyclerView.NO_POSITION) {

            Debug(this, "BeachesListAdapter -> Removed on Beaches Weather updated")

            Beaches.removeOnBeachesWeatherUpdated(
                    "BeachesListAdapter_$position"
            )

        }

    }

    override fun handleGoogleAd(holder: ViewHolder) {
        // Only the Google-ad layout has this container, so holders of other layouts return here.
        if (holder.adViewContainer == null) return

        with(holder.adViewContainer) {

            this.post {

                // Fit a 3.2:1 banner inside the container
                var width = toDp(this.width)
                // Example: a 360 dp wide container gives a height of 112; if the container is only
                // 90 dp tall, the height becomes 90 and the width 281, which keeps the 3.2 ratio.
                var height = (width * 0.3125).toInt()

                if (height > toDp(this.height)) {
                    height = toDp(this.height)
                    width = (height * 3.125).toInt()
                }

                // Each call adds a new AdView to the container. The unit id and size are set in a
                // post after the view is attached, and only then is the view handed to loadAd
                // together with the holder.
                AdView(activity).apply {
                    holder.adViewContainer!!.addView(this)
                    this.post {
                        adUnitId = activity.getString(R.string.banner_ad_id)
                        adSize = AdSize(width, height)
                        loadAd(this, holder)
                    }
                }
            }
        }
    }

}
