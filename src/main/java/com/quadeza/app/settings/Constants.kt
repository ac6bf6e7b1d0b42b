/*
 * Compile-time settings for timing, proximity and server addresses; the three URLs are
 * concatenated from scheme and host, so changing either updates all of them.
 */
package com.quadeza.app.settings

object Constants {
    const val tick: Long = 20
    const val splashScreenMaxDuration: Long = 4 //in seconds

    const val timeoutRate: Long = 20
    const val beachInfoRefreshRate: Long = 5 * 60 //in seconds
    const val camRefreshRate: Long = 3 //in seconds

    /**
     * Evaluates to 86,400, the number of seconds in one day.
     */
    const val minTimeBeforeNextNotification: Long = 60 * 60 * 24

    const val minTimeInProximity: Long = 60 * 5 //time in proximity before notification appears
    const val proximityRadius: Float = 1000f //m

    const val timeBeforeNextPopup: Long = 60 * 60 * 24

    const val scheme = "https://"
    const val host = "www.beachinfo.example"
    /**
     * Has no trailing slash, so any path appended to it must start with "/".
     */
    const val url = scheme + host
    const val urlApi = scheme + host + "/api"
    const val urlMedia = scheme + host + "/media"
}
