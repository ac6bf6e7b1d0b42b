/*
 * Parses per-page ad slot settings, each giving how many ads (count) of which AdType, by walking a
 * JSON array element by element.
 */
package com.quadeza.app.models

import org.json.JSONArray
import org.json.JSONObject

data class AdPageSettings(val count: Int, val type: AdType) {

    companion object {

        fun fromJsonArray(data: JSONArray): List<AdPageSettings> {
            val list = mutableListOf<AdPageSettings>()
            for (index in 0 until data.length()) {
                list.add(fromJsonObject(data.getJSONObject(index)))
            }
            return list
        }

        /**
         * The nested type object goes to AdType.fromJsonObject, so an unknown type id still parses
         * as Other instead of failing; a missing count or type key throws JSONException.
         */
        fun fromJsonObject(data: JSONObject): AdPageSettings {
            return AdPageSettings(
                    data.getInt("count"),
                    AdType.fromJsonObject(data.getJSONObject("type"))
            )
        }
    }
}
