/*
 * Shows a checklist's images in a RecyclerView and lets the user preview, upload and delete them.
 * Each bound row starts an async Coil load, and the decoded bitmap is stored in bitmapCache under
 * the row's adapter position. Preview and upload both read from that cache. Rows sent by the
 * driver can be uploaded: a duplicate check runs first, then uploadImageDTapSend writes a JPEG on
 * an IO coroutine, and buildUploadRequest sends it and appends the item the server returns. Other
 * rows can be deleted: showDeleteDialog builds the call and a confirmation sheet, and a confirmed
 * delete removes the row and shifts the cache so keys still match list positions.
 */
package app.adapter

import app.api.AppConfig
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.api.ApiClient
import app.base.BaseFragment
import app.databinding.ItemCheckListImageBinding
import app.dialog.ImagePreviewDialog
import app.callback.ApiCallback
import app.search.ApiCaller
import app.search.AppUtils
import app.search.FeedbackNotifier
import app.search.MessageSheet
import app.search.ToastStyle as MessageStyle
import app.search.ToastHelper
import app.store.UserProvider
import coil.ImageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.target.Target
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.ImageCheckList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import java.io.File
import java.io.FileOutputStream
import java.util.LinkedHashMap

/**
 * The view is the anchor for error and success messages, and its root view hosts the delete
 * loading overlay. withDetailId decides whether uploads carry a DetailId field. The fragment's
 * lifecycleScope drives both request callers.
 */
class CheckListImageAdapter(
    private val activity: FragmentActivity, private val view: View,
    private val withDetailId: Boolean,
    private val fragment: BaseFragment<*, *>
) : RecyclerView.Adapter<CheckListImageAdapter.ImageViewHolder>() {
    /**
     * The JvmName keeps the property getter from clashing on the JVM with the explicit
     * getCheckLists() below. The item at index 0 supplies the checklist id and detail id for every
     * upload, whichever row is sent.
     */
    @get:JvmName("imageCheckLists") val checkLists: MutableList<ImageCheckList> = ArrayList<ImageCheckList>()
    /**
     * Formatted into the delete confirmation title. It stays empty until setItemLabel is called.
     */
    private var itemLabel = ""
    override fun getItemCount(): Int {
        return checkLists.size
    }

    /**
     * Every bind starts a fresh network load for the row, even if a bitmap for this position is
     * already cached.
     */
    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.binding.setDetail(checkLists.get(position))
        loadImage(holder, checkLists.get(position))

        // A driver row offers upload and shows the badge; any other row offers only delete.
        if (checkLists.get(position).isSentByDriver) {
            holder.binding.liImageUpload.visibility = View.VISIBLE
            holder.binding.liDriverBadge.visibility = View.VISIBLE
            holder.binding.liImageDelete.visibility = View.GONE
        } else {
            holder.binding.liImageDelete.visibility = View.VISIBLE
            holder.binding.liDriverBadge.visibility = View.GONE
            holder.binding.liImageUpload.visibility = View.GONE
        }
        holder.binding.setAdapter(this)
        // Preview works only after the load for this position has cached a bitmap; until then a
        // retry toast is shown. holder.adapterPosition is read at click time, so the click follows
        // the row if it has moved since binding.
        holder.binding.liImage.setOnClickListener(View.OnClickListener { v: View? ->
            if (bitmapCache.get(holder.adapterPosition) != null) {
                showImagePreview(bitmapCache.get(holder.adapterPosition)!!)
            } else {
                ToastHelper.show(
                    activity,
                    activity.getString(R.string.error_retry_in_progress),
                    MessageStyle.INFO
                )
            }
        })

        // The button is hidden and the progress bar shown before any check, so every early exit
        // must show the button again and hide the progress bar.
        holder.binding.liImageUpload.setOnClickListener(View.OnClickListener {
            holder.binding.liImageUpload.visibility = View.GONE
            holder.binding.liImageProgressbar.visibility = View.VISIBLE

            if (bitmapCache.get(holder.adapterPosition) != null) {
                // Skip the upload when an item not sent by the driver already refers to this image's code
                for (i in checkLists.indices) {
                    if (!checkLists.get(i).isSentByDriver) {
                        if (checkLists.get(i).coreCode
                                != null
                        ) {
                            // Example: if this driver row has code "X" and another row not sent by
                            // the driver has coreCode "X", the image counts as already uploaded
                            // and an error is shown instead of a request.
                            if (checkLists.get(
                                    holder.adapterPosition
                                ).code
                                == checkLists.get(i).coreCode
                            ) {
                                holder.binding.liImageProgressbar.visibility = View.GONE
                                holder.binding.liImageUpload.setEnabled(true)
                                FeedbackNotifier.showError(
                                    activity,
                                    activity.getString(R.string.image_already_uploaded),
                                    view
                                )
                                holder.binding.liImageUpload.visibility = View.VISIBLE
                                return@OnClickListener
                            }
                        }
                    }
                }

                // The progress bar stays visible until the upload callback restores the button.
                uploadImageDTapSend(
                    checkLists.get(holder.adapterPosition),
                    holder.adapterPosition,
                    bitmapCache.get(holder.adapterPosition)!!,
                    holder.binding.liImageUpload,
                    holder.binding.liImageProgressbar
                )
            } else {
                // With no bitmap cached there is nothing to upload, so the image load is started
                // again.
                loadImage(holder, checkLists.get(holder.adapterPosition))
            }
        })
    }

    /**
     * attachToParent is false because the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding = ItemCheckListImageBinding.inflate(
            LayoutInflater.from(parent.getContext()),
            parent,
            false
        )
        return ImageViewHolder(binding)
    }

    /**
     * Holds the generated binding so the adapter can reach the row's views and data variables.
     */
    class ImageViewHolder(val binding: ItemCheckListImageBinding) : RecyclerView.ViewHolder(binding.getRoot())

    fun getCheckLists(): MutableList<ImageCheckList> {
        return checkLists
    }

    fun getActivity(): FragmentActivity {
        return activity
    }

    /**
     * Returns the live map itself, so changes made by callers act on the adapter's cache.
     */
    fun getBitmapCache(): MutableMap<Int, Bitmap> {
        return bitmapCache
    }

    fun getView(): View {
        return view
    }

    fun setItemLabel(label: String) {
        this.itemLabel = label
    }

    /**
     * Holds the most recently built delete sheet. showDeleteDialog replaces it on each call.
     */
    private var dialog: MessageSheet? = null

    /**
     * Keyed by adapter position, not by item. The delete path shifts keys so that key i stays the
     * bitmap of checkLists[i].
     */
    private val bitmapCache: MutableMap<Int, Bitmap> = LinkedHashMap<Int, Bitmap>()
    /**
     * Read once when the adapter is created, so a later token change is not picked up by this
     * adapter's image loads.
     */
    private val bearerToken: String = UserProvider.Companion.getInstance().getToken() ?: ""
    private val imageDialog: ImagePreviewDialog
    private val uploadRequester: ApiCaller<BaseResponse<ImageCheckList>>
    private val deleteRequester: ApiCaller<BaseResponse<Any>>

    /**
     * Both requesters are tied to the fragment's lifecycle scope. The preview dialog is built once
     * and reused for every preview.
     */
    init {
        this.uploadRequester = ApiCaller<BaseResponse<ImageCheckList>>(activity, fragment.lifecycleScope)
        this.deleteRequester = ApiCaller<BaseResponse<Any>>(activity, fragment.lifecycleScope)

        this.imageDialog = ImagePreviewDialog.Builder(activity)
            .build()
    }

    /**
     * The bitmap is set in both cases; a second call while the dialog is showing closes it.
     */
    fun showImagePreview(bitmap: Bitmap) {
        imageDialog.setImage(bitmap)
        if (!imageDialog.isShowing()) {
            imageDialog.show()
        } else {
            imageDialog.dismiss()
        }
    }

    /**
     * Only position is used to read description, coordinates and code from checkLists; checkList
     * and the views are passed on to buildUploadRequest.
     */
    fun uploadImageDTapSend(
        checkList: ImageCheckList,
        position: Int,
        bitmap: Bitmap,
        uploadBtn: ImageView,
        progressBar: ProgressBar
    ) {
        // Save the bitmap as a JPEG in the public Pictures folder, then upload that file
        CoroutineScope(Dispatchers.IO).launch {
            // mkdirs creates any missing parent folders as well.
            val saveDir: File =
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "VTAP")
            if (!saveDir.exists()) {
                saveDir.mkdirs()
            }

            // The millisecond timestamp gives each save its own file name.
            val fileName = "VTAPImage" + System.currentTimeMillis() + ".jpg"
            val file = File(saveDir, fileName)

            val stream = FileOutputStream(file)
            // Quality 100 is the maximum JPEG quality. The stream is flushed and closed before the
            // request is built, so the whole file is on disk when it is read for the upload.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            stream.flush()
            stream.close()
            // The request is built and executed from this IO coroutine.
            buildUploadRequest(file, checkList, position, uploadBtn, progressBar)
        }
    }

    /**
     * Chooses the base URL by whether the driver sent the image, then appends "/api" and the
     * item's link. For example, a link of "/files/7" becomes base + "/api/files/7".
     */
    private fun loadImage(holder: ImageViewHolder, checkList: ImageCheckList) {
        val imageUrl: String

        val baseUrl = AppConfig.url(if (checkList.isSentByDriver) "https://driver.example/service" else "https://checklist.example/service")
        imageUrl = baseUrl + "/api" + checkList.link

        val headers: Headers = Headers.Builder()
            .add("Authorization", "Bearer $bearerToken")
            .build()
        val hBuilder: ImageRequest.Builder = ImageRequest.Builder(activity)
            .data(imageUrl)
        // The bearer header is attached only to images not sent by the driver.
        if (!checkList.isSentByDriver) hBuilder.headers(headers)

        hBuilder.listener(object : ImageRequest.Listener {
            override fun onStart(request: ImageRequest) {
            }

            override fun onCancel(request: ImageRequest) {
            }

            override fun onError(request: ImageRequest, result: ErrorResult) {
            }

            override fun onSuccess(request: ImageRequest, result: SuccessResult) {
            }
        })

        // The target drives the row's UI. On success it shows the image, caches it under the
        // holder's current position, and swaps the loading animation for the preview marker.
        hBuilder.target(object : Target {
            override fun onSuccess(result: Drawable) {
                // A load that ends after its holder was rebound to another row is dropped.
                if (checkLists.getOrNull(holder.adapterPosition) !== checkList) return
                holder.binding.liImage.setImageBitmap(result.toBitmap())
                bitmapCache.put(
                    holder.adapterPosition,
                    result.toBitmap()
                )
                holder.binding.liImageLoading.stopAnimation()
                holder.binding.liImageLoading.visibility = View.GONE
                holder.binding.liImagePreview.visibility = View.VISIBLE
            }

            // Nothing is cached on failure, so tapping the image shows the retry toast and tapping
            // upload starts a new load.
            override fun onError(error: Drawable?) {
                holder.binding.liImageLoading.stopAnimation()
                holder.binding.liImageLoading.visibility = View.GONE
                holder.binding.liImagePreview.visibility = View.GONE
            }

            // A Lottie placeholder from assets plays until the load finishes one way or the other.
            override fun onStart(placeholder: Drawable?) {
                holder.binding.liImageLoading.setLottieDrawable(
                    com.aghajari.rlottie.AXrLottieDrawable.fromAssets(holder.binding.liImageLoading.getContext(), "placeholder.json")
                        .setCacheEnabled(true)
                        .setFpsLimit(45)
                        .setSize(2500, 2500)
                        .build()
                )
                holder.binding.liImageLoading.playAnimation()
            }
        })
        val request: ImageRequest = hBuilder.build()

        // A new ImageLoader using the client from AppUtils is built for each load; enqueue returns
        // at once and reports back through the target.
        val client = AppUtils.createHttpClient()

        ImageLoader.Builder(activity)
            .okHttpClient(client)
            .build()
            .enqueue(request)
    }

    /**
     * The index is taken when the sheet is built and used later in onSuccess. The negative button
     * carries the delete label and runs the request; the positive button carries the cancel label
     * and only dismisses the sheet.
     */
    private fun buildDeleteDialog(
        checkList: ImageCheckList,
        observable: Call<BaseResponse<Any>>,
        view: View
    ) {
        val index = checkLists.indexOf(checkList)

        dialog = MessageSheet.Builder(activity)
            .setRawAnimation("delete", 2)
            .setTitle(String.format(activity.getString(R.string.are_you_sure_delete_image), itemLabel))
            .setNegativeButton(
                activity.getString(R.string.delete),
                object : DialogInterface.OnClickListener {
                    override fun onClick(d: DialogInterface, which: Int) {
                        d.dismiss()
                        // The loading overlay shown in onStart is hidden again in every outcome
                        // callback.
                        deleteRequester
                            .withObservable(observable)
                            .withListener(object : ApiCallback<BaseResponse<Any>> {
                                override fun onStart() {
                                    FeedbackNotifier.showLoading(
                                        view.getRootView(),
                                        activity.getString(R.string.deleting),
                                        "deleting.json"
                                    )
                                }


                                override fun onSuccess(t: BaseResponse<Any>?) {
                                    FeedbackNotifier.hideLoading(view.getRootView())
                                    FeedbackNotifier.showSuccess(
                                        activity,
                                        activity.getString(R.string.image_deleted),
                                        view
                                    )
                                    // The row is removed at the index captured when the sheet was
                                    // built, and the RecyclerView is told only about that single
                                    // removal.
                                    checkLists.removeAt(index)
                                    notifyItemRemoved(index)
                                    // The loaded pictures of the rows below move up with them.
                                    for (i in index until checkLists.size) bitmapCache[i + 1]?.let { bitmapCache[i] = it } ?: bitmapCache.remove(i)
                                    // Example: with 4 rows, deleting index 1 leaves 3 rows; the
                                    // loop sets key 1 from key 2 and key 2 from key 3, and this
                                    // line drops key 3. A missing key i+1 removes key i, so no row
                                    // inherits a bitmap that is not its own.
                                    bitmapCache.remove(checkLists.size)
                                }

                                override fun onFailure(message: BaseResponse<Any>?) {
                                    FeedbackNotifier.hideLoading(view.getRootView())
                                    FeedbackNotifier.showError(
                                        activity,
                                        message?.message,
                                        view
                                    )
                                }

                                override fun onError(e: Throwable?) {
                                    FeedbackNotifier.hideLoading(view.getRootView())
                                    FeedbackNotifier.showError(
                                        activity,
                                        e?.message,
                                        view
                                    )
                                }
                            })
                            .execute()
                    }
                })
            .setPositiveButton(
                activity.getString(R.string.cancel),
                object : DialogInterface.OnClickListener {
                    override fun onClick(d: DialogInterface, which: Int) {
                        d.dismiss()
                    }
                })
            .setMessage(activity.getString(R.string.delete_alert))
            .build()
    }

    /**
     * The delete call for checkList.code is created before the sheet is shown and runs only when
     * the user confirms. If the sheet is already showing, it is closed instead.
     */
    fun showDeleteDialog(checkList: ImageCheckList, view: View) {
        this.buildDeleteDialog(checkList, ApiClient.deleteImage(checkList.code), view)
        if (!dialog!!.isShowing()) dialog!!.show()
        else dialog!!.dismiss()
    }

    /**
     * All fields are sent as multipart text parts. DetailId is added only when withDetailId is
     * set, and both ids come from item 0. A null description is sent as an empty text part, and
     * the coordinates are sent in their toString form.
     */
    private fun buildUploadRequest(
        file: File,
        checkList: ImageCheckList,
        position: Int,
        view: ImageView,
        uploadOverlay: ProgressBar
    ) {
        val paramMap: MutableMap<String, RequestBody> = LinkedHashMap<String, RequestBody>()

        if (withDetailId)
            paramMap.put(
                "DetailId",
                AppUtils.createTextRequestBody(checkLists.get(0).detailId)
            )

        val checklistId: RequestBody =
            AppUtils.createTextRequestBody(checkLists.get(0).vtapChecklistId)
        val description: RequestBody
        if (checkLists.get(position).description != null) description =
            AppUtils.createTextRequestBody(checkLists.get(position).description!!)
        else description = AppUtils.createTextRequestBody("")
        val latitude: RequestBody =
            AppUtils.createTextRequestBody(checkLists.get(position).latitude.toString())
        val longitude: RequestBody =
            AppUtils.createTextRequestBody(checkLists.get(position).longitude.toString())
        val coreCode: RequestBody =
            AppUtils.createTextRequestBody(checkLists.get(position).code)

        paramMap.put("ChecklistId", checklistId)
        paramMap.put("Latitude", latitude)
        paramMap.put("Longitude", longitude)
        paramMap.put("Description", description)
        paramMap.put("CoreCode", coreCode)

        // The saved JPEG goes in a form part named "File" with media type image/jpeg, beside the
        // text fields.
        val observable = ApiClient.uploadImage(
            MultipartBody.Part.createFormData(
                "File", file.getName(), file.asRequestBody(
                    "image/jpeg".toMediaType()
                )
            ), paramMap
        )
        uploadRequester
            .withObservable(observable)
            .withListener(object : ApiCallback<BaseResponse<ImageCheckList>> {
                override fun onStart() {
                }


                // The returned item is marked as not sent by the driver, so it binds as a
                // deletable row. It is appended at the end and announced as an insertion at the
                // last index, and then the button and progress bar are restored.
                override fun onSuccess(t: BaseResponse<ImageCheckList>?) {
                    t!!.data!!.isSentByDriver = false
                    getCheckLists().add(t.data!!)
                    notifyItemInserted(checkLists.size - 1)
                    view.visibility = View.VISIBLE
                    uploadOverlay.visibility = View.GONE
                }

                override fun onFailure(message: BaseResponse<ImageCheckList>?) {
                    uploadCallback(message?.message, view, uploadOverlay)
                }

                override fun onError(e: Throwable?) {
                    uploadCallback(e?.message, view, uploadOverlay)
                }
            })
            .execute()
    }

    /**
     * Shared by both failure paths, where the message may be null. The error is anchored to the
     * adapter's view, not to the view parameter, which is the upload button being shown again.
     */
    private fun uploadCallback(message: String?, view: ImageView, uploadOverlay: ProgressBar) {
        FeedbackNotifier.showError(activity, message, getView())
        view.visibility = View.VISIBLE
        uploadOverlay.visibility = View.GONE
    }

}
