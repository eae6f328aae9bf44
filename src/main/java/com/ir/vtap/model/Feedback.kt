/*
 * Holds one feedback record that Gson fills from the listed JSON keys and that Android can pass
 * between components as a Parcelable. The parcel constructor and writeToParcel move the six fields
 * in one fixed order, and CREATOR rebuilds each instance through that constructor.
 */
package com.ir.vtap.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
class Feedback() : Parcelable {
    @SerializedName("dateCreation")
    var dateCreation: String? = ""

    @SerializedName("id")
    var id: String? = ""

    @SerializedName("status")
    var status: Int = 0

    @SerializedName("title")
    var title: String? = ""

    @SerializedName("typeId")
    var typeId: Int = 0

    @SerializedName("typeName")
    var typeName: String? = ""

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field in only one of the two places shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        dateCreation = parcel.readString()
        id = parcel.readString()
        status = parcel.readInt()
        title = parcel.readString()
        typeId = parcel.readInt()
        typeName = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dateCreation)
        parcel.writeString(id)
        parcel.writeInt(status)
        parcel.writeString(title)
        parcel.writeInt(typeId)
        parcel.writeString(typeName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Feedback> {
        override fun createFromParcel(parcel: Parcel): Feedback {
            return Feedback(parcel)
        }

        override fun newArray(size: Int): Array<Feedback?> {
            return arrayOfNulls(size)
        }
    }
}
