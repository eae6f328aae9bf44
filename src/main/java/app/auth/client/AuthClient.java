package app.auth.client;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.signin.internal.zae;

/**
 * The client contract adds result-callback registration and disconnect on top of Api.Client.
 */
public interface AuthClient extends Api.Client {
  void setResultCallback(zae resultCallback);
  void disconnect();
}
