package pt.inm.banka.webrequests.entities.responses.authentication;

/**
 * Request body for a password change. The PIN screen fills it in two steps, the old password first
 * and the new one after.
 */
public class ModifyPasswordRequestData {
    /**
     * There are no getters; the fields are only set and then written into the request body.
     */
    private String oldPassword;
    private String newPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
