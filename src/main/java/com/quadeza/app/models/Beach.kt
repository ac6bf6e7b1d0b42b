/*
 * Beach holds one beach built from a JSON object by fromJson, which also parses the nested
 * weather, beach info list, island, services and population. Each of those is filled only when
 * check reports its key, and is null otherwise. Only weather, beachInfo, island and services are
 * changed afterwards, through the update methods, either one at a time or copied from another
 * Beach. Beach is Serializable, so any non-null nested value it holds must also be serializable
 * for serialization to succeed.
 */
package com.quadeza.app.models

import com.quadeza.app.utility._double
import com.quadeza.app.utility._int
import com.quadeza.app.utility._string
import com.quadeza.app.utility.bool
import com.quadeza.app.utility.check
import com.quadeza.app.utility.int
import com.quadeza.app.utility.obj
import com.quadeza.app.utility.string
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

/**
 * Weather, beachInfo, island, services and population are var; population is never changed by any
 * method here.
 */
data class Beach(val id : Int,
                 val name : String,
                 val description : String,
                 val thumbnail: String?,
                 val lat : Double?,
                 val long: Double?,
                 var weather : Weather?,
                 var beachInfo : ArrayList<BeachInfo>?,
                 var island: Island?,
                 var services: Services?,
                 var population: Population?,
                 val partner: String,
                 val partner_url: String?,
                 val partner2: String,
                 val partner_url2: String?,
                 val online: Boolean,
                 val slug: String?,
                 val camType: Int?,
                 val hasBlueFlag: Boolean) : Serializable {

    /**
     * All four fields are assigned as given, so passing null clears a value loaded earlier.
     */
    fun update(weather: Weather?, beachInfo: ArrayList<BeachInfo>?, island: Island?, services: Services?) {
        this.weather = weather
        this.beachInfo = beachInfo
        this.island = island
        this.services = services
    }

    /**
     * The new entry is put at index 0, so the list runs newest first; a null list becomes a
     * one-element list.
     */
    fun addBeachInfo(beachInfo: BeachInfo) {
        if (this.beachInfo == null)
            this.beachInfo = arrayListOf(beachInfo)
        else
            this.beachInfo!!.add(0, beachInfo)
    }

    fun updateWeather(weather: Weather) {
        this.weather = weather
    }

    fun updateBeachInfo(beachInfo: ArrayList<BeachInfo>) {
        // Copies the list, so later adds or removes on the caller's list don't reach this beach;
        // the BeachInfo objects themselves are shared.
        this.beachInfo = ArrayList(beachInfo)
    }

    /**
     * Shares the other beach's references, including its beachInfo list, so adding to one list
     * changes both; population and the val fields stay as they were.
     */
    fun update(beach: Beach) {
        this.weather = beach.weather
        this.beachInfo = beach.beachInfo
        this.island = beach.island
        this.services = beach.services
    }

    companion object {
        @Throws(JSONException::class)
        fun fromJson(data: JSONObject): Beach {
            // Arguments are positional and must follow the constructor order; name and description
            // come from Translation's toString, and population comes from an int passed to
            // Population.getPopulation.
            return Beach(data.int("id"),
                    Translation(data.obj("name")).toString(),
                    Translation(data.obj("description")).toString(),
                    data._string("thumbnail"),
                    data._double("lat"),
                    data._double("long"),
                    if (data.check("weather")) Weather(data.obj("weather")) else null,
                    if (data.check("beach_info")) BeachInfo.fromJsonArray(data.getJSONArray("beach_info")) else null,
                    if (data.check("island")) Island.fromJson(data.obj("island")) else null,
                    if (data.check("services")) Services.fromJsonObject(data.getJSONObject("services")) else null,
                    if (data.check("population")) Population.getPopulation(data.getInt("population")) else null,
                    data.string("partner"),
                    data._string("partner_url"),
                    data.string("partner2"),
                    data._string("partner_url2"),
                    data.bool("online"),
                    data._string("slug"),
                    data._int("cam_type"),
                    data.bool("hasBlueFlag"))
        }
    }
}
