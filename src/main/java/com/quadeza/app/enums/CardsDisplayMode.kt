/*
 * Three card layout modes, Serializable so a value can go through Java serialization.
 */
package com.quadeza.app.enums

import java.io.Serializable

enum class CardsDisplayMode : Serializable {
    CAROUSEL,
    GRID,
    LIST,
}
