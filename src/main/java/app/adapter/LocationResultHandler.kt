/*
 * Turns a location result into the image upload. On Available it builds a multipart request from
 * the compressed imageFile plus the item's checkListId, the coordinates and the shared sheet's
 * description text, then passes it to CheckListAdapter.uploadImage. Mock, unavailable and every
 * other status remove the loading overlay and show a snackbar, so no upload happens.
 */
package app.adapter

import android.content.DialogInterface
import android.location.Location
import android.view.View
import androidx.camera.core.ImageCapture
import app.api.ApiClient
import app.res.StringIds
import app.search.AppUtils
import app.search.FeedbackNotifier
import app.search.LocationStatus
import app.search.LocationStatusCallback
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.ImageCheckList
import com.ir.vtap.model.VtapCheckLists
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call

class LocationResultHandler(
    private val view: View,
    private val lists: VtapCheckLists,
    private val adapter: CheckListAdapter,
    private val results: ImageCapture.OutputFileResults,
    private val dialog: DialogInterface,
    private val position: Int
) : LocationStatusCallback {

    override fun onLocationStatus(locationStatus: LocationStatus, location: Location?) {
        when (locationStatus) {
            LocationStatus.Available -> {
                FeedbackNotifier.removeLoading(view.rootView)

                // The map keys become the multipart field names next to the File part.
                val partMap: MutableMap<String, RequestBody> = mutableMapOf()
                val checklistId = AppUtils.createTextRequestBody(lists.checkListId)
                val checkListDescription =
                    AppUtils.createTextRequestBody(adapter.detailCheckListView.descriptionView?.text.toString())
                // An Available status is expected to carry a location; a null location throws
                // here.
                val latitude = AppUtils.createTextRequestBody(location!!.latitude.toString())
                val longitude = AppUtils.createTextRequestBody(location.longitude.toString())

                partMap["ChecklistId"] = checklistId
                partMap["Latitude"] = latitude
                partMap["Longitude"] = longitude
                partMap["Description"] = checkListDescription

                // The compressed file set in sendImageToServer before the location request began.
                val fileName = adapter.imageFile!!.name
                val partFile = MultipartBody.Part.createFormData(
                    "File",
                    fileName,
                    adapter.imageFile!!.asRequestBody(
                        "image/jpeg".toMediaTypeOrNull()
                    )
                )

                val call: Call<BaseResponse<ImageCheckList>> =
                    ApiClient.uploadImage(partFile, partMap)

                // savedUri is passed on so the upload callback can delete the original capture.
                adapter.uploadImage(call, results.savedUri!!, view, dialog, position, lists)
            }

            // A mock location blocks the upload.
            LocationStatus.IsMock -> {
                FeedbackNotifier.removeLoading(view.rootView)
                FeedbackNotifier.showSnackbar(
                    adapter.frActivity,
                    adapter.frActivity.getString(StringIds.mockLocationMessage)
                )
            }

            LocationStatus.NotAvailable, LocationStatus.GpsOnButNotFound -> {
                FeedbackNotifier.removeLoading(view.rootView)
                FeedbackNotifier.showSnackbar(
                    adapter.frActivity,
                    adapter.frActivity.getString(StringIds.locationNotFoundMessage)
                )
            }

            else -> {
                FeedbackNotifier.removeLoading(view.rootView)
                FeedbackNotifier.showSnackbar(
                    adapter.frActivity,
                    adapter.frActivity.getString(StringIds.locationNotFoundMessage)
                )
            }
        }
    }
}
