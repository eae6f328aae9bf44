/*
 * Reports an image upload's progress and result. Start shows an animated loading overlay; failure
 * and error show the message in a snackbar and remove the overlay. On success it closes the
 * confirm sheet, deletes the original capture when deleteImageAfterSend is on, appends the
 * returned image to the position's list in the shared sheet, and may clear the item's image error
 * state.
 */
package app.adapter

import android.content.DialogInterface
import android.net.Uri
import android.view.View
import app.callback.ApiCallback
import app.model.CheckState
import app.res.StringIds
import app.search.AppSettings
import app.search.FeedbackNotifier
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.ImageCheckList
import com.ir.vtap.model.VtapCheckLists

class UploadResponseCallback(
    private val view: View,
    private val dialog: DialogInterface,
    private val adapter: CheckListAdapter,
    private val uri: Uri,
    private val position: Int,
    private val lists: VtapCheckLists
) : ApiCallback<BaseResponse<ImageCheckList>> {

    override fun onStart() {
        FeedbackNotifier.showLoadingWithAnimation(
            view.rootView,
            adapter.frActivity.getString(StringIds.uploadingImage),
            "upload.json"
        )
    }

    override fun onFailure(response: BaseResponse<ImageCheckList>?) {
        FeedbackNotifier.showSnackbarIn(
            adapter.frActivity,
            response?.message,
            view
        )

        FeedbackNotifier.removeLoading(view.rootView)
    }

    override fun onError(e: Throwable?) {
        FeedbackNotifier.showSnackbarIn(
            adapter.frActivity,
            e?.message,
            view
        )

        FeedbackNotifier.removeLoading(view.rootView)
    }

    override fun onSuccess(response: BaseResponse<ImageCheckList>?) {
        FeedbackNotifier.removeLoading(view.rootView)
        // dialog is the confirm sheet from showUploadConfirm.
        dialog.dismiss()
        val appSettings = AppSettings.getInstance(adapter.frActivity)
        if (appSettings != null && appSettings.deleteImageAfterSend) {
            adapter.deleteMediaUri(adapter.launcher, uri)
        }

        FeedbackNotifier.showSuccess(
            adapter.frActivity,
            adapter.frActivity.getString(StringIds.imageUploaded),
            adapter.detailDialog.getContentView()
        )

        // Takes the image adapter kept under position and reattaches it, so the shared sheet shows
        // the list the new image is added to.
        adapter.imageAdapter = adapter.imageAdapterMap[position]
        adapter.detailCheckListView.recyclerView.adapter = adapter.imageAdapterMap[position]
        // Expects a successful response to carry the created image; a null data throws.
        adapter.imageAdapter!!.checkLists.add(response?.data!!)
        adapter.imageAdapter!!.notifyItemInserted(adapter.imageAdapter!!.checkLists.size - 1)
        // Example: with errorImageUpload at 2 and errorMinImageItem at 3, this upload counts 3,
        // resets the item to Default and refreshes its row.
        if (lists.errorImage == CheckState.CountImage && ++lists.errorImageUpload == lists.errorMinImageItem) {
            lists.errorImage = CheckState.Default
            adapter.notifyItemChanged(position)
        }
    }
}
