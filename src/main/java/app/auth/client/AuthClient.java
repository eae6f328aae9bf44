package app.auth.client;

/**
 * The client contract adds result-callback registration and disconnect on top of g1.a_2.f_2.
 */
public interface AuthClient extends g1.a_2.f_2 {
  void setResultCallback(e2.f_2 resultCallback);
  void disconnect();
}
