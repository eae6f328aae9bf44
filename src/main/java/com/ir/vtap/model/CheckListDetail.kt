/*
 * Holds one checklist item read from JSON, with wire names set by SerializedName, plus the
 * errorImage and error counter fields that carry per-item error state. The Parcelable support
 * writes nothing and reads nothing. An instance sent through a Parcel comes back from CREATOR as a
 * fresh default object, with every field reset.
 */
package com.ir.vtap.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName
import app.model.CheckState

/**
 * Only the fields carrying SerializedName differ from the errorImage and error counters below, which have no
 * such annotation.
 */
@Serializable
@Keep
class CheckListDetail() : Parcelable {
    @SerializedName("id")
    val id: String = ""

    @SerializedName("coreImgLink")
    var coreImageLink: String? = ""

    @SerializedName("imgUploadedByTM")
    var uploadedByTm: Boolean? = false

    @SerializedName("imgLink")
    var imgLink: String = ""

    @SerializedName("isHealthy")
    var isHealthy: Boolean = false

    @SerializedName("name")
    val name: String = ""

    /**
     * Only this class can assign priority in Kotlin code, because the setter is private. Other
     * callers can only read it.
     */
    @SerializedName("priority")
    var priority: Int = 0
        private set

    @SerializedName("description")
    val description: String = ""

    @SerializedName("maxImageCount")
    var maxImageCount: Int = 0
        private set

    /**
     * Starts at CheckState.Default until something marks the item otherwise.
     */
    var errorImage: CheckState = CheckState.Default

    var errorMinImageItem: Int = 0

    var errorImageUpload: Int = 0

    var errorMessage: String = ""

    // Nothing is read from the parcel; a default instance is created.
    constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheckListDetail> {
        override fun createFromParcel(parcel: Parcel): CheckListDetail {
            return CheckListDetail(parcel)
        }

        /**
         * Gives back an array of nulls of the requested size, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<CheckListDetail?> {
            return arrayOfNulls(size)
        }
    }
}
