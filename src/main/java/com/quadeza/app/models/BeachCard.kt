package com.quadeza.app.models

data class BeachCard(val beach: Beach) : BetterCard() {

    override fun toString(): String = "\n$beach"

    /**
     * Every BeachCard returns view type 2, whatever beach it wraps.
     */
    override fun getViewType(): Int = 2
}
