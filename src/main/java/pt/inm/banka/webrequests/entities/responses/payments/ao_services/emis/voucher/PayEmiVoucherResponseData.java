/*
 * Holds the result of an EMIS voucher payment that Gson reads from JSON, on top of the fields it
 * inherits from AfterChallengeResponseData. Each field maps to the key in its @SerializedName
 * annotation. The voucher key is parsed into an EmiVoucherResponseData and paymentsOperator into a
 * PaymentOperatorResponseData. The accessors only store and return references, so callers share
 * the nested objects with this instance.
 */
package pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.voucher;

import com.google.gson.annotations.SerializedName;

import pt.inm.banka.webrequests.entities.responses.challenge.AfterChallengeResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.operators.PaymentOperatorResponseData;

public class PayEmiVoucherResponseData extends AfterChallengeResponseData {

    /**
     * Primitive, so a missing state key reads as 0.
     */
    @SerializedName("state")
    private int state;
    @SerializedName("creationDate")
    private String creationDate;
    @SerializedName("stateDate")
    private String stateDate;
    @SerializedName("originAccountNumber")
    private String originAccountNumber;
    /**
     * Integer amount, not BigDecimal like the voucher's own amount. A missing key gives 0.
     */
    @SerializedName("amount")
    private int amount;
    /**
     * Stays null when absent; check before unboxing.
     */
    @SerializedName("operationId")
    private Long operationId;
    @SerializedName("paymentsOperator")
    private PaymentOperatorResponseData paymentsOperator;
    @SerializedName("message")
    private String message;
    @SerializedName("uniqueReference")
    private String uniqueReference;
    /**
     * Null if the response has no voucher object. When present, its fields are filled by
     * reflection, because EmiVoucherResponseData has no setters.
     */
    @SerializedName("voucher")
    private EmiVoucherResponseData voucher;
    @SerializedName("receiptText")
    private String receiptText;


    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getStateDate() {
        return stateDate;
    }

    public void setStateDate(String stateDate) {
        this.stateDate = stateDate;
    }

    public String getOriginAccountNumber() {
        return originAccountNumber;
    }

    public void setOriginAccountNumber(String originAccountNumber) {
        this.originAccountNumber = originAccountNumber;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public Long getOperationId() {
        return operationId;
    }

    public void setOperationId(Long operationId) {
        this.operationId = operationId;
    }

    public PaymentOperatorResponseData getPaymentsOperator() {
        return paymentsOperator;
    }

    public void setPaymentsOperator(PaymentOperatorResponseData paymentsOperator) {
        this.paymentsOperator = paymentsOperator;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUniqueReference() {
        return uniqueReference;
    }

    public void setUniqueReference(String uniqueReference) {
        this.uniqueReference = uniqueReference;
    }

    /**
     * Returns the shared instance; changes to it are visible through this response.
     */
    public EmiVoucherResponseData getVoucher() {
        return voucher;
    }

    public void setVoucher(EmiVoucherResponseData voucher) {
        this.voucher = voucher;
    }

    public String getReceiptText() {
        return receiptText;
    }

    public void setReceiptText(String receiptText) {
        this.receiptText = receiptText;
    }
}
