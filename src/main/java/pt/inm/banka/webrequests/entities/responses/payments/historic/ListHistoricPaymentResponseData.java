/*
 * Holds one page of payment history from JSON: the payments list and a flag telling whether more
 * pages remain.
 */
package pt.inm.banka.webrequests.entities.responses.payments.historic;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ListHistoricPaymentResponseData {

    /**
     * Indica se existem mais pagamentos a carregar.
     */
    @SerializedName("hasMore")
    private boolean hasMore;

    @SerializedName("payments")
    private ArrayList<HistoricPaymentResponseData> payments;

    /**
     * Returns the list itself, which is null when the JSON had no payments key.
     */
    public ArrayList<HistoricPaymentResponseData> getPayments() {
        return payments;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
