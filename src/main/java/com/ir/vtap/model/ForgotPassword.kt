/*
 * Carries the username a forgot-password request sends; null until set.
 */
package com.ir.vtap.model

import androidx.annotation.Keep

@Keep
class ForgotPassword {
    var username: String? = null
}
