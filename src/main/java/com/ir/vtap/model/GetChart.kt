/*
 * Carries a date range under the fromDate and endDate JSON keys; both stay null unless set.
 */
package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GetChart {
    @SerializedName("fromDate")
    var fromDate: String?=null

    @SerializedName("endDate")
    var endDate: String?=null

}
