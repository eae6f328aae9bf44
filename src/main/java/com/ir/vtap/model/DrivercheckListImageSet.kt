/*
 * A Gson-mapped image entry: an optional ImageId, an Image string, a Description and a
 * TechnicalRequestChecklistId. The JSON names are capitalised like the properties.
 */
package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class DrivercheckListImageSet {
    @SerializedName("ImageId")
    var ImageId: String? = null

    @SerializedName("Image")
    var Image: String = ""

    @SerializedName("Description")
    var Description: String = ""

    @SerializedName("TechnicalRequestChecklistId")
    var TechnicalRequestChecklistId: String = ""
}
