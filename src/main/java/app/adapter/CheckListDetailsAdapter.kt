/*
 * Shows the details of one checklist as expandable rows and handles capturing and uploading a
 * photo for a row. Tapping a row creates that row's image adapter once, stores it in pagerMap
 * under the row's position, and fills it from one or two image-list requests. The camera dialog
 * uses CameraX to save a JPEG into MediaStore. A bottom sheet then confirms the upload, and for
 * the tire type it also asks for a description. Sending compresses the photo, reads the device
 * location and posts both as a multipart request; on success the image is added to the row's
 * adapter and the error counters are updated. The rows' health switches are combined into one
 * overall flag on detailView.
 */
package app.adapter

import android.Manifest
import android.app.Dialog
import android.app.PendingIntent
import android.app.RecoverableSecurityException
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCapture.OutputFileOptions
import androidx.camera.core.ImageCapture.OutputFileResults
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.api.ApiClient
import app.base.BaseFragment
import app.model.CheckState
import app.cache.LoadedIdStore
import app.databinding.CameraBinding
import app.databinding.CheckListDetailView
import app.databinding.CheckListFragmentBinding
import app.databinding.TireNumberBinding
import app.callback.ApiCallback
import app.search.ApiCaller
import app.search.AppSettings
import app.search.AppUtils
import app.search.FeedbackNotifier
import app.search.ImageType
import app.search.LocationStatus
import app.search.LocationStatusCallback
import app.search.LocationTracker
import app.search.MessageSheet
import app.search.ToastStyle as MessageStyle
import app.search.ToastHelper
import app.compression.ImageCompressor
import checklist.CheckListPresenter.Companion.REQUEST_LOCATION_PERMISSION
import com.ir.vtap.customView.Button
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.CheckList
import com.ir.vtap.model.CheckListDetail
import com.ir.vtap.model.ImageCheckList
import com.ir.vtap.model.VtapCheckLists
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import java.io.File
import java.util.ArrayList

/**
 * checkListData is only read for driverNationalCode, which decides whether core images are fetched
 * first. detailView supplies the non-tire description text, the overall health switch and the root
 * view given to new image adapters. childAdapter is refreshed once no detail still lacks its
 * required images, and launcher carries the system delete-consent request.
 */
class CheckListDetailsAdapter(val activity: FragmentActivity,
                              private val detailView: CheckListDetailView,
                              val launcher: ActivityResultLauncher<IntentSenderRequest>,
                              val detailBottomSheet: MessageSheet,
                              private val checkListData: CheckList,
                              private val fragment: BaseFragment<*,*>,
                              val childAdapter: CheckListAdapter,
) :
    RecyclerView.Adapter<CheckListDetailsAdapter.DetailViewHolder>() {
    /**
     * Hosts the camera layout. toggleCameraDialog shows or hides it, and bindCamera sets its
     * dismiss listener to release the camera.
     */
    val fullscreenDialog =
        Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    /**
     * Built once in init and reused for every capture; CAPTURE_MODE_MINIMIZE_LATENCY favours speed
     * over image quality.
     */
    private var imageCapture: ImageCapture
    private var cameraSelector: CameraSelector? = null
    private var photoFile: File? = null
    private var torchState = 1
    private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    private val preview: Preview
    private var useCaseGroup: UseCaseGroup? = null
    /**
     * Shared by every capture. takePhoto clears it first, so the DATA key from an older-API
     * capture cannot sit beside RELATIVE_PATH, and no stale name is reused.
     */
    private val contentValues = ContentValues()
    /**
     * Stays -1 until the first row tap; the container click listener sets it to that row's
     * layoutPosition, and bindPager uses it as the pagerMap key.
     */
    private var selectedPosition = -1
    /**
     * Records the id of each detail whose images were requested; both loaders add to it before
     * executing.
     */
    private val listLoader = LoadedIdStore()
    /**
     * One caller is shared by loadCoreImages and loadDetailImages; each load sets its own call and
     * callback on it just before execute.
     */
    private val checkListLoader = ApiCaller<BaseResponse<List<ImageCheckList>?>>(activity,fragment.lifecycleScope)
    /**
     * Used only by uploadImage, so list loads and uploads keep separate call and callback state.
     */
    private val imageUploader = ApiCaller<BaseResponse<ImageCheckList?>>(activity,fragment.lifecycleScope)
    private val contentResolver = activity.contentResolver
    private val cameraBinding: CameraBinding = CameraBinding.inflate(LayoutInflater.from(activity), null, false)
    /**
     * Holds the tire description field. It is inflated once and reused as the confirmation sheet's
     * custom view, so its text persists until showUploadConfirmation clears it.
     */
    private val locationBinding: TireNumberBinding =
        TireNumberBinding.inflate(LayoutInflater.from(activity), null, false)
    private var locationHelper: LocationTracker = LocationTracker(activity)
    /**
     * One builder is reused for every confirmation; showUploadConfirmation resets the custom view,
     * the button state, the title and the actions each time.
     */
    private val locationDialog: MessageSheet.Builder = MessageSheet.Builder(activity)
    /**
     * The checklist whose details are the rows. onBindViewHolder and getItemCount dereference
     * details with !!, so details must be set before the list is laid out.
     */
    var checkLists: VtapCheckLists = VtapCheckLists()
    /**
     * Holds one image adapter per row position, created lazily in bindPager and looked up again by
     * holder.layoutPosition when loads or uploads finish. A row that was never expanded has no
     * entry.
     */
    private val pagerMap = mutableMapOf<Int, CheckListImageAdapter>()
    /**
     * Changes only when bindPager creates a new adapter; reopening a row that already has one
     * leaves this field pointing at the last adapter created.
     */
    private var currentPager: CheckListImageAdapter? = null
    private var allHealthy = false
    val map: MutableMap<Int, CheckListImageAdapter>
        get() = pagerMap
    fun getCurrentPager(): CheckListImageAdapter? = currentPager


    /**
     * Sets up the capture use case, the preview and the future for the process camera provider,
     * which startCamera later waits on.
     */
    init {
        imageCapture = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).build()
        cameraProviderFuture = ProcessCameraProvider.getInstance(activity)
        preview = Preview.Builder().build()
    }

    inner class DetailViewHolder(val binding: CheckListFragmentBinding) :
        RecyclerView.ViewHolder(binding.root)


    /**
     * Returns true for every status except NotPermission and GpsOff. For those two it shows a
     * snackbar with a settings or permission action and returns false, so sendImageToServer starts
     * neither compression nor the location request.
     */
    private fun ensureLocationEnabled(): Boolean {
        return when(locationHelper.getStatus()){
            LocationStatus.NotPermission -> {
                showLocationPermissionDialog()
                false
            }
            LocationStatus.GpsOff -> {
                FeedbackNotifier.showActionSnackbar(
                    activity, activity.getString(R.string.gps_off_message), activity.getString(R.string.open_settings),
                    onAction = {
                        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    },
                )
                false
            }
            else -> true

        }
    }
    /**
     * The snackbar action asks for ACCESS_FINE_LOCATION with REQUEST_LOCATION_PERMISSION, so the
     * answer arrives in the activity's permission-result callback and not here.
     */
    private fun showLocationPermissionDialog() {
        FeedbackNotifier.showActionSnackbar(activity, activity.getString(R.string.location_permission_message), activity.getString(R.string.open_settings),
            onAction = {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_LOCATION_PERMISSION)
                } else {
                    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_LOCATION_PERMISSION)
                }
            }
        )
    }
    /**
     * True when the tire description field holds at least one character; a null or empty text
     * counts as missing.
     */
    private fun hasDescription():Boolean{
        val text = locationBinding.descriptionEditText.text
        return !(text.isNullOrEmpty())
    }
    /**
     * Called from the Send action of the confirmation sheet. v is the sheet's root view; the
     * loading animation and the result messages are attached to it. The dialog stays open through
     * compression, the location lookup and the upload, and only uploadImage's success path
     * dismisses it.
     */
    private fun sendImageToServer(
        v: View,
        output: OutputFileResults,
        checkLists: VtapCheckLists,
        dialog: DialogInterface,
        holder: DetailViewHolder,
        detail: CheckListDetail,
        positiveButton: Button
    ) {
        if(ensureLocationEnabled()){
        FeedbackNotifier.showLoadingWithAnimation(v.rootView,activity.getString(R.string.getting_location),"location.json")
            // Compression runs on lifecycleScope and stores its result in photoFile; the location
            // request starts after it, so the upload in the Available branch reads that file.
            activity.lifecycleScope.launch {
                val uri = output.savedUri!!
                // Reads the saved MediaStore image through its uri. The compressed copy, not the
                // original, is what gets uploaded; the original uri is still passed on so it can
                // be deleted later.
                val compression = ImageCompressor.Builder
                    .fromUri(activity,uri)
                    .quality(50)
                    .configureWith {
                        maxWidth = 800f
                        maxHeight = 600f
                        scale = 3
                    }
                val file = compression.execute(Dispatchers.Main)
                photoFile = file

            locationHelper.requestLocation(object : LocationStatusCallback {
                override fun onLocationStatus(locationStatus: LocationStatus, location: Location?) {
                    when (locationStatus) {
                        // Only this status uploads. It builds five text parts (Description,
                        // ChecklistId, DetailId, Latitude, Longitude) and one file part named File
                        // with type image/jpeg.
                        LocationStatus.Available -> {
                            FeedbackNotifier.removeLoading(v.rootView)
                            val params: MutableMap<String, RequestBody> = mutableMapOf()
                            val checkListId = AppUtils.createTextRequestBody(checkLists.checkListId)
                            val detailId = AppUtils.createTextRequestBody(detail.id.toString())
                            val latitude = AppUtils.createTextRequestBody(location!!.latitude.toString())
                            val longitude = AppUtils.createTextRequestBody(location.longitude.toString())
                            // Tire checklists take the text typed into the confirmation sheet;
                            // every other type takes the description field on detailView.
                            params["Description"] =  if(checkLists.code == ImageType.Tire.code){
                                val text = locationBinding.descriptionEditText.text
                                AppUtils.createTextRequestBody(text.toString())
                            }else{
                                AppUtils.createTextRequestBody(detailView.descriptionText.text.toString())
                            }
                            params["ChecklistId"] = checkListId
                            params["DetailId"] = detailId
                            params["Latitude"] = latitude
                            params["Longitude"] = longitude
                            // Holds the file stored by the compression step above. That step
                            // finishes before requestLocation is called, so the file is already
                            // set when this callback runs.
                            val file = photoFile!!
                            val multipartBody = MultipartBody.Part.createFormData(
                                "File", file.name,
                                file.asRequestBody("image/jpeg".toMediaType())
                            )
                            val call = ApiClient.uploadImage(multipartBody, params)
                           // The uri passed here is the original MediaStore entry, so deleteImage
                           // later removes the full-size capture and not the compressed file.
                           uploadImage(call, v, dialog ,output.savedUri!!, holder, positiveButton)

                        }

                        // Each failure branch removes the loading animation first, so it does not
                        // stay on screen. Only IsMock gets its own message; every other failure
                        // shows location_not_found.
                        LocationStatus.NotAvailable -> {
                            FeedbackNotifier.removeLoading(v.rootView)
                            FeedbackNotifier.showSnackbar(activity, activity.getString(R.string.location_not_found))
                        }

                        LocationStatus.GpsOnButNotFound -> {
                            FeedbackNotifier.removeLoading(v.rootView)
                            FeedbackNotifier.showSnackbar(activity, activity.getString(R.string.location_not_found))
                        }

                        LocationStatus.IsMock->{
                            FeedbackNotifier.removeLoading(v.rootView)
                            FeedbackNotifier.showSnackbar(activity, activity.getString(R.string.mock_location_error))
                        }

                        else -> {
                            FeedbackNotifier.removeLoading(v.rootView)
                            FeedbackNotifier.showSnackbar(activity, activity.getString(R.string.location_not_found))}
                    }
                }
            })
            }
        }
    }

    /**
     * The checklist, the detail, the adapter itself and this holder are set as binding variables
     * so the layout expressions can read the data and call back into the adapter. The detail comes
     * from adapterPosition, while the switch listener below uses the bound position.
     */
    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        holder.binding.checkListItemValue = checkLists
        holder.binding.checkListDetail = checkLists.details!![holder.adapterPosition]
        holder.binding.checkListInfo = this
        holder.binding.checkListItem = holder
        // Copied from the layout's own state because a recycled view keeps the expanded state of
        // the row it showed before.
        holder.binding.expanded = holder.binding.expandableLayout.isExpanded
        //toggle item
        holder.binding.container.setOnClickListener {
            // selectedPosition must be set before bindPager, because bindPager keys pagerMap by
            // it; the image loaders fill the adapter of the row that asked.
            selectedPosition= holder.layoutPosition
            // Recreated on every tap, so the row's inner list is always vertical even in a freshly
            // recycled view.
            holder.binding.recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            holder.binding.expandableLayout.setExpanded(!holder.binding.expandableLayout.isExpanded)
            holder.binding.expanded = holder.binding.expandableLayout.isExpanded
            // The first tap on a position creates the image adapter and starts its loads. Later
            // taps, including the ones that collapse the row, only reattach the existing adapter.
            bindPager(checkLists.details!![selectedPosition], holder)
        }

        //tooltip failed
        holder.binding.titleView.setOnClickListener {
            ToastHelper.show(activity,activity.getString(R.string.load_images_failed),
                MessageStyle.ERROR)
        }

        //handle switch
        holder.binding.switchView.setOnCheckedChangeListener { _, isChecked ->
            checkLists.details!![position].isHealthy = isChecked
            allHealthy = true
            for (i in checkLists.details!!.indices) {
                if (!checkLists.details!![i].isHealthy) {
                    allHealthy = false
                    break
                }
            }
            detailView.healthySwitch.isChecked = allHealthy
            checkLists.isHealthy = allHealthy
        }
        // Sets the switch from the model after the listener is attached. The method name indicates
        // that the listener is not fired, so binding a view does not write back into the data.
        holder.binding.switchView.setCheckedNoEvent(checkLists.details!![position].isHealthy)
    }

    /**
     * The parent is passed only for layout parameters; attachToParent is false because
     * RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
        val itemBinding = CheckListFragmentBinding.inflate(LayoutInflater.from(activity), parent, false)
        return DetailViewHolder(itemBinding)
    }


    /**
     * Does nothing unless AppUtils reports the needed permissions. Otherwise it sets the hint text
     * and icon for the checklist type, then opens the dialog and starts the camera. If the dialog
     * is already showing, it closes it instead, and the dismiss listener releases the camera.
     */
    fun toggleCameraDialog(checkLists: VtapCheckLists, holder: DetailViewHolder, detail: CheckListDetail) {
        if(AppUtils.checkPermissionsOrOpenSettings(activity)) {
            when (checkLists.code) {
                ImageType.UserImageSelf.code -> {
                    cameraBinding.text = activity.getString(R.string.selfie_camera_hint)
                    cameraBinding.icon = ContextCompat.getDrawable(activity, R.drawable.s_avatar)
                }

                ImageType.TechnicalImageSelf.code -> {
                    cameraBinding.text =  activity.getString(R.string.selfie_camera_hint)
                    cameraBinding.icon = ContextCompat.getDrawable(activity, R.drawable.s_avatar)
                }

                ImageType.VehicleFrontPicture.code -> {
                    cameraBinding.text = activity.getString(R.string.vehicle_front_camera_hint)
                    cameraBinding.icon = ContextCompat.getDrawable(activity, R.drawable.s_auto_picture)
                }

                ImageType.TechnicalDiagnosisImage.code -> {
                    cameraBinding.text = activity.getString(R.string.diagnosis_camera_hint)
                    cameraBinding.icon = ContextCompat.getDrawable(activity, R.drawable.s_auto_picture)
                }

                ImageType.Tire.code -> {
                    cameraBinding.text = activity.getString(R.string.tire_camera_hint)
                    cameraBinding.icon = ContextCompat.getDrawable(activity, R.drawable.s_tire)
                }

                else -> {
                    // cameraBinding is shared between calls, so unknown types clear the hint and
                    // icon. Without this they would keep the previous type's values.
                    cameraBinding.text = null
                    cameraBinding.icon = null
                }

            }
            fullscreenDialog.setContentView(cameraBinding.root)
            if (!fullscreenDialog.isShowing) {
                fullscreenDialog.show()
                startCamera(activity, cameraBinding, checkLists, holder, detail)
            } else {
                fullscreenDialog.dismiss()
            }
        }
    }


    private fun startCamera(context: Context, binding: CameraBinding, checkLists: VtapCheckLists, holder: DetailViewHolder,
                            detail: CheckListDetail) {
        // The listener runs on the main thread once the provider future completes. Any exception
        // from get or from binding is caught here and does not reach the caller.
        cameraProviderFuture.addListener({
            try {
                bindCamera(context, cameraProviderFuture.get(), binding, checkLists, holder, detail)
            } catch (e: Exception) {
            }
        }, ContextCompat.getMainExecutor(context))
    }

    private fun bindCamera(context: Context, cameraProvider: ProcessCameraProvider, binding: CameraBinding?,
                           checkLists: VtapCheckLists, holder: DetailViewHolder,detail: CheckListDetail) {
        // Only the two selfie types use the front lens; every other code, including unknown ones,
        // uses the back lens.
        cameraSelector = if (checkLists.code == ImageType.UserImageSelf.code ||
            checkLists.code == ImageType.TechnicalImageSelf.code) {
            CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_FRONT).build()
        }else{
            CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
        }

        var camera: Camera? = null
        // The preview is connected to this dialog's PreviewView each time, since the same Preview
        // instance is reused across openings.
        preview.setSurfaceProvider(binding?.previewView?.surfaceProvider)
        // The group is built once previewView has a viewPort; the camera is bound either way.
        binding?.previewView?.viewPort?.let { viewPort ->
            if (useCaseGroup == null) {
                useCaseGroup = UseCaseGroup.Builder()
                    .addUseCase(preview)
                    .setViewPort(viewPort)
                    .build()
            }
        }
        // Clears the use cases from any earlier opening. Binding the same preview and capture
        // instances again while they are still bound could otherwise fail.
        cameraProvider.unbindAll()
        // Bound to the activity's lifecycle; closing the dialog unbinds it, so the camera stops.
        camera =
            cameraProvider.bindToLifecycle(activity, cameraSelector!!, preview, imageCapture)
        fullscreenDialog.setOnDismissListener { cameraProvider.unbindAll() }
        // The capture button reuses the checklist, holder and detail from this opening, so the
        // photo is attributed to the row that opened the camera.
        binding?.button?.setOnClickListener { takePhoto(context,checkLists,holder, detail) }
        // torchState starts at 1, so the first tap turns the torch on.
        binding?.imageView?.setOnClickListener {
            // 1 = torch off (next tap turns it on), 2 = torch on
            when (torchState) {
                1 -> {
                    binding.imageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.s_flash_on
                        )
                    )
                    torchState = 2
                    // camera is assigned by bindToLifecycle before this listener can run, so the
                    // non-null assertion holds once binding has succeeded.
                    camera!!.cameraControl.enableTorch(true)
                }

                2 -> {
                    binding.imageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.s_flash_off
                        )
                    )
                    torchState = 1
                    camera!!.cameraControl.enableTorch(false)
                }
            }
        }
    }

    private fun takePhoto(context: Context, checkLists: VtapCheckLists, holder: DetailViewHolder,detail: CheckListDetail) {
        // The timestamp makes each display name unique. For example, 12345 gives
        // VtapCheckListImage12345. On Q and later the same value is also stored as DATE_TAKEN.
        val timeStamp = System.currentTimeMillis()
        contentValues.clear()
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "VtapCheckListImage$timeStamp")
        // From Q on, MediaStore places the file through RELATIVE_PATH (Pictures/VTAP). Before Q,
        // the folder is created first and an absolute DATA path under the public Pictures
        // directory is given instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Images.Media.DATE_TAKEN, timeStamp)
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES+"/VTAP")
        } else {
            AppUtils.createAppFolder()
            val imageFilePath = (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
                    + "/VTAP/VtapCheckListImage" + timeStamp)
            contentValues.put(MediaStore.Images.Media.DATA, imageFilePath)
        }
        // CameraX inserts a new row into the external images collection with these values; that
        // row's uri becomes output.savedUri.
        val outputFileOptions = OutputFileOptions.Builder(contentResolver,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues).build()
        imageCapture.takePicture(outputFileOptions, ContextCompat.getMainExecutor(context),
            object : ImageCapture.OnImageSavedCallback {
                // Runs on the main executor. Closing the dialog triggers its dismiss listener,
                // which releases the camera before the confirmation sheet appears.
                override fun onImageSaved(output: OutputFileResults) {
                    fullscreenDialog.dismiss()
                    showUploadConfirmation(output,checkLists,holder, detail)
                }
                override fun onError(exception: ImageCaptureException) {

                }
            })
    }
    /**
     * The captured image is previewed in the reused bottom sheet. For the tire type, the
     * description field is cleared and focused and the left button is disabled until text is
     * typed; every other type starts with it enabled and no custom view.
     */
    private fun showUploadConfirmation(
        output: OutputFileResults,
        checkLists: VtapCheckLists,
        holder: DetailViewHolder,
        detail: CheckListDetail
    ) {
        val positiveButton = locationDialog.binding.leftButton
        //add custom view
        when (checkLists.code) {
            ImageType.Tire.code -> {
                locationBinding.descriptionEditText.text?.clear()
                locationBinding.descriptionEditText.requestFocus()
                positiveButton.isEnabled = false
                locationDialog.setCustomView(locationBinding.root)
            }

            else -> {
                positiveButton.isEnabled = true
                locationDialog.setCustomView(null)
            }
        }

        //set data with bottom sheet
            locationDialog.setImageUri(output.savedUri!!)
            .setTitle(String.format(activity.getString(R.string.upload_title), checkLists.details!![holder.layoutPosition].name))
            .setMessage(activity.getString(R.string.upload_message))
            .setNegativeButton(activity.getString(R.string.send)) { dialog, _ ->
                when (checkLists.code) {
                    else -> {
                        if(hasDescription()){
                            val v = locationDialog.binding.root
                            sendImageToServer(v, output, checkLists, dialog, holder, detail, positiveButton)

                        }else{
                           val v = locationDialog.binding.root
                            sendImageToServer(v, output, checkLists, dialog, holder, detail, positiveButton)

                        }
                    }
                }


            }
            .setPositiveButton(activity.getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }

        // Shown before the watcher is added, so clearing the field above did not go through this
        // call's watcher. The button state set above is what applies at first.
        locationDialog.show()

        locationBinding.descriptionEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // Enabled exactly when the field holds text; clearing it again disables the
                // button.
                positiveButton.isEnabled = !editable.isNullOrEmpty()

            }
        })
    }

    /**
     * onStart shows the upload animation on the sheet. Both failure paths show the message inside
     * the sheet, re-enable the button and remove the loading, leaving the sheet open so the user
     * can send again.
     */
    private fun uploadImage(
        call: Call<BaseResponse<ImageCheckList>>, v: View, dialog: DialogInterface,
        uri: Uri, holder: DetailViewHolder, positiveButton:Button) {
        imageUploader.setCall(call)
            .setCallback( object : ApiCallback<BaseResponse<ImageCheckList?>> {
                override fun onFailure(msg: BaseResponse<ImageCheckList?>?) {
                    FeedbackNotifier.showSnackbarIn(activity,msg?.message,v.rootView)
                    positiveButton.isEnabled = true
                    FeedbackNotifier.removeLoading(v.rootView)
                }
                override fun onStart() {
                    FeedbackNotifier.showLoadingWithAnimation(v.rootView,activity.getString(R.string.uploading_image),"upload.json")
                }
                override fun onSuccess(data: BaseResponse<ImageCheckList?>?) {
                    val settings = AppSettings.getInstance(activity)
                    if (settings != null) {
                        // Deleting the original capture only happens when the app setting asks for
                        // it. deleteImage may open a system consent prompt instead of deleting
                        // immediately.
                        if (settings.deleteImageAfterSend) {
                            deleteImage(launcher,uri) }
                    }
                    dialog.dismiss()
                    positiveButton.setEnabled(true)
                     // Appends the returned image to the row's adapter if that row has one. The
                     // insert index is the new size minus one; for example, two images become
                     // three and the item is inserted at index 2.
                     pagerMap[holder.layoutPosition]?.checkLists?.add(data?.data!!)
                     pagerMap[holder.layoutPosition]?.notifyItemInserted(
                                pagerMap[holder.layoutPosition]?.checkLists?.size!! - 1
                     )
                    FeedbackNotifier.removeLoading(v.rootView)
                    FeedbackNotifier.showSuccess(
                        activity, activity.getString(R.string.image_uploaded),detailBottomSheet.getContentView())
                    // Only details flagged CountImage count uploads. With errorMinImageItem of 2,
                    // the first upload sets the counter to 1 and the second to 2, which resets the
                    // detail and the checklist to Default and redraws the row.
                    if(checkLists.details!![holder.layoutPosition].errorImage == CheckState.CountImage){
                        checkLists.details!![holder.layoutPosition].errorImageUpload += 1
                        if(checkLists.details!![holder.layoutPosition].errorImageUpload == checkLists.details!![holder.layoutPosition].errorMinImageItem){
                            checkLists.details!![holder.layoutPosition].errorImage = CheckState.Default
                            checkLists.errorImage = CheckState.Default
                            notifyItemChanged(holder.layoutPosition)
                        }
                    }
                    // Returns early while any detail is still CountImage and short of its count;
                    // details already reset to Default are skipped. If none remain, including when
                    // the list is empty, the checklist flag is cleared and the parent list is
                    // redrawn.
                    for (item  in checkLists.details!!) {
                        if(item.errorImage == CheckState.CountImage){
                            if(item.errorImageUpload != item.errorMinImageItem){
                                return
                            }
                        }
                    }
                    checkLists.errorImage = CheckState.Default
                    childAdapter.notifyDataSetChanged()
                }

                override fun onError(error: Throwable?) {
                    FeedbackNotifier.showSnackbarIn(activity,error?.message,v.rootView)
                    positiveButton.isEnabled = true
                    FeedbackNotifier.removeLoading(v.rootView)
                }
            }).execute()
    }

    /**
     * Fills the row's adapter with the detail images and labels it with the detail name. The
     * adapter at holder.layoutPosition must already exist, which bindPager ensures before calling.
     * A null or empty result leaves the list unchanged apart from hiding the shimmer.
     */
    private fun loadDetailImages(
        detail: CheckListDetail,
        call: Call<BaseResponse<List<ImageCheckList>>>,
        holder: DetailViewHolder,
    ) {
        listLoader.add(detail.id)
        checkListLoader.setCall(call)
            .setCallback(object : ApiCallback<BaseResponse<List<ImageCheckList>?>> {
                override fun onFailure(msg: BaseResponse<List<ImageCheckList>?>?) {
                       holder.binding.titleView.visibility = View.VISIBLE
                       holder.binding.recyclerView.hideShimmer()
                }

                override fun onStart() {
                    holder.binding.recyclerView.showShimmer()
                }

                override fun onSuccess(data: BaseResponse<List<ImageCheckList>?>?) {
                    holder.binding.recyclerView.hideShimmer()
                    if (data?.data != null && data.data!!.isNotEmpty()) {
                        pagerMap[holder.layoutPosition]!!.setItemLabel(detail.name)
                            pagerMap[holder.layoutPosition]!!.checkLists?.addAll(data.data ?: mutableListOf())
                            pagerMap[holder.layoutPosition]!!.notifyDataSetChanged()
                    }
                }

                override fun onError(error: Throwable?) {
                    holder.binding.titleView.visibility = View.VISIBLE
                    holder.binding.recyclerView.hideShimmer()
                }
            }).execute()
    }

    /**
     * Loads the images sent by the driver. Each image is marked isSentByDriver, and only the first
     * item is tagged with the detail id and the checklist id before all are appended. When
     * uploadedByTm is true, it then chains loadDetailImages, which adds its images after these and
     * hides the shimmer; otherwise the shimmer is hidden here.
     */
    private fun loadCoreImages(
        detail: CheckListDetail,
        call: Call<BaseResponse<List<ImageCheckList>>>,
        holder: DetailViewHolder
    ) {
        listLoader.add(detail.id)
        checkListLoader.setCall(call)
            .setCallback(object : ApiCallback<BaseResponse<List<ImageCheckList>?>> {
                // Delegating to onError with null makes a server-reported failure behave exactly
                // like a transport error.
                override fun onFailure(msg: BaseResponse<List<ImageCheckList>?>?) = onError(null)
                override fun onStart() {
                    holder.binding.recyclerView.showShimmer()
                }

                override fun onSuccess(data: BaseResponse<List<ImageCheckList>?>?) {
                    if (data?.data != null && data.data!!.isNotEmpty()) {
                        for (item in data.data!!) {
                            item.isSentByDriver = true
                        }
                        pagerMap[holder.layoutPosition]!!.setItemLabel(detail.name)
                        data.data!![0].detailId = detail.id
                        data.data!![0].vtapChecklistId = checkLists.checkListId
                        pagerMap[holder.layoutPosition]!!.checkLists?.addAll(data.data ?: mutableListOf())
                    }
                    // The explicit comparison with true treats a null uploadedByTm the same as
                    // false.
                    if (detail.uploadedByTm == true) {
                        loadDetailImages(detail, ApiClient.getImages(detail.imgLink,false), holder)
                    } else {
                        holder.binding.recyclerView.hideShimmer()
                    }
                }

                // The failure is marked on the row; the detail images still load as on success.
                override fun onError(error: Throwable?) {
                    holder.binding.titleView.visibility = View.VISIBLE
                    if (detail.uploadedByTm == true) loadDetailImages(detail, ApiClient.getImages(detail.imgLink,false), holder) else holder.binding.recyclerView.hideShimmer()
                }
            }).execute()
    }

    /**
     * Creates at most one adapter per selectedPosition. The new adapter starts with an empty label
     * and an empty list and is attached before the loads run. If the checklist has a driver
     * national code, core images are fetched first, which requires coreImageLink to be non-null;
     * otherwise only the detail images are fetched. Reopening a row reuses its adapter without
     * reloading.
     */
    private fun bindPager(detail: CheckListDetail, holder: DetailViewHolder) {
        if (pagerMap[selectedPosition] == null) {
            currentPager = CheckListImageAdapter(activity,detailView.root,true ,fragment )
            pagerMap[selectedPosition]= currentPager!!
            pagerMap[selectedPosition]!!.setItemLabel("")
            pagerMap[selectedPosition]!!.checkLists?.clear()

            holder.binding.recyclerView.adapter = pagerMap[selectedPosition]
            if (!checkListData.driverNationalCode.isNullOrEmpty()) {
                loadCoreImages(detail, ApiClient.getImages(detail.coreImageLink!!,true), holder)
            } else {
                loadDetailImages(detail, ApiClient.getImages(detail.imgLink,false), holder)
            }
        } else {
            holder.binding.recyclerView.adapter = pagerMap[selectedPosition]
        }
    }

    /**
     * First tries a direct delete. If that throws SecurityException, Android R and later build a
     * createDeleteRequest for the uri, and Q uses the action intent of a
     * RecoverableSecurityException. Below Q no intent is built, so nothing is launched. Any intent
     * found is sent through launcher so the user can approve the delete.
     */
    fun deleteImage(launcher: ActivityResultLauncher<IntentSenderRequest>,uri: Uri){
        try {
            contentResolver.delete(uri, null, null)
        } catch (e: SecurityException) {
            var intent: PendingIntent?=null
            when {
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R -> {

                    val urisToModify = ArrayList<Uri>()
                    urisToModify.add(uri)
                    intent = MediaStore.createDeleteRequest(contentResolver, urisToModify)
                }
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q -> {
                    val recoverableSecurityException = e as? RecoverableSecurityException
                    intent = recoverableSecurityException?.userAction?.actionIntent

                }
            }
            intent?.intentSender?.let { sender ->
                launcher.launch(IntentSenderRequest.Builder(sender).build())
            }
        }
    }
    /**
     * The row count is the number of details; details must be non-null here as well.
     */
    override fun getItemCount(): Int {
        return checkLists.details!!.size
    }
}
