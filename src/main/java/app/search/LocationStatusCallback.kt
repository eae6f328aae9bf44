/*
 * Receives every status LocationTracker reports, including failures found before any fix is asked
 * for.
 */
package app.search

import android.location.Location

interface LocationStatusCallback {
    /** [location] is set only with [LocationStatus.Available] and [LocationStatus.IsMock]. */
    fun onLocationStatus(locationStatus: LocationStatus, location: Location?)
}
