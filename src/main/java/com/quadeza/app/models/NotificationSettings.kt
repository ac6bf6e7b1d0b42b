/*
 * Holds a user's notification preferences as five string-keyed maps plus a notify flag, and
 * converts them into a plain map for storage or sending. It also detects the all-empty default and
 * defines equality and hashing by content.
 */
package com.quadeza.app.models

import java.io.Serializable

data class NotificationSettings(
    val sky: Map<String,Boolean>,
    val flag: Map<String,Boolean>,
    val curling: Map<String,Boolean>,
    val tempMin: Map<String,Any>,
    val tempMax: Map<String,Any>,
    val notify: Boolean = false,
    ) : Serializable {
    /**
     * Keys are fixed strings, and the two temperature maps use snake_case names. The maps are
     * placed into the result as they are.
     */
    fun serializeToHashMap(): HashMap<String, Any> {
        val hashMap: HashMap<String, Any> = hashMapOf(
            "sky" to sky,
            "flag" to flag,
            "curling" to curling,
            "temp_min" to tempMin,
            "temp_max" to tempMax,
            "notify" to notify
        )
        return hashMap
    }

    /**
     * True only when all five maps are empty and notify is false, which is also what the
     * constructor produces for five empty maps.
     */
    fun isDefault(): Boolean {
        return this.sky.isEmpty() &&
                this.flag.isEmpty() &&
                this.curling.isEmpty() &&
                this.tempMin.isEmpty() &&
                this.tempMax.isEmpty() &&
                this.notify == false
    }

    /**
     * Checks the map sizes and the flag first, then looks up each entry of this object's maps in
     * the other's. Equal sizes plus every key matching with the same value means the maps hold the
     * same entries. For example, {"a":true} and {"a":false} pass the size check but fail in the
     * loop.
     */
    override fun equals(other: Any?): Boolean {
        if (other is NotificationSettings) {
            val that = other
            if (that.sky.size != this.sky.size) {
                return false
            }
            if (that.flag.size != this.flag.size) {
                return false
            }
            if (that.curling.size != this.curling.size) {
                return false
            }
            if (that.tempMin.size != this.tempMin.size) {
                return false
            }
            if (that.tempMax.size != this.tempMax.size) {
                return false
            }
            if (that.notify != this.notify) {
                return false
            }
            for ((key, value) in this.sky) {
                if (!that.sky.containsKey(key)) {
                    return false
                } else if (that.sky[key] != value) {
                    return false
                }
            }
            for ((key, value) in this.flag) {
                if (!that.flag.containsKey(key)) {
                    return false
                } else if (that.flag[key] != value) {
                    return false
                }
            }
            for ((key, value) in this.curling) {
                if (!that.curling.containsKey(key)) {
                    return false
                } else if (that.curling[key] != value) {
                    return false
                }
            }
            for ((key, value) in this.tempMin) {
                if (!that.tempMin.containsKey(key)) {
                    return false
                } else if (that.tempMin[key] != value) {
                    return false
                }
            }
            for ((key, value) in this.tempMax) {
                if (!that.tempMax.containsKey(key)) {
                    return false
                } else if (that.tempMax[key] != value) {
                    return false
                }
            }
            return true
        }
        // Reached only when other is not a NotificationSettings, so the identity comparison in Any
        // gives false.
        return super.equals(other)
    }

    override fun hashCode(): Int {
        // Hashes the same six values that equals compares, and map hashes depend only on their
        // entries, so equal settings always give equal hash codes.
        return listOf(sky, flag, curling, tempMin, tempMax, notify).hashCode()
    }

}
