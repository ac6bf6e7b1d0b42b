package com.quadeza.app.shared_preferences

import android.content.Context
import com.quadeza.app.enums.CardsDisplayMode
import com.quadeza.app.models.ProximityNotificationHistory
import com.quadeza.app.utility.Debug
import java.util.Collections
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONArray

/**
 * Must be instantiated from a context
 *
 * @param context in which to get the sharedPreferences
 */

class SharedPreferences(private val context : Context) {
    /**
     * Every property reads and writes this one private file on each access, except favorites,
     * which is cached after its first read.
     */
    private val preferences: android.content.SharedPreferences = context.getSharedPreferences("com.quadeza.app", Context.MODE_PRIVATE)

    /** All beaches data information */
    var beachesData: String? = null
        get() = preferences.getString(GET_BEACHES_FULL_DATA, null)
        set(value) {
            field = value
            val editor = preferences.edit()

            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the getter returns the new value straight away.
            editor.putString(GET_BEACHES_FULL_DATA, value).apply()
        }

    /** All beaches data information last update timestamp */
    var beachesDataTimestamp: Long = 0
        get() = preferences.getLong(GET_BEACHES_FULL_DATA_TIMESTAMP, 0)
        set(value) {
            field = value
            val editor = preferences.edit()
            editor.putLong(GET_BEACHES_FULL_DATA_TIMESTAMP, value).apply()
        }

    /**
     *  Favorite beach ids, cached locally once read
     *  and saved to preferences on every change
     */
    var favorites: ArrayList<String>? = null
        get() {
            // Once loaded, the list is served from memory, so later changes to the stored string
            // are not picked up.
            if (field != null)
                return field

            val favoritesStr = preferences.getString(FAVORITE_BEACHES, null)

            if (favoritesStr != null) {
                val favoritesArray = ArrayList<String>()
                // Stored text that is not a JSON array makes JSONArray throw JSONException here.
                val json = JSONArray(favoritesStr)

                for(i in 0 until json.length()) {
                    favoritesArray.add(json.getString(i))
                }

                field = favoritesArray

                return field
            }

            // Null when nothing has been saved, so callers must handle the missing list.
            return null
        }
        set(value) {
            field = value

            // saveFavorites reads through the getter, which would load a null back from storage.
            if (value == null) preferences.edit().remove(FAVORITE_BEACHES).apply() else saveFavorites()
        }

    var token : String? = null
        get() = preferences.getString(FIREBASE_TOKEN, null)

        set(value) {
            field = value

            val editor = preferences.edit()

            editor.putString(FIREBASE_TOKEN, field).apply()
        }

    /** Tells the user wants news notifications or not */
    var getNewsNotifications : Boolean = true
        set(value) {
            field = value
            val editor = preferences.edit()

            editor.putBoolean(GET_NEWS_NOTIFICATIONS, value).apply()
        }
        get() {
            // Default value to true
            return preferences.getBoolean(GET_NEWS_NOTIFICATIONS, true)
        }

    /** Tells the user wants weather notifications or not */
    var getWeatherNotifications : Boolean = true
        set(value) {
            field = value
            val editor = preferences.edit()

            editor.putBoolean(GET_WEATHER_NOTIFICATIONS, value).apply()
        }
        get() {
            // Default value to true
            return preferences.getBoolean(GET_WEATHER_NOTIFICATIONS, true)
        }

    /** Tells the user wants contribution notifications or not */
    var getContributionNotifications : Boolean = true
        set(value) {
            field = value
            val editor = preferences.edit()

            editor.putBoolean(GET_CONTRIBUTION_NOTIFICATIONS, value).apply()
        }
        get() {
            // Default value to true
            return preferences.getBoolean(GET_CONTRIBUTION_NOTIFICATIONS, true)
        }

    /** Popup timestamp */
    var popupLastTimestamp: Long = 0
        get() = preferences.getLong(GET_POPUP, 0)
        set(value) {
            field = value
            val editor = preferences.edit()
            editor.putLong(GET_POPUP, value).apply()
        }

    /** Indicator that lets us know if it is the first time the user is launching the application.  */
    var bIsFirstTime: Boolean = true
        get() = preferences.getBoolean(GET_IS_FIRST_TIME, true)
        set(value) {
            field = value
            val editor = preferences.edit()
            editor.putBoolean(GET_IS_FIRST_TIME, value).apply()
        }

    /** Indicates the way the beaches are displayed (carousel or grid) */
    var beachDisplayMode : String? = CardsDisplayMode.CAROUSEL.toString()
        get() = preferences.getString(GET_BEACHES_DISPLAY_MODE, CardsDisplayMode.CAROUSEL.toString())
        set(value) {
            field = value
            val editor = preferences.edit()
            editor.putString(GET_BEACHES_DISPLAY_MODE, value).apply()
        }

    var proximityNotificationsHistory: ArrayList<ProximityNotificationHistory> = ArrayList()
        get() {
            // Each read decodes a new list, so edits to the returned list persist only when the
            // list is assigned back.
            val proximityNotificationHistoryStr = preferences.getString(PROXIMITY_NOTIFICATIONS_HISTORY, null) ?: return arrayListOf()

            // A stored string that does not match ProximityNotificationHistory makes decoding
            // throw.
            val history = Json.decodeFromString<ArrayList<ProximityNotificationHistory>>(proximityNotificationHistoryStr)
            val historyCopy = arrayListOf<ProximityNotificationHistory>()

            historyCopy.addAll(history)

            return historyCopy
        }
        set(value) {
            field = value
            val editor = preferences.edit()

            Debug(this,"Saving Proximity notifications history: ${Json.encodeToString(value)}")

            editor.putString(PROXIMITY_NOTIFICATIONS_HISTORY, Json.encodeToString(value)).apply()
        }

    /** Add or remove id to local favorites */
    fun toggleIsFavorite(id: Int): Boolean {
        if (favorites == null)
            // Going through the setter saves the empty list immediately.
            favorites = arrayListOf()

        // If not favorites yet
        if (!favorites!!.contains(id.toString())) {
            // Add it to favorites list
            favorites!!.add(id.toString())

            // Adding changes the cached list in place without running the setter, so it is saved
            // here. Returns true when added and false when removed.
            saveFavorites()
            return true
        }

        favorites!!.remove(id.toString())

        saveFavorites()

        return false
    }

    /** Swap the favorites when in edit mode */
    fun swapFavorites(from: Int, to: Int) {
        // There is nothing to reorder when no favorites exist.
        if (favorites == null)
            return

        // Throws IndexOutOfBoundsException when from or to is outside the list.
        Collections.swap(favorites!!, from, to)

        saveFavorites()
    }

    /**
     * Save the local favorites to preferences as a JSON array
     */
    private fun saveFavorites() {
        val editor = preferences.edit()

        var stringToSave: String?

        if (favorites == null) {
            // A null set removes the key, so the getter returns null afterwards.
            editor.putStringSet(FAVORITE_BEACHES, null)
        } else {
            val favJSON = JSONArray()

            for (fav in favorites!!) {
                favJSON.put(fav)
            }

            stringToSave = favJSON.toString()

            editor.putString(FAVORITE_BEACHES, stringToSave)
        }

        editor.apply()
    }

    /**
     * These strings are the stored keys, so renaming one leaves values saved under the old name
     * unread.
     */
    companion object {
        /** Beaches */
        const val FAVORITE_BEACHES = "FAVORITE_BEACHES"
        const val GET_BEACHES_FULL_DATA = "GET_BEACHES_FULL_DATA"
        const val GET_BEACHES_FULL_DATA_TIMESTAMP = "GET_BEACHES_FULL_DATA_TIMESTAMP"
        const val GET_POPUP = "GET_POPUP"

        /** Firebase token */
        const val FIREBASE_TOKEN = "FIREBASE_TOKEN"
        const val FIREBASE_TOKEN_SAVED = "FIREBASE_TOKEN_SAVED"

        /** Notifications */
        const val GET_NEWS_NOTIFICATIONS = "GET_NEWS_NOTIFICATIONS"
        const val GET_WEATHER_NOTIFICATIONS = "GET_WEATHER_NOTIFICATIONS"
        const val GET_CONTRIBUTION_NOTIFICATIONS = "GET_CONTRIBUTION_NOTIFICATIONS"
        const val PROXIMITY_NOTIFICATIONS_HISTORY = "PROXIMITY_NOTIFICATIONS_HISTORY"

        /** Indicates the user first launch */
        const val GET_IS_FIRST_TIME = "GET_IS_FIRST_TIME"

        /** Display */
        const val GET_BEACHES_DISPLAY_MODE = "GET_BEACHES_DISPLAY_MODE"
    }
}
