/*
 * Holds the integer constants that tag activity launches (request codes) and activity closings
 * (result codes), plus one permission request code. The two sets reuse the values 0 through 8, so
 * a number only means something once you know which set it came from.
 */
package com.quadeza.app.objects

object Codes {
    /**
     * Each entry is a const val, so it is a compile-time constant and can be used directly as a
     * when branch label.
     */
    object ResultCodes {
        const val CLOSE_ISLANDS_ACTIVITY = 0
        const val CLOSE_MAP_ACTIVITY = 1
        const val CLOSE_BEACH_ACTIVITY = 2
        const val CLOSE_NOTIFICATIONS_ACTIVITY= 3
        const val CLOSE_BEACH_STREAM_ACTIVITY_ON_ORIENT_CHANGED = 4
        const val CLOSE_BEACH_STREAM_ACTIVITY_ON_BACK_BUTTON = 5
        const val CLOSE_SUBSCRIPTIONS_ACTIVITY = 6
        const val CLOSE_ON_BOARDING_ACTIVITY = 7
        const val CLOSE_BEACH_ACTIVITY_FROM_DEEP_LINK = 8
    }

    object RequestCodes {
        const val OPEN_ISLANDS_ACTIVITY = 0
        const val OPEN_MAP_ACTIVITY = 1
        const val OPEN_BEACH_ACTIVITY = 2
        const val OPEN_NOTIFICATIONS_ACTIVITY= 3
        const val OPEN_NOTIFICATION_ACTIVITY= 4
        const val CLOSE_NOTIFICATION_ACTIVITY_AND_OPEN_NEW_ONE= 5
        const val OPEN_NOTIFICATION_ACTIVITY_AND_NOTIFICATIONS_ON_BACK= 6
        const val OPEN_BEACH_STREAM_ACTIVITY_ON_ORIENT_CHANGED = 7
        const val OPEN_BEACH_STREAM_ACTIVITY_ON_CLICK = 8
        const val OPEN_SUBSCRIPTIONS_ACTIVITY = 9
        const val OPEN_ON_BOARDING_ACTIVITY = 10
        const val OPEN_BEACH_ACTIVITY_FROM_DEEP_LINK = 11

        /**
         * Kept at 100, outside the 0 to 11 range used by the activity request codes.
         */
        const val REQUEST_LOCATION_PERMISSIONS = 100
    }
}
