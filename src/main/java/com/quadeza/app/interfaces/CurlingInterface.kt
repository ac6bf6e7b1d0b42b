/*
 * Maps integer ids 1 to 3 to singleton curling levels, each supplying a localized name,
 * description and colour from app resources. The sealed class is Serializable, so a level can
 * travel in an Intent or Bundle extra, and getCurling turns a stored id back into the matching
 * object.
 */
package com.quadeza.app.interfaces

import android.content.Context
import androidx.core.content.ContextCompat
import com.quadeza.app.R
import java.io.Serializable

interface CurlingInterface {
    /**
     * The id is the value getCurling maps back; a new level needs its own branch there, since the
     * when matches plain integers.
     */
    sealed class Curling(val id: Int) : Serializable {
        abstract fun getName(context: Context): String
        abstract fun getDescription(context: Context): String
        abstract fun getColor(context: Context): Int

        companion object {
            /**
             * Takes a nullable id so stored values can be passed straight in; null or any id
             * outside 1 to 3 gives null rather than a default level.
             */
            fun getCurling(id: Int?): Curling? {
                return when (id) {
                    1 -> LowCurling
                    2 -> MediumCurling
                    3 -> HighCurling
                    else -> null
                }
            }
        }

        /**
         * Each level uses the same string resource for name and description, and colours run
         * green, yellow, red from low to high.
         */
        object LowCurling : Curling(1) {
            override fun getName(context: Context): String {
                return context.getString(R.string.low)
            }

            override fun getDescription(context: Context): String {
                return context.getString(R.string.low)
            }

            override fun getColor(context: Context): Int {
                return ContextCompat.getColor(context, R.color.green)
            }
        }

        object MediumCurling : Curling(2) {
            override fun getName(context: Context): String {
                return context.getString(R.string.medium)
            }

            override fun getDescription(context: Context): String {
                return context.getString(R.string.medium)
            }

            override fun getColor(context: Context): Int {
                return ContextCompat.getColor(context, R.color.yellow)
            }
        }

        object HighCurling : Curling(3) {
            override fun getName(context: Context): String {
                return context.getString(R.string.high)
            }

            override fun getDescription(context: Context): String {
                return context.getString(R.string.high)
            }

            override fun getColor(context: Context): Int {
                return ContextCompat.getColor(context, R.color.red)
            }
        }
    }
}
