/*
 * Models one check-list entry that can be decoded by either Gson or kotlinx.serialization, with
 * client-only state added for the check-list rows to read. The constructor fields carry the server
 * values, and any absent key falls back to an empty string, zero or false. The mutable error
 * fields and checklistState hold on-screen progress and validation, and the read-only aliases
 * expose them to the row bindings.
 */
package com.ir.vtap.model

import android.os.Parcel
import android.os.Parcelable
import app.model.CheckState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Gson reads the SerializedName keys and kotlinx.serialization reads the SerialName ones, so
 * coreImgLink comes from "coreImgLink" under Gson but from "coreImageLink" under kotlinx, and
 * uploadedByTM comes from "imgUploadedByTM" versus "uploadedByTm".
 */
@Serializable
class VtapCheckLists(

    @SerializedName("id")
    val id: String = "",
    @SerializedName("checkListId")
    val checkListId: String = "",
    @SerializedName("isHealthy")
    var isHealthy: Boolean = false,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("isImage")
    val isImage: Boolean = false,
    @SerializedName("imgLink")
    val imgLink: String = "",
    @SerializedName("coreImgLink")
    @SerialName("coreImageLink")
    val coreImgLink: String? = "",
    @SerializedName("imgUploadedByTM")
    @SerialName("uploadedByTm")
    val uploadedByTM: Boolean? = false,
    @SerializedName("isRequired")
    val isRequired: Boolean = false,
    @SerializedName("priority")
    val priority: Int = 0,
    @SerializedName("detailCount")
    val detailCount: Int = 0,
    @SerializedName("maxImageCount")
    val maxImageCount: Int=0,
    @SerializedName("details")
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
    /**
     * -1 marks an unanswered item: a checklistState of -1 gives false, while any other value, such
     * as 0, counts as completed.
     */
    val isCompleted get() = checklistState != -1
    val title get() = name
    val kind get() = code
    val number get() = priority
    val errorTitle get() = errorText
    val selectedValue get() = checklistState
    val isOk get() = isHealthy

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds a Parcelable's creator through the static CREATOR field, which this named
     * companion object supplies.
     */
    companion object CREATOR : Parcelable.Creator<VtapCheckLists> {
        override fun createFromParcel(parcel: Parcel): VtapCheckLists {
            return VtapCheckLists(parcel)
        }

        override fun newArray(size: Int): Array<VtapCheckLists?> {
            return arrayOfNulls(size)
        }
    }
}
