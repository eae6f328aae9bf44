/*
 * Holder for an identifier, an otp and an fcmToken, each null until set; @Keep stops code
 * shrinking from renaming or removing its members.
 */
package app.model;

import androidx.annotation.Keep;

@Keep
public class LoginBody {
    private String identifier;
    private String otp;
    private String fcmToken;

    public String getIdentifier() { return identifier; }
    public void setIdentifier(String identifier) { this.identifier = identifier; }
    public String getOtp() { return otp; }
    public void setOtp(String otp) { this.otp = otp; }
    public String getFcmToken() { return fcmToken; }
    public void setFcmToken(String fcmToken) { this.fcmToken = fcmToken; }
}
