/*
 * Each constructor hands its message, optionally prefixed by the given object's class name, to a
 * logger that does nothing.
 */
package com.quadeza.app.utility

class Debug {
    constructor(any: Any, message : String) {
        log(any::class.java.simpleName + " -> " + message)
    }

    constructor(message: String) {
        log(message)
    }

    // Logging is currently a no-op
    private fun log(message : String) {
    }
}
