/*
 * Defines a closed set of four flag kinds, each a singleton with a fixed numeric id from 1 to 4
 * that gets its name, description and colour from Android resources through the given Context.
 * Because each id belongs to one object, a flag can be stored or sent as its id and turned back
 * into the same singleton with getFlag.
 */
package com.quadeza.app.interfaces

import android.content.Context
import androidx.core.content.ContextCompat
import com.quadeza.app.R
import java.io.Serializable

interface FlagInterface {

    /**
     * The id is the value getFlag switches on, so each subclass id must stay unique and match its
     * branch there.
     */
    sealed class Flag(val id: Int): Serializable {
        object GreenFlag: Flag(1) {
            override fun getName(context: Context) = context.getString(R.string.green)
            override fun getDescription(context: Context) = context.getString(R.string.green)
            override fun getColor(context: Context) = ContextCompat.getColor(context, R.color.green)
        }

        object YellowFlag: Flag(2) {
            override fun getName(context: Context) = context.getString(R.string.yellow)
            override fun getDescription(context: Context) = context.getString(R.string.yellow)
            override fun getColor(context: Context) = ContextCompat.getColor(context, R.color.yellow)
        }

        object RedFlag: Flag(3) {
            override fun getName(context: Context) = context.getString(R.string.red)
            override fun getDescription(context: Context) = context.getString(R.string.red)
            override fun getColor(context: Context) = ContextCompat.getColor(context, R.color.red)
        }

        object BlackFlag: Flag(4) {
            override fun getName(context: Context) = context.getString(R.string.black)
            override fun getDescription(context: Context) = context.getString(R.string.black)
            override fun getColor(context: Context) = ContextCompat.getColor(context, R.color.black)
        }
        abstract fun getName(context: Context): String
        abstract fun getDescription(context: Context): String
        abstract fun getColor(context: Context): Int

        companion object {
            /**
             * Takes a nullable id so that a missing value can be passed straight in. Null or
             * anything outside 1 to 4 falls to the else branch and yields null, while 3, for
             * example, yields RedFlag.
             */
            fun getFlag(id: Int?): Flag? = when(id) {
                1 -> GreenFlag
                2 -> YellowFlag
                3 -> RedFlag
                4 -> BlackFlag
                else -> null
            }
        }
    }
}
