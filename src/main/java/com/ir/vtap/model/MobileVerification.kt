package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
class MobileVerification {
    /**
     * Both start null, so unset fields reach the serializer as null.
     */
    @JsonKey("phoneNumber")
    var phoneNumber: String? = null

    @JsonKey("username")
    var username: String? = null
}
