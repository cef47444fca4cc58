package pt.inm.banka.webrequests.entities.requests.authentication;

/**
 * Request body for the remember-me login: the token saved at an earlier login and the PIN, sent
 * as the password.
 */
public class RememberMeRequestDada {
    private String token;
    /**
     * Holds the PIN. The body has no separate PIN field.
     */
    private String password;

    public void setToken(String token) {
        this.token = token;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
