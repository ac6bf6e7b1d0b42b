/*
 * Stand-in for the com.nando.webservices library (no registry serves it): GET requests for JSON
 * over the served Volley, answered on the main thread as a response that tells whether the request
 * succeeded and holds the parsed body.
 */
package com.nando.webservices

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import org.json.JSONArray
import org.json.JSONObject

class WebService(private val context: Context) {

    fun get(url: String) = Executable(queue(context), url)

    class Executable(private val queue: RequestQueue, private val url: String) {
        private var request: Request<*>? = null

        /** A cancelled request calls back no more. */
        fun cancel() {
            request?.cancel()
        }

        fun fetchJsonObject(callback: (JsonObjectResponse) -> Unit) {
            send(JsonObjectRequest(Request.Method.GET, url, null,
                { callback(JsonObjectResponse(true, it)) },
                { callback(JsonObjectResponse(false, null)) }))
        }

        fun fetchJsonArray(callback: (JsonArrayResponse) -> Unit) {
            send(JsonArrayRequest(Request.Method.GET, url, null,
                { callback(JsonArrayResponse(true, it)) },
                { callback(JsonArrayResponse(false, null)) }))
        }

        private fun send(request: Request<*>) {
            this.request = request
            queue.add(request)
        }
    }

    companion object {
        private var queue: RequestQueue? = null

        private fun queue(context: Context): RequestQueue =
            queue ?: Volley.newRequestQueue(context.applicationContext).also { queue = it }
    }
}
