/*
 * Checks where SplashActivity routes at launch: MainActivity for a returning user,
 * OnBoardingActivity on a first run, and MainActivity only after the location answer when
 * permission is missing. It also loads beaches from a TestServer and stores the Firebase Messaging
 * token in the user's Firestore document. Time is advanced either by idling the main looper
 * directly or with AppDriver.waitFor. Navigation is read from the shadow's started-activity queue,
 * whose getters remove the intent they return.
 */
package com.quadeza.app.activities

import android.Manifest
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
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
import org.json.JSONObject
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun returningUserLaunchOpensHomeWithinTheFallbackTime() {
        AppDriver.startProcess()

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Idling 4 s runs any delayed start; home must have been started within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun launchLoadsTheServersBeachesAndHomeListsThem() {
        // Beta Beach is on island 3 and offline, yet both names must appear on the tab selected
        // below.
        TestServer(listOf(TestServer.beach(1, "Alpha Beach"), TestServer.beach(2, "Beta Beach", island = 3, online = false))).use { server ->
            AppDriver.startProcess()
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            AppDriver.waitFor(Duration.ofSeconds(2))

            // Home is built from the intent the splash actually started, with whatever extras it
            // set.
            val homeController = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
            val home = homeController.get()
            home.findViewById<TabLayout>(R.id.activity_islands_tab_layout).getTabAt(1)!!.select()
            AppDriver.waitFor(Duration.ofSeconds(1))

            val texts = AppDriver.visibleTexts(home.window.decorView)
            assertTrue(texts.toString(), texts.containsAll(listOf("Alpha Beach", "Beta Beach")))
            // The server log shows the cams list was requested and answered with 200, so the names
            // came from this server.
            assertTrue(server.log.contains("GET https://www.surfcams.example/api/v1/cams/ -> 200"))
            homeController.pause().stop().destroy()
        }
    }

    @Test
    fun signInStoresTheMessagingTokenForTheUser() {
        AppDriver.startProcess()
        // the messaging token as Firebase Messaging keeps it once the device has one, in its store
        // made with the process's first application
        val version = AppDriver.app.packageManager.getPackageInfo(AppDriver.app.packageName, 0).versionCode.toString()
        // Reflection reaches the static store field of FirebaseMessaging and then its
        // SharedPreferences, so the token is written straight into that store without a network
        // registration.
        val store = FirebaseMessaging::class.java.getDeclaredField("store").apply { isAccessible = true }.get(null)
        (store.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(store) as SharedPreferences).edit()
            .putString("|T|${AppDriver.app.getString(R.string.gcm_defaultSenderId)}|*", JSONObject(mapOf(
                "token" to "messaging-token", "appVersion" to version, "timestamp" to System.currentTimeMillis())).toString())
            .commit()

        Robolectric.buildActivity(SplashActivity::class.java).setup()
        AppDriver.waitFor(Duration.ofSeconds(1))

        var stored: Any? = null
        // The users document is keyed by the signed-in uid; the success listener runs
        // asynchronously, so the 100 ms wait lets it set stored.
        FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().currentUser!!.uid).get()
            .addOnSuccessListener { stored = it.data?.get("token") }
        AppDriver.waitFor(Duration.ofMillis(100))
        assertEquals("messaging-token", stored)
    }

    @Test
    fun withoutLocationTheSplashAsksAndOpensHomeOnlyAfterTheAnswer() {
        AppDriver.startProcess(locationGranted = false)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Five seconds of idling is longer than the returning-user case, yet nothing may be
        // started while the question is open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val asked = shadowOf(splash).lastRequestedPermission
        assertEquals(100, asked.requestCode)
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        assertEquals(null, shadowOf(splash).nextStartedActivity?.component)

        // The shadow app is granted the permissions first so later permission checks match the
        // GRANTED results passed in.
        shadowOf(AppDriver.app).grantPermissions(*asked.requestedPermissions)
        splash.onRequestPermissionsResult(100, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))

        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun firstRunShowsOnboardingWhoseClosingOpensHome() {
        AppDriver.startProcess(firstRun = true)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Onboarding is started for a result, so its intent comes from the for-result queue.
        val onboardingIntent = shadowOf(splash).nextStartedActivityForResult
        assertEquals(OnBoardingActivity::class.java.name, onboardingIntent.intent.component!!.className)
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, onboardingIntent.intent).setup().get()
        // Skip ends onboarding at once and sets the result code handed back below.
        onboarding.findViewById<View>(R.id.skip).performClick()

        // receiveResult delivers that code to the splash as if onboarding had returned.
        shadowOf(splash).receiveResult(onboardingIntent.intent, shadowOf(onboarding).resultCode, null)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
