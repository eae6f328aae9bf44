/*
 * Holds one vehicle check-list record that Gson fills from JSON through the @SerializedName keys
 * and that Android can pass between components as a Parcelable. The parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, and CREATOR rebuilds instances through
 * that constructor. Nullable numbers travel through writeValue and readValue, so a null survives
 * the round trip.
 */
package com.ir.vtap.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

import com.google.gson.annotations.SerializedName

@Serializable
@Keep
class CheckList() : Parcelable {
   /**
    * The JSON key is "id" while the property is vtapId, so JSON lookups must use the annotation
    * value, not the property name.
    */
   @SerializedName("id")
   var vtapId: String? = ""

   @SerializedName("finalStatus")
   var finalStatus: Int? = 0

   @SerializedName("plateNo")
   var plateNo: Int? = 0

   @SerializedName("companyName")
   var companyName: String? = ""

   @SerializedName("submitDate")
   var submitDate: String? = ""

   @SerializedName("technicalManagerId")
   var technicalManagerId: String? = ""

   @SerializedName("dtapId")
   var dtapId: String? = null

   @SerializedName("traceCode")
   var traceCode: String? = null

   @SerializedName("vehicleCardNo")
   var vehicleCardNo: Int? = 0

   @SerializedName("companyId")
   var companyId: String? = ""

   @SerializedName("plateSerial")
   var plateSerial: Int? = 0

   /**
    * Starts as an empty list, so a fresh instance never holds a null list here.
    */
   @SerializedName("vtapCheckLists")
   var vtapCheckLists: MutableList<VtapCheckLists> = arrayListOf()

   @SerializedName("driverName")
   var driverName: String? = null

   @SerializedName("expireDate")
   var expireDate: String? = ""

   @SerializedName("step")
   var step: Int? = 0

   @SerializedName("vehicleId")
   var vehicleId: String? = ""

   @SerializedName("technicalManagerName")
   var technicalManagerName: String? = null

   @SerializedName("driverNationalCode")
   var driverNationalCode: String? = null

   @SerializedName("longitude")
   var longitude: Double? = 0.0

   @SerializedName("latitude")
   var latitude: Double? = 0.0

   /**
    * Each read must match writeToParcel in position and method; moving one line shifts every later
    * field onto the wrong bytes.
    */
   constructor(parcel: Parcel) : this() {
      vtapId = parcel.readString()
      // readValue returns a boxed Int or null, and the safe cast keeps null when null was written.
      finalStatus = parcel.readValue(Int::class.java.classLoader) as? Int
      plateNo = parcel.readValue(Int::class.java.classLoader) as? Int
      companyName = parcel.readString()
      submitDate = parcel.readString()
      technicalManagerId = parcel.readString()
      dtapId = parcel.readString()
      traceCode = parcel.readString()
      vehicleCardNo = parcel.readValue(Int::class.java.classLoader) as? Int
      companyId = parcel.readString()
      plateSerial = parcel.readValue(Int::class.java.classLoader) as? Int
      // writeTypedList always receives this non-null list, so for parcels written by this class
      // the !! does not throw.
      vtapCheckLists = parcel.createTypedArrayList(VtapCheckLists.CREATOR)!!
      driverName = parcel.readString()
      expireDate = parcel.readString()
      step = parcel.readValue(Int::class.java.classLoader) as? Int
      vehicleId = parcel.readString()
      technicalManagerName = parcel.readString()
      driverNationalCode = parcel.readString()
      longitude = parcel.readValue(Double::class.java.classLoader) as? Double
      latitude = parcel.readValue(Double::class.java.classLoader) as? Double

   }

   /**
    * Strings use writeString and boxed numbers use writeValue, which stores a type tag so
    * readValue can restore null.
    */
   override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(vtapId)
      parcel.writeValue(finalStatus)
      parcel.writeValue(plateNo)
      parcel.writeString(companyName)
      parcel.writeString(submitDate)
      parcel.writeString(technicalManagerId)
      parcel.writeString(dtapId)
      parcel.writeString(traceCode)
      parcel.writeValue(vehicleCardNo)
      parcel.writeString(companyId)
      parcel.writeValue(plateSerial)
      parcel.writeTypedList(vtapCheckLists)
      parcel.writeString(driverName)
      parcel.writeString(expireDate)
      parcel.writeValue(step)
      parcel.writeString(vehicleId)
      parcel.writeString(technicalManagerName)
      parcel.writeString(driverNationalCode)
      parcel.writeValue(longitude)
      parcel.writeValue(latitude)
   }

   /**
    * Zero means the parcel carries no file descriptors.
    */
   override fun describeContents(): Int {
      return 0
   }

   companion object CREATOR : Parcelable.Creator<CheckList> {
      override fun createFromParcel(parcel: Parcel): CheckList {
         return CheckList(parcel)
      }

      /**
       * Returns an array of the given size with every slot null.
       */
      override fun newArray(size: Int): Array<CheckList?> {
         return arrayOfNulls(size)
      }
   }
}
