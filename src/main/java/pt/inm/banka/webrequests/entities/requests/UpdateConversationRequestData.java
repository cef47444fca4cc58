/*
 * Carries one status string, set once at construction, with no accessors.
 */
package pt.inm.banka.webrequests.entities.requests;

public class UpdateConversationRequestData {
    private String status;

    public UpdateConversationRequestData(String status) {
        this.status = status;
    }

}
