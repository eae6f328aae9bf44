package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
class DrivercheckListImageSet {
    /**
     * ImageId alone may be null; the other fields start empty.
     */
    @c_2("ImageId")
    var ImageId: String? = null

    @c_2("Image")
    var Image: String = ""

    @c_2("Description")
    var Description: String = ""

    @c_2("TechnicalRequestChecklistId")
    var TechnicalRequestChecklistId: String = ""
}
