/*
 * Declares a single no-argument onTouch callback for implementers to react to a touch.
 */
package com.quadeza.app.interfaces

interface OnTouchInterface {
    fun onTouch()
}
