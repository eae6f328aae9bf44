package com.ir.vtap.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonKey

@Keep
class ChangePassword {
    @JsonKey("userName")
    var username: String? = null

    @JsonKey("newPassword")
    var newpassword: String? = null

    @JsonKey("code")
    var code: String? = null
}
