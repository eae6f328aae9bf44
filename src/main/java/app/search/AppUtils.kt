package app.search

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.view.View
import androidx.core.content.ContextCompat
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.util.KeyboardUtils
import com.ir.vtap.model.BaseResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

object AppUtils {
    @JvmField
    val instance = this

    private const val ONBOARDING_SHOWN = "onboardingShown"

    /** Version 9 added the saved vehicle inquiries. */
    @JvmField
    val MIGRATION = object : Migration(8, 9) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS `VehicleInquiry` (`vehicleCardNo` INTEGER NOT NULL, `plateNo` INTEGER NOT NULL, " +
                    "`plateSerialNo` INTEGER NOT NULL, `trailerTypeCode` INTEGER NOT NULL, `plateNoFirst` INTEGER, " +
                    "`plateNoSecond` INTEGER, `trailerTypeName` TEXT, PRIMARY KEY(`vehicleCardNo`))"
            )
        }
    }

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    fun getPrefsEditor(context: Context): SharedPreferences.Editor = prefs(context).edit()

    fun isOnboardingShown(activity: Activity) = prefs(activity).getBoolean(ONBOARDING_SHOWN, false)

    fun markOnboardingShown(activity: Activity) = getPrefsEditor(activity).putBoolean(ONBOARDING_SHOWN, true).apply()

    fun hasData(response: BaseResponse<*>?) = response?.data != null

    fun createTextRequestBody(text: String?): RequestBody = text.orEmpty().toRequestBody("text/plain".toMediaType())

    fun deleteRecursively(file: File) = file.deleteRecursively()

    fun folderSizeKb(path: String): Long = File(path).walkTopDown().filter { it.isFile }.sumOf { it.length() } / 1024

    /** The public Pictures/VTAP folder where photos are kept. */
    fun createAppFolder() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "VTAP").mkdirs()

    fun lacksNotificationPermission(activity: Activity) =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED

    fun hideKeyboard(view: View?) = KeyboardUtils.hideKeyboard(view)

    /** Gives focus to [input] and opens the keyboard for it; [view] is the clicked view. */
    fun showKeyboard(input: View, view: View) {
        input.requestFocus()
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        manager.showSoftInput(input, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT)
    }

    /** A plate number "<second>11<first>" (1211345) as "<first> ع <second>" (345 ع 12). */
    fun formatPlate(plate: Long?): String = plate.toString().let { "${it.takeLast(3)} ع ${it.dropLast(5)}" }

    private fun photoPermissions() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(
        Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO
    ) else arrayOf(
        Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /** True when any camera, location or media permission the check-list photos need is missing. */
    fun lacksPermissions(activity: Activity) =
        photoPermissions().any { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }

    /** True when the photo permissions are granted; otherwise opens the app's settings page. */
    fun checkPermissionsOrOpenSettings(activity: Activity): Boolean {
        if (!lacksPermissions(activity)) return true
        activity.startActivity(
            android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.fromParts("package", activity.packageName, null))
        )
        return false
    }

    /** The client the image loaders fetch check-list photos with. */
    fun createHttpClient(): okhttp3.OkHttpClient = okhttp3.OkHttpClient()
}
