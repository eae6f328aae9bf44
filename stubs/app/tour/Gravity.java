// Stands in for the tour tooltip's gravity (not served).
package app.tour;

public enum Gravity {
    auto
}
