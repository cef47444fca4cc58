/*
 * Holds one transfer entry and makes it Parcelable. The entry covers ids, origin account,
 * destination details, description, currency and amount, type and state codes, operation date and
 * three flags. writeToParcel and the protected Parcel constructor list the fields in the same
 * order, because the Parcel stores values by position only. Keep that order identical whenever a
 * field is added or moved. Several fields expose getters but no setters.
 */
package pt.inm.banka.webrequests.entities.responses.transfers;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Class to hold information about a transfer
 */
public class TransferInfoResponseData implements Parcelable {

    /**
     * id, originAccount and operationId are boxed Longs that may be null. They are parcelled with
     * writeValue, whose type tag lets null survive the round trip.
     */
    private Long id;

    private Long originAccount;

    private String swift;

    private String genericDestination;

    private String description;

    private String descriptionDestination;

    private String currency;

    private String beneficiaryName;

    /**
     * Parcelled with writeSerializable, so a null amount is kept and a value returns with the same
     * scale.
     */
    private BigDecimal amount;

    private String destinationAccountNumber;

    private int type;

    private int state;

    /**
     * Crosses the parcel as epoch milliseconds, with -1 standing for null.
     */
    private Date operationDate;

    /**
     * hasReceipt, favorite and favoritable each take one byte in the parcel, 1 for true and 0 for
     * false.
     */
    private boolean hasReceipt;

    private boolean favorite;

    private boolean favoritable;

    private Long operationId;

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isFavoritable() {
        return favoritable;
    }

    public boolean isHasReceipt() {
        return hasReceipt;
    }

    public Long getOperationId() {
        return operationId;
    }

    public Date getOperationDate() {
        return operationDate;
    }

    public int getState() {
        return state;
    }

    public String getDestinationAccountNumber() {
        return destinationAccountNumber;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOriginAccount() {
        return originAccount;
    }

    public void setOriginAccount(Long originAccount) {
        this.originAccount = originAccount;
    }

    public String getSwift() {
        return swift;
    }

    public void setSwift(String swift) {
        this.swift = swift;
    }

    public String getGenericDestination() {
        return genericDestination;
    }

    public void setGenericDestination(String genericDestination) {
        this.genericDestination = genericDestination;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionDestination() {
        return descriptionDestination;
    }

    public void setDescriptionDestination(String descriptionDestination) {
        this.descriptionDestination = descriptionDestination;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    /**
     * Leaves every field at its Java default: null references, 0 for type and state, and false for
     * the three flags.
     */
    public TransferInfoResponseData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write has a read at the same position in the Parcel constructor; moving one line
        // without the other misassigns every later field.
        dest.writeValue(this.id);
        dest.writeValue(this.originAccount);
        dest.writeString(this.swift);
        dest.writeString(this.genericDestination);
        dest.writeString(this.description);
        dest.writeString(this.descriptionDestination);
        dest.writeString(this.currency);
        dest.writeString(this.beneficiaryName);
        // BigDecimal is Serializable rather than Parcelable, so Java serialization is used for it.
        dest.writeSerializable(this.amount);
        dest.writeString(this.destinationAccountNumber);
        dest.writeInt(this.type);
        dest.writeInt(this.state);
        // For example, an operationDate of 1500 ms writes 1500, while null writes -1.
        dest.writeLong(this.operationDate != null ? this.operationDate.getTime() : -1);
        dest.writeByte(this.hasReceipt ? (byte) 1 : (byte) 0);
        dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.favoritable ? (byte) 1 : (byte) 0);
        dest.writeValue(this.operationId);
    }

    /**
     * Rebuilds an entry by reading values in exactly the order writeToParcel writes them.
     */
    protected TransferInfoResponseData(Parcel in) {
        // Long's class loader is passed to readValue; a null id written by writeValue comes back
        // as null.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.originAccount = (Long) in.readValue(Long.class.getClassLoader());
        this.swift = in.readString();
        this.genericDestination = in.readString();
        this.description = in.readString();
        this.descriptionDestination = in.readString();
        this.currency = in.readString();
        this.beneficiaryName = in.readString();
        this.amount = (BigDecimal) in.readSerializable();
        this.destinationAccountNumber = in.readString();
        this.type = in.readInt();
        this.state = in.readInt();
        long tmpOperationDate = in.readLong();
        // -1 restores null; any other value becomes a Date at that millisecond.
        this.operationDate = tmpOperationDate == -1 ? null : new Date(tmpOperationDate);
        // Any nonzero byte reads as true, matching the 1 or 0 written for each flag.
        this.hasReceipt = in.readByte() != 0;
        this.favorite = in.readByte() != 0;
        this.favoritable = in.readByte() != 0;
        this.operationId = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild entries from a Parcel.
     */
    public static final Parcelable.Creator<TransferInfoResponseData> CREATOR = new Parcelable.Creator<TransferInfoResponseData>() {
        @Override
        public TransferInfoResponseData createFromParcel(Parcel source) {
            return new TransferInfoResponseData(source);
        }

        @Override
        public TransferInfoResponseData[] newArray(int size) {
            // Returns an array of the requested size with every slot null, used by the framework
            // when reading arrays of entries.
            return new TransferInfoResponseData[size];
        }
    };
}
