package pt.inm.bai.entities.beneficiary;

/**
 * A row of the sectioned beneficiaries list: a SectionItem (its letter) or a Beneficiary (its
 * name). The display name is what the row and the fast-scroll bubble show.
 */
public class BeneficiaryItemList {

    private String displayName;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
