package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
class RefreshToken {
    @JsonKey("refreshToken")
    var refreshToken: String? = null

    /**
     * Sent under JSON key token; defaults to empty, unlike refreshToken.
     */
    @JsonKey("token")
    var tokenUser: String? = ""
}
