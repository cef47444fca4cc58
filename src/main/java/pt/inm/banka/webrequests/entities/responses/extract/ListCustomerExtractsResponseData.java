/*
 * Read-only wrapper for per-customer extract groups; with no setter or constructor, the list
 * starts null.
 */
package pt.inm.banka.webrequests.entities.responses.extract;

import java.util.ArrayList;

public class ListCustomerExtractsResponseData {

    private ArrayList<CustomerExtractsResponseData> customerExtracts;

    public ArrayList<CustomerExtractsResponseData> getCustomerExtracts() {
        return customerExtracts;
    }

}
