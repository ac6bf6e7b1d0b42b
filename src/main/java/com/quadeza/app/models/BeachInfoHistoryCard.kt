/*
 * Base for beach info history entries, each reporting its own view type.
 */
package com.quadeza.app.models

abstract class BeachInfoHistoryCard {
    abstract fun getViewType(): Int
}
