package com.quadeza.app.models

class AdvertisementCard(val advertisement: Advertisement) : BetterCard() {
    override fun getViewType(): Int {
        // CUSTOM_AD_CARD needs a real image. The text "null" counts as missing, giving
        // GOOGLE_AD_CARD.
        return if (advertisement.mrec.settings != null && advertisement.mrec.settings!!.image != null && advertisement.mrec.settings!!.image != "null") CUSTOM_AD_CARD else GOOGLE_AD_CARD
    }
}
