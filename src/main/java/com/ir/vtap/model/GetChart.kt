package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
class GetChart {
    /**
     * Both dates start null; nothing here checks that fromDate precedes endDate.
     */
    @JsonKey("fromDate")
    var fromDate: String?=null

    @JsonKey("endDate")
    var endDate: String?=null

}
