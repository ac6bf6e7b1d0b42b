package com.quadeza.app.activities

import android.Manifest
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.quadeza.app.application.Application
import com.quadeza.app.shared_preferences.SharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun returningUserLaunchOpensHomeWithinTheFallbackTime() {
        val app = RuntimeEnvironment.getApplication() as Application
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        SharedPreferences(app).bIsFirstTime = false
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
