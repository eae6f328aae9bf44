/*
 * Gson maps JSON keys onto this company record, and @Keep stops code shrinking from removing or
 * renaming it.
 */
package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class TiCompany {
    @SerializedName("id")
    var id: Int = 0

    @SerializedName("tiCompanyName")
    var tiCompanyName: String = ""

    @SerializedName("active")
    var active: Boolean = false
}
