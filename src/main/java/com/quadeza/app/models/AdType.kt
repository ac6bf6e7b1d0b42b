/*
 * Maps a JSON type object to an ad format: id 1 becomes Mrec, id 2 becomes Leaderboard, and any
 * other id becomes Other keeping its id and name.
 */
package com.quadeza.app.models

import org.json.JSONObject

sealed class AdType(val id: Int, val name: String) {

    companion object {

        const val MREC_AD = "MREC"
        const val LEADERBOARD_AD = "LEADERBOARD"

        /**
         * Only the Other branch reads name, so for ids 1 and 2 a missing name does not throw.
         */
        fun fromJsonObject(data: JSONObject): AdType {
            return when (data.getInt("id")) {
                1 -> Mrec()
                2 -> Leaderboard()
                else -> Other(data.getInt("id"), data.getString("name"))
            }
        }
    }

}
