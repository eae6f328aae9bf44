/*
 * Gson fills this update notice from JSON, writing the read-only vals by reflection.
 */
package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class UpdateApp {
    @SerializedName("id")
    val id: Int? = 0

    @SerializedName("version")
    val version: String = ""

    @SerializedName("comment")
    val comment: String = ""

    @SerializedName("address")
    val address: String = ""

    @SerializedName("required")
    val required: Boolean? = false

    /**
     * The setter is private, so only deserialization sets this flag.
     */
    @SerializedName("equalVersions")
    var equalVersions = false
        private set

}
