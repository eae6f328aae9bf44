/*
 * Holds the identifier a code is sent to and an int action. The username accessors read and write
 * the same identifier field, so either pair can fill the request.
 */
package app.model;

import androidx.annotation.Keep;

/** Asks the server to (re)send a code to identifier; action is an AuthAction code. */
@Keep
public class FormRequest {
    private String identifier;
    private int action;

    public String getIdentifier() { return identifier; }
    public void setIdentifier(String identifier) { this.identifier = identifier; }
    /** The sign-up screens call the identifier username. */
    public String getUsername() { return identifier; }
    /**
     * This writes the same field as setIdentifier, so whichever setter runs last decides the
     * value.
     */
    public void setUsername(String username) { this.identifier = username; }
    public int getAction() { return action; }
    public void setAction(int action) { this.action = action; }
}
