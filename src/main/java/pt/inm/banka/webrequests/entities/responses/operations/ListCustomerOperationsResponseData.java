/*
 * Carries one page of customer operations plus a flag saying whether more remain to fetch.
 */
package pt.inm.banka.webrequests.entities.responses.operations;

import java.util.ArrayList;

public class ListCustomerOperationsResponseData {

	private ArrayList<CustomerOperationResponseData> customerOperations;
	private boolean hasMore;

	public ArrayList<CustomerOperationResponseData> getCustomerOperations() {
		return customerOperations;
	}

	public void setCustomerOperations(ArrayList<CustomerOperationResponseData> customerOperations) {
		this.customerOperations = customerOperations;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	/**
	 * Reads the same field as isHasMore, so the two getters always agree. There is no setter for
	 * the flag.
	 */
	public boolean hasMore() {
		return hasMore;
	}

}
