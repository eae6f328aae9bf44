/*
 * Gson model for one instruction item; @Keep stops the shrinker from renaming it, so the
 * @SerializedName keys still map onto these properties.
 */
package com.ir.dtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class Instruction {

    @SerializedName("format")
    var format: Int = 0

    @SerializedName("link")
    var linkAddress: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("description")
    var description: String? = ""

    @SerializedName("formatName")
    var formatName: String = ""
}
