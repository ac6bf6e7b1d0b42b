/*
 * Gets the device location from the GPS and network providers and hands each fix to a
 * LocationResult callback. getLocation stores the callback, checks which providers are enabled,
 * registers a listener for each enabled provider, then at once reports the newer last known fix.
 * Setting receiveFurtherUpdates to false unregisters both listeners. The immediate report and both
 * listeners share one callback field, so a later getLocation call redirects all of them.
 */
package com.quadeza.app.services

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import com.quadeza.app.utility.hasLocationPermissions

class UserLocation {
    private var gpsEnabled = false
    private var networkEnabled = false
    private var locationManager: LocationManager? = null
    private var locationResult: LocationResult? = null

    /**
     * Setting this back to true does not re-register the listeners; a new getLocation call is
     * needed for that.
     */
    var receiveFurtherUpdates = true
        set(value) {
            field = value
            if (!value) {
                this.locationManager?.removeUpdates(this.locationListenerGps)
                this.locationManager?.removeUpdates(this.locationListenerNetwork)
            }
        }

    /**
     * Returns false only when neither provider is enabled. It returns true even when the
     * permission check fails, and in that case nothing is registered and the callback is never
     * called.
     */
    fun getLocation(context: Context, result: LocationResult): Boolean {
        //I use LocationResult callback class to pass location value from UserLocation to user code.
        locationResult = result
        // The system service is fetched once and reused on later calls.
        if (locationManager == null) (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).also { locationManager = it }

        //exceptions will be thrown if provider is not permitted.
        try {
            // If isProviderEnabled throws, the flag keeps its previous value, which is false on
            // the first call.
            gpsEnabled =
                if (locationManager == null) false else locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ignored: Exception) {
        }
        try {
            networkEnabled =
                if (locationManager == null) false else locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (ex: Exception) {
        }

        //don't start listeners if no provider is enabled
        if (!gpsEnabled && !networkEnabled) return false

        //get last known location (if any)
        if (hasLocationPermissions(context)) {
            if (gpsEnabled) {
                try {
                    // A minimum time of 0 and a minimum distance of 0 ask for every update the
                    // provider produces. A SecurityException just skips this provider.
                    locationManager?.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0F, locationListenerGps)
                }
                catch (e: SecurityException) {}
            }

            if (networkEnabled) {
                try {
                    locationManager?.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0F, locationListenerNetwork)
                }
                catch (e: SecurityException) {}
            }

            // Runs after the listeners are registered, so the caller can get a cached fix first
            // and then live fixes through the same callback.
            getLocation()
        }


        return true
    }

    /**
     * Picks the newer of the two cached fixes by their time field; on a tie the network fix wins,
     * so GPS time 1000 against network time 1000 reports the network fix. Exactly one gotLocation
     * call is made, with null when neither provider has a cached fix.
     */
    private fun getLocation() {
        var netLocation: Location? = null
        var gpsLocation: Location? = null

        if (gpsEnabled) {
            try {
                gpsLocation = locationManager?.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            }
            catch (e: SecurityException) {}
        }

        if (networkEnabled) {
            try {
                netLocation = locationManager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            }
            catch (e: SecurityException) {        }
        }

        //if there are both values
        if (gpsLocation != null && netLocation != null) {
            //if gps location is latest
            if (gpsLocation.time > netLocation.time) locationResult?.gotLocation(gpsLocation) else locationResult?.gotLocation(netLocation)
            return
        }

        //if only gps is not null, return gps value
        if (gpsLocation != null) {
            locationResult?.gotLocation(gpsLocation)
            return
        }

        //if only network is not null, return its value
        if (netLocation != null) {
            locationResult?.gotLocation(netLocation)
            return
        }

        //return null if location is not available
        locationResult?.gotLocation(null)
    }

    /**
     * gotLocation can run many times: once for the cached fix and again for each live update. Only
     * the cached lookup can pass null.
     */
    abstract class LocationResult {
        abstract fun gotLocation(location: Location?)
    }

    //gps listener.
    var locationListenerGps: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            // The !! relies on getLocation having set locationResult before it registered this
            // listener.
            locationResult!!.gotLocation(location)
        }
        // Provider state changes are ignored, so a provider turned off after registration is not
        // reported to the callback.
        override fun onProviderDisabled(provider: String) {}
        override fun onProviderEnabled(provider: String) {}
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
    }
    //network listener.
    var locationListenerNetwork: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            locationResult!!.gotLocation(location)
        }
        override fun onProviderDisabled(provider: String) {}
        override fun onProviderEnabled(provider: String) {}
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
    }
}
