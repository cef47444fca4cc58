package pt.inm.banka.webrequests.entities.requests.beneficiary;

/**
 * Request body for creating or updating a beneficiary. genericDestination holds the account the
 * user typed.
 */
public class CreateBeneficiaryRequestData {
    private String name;
    /**
     * Sent under this name whatever kind of account was typed. No format is checked here.
     */
    private String genericDestination;
    private String phoneNumber;
    private String email;

    public void setName(String name) {
        this.name = name;
    }

    public void setGenericDestination(String genericDestination) {
        this.genericDestination = genericDestination;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
