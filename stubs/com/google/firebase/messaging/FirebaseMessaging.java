// Stands in for Firebase Cloud Messaging's FirebaseMessaging: there is no Firebase project here,
// so the registration token is one made up for this process.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Already complete and never failing, unlike Firebase's fetched token.
     */
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
