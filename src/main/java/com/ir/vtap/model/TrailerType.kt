/*
 * Gson fills this trailer type from JSON, and Room stores it as a row of the TrailerType table.
 */
package com.ir.vtap.model

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Keep
@Entity(tableName = "TrailerType")
class TrailerType {
    /**
     * Keys are not generated, so the id that comes in the JSON is the row key.
     */
    @SerializedName("id")
    @PrimaryKey(autoGenerate = false)
    var id: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("code")
    var code: Long = 0

    @SerializedName("maxWeight")
    var maxWeight: Int = 0

    @SerializedName("minWeight")
    var minWeight: Int = 0
}
