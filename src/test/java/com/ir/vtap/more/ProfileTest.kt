/*
 * Checks the profile screen end to end against StubServer. Fetched user info is shown, and logging
 * out clears the local user and ends the token on the server. A new mobile number is stored only
 * after its SMS code is entered, and a password change logs out. A picture from the gallery or the
 * camera is compressed, uploaded, shown and removed. Server state is checked with serverStatus and
 * image reads, and local state through UserProvider and the UserRepository database.
 */
package com.ir.vtap.more

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import app.api.AppConfig
import org.junit.Assert.assertEquals
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.URL
import javax.imageio.ImageIO
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import app.databinding.OtpFormBinding
import app.databinding.ProfileBindingBase
import app.screens.SmsVerifyFragment
import com.google.android.material.textfield.TextInputLayout
import vtapserver.StubServer
import app.repository.UserRepository
import app.screens.WelcomeFragment
import app.screens.UserProfileFragment
import app.store.UserProvider
import com.ir.vtap.app.App
import com.ir.vtap.run.AppRun
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @Test
    fun profileFetchesTheUserInfoShowsTheLicenceAndLogoutClearsTheDevice() {
        val main = openMore()
        val token = UserProvider.instance.user!!.token
        // Clearing the cached info makes the profile screen fetch it from the server.
        UserProvider.instance.user!!.userInfo = null
        tap(main, "Sara Karimi")
        assertTrue(AppRun.waitUntil { AppRun.shown(main) is UserProfileFragment })
        waitForText(main, "Sara Karimi", "0012345678", "TM-1021", "09120000001", "Cargo loading")
        // With no picture set, the remove button is hidden.
        assertEquals(View.GONE, AppRun.binding<ProfileBindingBase>(AppRun.shown(main)).removePictureButton.visibility)

        tap(main, "Log out")
        tap(dialog().window!!.decorView, "Log out")
        var next: Intent? = null
        // nextStartedActivity hands each started intent out once, so it is kept in next for
        // follow.
        assertTrue(AppRun.waitUntil { shadowOf(main).nextStartedActivity?.also { next = it } != null })
        assertNull(UserProvider.instance.user)
        // The stored user row may remain, but its token must be empty.
        assertTrue(runBlocking { UserRepository(App.getInstance().getDatabase()).getUser() }?.token.isNullOrEmpty())
        // The old token is now refused by the server, with status 401 in the body.
        assertTrue(serverStatus("User/Info", token) == 401)
        // follow starts the captured intent, which must open the welcome screen.
        val again = AppRun.follow(main, next!!)
        assertTrue(AppRun.waitUntil { AppRun.shown(again) is WelcomeFragment })
    }

    @Test
    fun aChangedMobileIsStoredOnceItsCodeIsVerifiedAndAChangedPasswordLogsOut() {
        val main = openMore()
        val token = UserProvider.instance.user!!.token
        tap(main, "Sara Karimi")
        assertTrue(AppRun.waitUntil { AppRun.shown(main) is UserProfileFragment })
        // The third ImageView beside the profile layout is taken as the mobile edit button.
        val pen = AppRun.views(main.findViewById<View>(app.R.id.profileLayout).parent as View).filterIsInstance<ImageView>()[2]
        pen.performClick()
        val mobile = dialog()
        // The number is one digit short, so the form shows an error and sends nothing.
        mobile.findViewById<EditText>(app.R.id.phoneInput).setText("0912000000")
        tap(mobile.window!!.decorView, "Send")
        assertTrue(mobile.findViewById<TextInputLayout>(app.R.id.phoneInputLayout).error != null)
        mobile.findViewById<EditText>(app.R.id.phoneInput).setText("09120000009")
        tap(mobile.window!!.decorView, "Send")
        assertTrue(AppRun.waitUntil { AppRun.shown(main) is SmsVerifyFragment })
        // lastCode gives the code StubServer issued for that number.
        AppRun.binding<OtpFormBinding>(AppRun.shown(main)).otpView.setText(StubServer.lastCode("09120000009"))
        assertTrue(AppRun.waitUntil { AppRun.shown(main) is UserProfileFragment })
        // The number is stored without its leading 0.
        assertTrue(AppRun.waitUntil { runBlocking { UserRepository(App.getInstance().getDatabase()).getUser() }?.userInfo?.phonenumber == "9120000009" })
        waitForText(main, "09120000009")

        // Tapping imageView opens the password dialog.
        AppRun.binding<ProfileBindingBase>(AppRun.shown(main)).imageView.performClick()
        val password = dialog()
        // Fills current, new and repeated password, then confirms.
        fun change(old: String) {
            password.findViewById<EditText>(app.R.id.thirdInput).setText(old)
            password.findViewById<EditText>(app.R.id.secondInput).setText("654321")
            password.findViewById<EditText>(app.R.id.firstInput).setText("654321")
            tap(password.window!!.decorView, "Confirm")
        }
        // A wrong current password only shows an error, so the dialog is opened again for the
        // right one.
        change("111111")
        assertTrue(AppRun.waitUntil { AppRun.visibleText(main.window.decorView).contains("Current password is wrong") })
        AppRun.binding<ProfileBindingBase>(AppRun.shown(main)).imageView.performClick()
        change("123456")
        var next: Intent? = null
        // The right password logs out, which starts another activity.
        assertTrue(AppRun.waitUntil { shadowOf(main).nextStartedActivity?.also { next = it } != null })
        assertNull(UserProvider.instance.user)
        assertTrue(serverStatus("User/Info", token) == 401)
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPictureFromTheGalleryIsCompressedUploadedShownAndRemovedAndOneFromTheCameraUploaded() {
        val main = openMore()
        tap(main, "Sara Karimi")
        assertTrue(AppRun.waitUntil { AppRun.shown(main) is UserProfileFragment })
        val profile = AppRun.binding<ProfileBindingBase>(AppRun.shown(main))
        val photo = File(main.cacheDir, "photo.jpg")
        // A 2000 by 1500 JPEG at quality 100 as the gallery file.
        photo.outputStream().use { Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, it) }
        profile.headerView.performClick()
        tap(dialog().window!!.decorView, "Choose from gallery")
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // The result carries the file URI, as a gallery pick would.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val info = UserProvider.instance.user!!.userInfo!!
        assertTrue(AppRun.waitUntil { info.profilePictureLink?.startsWith("/User/Picture/") == true })
        val uploaded = ImageIO.read(URL(AppConfig.server + "/service/api" + info.profilePictureLink))
        // The uploaded image is scaled down with its 4 to 3 shape kept: 2000 by 1500 becomes 800
        // by 600.
        assertEquals(800 to 600, uploaded.width to uploaded.height)
        // A limit of 20 leaves time to load the picture into the header.
        assertTrue(AppRun.waitUntil(20) { profile.headerView.drawable is android.graphics.drawable.BitmapDrawable })
        assertEquals(View.VISIBLE, profile.removePictureButton.visibility)

        tap(main, "Delete")
        tap(dialog().window!!.decorView, "Confirm")
        // Removing sets the link to an empty string, not null, both in memory and in the database.
        assertTrue(AppRun.waitUntil { info.profilePictureLink == "" })
        assertEquals("", runBlocking { UserRepository(App.getInstance().getDatabase()).getUser() }!!.userInfo!!.profilePictureLink)
        // The removal is checked on the server too, through the status its remove route now
        // returns.
        assertEquals(1015, serverStatus("User/ProfilePicture/Remove", UserProvider.instance.user!!.token!!))

        // A denied camera: the snackbar's action opens the app's own settings, where it is granted.
        profile.headerView.performClick()
        tap(dialog().window!!.decorView, "Take a selfie")
        // The camera request is answered with -1, denied, for every permission asked.
        shadowOf(main).lastRequestedPermission.let { main.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, IntArray(it.requestedPermissions.size) { -1 }) }
        assertTrue(AppRun.waitUntil { AppRun.visibleText(main.window.decorView).contains(main.getString(app.R.string.settings)) })
        tap(main.window.decorView, main.getString(app.R.string.settings))
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).nextStartedActivity.action)
        dialog().dismiss()
        // Both permissions are granted so that the second selfie request goes on to the camera.
        shadowOf(main.application).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES)
        profile.headerView.performClick()
        tap(dialog().window!!.decorView, "Take a selfie")
        val camera = shadowOf(main).nextStartedActivityForResult
        // Writes the photo to the EXTRA_OUTPUT URI, as a camera app would.
        main.contentResolver.openOutputStream(camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)!!.use { out -> photo.inputStream().use { it.copyTo(out) } }
        // No data intent is passed, because the picture is already at the output URI.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null)
        assertTrue(AppRun.waitUntil { info.profilePictureLink?.startsWith("/User/Picture/") == true })
        // The compressed pictures are in the image cache that Settings measures and clears.
        main.onBackPressedDispatcher.onBackPressed()
        tap(main, "Settings")
        val settings = AppRun.binding<app.databinding.SwitchSettingBinding>(AppRun.shown(main))
        // The compressed uploads make the cache size shown in Settings non-zero.
        assertTrue(settings.titleView.text.toString() != "0 kb")
        settings.thirdContainer.performClick()
        tap(dialog().window!!.decorView, main.getString(app.R.string.delete))
        assertEquals("0 kb", settings.titleView.text.toString())
        // Clearing empties the compressor folder in the external cache.
        assertTrue(File(main.externalCacheDir, "compressor").walk().none { it.isFile })
    }
}
