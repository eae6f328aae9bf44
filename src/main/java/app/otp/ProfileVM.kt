/*
 * Drives a profile screen: it binds user info to a ProfileBindingBase and runs the dialogs and
 * network calls for changing the password, changing the mobile number, removing or uploading a
 * profile picture, and logging out. Most actions follow the same path: a MessageSheet button or
 * view click calls a private handler, which validates input, then gives a dedicated ApiRequest a
 * listener and an ApiClient observable and executes it. Listeners update user.userInfo, persist
 * through UserProvider and refresh the binding. Picture changes go through permission or result
 * launchers, then ImageCompressor, then the upload call. registerLaunchers must run before any
 * picture flow, and bind before any callback that touches binding.
 */
package app.otp

import android.app.Activity
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.api.ApiClient
import app.api.RetrofitProvider
import app.base.BasePresenter
import app.callback.ApiCallback
import app.databinding.InputFieldsBinding
import app.databinding.MobileDialogBinding
import app.databinding.ProfileBindingBase
import app.databinding.TwoPaneBinding
import app.compression.ImageCompressor
import app.base.BaseFragment
import app.presenter.Presenter
import app.request.ChangePasswordInAppRequest
import app.R
import app.res.StringIds
import app.screens.SmsVerifyFragment
import app.search.AccountAction
import app.search.ApiCaller as ApiRequest
import app.search.AppUtils
import app.search.FeedbackNotifier
import app.search.MessageSheet
import app.store.UserProvider
import app.util.KeyboardUtils
import com.ir.vtap.app.App
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.MobileVerification
import com.ir.vtap.model.User
import com.ir.vtap.model.UserInfo
import com.ir.vtap.view.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.IOException

/**
 * hostActivity supplies strings, dialogs and snackbars; fragment supplies the lifecycle scope,
 * result launchers and navigation; user is the object whose userInfo the picture calls read and
 * change in place.
 */
class ProfileVM(
    val hostActivity: FragmentActivity,
    val fragment: BaseFragment<*, *>,
    val user: User
) : BasePresenter(hostActivity), Presenter<ProfileBindingBase> {

    /**
     * Set by bind and cleared by destroy; only this class can assign it.
     */
    var binding: ProfileBindingBase? = null
        private set

    /**
     * Each operation has its own ApiRequest tied to the fragment's lifecycleScope, so each call
     * carries its own listener and observable.
     */
    private val userInfoCall = ApiRequest<BaseResponse<UserInfo>>(hostActivity, fragment.lifecycleScope)
    private val changePasswordCall = ApiRequest<BaseResponse<Any>>(hostActivity, fragment.lifecycleScope)
    private val logoutCall = ApiRequest<BaseResponse<Any>>(hostActivity, fragment.lifecycleScope)
    private val removePictureCall = ApiRequest<BaseResponse<Any>>(hostActivity, fragment.lifecycleScope)
    /**
     * These two pass activity from BasePresenter, where the others pass hostActivity.
     */
    private val sendVerificationCall = ApiRequest<BaseResponse<Any>>(activity, fragment.lifecycleScope)
    private val uploadPictureCall = ApiRequest<BaseResponse<String>>(activity, fragment.lifecycleScope)

    // First Dialog [Change Password]
    private val passwordDialogBinding = InputFieldsBinding.inflate(LayoutInflater.from(hostActivity), null, false)
    /**
     * Built once with the class and then only toggled. The negative button carries the confirm
     * label and starts onChangePasswordClicked; the dialog is passed on so changePassword can
     * dismiss it once the server answers.
     */
    private val passwordDialog = MessageSheet.Builder(hostActivity)
        .setTitle(hostActivity.getString(StringIds.change_password_title))
        .setMessage(hostActivity.getString(StringIds.change_password_message))
        .setCustomView(passwordDialogBinding.root)
        .setNegativeButton(hostActivity.getString(StringIds.confirm)) { dialog, _ ->
            onChangePasswordClicked(this, dialog, 0)
        }
        .build()

    // Second Dialog [Change Mobile]
    private val mobileChangeBinding = MobileDialogBinding.inflate(LayoutInflater.from(hostActivity), null, false)
    /**
     * As in the other sheets, the negative button is the action (send) and the positive button is
     * cancel.
     */
    private val mobileChangeDialog = MessageSheet.Builder(hostActivity)
        .setTitle(fragment.getString(StringIds.change_mobile_title))
        .setNegativeButton(fragment.getString(StringIds.send)) { dialog, _ ->
            onMobileChangeConfirmed(this, dialog, 0)
        }
        .setPositiveButton(fragment.getString(StringIds.cancel)) { dialog, _ ->
            dismissDialog(dialog, 0)
        }
        .setCustomView(mobileChangeBinding.root)
        .build()

    /**
     * Confirm runs removePicture, which dismisses this sheet itself before calling the server.
     */
    private val removePictureDialog = MessageSheet.Builder(hostActivity)
        .setTitle(fragment.getString(StringIds.remove_picture_title))
        .setMessage(hostActivity.getString(StringIds.remove_picture_message))
        .setNegativeButton(fragment.getString(StringIds.confirm)) { dialog, _ ->
            onRemovePictureConfirmed(this, dialog, 0)
        }
        .setPositiveButton(fragment.getString(StringIds.cancel)) { dialog, _ ->
            cancelRemovePictureDialog(dialog, 0)
        }
        .build()

    /**
     * The picker sheet has no buttons; its camera and gallery listeners are attached in
     * showPhotoPickerDialog.
     */
    private val photoPickerBinding = TwoPaneBinding.inflate(LayoutInflater.from(hostActivity), null, false)
    private val photoPickerDialog = MessageSheet.Builder(hostActivity)
        .setCustomView(photoPickerBinding.root)
        .build()

    /**
     * One request object is reused for every password change; its fields are overwritten before
     * each request.
     */
    private val passwordChangeRequest = ChangePasswordInAppRequest()
    /**
     * All three are lateinit, so using any launcher before registerLaunchers throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var chooseImageLauncher: ActivityResultLauncher<Intent>
    private lateinit var activityResultTakePic: ActivityResultLauncher<Intent>
    private lateinit var permissionCamera: ActivityResultLauncher<Array<String>>

    /**
     * Argument bundle for SmsVerifyFragment; it is cleared and refilled on each successful
     * verification request.
     */
    val bundle = Bundle()

    /**
     * Holds the last compressed file handed to the upload.
     */
    private var pendingImageFile: File? = null
    private val mobileVerification = MobileVerification()
    /**
     * Set by takePhotoWithCamera before the camera is launched and read by onCameraResult, so both
     * refer to the same capture.
     */
    private var cameraFile: File? = null
    private var cameraUri: Uri? = null

    /**
     * If user already carries userInfo, it is shown at once; otherwise loadUserInfo fetches it and
     * refreshes the same views on success. Licence visibility is set in both cases from whatever
     * userInfo exists now.
     */
    override fun bind(view: ProfileBindingBase?) {
        binding = view
        binding?.setViewModel(this)
        if (user.userInfo != null) {
            binding?.setUserInfo(user.userInfo)
            updateProfilePictureVisibility()
        }else{
            loadUserInfo()
        }

        updateLicenceVisibility()
    }

    /**
     * Builds a new sheet on every call, while the other dialogs are built once and toggled;
     * confirm dismisses it before the logout request starts.
     */
    fun showLogoutDialog() {
        MessageSheet.Builder(hostActivity)
            .setTitle(hostActivity.getString(StringIds.logout_title))
            .setMessage(hostActivity.getString(StringIds.logout_message))
            .setImage(R.drawable.ic_logout, ContextCompat.getColor(hostActivity, R.color.logout_tint))
            .setPositiveButton(hostActivity.getString(StringIds.logout_cancel)) { dialog, _ ->
                cancelLogoutDialog(dialog, 0)
            }
            .setNegativeButton(hostActivity.getString(StringIds.logout_confirm)) { dialog, _ ->
                onLogoutConfirmed(this, dialog, 0)
            }
            .build()
            .show()
    }

    /**
     * Toggle: a second call while the sheet is showing hides it.
     */
    fun toggleRemovePictureDialog() {
        if (removePictureDialog.isShowing)
            removePictureDialog.dismiss()
        else
            removePictureDialog.show()
    }

    fun togglePasswordDialog() {
        if (passwordDialog.isShowing)
            passwordDialog.dismiss()
        else
            passwordDialog.show()
    }

    fun toggleMobileChangeDialog() {
        if (mobileChangeDialog.isShowing)
            mobileChangeDialog.dismiss()
        else
            mobileChangeDialog.show()
    }

    /**
     * Toggles the picker, then reassigns both click listeners on every call, replacing earlier
     * ones. The camera path asks for permissions first; the gallery path opens the picker
     * directly.
     */
    fun showPhotoPickerDialog() {
        if (photoPickerDialog.isShowing)
            photoPickerDialog.dismiss()
        else
            photoPickerDialog.show()

        photoPickerBinding.cameraButton.setOnClickListener(View.OnClickListener { view ->
            requestCameraPermission(this, view)
        })

        photoPickerBinding.galleryButton.setOnClickListener(View.OnClickListener { view ->
            pickImageFromGallery(this, view)
        })
    }


    /**
     * Must run while the fragment can still register for results, because AndroidX rejects
     * registration once the fragment is STARTED. It must also run before any picture flow, since
     * the launchers are lateinit.
     */
    fun registerLaunchers() {

        chooseImageLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onGalleryResult(this, result)
        }

        activityResultTakePic = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onCameraResult(this, result)
        }

        permissionCamera = fragment.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { map ->
            onPermissionsResult(this, map)
        }
    }


    /**
     * Only drops the view reference.
     */
    override fun destroy() {
        binding = null
    }

    /**
     * Any result other than RESULT_OK, such as the user backing out, is ignored; on OK the picked
     * content Uri is compressed and uploaded.
     */
    private fun onGalleryResult(
        presenter: ProfileVM,
        result: ActivityResult
    ) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val selectedImageUri = data!!.data
            presenter.compressAndUploadPicture(selectedImageUri!!)
        }
    }

    /**
     * Runs in the activity's lifecycleScope; if the fragment is no longer attached,
     * fragment.activity is null and nothing is launched. Compression uses quality 80 plus the
     * CompressConfigurer limits, and the upload starts only after execute returns the file.
     */
    private fun compressAndUploadPicture(uri: Uri) {
        fragment.activity?.lifecycleScope?.launch {
            val imageFile = ImageCompressor.Builder.fromUri(fragment.requireContext(), uri)
                .quality(80)
                .configureWith(CompressConfigurer::configure)
                .execute(Dispatchers.Main)

            pendingImageFile = imageFile
            // Upload only once the compressed file exists
            uploadProfilePicture(imageFile)
        }
    }

    /**
     * Shows the remove button only when a picture link exists. Both null and "" hide it, so after
     * removePicture sets the link to "" the button disappears.
     */
    fun updateProfilePictureVisibility() {
        if (!user.userInfo!!.profilePictureLink
                .isNullOrEmpty()
        ) binding!!.removePictureButton.visibility =
            View.VISIBLE
        else binding!!.removePictureButton.visibility = View.GONE
    }

    /**
     * The licence block is hidden when licenceNo is null or empty; the ?. calls make this do
     * nothing before bind.
     */
    private fun updateLicenceVisibility() {
        binding?.licenceLayout?.visibility =
            if (user.userInfo?.licenceNo.isNullOrEmpty()) View.GONE else View.VISIBLE
    }


    /**
     * Cancel handler for the mobile sheet.
     */
    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * The camera writes into cameraFile through the FileProvider Uri, so the image is read back
     * from that file rather than from the result data; any non-OK result is dropped.
     */
    private fun onCameraResult(
        presenter: ProfileVM,
        result: ActivityResult?
    ) {
        if (result != null) {
            if (result.resultCode == Activity.RESULT_OK) {
                val selectedImageUri = Uri.fromFile(presenter.cameraFile)
                presenter.compressAndUploadPicture(selectedImageUri)
            }
        }
    }

    /**
     * thirdInput is the current password and secondInput the new one, as sent in the request. When
     * validation fails, the message from the first failing check is shown in a snackbar on the
     * dialog's view.
     */
    private fun onChangePasswordClicked(presenter: ProfileVM, dialog: DialogInterface?, which: Int) {
        val validation = presenter.validatePasswordForm(presenter.passwordDialogBinding)
        if (validation.first) {
            presenter.passwordChangeRequest.setOldPassword(presenter.passwordDialogBinding.thirdInput.text.toString())
            presenter.passwordChangeRequest.setNewPassword(presenter.passwordDialogBinding.secondInput.text.toString())
            presenter.changePassword(presenter.passwordChangeRequest, dialog!!)
        } else {
            FeedbackNotifier.showSnackbarIn(
                presenter.hostActivity,
                validation.second,
                presenter.passwordDialogBinding.root
            )
        }
    }

    private fun onMobileChangeConfirmed(presenter: ProfileVM, dialog: DialogInterface, which: Int) {
        presenter.submitMobileChange(presenter.mobileChangeBinding, dialog)
    }


    /**
     * Reached only below API 33, after the camera and both storage permissions are granted. It
     * builds ContentValues for a timestamp-named JPEG, with RELATIVE_PATH on Q and later and a
     * DATA path under the public Pictures folder before Q, then hands over to takePhotoWithCamera.
     */
    private fun saveImageToMediaStore() {
        val name = System.currentTimeMillis()
        val fileName = "userProfile$name"
        val values = ContentValues()
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.DATE_TAKEN, name)
            values.put(
                MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + "/VTAP"
            )
        } else {
            AppUtils.instance.createAppFolder()
            val path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            ).absolutePath
            val outFile = File(path, "VTAP/$fileName").absolutePath
            values.put(MediaStore.Images.ImageColumns.DATA, outFile)
        }
        takePhotoWithCamera()
    }

    /**
     * The photo goes to a temp file in the app-specific external Pictures folder. If that folder
     * is unavailable, getExternalFilesDir returns null and createTempFile falls back to the system
     * temp directory.
     */
    private fun takePhotoWithCamera() {
        val storageDir = fragment.activity?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val timeStamp = System.currentTimeMillis()
        // If createTempFile throws IOException, nothing is launched and no message is shown.
        try {
            val imageFile = File.createTempFile("VTAP$timeStamp", ".jpg", storageDir)

            cameraFile = imageFile
            imageFile.deleteOnExit()
            cameraUri = Uri.fromFile(imageFile)

            val takePictureIntent = Intent(
                MediaStore.ACTION_IMAGE_CAPTURE
            )
            // The camera app receives a content Uri from the FileProvider with authority
            // packageName + ".provider". That authority must match a provider declared in the
            // manifest, or getUriForFile throws IllegalArgumentException.
            takePictureIntent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(
                    hostActivity,
                    hostActivity.packageName + ".provider",
                    imageFile
                )
            )
            takePictureIntent.putExtra("android.intent.extra.videoQuality", 1)
            activityResultTakePic.launch(takePictureIntent)
        } catch (ignored: IOException) {
        }
    }

    /**
     * Failure and error are silent. On success with data, the stored user's userInfo is replaced
     * and persisted and the views refreshed; a response whose data is null changes nothing.
     */
    private fun loadUserInfo() {
        userInfoCall
            .withListener(object : ApiCallback<BaseResponse<UserInfo>> {
                override fun onStart() {}
                override fun onSuccess(response: BaseResponse<UserInfo>?) {
                    if (response!!.data != null) {
                        UserProvider.getInstance().getUser()!!.userInfo = response.data!!
                        UserProvider.getInstance().persist(hostActivity.lifecycleScope)
                        binding?.setUserInfo(response.data!!)
                        updateLicenceVisibility()
                        updateProfilePictureVisibility()
                    }
                }
                override fun onFailure(response: BaseResponse<UserInfo>?) {}
                override fun onError(e: Throwable?) {}
            })
            .withObservable(ApiClient.instance.fetchUserInfo())
            .execute()
    }

    /**
     * Offers a Settings action so the user can grant permissions that were denied.
     */
    private fun showPermissionDeniedSnackbar() {
        FeedbackNotifier.showActionSnackbar(
            fragment.activity,
            getString(StringIds.permission_denied),
            fragment.getString(StringIds.settings)
        ) { v -> openAppSettings(this, v) }
    }


    /**
     * Dismisses the confirmation sheet before the request, so any failure snackbar shows without
     * the sheet. On success the link becomes "", which hides the remove button just as null would.
     */
    private fun removePicture() {
        removePictureDialog.dismiss()
        removePictureCall
            .withListener(object : ApiCallback<BaseResponse<Any>> {
                override fun onStart() {
                    FeedbackNotifier.showLoading(hostActivity)
                }

                override fun onFailure(response: BaseResponse<Any>?) {
                    FeedbackNotifier.showSnackbar(hostActivity, response?.message)
                }

                override fun onSuccess(response: BaseResponse<Any>?) {
                    user.userInfo!!.profilePictureLink = ""
                    binding!!.setUserInfo(user.userInfo)
                    UserProvider.getInstance().persist(hostActivity.lifecycleScope)
                    updateProfilePictureVisibility()
                }


                override fun onError(throwable: Throwable?) {
                    FeedbackNotifier.showSnackbar(hostActivity, throwable?.message)
                }
            })
            .withObservable(ApiClient.instance.fetchEmpty())
            .execute()
    }


    private fun onRemovePictureConfirmed(presenter: ProfileVM, dialog: DialogInterface?, which: Int) { presenter.removePicture() }

    private fun cancelRemovePictureDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * The sheet closes before the request, whatever its outcome.
     */
    private fun onLogoutConfirmed(presenter: ProfileVM, dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
        presenter.logoutFromServer()
    }

    /**
     * Local state is cleared only after the server accepts the logout; on failure or error the
     * user stays signed in and sees the message.
     */
    private fun logoutFromServer() {
        logoutCall
            .withObservable(ApiClient.instance.fetchStatus())
            .withListener(object : ApiCallback<BaseResponse<Any>> {
                override fun onStart() {
                    FeedbackNotifier.showLoading(hostActivity)
                }

                override fun onSuccess(response: BaseResponse<Any>?) {
                    // runBlocking waits on the IO dispatcher until every table is cleared, so
                    // MainActivity starts with an empty database. The user is then cleared and
                    // Retrofit rebuilt before the restart.
                    runBlocking(Dispatchers.IO) { App.getInstance().clearAllTables() }
                    UserProvider.getInstance().setUser(null)
                    RetrofitProvider.getInstance().rebuildRetrofit()
                    val intent = Intent(hostActivity, MainActivity::class.java)
                    hostActivity.startActivity(intent)
                    hostActivity.finish()
                }

                override fun onFailure(response: BaseResponse<Any>?) {
                    FeedbackNotifier.showSnackbar(hostActivity, response?.message)
                }

                override fun onError(throwable: Throwable?) {
                    FeedbackNotifier.showSnackbar(hostActivity, throwable?.message)
                }
            })
            .execute()
    }

    /**
     * API 33 and later ask for CAMERA and READ_MEDIA_IMAGES; older versions ask for CAMERA plus
     * external-storage read and write.
     */
    private fun requestCameraPermission(presenter: ProfileVM, view: View) {
        if (Build.VERSION.SDK_INT >= 33) {
            presenter.permissionCamera.launch(
                arrayOf(
                    android.Manifest.permission.CAMERA,
                    "android.permission.READ_MEDIA_IMAGES"
                )
            )
        } else {
            presenter.permissionCamera.launch(
                arrayOf(
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                )
            )
        }
    }

    /**
     * Every requested permission must map to true; a missing key gives null, which counts as
     * denied. API 33 and later go straight to takePhotoWithCamera; older versions go through
     * saveImageToMediaStore, which ends in the same call.
     */
    private fun onPermissionsResult(
        presenter: ProfileVM,
        map: Map<String, Boolean>
    ) {
        if (Build.VERSION.SDK_INT >= 33) {
            if (map[android.Manifest.permission.CAMERA] == true && map["android.permission.READ_MEDIA_IMAGES"] == true) presenter.takePhotoWithCamera() else {
                presenter.showPermissionDeniedSnackbar()
            }
        } else {
            if (map[android.Manifest.permission.CAMERA] == true &&
                map[android.Manifest.permission.READ_EXTERNAL_STORAGE] == true &&
                map[android.Manifest.permission.WRITE_EXTERNAL_STORAGE] == true
            ) presenter.saveImageToMediaStore() else {
                presenter.showPermissionDeniedSnackbar()
            }
        }
    }

    private fun pickImageFromGallery(presenter: ProfileVM, view: View) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        presenter.chooseImageLauncher.launch(intent)
    }


    /**
     * The package: Uri opens this app's own details page in system settings.
     */
    private fun openAppSettings(presenter: ProfileVM, v: View) {
        val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", hostActivity.packageName, null))
        presenter.fragment.startActivity(settingsIntent)
    }


    /**
     * Closes the picker sheet before uploading. The file is sent as a multipart part named "File",
     * labelled image/jpeg.
     */
    private fun uploadProfilePicture(file: File) {
        photoPickerDialog.dismiss()

        uploadPictureCall
            .withListener(object : ApiCallback<BaseResponse<String>> {
                override fun onStart() {
                    FeedbackNotifier.showLoading(hostActivity)
                }

                // The server's data is the new picture link. It is stored on user.userInfo and
                // persisted before the views refresh, and the image tint is removed so the picture
                // draws in its own colors.
                override fun onSuccess(response: BaseResponse<String>?) {
                    val pictureLink = response!!.data
                    user.userInfo!!.profilePictureLink = pictureLink
                    UserProvider.getInstance().persist(hostActivity.lifecycleScope)
                    binding!!.setUserInfo(user.userInfo)
                    binding!!.profileImage.imageTintList = null
                    updateProfilePictureVisibility()
                }

                override fun onFailure(response: BaseResponse<String>?) {
                    FeedbackNotifier.showSnackbar(hostActivity, response?.message)
                }

                override fun onError(throwable: Throwable?) {
                    FeedbackNotifier.showSnackbar(hostActivity, throwable?.message)
                }
            })
            .withObservable(
                ApiClient.instance.uploadImageFile(
                    MultipartBody.Part.createFormData(
                        "File",
                        file.name,
                        file.asRequestBody("image/jpeg".toMediaType())
                    )
                )
            )
            .execute()
    }


    /**
     * Checks run in order and the first failure wins: current password empty, new one shorter than
     * 6 characters, confirmation empty, confirmation differs from new, new equals current.
     * Example: current "abc123" with new and confirm "abc123" passes the first four checks and
     * fails the last. Returns (true, "") when all pass.
     */
    private fun validatePasswordForm(passwordBinding: InputFieldsBinding): Pair<Boolean, String> {
        if (passwordBinding.thirdInput.text == null ||
            passwordBinding.thirdInput.text!!.length == 0
        ) return Pair(false, hostActivity.getString(StringIds.current_password_empty)) else if (passwordBinding.secondInput.text!!.length < 6) return Pair(
            false,
            hostActivity.getString(StringIds.password_too_short)
        ) else if (passwordBinding.firstInput.text != null &&
            passwordBinding.firstInput.text!!.length == 0
        ) return Pair(false, hostActivity.getString(StringIds.confirm_password_empty)) else if (passwordBinding.firstInput.text.toString() != passwordBinding.secondInput.text.toString()) return Pair(
            false,
            hostActivity.getString(StringIds.password_mismatch)
        ) else if (passwordBinding.secondInput.text.toString() == passwordBinding.thirdInput.text.toString()) return Pair(
            false,
            hostActivity.getString(StringIds.password_same_as_old)
        )
        return Pair(true, "")
    }

    /**
     * On success the user is told, the keyboard hidden, the dialog closed and logoutFromServer
     * called, so a password change always ends in a full logout and restart. onFailure closes the
     * dialog; onError leaves it open.
     */
    private fun changePassword(
        passwordChangeRequest: ChangePasswordInAppRequest,
        dialog: DialogInterface
    ) {
        changePasswordCall
            .withListener(object : ApiCallback<BaseResponse<Any>> {
                override fun onStart() {
                    FeedbackNotifier.showLoading(hostActivity)
                }

                override fun onSuccess(response: BaseResponse<Any>?) {
                    FeedbackNotifier.showErrorSnackbar(
                        hostActivity,
                        hostActivity.getString(StringIds.password_changed)
                    )
                    KeyboardUtils.hideKeyboard(fragment.view)
                    dialog.dismiss()
                    logoutFromServer()
                }

                override fun onFailure(response: BaseResponse<Any>?) {
                    FeedbackNotifier.showSnackbar(hostActivity, response?.message)
                    dialog.dismiss()
                }

                override fun onError(throwable: Throwable?) {
                    FeedbackNotifier.showSnackbar(hostActivity, throwable?.message)
                }
            })
            .withObservable(ApiClient.instance.changePasswordInApp(passwordChangeRequest))
            .execute()
    }

    /**
     * Validation errors appear on phoneInputLayout; the request is sent only when the number
     * passes.
     */
    private fun submitMobileChange(
        phoneBinding: MobileDialogBinding,
        dialog: DialogInterface
    ) {
        if (validatePhoneNumber(phoneBinding)) {
            requestMobileVerification(dialog, phoneBinding)
        }
    }

    /**
     * Three checks run in order: non-empty, matches an optional 0 then 9 then nine digits, exactly
     * 11 characters. Example: "09123456789" passes all three; "9123456789" matches the pattern but
     * is 10 long, so it fails the length check. In effect only a leading 0, then 9, then nine
     * digits is accepted.
     */
    private fun validatePhoneNumber(phoneBinding: MobileDialogBinding): Boolean {

        if (phoneBinding.phoneInput.text == null || phoneBinding.phoneInput.text!!.length == 0) {
            phoneBinding.phoneInputLayout.error = hostActivity.getString(StringIds.phone_number_empty)
            return false
        } else {
            val phoneNumberString = phoneBinding.phoneInput.text.toString()

            if (!Regex("^0?9\\d{9}$").matches(phoneNumberString)) {
                phoneBinding.phoneInputLayout.error =
                    hostActivity.getString(StringIds.invalid_phone_number)
                return false
            } else {
                if (phoneBinding.phoneInput.text == null ||
                    phoneBinding.phoneInput.text!!.length != 11
                ) {
                    phoneBinding.phoneInputLayout.error =
                        hostActivity.getString(StringIds.invalid_phone_length)
                    return false
                } else {
                    return true
                }
            }
        }
    }

    /**
     * Fills the reused mobileVerification with the typed number and the user's nationalCode as
     * username. On success the dialog closes and SmsVerifyFragment receives the action code,
     * national code and phone number under keys read from string resources.
     */
    private fun requestMobileVerification(
        dialog: DialogInterface,
        phoneBinding: MobileDialogBinding
    ) {
        mobileVerification.phoneNumber = phoneBinding.phoneInput.text.toString()
        mobileVerification.username = user.userInfo?.nationalCode
        sendVerificationCall
            .withObservable(ApiClient.instance.verifyMobile(mobileVerification))
            .withListener(object : ApiCallback<BaseResponse<Any>> {
                override fun onStart() {
                    FeedbackNotifier.showLoading(activity)
                }

                override fun onSuccess(response: BaseResponse<Any>?) {
                    dialog.dismiss()
                    bundle.clear()
                    bundle.putInt(
                        hostActivity.getString(StringIds.key_action),
                        AccountAction.ChangeMobileNumberInsideApp.code
                    )
                    bundle.putString(
                        hostActivity.getString(StringIds.key_national_code),
                        user.userInfo?.nationalCode
                    )
                    bundle.putString(
                        hostActivity.getString(StringIds.key_phone_number),
                        phoneBinding.phoneInput.text.toString()
                    )
                    fragment.navigateTo(SmsVerifyFragment(), bundle)
                    // The server's message is shown after navigation is requested.
                    FeedbackNotifier.showErrorSnackbar(activity, response?.message)
                }

                override fun onFailure(response: BaseResponse<Any>?) {
                    FeedbackNotifier.showSnackbar(activity, response?.message)
                }

                override fun onError(throwable: Throwable?) {
                    FeedbackNotifier.showSnackbar(activity, throwable?.message)
                }
            })
            .execute()
    }

    /**
     * Cancel handler for the logout sheet.
     */
    private fun cancelLogoutDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }


}
