/*
 * Models the four sky conditions as a sealed hierarchy in which each case pairs a fixed numeric id
 * with string resources. The text is looked up through the held Context each time name or
 * description is read. The outer companion's getSky turns a stored id back into a case. Each
 * case's own companion gives the same text, and its id as a string, without needing an instance.
 */
package com.quadeza.app.interfaces

import android.content.Context
import com.quadeza.app.R
import java.io.Serializable

interface SkyInterface {
    /**
     * Ids 1 to 4 are fixed per subclass, and getSky must map the same numbers, so a new case needs
     * both a subclass and a matching branch there.
     */
    sealed class Sky(val context: Context ,val id: Int, private val nameRes: Int, private val descriptionRes: Int) : Serializable {
        /**
         * Looked up on every read rather than stored, so the text comes from whatever resources
         * the held Context has at that moment.
         */
        val name: String
            get() = context.getString(nameRes)
        val description: String
            get() = context.getString(descriptionRes)
        class Sun(context: Context) : Sky(context, 1, R.string.sun, R.string.sun) {
            companion object {
                fun getName(context: Context): String = context.getString(R.string.sun)
                fun getDescription(context: Context): String = context.getString(R.string.sun)
                /**
                 * Same value as the id this case passes to Sky, but returned as text.
                 */
                fun getId(): String = "1"
            }
        }
        class PartlyCloudy(context: Context) : Sky(context, 2, R.string.partly_cloudy, R.string.partly_cloudy) {
            companion object {
                fun getName(context: Context): String = context.getString(R.string.partly_cloudy)
                fun getDescription(context: Context): String = context.getString(R.string.partly_cloudy)
                fun getId(): String = "2"
            }
        }
        class Cloudy(context: Context) : Sky(context, 3, R.string.cloudy, R.string.cloudy) {
            companion object {
                fun getName(context: Context): String = context.getString(R.string.cloudy)
                fun getDescription(context: Context): String = context.getString(R.string.cloudy)
                fun getId(): String = "3"
            }
        }
        class Rain(context: Context) : Sky(context, 4, R.string.rain, R.string.rain) {
            companion object {
                fun getName(context: Context): String = context.getString(R.string.rain)
                fun getDescription(context: Context): String = context.getString(R.string.rain)
                fun getId(): String = "4"
            }
        }
        companion object {
            /**
             * Any id outside 1 to 4, such as 0 or a negative number, gives null, so callers must
             * handle an unknown value; for example getSky(context, 3) gives a new Cloudy.
             */
            fun getSky(context: Context, id: Int): Sky? = when (id) {
                1 -> Sun(context)
                2 -> PartlyCloudy(context)
                3 -> Cloudy(context)
                4 -> Rain(context)
                else -> null
            }
        }
    }
}
