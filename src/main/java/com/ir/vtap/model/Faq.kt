package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
class Faq {
    @c_2("id")
    var id: String? = null

    @c_2("question")
    var question: String? = null

    @c_2("response")
    var response: String? = null

    /**
     * The c_2 value is capitalised, unlike the property name.
     */
    @c_2("TypeId")
    var typeId: String? = null
}
