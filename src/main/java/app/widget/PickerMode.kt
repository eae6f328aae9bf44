/*
 * Single reports one day; Range collects two taps into an ordered start and end.
 */
package app.widget

enum class PickerMode {
    Single,
    Range
}
