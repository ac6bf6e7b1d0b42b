/*
 * Turns one JSON weather record into display-ready fields. Most values are kept as strings read
 * through the string helper, wind and temperature are cut to their integer part, and a numeric
 * icon code is mapped to a pair of drawable resource ids. The constructor and update read the same
 * keys, so one object can be refreshed in place instead of rebuilt. getSkyTranslated maps a few
 * known sky descriptions to localized strings through a Context and passes any other text through
 * unchanged.
 */
package com.quadeza.app.models

import android.content.Context

import com.quadeza.app.R
import com.quadeza.app.utility.string

import java.io.Serializable

import org.json.JSONObject

class Weather(data: JSONObject) : Serializable {
    var precipitation = data.string("precipitacao")
    // Keep only the integer part of the value
    var wind = data.string("vento").split(".")[0].split(",")[0]
    var windDirection = data.string("dirvento")
    var humidity = data.string("humidade")
    var pressure = data.string("pressao")
    // Keep only the integer part of the value
    var temperature = data.string("tempactual").split(".")[0].split(",")[0]
    var maxTemp = data.string("tempmax")
    var minTemp = data.string("tempmin")
    var sky = data.string("descricao")
    /**
     * These are placeholder values. The init block below runs after these initializers in
     * declaration order and sets both ids on every path.
     */
    var icon24dp = -1
    var icon48dp = -1
    var lowTideStart = data.string("inicioBaixaMar")
    var lowTideEnd = data.string("finalBaixaMar")
    var highTideStart = data.string("inicioPreiaMar")
    var highTideEnd = data.string("finalPreiaMar")
    var lastUpdate = data.string("lastupdate")

    init {
        getIconDrawable(data.string("icon"))
    }

    /**
     * This must mirror the constructor's property initializers key by key. A key added to one but
     * not the other would leave that field stale after a refresh.
     */
    fun update(data: JSONObject) {
        precipitation = data.string("precipitacao")
        wind = data.string("vento").split(".")[0].split(",")[0]
        windDirection = data.string("dirvento")
        humidity = data.string("humidade")
        pressure = data.string("pressao")
        temperature = data.string("tempactual").split(".")[0].split(",")[0]
        maxTemp = data.string("tempmax")
        minTemp = data.string("tempmin")
        sky = data.string("descricao")
        lowTideStart = data.string("inicioBaixaMar")
        lowTideEnd = data.string("finalBaixaMar")
        highTideStart = data.string("inicioPreiaMar")
        highTideEnd = data.string("finalPreiaMar")
        lastUpdate = data.string("lastupdate")

        getIconDrawable(data.string("icon"))
    }

    private fun getIconDrawable(icon: String) {
        // toInt throws NumberFormatException for a non-numeric code. Unlisted codes such as 5 or
        // 41 fall to else and get the same cloudy icons as 4 and 8.
        when (icon.toInt()) {
            1 -> {
                icon24dp = R.drawable.ic_clear_sky_white_24dp
                icon48dp = R.drawable.ic_clear_sky_white_48dp
            }
            2, 3, 6, 20 -> {
                icon24dp = R.drawable.ic_partly_cloudy_white_24dp
                icon48dp = R.drawable.ic_partly_cloudy_white_48dp
            }
            4, 8 -> {
                icon24dp = R.drawable.ic_cloudy_white_24dp
                icon48dp = R.drawable.ic_cloudy_white_48dp
            }
            12, 13, 14, 18, 23, 24, 25, 26, 29 -> {
                icon24dp = R.drawable.ic_rain_white_24dp
                icon48dp = R.drawable.ic_rain_white_48dp
            }
            15, 17 -> {
                icon24dp = R.drawable.ic_storm_white_24dp
                icon48dp = R.drawable.ic_storm_white_48dp
            }
            in 33..40 -> {
                icon24dp = R.drawable.ic_night_white_24dp
                icon48dp = R.drawable.ic_night_white_48dp
            }
            else -> {
                icon24dp = R.drawable.ic_cloudy_white_24dp
                icon48dp = R.drawable.ic_cloudy_white_48dp
            }
        }
    }

    fun getSkyTranslated(context: Context): String {
        // Matching is exact and case-sensitive, so any other description is returned untranslated.
        return when (sky) {
            "Céu pouco nublado" -> context.getString(R.string.weather_light_clouded_sky)
            "Céu nublado" -> context.getString(R.string.weather_clouded_sky)
            "Aguaceiros" -> context.getString(R.string.weather_light_showers)
            "Céu muito nublado" -> context.getString(R.string.weather_heavy_clouded_sky)
            "Céu pouco nublado com períodos de chuva" -> context.getString(R.string.weather_light_clouded_with_showers)
            else -> sky
        }
    }
}
