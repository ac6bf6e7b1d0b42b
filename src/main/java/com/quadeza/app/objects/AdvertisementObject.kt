/*
 * Keeps ad campaigns and page settings fetched from the web service in a process-wide singleton,
 * and notifies registered callbacks whenever campaigns is assigned. getAdsConfig stores the
 * optional home_page and cam_page settings before campaigns, so callbacks already see both.
 * Removing a callback by key takes effect only after the next notification.
 */
package com.quadeza.app.objects

import android.content.Context
import com.quadeza.app.models.AdPageSettings
import com.quadeza.app.models.Campaign
import com.quadeza.app.services.WebServices
import com.quadeza.app.utility.check

object AdvertisementObject {
    var campaigns: List<Campaign>? = null
        set(value) {
            field = value
            // Every stored callback runs, including those already marked for removal; null
            // callbacks are skipped.
            campaignsLoadedListener.forEach { it.second?.invoke() }
            // Pruning happens after the callbacks run, and the removal list is never cleared, so a
            // key added again later is dropped after the next assignment.
            campaignsLoadedListener = ArrayList(campaignsLoadedListener.filter { !campaignsLoadedListenersToRemove.contains(it.first) })
        }

    var homeSettings: List<AdPageSettings>? = null
    var camSettings: List<AdPageSettings>? = null

    var campaignsLoadedListener = arrayListOf<Pair<String, (() -> Unit)?>>()
    var campaignsLoadedListenersToRemove = arrayListOf<String>()
    fun addOnCampaignsLoadedListener(uniqueKey: String, callback: (() -> Unit)?) {
        campaignsLoadedListener.add(Pair(uniqueKey, callback))
    }

    fun removeOnCampaignsLoadedListener(uniqueKey: String) {
        campaignsLoadedListenersToRemove.add(uniqueKey)
    }

    fun getAdsConfig(context: Context) {
        WebServices.getAdConfigs(context).fetchJsonObject {
            if (it.isSuccessful) {
                val json = it.data
                if (json != null) {
                    // getJSONArray throws if "campaigns" is missing, and then nothing from this
                    // response is stored.
                    val arr = json.getJSONArray("campaigns")
                    val camps = arrayListOf<Campaign>()
                    for(i in 0 ..< arr.length()) {
                        camps.add(Campaign.fromJsonObject(arr.getJSONObject(i)))
                    }
                    if (json.check("home_page")) {
                        homeSettings = AdPageSettings.fromJsonArray(json.getJSONArray("home_page"))
                    }
                    if (json.check("cam_page")) {
                        camSettings = AdPageSettings.fromJsonArray(json.getJSONArray("cam_page"))
                    }
                    // Assigned last so the setter's callbacks observe the settings stored just
                    // above.
                    campaigns = camps
                }
            }
        }
    }
}
