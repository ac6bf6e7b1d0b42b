package com.quadeza.app

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.quadeza.app.activities.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start (start.sh), not a test: starts the app as Android does, the manifest's Application
 * first, then the launcher activity, follows the activities it opens until the screen settles,
 * and reports the activity in front, its visible texts and a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        var front: Activity = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        AppDriver.waitFor(Duration.ofSeconds(5))
        while (true) {
            val next = shadowOf(front).nextStartedActivity ?: break
            // An intent without a component is the system's, such as the permission request.
            val component = next.component ?: break
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(component.className) as Class<Activity>
            front = Robolectric.buildActivity(type, next).setup().get()
            AppDriver.waitFor(Duration.ofSeconds(3))
        }
        val screenshot = File("target/start/screen.png").absoluteFile
        AppDriver.screenshot(front, screenshot)
        println("Activity in front: ${front.javaClass.name}")
        println("Visible texts: ${AppDriver.visibleTexts(front.window.decorView)}")
        println("Screenshot: $screenshot")
    }
}
