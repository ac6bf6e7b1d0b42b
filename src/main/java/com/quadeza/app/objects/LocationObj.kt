/*
 * Holds the app-wide user location and a keyed list of callbacks. Assigning userLocation stores
 * the new value, which may be null, and then calls every registered callback in registration
 * order.
 */
package com.quadeza.app.objects

import android.location.Location

object LocationObj {
    var userLocationChangedListener: ArrayList<Pair<String, (Location?) -> Unit>> = ArrayList()

    fun addLocationChangedListener(uniqueKey: String, callback: (Location?) -> Unit) {
        // Removing first keeps keys unique, so re-adding a key replaces its old callback and moves
        // it to the end of the list.
        this.removeLocationChangedListener(uniqueKey)
        this.userLocationChangedListener.add(Pair(uniqueKey, callback))
    }

    fun removeLocationChangedListener(uniqueKey: String) {
        // Returns right after the first removeAt, so iteration never continues over shifted
        // indices. An unknown key does nothing.
        this.userLocationChangedListener.iterator().withIndex().forEach { i -> if(i.value.first == uniqueKey) { this.userLocationChangedListener.removeAt(i.index); return } }
    }

    var userLocation: Location? = null
        set(value) {
            field = value
            this.userLocationChangedListener.forEach{ it.second(value) }
        }
}
