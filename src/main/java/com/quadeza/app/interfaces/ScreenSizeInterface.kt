/*
 * Sorts the device screen into one of four sizes by masking the configuration's screenLayout bits
 * with SCREENLAYOUT_SIZE_MASK.
 */
package com.quadeza.app.interfaces

import android.content.Context
import android.content.res.Configuration

interface ScreenSizeInterface {
    sealed class MyScreenSize {
        object Small : MyScreenSize()
        object Normal : MyScreenSize()
        object Large : MyScreenSize()
        object LargeX : MyScreenSize()

        companion object {
            /**
             * Small, undefined and any other size value fall to the else branch and become Small.
             */
            fun getScreenSize(context: Context) = when (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) {
                Configuration.SCREENLAYOUT_SIZE_LARGE -> Large
                Configuration.SCREENLAYOUT_SIZE_XLARGE -> LargeX
                Configuration.SCREENLAYOUT_SIZE_NORMAL -> Normal
                else -> Small
            }
        }
    }
}
