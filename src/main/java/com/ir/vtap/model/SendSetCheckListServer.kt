/*
 * Request body that submits checklist items for one vtapId together with the device position as
 * latitude and longitude.
 */
package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SendSetCheckListServer {
    @SerializedName("latitude")var latitude: Double = 0.0
    @SerializedName("longitude")var longitude: Double = 0.0
    @SerializedName("vtapChecklist")var vtapChecklist: List<VtapChecklistItem> = listOf()
    @SerializedName("vtapId")var vtapId: String = ""
}
