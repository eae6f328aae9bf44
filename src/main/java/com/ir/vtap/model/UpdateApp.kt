package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
class UpdateApp {
    @c_2("id")
    val id: Int? = 0

    @c_2("version")
    val version: String = ""

    @c_2("comment")
    val comment: String = ""

    @c_2("address")
    val address: String = ""

    @c_2("required")
    val required: Boolean? = false

    /**
     * The setter is private, so code outside this class can only read this flag.
     */
    @c_2("equalVersions")
    var equalVersions = false
        private set

}
