/*
 * Holds the group id string for a session contract account group request.
 */
package pt.inm.banka.webrequests.entities.requests.authentication;

public class SessionContractAccountGroupRequestData {
    private String groupId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
