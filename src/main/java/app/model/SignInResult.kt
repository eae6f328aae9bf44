/*
 * Holds a token string, which stays null until it is set.
 */
package app.model

import androidx.annotation.Keep

@Keep
class SignInResult {
    var token: String? = null
}
