/*
 * Holds one inspection report, filled from JSON by Gson through the declared keys and passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * fields in the same order, and that order is not the declaration order. CREATOR rebuilds
 * instances from that stream.
 */
package com.ir.vtap.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
@Keep
class Report() : Parcelable {
    @SerializedName("submitDate")
    var submitDate: String? = ""
    @SerializedName("inspectionDate")
    var inspectionDate: String? = ""
    @SerializedName("id")
    var id: String? = ""
    @SerializedName("companyName")
    var companyName: String? = ""
    /**
     * The JSON key plateNo fills vehiclePlate, so renaming the property leaves the key Gson reads
     * unchanged.
     */
    @SerializedName("plateNo")
    var vehiclePlate: Long? = -1
    @SerializedName("plateSerial")
    var plateSerial: Int? = 0
    @SerializedName("vehicleCardNo")
    var vehicleCardNo: String? = ""
    /**
     * status is non-nullable with a default of -1, so it goes through writeInt and readInt instead
     * of writeValue.
     */
    @SerializedName("finalStatus")
    var status: Int = -1
    @SerializedName("driverNationalCode")
    var driverNationalCode: String? = ""

    /**
     * generatePlate has no SerializedName, so Gson matches it by its own property name. It is
     * still carried across the parcel.
     */
    var generatePlate: String? = ""

    constructor(parcel: Parcel) : this() {
        // Reads must follow the exact order of writeToParcel; swapping any two shifts every later
        // field.
        submitDate = parcel.readString()
        id = parcel.readString()
        companyName = parcel.readString()
        // readValue returns null when writeValue stored null, so a null plate number stays null
        // here instead of returning to -1.
        vehiclePlate = parcel.readValue(Long::class.java.classLoader) as? Long
        plateSerial = parcel.readValue(Int::class.java.classLoader) as? Int
        vehicleCardNo = parcel.readString()
        status = parcel.readInt()
        driverNationalCode = parcel.readString()
        generatePlate = parcel.readString()
        // inspectionDate is read last because writeToParcel writes it last, even though it is
        // declared second.
        inspectionDate = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(submitDate)
        parcel.writeString(id)
        parcel.writeString(companyName)
        // writeValue tags each value with its type, so a null Long or Int survives the round trip,
        // which writeLong or writeInt could not do.
        parcel.writeValue(vehiclePlate)
        parcel.writeValue(plateSerial)
        parcel.writeString(vehicleCardNo)
        parcel.writeInt(status)
        parcel.writeString(driverNationalCode)
        parcel.writeString(generatePlate)
        parcel.writeString(inspectionDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Report> {
        override fun createFromParcel(parcel: Parcel): Report {
            return Report(parcel)
        }

        override fun newArray(size: Int): Array<Report?> {
            return arrayOfNulls(size)
        }
    }
}
