/*
 * Describes one setting as Gson parses it: a numeric id, a name, a description, an icon and a
 * Boolean value, each of them nullable.
 */
package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class Setting {

    @SerializedName("id")
    var id: Int? = 0


    @SerializedName("name")
    var name: String? = ""


    @SerializedName("description")
    var description: String? = ""


    @SerializedName("icon")
    var icon: String? = ""


    @SerializedName("value")
    var value: Boolean? = false
}
