package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
class DetailsItem {
    @c_2("description")
    var description: String? = ""

    @c_2("id")
    var id: String? = ""

    /**
     * Null and false are distinct values; callers need to handle both.
     */
    @c_2("isHealthy")
    var isHealthy: Boolean? = false
}
