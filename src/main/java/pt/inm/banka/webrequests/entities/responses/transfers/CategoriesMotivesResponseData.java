package pt.inm.banka.webrequests.entities.responses.transfers;

/**
 * A transfer motive within a category for interbank transfers.
 */
public class CategoriesMotivesResponseData {

    /**
     * A String id, so compare it as text.
     */
    private String id;
    private String description;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
