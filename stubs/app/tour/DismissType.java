// Stands in for the tour tooltip's dismiss type (not served).
package app.tour;

public enum DismissType {
    anywhere
}
