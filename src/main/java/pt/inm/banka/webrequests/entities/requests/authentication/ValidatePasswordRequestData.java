/*
 * Wraps one password string, given at construction and replaceable through the setter; nothing
 * reads it back here.
 */
package pt.inm.banka.webrequests.entities.requests.authentication;

public class ValidatePasswordRequestData {
    private String password;

    public ValidatePasswordRequestData(String password) {
        this.password = password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
