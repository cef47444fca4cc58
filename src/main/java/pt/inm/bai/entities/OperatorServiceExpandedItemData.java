/*
 * Pairs a payment operator response with two flags for its row: whether it is expanded now and a
 * separate wasExpanded flag. It is a plain holder with no Parcel support, so its state lasts only
 * as long as the object.
 */
package pt.inm.bai.entities;

import pt.inm.banka.webrequests.entities.responses.payments.operators.PaymentOperatorResponseData;

public class OperatorServiceExpandedItemData {
    private PaymentOperatorResponseData paymentOperatorResponseData;
    private boolean _isExpanded;
    /**
     * Starts false, because the constructor sets only _isExpanded, and setExpanded never changes
     * it, so callers must update it themselves.
     */
    private boolean _wasExpanded;

    public OperatorServiceExpandedItemData(boolean isExpanded, PaymentOperatorResponseData paymentOperatorResponseData){
        this._isExpanded = isExpanded;
        this.paymentOperatorResponseData = paymentOperatorResponseData;
    }

    public boolean isExpanded() {
        return _isExpanded;
    }

    public void setExpanded(boolean expanded) {
        this._isExpanded = expanded;
    }

    public PaymentOperatorResponseData getPaymentOperatorResponseData() {
        return paymentOperatorResponseData;
    }

    public void setPaymentOperatorResponseData(PaymentOperatorResponseData paymentOperatorResponseData) {
        this.paymentOperatorResponseData = paymentOperatorResponseData;
    }

    public boolean isWasExpanded() {
        return _wasExpanded;
    }

    public void setWasExpanded(boolean wasExpanded) {
        this._wasExpanded = wasExpanded;
    }
}
