/*
 * Subclass of BeneficiaryItemList that adds no members, so it differs from its parent only by its
 * type.
 */
package pt.inm.bai.entities.beneficiary;

public class SectionItem extends BeneficiaryItemList {
}
