/*
 * Answers one location request at a time. checkLocationStatus checks the fine-location grant and
 * whether GPS is on. requestLocation either reports that failure at once or asks the fused
 * provider for a single high-accuracy fix, then reports the result through the callback. The
 * active LocationCallback is kept in updates, so a new request, a result or a loss of availability
 * removes it first; stopLocationUpdates also ends a pending request for the owner.
 */
package app.search

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

/**
 * Reads one location fix from the fused provider and reports it with its status; a fix from a
 * mock provider is reported as [LocationStatus.IsMock].
 */
class LocationTracker(private val activity: Activity) {
    private val client = LocationServices.getFusedLocationProviderClient(activity)
    /**
     * Holds the one registered callback, or null when nothing is pending; every path that ends a
     * request clears it.
     */
    private var updates: LocationCallback? = null

    fun checkLocationStatus(): LocationStatus {
        val granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Permission is checked before GPS, so a denied permission reports NotPermission even when
        // GPS is off.
        return when {
            !granted -> LocationStatus.NotPermission
            !manager.isProviderEnabled(LocationManager.GPS_PROVIDER) -> LocationStatus.GpsOff
            else -> LocationStatus.Available
        }
    }

    fun getStatus() = checkLocationStatus()

    @SuppressLint("MissingPermission")
    fun requestLocation(callback: LocationStatusCallback) {
        val status = checkLocationStatus()
        // Failures found here are reported synchronously on the caller's thread with a null
        // location, and nothing is registered.
        if (status != LocationStatus.Available) {
            callback.onLocationStatus(status, null)
            return
        }
        // Removes any earlier pending request, so only one callback ever answers for this tracker.
        stopLocationUpdates()
        // The interval is 1000 ms, but setMaxUpdates(1) makes the provider deliver one fix and
        // then stop.
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000).setMaxUpdates(1).build()
        val locationCallback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                // Unregistering before reporting lets the callback start a new request without
                // that new request being removed right afterwards.
                stopLocationUpdates()
                val location = result.lastLocation
                callback.onLocationStatus(
                    when {
                        location == null -> LocationStatus.GpsOnButNotFound
                        isMock(location) -> LocationStatus.IsMock
                        else -> LocationStatus.Available
                    },
                    location
                )
            }

            override fun onLocationAvailability(availability: LocationAvailability) {
                // Only a loss of availability is reported; when location is available, the request
                // keeps waiting for its fix.
                if (!availability.isLocationAvailable) {
                    stopLocationUpdates()
                    callback.onLocationStatus(LocationStatus.NotAvailable, null)
                }
            }
        }
        updates = locationCallback
        // Results are delivered on the main looper, so the callback runs on the main thread.
        client.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
    }

    fun stopLocationUpdates() {
        updates?.let { client.removeLocationUpdates(it) }
        updates = null
    }

    @Suppress("DEPRECATION")
    private fun isMock(location: Location) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) location.isMock else location.isFromMockProvider
}
