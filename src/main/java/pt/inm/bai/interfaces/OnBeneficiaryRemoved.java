/*
 * Callback that takes the id of a removed beneficiary.
 */
package pt.inm.bai.interfaces;

public interface OnBeneficiaryRemoved {

    void onBeneficiaryRemoved(Long id);
}
