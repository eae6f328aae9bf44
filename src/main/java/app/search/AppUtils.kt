/*
 * Holds shared helpers used from Kotlin as AppUtils and from Java through instance. It covers a
 * Room migration step, onboarding flags in SharedPreferences, OkHttp body and client helpers, file
 * and folder tools, keyboard handling, permission checks and plate formatting. All preference
 * helpers use one private file named after the package, so they see the same values. The
 * permission helpers only check permissions or send the user to settings; none of them shows a
 * system request dialog.
 */
package app.search

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.res.StringIds
import app.util.KeyboardUtils
import com.ir.vtap.app.App
import com.ir.vtap.model.BaseResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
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
            // IF NOT EXISTS lets this step run against a database that already has the table. The
            // columns and NOT NULL marks must match the entity, because Room validates the
            // resulting schema after migrating.
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS `VehicleInquiry` (`vehicleCardNo` INTEGER NOT NULL, `plateNo` INTEGER NOT NULL, " +
                    "`plateSerialNo` INTEGER NOT NULL, `trailerTypeCode` INTEGER NOT NULL, `plateNoFirst` INTEGER, " +
                    "`plateNoSecond` INTEGER, `trailerTypeName` TEXT, PRIMARY KEY(`vehicleCardNo`))"
            )
        }
    }

    /**
     * The file is named after the package and opened in private mode, so only this app reads it.
     */
    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    fun getPrefsEditor(context: Context): SharedPreferences.Editor = prefs(context).edit()

    fun isOnboardingShown(activity: Activity) = prefs(activity).getBoolean(ONBOARDING_SHOWN, false)

    /**
     * apply writes to disk in the background; a read right after this call already sees true in
     * memory.
     */
    fun markOnboardingShown(activity: Activity) = getPrefsEditor(activity).putBoolean(ONBOARDING_SHOWN, true).apply()

    fun hasData(response: BaseResponse<*>?) = response?.data != null

    /**
     * A null text is sent as an empty text/plain body rather than being left out.
     */
    fun createTextRequestBody(text: String?): RequestBody = text.orEmpty().toRequestBody("text/plain".toMediaType())

    fun deleteRecursively(file: File) = file.deleteRecursively()

    /**
     * Only file lengths are summed, and directories are skipped; integer division by 1024 means
     * 1500 bytes gives 1, and a path with no files gives 0.
     */
    fun folderSizeKb(path: String): Long = File(path).walkTopDown().filter { it.isFile }.sumOf { it.length() } / 1024

    /** The public Pictures/VTAP folder where photos are kept. */
    fun createAppFolder() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "VTAP").mkdirs()

    /**
     * This is always false below Android 13, where posting notifications needs no runtime grant.
     */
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

    private val checkListPermissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)

    /** The check list needs the camera and the location. */
    fun lacksPermissions(activity: Activity) = checkListPermissions.any {
        ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
    }

    /** True when the check-list permissions are granted; otherwise opens the app's settings page. */
    fun checkPermissionsOrOpenSettings(activity: Activity): Boolean {
        // Instead of asking, this opens the app details settings page, so the user must grant the
        // permissions there and come back; until then the caller gets false.
        if (!lacksPermissions(activity)) return true
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
        return false
    }

    /** A plate number is its second part (2 digits), a letter code (2) and its first part (3). */
    fun formatPlate(plate: Long?): String {
        val digits = plate?.toString().orEmpty()
        // Fewer than five digits are returned unchanged, and a null plate becomes an empty string.
        if (digits.length < 5) return digits
        // For 1234567 this gives 567, then the separator string, then 12; the digits in the middle
        // are not shown.
        return digits.takeLast(3) + App.getContext().getString(StringIds.plateSeparator) + digits.take(2)
    }

    /** The client for image requests, with the platform's TLS set-up. */
    fun createHttpClient(): OkHttpClient = app.image.HttpClientProvider.getClient()
}
