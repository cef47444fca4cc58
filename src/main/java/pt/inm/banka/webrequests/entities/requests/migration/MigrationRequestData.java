package pt.inm.banka.webrequests.entities.requests.migration;

/**
 * Request body that sets the new password of a migrated user.
 */
public class MigrationRequestData {
    private String password;

    /**
     * The only field, and it can be given only here.
     */
    public MigrationRequestData(String password) {
        this.password = password;
    }
}
