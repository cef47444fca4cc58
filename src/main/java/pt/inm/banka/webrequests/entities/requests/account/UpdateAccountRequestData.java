/*
 * Carries a new account description string, set only through the constructor.
 */
package pt.inm.banka.webrequests.entities.requests.account;

public class UpdateAccountRequestData {
    private String description;

    public UpdateAccountRequestData(String description) {
        this.description = description;
    }
}
