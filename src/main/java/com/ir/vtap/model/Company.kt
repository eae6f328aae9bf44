package com.ir.vtap.model

import androidx.annotation.Keep
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName as c_2

@Keep
class Company {
    /**
     * Unlike the other fields here, number carries no c_2 annotation.
     */
    @PrimaryKey
    var number: Int = 0

    @c_2("type")
    var type: Int = 0

    @c_2("id")
    var id: String? = ""

    @c_2("name")
    var name: String? = ""
}
