package com.quadeza.app.models

class AdvertisementCard(val advertisement: Advertisement) : BetterCard() {
    override fun getViewType(): Int {
        // Type 0 needs a real image. The text "null" counts as missing, giving 1.
        return if (advertisement.mrec.settings != null && advertisement.mrec.settings!!.image != null && advertisement.mrec.settings!!.image != "null") 0 else 1
    }
}
