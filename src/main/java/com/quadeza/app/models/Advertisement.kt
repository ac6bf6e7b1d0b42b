/*
 * Holds the one Mrec that an advertisement card is built from.
 */
package com.quadeza.app.models

data class Advertisement(val mrec: Mrec)
