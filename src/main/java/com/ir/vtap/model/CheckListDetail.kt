package com.ir.vtap.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName as c_2
import app.model.CheckState

/**
 * Only the fields carrying c_2 differ from the errorImage and error counters below, which have no
 * such annotation.
 */
@Serializable
@Keep
class CheckListDetail() : Parcelable {
    @c_2("id")
    val id: String = ""

    @c_2("coreImgLink")
    var coreImageLink: String? = ""

    @c_2("imgUploadedByTM")
    var uploadedByTm: Boolean? = false

    @c_2("imgLink")
    var imgLink: String = ""

    @c_2("isHealthy")
    var isHealthy: Boolean = false

    @c_2("name")
    val name: String = ""

    /**
     * The setter is private, so code outside this class can read priority but not assign it.
     */
    @c_2("priority")
    var priority: Int = 0
        private set

    @c_2("description")
    val description: String = ""

    /**
     * As with priority, only code inside this class can assign maxImageCount.
     */
    @c_2("maxImageCount")
    var maxImageCount: Int = 0
        private set

    var errorImage: CheckState = CheckState.Default

    var errorMinImageItem: Int = 0

    var errorImageUpload: Int = 0

    var errorMessage: String = ""

    // Nothing is read from the parcel; a default instance is created.
    constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheckListDetail> {
        override fun createFromParcel(parcel: Parcel): CheckListDetail {
            return CheckListDetail(parcel)
        }

        /**
         * Every slot starts null until filled.
         */
        override fun newArray(size: Int): Array<CheckListDetail?> {
            return arrayOfNulls(size)
        }
    }
}
