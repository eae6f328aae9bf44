package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class Faq {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("question")
    var question: String? = null

    @SerializedName("response")
    var response: String? = null

    /**
     * The SerializedName value is capitalised, unlike the property name.
     */
    @SerializedName("TypeId")
    var typeId: String? = null
}
