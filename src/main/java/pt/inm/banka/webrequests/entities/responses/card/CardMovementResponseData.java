/*
 * Holds the fields of one card movement as plain get/set properties and turns them to and from an
 * Android Parcel. writeToParcel writes every field in a fixed order, and the Parcel constructor
 * reads them back in that same order; CREATOR is the entry point Android uses to run that
 * constructor. Long ids and the BigDecimal amount are written so that null survives the trip. Each
 * Date is written as epoch milliseconds, with -1 standing for null.
 */
package pt.inm.banka.webrequests.entities.responses.card;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Date;

public class CardMovementResponseData extends Object implements Parcelable {

    private Long id;
    private Long cardId;
    private String orderNumber;
    private String description;
    private BigDecimal amount;
    private String currency;
    private Date transactionDate;
    private Date requestDateTime;
    private String terminalType;
    private String terminalLocation;
    private String transactionCode;
    private String emitter;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCardId() {
        return cardId;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    public Date getRequestDateTime() {
        return requestDateTime;
    }

    public void setRequestDateTime(Date requestDateTime) {
        this.requestDateTime = requestDateTime;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getTerminalLocation() {
        return terminalLocation;
    }

    public void setTerminalLocation(String terminalLocation) {
        this.terminalLocation = terminalLocation;
    }

    public String getTransactionCode() {
        return transactionCode;
    }

    public void setTransactionCode(String transactionCode) {
        this.transactionCode = transactionCode;
    }

    public String getEmitter() {
        return emitter;
    }

    public void setEmitter(String emitter) {
        this.emitter = emitter;
    }

    // Parcelable code:
    @Override
    public int describeContents() {
        // Zero means the written data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so a null Long reads back as null; writeLong
        // would need a non-null value. Later writes must stay in step with the reads in the Parcel
        // constructor.
        dest.writeValue(this.id);
        dest.writeValue(this.cardId);
        dest.writeString(this.orderNumber);
        dest.writeString(this.description);
        // The amount goes through Java serialization, which keeps the exact scale and also accepts
        // null.
        dest.writeSerializable(this.amount);
        dest.writeString(this.currency);
        // A null date becomes -1, which the Parcel constructor turns back into null; any other
        // date travels as its getTime() milliseconds.
        dest.writeLong(this.transactionDate != null ? this.transactionDate.getTime() : -1);
        dest.writeLong(this.requestDateTime != null ? this.requestDateTime.getTime() : -1);
        dest.writeString(this.terminalType);
        dest.writeString(this.terminalLocation);
        dest.writeString(this.transactionCode);
        dest.writeString(this.emitter);
    }

    public CardMovementResponseData() {
    }

    /**
     * Reads must follow writeToParcel exactly. Each read takes the next value in the stream, so if
     * one field is moved or dropped on one side, every later field gets the wrong data.
     */
    protected CardMovementResponseData(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.cardId = (Long) in.readValue(Long.class.getClassLoader());
        this.orderNumber = in.readString();
        this.description = in.readString();
        // The cast holds because only a BigDecimal or null was written in this slot.
        this.amount = (BigDecimal) in.readSerializable();
        this.currency = in.readString();
        long tmpTransactionDate = in.readLong();
        // -1 gives back null; any other value, for example 0, becomes new Date(0), the epoch
        // instant.
        this.transactionDate = tmpTransactionDate == -1 ? null : new Date(tmpTransactionDate);
        long tmpRequestDateTime = in.readLong();
        this.requestDateTime = tmpRequestDateTime == -1 ? null : new Date(tmpRequestDateTime);
        this.terminalType = in.readString();
        this.terminalLocation = in.readString();
        this.transactionCode = in.readString();
        this.emitter = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when it unparcels.
     * createFromParcel hands the Parcel to the protected constructor, and newArray only allocates
     * an array of nulls.
     */
    public static final Parcelable.Creator<CardMovementResponseData> CREATOR = new Parcelable.Creator<CardMovementResponseData>() {
        @Override
        public CardMovementResponseData createFromParcel(Parcel source) {
            return new CardMovementResponseData(source);
        }

        @Override
        public CardMovementResponseData[] newArray(int size) {
            return new CardMovementResponseData[size];
        }
    };
}
