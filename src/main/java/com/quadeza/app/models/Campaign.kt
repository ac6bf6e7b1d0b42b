/*
 * Holds an ad campaign parsed from JSON. Its pack lists pages, each with its own ad settings, and
 * the camera ids the campaign covers. Callers check containsMobileHomePage or
 * containsMobileCamPage before calling the matching settings getter, because the getters assume
 * the page exists.
 */
package com.quadeza.app.models

import com.quadeza.app.interfaces.AdvertisementInterface.Companion.MOBILE_CAM_PAGE
import com.quadeza.app.interfaces.AdvertisementInterface.Companion.MOBILE_HOME_PAGE
import org.json.JSONObject

data class Campaign(
    val id: Int,
    val name: String,
    val pack: Pack,
    val settings: List<AdSettings>
) {

    companion object {
        /**
         * Every key is required. A missing key makes the JSONObject getter throw JSONException, so
         * one bad field fails the whole campaign.
         */
        fun fromJsonObject(data: JSONObject): Campaign {
            return Campaign(
                data.getInt("id"),
                data.getString("name"),
                Pack.fromJsonObject(data.getJSONObject("pack")),
                AdSettings.fromJsonArray(data.getJSONArray("settings"))
            )
        }
    }

    fun containsMobileHomePage(): Boolean {
        // True when at least one pack page has this id. An empty page list gives false.
        return this.pack.pages.any { page -> page.id == MOBILE_HOME_PAGE }
    }

    fun containsMobileCamPage(): Boolean {
        return this.pack.pages.any { page -> page.id == MOBILE_CAM_PAGE }
    }

    /**
     * Throws NullPointerException when no page has id MOBILE_HOME_PAGE, so check
     * containsMobileHomePage first.
     */
    fun getMobileHomePageSettings(): List<AdPageSettings> {
        return this.pack.pages.find { page -> page.id == MOBILE_HOME_PAGE }!!.settings
    }

    /**
     * Throws NullPointerException when no page has id MOBILE_CAM_PAGE, so check
     * containsMobileCamPage first.
     */
    fun getMobileCamPageSettings(): List<AdPageSettings> {
        return this.pack.pages.find { page -> page.id == MOBILE_CAM_PAGE }!!.settings
    }

    fun containsCamId(camId: Int): Boolean {
        // True when the pack's cam list holds camId. For example, cams [3, 7] with camId 7 gives
        // true, and an empty list always gives false.
        return pack.cams.any { cam -> cam == camId }
    }

}
