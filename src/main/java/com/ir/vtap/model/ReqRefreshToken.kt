/*
 * Request body carrying a refresh token under the JSON key refreshToken.
 */
package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ReqRefreshToken {
    @SerializedName("refreshToken") var refreshToken:String? = null
}
