/*
 * Null-and-empty checks for text, arrays and arbitrary values; hasText, isPresent and
 * isNotEmpty(String) all run the same test.
 */
package app.util

object TextChecks {
    @JvmStatic
    fun hasText(text: String?): Boolean = !text.isNullOrEmpty()

    @JvmStatic
    fun isPresent(text: String?): Boolean = hasText(text)

    @JvmStatic
    fun isNotEmpty(text: String?): Boolean = hasText(text)

    fun isNotEmpty(items: Array<*>?): Boolean = !items.isNullOrEmpty()

    /**
     * Empty collections and char sequences count as no value, but any other non-null object counts
     * as present, even an empty array or map.
     */
    fun hasValue(value: Any?): Boolean = when (value) {
        null -> false
        is Collection<*> -> value.isNotEmpty()
        is CharSequence -> value.isNotEmpty()
        else -> true
    }
}
