/*
 * Room entity for the Menu table that also maps from JSON, where the JSON id key lands in type.
 */
package com.ir.vtap.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "Menu")
@Keep
class Menu {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "MenuId")
   var menuId: Long=0

    @SerializedName("name")
    @ColumnInfo(name = "name")
    var name:String?=null

    @SerializedName("id")
    @ColumnInfo(name = "id")
    var type:Int=0

    /**
     * It has no column or JSON annotation, so both Room and Gson use the field name remainCount.
     */
    var remainCount=0
}
