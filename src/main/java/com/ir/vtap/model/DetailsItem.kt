/*
 * A Gson-mapped item with id, description and a health flag. Strings default to empty and
 * isHealthy to false.
 */
package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class DetailsItem {
    @SerializedName("description")
    var description: String? = ""

    @SerializedName("id")
    var id: String? = ""

    @SerializedName("isHealthy")
    var isHealthy: Boolean? = false
}
