/*
 * Plain holder for a slider image's name and image URL.
 */
package com.ir.vtap.model

import androidx.annotation.Keep

@Keep
class SliderItemImage {
    var name:String = ""
    var imageUrl:String = ""
}
