/*
 * Builds HTTP calls to one REST API, with endpoint URLs formed by joining a base address and, for
 * single items, an id. Most functions return an unstarted WebService.Executable for a GET. The two
 * callback functions, getCams and addBeachInfo, instead build Volley requests, put them on a
 * shared queue and report results to callbacks on the UI thread. Both queue-based functions create
 * that queue on first use and reuse it afterwards.
 */
package com.quadeza.app.services

import android.content.Context
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.firebase.auth.FirebaseAuth
import com.nando.webservices.WebService
import com.quadeza.app.models.BeachInfo
import com.quadeza.app.utility.Debug
import org.jetbrains.anko.runOnUiThread
import org.json.JSONArray
import org.json.JSONObject

object WebServices {

    private val url = "https://www.surfcams.example/api"
    private val cams_v1 = "$url/v1/cams/"
    private val set_beach_info_v1 = "$url/v1/beach_info/"
    private val beach_info_latest_v1 = "$url/v1/beach_info_latest/"
    private val get_beach_info_v1 = "$url/v1/get_beach_info/"
    private val cam_v1 = "$url/v1/cam/"
    private val get_beaches_weather_v1 = "$url/v1/beaches_weather/"
    private val get_beach_weather_v1 = "$url/v1/beach_weather/"
    private val adConfig_v1 = "$url/v1/ads"
    /**
     * Starts null and is filled by whichever callback function runs first; later calls reuse the
     * same queue.
     */
    private var requestQueue: RequestQueue? = null

    //region //Beaches
    //Returns all the beaches
    fun getCams(context: Context) : WebService.Executable {
        return WebService(context).get(cams_v1)
    }

    //Returns all the beaches
    fun getCams(context: Context, success : (JSONArray) -> Unit, error : () -> Unit) : JsonArrayRequest {
        // Uses the application context, so the cached queue holds no reference to the calling
        // Activity.
        val queue = requestQueue ?: Volley.newRequestQueue(context.applicationContext).also { requestQueue = it }

        // The Response listeners are empty because success and error are called from the parse
        // overrides below instead.
        val objectService = object : JsonArrayRequest(Request.Method.GET, WebServices.cams_v1, null , Response.Listener {

        }, Response.ErrorListener {

        }) {

            // Volley calls this on a worker thread, so each callback is posted with runOnUiThread.
            override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONArray> {

                val statusCode = response?.statusCode
                val responseR = super.parseNetworkResponse(response)
                // Only exactly 200 counts as success; a 204 or 201 would call error even if a body
                // arrived.
                if (statusCode != 200){
                    context.runOnUiThread {
                        error()
                    }
                } else {
                    // A null result means the body could not be read as a JSONArray, which is
                    // reported as an error.
                    val res = responseR.result
                    if (res != null) {
                        context.runOnUiThread {
                            success(res)
                        }
                    } else {
                        context.runOnUiThread {
                            error()
                        }
                    }
                }
                return responseR
            }

            // Network failures and timeouts reach this hook instead of parseNetworkResponse, so
            // error is called here as well.
            @Throws(VolleyError::class)
            override fun parseNetworkError(volleyError: VolleyError?): VolleyError {
                context.runOnUiThread {
                    error()
                }

                return super.parseNetworkError(volleyError)
            }
        }

        // The request is returned after queuing so the caller keeps a handle to the request
        // already in flight.
        queue.add(objectService)

        return objectService

    }

    //Returns a beach
    fun getCam(context: Context, id: Int) : WebService.Executable {
        // The id is appended to the URL, so id 7 gives ".../v1/cam/7".
        return WebService(context).get(cam_v1 + id)
    }

    //Returns all the beaches weather
    fun getBeachesWeather(context: Context) : WebService.Executable {
        return WebService(context).get(get_beaches_weather_v1)
    }

    //Returns the beach weather
    fun getBeachesWeather(context: Context, id : Int) : WebService.Executable {
        return WebService(context).get(get_beach_weather_v1 + id)
    }

    //Returns the latest beach info
    fun getLatestBeachInfo(context: Context, id : Int) : WebService.Executable {
        return WebService(context).get(beach_info_latest_v1 + id)
    }

    //Returns the ad configs
    fun getAdConfigs(context: Context) : WebService.Executable {
        return WebService(context).get(adConfig_v1)
    }
    //endregion

    //region Beach info
    //Returns all the User Beach Info
    fun getBeachInfoHistory(context: Context, id: Int) : WebService.Executable {
        return WebService(context).get(get_beach_info_v1 + id)
    }

    //Adds a User Beach Info
    fun addBeachInfo(context: Context, cam : Int, beachInfo : BeachInfo, success : (JSONObject) -> Unit, error : () -> Unit) : JsonObjectRequest {
        // Same lazy queue setup as getCams, so whichever function runs first creates the queue
        // both share.
        val queue = requestQueue ?: Volley.newRequestQueue(context.applicationContext).also { requestQueue = it }

        val data = BeachInfo.toHashMap(beachInfo)
        data.put("cam", cam)
        // A signed-in Firebase user is required; with none, the !! throws a NullPointerException
        // before any request is built.
        data.put("user", FirebaseAuth.getInstance().currentUser!!.uid)

        Debug(this, "data -> $data")

        // The map with the beach info fields, cam and user id is sent as the POST body.
        val objectService = object : JsonObjectRequest(Request.Method.POST, WebServices.set_beach_info_v1, data, Response.Listener {

        }, Response.ErrorListener {

        }) {

            override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {

                val statusCode = response?.statusCode
                val responseR = super.parseNetworkResponse(response)
                // A 200 with an unparsable body still goes to error, so success always receives a
                // non-null object.
                if (statusCode != 200 || responseR.result == null){
                    context.runOnUiThread {
                        error()
                    }
                } else {
                    context.runOnUiThread {
                        success(responseR.result!!)
                    }
                }
                return responseR
            }

            // As in getCams, transport failures are reported through this override rather than the
            // empty ErrorListener.
            @Throws(VolleyError::class)
            override fun parseNetworkError(volleyError: VolleyError?): VolleyError {
                context.runOnUiThread {
                    error()
                }

                return super.parseNetworkError(volleyError)
            }
        }

        queue.add(objectService)

        return objectService
    }
    //endregion
}
