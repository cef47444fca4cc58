/*
 * Holds one string id, which is set only through its setter and has no getter in this class.
 */
package pt.inm.banka.webrequests.entities.requests.channel;

public class DisableChannelRequestData {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
