package com.quadeza.app.models

import com.google.android.gms.maps.model.LatLng
import com.quadeza.app.utility.int
import com.quadeza.app.utility.string
import org.json.JSONObject
import java.io.Serializable

/**
 * A serializable island record with an optional map position and zoom level.
 */
data class Island(val id: Int, val name: String, val location: LatLng? = null, val zoom: Float? = null): Serializable {

    companion object {

        /**
         * Only id and name come from JSON, so location and zoom keep their null defaults.
         */
        fun fromJson(data: JSONObject): Island {
            return Island(
                data.int("id"),
                data.string("name")
            )
        }
    }

}
