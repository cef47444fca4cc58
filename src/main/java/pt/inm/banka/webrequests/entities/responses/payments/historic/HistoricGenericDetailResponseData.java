/*
 * Holds the detail of one historic payment, parsed from JSON by Gson through the @SerializedName
 * keys, and lets it move between Android components as a Parcelable. Gson fills the fields, and
 * getters and setters read or change them afterwards. writeToParcel flattens the fields into a
 * Parcel in a fixed sequence, and the protected Parcel constructor, reached through CREATOR, reads
 * them back in that same sequence, so the two must always change together. The nested payment
 * parts (operator, refill, voucher, product, product detail, DLI information) are Parcelables
 * themselves and are written inside this one.
 */
package pt.inm.banka.webrequests.entities.responses.payments.historic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import pt.inm.banka.webrequests.entities.responses.challenge.AfterChallengeResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.refill.EmiRefillResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.special.amountproduct.EmiPaymentAmountResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.special.products.EmiPaymentProductResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.voucher.EmiVoucherResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.minfin.DliResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.operators.PaymentOperatorResponseData;

/**
 * The Parcel round trip below covers only the fields declared in this class, not any held by
 * AfterChallengeResponseData.
 */
public class HistoricGenericDetailResponseData extends AfterChallengeResponseData implements Parcelable {

    /**
     * Boxed Long, so an absent id stays null instead of defaulting to 0.
     */
    private Long paymentId;

    /**
     * Primitive int, so a response without a state key leaves it at 0 rather than null.
     */
    @SerializedName("state")
    private int state;

    @SerializedName("creationDate")
    private String creationDate;

    @SerializedName("stateDate")
    private String stateDate;

    @SerializedName("originAccountNumber")
    private String originAccountNumber;

    @SerializedName("operationId")
    private Long operationId;

    @SerializedName("paymentsOperator")
    private PaymentOperatorResponseData paymentsOperator;

    @SerializedName("amount")
    private String amount;

    @SerializedName("message")
    private String message;

    @SerializedName("uniqueReference")
    private String uniqueReference;

    @SerializedName("refill")
    private EmiRefillResponseData refill;

    @SerializedName("voucher")
    private EmiVoucherResponseData voucher;

    @SerializedName("product")
    private EmiPaymentProductResponseData product;

    @SerializedName("productDetail")
    private EmiPaymentAmountResponseData productDetail;

    @SerializedName("reference")
    private String reference;

    @SerializedName("receiptText")
    private String receiptText;

    @SerializedName("dliInformation")
    private DliResponseData dliInformation;

    public Long getPaymentId() {
        return paymentId;
    }

    public String getAmount() {
        return amount;
    }

    public int getState() {
        return state;
    }

    public DliResponseData getDliInformation() {
        return dliInformation;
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

    public EmiRefillResponseData getRefill() {
        return refill;
    }

    public void setRefill(EmiRefillResponseData refill) {
        this.refill = refill;
    }

    public String getReceiptText() {
        return receiptText;
    }

    public void setReceiptText(String receiptText) {
        this.receiptText = receiptText;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public EmiVoucherResponseData getVoucher() {
        return voucher;
    }

    public EmiPaymentProductResponseData getProduct() {
        return product;
    }

    public EmiPaymentAmountResponseData getProductDetail() {
        return productDetail;
    }

    /**
     * No-argument constructor for building the object from JSON rather than from a Parcel.
     */
    public HistoricGenericDetailResponseData() {
        super();
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order differs from declaration order: amount comes before paymentId, and message
     * comes after the nested objects. The Parcel constructor mirrors this step by step, so any
     * field added, removed or moved must change in both places, or every later value is read from
     * the wrong position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.state);
        dest.writeString(this.creationDate);
        dest.writeString(this.stateDate);
        dest.writeString(this.originAccountNumber);
        dest.writeString(this.amount);
        // writeValue tags the value with its type, so a null Long is written as a null marker and
        // read back as null, which writeLong could not carry.
        dest.writeValue(this.paymentId);
        dest.writeValue(this.operationId);
        // writeParcelable records the concrete class name before the content and writes a null
        // marker for a null object, so a missing nested part comes back as null.
        dest.writeParcelable(this.paymentsOperator, flags);
        dest.writeParcelable(this.refill, flags);
        dest.writeParcelable(this.voucher, flags);
        dest.writeParcelable(this.product, flags);
        dest.writeParcelable(this.productDetail, flags);
        dest.writeString(this.message);
        dest.writeString(this.uniqueReference);
        dest.writeString(this.reference);
        dest.writeString(this.receiptText);
        dest.writeParcelable(this.dliInformation, flags);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: first the int state, then the four strings
     * creationDate, stateDate, originAccountNumber and amount, then the two tagged Longs.
     */
    protected HistoricGenericDetailResponseData(Parcel in) {
        this.state = in.readInt();
        this.creationDate = in.readString();
        this.stateDate = in.readString();
        this.originAccountNumber = in.readString();
        this.amount = in.readString();
        // The cast is needed because readValue returns Object, and a null marker yields null.
        this.paymentId = (Long) in.readValue(Long.class.getClassLoader());
        this.operationId = (Long) in.readValue(Long.class.getClassLoader());
        // Each nested object is read with its own class's loader so that Parcel can find that
        // class and its CREATOR.
        this.paymentsOperator = in.readParcelable(PaymentOperatorResponseData.class.getClassLoader());
        this.refill = in.readParcelable(EmiRefillResponseData.class.getClassLoader());
        this.voucher = in.readParcelable(EmiVoucherResponseData.class.getClassLoader());
        this.product = in.readParcelable(EmiPaymentProductResponseData.class.getClassLoader());
        this.productDetail = in.readParcelable(EmiPaymentAmountResponseData.class.getClassLoader());
        this.message = in.readString();
        this.uniqueReference = in.readString();
        this.reference = in.readString();
        this.receiptText = in.readString();
        this.dliInformation = in.readParcelable(DliResponseData.class.getClassLoader());
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances, for example
     * when readParcelable is called for this type.
     */
    public static final Parcelable.Creator<HistoricGenericDetailResponseData> CREATOR = new Parcelable.Creator<HistoricGenericDetailResponseData>() {
        @Override
        public HistoricGenericDetailResponseData createFromParcel(Parcel source) {
            return new HistoricGenericDetailResponseData(source);
        }

        @Override
        public HistoricGenericDetailResponseData[] newArray(int size) {
            return new HistoricGenericDetailResponseData[size];
        }
    };
}
