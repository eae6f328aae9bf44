package com.ir.vtap.model

import android.os.Parcel
import android.os.Parcelable
import app.model.CheckState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * For kotlinx serialization, keys are the property names except coreImgLink, read and written as
 * "coreImageLink", and uploadedByTM, as "uploadedByTm".
 */
@Serializable
class VtapCheckLists(

    @c_2("id")
    val id: String = "",
    @c_2("checkListId")
    val checkListId: String = "",
    @c_2("isHealthy")
    var isHealthy: Boolean = false,
    @c_2("description")
    var description: String? = null,
    @c_2("code")
    val code: Int = 0,
    @c_2("name")
    val name: String = "",
    @c_2("isImage")
    val isImage: Boolean = false,
    @c_2("imgLink")
    val imgLink: String = "",
    @c_2("coreImgLink")
    @SerialName("coreImageLink")
    val coreImgLink: String? = "",
    @c_2("imgUploadedByTM")
    @SerialName("uploadedByTm")
    val uploadedByTM: Boolean? = false,
    @c_2("isRequired")
    val isRequired: Boolean = false,
    @c_2("priority")
    val priority: Int = 0,
    @c_2("detailCount")
    val detailCount: Int = 0,
    @c_2("maxImageCount")
    val maxImageCount: Int=0,
    @c_2("details")
    var details: List<CheckListDetail>? = emptyList(),

    //Custom Variable
    var checklistState: Int = -1,
    var errorImage: CheckState = CheckState.Default,
    var errorMinImageItem: Int = 0,
    var errorImageUpload: Int = 0,
    var errorMessage: String = "",
    var errorText: String? = null,


    ) : Parcelable {
    constructor(parcel: Parcel) : this() {}

    // The names the check-list row bindings read.
    val checkState get() = errorImage
    val isCompleted get() = checklistState != -1
    val title get() = name
    val kind get() = code
    val number get() = priority
    val errorTitle get() = errorText
    val selectedValue get() = checklistState
    val isOk get() = isHealthy

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VtapCheckLists> {
        override fun createFromParcel(parcel: Parcel): VtapCheckLists {
            return VtapCheckLists(parcel)
        }

        override fun newArray(size: Int): Array<VtapCheckLists?> {
            return arrayOfNulls(size)
        }
    }
}
