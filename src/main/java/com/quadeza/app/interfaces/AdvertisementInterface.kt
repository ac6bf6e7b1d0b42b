/*
 * Decides which ads a screen shows and loads them, for activities that supply leaderboard
 * containers and a banner view. setupAdSystem is the entry point: it does nothing for subscribers,
 * waits for AdvertisementObject to have campaigns if needed, then runs the home or cam page loader
 * depending on isCamActivity. Each loader walks the campaigns for its page, letting campaign
 * settings replace the page's own leaderboard and popup settings, then falls back to Google banner
 * or interstitial ads for what no campaign covered. Both popup loaders write one timestamp in
 * SharedPreferences, which canShowPopup reads to space popups apart.
 */
package com.quadeza.app.interfaces

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.quadeza.app.R
import com.quadeza.app.dialogs.AdDialog
import com.quadeza.app.models.AdPageSettings
import com.quadeza.app.models.AdSettings
import com.quadeza.app.models.Leaderboard
import com.quadeza.app.models.Mrec
import com.quadeza.app.objects.AdvertisementObject
import com.quadeza.app.services.GooglePlayBilling
import com.quadeza.app.settings.Constants
import com.quadeza.app.shared_preferences.SharedPreferences
import com.quadeza.app.utility.Debug
import com.quadeza.app.utility.toMillis
import java.util.Date

@Suppress("TooManyFunctions")
interface AdvertisementInterface {
    /**
     * Ad type ids that the loaders and mrecAdsCount match against each setting's type.id.
     */
    companion object {
        const val MREC_AD = 1
        const val LEADERBOARD_AD = 2
        const val POPUP_AD = 7

        const val MOBILE_HOME_PAGE = 6
        const val MOBILE_CAM_PAGE = 7

    }

    @Suppress("ComplexMethod", "NestedBlockDepth")
    fun setupAdSystem(activity: FragmentActivity) {
        // Check if user has a valid subscription
        if (GooglePlayBilling.hasValidSubscription()) return

        // Waiting for campaigns to load, then setup the ad system
        if (AdvertisementObject.campaigns == null) {
            // The listener is registered under a fixed key and removes itself after its first
            // call, so later campaign loads do not trigger these loaders again.
            AdvertisementObject.addOnCampaignsLoadedListener("AdvertisementInterface") {
                if (isCamActivity) {
                    activity.loadAdsForCamPage()
                } else {
                    activity.loadAdsForHomePage()
                }
                AdvertisementObject.removeOnCampaignsLoadedListener("AdvertisementInterface")
            }
        } else {
            if (isCamActivity) {
                activity.loadAdsForCamPage()
            } else {
                activity.loadAdsForHomePage()
            }
        }
    }

    @Suppress("ComplexMethod", "NestedBlockDepth")
    private fun FragmentActivity.loadAdsForHomePage() {

        // Without home page settings nothing loads, even when campaigns exist, because each
        // campaign setting must pair with a page setting of the same type.
        val homeSettings = AdvertisementObject.homeSettings ?: return
        val campaigns = AdvertisementObject.campaigns

        // These flags record which ad types a campaign took over, so the fallback loop below fills
        // in only the rest.
        var containsLeaderBoards = false
        var isPopupAdLoaded = false

        // Loop through each campaign, if there are any, and load the ads it defines.
        if (!campaigns.isNullOrEmpty()) {
            for (campaign in campaigns) {
                // Check if the campaign applies for this page
                if (!campaign.containsMobileHomePage()) continue

                // For each ads settings, check if there are any campaign settings we can display
                // instead.
                for (adPageSettings in campaign.settings) {
                    // Campaign settings whose type the page does not configure are skipped; the
                    // page's matching entry supplies the count used for placement.
                    val settings = homeSettings.find { it.type.id == adPageSettings.type.id } ?: continue
                    when (adPageSettings.type.id) {
                        LEADERBOARD_AD -> {
                            containsLeaderBoards = true
                            // An image that is null or the literal text "null" means the campaign
                            // has no creative of its own, so the Google banner is loaded with the
                            // page settings instead.
                            if (adPageSettings.image == null || adPageSettings.image == "null") {
                                loadLeaderBoardAdsFromGoogle(settings)
                            } else {
                                loadLeaderBoardAdsFromAPI(settings, adPageSettings)
                            }
                        }
                        POPUP_AD -> {
                            Debug(this@AdvertisementInterface, "Should display poup ad")
                            if (adPageSettings.image == null || adPageSettings.image == "null") {
                                if (canShowPopup()) {
                                    loadPopupAdsFromGoogle()
                                }
                            } else {
                                if (canShowPopup()) {
                                    loadPopupAdsFromAPI(settings, adPageSettings)
                                }
                            }
                            // The popup counts as handled even when canShowPopup refused it, so
                            // the fallback loop will not try a Google interstitial in that case.
                            isPopupAdLoaded = true
                        }
                    }
                }
            }
        }

        // Example: a campaign that defines only a popup leaves containsLeaderBoards false, so this
        // loop loads the page's leaderboard from Google and skips the popup.
        if (!isPopupAdLoaded || !containsLeaderBoards) {
            for (adSettings in homeSettings) {
                when (adSettings.type.id) {
                    LEADERBOARD_AD -> if (!containsLeaderBoards) loadLeaderBoardAdsFromGoogle(adSettings)
                    POPUP_AD -> if (canShowPopup() && !isPopupAdLoaded) loadPopupAdsFromGoogle()
                }
            }
        }
    }

    @Suppress("NestedBlockDepth", "ComplexMethod")
    private fun FragmentActivity.loadAdsForCamPage() {
        val camSettings = AdvertisementObject.camSettings ?: return
        val campaigns = AdvertisementObject.campaigns

        var containsLeaderBoards = false
        var isPopupAdLoaded = false


        // Loop through each campaign, if there are any, and load the ads it defines.
        if (!campaigns.isNullOrEmpty()) {
            for (campaign in campaigns) {
                // Check if the campaign should be played on this camId.
                if (!campaign.containsCamId(getCamId())) continue

                // Check if the campaign applies for this page
                if (!campaign.containsMobileCamPage()) continue

                // For each ads settings, check if there are any campaign settings we can display
                // instead.
                for (adPageSettings in campaign.settings) {

                    val settings = camSettings.find { it.type.id == adPageSettings.type.id } ?: continue
                    when (adPageSettings.type.id) {
                        LEADERBOARD_AD -> {
                            containsLeaderBoards = true
                            if (adPageSettings.image == null || adPageSettings.image == "null") {
                                loadLeaderBoardAdsFromGoogle(settings)
                            } else {
                                loadLeaderBoardAdsFromAPI(settings, adPageSettings)
                            }
                        }
                        POPUP_AD -> {
                            if (adPageSettings.image == null || adPageSettings.image == "null") {
                                if (canShowPopup()) {
                                    loadPopupAdsFromGoogle()
                                }
                            } else {
                                if (canShowPopup()) {
                                    loadPopupAdsFromAPI(settings, adPageSettings)
                                }
                            }
                            isPopupAdLoaded = true
                        }
                    }
                }
            }
        }

        // Unlike the home page, this fallback runs only when no campaign supplied a leaderboard;
        // when one did, a popup no campaign covered is not loaded here.
        if (!containsLeaderBoards) {
            for (adSettings in camSettings) {
                when (adSettings.type.id) {
                    LEADERBOARD_AD -> {
                        loadLeaderBoardAdsFromGoogle(adSettings)
                    }
                    POPUP_AD -> {
                        if (canShowPopup() && !isPopupAdLoaded) {
                            loadPopupAdsFromGoogle()
                        }
                    }
                }
            }
        }
    }

    private fun FragmentActivity.loadLeaderBoardAdsFromAPI(
        adPageSettings: AdPageSettings,
        settings: AdSettings
    ) {
        // Ad views go into the activity's leaderboard containers in order, one per counted ad.
        val leaderboards = getLeaderBoardViews()
        val count = adPageSettings.count
        if (count > 0) for (i in 0 until count) {
            // Example: a count of 3 with two containers fills indices 0 and 1 and skips 2.
            if (leaderboards.lastIndex >= i) {
                // The setting's type must be a Leaderboard, otherwise this cast throws
                // ClassCastException.
                val view = (adPageSettings.type as Leaderboard).getView(this, leaderboards[i], settings)
                // Clearing first keeps a reload from stacking a second ad in the same container.
                leaderboards[i].removeAllViews()
                leaderboards[i].visibility = View.VISIBLE
                leaderboards[i].addView(view)
                leaderboards[i].requestLayout()
            }
        }
    }

    private fun FragmentActivity.loadLeaderBoardAdsFromGoogle(
        adPageSettings: AdPageSettings
    ) {
        val bannerAd = getBannerAdView()
        // With a zero count or no banner view, no ad request is made.
        if (adPageSettings.count > 0 && bannerAd != null) {

            (adPageSettings.type as Leaderboard).loadBannerAd(bannerAd) {
                val leaderboards = getLeaderBoardViews()
                val count = adPageSettings.count
                if (count > 0) for (i in 0 until count) {
                    if (leaderboards.lastIndex >= i) {
                        val view = adPageSettings.type.getViewWithPlaceholder(this, leaderboards[i])
                        leaderboards[i].removeAllViews()
                        leaderboards[i].visibility = View.VISIBLE
                        leaderboards[i].addView(view)
                        leaderboards[i].requestLayout()
                    }
                }
            }
        }
    }

    private fun FragmentActivity.loadPopupAdsFromAPI(
        adPageSettings: AdPageSettings,
        settings: AdSettings
    ) {
        // Stamping the time before showing means canShowPopup blocks further popups even if the
        // dialog is dismissed at once.
        SharedPreferences(this).popupLastTimestamp = Date().time
        AdDialog(settings, adPageSettings).show(supportFragmentManager, localClassName + "_AD_POPUP")
    }

    private fun Context.loadPopupAdsFromGoogle() {
        if (canShowPopup()) {

            val interstitialAd = InterstitialAd(this)
            interstitialAd.adUnitId = getString(R.string.intersitial_ad_id)
            interstitialAd.loadAd(AdRequest.Builder().build())

            // The timestamp is written only when an ad actually loads, so a failed load leaves the
            // next popup allowed.
            interstitialAd.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    SharedPreferences(this@loadPopupAdsFromGoogle).popupLastTimestamp = Date().time
                    interstitialAd.show()
                }
            }
        }
    }

    /**
     * Defaults for ordinary activities; a cam activity overrides both so setupAdSystem runs
     * loadAdsForCamPage and campaigns are filtered by its cam id.
     */
    fun getCamId() = -1

    val isCamActivity: Boolean
        get() = false

    /**
     * Implementers supply the containers in display order; returning null from getBannerAdView
     * disables Google leaderboards.
     */
    fun getLeaderBoardViews(): List<LinearLayout>

    fun getBannerAdView(): AdView?

    val mrecAdsCount: Mrec?
        get() {

            // Count comes from the page's MREC setting and settings from the first home page
            // campaign that defines an MREC, or null when none does; null is returned when the
            // home settings or their MREC entry are missing.
            val homeSettings = AdvertisementObject.homeSettings ?: return null
            val settings = homeSettings.find { it.type.id == MREC_AD } ?: return null
            val campaigns = AdvertisementObject.campaigns
            if (!campaigns.isNullOrEmpty()) for (campaign in campaigns) {
                // Check for home page
                if (!campaign.containsMobileHomePage()) continue

                val campaignSettings = campaign.settings.find { it.type.id == MREC_AD } ?: continue
                return getPopulatedMrec(
                    settings.count,
                    campaignSettings
                )
            }
            return getPopulatedMrec(
                settings.count,
                null
            )
        }

    private fun getPopulatedMrec(numberOfMrec: Int, adSetting: AdSettings?): Mrec {
        val mrec = Mrec()
        mrec.count = numberOfMrec
        mrec.settings = adSetting
        return mrec
    }

    // A popup is shown at most once per day
    private fun Context.canShowPopup(): Boolean {
        val lastTimestamp = SharedPreferences(this).popupLastTimestamp
        val currentTimestamp = Date().time
        // Example: with a threshold of 86400000 ms and a last popup 3600000 ms ago, the difference
        // is below it and false is returned; a timestamp in the future gives a negative difference
        // and also false.
        return ((currentTimestamp - lastTimestamp) >= Constants.timeBeforeNextPopup.toMillis())
    }
}
