/*
 * Carries the fields of a Multichoice payment request: customer number, business unit, customer
 * reference, amount, origin account and operator id. The Gson annotations fix each JSON key to the
 * given string, so renaming a Java field keeps the wire name unchanged. Fields are filled only
 * through the setters, and nothing here validates or cross-checks them.
 */
package pt.inm.banka.webrequests.entities.requests.payments.mz_payments.multichoice;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class MultichoicePaymentRequestData {

    @SerializedName("multichoiceCustomerNumber")
    private String multichoiceCustomerNumber;
    @SerializedName("multichoiceBusinessUnit")
    private String multichoiceBusinessUnit;
    @SerializedName("customerReferenceNumber")
    private String customerReferenceNumber;
    /**
     * BigDecimal keeps the decimal amount exact, so no binary floating-point rounding happens
     * between the caller and the serialized JSON.
     */
    @SerializedName("amount")
    private BigDecimal amount;
    /**
     * The two long fields are primitives, so they hold 0 until set and Gson always writes them,
     * whereas unset String or BigDecimal fields stay null and Gson leaves them out by default.
     */
    @SerializedName("originAccount")
    private long originAccount;
    @SerializedName("operatorId")
    private long operatorId;

    public String getMultichoiceCustomerNumber() {
        return multichoiceCustomerNumber;
    }

    public void setMultichoiceCustomerNumber(String multichoiceCustomerNumber) {
        this.multichoiceCustomerNumber = multichoiceCustomerNumber;
    }

    public String getMultichoiceBusinessUnit() {
        return multichoiceBusinessUnit;
    }

    public void setMultichoiceBusinessUnit(String multichoiceBusinessUnit) {
        this.multichoiceBusinessUnit = multichoiceBusinessUnit;
    }

    public String getCustomerReferenceNumber() {
        return customerReferenceNumber;
    }

    public void setCustomerReferenceNumber(String customerReferenceNumber) {
        this.customerReferenceNumber = customerReferenceNumber;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public long getOriginAccount() {
        return originAccount;
    }

    public void setOriginAccount(long originAccount) {
        this.originAccount = originAccount;
    }

    public long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(long operatorId) {
        this.operatorId = operatorId;
    }
}
