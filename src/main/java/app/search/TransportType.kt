/*
 * Two transport kinds, carrying the codes 1 and 2 respectively.
 */
package app.search

enum class TransportType constructor(var code: Int){
    Cargo(1),
    Passenger(2)
}
