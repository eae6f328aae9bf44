/*
 * Pairs a phone number with a username under the phoneNumber and username JSON keys; both default
 * to null.
 */
package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class MobileVerification {
    @SerializedName("phoneNumber")
    var phoneNumber: String? = null

    @SerializedName("username")
    var username: String? = null
}
