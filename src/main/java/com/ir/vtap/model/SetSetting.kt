/*
 * Request body that sets one setting, identified by settingId, to a Boolean value.
 */
package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SetSetting {
    @SerializedName("settingId") var settingId:String? = null
    @SerializedName("value") var value : Boolean? = false
}
