// Stands in for Firebase Cloud Messaging's FirebaseMessagingService: no push service reaches this
// host, so nothing calls these hooks except the code or a test that delivers a message by hand.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
