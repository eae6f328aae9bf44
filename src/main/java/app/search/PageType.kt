/*
 * Page kinds whose integer codes 0 to 4 follow declaration order.
 */
package app.search

enum class PageType constructor(var code: Int) {
    BeforeLoading (0),
    AfterLoading(1),
    Passenger(2),
    AddVehicle(3),
    Report(4)
}
