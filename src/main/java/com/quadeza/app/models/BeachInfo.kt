/*
 * BeachInfo is one report of flag, jellyfish, curling and time, read from JSON. fromJsonArray
 * passes each array element through fromJsonObject. fromJsonObject parses created_at as UTC and
 * falls back to the current time when parsing fails. It then cuts that time down to whole minutes.
 * toHashMap builds a JSONObject from a report but stamps it with the time of the call.
 */
package com.quadeza.app.models

import com.quadeza.app.interfaces.CurlingInterface.Curling
import com.quadeza.app.interfaces.FlagInterface.Flag
import com.quadeza.app.utility._bool
import com.quadeza.app.utility._int
import com.quadeza.app.utility.string
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

data class BeachInfo(val flag: Flag?,
                     val jellyfish: Boolean?,
                     val curling: Curling?,
                     val timestamp: Long,
                     val createdAt: Date) : Serializable {

    companion object {

        /**
         * Keeps the array's order; an empty array gives an empty list.
         */
        fun fromJsonArray(data: JSONArray): ArrayList<BeachInfo> {
            val beachInfoList: ArrayList<BeachInfo> = arrayListOf()
            if(data.length() > 0) (0 until data.length()).mapTo(beachInfoList) {
                fromJsonObject(data.getJSONObject(it))
            }
            return beachInfoList
        }

        fun fromJsonObject(data: JSONObject): BeachInfo {
            var createdAt: Date? = null

            // The time is read to the second, in UTC, which the trailing Z marks; parse ignores the
            // fraction after it, whose six digits are microseconds.
            val parseYear = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
                    Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
            val parseYearJsonDate = data.string("created_at")

            try {
                // If parsing fails, createdAt stays null and the next step puts the current time
                // in its place.
                createdAt = parseYear.parse(parseYearJsonDate)
            } catch (e: ParseException) {
            }

            if (createdAt == null) createdAt = Date()

            // Round-trip through a minute-precision format to drop seconds
            val newFormat = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault())
            // No time zone is set on newFormat, so formatting and parsing both use the default
            // zone and keep the instant; for example, 10:15:42 UTC comes back as 10:15:00 UTC.
            val parsedString = newFormat.format(createdAt)
            var parsedDate: Date? = newFormat.parse(parsedString)

            if(parsedDate == null) parsedDate = Date()

            // Flag and curling are looked up from optional ints, and the stored createdAt is the
            // minute-truncated date.
            return BeachInfo(Flag.getFlag(data._int("flag")),
                    data._bool("jellyfish"),
                    Curling.getCurling(data._int("curling")),
                    data.getLong("timestamp"),
                    parsedDate)
        }

        /**
         * The timestamp is the current time when this is called, not beachInfo.timestamp, and
         * createdAt is not written.
         */
        fun toHashMap(beachInfo: BeachInfo): JSONObject = JSONObject(mapOf(
                "jellyfish" to beachInfo.jellyfish,
                "timestamp" to Date().time,
                "curling" to beachInfo.curling?.id,
                "flag" to beachInfo.flag?.id))
    }
}
