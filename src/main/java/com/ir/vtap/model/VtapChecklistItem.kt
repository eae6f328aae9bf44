package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Keeps code shrinking from removing or renaming this class and members.
 */
@Keep
class VtapChecklistItem {

    @c_2("isHealthy")
    var isHealthy: Boolean = false

    @c_2("description")
    var description: String? = ""

    @c_2("details")
    var details: MutableList<DetailsItem> = mutableListOf()

    @c_2("id")
    var id: String = ""
}
