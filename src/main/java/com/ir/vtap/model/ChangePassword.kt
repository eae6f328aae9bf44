/*
 * Gson request body carrying username, new password and code under the JSON keys userName,
 * newPassword and code.
 */
package com.ir.vtap.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class ChangePassword {
    @SerializedName("userName")
    var username: String? = null

    @SerializedName("newPassword")
    var newpassword: String? = null

    @SerializedName("code")
    var code: String? = null
}
