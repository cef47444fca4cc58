/*
 * Represents one entry of the payment history list, received inside
 * ListHistoricPaymentResponseData's payments list: amount, currency, account, operator, channel,
 * dates, status and favourite flags. Getters read the fields, and setters can change the channel,
 * both dates and the two favourite flags. writeToParcel and the Parcel constructor move all
 * fifteen fields in one shared order, nesting the operator and channel as Parcelables.
 */
package pt.inm.banka.webrequests.entities.responses.payments.historic;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class HistoricPaymentResponseData implements Parcelable {

    /**
     * Primitive long, so it cannot be null and is 0 when never set.
     */
    private long id;

    /**
     * BigDecimal keeps the amount exact. Parcel has no BigDecimal writer, so it is parcelled with
     * Java serialization.
     */
    private BigDecimal amount;

    private String currency;

    private String accountId;

    private String accountNumber;

    private HistoricPaymentOperatorResponseData operator;

    private String creationDate;

    private String lastChangeDate;

    private String status;

    private String paymentTypeDescription;

    private boolean hasReceipt;

    private HistoricPaymentChannelResponseData channel;

    private boolean favoritable;

    private boolean favorite;

    private String statusDescription;

    public BigDecimal getAmount() {
        return amount;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public boolean isHasReceipt() {
        return hasReceipt;
    }

    public String getPaymentTypeDescription() {
        return paymentTypeDescription;
    }

    public String getStatus() {
        return status;
    }

    public HistoricPaymentChannelResponseData getChannel() {
        return channel;
    }

    public void setChannel(HistoricPaymentChannelResponseData channel) {
        this.channel = channel;
    }

    public boolean isFavoritable() {
        return favoritable;
    }

    public void setFavoritable(boolean favoritable) {
        this.favoritable = favoritable;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getLastChangeDate() {
        return lastChangeDate;
    }

    public void setLastChangeDate(String lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public HistoricPaymentOperatorResponseData getOperator() {
        return operator;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getCurrency() {
        return currency;
    }

    public long getId() {
        return id;
    }

    public HistoricPaymentResponseData() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor field by field, because a Parcel carries no
     * names, only positions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        // writeSerializable stores the class name and the serialized bytes, and a null amount
        // comes back as null.
        dest.writeSerializable(this.amount);
        dest.writeString(this.currency);
        dest.writeString(this.accountId);
        dest.writeString(this.accountNumber);
        dest.writeParcelable(this.operator, flags);
        dest.writeString(this.creationDate);
        dest.writeString(this.lastChangeDate);
        dest.writeString(this.status);
        dest.writeString(this.paymentTypeDescription);
        // Each boolean is carried as one byte, 1 for true and 0 for false.
        dest.writeByte(this.hasReceipt ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.channel, flags);
        dest.writeByte(this.favoritable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
        dest.writeString(this.statusDescription);
    }

    /**
     * Reads in writeToParcel's order: the long id, the serialized amount, three strings, the
     * operator, four strings, the hasReceipt byte, the channel, two flag bytes, and finally
     * statusDescription.
     */
    protected HistoricPaymentResponseData(Parcel in) {
        this.id = in.readLong();
        // The cast is needed because readSerializable returns Serializable.
        this.amount = (BigDecimal) in.readSerializable();
        this.currency = in.readString();
        this.accountId = in.readString();
        this.accountNumber = in.readString();
        this.operator = in.readParcelable(HistoricPaymentOperatorResponseData.class.getClassLoader());
        this.creationDate = in.readString();
        this.lastChangeDate = in.readString();
        this.status = in.readString();
        this.paymentTypeDescription = in.readString();
        // Any non-zero byte reads as true, so the written 1 maps back to true and 0 to false.
        this.hasReceipt = in.readByte() != 0;
        this.channel = in.readParcelable(HistoricPaymentChannelResponseData.class.getClassLoader());
        this.favoritable = in.readByte() != 0;
        this.favorite = in.readByte() != 0;
        this.statusDescription = in.readString();
    }

    /**
     * Android uses this public static field named CREATOR to rebuild instances from a Parcel,
     * including inside a list of these entries.
     */
    public static final Parcelable.Creator<HistoricPaymentResponseData> CREATOR = new Parcelable.Creator<HistoricPaymentResponseData>() {
        @Override
        public HistoricPaymentResponseData createFromParcel(Parcel source) {
            return new HistoricPaymentResponseData(source);
        }

        @Override
        public HistoricPaymentResponseData[] newArray(int size) {
            return new HistoricPaymentResponseData[size];
        }
    };
}
