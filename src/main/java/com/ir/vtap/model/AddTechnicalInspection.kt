package com.ir.vtap.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.util.ArrayList

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class AddTechnicalInspection() : Parcelable {

    //region CompanyId
    @SerializedName("activeTICompanyId")
    var activeTICompanyId: Int = 0
    //endregion

    //region CompanyName
    @SerializedName("activeTICompanyName")
    var activeTICompanyName: String = ""
        set(value) {
            field = value
        }
    //endregion

    //region History
    @SerializedName("technicalInspectionsHistory")
    var historyTi: java.util.ArrayList<TechnicalInspection> = java.util.ArrayList()
    //endregion

    //region Current
    @SerializedName("currentTechnicalInspection")
    var currentTi: TechnicalInspection = TechnicalInspection()
    //endregion

    //region smartcard
    @Expose
    var smartCardNumber: Int? = 0
    //endregion

    //region shamarePlaque
    @Expose
    var plateNoFirst: Int? = 0
    @Expose
    var plateSecond: Int? = 0
    @Expose
    var plateSerialNo: Int? = 0
    //endregion

    //region constructor
    constructor(parcel: Parcel) : this() {
        // Reads must follow writeToParcel's order exactly: id, name, then current inspection.
        // History and the @Expose fields are not parcelled, so a recreated object holds their
        // defaults.
        activeTICompanyId = parcel.readInt()
        activeTICompanyName = parcel.readString().toString()
        // writeToParcel always writes a non-null currentTi, so the assertion holds for parcels it
        // produced.
        currentTi = parcel.readParcelable(TechnicalInspection::class.java.classLoader)!!
    }
    //endregion

    companion object CREATOR : Parcelable.Creator<AddTechnicalInspection> {
        override fun createFromParcel(parcelIn: Parcel): AddTechnicalInspection {
            return AddTechnicalInspection(parcelIn)
        }

        override fun newArray(size: Int): Array<AddTechnicalInspection?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only these three fields cross the parcel. Keep this order in step with the Parcel
     * constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(activeTICompanyId)
        dest.writeString(activeTICompanyName)
        dest.writeParcelable(currentTi, flags)
    }
}
