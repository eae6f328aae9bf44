/*
 * Holds a user's profile as mutable, mostly nullable properties that Gson fills from the JSON keys
 * named in each @SerializedName.
 */
package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
@Keep
class UserInfo {
    @SerializedName("firstName")
    var firstName: String? = null

    @SerializedName("lastName")
    var lastName: String? = null

    @SerializedName("companyName")
    var companyName: String? = null

    /**
     * Filled from the JSON key "username".
     */
    @SerializedName("username")
    var nationalCode: String? = null

    @SerializedName("activityTypeName")
    var activityTypeName: String? = null

    /**
     * Defaults to true, so unless a payload sets this key, the user is taken to have a profile
     * picture.
     */
    @SerializedName("hasProfilePic")
    var hasProfilePicture: Boolean? = true

    @SerializedName("profilePicLink")
    var profilePictureLink: String? = null

    @SerializedName("certificateNumber")
    var licenceNo: String? = null

    @SerializedName("phoneNumber")
    var phonenumber: String? = null

    /**
     * The only non-nullable field; it defaults to false.
     */
    @SerializedName("activity")
    var activity: Boolean = false
}
