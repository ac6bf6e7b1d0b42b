/*
 * A named ad type that adds nothing to AdType.
 */
package com.quadeza.app.models

class Other(id: Int, name: String) : AdType(id, name)
