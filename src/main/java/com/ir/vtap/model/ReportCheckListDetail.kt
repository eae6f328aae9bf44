/*
 * Holds one checklist entry of a report, mapped from JSON through Gson keys, marked for kotlinx
 * serialization, and passed between Android components as a Parcelable. The Parcel constructor
 * rebuilds an instance by reading fields in the order writeToParcel writes them. The CREATOR
 * companion routes unparceling through that constructor.
 */
package com.ir.vtap.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
class ReportCheckListDetail() : Parcelable {

    @SerializedName("id")
    private var id: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("description")
    private var description: String? = null

    @SerializedName("imgLink")
    var imgLink: String? = null

    @SerializedName("isHealthy")
    private var isHealthy: Boolean? = null

    @SerializedName("priority")
    private var priority: Int? = 0

    // Selection state; not written to the parcel
    var itemSelected: Boolean = false

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        name = parcel.readString()
        description = parcel.readString()
        imgLink = parcel.readString()
        // Nullable boxed values go through readValue and writeValue, so a null isHealthy or
        // priority comes back as null rather than a default.
        isHealthy = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        priority = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    /**
     * The write order must match the read order in the Parcel constructor, because a field added
     * or moved on one side only shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(imgLink)
        parcel.writeValue(isHealthy)
        parcel.writeValue(priority)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportCheckListDetail> {
        override fun createFromParcel(parcel: Parcel): ReportCheckListDetail {
            return ReportCheckListDetail(parcel)
        }

        override fun newArray(size: Int): Array<ReportCheckListDetail?> {
            return arrayOfNulls(size)
        }
    }
}
