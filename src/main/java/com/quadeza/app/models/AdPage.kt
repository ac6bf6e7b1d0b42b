/*
 * Builds ad pages from JSON: each page's id plus its page_settings array, with every element
 * handed to AdPageSettings for parsing.
 */
package com.quadeza.app.models

import org.json.JSONArray
import org.json.JSONObject

data class AdPage(val id: Int, val settings: List<AdPageSettings>) {

    companion object {

        /**
         * An element that is not an object, or that lacks a field, throws JSONException, so one
         * bad entry fails the whole list.
         */
        fun fromJsonArray(data: JSONArray): List<AdPage> {
            val list = mutableListOf<AdPage>()
            for (index in 0 until data.length()) {
                list.add(fromJsonObject(data.getJSONObject(index)))
            }
            return list
        }

        fun fromJsonObject(data: JSONObject): AdPage {
            return AdPage(data.getInt("id"), AdPageSettings.fromJsonArray(data.getJSONArray("page_settings")))
        }

    }
}
