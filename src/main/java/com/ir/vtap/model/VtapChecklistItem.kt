/*
 * Holds a check-list answer for Gson, which fills these mutable fields by reflection; @Keep stops
 * shrinking tools from renaming or removing them.
 */
package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class VtapChecklistItem {

    @SerializedName("isHealthy")
    var isHealthy: Boolean = false

    @SerializedName("description")
    var description: String? = ""

    @SerializedName("details")
    var details: MutableList<DetailsItem> = mutableListOf()

    @SerializedName("id")
    var id: String = ""
}
