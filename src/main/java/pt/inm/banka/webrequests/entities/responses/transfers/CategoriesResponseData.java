package pt.inm.banka.webrequests.entities.responses.transfers;

/**
 * A transfer category for interbank transfers; its id selects the motives list.
 */
public class CategoriesResponseData {

    /**
     * A String id; it is passed on unchanged to select the motives list.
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
