/*
 * Base for payment operation screens. It narrows the received accounts to those usable for
 * payments in the default currency, and it offers lookups that turn a code into a position in a
 * list of payment options. Each lookup scans from the start and returns the first index whose code
 * equals the id.
 */
package pt.inm.bai.ui.fragments.operations.payments;

import java.util.ArrayList;

import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.helpers.AccountHelper;
import pt.inm.bai.ui.fragments.base.OperationBaseFragment;
import pt.inm.banka.webrequests.entities.responses.account.balances.ListBalancesResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.refill.EmiRefillResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.special.amountproduct.EmiPaymentAmountResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.special.products.EmiPaymentProductResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.voucher.EmiVoucherResponseData;

public abstract class PaymentBaseOperationFragment extends OperationBaseFragment {
    @Override
    protected void onAccountsReceived(ListBalancesResponseData accountsResponse) {
        // The filtered list is set before super.onAccountsReceived runs, so the base handling
        // already has it.
        setFilteredAccountList(AccountHelper.setupOriginalAccountEntityForPayments(accountsResponse,
                        BaiApplication.getInstance().getDefaultCurrency()));
        super.onAccountsReceived(accountsResponse);
    }

    protected int getIndexEmiVoucherResponseDataById(EmiVoucherResponseData[] listPaymentProductResponseData, String id) {
        for (int i = 0; i < listPaymentProductResponseData.length; i++) {
            if (listPaymentProductResponseData[i].getCode().equals(id)) {
                return i;
            }
        }
        // Returns 0 for a match at the first element, for no match and for an empty array alike;
        // for codes {A, B} and id C the result is 0, the same as for id A.
        return 0;
    }

    /**
     * Same search as above over a list, counting the position by hand during iteration.
     */
    protected int getIndexEmiRefillResponseDataById(ArrayList<EmiRefillResponseData> refillDetails, String id) {
        int index = 0;
        for (EmiRefillResponseData emiRefillResponseData : refillDetails) {
            if (emiRefillResponseData.getCode().equals(id)) {
                return index;
            }
            index++;
        }

        return 0;
    }

    /**
     * Same first-match rule and fallback to 0 as the voucher lookup.
     */
    protected int getEmiPaymentProductResponseDataById(EmiPaymentProductResponseData[] listPaymentProductResponseData, String id) {
        for (int i = 0; i < listPaymentProductResponseData.length; i++) {
            if (listPaymentProductResponseData[i].getCode().equals(id)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Same first-match rule and fallback to 0 as the refill lookup.
     */
    protected int getEmiPaymentAmountResponseDataById(ArrayList<EmiPaymentAmountResponseData> productDetails, String id) {
        int index = 0;
        for (EmiPaymentAmountResponseData emiPaymentAmountResponseData : productDetails) {
            if (emiPaymentAmountResponseData.getCode().equals(id)) {
                return index;
            }
            index++;
        }
        return 0;
    }
}
