package app.util

/** The smart-card number in a search text (Latin or Persian digits, any spacing), or null when it has none. */
fun String.normalizeSmartNumber(): Int? = filter { it.isDigit() }.map { it.digitToInt() }.joinToString("").toIntOrNull()
