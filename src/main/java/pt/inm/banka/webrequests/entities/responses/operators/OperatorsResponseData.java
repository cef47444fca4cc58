/*
 * Holds one operator's id and name, both strings with getters only.
 */
package pt.inm.banka.webrequests.entities.responses.operators;

public class OperatorsResponseData {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
