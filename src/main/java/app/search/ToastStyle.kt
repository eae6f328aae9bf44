/*
 * Toast styles; getName turns NO_INTERNET into "NO INTERNET" by swapping underscores for spaces.
 */
package app.search

enum class ToastStyle {
    SUCCESS,
    ERROR,
    WARNING,
    INFO,
    DELETE,
    NO_INTERNET,
    ;

    fun getName(): String {
        var typeName = name
        if (typeName.contains("_")) typeName = typeName.replace("_", " ")
        return typeName
    }
}
