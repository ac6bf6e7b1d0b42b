/*
 * Builds a Pack from a JSON object by reading the exclusive flag, the camera ids and the ad pages.
 */
package com.quadeza.app.models

import org.json.JSONObject

data class Pack(val exclusive: Boolean, val cams: List<Int> = listOf(), val pages: List<AdPage> = listOf()) {
    companion object {
        /**
         * Throws JSONException if "exclusive", "cams" or "pages" is missing or has the wrong type.
         * Parsing of the page entries is left to AdPage.fromJsonArray.
         */
        fun fromJsonObject(data: JSONObject): Pack {
            val exclusive = data.getBoolean("exclusive")
            val cams: MutableList<Int> = mutableListOf()
            val camsArray = data.getJSONArray("cams")
            val len = camsArray.length()
            if (len > 0) {
                for (i in 0 until len) {
                    cams += camsArray.getInt(i)
                }
            }
            val pagesArray = data.getJSONArray("pages")
            val pages = AdPage.fromJsonArray(pagesArray)
            return Pack(exclusive, cams, pages)
        }
    }
}
