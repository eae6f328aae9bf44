/*
 * Plain holder for an identifier and an otp, both null until set; @Keep stops code shrinking from
 * renaming or removing it.
 */
package app.model;

import androidx.annotation.Keep;

@Keep
public class ForgetPasswordBody {
    private String identifier;
    private String otp;

    public String getIdentifier() { return identifier; }
    public void setIdentifier(String identifier) { this.identifier = identifier; }
    public String getOtp() { return otp; }
    public void setOtp(String otp) { this.otp = otp; }
}
