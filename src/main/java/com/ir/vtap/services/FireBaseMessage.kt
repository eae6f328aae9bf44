/*
 * Handles Firebase Cloud Messaging data messages and token refreshes. For each message,
 * onMessageReceived reads code, title, body, datetime and image from the data map and splits
 * datetime into a date and a time. It then stores the notification through NotificationRepository
 * and shows it to the user. Storage runs on GlobalScope and afterwards emits the whole stored list
 * to AppStore.notifications. Display posts a custom-view notification under one fixed tag and id,
 * so each new message replaces the last; when an image URL is present it is loaded with Coil and
 * the same notification is posted again with the bitmap. onNewToken sends the token to the server
 * and caches it in preferences only when that succeeds.
 */
package com.ir.vtap.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.R
import com.ir.vtap.app.App
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.NewFcm
import com.ir.vtap.model.Notification
import com.ir.vtap.view.activity.MainActivity

import app.repository.NotificationRepository
import app.api.ApiClient
import app.search.ApiCaller
import app.search.AppUtils

import app.util.TextChecks
import app.callback.ApiCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FireBaseMessage : FirebaseMessagingService() {

    /**
     * Built once per service instance from the app-wide database; every save in this service goes
     * through it.
     */
    private var repository: NotificationRepository = NotificationRepository(App.getInstance().getDatabase())

    private fun saveNotificationToDB(code: String?, title: String?, date: String, time: String, body: String?, image: String?) {
        val notification: Notification = Notification()
        notification.body = body
        notification.title = title
        notification.code = code
        notification.date = date
        notification.time = time
        notification.image = image
        // Insert comes before the query so the emitted list already holds the new row; GlobalScope
        // lets the work outlive this call.
        GlobalScope.launch {
            repository.insert(notification)
            app.store.AppStore.notifications.emit(repository.getNotifications())
        }
    }

    private fun sendFcmToken(newToken: String) {
        val newFcm = NewFcm()
        newFcm.fcmID = newToken
        // The request runs on GlobalScope with the application context, so the outcome arrives
        // after sendFcmToken has returned.
        ApiCaller<BaseResponse<Any?>>(applicationContext, GlobalScope)
            .request(ApiClient.updateFcmToken(newFcm))
            .withListener(object : ApiCallback<BaseResponse<Any?>> {
                override fun onStart() {
                }

                override fun onFailure(response: BaseResponse<Any?>) {
                }

                // The token is cached under the R.string.fcmId key only after the server accepts
                // it; failures and errors are dropped with no retry, so the cache keeps the old
                // value.
                override fun onSuccess(response: BaseResponse<Any?>) {
                    AppUtils
                        .getPrefsEditor(applicationContext)
                        .putString(applicationContext.getString(R.string.fcmId), newToken).apply()
                }

                override fun onError(t: Throwable?) {
                }
            }).execute()
    }

    private fun showNotification(title: String?, body: String?, code: String?, image: String?) {
        val intent = Intent(this, MainActivity::class.java)
        val notificationManager: NotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val alarmSound: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val audioAttributes: AudioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        // From Android O, a notification needs a channel before notify. Creating it on every
        // message is allowed, but an existing channel keeps the sound and importance it was first
        // created with.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = android.app.NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(
                applicationContext.getString(R.string.notificationChannelNew),
                applicationContext.getString(R.string.notificationChannelNew),
                importance
            )
            channel.enableVibration(true)
            channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes)
            notificationManager.createNotificationChannel(channel)
        }

        val collapsedView = RemoteViews(applicationContext.packageName, R.layout.fcm_notification_collapsed_view)
        collapsedView.setTextViewText(R.id.collapse_body, body)
        collapsedView.setTextViewText(R.id.collapse_title, title)

        val expandedView = RemoteViews(applicationContext.packageName, R.layout.fcm_notification_expanded_view)
        expandedView.setTextViewText(R.id.expand_body, body)
        expandedView.setTextViewText(R.id.expand_title, title)
        expandedView.setImageViewResource(R.id.expand_image, R.drawable.img_notification_default)

        // Android S and later require a mutability flag, so FLAG_IMMUTABLE is used there. Older
        // versions use FLAG_ONE_SHOT, so the intent can be sent only once. Request code 0 with the
        // same intent gives every notification the same PendingIntent.
        val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)
        }

        // This holds the finished Notification, not a builder; the image coroutine below changes
        // its flags and posts it again.
        val builder: android.app.Notification = NotificationCompat.Builder(
            this,
            applicationContext.getString(R.string.notificationChannelNew)
        )
            .setSmallIcon(R.drawable.ic_toolbar_logo)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(expandedView)
            .setColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
            .setContentTitle(title)
            .setWhen(System.currentTimeMillis())
            .setSound(alarmSound)
            .setDefaults(android.app.Notification.DEFAULT_SOUND or android.app.Notification.DEFAULT_VIBRATE)
            .setLights(ContextCompat.getColor(this, R.color.colorPrimaryDark), 5000, 5000)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentIntent(pendingIntent).build()

        // The text-only notification is posted at the end of this method. When the image finishes
        // loading, this coroutine posts the same tag and id again, which replaces that
        // notification with one showing the picture.
        if (image != null) {
            val largeNotificationView = expandedView
            // Loads the image on the IO dispatcher and puts the bitmap into the large image view
            GlobalScope.launch(Dispatchers.Main) {
                val mContext = applicationContext
                val request: ImageRequest = ImageRequest.Builder(mContext)
                    .data(image)
                    .build()
                // The network fetch and decode run on IO; back on Main, the result only updates
                // the RemoteViews and calls notify.
                val disposableResult = withContext(Dispatchers.IO) {
                    val loader: ImageLoader = Coil.imageLoader(applicationContext)
                    val result = loader.execute(request)
                    return@withContext result
                }
                // An error result skips this block, so the text-only notification stays as it was.
                if (disposableResult is SuccessResult) {
                    val bitmap = (disposableResult.drawable as BitmapDrawable).bitmap
                    largeNotificationView.setImageViewBitmap(R.id.largeTopImage, bitmap)
                    // Shown again with the image, without a second sound.
                    builder.flags = builder.flags or android.app.Notification.FLAG_ONLY_ALERT_ONCE
                    notificationManager.notify("VtapNotification", 0, builder)
                }
            }
            collapsedView.setViewVisibility(R.id.largeNotificationIcon, View.VISIBLE)
        } else {
            collapsedView.setViewVisibility(R.id.largeNotificationIcon, View.GONE)
        }

        // A fixed tag and id 0 mean only one notification from this service is visible at a time.
        notificationManager.notify("VtapNotification", 0 /*ID of notification*/, builder)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val messageCode: String? = remoteMessage.data["code"]
        // Parsing then calling toString normalises the code. For example, "12" becomes 12 and then
        // "12", while a missing or non-numeric value becomes null and then the string "null",
        // which is both stored and shown.
        val code: Int? = messageCode?.toIntOrNull()
        val title: String? = remoteMessage.data["title"]
        val body: String? = remoteMessage.data["body"]
        val dateTime: String? = remoteMessage.data["datetime"]
        val image: String? = remoteMessage.data["image"]

        var date = ""
        var time = ""

        // The value is split on spaces: the first piece becomes the date and the second the time.
        // A value with no space leaves dt with one element, so dt[1] throws. When datetime is
        // absent, date and time stay empty strings.
        if (TextChecks.isPresent(dateTime)) {
            val dt: Array<String> = dateTime!!.split(" ").toTypedArray()
            date = dt[0]
            time = dt[1]
        }

        // Saving comes before display, so the stored list is updated even if building the
        // notification fails.
        saveNotificationToDB(code.toString(), title, date, time, body, image)
        showNotification(title, body, code.toString(), image)
    }

    /**
     * Firebase calls this whenever it issues a new registration token; the token is forwarded to
     * the server straight away.
     */
    override fun onNewToken(newFcm: String) {
        super.onNewToken(newFcm)
        sendFcmToken(newFcm)
    }

}
