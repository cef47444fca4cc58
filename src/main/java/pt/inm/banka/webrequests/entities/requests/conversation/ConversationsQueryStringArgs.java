/*
 * Holds a status filter and a query filter as strings. The constructor sets them once, and there
 * are no accessors.
 */
package pt.inm.banka.webrequests.entities.requests.conversation;

public class ConversationsQueryStringArgs {
    private String statusFilter;
    private String queryFilter;

    public ConversationsQueryStringArgs(String statusFilter, String queryFilter) {
        this.statusFilter = statusFilter;
        this.queryFilter = queryFilter;
    }
}
