/*
 * Runs an AppIntro2 pager with five fixed slides: a start slide, three content slides and an end
 * slide. On create it also asks for location permissions if they are missing, and once they are
 * granted it asks the Application for the location. After both the root and the header image have
 * been laid out, it scales the header, the logo and the pager's top margin to the root width. Each
 * slide change turns the new fragment into a 1-based currentIndex, which decides which footer
 * controls are shown.
 */
package com.quadeza.app.activities

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.github.paolorotolo.appintro.AppIntro2
import com.github.paolorotolo.appintro.AppIntroViewPager
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.quadeza.app.R
import com.quadeza.app.fragments.OnBoardingFragment1
import com.quadeza.app.fragments.OnBoardingFragment2
import com.quadeza.app.objects.Codes
import com.quadeza.app.shared_preferences.SharedPreferences
import com.quadeza.app.utility.Debug
import com.quadeza.app.utility.hasLocationPermissions
import com.quadeza.app.utility.requestLocationPermissions

/**
 * Five-slide onboarding. Closing it by any route clears the first-run flag and returns
 * CLOSE_ON_BOARDING_ACTIVITY.
 */
class OnBoardingActivity : AppIntro2() {

    /**
     * Kept in pager order, so indexOf in onSlideChanged gives the slide's position.
     */
    private val slides = mutableListOf<Fragment>()

    /**
     * The 1-based position of the shown slide, from 1 to 5; it is 0 before any change, or when the
     * fragment is not in slides.
     */
    private var currentIndex = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        slides.add(OnBoardingFragment1.newInstance(OnBoardingFragment1.ON_BOARDING_START))
        slides.add(OnBoardingFragment2.newInstance(OnBoardingFragment2.ON_BOARDING_NOTIFICATIONS))
        slides.add(OnBoardingFragment2.newInstance(OnBoardingFragment2.ON_BOARDING_INFO))
        slides.add(OnBoardingFragment2.newInstance(OnBoardingFragment2.ON_BOARDING_DESIGN))
        slides.add(OnBoardingFragment1.newInstance(OnBoardingFragment1.ON_BOARDING_END))

        slides.forEach {

            addSlide(it)
        }

        setIndicatorColor(ContextCompat.getColor(this, R.color.colorPrimaryLighter), ContextCompat.getColor(this, R.color.light_grey))

        // Deferred to posted callbacks because view widths are 0 until layout has run.
        awaitLayoutMeasurements()

        // The answer arrives in onRequestPermissionsResult below.
        if (!hasLocationPermissions(this))
            requestLocationPermissions(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_on_boarding


    // the header is resized only once both the root and the header image have been laid out
    private fun awaitLayoutMeasurements() {

        // Local flags captured by both posted runnables, which both run on the main thread.
        // Whichever runs second sees the other flag already set, so the calculation runs exactly
        // once.
        var rootMeasured = false
        var headerImageMeasured = false

        findViewById<RelativeLayout>(R.id.on_boarding_activity_root).post {
            rootMeasured = true
            if (headerImageMeasured)
                calculateLayoutAndSetNewMeasures()
        }

        findViewById<ImageView>(R.id.activity_on_boarding_header_image).post {
            headerImageMeasured = true
            if (rootMeasured)
                calculateLayoutAndSetNewMeasures()
        }
    }


    private fun calculateLayoutAndSetNewMeasures() {

        try {
            // The height scales linearly with the root width and works out to 520 * width / 850. A
            // root width of 850 gives 520, 1080 gives 660 and 1700 gives 1040; widths below 850
            // make the header smaller.
            val newHeight = (520f + (((findViewById<RelativeLayout>(R.id.on_boarding_activity_root).width - 850).toFloat() * 100f / 850f / 100f) * 520f)).toInt()

            findViewById<ImageView>(R.id.activity_on_boarding_header_image).layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newHeight)
            findViewById<FrameLayout>(R.id.activity_on_boarding_header_container).layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newHeight)
            // The logo box is half the header image's width as last laid out and half the new
            // height, centred in the header container.
            FrameLayout.LayoutParams(
                findViewById<ImageView>(R.id.activity_on_boarding_header_image).width / 2,
                newHeight / 2)
            .let {
                it.gravity = Gravity.CENTER
                findViewById<ImageView>(R.id.activity_on_boarding_header_logo).layoutParams = it
            }
            (findViewById<AppIntroViewPager>(R.id.view_pager).layoutParams as RelativeLayout.LayoutParams).topMargin = newHeight - (findViewById<ImageView>(R.id.activity_on_boarding_header_image).width * 100  / newHeight)
        } catch (exception: Exception) {

            Debug(this, "Failed to calculate Layout and set measurements in OnBoarding Activity")
        }
    }


    private fun handleOnSlideChanged() {

        // Index 1 is the first slide, where only skip shows, centred. Slides 2 to 4 show back and
        // next spaced apart, and 5, the end slide, hides next. done stays hidden in every case.
        when(currentIndex) {

            0 -> {}

            1 -> {

                findViewById<FlexboxLayout>(R.id.activity_on_boarding_footer).justifyContent = JustifyContent.CENTER
                findViewById<MaterialButton>(R.id.skip).visibility = View.VISIBLE
                findViewById<MaterialCardView>(R.id.back).visibility = View.GONE
                findViewById<MaterialCardView>(R.id.next).visibility = View.GONE
                findViewById<TextView>(R.id.done).visibility = View.GONE
            }

            2, 3, 4 -> {

                findViewById<FlexboxLayout>(R.id.activity_on_boarding_footer).justifyContent = JustifyContent.SPACE_BETWEEN
                findViewById<MaterialButton>(R.id.skip).visibility = View.GONE
                findViewById<MaterialCardView>(R.id.back).visibility = View.VISIBLE
                findViewById<MaterialCardView>(R.id.next).visibility = View.VISIBLE
                findViewById<TextView>(R.id.done).visibility = View.GONE
            }

            5 -> {

                findViewById<FlexboxLayout>(R.id.activity_on_boarding_footer).justifyContent = JustifyContent.SPACE_BETWEEN
                findViewById<MaterialButton>(R.id.skip).visibility = View.GONE
                findViewById<MaterialCardView>(R.id.back).visibility = View.VISIBLE
                findViewById<MaterialCardView>(R.id.next).visibility = View.GONE
                findViewById<TextView>(R.id.done).visibility = View.GONE
            }
        }
    }


    override fun onSlideChanged(oldFragment: Fragment?, newFragment: Fragment?) {
        super.onSlideChanged(oldFragment, newFragment)

        // indexOf returns -1 for a null or unknown fragment, giving 0, which the when in
        // handleOnSlideChanged ignores.
        currentIndex = (slides.indexOf(newFragment)) + 1
        handleOnSlideChanged()
    }


    override fun onSkipPressed(currentFragment: Fragment?) {

        closeOnBoarding()
    }


    override fun onDonePressed(currentFragment: Fragment?) {

        closeOnBoarding()
    }


    fun onStartPressed() {

        // Simulates a tap on the next card, so moving forward uses the pager's own next handling.
        findViewById<MaterialCardView>(R.id.next).callOnClick()
    }


    fun onEndPressed() {

        closeOnBoarding()
    }


    private fun closeOnBoarding() {

        // The flag and the result are both set before finish(), so the caller receives the result
        // code.
        SharedPreferences(this).bIsFirstTime = false
        setResult(Codes.ResultCodes.CLOSE_ON_BOARDING_ACTIVITY)
        finish()
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the first grant result is checked; a denial, or an empty result from a cancelled
        // request, does nothing.
        if (requestCode == Codes.RequestCodes.REQUEST_LOCATION_PERMISSIONS && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            (application as com.quadeza.app.application.Application).getLocation()
    }


}
