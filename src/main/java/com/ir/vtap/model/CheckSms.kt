/*
 * Carries a code, fcmID, phone number and user name under Gson names. Each field stays null until
 * it is set.
 */
package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CheckSms {
    @SerializedName("code")
    var code: String? = null

    @SerializedName("fcmID")
    var fcm: String? = null

    @SerializedName("phoneNumber")
    var phoneNumber: String? = null

    @SerializedName("userName")
    var userName: String? = null
}
