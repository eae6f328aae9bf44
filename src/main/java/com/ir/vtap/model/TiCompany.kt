package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
class TiCompany {
    @c_2("id")
    var id: Int = 0

    @c_2("tiCompanyName")
    var tiCompanyName: String = ""

    @c_2("active")
    var active: Boolean = false
}
