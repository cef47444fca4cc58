/*
 * Wraps the list of operation states from a response, with one getter and one setter over a single
 * list field.
 */
package pt.inm.banka.webrequests.entities.responses.operations;

import java.util.ArrayList;

public class ListOperationStateResponseData {

	private ArrayList<OperationStateResponseData> statusList;

	public ArrayList<OperationStateResponseData> getStatusList() {
		return statusList;
	}

	public void setStatusList(ArrayList<OperationStateResponseData> list) {
		this.statusList = list;
	}

}
