/*
 * Runs the launch screen. It starts anonymous sign-in, ad configuration and a beaches fetch, then
 * routes either to onboarding or to the home screen. First-time users go to onboarding, and its
 * result callback opens home. For returning users, two triggers compete to open home: the fetch
 * callback and a delayed timer. Whichever fires first opens home and finishes the activity, and
 * the other then sees isFinishing and stops. A pending location-permission request, tracked in
 * requestedPermissions, holds both triggers back until the permission result arrives.
 */
package com.quadeza.app.activities

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import com.quadeza.app.R
import com.quadeza.app.application.Application
import com.quadeza.app.firebase.FirebaseAuthentication
import com.quadeza.app.objects.AdvertisementObject
import com.quadeza.app.objects.Beaches
import com.quadeza.app.objects.Codes
import com.quadeza.app.settings.Constants
import com.quadeza.app.shared_preferences.SharedPreferences
import com.quadeza.app.utility.hasLocationPermissions
import com.quadeza.app.utility.requestLocationPermissions
import com.quadeza.app.utility.toMillis

class SplashActivity: Activity() {

    private lateinit var app: Application
    /**
     * Set while the location prompt is open. Both navigation triggers return early while it is
     * true, so home is not opened over the permission dialog.
     */
    private var requestedPermissions = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_splash)

        this.setViews()
    }

    private fun setViews() {
        this.app = this.application as Application

        val authentication = FirebaseAuthentication(this)
        authentication.signInAnonymously(this.app)

        this.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        AdvertisementObject.getAdsConfig(this)

        val storage = SharedPreferences(this)
        // First-time users get no navigation from the beaches fetch. Home is opened only after
        // onboarding returns with request code OPEN_ON_BOARDING_ACTIVITY.
        if(storage.bIsFirstTime) {
            Beaches.getBeaches(this)

            this.handleFirstTimeUsers()
        } else {

            if(!hasLocationPermissions(this)) {
                requestLocationPermissions(this)
                this.requestedPermissions = true
            }

            Beaches.getBeaches(this) {
                if (this.isFinishing || this.isDestroyed || requestedPermissions) {
                    return@getBeaches
                }

                this.navigateToHomeActivity()
            }

            this.callMainActivityWithDelay()
        }
    }

    // region onboarding navigation helpers
    private fun handleFirstTimeUsers() {
        this.startActivityForResult(Intent(this, OnBoardingActivity::class.java), Codes.RequestCodes.OPEN_ON_BOARDING_ACTIVITY)
    }
    // endregion

    private fun callMainActivityWithDelay() {
        Handler().postDelayed({

            if (this.isFinishing || this.isDestroyed || requestedPermissions) {
                return@postDelayed
            }

            this.navigateToHomeActivity()
        }, Constants.splashScreenMaxDuration.toMillis())
    }

    // region default navigation
    private fun navigateToHomeActivity() {
        // Takes the last path segment of the launching intent's URI as the slug, so a path of /a/b
        // yields "b". With no URI data or no segments, the extra is null.
        val slug = this.intent.data?.pathSegments?.lastOrNull()
        startActivity(Intent(this, MainActivity::class.java).putExtra("slug", slug))
        this.finish()
    }
    // endregion

    // region callback methods
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Any resultCode from onboarding, including a cancel, leads to home.
            Codes.RequestCodes.OPEN_ON_BOARDING_ACTIVITY -> {
                this.navigateToHomeActivity()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            Codes.RequestCodes.REQUEST_LOCATION_PERMISSIONS -> {
                this.requestedPermissions = false

                // If the fetch has already finished, its callback returned early because the flag
                // was set, so home must be opened here. Otherwise the flag is now cleared, and the
                // fetch callback or the timer will navigate later.
                if(!Beaches.isRequestOnGoing()) {
                    this.navigateToHomeActivity()
                }

                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    (this.application as Application).getLocation()
                }

            }
        }
    }
    // endregion
}
