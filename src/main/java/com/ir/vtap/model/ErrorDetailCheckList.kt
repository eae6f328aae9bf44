package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
class ErrorDetailCheckList {
    /**
     * Both counts start at 0, so a new instance has equal counts.
     */
    @c_2("currentImagesCount")
    var currentImagesCount: Int = 0

    @c_2("minImagesCount")
    var minImagesCount: Int = 0

    @c_2("detailId")
    var detailId: String = ""
}
