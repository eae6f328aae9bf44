/*
 * Holds one vehicle record that Gson fills from the JSON keys named in each SerializedName, and
 * that Android can pass between components as a Parcel. The Parcel constructor reads fields in
 * exactly the order and types that writeToParcel writes them, so both lists must change together.
 * CREATOR rebuilds instances through that constructor.
 */
package com.ir.vtap.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

import com.google.gson.annotations.SerializedName

@Keep
@Serializable
class Vehicle() : Parcelable {
    /**
     * number, isFavorite and generatePlate carry no SerializedName, unlike the other fields.
     */
    var number: Int = 0
    @SerializedName("id")
    var id: String? = ""
    @SerializedName("driverName")
    var driverName: String? = ""
    @SerializedName("driverNationalCode")
    var driverNationalCode: String? = ""
    @SerializedName("traceCode")
    var traceCode: String? = ""
    @SerializedName("finalStatus")
    var finalStatus: Int? = -1
    @SerializedName("submitDate")
    var submitDate: String? = ""
    /**
     * The JSON key plateNo fills vehiclePlate.
     */
    @SerializedName("plateNo")
    var vehiclePlate: Long? = -1
    @SerializedName("plateSerial")
    var plateSerial: Int? = 0
    @SerializedName("vehicleCardNo")
    var vehicleCardNo: String? = ""
    @SerializedName("companyName")
    var companyName: String? = ""
    var isFavorite: Boolean = false
    var generatePlate: String? = ""

    constructor(parcel: Parcel) : this() {
        number = parcel.readInt()
        id = parcel.readString()
        driverName = parcel.readString()
        driverNationalCode = parcel.readString()
        traceCode = parcel.readString()
        // The nullable numbers use readValue and writeValue so that a null survives the round
        // trip; the safe cast also yields null if the stored value is not of the expected type.
        finalStatus = parcel.readValue(Int::class.java.classLoader) as? Int
        submitDate = parcel.readString()
        vehiclePlate = parcel.readValue(Long::class.java.classLoader) as? Long
        plateSerial = parcel.readValue(Int::class.java.classLoader) as? Int
        vehicleCardNo = parcel.readString()
        companyName = parcel.readString()
        // isFavorite travels as one byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        isFavorite = parcel.readByte() != 0.toByte()
        generatePlate = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(number)
        parcel.writeString(id)
        parcel.writeString(driverName)
        parcel.writeString(driverNationalCode)
        parcel.writeString(traceCode)
        parcel.writeValue(finalStatus)
        parcel.writeString(submitDate)
        parcel.writeValue(vehiclePlate)
        parcel.writeValue(plateSerial)
        parcel.writeString(vehicleCardNo)
        parcel.writeString(companyName)
        parcel.writeByte(if (isFavorite) 1 else 0)
        parcel.writeString(generatePlate)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that it becomes the static CREATOR field Android looks up
     * to rebuild a Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<Vehicle> {
        override fun createFromParcel(parcel: Parcel): Vehicle {
            return Vehicle(parcel)
        }

        override fun newArray(size: Int): Array<Vehicle?> {
            // Returns an array of the requested size with every slot null.
            return arrayOfNulls(size)
        }
    }
}
