/*
 * Parses ad creatives from a JSON array, each with a name, an image, a video, a url and its
 * AdType.
 */
package com.quadeza.app.models

import org.json.JSONArray
import org.json.JSONObject

data class AdSettings(val name: String, val image: String?, val video: String?, val url: String?, val type: AdType) {
    companion object {

        fun fromJsonArray(data: JSONArray): List<AdSettings> {
            val list = mutableListOf<AdSettings>()
            for (index in 0 until data.length()) {
                list.add(fromJsonObject(data.getJSONObject(index)))
            }
            return list
        }

        private fun fromJsonObject(data: JSONObject): AdSettings {
            val name = data.getString("name")
            // getString throws if the key is missing, and on Android it turns a JSON null into the
            // text "null". So these values are never Kotlin null here, and an absent image can
            // arrive as "null".
            val image = data.getString("image")
            val video = data.getString("video")
            val url = data.getString("url")
            val type = AdType.fromJsonObject(data.getJSONObject("type"))
            return AdSettings(name, image, video, url, type)
        }
    }
}
