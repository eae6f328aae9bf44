/*
 * Holder for the old and the new password, both null until set; @Keep stops code shrinking from
 * renaming its fields.
 */
package app.request;

import androidx.annotation.Keep;

@Keep
public class ChangePasswordInAppRequest {
    private String oldPassword;
    private String newPassword;

    public String getOldPassword() { return oldPassword; }
    public void setOldPassword(String oldPassword) { this.oldPassword = oldPassword; }
    public String getNewPassword() { return newPassword; }
    public void setNewPassword(String newPassword) { this.newPassword = newPassword; }
}
