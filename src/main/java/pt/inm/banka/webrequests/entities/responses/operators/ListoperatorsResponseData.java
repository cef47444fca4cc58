/*
 * Holds the list of operators from a response. The list has no setter.
 */
package pt.inm.banka.webrequests.entities.responses.operators;

import java.util.ArrayList;

public class ListoperatorsResponseData {

	private ArrayList<OperatorsResponseData> list;

	public ArrayList<OperatorsResponseData> getList() {
		return list;
	}

}
