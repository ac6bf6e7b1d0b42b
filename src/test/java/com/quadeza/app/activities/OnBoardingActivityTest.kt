/*
 * Exercises the onboarding pager under Robolectric: its five slides and which of skip, back, next
 * and done show on each. It also covers the location permission request, the header sizing and the
 * result the activity finishes with, and whether slide content survives recreation. Tests start a
 * first-run process through AppDriver, build OnBoardingActivity, click views and let the pager
 * settle with AppDriver.waitFor. The shown helper reduces the four button ids to those currently
 * visible, so each page's button set is compared exactly.
 */
package com.quadeza.app.activities

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.card.MaterialCardView
import com.quadeza.app.AppDriver
import com.quadeza.app.R
import com.quadeza.app.shared_preferences.SharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OnBoardingActivityTest {

    /**
     * The result keeps this fixed id order, so expected lists must use the same order.
     */
    private fun shown(onboarding: OnBoardingActivity) = listOf(R.id.skip, R.id.back, R.id.next, R.id.done)
        .filter { onboarding.findViewById<View>(it).visibility == View.VISIBLE }

    @Test
    fun fiveSlidesWithTheirButtonsAskForLocationAndTheLastCloses() {
        // With location not granted, the activity is expected to request ACCESS_FINE_LOCATION,
        // read back through the shadow's last request.
        AppDriver.startProcess(firstRun = true, locationGranted = false)
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        AppDriver.waitFor(Duration.ofMillis(300))
        assertTrue(shadowOf(onboarding).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        val pager = onboarding.findViewById<ViewPager>(R.id.view_pager)
        assertEquals(5, pager.adapter!!.count)
        assertEquals(listOf(R.id.skip), shown(onboarding))
        // the header was sized after layout
        assertTrue(onboarding.findViewById<View>(R.id.activity_on_boarding_header_container).layoutParams.height > 0)

        // the first slide's button moves on
        onboarding.findViewById<View>(R.id.fragment_on_boarding_1_button).performClick()
        AppDriver.waitFor(Duration.ofMillis(300))
        assertEquals(1, pager.currentItem)
        assertEquals(listOf(R.id.back, R.id.next), shown(onboarding))
        assertEquals(onboarding.getColor(R.color.colorPrimary), onboarding.findViewById<MaterialCardView>(R.id.next).cardBackgroundColor.defaultColor)
        // Net moves of +1, +1, -1, +1, +1 from page 1 end on page 4, the last of the five.
        onboarding.findViewById<View>(R.id.next).performClick()
        onboarding.findViewById<View>(R.id.next).performClick()
        onboarding.findViewById<View>(R.id.back).performClick()
        onboarding.findViewById<View>(R.id.next).performClick()
        onboarding.findViewById<View>(R.id.next).performClick()
        AppDriver.waitFor(Duration.ofMillis(300))
        assertEquals(4, pager.currentItem)
        // On the last slide only back stays visible, because the slide's own button closes
        // onboarding.
        assertEquals(listOf(R.id.back), shown(onboarding))
        AppDriver.screenshot(onboarding, File("target/screens/onboarding-last.png"))

        // Several slide views can be attached to the pager at once, so the last slide is found by
        // its end title rather than by child index.
        val lastSlide = (0 until pager.childCount).map { pager.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.fragment_on_boarding_1_title)?.text == onboarding.getString(R.string.fragment_on_boarding_1_end_title) }
        lastSlide.findViewById<View>(R.id.fragment_on_boarding_1_button).performClick()
        assertTrue(onboarding.isFinishing)
        // Closing finishes with result code 7 and clears the first-run flag in preferences.
        assertEquals(7, shadowOf(onboarding).resultCode)
        assertFalse(SharedPreferences(onboarding).bIsFirstTime)
    }

    @Test
    fun slidesKeepTheirScreensWhenRecreated() {
        AppDriver.startProcess(firstRun = true)
        val controller = Robolectric.buildActivity(OnBoardingActivity::class.java).setup()
        // Jumping to the last page before recreation means restored fragments must bring back the
        // right screens.
        controller.get().findViewById<ViewPager>(R.id.view_pager).currentItem = 4
        AppDriver.waitFor(Duration.ofMillis(300))
        // recreate destroys and rebuilds the activity from saved state, so the pager's fragments
        // are restored rather than freshly created.
        controller.recreate()
        AppDriver.waitFor(Duration.ofMillis(300))

        val onboarding = controller.get()
        val pager = onboarding.findViewById<ViewPager>(R.id.view_pager)
        // A slide uses either the title id fragment_on_boarding_1_title or
        // fragment_on_boarding_2_title, so both are tried on each child.
        val titles = (0 until pager.childCount).map { pager.getChildAt(it) }
            .mapNotNull { (it.findViewById<TextView>(R.id.fragment_on_boarding_1_title) ?: it.findViewById(R.id.fragment_on_boarding_2_title)).text?.toString() }
        // The list itself is the failure message, showing which titles were present.
        assertTrue(titles.toString(), titles.containsAll(listOf(R.string.fragment_on_boarding_2_design_title, R.string.fragment_on_boarding_1_end_title).map { onboarding.getString(it) }))
    }
}
