/*
 * Describes one checklist image with its coordinates and ids. Only the constructor fields count in
 * equals, hashCode and copy, so the bitmap and driver flag are ignored there.
 */
package com.ir.vtap.model

import android.graphics.Bitmap
import androidx.annotation.Keep

@Keep
data class ImageCheckList (
    val link: String? = "",
    val code: String = "",
    val latitude: Double = 0.0,
    var detailId: String = "",
    val description: String? = "",
    var vtapChecklistId: String = "",
    val coreCode: String? = "",
    val longitude: Double = 0.0,
){
    @Transient // not part of the JSON; Gson skips it
    var imageBitmap: Bitmap? = null
    var isSentByDriver:Boolean = false
}
