/*
 * Carries one value under the fcmID JSON key, null until set.
 */
package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class NewFcm {
    @SerializedName("fcmID")
    var fcmID: String? = null
}
