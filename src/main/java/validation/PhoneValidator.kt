/*
 * Compiles the pattern once and tests whether a whole phone string, not just part of it, matches.
 */
package validation

class PhoneValidator(pattern: String) {
    private val regex = Regex(pattern)

    fun matches(phone: String): Boolean = regex.matches(phone)
}
