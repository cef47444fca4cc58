/*
 * Holds one token string, set after construction, with no getter.
 */
package pt.inm.banka.webrequests.entities.requests.authentication;

public class InvalidateRememberRequestData {
    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
