package pt.inm.banka.webrequests.entities.requests.authentication;

/**
 * Request body for a username and password login. rememberMe travels as the text "true" or
 * "false", the way the login screen sets it.
 */
public class LoginRequestData {
    private String username;
    private String password;
    /**
     * A String rather than a boolean, so the body carries exactly the text the caller sets.
     */
    private String rememberMe;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRememberMe(String rememberMe) {
        this.rememberMe = rememberMe;
    }
}
