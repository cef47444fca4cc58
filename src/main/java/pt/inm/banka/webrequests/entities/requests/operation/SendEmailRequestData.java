/*
 * Holds one email address string, set only by the constructor.
 */
package pt.inm.banka.webrequests.entities.requests.operation;

public class SendEmailRequestData {
    private String email;

    public SendEmailRequestData (String email){
        this.email = email;
    }
}
