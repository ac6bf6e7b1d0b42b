/*
 * Builds the leaderboard ad slot, ad type 2, in three ways: from a campaign's settings image and
 * link, from a bundled placeholder drawable, or as a Google banner. The first two inflate the same
 * layout without attaching it, so the caller must add the returned view to parent. Their Glide
 * requests are cleared when the image view detaches.
 */
package com.quadeza.app.models

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.quadeza.app.R
import com.quadeza.app.utility.Debug

class Leaderboard : AdType(2, "LEADERBOARD") {

    fun getView(activity: FragmentActivity, parent: ViewGroup, settings: AdSettings): View {
        val view = LayoutInflater
            .from(activity)
            .inflate(R.layout.layout_advertisement_leaderboard, parent, false)
        val ivAdImage = view.findViewById<ImageView>(R.id.layout_advertisement_leaderboard_image)
        // A null image leaves the slot blank. Otherwise the relative image path is appended to the
        // media host prefix.
        if (settings.image != null) {
            Glide.with(ivAdImage).load("http://www.media-host.example/media" + settings.image).into(ivAdImage).clearOnDetach()
        }
        if (settings.url != null) {
            // Without a url the image is not clickable. With one, a tap hands the url to whatever
            // app handles ACTION_VIEW.
            ivAdImage.setOnClickListener {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(settings.url)))
            }
        }
        return view
    }

    fun getViewWithPlaceholder(activity: FragmentActivity, parent: ViewGroup): View {
        val view = LayoutInflater
            .from(activity)
            .inflate(R.layout.layout_advertisement_leaderboard, parent, false)
        val ivAdImage = view.findViewById<ImageView>(R.id.layout_advertisement_leaderboard_image)
        Glide.with(ivAdImage).load(ContextCompat.getDrawable(activity, R.drawable.anuncie_spot_board)).into(ivAdImage).clearOnDetach()
        return view
    }

    /**
     * The callback runs only when loading fails, whether the listener reports the failure or an
     * exception is thrown while setting up. A successful load never calls it.
     */
    fun loadBannerAd(view: AdView, callback: () -> Unit) {
        view.visibility = View.VISIBLE
        val adRequest = AdRequest.Builder().build()
        try {
            view.adListener = object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError?) {
                    super.onAdFailedToLoad(error)
                    if (error != null) {
                        // Here this is the AdListener, not the Leaderboard.
                        Debug(this, "onAdFailedToLoad: message -> ${error.message}")
                        Debug(this, "onAdFailedToLoad: cause -> ${error.cause}")
                        Debug(this, "onAdFailedToLoad: code -> ${error.code}")
                        Debug(this, "onAdFailedToLoad: domain ->  ${error.domain}")
                    }
                    callback()
                }
            }
            view.loadAd(adRequest)
        } catch (e: Exception) {
            callback()
            Debug(this, "Exception loading google ads -> $e")

        }
    }
}
