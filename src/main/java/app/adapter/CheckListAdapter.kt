/*
 * Drives a checklist screen. Tapping a row of checkList.vtapCheckLists opens either one shared
 * detail sheet, showing the item's images, health switch and description, or a cached per-position
 * sheet when the item has details. The capture flow runs in this order: a CameraX dialog, a
 * capture saved to MediaStore, a confirm sheet, a location check, compression, a location request,
 * then LocationResultHandler calls uploadImage, and its callback appends the new image.
 * selectedPosition is the key into imageAdapterMap and the target of description write-back, so
 * onItemSelected must run before either sheet uses it.
 */
package app.adapter

import android.Manifest
import android.app.Dialog
import android.app.RecoverableSecurityException
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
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
import app.base.BaseFragment
import app.compression.ImageCompressor
import app.databinding.CameraBinding
import app.databinding.ImageDialogBinding as CheckListDetailBinding
import app.databinding.CheckListDetailView
import app.databinding.CheckListsBinding
import app.cache.LoadedIdStore
import app.api.ApiClient
import app.R
import app.res.StringIds
import app.search.ApiCaller
import app.search.AppUtils
import app.search.FeedbackNotifier
import app.search.ImageType
import app.search.LocationStatus
import app.search.LocationTracker
import app.search.MessageSheet
import checklist.CheckListPresenter.Companion.REQUEST_LOCATION_PERMISSION
import com.google.common.util.concurrent.ListenableFuture
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.CheckList
import com.ir.vtap.model.ImageCheckList
import com.ir.vtap.model.VtapCheckLists
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import java.io.File

/**
 * imageAdapterMap and detailBtmMap cache one image adapter and one details sheet per row position,
 * filled on first open. contentValues and sendImageDialog are reused for every capture, so each
 * use rewrites them.
 */
class CheckListAdapter(
    internal val frActivity: FragmentActivity,
    internal val launcher: ActivityResultLauncher<IntentSenderRequest>,
    private val mFragment: BaseFragment<*, *>,
    internal val detailCheckListView: CheckListDetailBinding,
    private val cameraView: CameraBinding,
    private var imageCapture: ImageCapture,
    internal val cameraDialog: Dialog,
    internal val imageAdapterMap: MutableMap<Int, CheckListImageAdapter>,
    private val detailBtmMap: MutableMap<Int, MessageSheet>,
    private var locationLiveData: LocationTracker,
    private val sendImageDialog: MessageSheet.Builder,
    private val contentValues: ContentValues,
    private var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>?,
    private val imageRequest: LoadedIdStore,
) : RecyclerView.Adapter<CheckListAdapter.CheckListViewHolder>() {

    /**
     * getItemCount and onBindViewHolder read vtapCheckLists, and an empty driverNationalCode sends
     * bindImageAdapter down the imgLink route. Assigning a new value calls no notify method here.
     */
    var checkList: CheckList = CheckList()
    /**
     * One sheet shared by every item whose details are null or empty. showCheckListDetail rebinds its
     * content on each open.
     */
    internal val detailDialog: MessageSheet = MessageSheet.Builder(frActivity)
        .setDraggable(false)
        .setCustomView(
            detailCheckListView.root
        )
        .build()

    /**
     * Overwritten on each send once compression finishes; LocationResultHandler uploads whatever
     * file it holds when the location result arrives.
     */
    internal var imageFile: File? = null
    /**
     * The image adapter created most recently. UploadResponseCallback points it at the uploading
     * position's adapter in imageAdapterMap.
     */
    internal var imageAdapter: CheckListImageAdapter? = null
    /**
     * Set in bindCamera before each bind: front lens for the two selfie codes, back lens
     * otherwise.
     */
    private var cameraSelector: CameraSelector? = null

    // 1: the next tap on the flash button turns the torch on, 2: the next tap turns it off
    private var cameraMode: Int = 1
    /**
     * Shared by fetchImageList and fetchImageListAndSend. Each call supplies its own Call and
     * listener before execute, so the chained fetch in CheckListSendCallback also goes through
     * this caller.
     */
    private val imageListRequest: ApiCaller<BaseResponse<List<ImageCheckList>>> =
        ApiCaller(frActivity, mFragment.lifecycleScope)
    /**
     * Stays -1 until the first row tap. onItemSelected sets it before either sheet opens, and
     * bindImageAdapter and the dismiss listeners use it as map key and row index.
     */
    private var selectedPosition: Int = -1
    /**
     * One Preview use case reused across camera sessions; bindCamera points it at the current
     * PreviewView surface each time.
     */
    private val preview = Preview.Builder().build()
    private val contentResolver: ContentResolver = frActivity.contentResolver
    private val uploadRequest: ApiCaller<BaseResponse<ImageCheckList>> =
        ApiCaller(frActivity, mFragment.lifecycleScope)

    /**
     * Fills the shared sheet for one item, fetches or reattaches its images, then toggles the
     * sheet, so a call while it is showing dismisses it. Example: for UserImageSelf the tire
     * section shows, the switch is enabled but hidden, and the selfie label and tint apply. For
     * Tire the tire section hides and the switch is disabled, keeping whatever visibility the
     * previously opened item left.
     */
    private fun showCheckListDetail(checkList: VtapCheckLists) {
        detailCheckListView.selectedPosition = selectedPosition
        detailCheckListView.checkLists = checkList
        detailCheckListView.listener = this
        detailCheckListView.recyclerView.layoutManager =
            LinearLayoutManager(frActivity, RecyclerView.VERTICAL, false)
        // The three checks run in order and later ones override earlier ones, so every item except
        // Tire first gets the tire section shown and the switch enabled.
        checkList.code.let {
            if (it != ImageType.Tire.code) {
                detailCheckListView.tireSection.visibility = View.VISIBLE
                detailCheckListView.switchView.isEnabled = true
            }

            if (it != ImageType.UserImageSelf.code) {
                detailCheckListView.uploadSection.labelView.text = frActivity.getString(StringIds.captureImageLabel)
                detailCheckListView.uploadSection.actionView.backgroundTintList = null
            } else {
                detailCheckListView.uploadSection.actionView.backgroundTintList =
                    ContextCompat.getColorStateList(frActivity, R.color.selfieTint)
            }

            // Selfie, front-picture and diagnosis codes hide the switch, and unlisted codes show
            // it. The Tire branch never sets visibility.
            if (it == ImageType.Tire.code) {
                detailCheckListView.tireSection.visibility = View.GONE
                detailCheckListView.switchView.isEnabled = false
            } else if (it == ImageType.UserImageSelf.code) {
                detailCheckListView.switchView.visibility = View.GONE
                detailCheckListView.uploadSection.labelView.text = frActivity.getString(StringIds.captureSelfieLabel)
            } else if (it == ImageType.TechnicalImageSelf.code) {
                detailCheckListView.switchView.visibility = View.GONE
            } else if (it == ImageType.VehicleFrontPicture.code) {
                detailCheckListView.switchView.visibility = View.GONE
            } else if (it == ImageType.TechnicalDiagnosisImage.code) {
                detailCheckListView.switchView.visibility = View.GONE
            } else {
                detailCheckListView.switchView.visibility = View.VISIBLE
            }
        }

        // Hidden on each open; the fetch callbacks show it when a request fails, and a tap runs
        // bindImageAdapter again for the same item.
        detailCheckListView.buttonView.visibility = View.GONE
        detailCheckListView.buttonView.setOnClickListener {
            bindImageAdapter(checkList)
        }

        // Replaced on every open, so toggles write isHealthy on the item currently shown.
        detailCheckListView.switchView.setOnCheckedChangeListener { _, isChecked ->
            checkList.isHealthy = isChecked
        }

        detailCheckListView.switchView.setCheckedNoEvent(checkList.isHealthy)
        // Relies on selectedPosition already being set by onItemSelected, because the image list
        // is keyed by it.
        bindImageAdapter(checkList)
        // The text is cleared in both branches because the sheet is shared; otherwise an item with
        // no description would show the previous item's text.
        val description = checkList.description
        if (!description.isNullOrEmpty()) {
            detailCheckListView.descriptionView.text?.clear()
            detailCheckListView.descriptionView.setText(checkList.description.toString())
        } else {
            detailCheckListView.descriptionView.text?.clear()
        }

        detailCheckListView.descriptionView.clearFocus()
        if (!detailDialog.isShowing) {
            detailDialog.show()
        } else {
            detailDialog.dismiss()
        }
    }

    /**
     * Records the item's id in imageRequest before the request. Results go into imageAdapterMap[position],
     * so that entry must exist before this is called.
     */
    internal fun fetchImageList(
        lists: VtapCheckLists,
        call: Call<BaseResponse<List<ImageCheckList>>>,
        view: CheckListDetailBinding,
        position: Int
    ) {
        imageRequest.save(lists.id)
        imageListRequest.withObservable(call)
            .withListener(ImageListCallback(view, this@CheckListAdapter, position, lists)).execute()
    }

    /**
     * Like fetchImageList, but CheckListSendCallback marks the returned images as driver-sent and,
     * for uploadedByTM items, chains into fetchImageList for the imgLink list.
     */
    private fun fetchImageListAndSend(
        lists: VtapCheckLists,
        call: Call<BaseResponse<List<ImageCheckList>>>,
        view: CheckListDetailBinding,
        position: Int
    ) {
        imageRequest.save(lists.id)
        imageListRequest.withObservable(call)
            .withListener(CheckListSendCallback(lists, this@CheckListAdapter, position, view))
            .execute()
    }

    /**
     * Returns false for NotPermission or GpsOff and true for any other status. Each false case
     * shows a snackbar whose action requests the location permission or opens the location
     * settings, and the caller stops, so the user has to tap Send again.
     */
    private fun isLocationReady(): Boolean {
        val checkStatus = locationLiveData.checkLocationStatus()
        when (checkStatus) {
            LocationStatus.NotPermission -> {
                showLocationPermissionDialog()
                return false
            }

            LocationStatus.GpsOff -> {
                FeedbackNotifier.showActionSnackbar(
                    frActivity,
                    frActivity.getString(StringIds.gpsOffMessage),
                    frActivity.getString(StringIds.confirmAction)
                ) {
                    frActivity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
                return false
            }

            else -> {
                return true
            }
        }
    }

    /**
     * The snackbar action requests ACCESS_FINE_LOCATION with REQUEST_LOCATION_PERMISSION. The
     * answer goes to the activity's permission-result callback, not to this adapter.
     */
    private fun showLocationPermissionDialog() {
        FeedbackNotifier.showActionSnackbar(
            frActivity,
            frActivity.getString(StringIds.locationPermissionMessage),
            frActivity.getString(StringIds.confirmAction)
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    frActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                ActivityCompat.requestPermissions(
                    frActivity,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_LOCATION_PERMISSION
                )
            } else {
                ActivityCompat.requestPermissions(
                    frActivity,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_LOCATION_PERMISSION
                )
            }
        }
    }

    /**
     * Runs only when isLocationReady passes. It shows a loading overlay, compresses the capture in
     * a coroutine on the activity's lifecycle scope, then requests a location whose handler
     * uploads. di and position travel along, so the upload callback can close the confirm sheet
     * and update the right row.
     */
    private fun sendImageToServer(
        view: View,
        results: ImageCapture.OutputFileResults,
        lists: VtapCheckLists,
        di: DialogInterface,
        position: Int
    ) {
        if (isLocationReady()) {
            FeedbackNotifier.showLoadingWithAnimation(
                view.rootView,
                frActivity.getString(StringIds.gettingLocation),
                "location.json"
            )
            // The location request starts once compression has set imageFile, which
            // LocationResultHandler reads when a location arrives.
            frActivity.lifecycleScope.launch {
                // Quality 50, with the limits from CameraOutputConfigurator. savedUri is set
                // because the capture was written through MediaStore output options.
                imageFile = ImageCompressor.Builder.fromUri(frActivity, results.savedUri!!)
                    .quality(50)
                    .configureWith(CameraOutputConfigurator)
                    .execute(Dispatchers.Main)

            locationLiveData.requestLocation(
                LocationResultHandler(
                    view,
                    lists,
                    this@CheckListAdapter,
                    results,
                    di,
                    position
                )
            )
            }
        }
    }

    /**
     * Waits for the provider future and binds on the main executor. Any exception from get or
     * bindCamera is caught and dropped, leaving the dialog open without a preview.
     * cameraProviderFuture must be non-null here.
     */
    private fun startCameraProvider(
        context: Context,
        cameraView: CameraBinding?,
        checkLists: VtapCheckLists,
        position: Int
    ) {
        cameraProviderFuture!!.addListener({
            try {
                bindCamera(context, cameraProviderFuture!!.get(), cameraView, checkLists, position)
            } catch (e: Exception) {
            }
        }, ContextCompat.getMainExecutor(context))
    }

    /**
     * Chooses the lens, attaches the preview to the dialog's PreviewView, binds preview and
     * imageCapture to the activity, and wires the shutter and flash buttons to this item and
     * position.
     */
    private fun bindCamera(
        context: Context,
        provider: ProcessCameraProvider,
        cameraView: CameraBinding?,
        checkLists: VtapCheckLists,
        position: Int,
    ) {
        // The two selfie codes ask for the front lens; if building that selector throws, the back
        // lens is used instead.
        cameraSelector = if (checkLists.code == ImageType.UserImageSelf.code || checkLists.code == ImageType.TechnicalImageSelf.code) {
            try {
                CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_FRONT).build()
            } catch (e: Exception) {
                CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
            }
        } else {
            CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
        }

        var camera: Camera? = null
        preview.setSurfaceProvider(cameraView?.previewView?.surfaceProvider)
        val viewPort = cameraView?.previewView?.viewPort
        if (viewPort != null) {
            UseCaseGroup.Builder()
                .addUseCase(preview)
                .setViewPort(viewPort)
                .build()
        }
        // unbindAll releases use cases from an earlier session before binding again. Use cases
        // are bound to the activity's lifecycle, whether or not the PreviewView has a viewPort
        // yet, and closing the dialog unbinds them, so the camera stops.
        provider.unbindAll()
        // The flash listener below captures this local camera, so the torch acts on the camera
        // from this bind.
        camera = provider.bindToLifecycle(frActivity, cameraSelector!!, preview, imageCapture)
        cameraDialog.setOnDismissListener { provider.unbindAll() }
        cameraView?.button?.setOnClickListener {
            takePicture(
                context,
                checkLists,
                position
            )
        }
        // cameraMode is not reset between sessions, so the first tap in a new session continues
        // from the last torch state.
        cameraView?.imageView?.setOnClickListener {
            if (cameraMode == 1) {
                cameraView.imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.s_flash_on
                    )
                )
                cameraMode = 2
                camera!!.cameraControl.enableTorch(true)
            } else if (cameraMode == 2) {
                cameraMode = 1
                cameraView.imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.s_flash_off
                    )
                )
                camera!!.cameraControl.enableTorch(false)
            }
        }
    }

    /**
     * Rewrites the shared contentValues, after clearing keys left by the previous capture, for a
     * JPEG named VtapCheckListImage followed by the current millis. On Android 10 and later it
     * goes to Pictures/VTAP via RELATIVE_PATH. Earlier versions set an absolute DATA path directly
     * in Pictures, with VTAP prefixed to the file name, for example
     * VTAPVtapCheckListImage<millis>.
     */
    private fun takePicture(context: Context, lists: VtapCheckLists, position: Int) {
        val name = System.currentTimeMillis()
        contentValues.run {
            clear()
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.MediaColumns.DISPLAY_NAME, "VtapCheckListImage$name")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.DATE_TAKEN, name)
                put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    "${Environment.DIRECTORY_PICTURES}/VTAP"
                )
            } else {
                AppUtils.createAppFolder()
                val mImageName = "VtapCheckListImage$name"
                val filePath = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath,
                    "VTAP$mImageName"
                )
                val absolutePath = filePath.absolutePath
                put(MediaStore.MediaColumns.DATA, absolutePath)
            }
        }

        // Inserts a new row into the external images collection with these values, and CameraX
        // writes the JPEG to it.
        val outputOptions = ImageCapture.OutputFileOptions.Builder(
            contentResolver,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
        ).build()

        // Results arrive on the main thread; a capture error is ignored, and the camera dialog
        // stays open.
        imageCapture.takePicture(outputOptions,
            ContextCompat.getMainExecutor(context),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(results: ImageCapture.OutputFileResults) {
                    // Dismissing fires the listener set in bindCamera, which unbinds the camera.
                    cameraDialog.dismiss()
                    showUploadConfirm(results, lists, position)
                }

                override fun onError(exception: ImageCaptureException) {}
            })
    }

    /**
     * Sets the item's checklistState to 0 before choosing a sheet. Null or empty details open the shared sheet;
     * otherwise the per-position details sheet opens.
     */
    private fun onItemSelected(position: Int) {
        selectedPosition = position
        val lists: VtapCheckLists = checkList.vtapCheckLists[position]
        // This only changes the model; the row redraws when the shared sheet's dismiss listener
        // calls notifyItemChanged.
        lists.checklistState = 0

        if (lists.details.isNullOrEmpty()) {
            showCheckListDetail(lists)
        } else {
            if (lists.details != null) {
                showDetailSheet(lists, position)
            }
        }
    }

    /**
     * Creates the image adapter for selectedPosition only once; later opens just reattach the
     * cached adapter, so the images are not fetched again.
     */
    private fun bindImageAdapter(lists: VtapCheckLists) {
        if (imageAdapterMap[selectedPosition] == null) {
            imageAdapter = CheckListImageAdapter(frActivity, detailCheckListView.root, false, mFragment)
            imageAdapterMap[selectedPosition] = imageAdapter!!
            imageAdapterMap[selectedPosition]!!.setItemLabel("")
            imageAdapterMap[selectedPosition]!!.checkLists.clear()
            // Attached before the fetch, so the callbacks, which look it up in imageAdapterMap,
            // fill the list already on screen.
            detailCheckListView.recyclerView.adapter = imageAdapterMap[selectedPosition]
            // Without driverNationalCode, images are fetched by imgLink. Otherwise they are fetched by
            // coreImgLink with the flag true. A null or empty coreImgLink sends no request, and the list stays
            // empty.
            if (checkList.driverNationalCode.isNullOrEmpty()) {
                fetchImageList(
                    lists,
                    ApiClient.fetchImageCheckLists(lists.imgLink, false),
                    detailCheckListView,
                    selectedPosition
                )
            } else {
                if (!lists.coreImgLink.isNullOrEmpty()) {
                    fetchImageListAndSend(
                        lists, ApiClient.fetchImageCheckLists(
                            lists.coreImgLink!!, true
                        ), detailCheckListView, selectedPosition
                    )
                }
            }
        } else {
            detailCheckListView.recyclerView.adapter = imageAdapterMap[selectedPosition]
        }
    }

    /**
     * Builds the details sheet for a position on first use and caches it in detailBtmMap. Later
     * calls for that position only toggle it, so the content shows the item as it was at first
     * open.
     */
    private fun showDetailSheet(lists: VtapCheckLists, position: Int) {
        if (detailBtmMap[position] == null) {
            val detailsCheckListView = CheckListDetailView.inflate(
                LayoutInflater.from(frActivity),
                null,
                false
            )

            val btmDialog = MessageSheet.Builder(frActivity)
                .setDraggable(false)
                .setCustomView(detailsCheckListView.root)
                .build()

            // Non-empty text is written back as the description of the item at selectedPosition. Empty
            // text leaves the stored description as it was.
            btmDialog.setOnDismissListener {
                AppUtils.hideKeyboard(detailDialog.getContentView()!!)
                if (!detailsCheckListView.descriptionView.text.isNullOrEmpty()) {
                    checkList.vtapCheckLists[selectedPosition].description = detailsCheckListView.descriptionView.text.toString()
                }
            }

            val adapter = CheckListDetailsAdapter(
                frActivity,
                detailsCheckListView,
                launcher,
                btmDialog,
                checkList,
                mFragment,
                this@CheckListAdapter
            )
            adapter.checkLists = lists
            detailsCheckListView.recyclerView.layoutManager =
                LinearLayoutManager(frActivity, RecyclerView.VERTICAL, false)
            detailsCheckListView.checkLists = lists
            detailsCheckListView.recyclerView.adapter = adapter
            // Read-only here: the switch is disabled and the isHealthy state is only displayed.
            detailsCheckListView.switchView.isEnabled = false
            detailsCheckListView.switchView.setCheckedNoEvent(lists.isHealthy)
            val description = lists.description
            if (!description.isNullOrEmpty()) {
                detailsCheckListView.descriptionView.text?.clear()
                detailsCheckListView.descriptionView.setText(lists.description.toString())
            } else {
                detailsCheckListView.descriptionView.text?.clear()
            }

            detailsCheckListView.descriptionView.clearFocus()
            detailBtmMap[position] = btmDialog
        }

        if (detailBtmMap[position]!!.isShowing) {
            detailBtmMap[position]!!.dismiss()
        } else {
            detailBtmMap[position]!!.show()
        }
    }

    /**
     * Tries a direct delete through the ContentResolver. On SecurityException it asks the user
     * instead: Android 11 and later get a MediaStore delete request, Android 10 uses the action
     * intent of a RecoverableSecurityException, and older versions do nothing. The caller of the
     * given launcher handles its result.
     */
    fun deleteMediaUri(
        launcher: ActivityResultLauncher<IntentSenderRequest>,
        uri: Uri
    ) {
        var intentSender: IntentSender? = null
        var recoverableSecurityException: RecoverableSecurityException? = null
        // Try deleting the asset.
        try {
            contentResolver.delete(uri, null, null)
        } catch (securityException: SecurityException) {
            // Android 11+
            val pendingIntent = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                    MediaStore.createDeleteRequest(contentResolver, arrayListOf(uri))
                }
                // Android 10
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                    recoverableSecurityException =
                        securityException as? RecoverableSecurityException
                    recoverableSecurityException?.userAction?.actionIntent
                }
                // Android 9 and below
                else -> null
            }
            // Launches only when a pending intent was obtained. On Android 10, a SecurityException
            // that is not a RecoverableSecurityException yields null, and nothing is launched.
            pendingIntent?.apply {
                intentSender = pendingIntent.intentSender
                launcher.launch(
                    IntentSenderRequest.Builder(intentSender!!).build()
                )
            }
        }
    }

    override fun getItemCount() =
        checkList.vtapCheckLists.size

    /**
     * Binds the row model with this adapter as its statusModel. Every bind reassigns the shared
     * sheet's dismiss listener with the same behaviour: hide the keyboard, refresh the selected
     * row, and store non-empty description text on that item.
     */
    override fun onBindViewHolder(holder: CheckListViewHolder, position: Int) {
        holder.item.checkLists = checkList.vtapCheckLists[holder.adapterPosition]
        holder.item.statusModel = this@CheckListAdapter
        detailCheckListView.listener = this@CheckListAdapter

        detailDialog.setOnDismissListener {
            AppUtils.hideKeyboard(detailDialog.getContentView()!!)
            notifyItemChanged(selectedPosition)
            if (!detailCheckListView.descriptionView.text.isNullOrEmpty()) {
                checkList.vtapCheckLists[selectedPosition].description = detailCheckListView.descriptionView.text.toString()
            }
        }

        // adapterPosition is read at tap time, so the tap opens the item the row shows at that
        // moment.
        holder.item.actionButton.setOnClickListener {
            onItemSelected(holder.adapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckListViewHolder {
        return CheckListViewHolder(
            CheckListsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Sends the multipart upload built by LocationResultHandler. UploadResponseCallback closes the
     * dialog, may delete uri, and appends the new image at position.
     */
    internal fun uploadImage(
        call: Call<BaseResponse<ImageCheckList>>,
        uri: Uri,
        view: View,
        dialog: DialogInterface,
        position: Int,
        lists: VtapCheckLists
    ) {
        uploadRequest.withObservable(call)
            .withListener(UploadResponseCallback(view, dialog, this@CheckListAdapter, uri, position, lists))
            .execute()
    }

    /**
     * Reuses one builder for every capture, setting the image, a title with the item name and both
     * buttons each time. The negative button carries the Send label and starts sendImageToServer;
     * the positive button carries the Cancel label and only dismisses.
     */
    private fun showUploadConfirm(
        results: ImageCapture.OutputFileResults,
        checkLists: VtapCheckLists,
        position: Int
    ) {
        sendImageDialog.setImageUri(results.savedUri!!)
            .setTitle(String.format(frActivity.getString(StringIds.sendImageTitle), checkLists.name))
            .setMessage(frActivity.getString(StringIds.sendImageMessage))
            .setNegativeButton(frActivity.getString(StringIds.sendAction)) { di, _ ->
                sendImageToServer(
                    sendImageDialog.binding.root,
                    results,
                    checkLists,
                    di!!,
                    position
                )
            }
            .setPositiveButton(frActivity.getString(StringIds.cancelAction)) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .show()
    }

    /**
     * Proceeds only when AppUtils.checkPermissionsOrOpenSettings returns true, and does nothing
     * for UserImageSelf items. Each code sets its own hint and icon, and TechnicalImageSelf also
     * hides the flash button. A call while the dialog is showing dismisses it; the provider starts
     * only when the dialog opens.
     */
    fun showCameraDialog(checkLists: VtapCheckLists, position: Int) {
        if (AppUtils.checkPermissionsOrOpenSettings(frActivity)) {
            if (checkLists.code != ImageType.UserImageSelf.code) {
                if (checkLists.code == ImageType.TechnicalImageSelf.code) {
                    cameraView.text = frActivity.getString(StringIds.technicalSelfieHint)
                    cameraView.icon = ContextCompat.getDrawable(frActivity, R.drawable.s_avatar)
                    cameraView.imageView.visibility = View.GONE
                } else if (checkLists.code == ImageType.VehicleFrontPicture.code) {
                    cameraView.text = frActivity.getString(StringIds.vehicleFrontHint)
                    cameraView.icon = ContextCompat.getDrawable(frActivity, R.drawable.s_auto_picture)
                    cameraView.imageView.visibility = View.VISIBLE
                } else if (checkLists.code == ImageType.TechnicalDiagnosisImage.code) {
                    cameraView.text = frActivity.getString(StringIds.technicalDiagnosisHint)
                    cameraView.icon = ContextCompat.getDrawable(frActivity, R.drawable.s_diagnosis)
                    cameraView.imageView.visibility = View.VISIBLE
                } else if (checkLists.code == ImageType.Tire.code) {
                    cameraView.text = frActivity.getString(StringIds.tireHint)
                    cameraView.icon = ContextCompat.getDrawable(frActivity, R.drawable.s_tire)
                    cameraView.imageView.visibility = View.VISIBLE
                } else {
                    cameraView.text = null
                    cameraView.icon = null
                    cameraView.imageView.visibility = View.VISIBLE
                }

                cameraDialog.setContentView(cameraView.root)

                if (!cameraDialog.isShowing) {
                    cameraDialog.show()
                    startCameraProvider(frActivity, cameraView, checkLists, position)
                } else {
                    cameraDialog.dismiss()
                }
            }
        }
    }

    inner class CheckListViewHolder(val item: CheckListsBinding) : RecyclerView.ViewHolder(
        item.root
    )
}
