/*
 * Pairs a CheckList with a vtapId and a number, read from JSON through Gson and passed between
 * Android components as a Parcelable.
 */
package com.ir.vtap.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SetCheckListLocal() : Parcelable {
    /**
     * Not parceled, so an instance recreated through CREATOR has a null checkList even when the
     * original held one.
     */
    @SerializedName("checkList") var checkList:CheckList? = null
    @SerializedName("vtapId") var vtapId : String? = null
    var number: Int = 0

    // Only number and vtapId travel through the parcel
    constructor(parcel: Parcel) : this() {
        number = parcel.readInt()
        vtapId = parcel.readString()
    }

    /**
     * Writes number before vtapId, and the Parcel constructor must read them in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(number)
        parcel.writeString(vtapId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SetCheckListLocal> {
        override fun createFromParcel(parcel: Parcel): SetCheckListLocal {
            return SetCheckListLocal(parcel)
        }

        override fun newArray(size: Int): Array<SetCheckListLocal?> {
            return arrayOfNulls(size)
        }
    }
}
