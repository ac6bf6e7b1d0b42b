package com.quadeza.app.models

data class BeachCard(val beach: Beach) : BetterCard() {

    override fun toString(): String = "\n$beach"

    /**
     * Every BeachCard returns BEACH_CARD, whatever beach it wraps.
     */
    override fun getViewType(): Int = BEACH_CARD
}
