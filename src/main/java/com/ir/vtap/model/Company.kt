package com.ir.vtap.model

import androidx.annotation.Keep
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Keep
class Company {
    /**
     * Unlike the other fields here, number carries no SerializedName annotation.
     */
    @PrimaryKey
    var number: Int = 0

    @SerializedName("type")
    var type: Int = 0

    @SerializedName("id")
    var id: String? = ""

    @SerializedName("name")
    var name: String? = ""
}
