/*
 * Holds the current and minimum image counts for the detail named by detailId. Both counts default
 * to 0.
 */
package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ErrorDetailCheckList {
    @SerializedName("currentImagesCount")
    var currentImagesCount: Int = 0

    @SerializedName("minImagesCount")
    var minImagesCount: Int = 0

    @SerializedName("detailId")
    var detailId: String = ""
}
