package com.ir.vtap.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName as JsonKey

@Entity(tableName = "Menu")
@Keep
class Menu {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "MenuId")
   var menuId: Long=0

    @JsonKey("name")
    @ColumnInfo(name = "name")
    var name:String?=null

    @JsonKey("id")
    @ColumnInfo(name = "id")
    var type:Int=0

    var remainCount=0
}
