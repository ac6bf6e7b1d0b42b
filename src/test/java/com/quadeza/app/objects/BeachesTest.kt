package com.quadeza.app.objects

import com.android.volley.NetworkDispatcher
import com.quadeza.app.AppDriver
import com.quadeza.app.TestServer
import com.quadeza.app.services.WebServices
import com.quadeza.app.shared_preferences.SharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import java.time.Duration

/**
 * Beaches schedules its weather refresh once, when first touched, on a main looper that Robolectric
 * empties after each test: the refresh test runs first by name.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class BeachesTest {

    private val beaches = listOf(TestServer.beach(1, "Populo"), TestServer.beach(2, "Mosteiros"))

    private fun requests(server: TestServer, path: String) = server.log.lines().count { it.contains("GET https://www.surfcams.example$path ") }

    @Test
    fun afterLoadingTheWeatherIsRefreshedEveryFiveMinutes() {
        TestServer(beaches).use {
            AppDriver.startProcess()
            Beaches.getBeaches(AppDriver.app)
            AppDriver.waitFor(Duration.ofSeconds(1))
        }
        assertEquals(listOf("23", "23"), Beaches.beaches.map { it.weather!!.temperature })

        TestServer(beaches, weather = TestServer.WEATHER.replace("\"tempactual\": \"23.4\"", "\"tempactual\": \"31.0\"")).use { server ->
            AppDriver.waitFor(Duration.ofMillis(300))
            assertEquals(0, requests(server, "/api/v1/beaches_weather/"))
            AppDriver.idleMainFor(Duration.ofMinutes(5))
            AppDriver.waitFor(Duration.ofSeconds(1))
            assertEquals(1, requests(server, "/api/v1/beaches_weather/"))
        }
        assertEquals(listOf("31", "31"), Beaches.beaches.map { it.weather!!.temperature })
    }

    @Test
    fun beachesComeFromTheCacheForItsTimeThenFromTheServer() {
        TestServer(beaches).use { server ->
            AppDriver.startProcess()
            Beaches.getBeaches(AppDriver.app)
            AppDriver.waitFor(Duration.ofSeconds(1))
            Beaches.getBeaches(AppDriver.app)
            AppDriver.waitFor(Duration.ofSeconds(1))
            assertEquals(1, requests(server, "/api/v1/cams/"))

            // stored 84 600 s (23.5 h) ago: too old
            SharedPreferences(AppDriver.app).beachesDataTimestamp = System.currentTimeMillis() - 84_600_001
            Beaches.getBeaches(AppDriver.app)
            AppDriver.waitFor(Duration.ofSeconds(1))
            assertEquals(2, requests(server, "/api/v1/cams/"))
            assertEquals(listOf("Populo", "Mosteiros"), Beaches.beaches.map { it.name })
        }
    }

    @Test
    fun loadsThatAnswerAreNotTimedOutAndShareTheirThreads() {
        var timedOut = false
        Beaches.addOnRequestTimedOut("test") { timedOut = true }
        TestServer(beaches).use {
            AppDriver.startProcess()
            Beaches.getBeaches(AppDriver.app)
            AppDriver.waitFor(Duration.ofSeconds(1))
            AppDriver.idleMainFor(Duration.ofSeconds(20))
            assertFalse(timedOut)

            val dispatchers = { Thread.getAllStackTraces().keys.count { it is NetworkDispatcher && it.isAlive } }
            WebServices.getCams(AppDriver.app, {}, {})
            val threads = dispatchers()
            WebServices.getCams(AppDriver.app, {}, {})
            AppDriver.waitFor(Duration.ofSeconds(1))
            assertEquals(threads, dispatchers())
        }
        Beaches.removeOnRequestTimedOut("test")
    }
}
