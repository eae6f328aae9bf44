/*
 * Describes one checklist item of a report: its health flag, priority, image link and a nested
 * list of ReportCheckListDetail entries. Gson fills it from JSON, and it moves between Android
 * components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them. The nested list is rebuilt through ReportCheckListDetail's own
 * creator.
 */
package com.ir.vtap.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
@Keep
class ReportCheckList() : Parcelable {
    @SerializedName("id")
    var id: String? = null
    @SerializedName("name")
    var name: String? = null
    @SerializedName("description")
    var description: String? = null
    /**
     * isHealthy defaults to null, so an unknown state stays apart from false.
     */
    @SerializedName("isHealthy")
    var isHealthy: Boolean? = null
    @SerializedName("priority")
    var priority: Int? = 0
    @SerializedName("imgLink")
    var imgLink: String? = null
    /**
     * The JSON key details fills this list. It starts as an empty mutable list, but Gson or the
     * parcel can replace it with null.
     */
    @SerializedName("details")
    var reportCheckListDetail: List<ReportCheckListDetail>? = mutableListOf()

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        name = parcel.readString()
        description = parcel.readString()
        // readValue restores null when writeValue stored null, so an unknown health state does not
        // turn into false.
        isHealthy = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        priority = parcel.readValue(Int::class.java.classLoader) as? Int
        imgLink = parcel.readString()
        // createTypedArrayList takes ReportCheckListDetail's companion as its creator, so that
        // type must supply a matching Parcelable creator. A null list written by writeTypedList
        // reads back as null.
        reportCheckListDetail = parcel.createTypedArrayList(ReportCheckListDetail)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeValue(isHealthy)
        parcel.writeValue(priority)
        parcel.writeString(imgLink)
        parcel.writeTypedList(reportCheckListDetail)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportCheckList> {
        override fun createFromParcel(parcel: Parcel): ReportCheckList {
            return ReportCheckList(parcel)
        }

        override fun newArray(size: Int): Array<ReportCheckList?> {
            return arrayOfNulls(size)
        }
    }
}
