package com.quadeza.app.models

/**
 * The MREC ad type. count is how many MREC cards a page holds; settings is the campaign's ad, or
 * null when the ad service fills them.
 */
class Mrec : AdType(1, "MREC") {
    var count: Int = 0
    var settings: AdSettings? = null
}
