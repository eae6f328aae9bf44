/*
 * The outcomes LocationTracker reports; checkLocationStatus yields only the first three.
 */
package app.search

enum class LocationStatus {
    NotPermission,
    GpsOff,
    Available,
    IsMock,
    NotAvailable,
    GpsOnButNotFound
}
