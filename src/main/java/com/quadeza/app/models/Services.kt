/*
 * Holds six service availability flags as a serializable data class, built from JSON through the
 * companion factory.
 */
package com.quadeza.app.models

import java.io.Serializable

import org.json.JSONObject

data class Services(
        val parking: Boolean,
        var wc: Boolean,
        var showers: Boolean,
        var snackBar: Boolean,
        var reducedMobility: Boolean,
        var blueFlag: Boolean
) : Serializable {
    companion object {
        /**
         * Every key is read with getBoolean, so a missing or non-boolean key throws; snackBar
         * comes from the key "bar".
         */
        fun fromJsonObject(data: JSONObject): Services {
            return Services(
                    data.getBoolean("parking"),
                    data.getBoolean("wc"),
                    data.getBoolean("showers"),
                    data.getBoolean("bar"),
                    data.getBoolean("reduced_mobility"),
                    data.getBoolean("blue_flag"))
        }
    }
}
