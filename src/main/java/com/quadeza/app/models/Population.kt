/*
 * Defines three fixed population levels, each with an id, a message string resource and a
 * background and content colour resource.
 */
package com.quadeza.app.models

import androidx.annotation.ColorRes
import com.quadeza.app.R

import java.io.Serializable

sealed class Population(val id: Int, val message: Int, @ColorRes val backgroundColor: Int, @ColorRes val contentColor: Int): Serializable {
    object HighPopulation: Population(1, R.string.full, R.color.red, R.color.white)
    object MediumPopulation: Population(2, R.string.elevated, R.color.colorAccent, R.color.black)
    object LowPopulation: Population(3, R.string.low, R.color.green, R.color.white)

    companion object {
        /**
         * Maps 1, 2 and 3 to the high, medium and low levels and returns null for any other id.
         */
        fun getPopulation(id: Int): Population? = when(id) {
            HighPopulation.id -> HighPopulation
            MediumPopulation.id -> MediumPopulation
            LowPopulation.id -> LowPopulation
            else -> null
        }
    }
}
