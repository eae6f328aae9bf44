package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field starts null until assigned.
 */
@Keep
class CheckSms {
    @c_2("code")
    var code: String? = null

    @c_2("fcmID")
    var fcm: String? = null

    @c_2("phoneNumber")
    var phoneNumber: String? = null

    @c_2("userName")
    var userName: String? = null
}
