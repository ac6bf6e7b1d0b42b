/*
 * Keeps the app's list of beaches, loading it either from a copy cached in SharedPreferences that
 * is reused for 23.5 hours or from a web request, and refreshes each beach's weather on a
 * repeating timer. getBeaches tries the cache first. On a miss it starts a request, notifies the
 * started listeners, arms a timeout, and on success replaces the list and writes the JSON and its
 * timestamp back to the cache. Weather results are merged into Beach objects already in the list
 * by id, so they change nothing until the list has been filled. Most events keep lists of
 * listeners keyed by name, while canceled, beaches-updated and in-context changes each hold one
 * listener that the next set replaces.
 */
package com.quadeza.app.objects

import android.content.Context
import android.os.Handler
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.auth.FirebaseAuth
import com.nando.webservices.JsonArrayResponse
import com.nando.webservices.WebService
import com.quadeza.app.models.Beach
import com.quadeza.app.models.BeachInfo
import com.quadeza.app.models.Island
import com.quadeza.app.models.Weather
import com.quadeza.app.services.WebServices
import com.quadeza.app.settings.Constants
import com.quadeza.app.shared_preferences.SharedPreferences
import com.quadeza.app.utility.Debug
import com.quadeza.app.utility.deleteCache
import com.quadeza.app.utility.filterByIsland
import com.quadeza.app.utility.getLocation
import com.quadeza.app.utility.hasLocationPermissions
import com.quadeza.app.utility.sortByDistance
import com.quadeza.app.utility.toMillis
import java.util.Calendar
import org.json.JSONArray

object Beaches {
    private var context: Context? = null
    /**
     * Reposts itself at the end of every run, so the weather refresh repeats at
     * beachInfoRefreshRate for as long as the process lives. Until getBeaches or getBeachesWeather
     * has stored a context, each run only reschedules.
     */
    private val autoUpdateBeachesWeatherRunnable: Runnable = object : Runnable {
        override fun run() {
            context?.let { Beaches.getBeachesWeather(it) }
            Handler().postDelayed(this, Constants.beachInfoRefreshRate.toMillis())
        }
    }
    /**
     * Non-null only while a beaches request is in flight; the response callback clears it, and
     * isRequestOnGoing reads it.
     */
    var request: WebService.Executable? = null
        private set
    /**
     * Reset to null before each network request; the timeout check treats null as no answer yet.
     */
    var response: JsonArrayResponse? = null
        private set
    // FINAL RESULTS GETTERS AND SETTERS
    var beaches: List<Beach> = listOf()
        /**
         * Each assignment fires onBeachesUpdated, even if the new list equals the old one.
         */
        private set(value) {
            field = value
            onBeachesUpdated?.invoke()
        }
    var beachesInContext: List<Beach> = listOf()
        set(value) {
            field = value
            onBeachesInContextChanged?.let { it() }
        }
    // LISTENERS
    private val onRequestStarted: ArrayList<Pair<String, () -> Unit>> = ArrayList()
    private val onRequestFinished: ArrayList<Pair<String, () -> Unit>> = ArrayList()
    private val onRequestSuccess: ArrayList<Pair<String, () -> Unit>> = ArrayList()
    private val onRequestFailed: ArrayList<Pair<String, () -> Unit>> = ArrayList()
    private val onRequestTimeout: ArrayList<Pair<String, () -> Unit>> = ArrayList()
    private val onBeachesWeatherUpdated: ArrayList<Pair<String, () -> Unit>> = ArrayList()
    /**
     * Single-slot listeners: setting one replaces whatever was stored before.
     */
    private var onRequestCanceled: (() -> Unit)? = null
    private var onBeachesUpdated: (() -> Unit)? = null
    private var onBeachesInContextChanged: (() -> Unit)? = null
    // ISLANDS
    var islands = ArrayList<Island>(
        listOf(
            Island(id = 0, name = "All", location = LatLng(38.380517, -27.989709), zoom = 6f),
            Island(id = 1, name = "Santa Maria", location = LatLng(36.976458, -25.104729), zoom = 11.5f),
            Island(id = 2, name = "São Miguel", location = LatLng(37.779803, -25.496858), zoom = 9.5f),
            Island(id = 3, name = "Terceira", location = LatLng(38.721893, -27.218519), zoom = 10.5f),
            Island(id = 4, name = "São Jorge", location = LatLng(38.641486, -28.034469), zoom = 10f),
            Island(id = 5, name = "Pico", location = LatLng(38.480110, -28.293920), zoom = 10f),
            Island(id = 6, name = "Faial", location = LatLng(38.583977, -28.718023), zoom = 11f),
            Island(id = 7, name = "Graciosa", location = LatLng(39.052391, -28.006940), zoom = 12f),
            Island(id = 9, name = "Flores", location = LatLng(39.447280, -31.203434), zoom = 11.5f),
            Island(id = 8, name = "Corvo", location = LatLng(39.699396, -31.105168), zoom = 13f)
        )
    )

    /**
     * The first refresh runs one full interval after the object is first touched. Handler() binds
     * to the looper of that calling thread, so that thread must have one.
     */
    init {
        Handler().postDelayed(autoUpdateBeachesWeatherRunnable, Constants.beachInfoRefreshRate.toMillis())
    }

    fun isRequestOnGoing() = request != null

    /**
     * Failures are ignored silently and no listener fires. On success, listeners are notified
     * once, after all entries have been merged.
     */
    fun getBeachesWeather(context: Context) {
        this.context = context.applicationContext
        WebServices.getBeachesWeather(context).fetchJsonArray { res ->
            if (res.isSuccessful) res.data?.let {
                Debug(this, "fetched beaches weather")
                for (i in 0 until it.length()) {
                    // A JSON element without id or weather makes org.json throw here, which stops
                    // the merge partway through.
                    val beachId = it.getJSONObject(i).getInt("id")
                    val weather = Weather(it.getJSONObject(i).getJSONObject("weather"))
                    // Entries whose id matches no current beach are skipped, so an empty beach
                    // list absorbs the whole response.
                    beaches.find { it.id == beachId }?.updateWeather(weather)
                }
                dispatchOnBeachesWeatherUpdated()
            }
        }
    }

    /**
     * On a cache hit no request starts, so only the success and beaches-updated listeners fire and
     * callback is never invoked. Only the weather is then fetched.
     */
    fun getBeaches(context: Context, callback: (() -> Unit)? = null) {
        deleteCache(context)
        this.context = context.applicationContext
        val beachesFromCache = getBeachesFromCache(context)
        if (!beachesFromCache) {
            response = null
            request = WebServices.getCams(context)
            // The callback runs both outcomes to the end. Success fires the success listeners
            // (through populate), saves the cache, fires the finished listeners, then calls
            // callback. Failure, or success with no data, fires the failed listeners, then
            // finished, then callback.
            request!!.fetchJsonArray { res ->
                response = res
                request = null
                val webServiceData = res.data
                if (res.isSuccessful && webServiceData != null) {
                    Debug(this, "got data from api")
                    populateBeachesFromJsonArray(webServiceData)
                    // save to cache
                    SharedPreferences(context).beachesData = webServiceData.toString()
                    // The timestamp written here is what getBeachesFromCache compares against, so
                    // the next 23.5 hours of calls skip the network.
                    SharedPreferences(context).beachesDataTimestamp = Calendar.getInstance().timeInMillis
                    dispatchOnRequestFinished()
                    callback?.invoke()
                } else {
                    dispatchOnRequestFailed()
                    dispatchOnRequestFinished()
                    callback?.invoke()
                }
            }
            // The started listeners fire and the timeout is armed only after the request has been
            // handed to fetchJsonArray.
            dispatchOnRequestStarted()
            setTimeoutListener()
        } else {
            getBeachesWeather(context)
        }
    }

    private fun getBeachesFromCache(context: Context) : Boolean {
        val beachesData = SharedPreferences(context).beachesData
        if (beachesData != null) {
            val timestamp = SharedPreferences(context).beachesDataTimestamp
            // cached data is used for 84600000 ms after it was stored
            if (Calendar.getInstance().timeInMillis - 84600000 <= timestamp) {
                // load data from cache
                Debug(this, "got data from cache")
                populateBeachesFromJsonArray(JSONArray(beachesData))
                return true
            }
        }
        return false
    }

    /**
     * Replaces the whole list at once through the setter, so onBeachesUpdated fires before the
     * success listeners. An empty array yields an empty list and still counts as success.
     */
    private fun populateBeachesFromJsonArray(data: JSONArray) {
        val beaches = ArrayList<Beach>()
        for (item in 0 until data.length()) {
            beaches.add(Beach.fromJson(data.getJSONObject(item)))
        }
        this.beaches = beaches
        dispatchOnRequestSuccessful()
    }

    /**
     * Returns an empty list without location permission, a signed-in user or a known user
     * location. Because filter keeps the sorted order, the result is nearest first, and radius
     * uses the same units as distanceTo.
     */
    fun getBeachesWithInRadius(context: Context, radius: Float) : List<Beach> {
        if (!hasLocationPermissions(context) || FirebaseAuth.getInstance().currentUser == null
            || LocationObj.userLocation == null
        ) return listOf()
        return beaches.sortByDistance(context).filter { it.getLocation().distanceTo(LocationObj.userLocation) <= radius }
    }

    /**
     * With permission, user and location all present, this picks the island of the nearest beach
     * and returns that island's beaches nearest first. Otherwise, or if that beach has no island,
     * it returns the full list unsorted.
     */
    fun getBeachesNearUser(context: Context): List<Beach> {
        if (hasLocationPermissions(context) && FirebaseAuth.getInstance().currentUser != null
            && LocationObj.userLocation != null) {
            if (beaches.isEmpty()) return listOf()
            // island of the closest beach
            val island = beaches.sortByDistance(context)[0].island
            if (island != null) return beaches.filterByIsland(island.id).sortByDistance(context)
        }
        return beaches
    }

    private fun setTimeoutListener() {
        // Fires the timeout listeners and cancels the request only if no response has arrived
        // after timeoutRate. An answer that came in time leaves this a no-op.
        Handler().postDelayed({
            if (response == null) {
                dispatchOnRequestTimedOut()
                request?.cancel()
            }
        }, Constants.timeoutRate.toMillis())
    }

    /**
     * Names are not unique: adding the same name twice keeps both listeners, and each remove call
     * drops only the first match.
     */
    fun addOnRequestStarted(name: String, listener: () -> Unit) {
        onRequestStarted.add(Pair(name, listener))
    }
    fun removeOnRequestStarted(name: String) {
        onRequestStarted.firstOrNull { it.first == name}?.let { onRequestStarted.remove(it) }
    }
    private fun dispatchOnRequestStarted() { onRequestStarted.forEach { it.second.invoke() } }

    fun addOnRequestFinished(name: String, listener: () -> Unit) {
        onRequestFinished.add(Pair(name, listener))
    }
    fun removeOnRequestFinished(name: String) {
        onRequestFinished.firstOrNull { it.first == name}?.let { onRequestFinished.remove(it) }
    }
    fun dispatchOnRequestFinished() { onRequestFinished.forEach { it.second.invoke() } }

    fun setOnRequestCanceled(listener: () -> Unit) {
        onRequestCanceled = listener
    }

    fun addOnRequestSuccessful(name: String, listener: () -> Unit) {
        onRequestSuccess.add(Pair(name, listener))
    }
    fun removeOnRequestSuccessful(name: String) {
        onRequestSuccess.firstOrNull { it.first == name}?.let { onRequestSuccess.remove(it) }
    }
    private fun dispatchOnRequestSuccessful() { onRequestSuccess.forEach { it.second.invoke() } }

    fun addOnRequestFailed(name: String, listener: () -> Unit) {
        onRequestFailed.add(Pair(name, listener))
    }
    fun removeOnRequestFailed(name: String) {
        onRequestFailed.firstOrNull { it.first == name}?.let { onRequestFailed.remove(it) }
    }
    fun dispatchOnRequestFailed() { onRequestFailed.forEach { it.second.invoke() } }

    fun addOnRequestTimedOut(name: String, listener: () -> Unit) {
        onRequestTimeout.add(Pair(name, listener))
    }
    fun removeOnRequestTimedOut(name: String) {
        onRequestTimeout.firstOrNull { it.first == name}?.let { onRequestTimeout.remove(it) }
    }
    fun dispatchOnRequestTimedOut() { onRequestTimeout.forEach { it.second.invoke() } }

    /**
     * Passing null clears the listener.
     */
    fun setOnBeachesUpdated(listener: (() -> Unit)?) {
        onBeachesUpdated = listener
    }

    fun setOnBeachesInContextChanged(listener: () -> Unit) {
        onBeachesInContextChanged = listener
    }

    /**
     * Every beach whose id equals camId gets the info; with no match nothing happens.
     */
    fun updateBeachCardBeachInfo(camId: Int, beachInfo: BeachInfo) {
        beaches.forEach { beach ->
            if (beach.id == camId) beach.addBeachInfo(beachInfo)
        }
    }

    fun addOnBeachesWeatherUpdated(name: String, listener: () -> Unit) {
        onBeachesWeatherUpdated.add(Pair(name, listener))
    }

    fun removeOnBeachesWeatherUpdated(name: String) {
        onBeachesWeatherUpdated.firstOrNull { it.first == name}?.let { onBeachesWeatherUpdated.remove(it) }
    }

    /**
     * Listeners run in the order they were added, on the thread that delivered the weather
     * response.
     */
    private fun dispatchOnBeachesWeatherUpdated() { onBeachesWeatherUpdated.forEach { it.second.invoke() } }
}
