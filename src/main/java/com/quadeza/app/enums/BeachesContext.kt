/*
 * Declares three fixed beach context values: NEAR_ME, FAVORITES and ISLANDS.
 */
package com.quadeza.app.enums

enum class BeachesContext {
    NEAR_ME,
    FAVORITES,
    ISLANDS
}
