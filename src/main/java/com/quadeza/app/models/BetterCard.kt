/*
 * Base for list cards, where each subclass returns one of the distinct view type constants below.
 */
package com.quadeza.app.models

abstract class BetterCard {
    abstract fun getViewType(): Int

    companion object {
        // VIEW TYPE CONSTANTS
        const val CUSTOM_AD_CARD: Int = 0
        const val GOOGLE_AD_CARD: Int = 1
        const val BEACH_CARD: Int = 2
        const val NOTIFICATION_CARD: Int = 3
    }
}
