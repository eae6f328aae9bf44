package com.ir.vtap.model

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName as c_2

@Keep
@Entity(tableName = "TrailerType")
class TrailerType {
    /**
     * Room does not generate this key, so each row's id must be set before insert.
     */
    @c_2("id")
    @PrimaryKey(autoGenerate = false)
    var id: String = ""

    @c_2("name")
    var name: String = ""

    @c_2("code")
    var code: Long = 0

    @c_2("maxWeight")
    var maxWeight: Int = 0

    @c_2("minWeight")
    var minWeight: Int = 0
}
