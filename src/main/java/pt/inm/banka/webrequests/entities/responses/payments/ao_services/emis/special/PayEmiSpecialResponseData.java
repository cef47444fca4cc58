/*
 * Holds the result of a special EMIS payment as Gson reads it from JSON, with each field bound to
 * the JSON key in its @SerializedName annotation. It extends AfterChallengeResponseData, so the
 * fields declared there are read from the same payload. The nested product, productDetail and
 * paymentsOperator objects are built from their own keys. The getters hand back the stored
 * references without copying them, and the setters overwrite them directly.
 */
package pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.special;

import com.google.gson.annotations.SerializedName;

import pt.inm.banka.webrequests.entities.responses.challenge.AfterChallengeResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.special.amountproduct.EmiPaymentAmountResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.special.products.EmiPaymentProductResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.operators.PaymentOperatorResponseData;

public class PayEmiSpecialResponseData extends AfterChallengeResponseData {

    /**
     * Primitive int: if the key is absent, Gson leaves this at 0, so a missing state looks the
     * same as an explicit 0.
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
     * Unlike the BigDecimal amounts in the product detail list, this is a whole-number int and
     * defaults to 0 when the key is absent.
     */
    @SerializedName("amount")
    private int amount;
    /**
     * Boxed Long, so an absent key leaves null and not 0; auto-unboxing it into a long will throw
     * NullPointerException.
     */
    @SerializedName("operationId")
    private Long operationId;
    @SerializedName("message")
    private String message;
    @SerializedName("uniqueReference")
    private String uniqueReference;
    /**
     * Gson fills the product and its detail from nested JSON objects; each stays null if its key
     * is missing.
     */
    @SerializedName("product")
    private EmiPaymentProductResponseData product;
    @SerializedName("productDetail")
    private EmiPaymentAmountResponseData productDetail;
    @SerializedName("paymentsOperator")
    private PaymentOperatorResponseData paymentsOperator;
    /**
     * Null when the payload carries no receiptText key.
     */
    @SerializedName("receiptText")
    private String receiptText;


    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCreationDate() {
        return this.creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getStateDate() {
        return this.stateDate;
    }

    public void setStateDate(String stateDate) {
        this.stateDate = stateDate;
    }

    public String getOriginAccountNumber() {
        return this.originAccountNumber;
    }

    public void setOriginAccountNumber(String originAccountNumber) {
        this.originAccountNumber = originAccountNumber;
    }

    public int getAmount() {
        return this.amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public Long getOperationId() {
        return this.operationId;
    }

    public void setOperationId(Long operationId) {
        this.operationId = operationId;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUniqueReference() {
        return this.uniqueReference;
    }

    public void setUniqueReference(String uniqueReference) {
        this.uniqueReference = uniqueReference;
    }

    public EmiPaymentProductResponseData getProduct() {
        return product;
    }

    public void setProduct(EmiPaymentProductResponseData product) {
        this.product = product;
    }

    public EmiPaymentAmountResponseData getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(EmiPaymentAmountResponseData productDetail) {
        this.productDetail = productDetail;
    }

    public PaymentOperatorResponseData getPaymentsOperator() {
        return paymentsOperator;
    }

    public void setPaymentsOperator(PaymentOperatorResponseData paymentsOperator) {
        this.paymentsOperator = paymentsOperator;
    }


    public String getReceiptText() {
        return receiptText;
    }

    public void setReceiptText(String receiptText) {
        this.receiptText = receiptText;
    }
}
