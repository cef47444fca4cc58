/*
 * Describes a payment: an amount, an origin account, an operator id and an optional reference.
 * Gson SerializedName keys fix the JSON names, and the object can also pass through an Android
 * Parcel. The two public constructors differ only in whether they set the reference. writeToParcel
 * and the Parcel constructor, used by CREATOR, must keep the same field order.
 */
package pt.inm.banka.webrequests.entities.requests.payments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class PaymentRequestData implements Parcelable {
    /**
     * The keys repeat the field names, so renaming a Java field leaves its JSON key unchanged.
     */
    @SerializedName("amount")
    private BigDecimal amount;
    @SerializedName("originAccount")
    private long originAccount;
    @SerializedName("operatorId")
    private long operatorId;

    @SerializedName("reference")
    private String reference;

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

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    /**
     * Leaves reference null; use the four-argument constructor to include one.
     */
    public PaymentRequestData(BigDecimal amount, long originAccount, long operatorId) {
        this.amount = amount;
        this.originAccount = originAccount;
        this.operatorId = operatorId;
    }

    public PaymentRequestData(BigDecimal amount, long originAccount, long operatorId, String reference) {
        this.amount = amount;
        this.originAccount = originAccount;
        this.operatorId = operatorId;
        this.reference = reference;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The BigDecimal goes through Java serialization, which keeps its exact value and scale.
        // The two longs follow as fixed-size writes, and the string comes last.
        dest.writeSerializable(this.amount);
        dest.writeLong(this.originAccount);
        dest.writeLong(this.operatorId);
        dest.writeString(this.reference);
    }

    /**
     * Reads the fields in the write order. The cast is needed because readSerializable returns a
     * Serializable.
     */
    protected PaymentRequestData(Parcel in) {
        this.amount = (BigDecimal) in.readSerializable();
        this.originAccount = in.readLong();
        this.operatorId = in.readLong();
        this.reference = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel. newArray returns an array of null
     * slots.
     */
    public static final Creator<PaymentRequestData> CREATOR = new Creator<PaymentRequestData>() {
        @Override
        public PaymentRequestData createFromParcel(Parcel source) {
            return new PaymentRequestData(source);
        }

        @Override
        public PaymentRequestData[] newArray(int size) {
            return new PaymentRequestData[size];
        }
    };
}
