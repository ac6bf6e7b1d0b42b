package com.quadeza.app.models

import org.json.JSONObject

data class Campaign(
    val id: Int,
    val name: String,
    val pack: Pack,
    val settings: List<AdSettings>
) {

    companion object {
        /**
         * Throws JSONException if any of these keys is missing or has the wrong type.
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
        return this.pack.pages.any { page -> page.id == 6 }
    }

    fun containsMobileCamPage(): Boolean {
        return this.pack.pages.any { page -> page.id == 7 }
    }

    /**
     * Throws NullPointerException when no page has id 6, so check containsMobileHomePage first.
     */
    fun getMobileHomePageSettings(): List<AdPageSettings> {
        return this.pack.pages.find { page -> page.id == 6 }!!.settings
    }

    /**
     * Throws NullPointerException when no page has id 7, so check containsMobileCamPage first.
     */
    fun getMobileCamPageSettings(): List<AdPageSettings> {
        return this.pack.pages.find { page -> page.id == 7 }!!.settings
    }

    fun containsCamId(camId: Int): Boolean {
        return pack.cams.any { cam -> cam == camId }
    }

}
