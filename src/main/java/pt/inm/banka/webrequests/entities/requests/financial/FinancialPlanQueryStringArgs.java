/*
 * Holds one account id string, set by the constructor, with no accessors.
 */
package pt.inm.banka.webrequests.entities.requests.financial;

public class FinancialPlanQueryStringArgs {
    private String accountId;

    public FinancialPlanQueryStringArgs(String accountId) {
        this.accountId = accountId;
    }
}
