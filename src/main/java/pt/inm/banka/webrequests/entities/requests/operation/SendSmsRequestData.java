/*
 * Holds one phone number string, set only by the constructor.
 */
package pt.inm.banka.webrequests.entities.requests.operation;

public class SendSmsRequestData {
    private String phoneNumber;

    public SendSmsRequestData (String phoneNumber){
        this.phoneNumber = phoneNumber;
    }
}
