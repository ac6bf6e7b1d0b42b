/*
 * Wraps one BeachInfo as a history list entry with view type 0.
 */
package com.quadeza.app.models

data class BeachInfoCard(val beachInfo: BeachInfo) : BeachInfoHistoryCard() {
    override fun getViewType(): Int = 0
}
