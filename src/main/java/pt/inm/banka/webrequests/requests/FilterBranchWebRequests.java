/*
 * Binds the inherited request helpers to an endpoint given at construction.
 */
package pt.inm.banka.webrequests.requests;

public class FilterBranchWebRequests extends BaseWebRequests {

	private static final String GETPOISS = "getPOIs";

	public FilterBranchWebRequests(String _endPoint){
		super(_endPoint);
	}
}
