/*
 * Carries a sign-in's username and password, both null until set.
 */
package com.ir.vtap.model

import androidx.annotation.Keep

@Keep
class SignIn {
    var username: String? = null
    var password: String? = null
}
