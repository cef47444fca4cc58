/*
 * Carries the result of creating a transfer: ids, type and state codes, dates, origin and
 * destination account details, amount, beneficiary and classification strings. The fields are read
 * and set through plain accessors. Android Parcelable support lets an instance be passed between
 * components. writeToParcel flattens the fields into a Parcel in one fixed sequence, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in that same sequence.
 * The two lists must change together whenever a field is added, removed or moved. Nullable dates
 * travel as a -1 timestamp and booleans as a single byte.
 */
package pt.inm.banka.webrequests.entities.responses.transfers;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Date;

import pt.inm.banka.webrequests.entities.responses.challenge.AfterChallengeResponseData;
import pt.inm.banka.webrequests.entities.responses.integratedposition.MoneyResponseData;

public class CreateTransferResponseData extends AfterChallengeResponseData implements Parcelable {

    /**
     * Primitive, so it is 0 when never set and is parcelled with writeLong, unlike the boxed
     * operationId.
     */
    private long id;

    private int type;

    private int state;

    /**
     * createDate, creationDate and stateDate may each be null; in the parcel they become epoch
     * milliseconds, with -1 standing for null.
     */
    private Date createDate;

    private Date creationDate;

    private Date stateDate;

    private long operationTypeId;

    private String originAccountNumber;

    /**
     * Parcelled with writeSerializable, so null comes back as null and a value comes back as an
     * equal BigDecimal with the same scale.
     */
    private BigDecimal originAccountBalance;

    private String originAccountDescription;

    private long originAccountId;

    private String destinationAccountNumber;

    private String destinationAccountDescription;

    private String description;

    private String descriptionDestination;

    /**
     * Both dependency flags take one byte each in the parcel, 1 for true and 0 for false.
     */
    private boolean dependentOnOthers;

    private boolean dependentOnMe;

    private String nib;

    private String iban;

    private String swift;

    /**
     * A nested Parcelable. writeParcelable records its class ahead of its data so the reader can
     * rebuild it, and a null amount is allowed.
     */
    private MoneyResponseData amount;

    private String beneficiaryName;

    /**
     * Boxed so it can be absent. writeValue and readValue carry a type tag that lets null survive
     * the round trip, which a plain writeLong could not.
     */
    private Long operationId;

    private String addressLine1;

    private String motiveDescription;

    private String motive;

    private String categoryDescription;

    private String category;

    private String mobileNumber;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getStateDate() {
        return stateDate;
    }

    public void setStateDate(Date stateDate) {
        this.stateDate = stateDate;
    }

    public String getOriginAccountNumber() {
        return originAccountNumber;
    }

    public void setOriginAccountNumber(String originAccountNumber) {
        this.originAccountNumber = originAccountNumber;
    }

    public String getNib() {
        return nib;
    }

    public void setNib(String nib) {
        this.nib = nib;
    }

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public String getSwift() {
        return swift;
    }

    public void setSwift(String swift) {
        this.swift = swift;
    }

    public String getDestinationAccountNumber() {
        return destinationAccountNumber;
    }

    public void setDestinationAccountNumber(String destinationAccountNumber) {
        this.destinationAccountNumber = destinationAccountNumber;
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

    public MoneyResponseData getAmount() {
        return amount;
    }

    public void setAmount(MoneyResponseData amount) {
        this.amount = amount;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    public Long getOperationId() {
        return operationId;
    }

    public void setOperationId(Long operationId) {
        this.operationId = operationId;
    }

    public String getDestinationAccountDescription() {
        return destinationAccountDescription;
    }

    public void setDestinationAccountDescription(String destinationAccountDescription) {
        this.destinationAccountDescription = destinationAccountDescription;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public long getOperationTypeId() {
        return operationTypeId;
    }

    public void setOperationTypeId(long operationTypeId) {
        this.operationTypeId = operationTypeId;
    }

    public BigDecimal getOriginAccountBalance() {
        return originAccountBalance;
    }

    public void setOriginAccountBalance(BigDecimal originAccountBalance) {
        this.originAccountBalance = originAccountBalance;
    }

    public String getOriginAccountDescription() {
        return originAccountDescription;
    }

    public void setOriginAccountDescription(String originAccountDescription) {
        this.originAccountDescription = originAccountDescription;
    }

    public long getOriginAccountId() {
        return originAccountId;
    }

    public void setOriginAccountId(long originAccountId) {
        this.originAccountId = originAccountId;
    }

    public boolean isDependentOnOthers() {
        return dependentOnOthers;
    }

    public void setDependentOnOthers(boolean dependentOnOthers) {
        this.dependentOnOthers = dependentOnOthers;
    }

    public boolean isDependentOnMe() {
        return dependentOnMe;
    }

    public void setDependentOnMe(boolean dependentOnMe) {
        this.dependentOnMe = dependentOnMe;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getMotive() {
        return motive;
    }

    public void setMotive(String motive) {
        this.motive = motive;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getMotiveDescription() {
        return motiveDescription;
    }

    public void setMotiveDescription(String motiveDescription) {
        this.motiveDescription = motiveDescription;
    }

    public String getCategoryDescription() {
        return categoryDescription;
    }

    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the parcelled fields hold file descriptors, so the
        // CONTENTS_FILE_DESCRIPTOR bit is not reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.type);
        dest.writeInt(this.state);
        // A null date is written as -1. For example, a createDate of 1000 ms writes 1000 and reads
        // back as new Date(1000), while null writes -1 and reads back as null.
        dest.writeLong(this.createDate != null ? this.createDate.getTime() : -1);
        dest.writeLong(this.creationDate != null ? this.creationDate.getTime() : -1);
        dest.writeLong(this.stateDate != null ? this.stateDate.getTime() : -1);
        dest.writeLong(this.operationTypeId);
        dest.writeString(this.originAccountNumber);
        // BigDecimal is Serializable but not Parcelable, so it goes through Java serialization
        // here.
        dest.writeSerializable(this.originAccountBalance);
        dest.writeString(this.originAccountDescription);
        dest.writeLong(this.originAccountId);
        dest.writeString(this.destinationAccountNumber);
        dest.writeString(this.destinationAccountDescription);
        dest.writeString(this.description);
        dest.writeString(this.descriptionDestination);
        // Booleans have no single-byte Parcel write in this code, so true and false are stored as
        // 1 and 0.
        dest.writeByte(this.dependentOnOthers ? (byte) 1 : (byte) 0);
        dest.writeByte(this.dependentOnMe ? (byte) 1 : (byte) 0);
        dest.writeString(this.nib);
        dest.writeString(this.iban);
        dest.writeString(this.swift);
        // The incoming flags are passed on so the nested MoneyResponseData is written in the same
        // context as this object.
        dest.writeParcelable(this.amount, flags);
        dest.writeString(this.beneficiaryName);
        // Uses writeValue rather than writeLong because operationId is a nullable Long.
        dest.writeValue(this.operationId);
        dest.writeString(this.addressLine1);
        dest.writeString(this.motiveDescription);
        dest.writeString(this.motive);
        dest.writeString(this.categoryDescription);
        dest.writeString(this.category);
        dest.writeString(this.mobileNumber);
    }

    /**
     * Leaves every field at its Java default (0, false or null) for callers that fill the object
     * through the setters.
     */
    public CreateTransferResponseData() {
    }

    /**
     * Rebuilds an instance by reading in exactly the order writeToParcel writes. Being protected,
     * it is reached from outside the package and its subclasses through CREATOR.
     */
    protected CreateTransferResponseData(Parcel in) {
        this.id = in.readLong();
        this.type = in.readInt();
        this.state = in.readInt();
        long tmpCreateDate = in.readLong();
        // -1 is the null marker written by writeToParcel; any other value becomes a Date at that
        // millisecond.
        this.createDate = tmpCreateDate == -1 ? null : new Date(tmpCreateDate);
        long tmpCreationDate = in.readLong();
        this.creationDate = tmpCreationDate == -1 ? null : new Date(tmpCreationDate);
        long tmpStateDate = in.readLong();
        this.stateDate = tmpStateDate == -1 ? null : new Date(tmpStateDate);
        this.operationTypeId = in.readLong();
        this.originAccountNumber = in.readString();
        // The cast is needed because readSerializable returns Serializable; it pairs with the
        // writeSerializable call for the same field.
        this.originAccountBalance = (BigDecimal) in.readSerializable();
        this.originAccountDescription = in.readString();
        this.originAccountId = in.readLong();
        this.destinationAccountNumber = in.readString();
        this.destinationAccountDescription = in.readString();
        this.description = in.readString();
        this.descriptionDestination = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written for each flag.
        this.dependentOnOthers = in.readByte() != 0;
        this.dependentOnMe = in.readByte() != 0;
        this.nib = in.readString();
        this.iban = in.readString();
        this.swift = in.readString();
        // MoneyResponseData's class loader is supplied so the class named in the parcel can be
        // found while unmarshalling.
        this.amount = in.readParcelable(MoneyResponseData.class.getClassLoader());
        this.beneficiaryName = in.readString();
        // Long's class loader is passed to readValue; a null written by writeValue comes back as
        // null, which is why the field is a boxed Long.
        this.operationId = (Long) in.readValue(Long.class.getClassLoader());
        this.addressLine1 = in.readString();
        this.motiveDescription = in.readString();
        this.motive = in.readString();
        this.categoryDescription = in.readString();
        this.category = in.readString();
        this.mobileNumber = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when it needs to rebuild
     * instances of this class from a Parcel.
     */
    public static final Parcelable.Creator<CreateTransferResponseData> CREATOR = new Parcelable.Creator<CreateTransferResponseData>() {
        @Override
        public CreateTransferResponseData createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so all read order rules live in that one place.
            return new CreateTransferResponseData(source);
        }

        @Override
        public CreateTransferResponseData[] newArray(int size) {
            // Returns an array of the requested size with every slot null, which the framework
            // uses when reading arrays of this type.
            return new CreateTransferResponseData[size];
        }
    };
}
