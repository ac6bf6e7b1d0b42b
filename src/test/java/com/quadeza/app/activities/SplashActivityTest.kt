package com.quadeza.app.activities

import android.os.Looper
import com.google.android.material.tabs.TabLayout
import com.quadeza.app.AppDriver
import com.quadeza.app.R
import com.quadeza.app.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun returningUserLaunchOpensHomeWithinTheFallbackTime() {
        AppDriver.startProcess()

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun launchLoadsTheServersBeachesAndHomeListsThem() {
        TestServer(listOf(TestServer.beach(1, "Alpha Beach"), TestServer.beach(2, "Beta Beach", island = 3, online = false))).use { server ->
            AppDriver.startProcess()
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            AppDriver.waitFor(Duration.ofSeconds(2))

            val home = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
            home.findViewById<TabLayout>(R.id.activity_islands_tab_layout).getTabAt(1)!!.select()
            AppDriver.waitFor(Duration.ofSeconds(1))

            val texts = AppDriver.visibleTexts(home.window.decorView)
            assertTrue(texts.toString(), texts.containsAll(listOf("Alpha Beach", "Beta Beach")))
            assertTrue(server.log.contains("GET www.surfcams.example/api/v1/cams/ -> 200"))
        }
    }
}
