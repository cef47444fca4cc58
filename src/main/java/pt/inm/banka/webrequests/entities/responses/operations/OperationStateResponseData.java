package pt.inm.banka.webrequests.entities.responses.operations;

/**
 * A state of the operation history filter. The app adds an "all" entry of its own with id -1.
 */
public class OperationStateResponseData {

	/**
	 * Boxed, so it can be null; compare ids with equals rather than ==.
	 */
	private Integer id;
	private String description;

	public OperationStateResponseData() {
	}

	public OperationStateResponseData(int id, String description) {
		this.id = id;
		this.description = description;
	}

	public Integer getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}
}
