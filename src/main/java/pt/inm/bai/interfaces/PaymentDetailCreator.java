/*
 * Factory callback returning a PaymentDetailsFragment.EmisDetail from create.
 */
package pt.inm.bai.interfaces;

import pt.inm.bai.ui.fragments.payments.PaymentDetailsFragment;

public interface PaymentDetailCreator {
    PaymentDetailsFragment.EmisDetail create();
}
