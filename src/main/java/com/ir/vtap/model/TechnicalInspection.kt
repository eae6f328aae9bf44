/*
 * Holds one technical inspection record that Gson fills from JSON by the SerializedName keys and
 * that Android can pass between components as a Parcelable. The setters are private, so outside
 * code can only read these fields; they are written by deserialization or by the parcel
 * constructor. The parcel constructor and writeToParcel must handle the same seven values in the
 * same order and types (string, int, then five strings). The question and response fields are not
 * part of the parcel.
 */
package com.ir.vtap.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

@Serializable
class TechnicalInspection() : Parcelable {
    @SerializedName("id")
    var id: String = ""
        private set

    @SerializedName("finalStatus")
    var finalStatus: Int = 0
        private set

    @SerializedName("finalStatusTitle")
    var finalStatusTitle: String = ""
        private set

    @SerializedName("submitDate")
    var submitDate: String = ""
        private set

    @SerializedName("inspectionDate")
    var inspectionDate: String? = ""
        private set

    @SerializedName("technicalManagerName")
    var technicalManagerName: String = ""
        private set

    @SerializedName("companyName")
    var companyName: String? = ""
        private set

    // Read by the own-vehicle screen's binding.
    var question: String? = null
    var response: String? = null

    /**
     * Reads values in the exact order writeToParcel writes them, so question and response come
     * back null after a round trip.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString().toString()
        finalStatus = parcel.readInt()
        finalStatusTitle = parcel.readString().toString()
        submitDate = parcel.readString().toString()
        inspectionDate = parcel.readString()
        technicalManagerName = parcel.readString().toString()
        companyName = parcel.readString()
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any field added here must be read at the same position in the parcel constructor, or later
     * values shift.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(finalStatus)
        parcel.writeString(finalStatusTitle)
        parcel.writeString(submitDate)
        parcel.writeString(inspectionDate)
        parcel.writeString(technicalManagerName)
        parcel.writeString(companyName)
    }

    /**
     * Android looks up a static CREATOR to rebuild instances, and newArray hands back a
     * null-filled array of the given size.
     */
    companion object CREATOR : Parcelable.Creator<TechnicalInspection> {
        override fun createFromParcel(parcel: Parcel): TechnicalInspection {
            return TechnicalInspection(parcel)
        }

        override fun newArray(size: Int): Array<TechnicalInspection?> {
            return arrayOfNulls(size)
        }
    }
}
