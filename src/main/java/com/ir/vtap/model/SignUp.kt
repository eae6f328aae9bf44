/*
 * Sign-up request body holding the activity type, phone number, names, password and institution,
 * each written under the Gson key in its annotation.
 */
package com.ir.vtap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SignUp {
    @SerializedName("activityType")var activityType: Int = 0
    @SerializedName("phoneNumber")var phoneNumber: String? = null
    @SerializedName("firstName")var firstName: String? = null
    @SerializedName("lastName")var lastname: String? = null
    @SerializedName("password")var password: String? = null
    /**
     * This property is written under the JSON key userName.
     */
    @SerializedName("userName")var nationalCode: String? = null
    @SerializedName("educationalInstitutionId")var educationalInstitutionId: String = ""
}
