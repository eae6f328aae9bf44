/*
 * Trip roles; Passenger has id 2 even though it is declared before Loading, which has id 1.
 */
package app.search

enum class TripRole constructor(var id: Int) {
    Passenger(2),
    Loading(1)
}
