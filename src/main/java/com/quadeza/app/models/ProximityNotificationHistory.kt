/*
 * Records when a proximity notification was last sent for each camera. List extensions find a
 * camera's record or refresh its time in place.
 */
package com.quadeza.app.models

import com.quadeza.app.utility.DateSerializer
import com.quadeza.app.utility.Debug

import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.serialization.Serializable

@Serializable
data class ProximityNotificationHistory(val camId: Int, @Serializable(DateSerializer::class) var lastNotificationDate: Date) {
    /**
     * Whole seconds since the last notification, truncated; for example, 1999 ms gives 1. The
     * value is negative if the stored date lies in the future.
     */
    val timeElapsed: Long
        get() {
            Debug(this, "Now: " + Date().time)
            Debug(this, "Last Notification Date: " + lastNotificationDate.time)
            val diffInMs = Date().time - lastNotificationDate.time
            Debug(this, "DiffInMs: $diffInMs")
            Debug(this, "Milis to seconds: " + TimeUnit.MILLISECONDS.toSeconds(diffInMs))
            return TimeUnit.MILLISECONDS.toSeconds(diffInMs)
        }

    companion object {
        fun ArrayList<ProximityNotificationHistory>.getByCamId(camId: Int): ProximityNotificationHistory? {
            return find { it.camId == camId}
        }

        /**
         * Updates the first record that matches camId, or appends a new one, so the list gains no
         * duplicates for that camera.
         */
        fun ArrayList<ProximityNotificationHistory>.updateOrInsert(camId: Int) {
            val record = this.find { it.camId == camId }
            if(record != null) {
                record.lastNotificationDate = Date()
            } else {
                add(ProximityNotificationHistory(camId, Date()))
            }
        }
    }
}
