/*
 * Carries a refresh token and a token, where the token JSON key maps to tokenUser.
 */
package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class RefreshToken {
    @SerializedName("refreshToken")
    var refreshToken: String? = null

    @SerializedName("token")
    var tokenUser: String? = ""
}
