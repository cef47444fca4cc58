/*
 * Wraps a single filter string fixed at construction; it does not extend QueryStringArgs.
 */
package pt.inm.banka.webrequests.entities.requests.account;

public class AccountsQueryStringArgs {
    private String filter;

    public AccountsQueryStringArgs(String filter) {
        this.filter = filter;
    }
}
