/*
 * Holds one bank account whose fields Gson maps from JSON by field name, and lets it be passed
 * between Android components as a Parcelable. writeToParcel writes every field in a fixed
 * sequence, and the protected Parcel constructor, reached through CREATOR, reads them back in that
 * same sequence, so the two lists must stay aligned whenever a field is added, removed or moved.
 * Dates travel as epoch milliseconds with -1 standing for null, BigDecimal amounts travel as
 * Serializable, boxed numbers and flags travel through writeValue, and the nested branch and
 * product objects travel as Parcelables.
 */
package pt.inm.banka.webrequests.entities.responses.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

import pt.inm.banka.webrequests.entities.responses.branch.BranchResponseData;

/**
 * Every field is a reference type, so a key missing from the JSON leaves it null rather than 0 or
 * false, and each parcel write below carries that null across unchanged.
 */
public class AccountResponseData implements Parcelable {

    private String currency;

    /**
     * The JSON key is default, a Java keyword, so the field is named isDefault and bound to the
     * key here; getIsDefault/setIsDefault and getDefault/setDefault all read and write this one
     * field.
     */
    @SerializedName("default")
    private Boolean isDefault;

    private String accountNumber;

    private String description;

    private String accountType;

    /**
     * BigDecimal keeps the exact decimal digits of the amount; this and the other BigDecimal
     * fields are parcelled with writeSerializable.
     */
    private BigDecimal balance;

    /**
     * Null until set through setId or Gson; the five-argument constructor fills it from a
     * primitive long, so on that path it is never null.
     */
    private Long id;

    private String name;
    /**
     * Parcelled with writeParcelable, which needs BranchResponseData to be Parcelable; a null
     * branch is written as a null marker and read back as null.
     */
    private BranchResponseData branch;
    private Date lastMovementDate;
    private Integer overdrawnDaysCounter;
    private BigDecimal overdrawnLimit;
    private Date overdrawnLimitExpiryDate;
    private Date creationDate;
    private String nib;
    private String iban;
    private String swift;
    private BigDecimal captiveDebt;
    private BigDecimal creditCaptive;
    private BigDecimal pendingCaptive;
    private ProductResponseData product;
    private String firstHolderName;
    private String extractPeriod;
    private String relationWithCustomer;

    private Date maturityDate;
    private Date beginningDate;
    private Date interestRateBeginPeriod;
    private Date interestEndPeriod;
    private BigDecimal interestRate;

    // Account Manager fields
    private String managerId;
    private String managerName;

    private Integer numberOfDays;

    private String accountFamily;

    private Boolean transferOnPay;
    private Boolean capitalizesInterest;

    /**
     * errorCode and errorCodeMessage come from the JSON like any other field and are null when the
     * response has no such keys.
     */
    private String errorCode;
    // Error Code Message
    private String errorCodeMessage;
    public String getErrorCodeMessage() {
        return errorCodeMessage;
    }
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Builds a partial account with only id, number, description, type and balance set; every
     * other field, including currency and isDefault, stays null. The primitive id is autoboxed, so
     * it is always non-null here.
     */
    public AccountResponseData(long id, String accountNumber, String description, String accountType, BigDecimal balance) {
        this.accountNumber = accountNumber;
        this.description = description;
        this.accountType = accountType;
        this.balance = balance;
        this.id = id;
    }

    /**
     * No-arg constructor used by Gson and by callers that fill the object through setters; every
     * field starts null.
     */
    public AccountResponseData() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Date getLastMovementDate() {
        return lastMovementDate;
    }

    public void setLastMovementDate(Date lastMovementDate) {
        this.lastMovementDate = lastMovementDate;
    }

    public Integer getOverdrawnDaysCounter() {
        return overdrawnDaysCounter;
    }

    public void setOverdrawnDaysCounter(Integer overdrawnDaysCounter) {
        this.overdrawnDaysCounter = overdrawnDaysCounter;
    }

    public BigDecimal getOverdrawnLimit() {
        return overdrawnLimit;
    }

    public void setOverdrawnLimit(BigDecimal overdrawnLimit) {
        this.overdrawnLimit = overdrawnLimit;
    }

    public Date getOverdrawnLimitExpiryDate() {
        return overdrawnLimitExpiryDate;
    }

    public void setOverdrawnLimitExpiryDate(Date overdrawnLimitExpiryDate) {
        this.overdrawnLimitExpiryDate = overdrawnLimitExpiryDate;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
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

    public BigDecimal getCaptiveDebt() {
        return captiveDebt;
    }

    public void setCaptiveDebt(BigDecimal captiveDebt) {
        this.captiveDebt = captiveDebt;
    }

    public BigDecimal getCreditCaptive() {
        return creditCaptive;
    }

    public void setCreditCaptive(BigDecimal creditCaptive) {
        this.creditCaptive = creditCaptive;
    }

    public BigDecimal getPendingCaptive() {
        return pendingCaptive;
    }

    public void setPendingCaptive(BigDecimal pendingCaptive) {
        this.pendingCaptive = pendingCaptive;
    }

    public ProductResponseData getProduct() {
        return product;
    }

    public void setProduct(ProductResponseData product) {
        this.product = product;
    }

    public String getFirstHolderName() {
        return firstHolderName;
    }

    public void setFirstHolderName(String firstHolderName) {
        this.firstHolderName = firstHolderName;
    }

    public String getExtractPeriod() {
        return extractPeriod;
    }

    public void setExtractPeriod(String extractPeriod) {
        this.extractPeriod = extractPeriod;
    }

    public String getRelationWithCustomer() {
        return relationWithCustomer;
    }

    public void setRelationWithCustomer(String relationWithCustomer) {
        this.relationWithCustomer = relationWithCustomer;
    }

    public Date getMaturityDate() {
        return maturityDate;
    }

    public void setMaturityDate(Date maturityDate) {
        this.maturityDate = maturityDate;
    }

    public Date getBeginningDate() {
        return beginningDate;
    }

    public void setBeginningDate(Date beginningDate) {
        this.beginningDate = beginningDate;
    }

    public Date getInterestRateBeginPeriod() {
        return interestRateBeginPeriod;
    }

    public void setInterestRateBeginPeriod(Date interestRateBeginPeriod) {
        this.interestRateBeginPeriod = interestRateBeginPeriod;
    }

    public Date getInterestEndPeriod() {
        return interestEndPeriod;
    }

    public void setInterestEndPeriod(Date interestEndPeriod) {
        this.interestEndPeriod = interestEndPeriod;
    }

    public BigDecimal getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(BigDecimal interestRate) {
        this.interestRate = interestRate;
    }

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public Integer getNumberOfDays() {
        return numberOfDays;
    }

    public void setNumberOfDays(Integer numberOfDays) {
        this.numberOfDays = numberOfDays;
    }

    public String getAccountFamily() {
        return accountFamily;
    }

    public void setAccountFamily(String accountFamily) {
        this.accountFamily = accountFamily;
    }

    public BranchResponseData getBranch() {
        return branch;
    }

    public void setBranch(BranchResponseData branch) {
        this.branch = branch;
    }

    /**
     * Second accessor pair over isDefault: getIsDefault returns the same value, and a write
     * through either setter is seen by both getters.
     */
    public Boolean getDefault() {
        return isDefault;
    }

    public void setDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

    public Boolean getTransferOnPay() {
        return transferOnPay;
    }

    public void setTransferOnPay(Boolean transferOnPay) {
        this.transferOnPay = transferOnPay;
    }

    public Boolean getCapitalizesInterest() {
        return capitalizesInterest;
    }

    public void setCapitalizesInterest(Boolean capitalizesInterest) {
        this.capitalizesInterest = capitalizesInterest;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorCodeMessage(String errorCodeMessage) {
        this.errorCodeMessage = errorCodeMessage;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, the only content flag this method
        // can report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with the boxed Long, so a null id is read back as null by
        // readValue instead of failing to unbox.
        dest.writeValue(this.id);
        dest.writeString(this.accountNumber);
        dest.writeString(this.description);
        dest.writeString(this.accountType);
        // writeSerializable accepts a null BigDecimal, and the matching readSerializable then
        // returns null, so the cast on read yields null for an absent amount.
        dest.writeSerializable(this.balance);
        dest.writeString(this.name);
        dest.writeParcelable(this.branch, flags);
        dest.writeString(this.currency);
        // A null date is written as -1 and the constructor turns -1 back into null; a Date of 1500
        // ms is written as 1500 and rebuilt as new Date(1500).
        dest.writeLong(this.lastMovementDate != null ? this.lastMovementDate.getTime() : -1);
        dest.writeValue(this.overdrawnDaysCounter);
        dest.writeSerializable(this.overdrawnLimit);
        dest.writeLong(this.overdrawnLimitExpiryDate != null ? this.overdrawnLimitExpiryDate.getTime() : -1);
        dest.writeLong(this.creationDate != null ? this.creationDate.getTime() : -1);
        dest.writeValue(this.isDefault);
        dest.writeString(this.nib);
        dest.writeString(this.iban);
        dest.writeString(this.swift);
        dest.writeSerializable(this.captiveDebt);
        dest.writeSerializable(this.creditCaptive);
        dest.writeSerializable(this.pendingCaptive);
        // Written with the same flags as branch, so ProductResponseData must also be Parcelable;
        // null round-trips as null.
        dest.writeParcelable(this.product, flags);
        dest.writeString(this.firstHolderName);
        dest.writeString(this.extractPeriod);
        dest.writeString(this.relationWithCustomer);
        dest.writeLong(this.maturityDate != null ? this.maturityDate.getTime() : -1);
        dest.writeLong(this.beginningDate != null ? this.beginningDate.getTime() : -1);
        dest.writeLong(this.interestRateBeginPeriod != null ? this.interestRateBeginPeriod.getTime() : -1);
        dest.writeLong(this.interestEndPeriod != null ? this.interestEndPeriod.getTime() : -1);
        dest.writeSerializable(this.interestRate);
        dest.writeString(this.managerId);
        dest.writeString(this.managerName);
        dest.writeValue(this.numberOfDays);
        dest.writeString(this.accountFamily);
        dest.writeValue(this.transferOnPay);
        dest.writeValue(this.capitalizesInterest);
        // errorCode and errorCodeMessage are the last two values and are both strings, so swapping
        // their order here without swapping the reads would silently exchange their values on the
        // receiving side.
        dest.writeString(this.errorCode);
        dest.writeString(this.errorCodeMessage);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; reading out of order would shift or swap
     * every later value rather than fail at the point where the two lists differ.
     */
    protected AccountResponseData(Parcel in) {
        // readValue uses the given class loader to resolve the type tag written by writeValue, and
        // the cast yields null when null was written.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.accountNumber = in.readString();
        this.description = in.readString();
        this.accountType = in.readString();
        this.balance = (BigDecimal) in.readSerializable();
        this.name = in.readString();
        // Passing the BranchResponseData class loader lets readParcelable find that type's CREATOR
        // when rebuilding the nested branch.
        this.branch = in.readParcelable(BranchResponseData.class.getClassLoader());
        this.currency = in.readString();
        long tmpLastMovementDate = in.readLong();
        // Reverses the sentinel: -1 becomes null, and any other long, such as 1500, becomes new
        // Date(1500).
        this.lastMovementDate = tmpLastMovementDate == -1 ? null : new Date(tmpLastMovementDate);
        this.overdrawnDaysCounter = (Integer) in.readValue(Integer.class.getClassLoader());
        this.overdrawnLimit = (BigDecimal) in.readSerializable();
        long tmpOverdrawnLimitExpiryDate = in.readLong();
        this.overdrawnLimitExpiryDate = tmpOverdrawnLimitExpiryDate == -1 ? null : new Date(tmpOverdrawnLimitExpiryDate);
        long tmpCreationDate = in.readLong();
        this.creationDate = tmpCreationDate == -1 ? null : new Date(tmpCreationDate);
        this.isDefault = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.nib = in.readString();
        this.iban = in.readString();
        this.swift = in.readString();
        this.captiveDebt = (BigDecimal) in.readSerializable();
        this.creditCaptive = (BigDecimal) in.readSerializable();
        this.pendingCaptive = (BigDecimal) in.readSerializable();
        // Uses the ProductResponseData class loader for the same reason as branch; the result is
        // null when null was written.
        this.product = in.readParcelable(ProductResponseData.class.getClassLoader());
        this.firstHolderName = in.readString();
        this.extractPeriod = in.readString();
        this.relationWithCustomer = in.readString();
        long tmpMaturityDate = in.readLong();
        this.maturityDate = tmpMaturityDate == -1 ? null : new Date(tmpMaturityDate);
        long tmpBeginningDate = in.readLong();
        this.beginningDate = tmpBeginningDate == -1 ? null : new Date(tmpBeginningDate);
        long tmpInterestRateBeginPeriod = in.readLong();
        this.interestRateBeginPeriod = tmpInterestRateBeginPeriod == -1 ? null : new Date(tmpInterestRateBeginPeriod);
        long tmpInterestEndPeriod = in.readLong();
        this.interestEndPeriod = tmpInterestEndPeriod == -1 ? null : new Date(tmpInterestEndPeriod);
        this.interestRate = (BigDecimal) in.readSerializable();
        this.managerId = in.readString();
        this.managerName = in.readString();
        this.numberOfDays = (Integer) in.readValue(Integer.class.getClassLoader());
        this.accountFamily = in.readString();
        this.transferOnPay = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.capitalizesInterest = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.errorCode = in.readString();
        // Last read, matching the last write; any field added later must be appended in the same
        // position in both methods.
        this.errorCodeMessage = in.readString();
    }

    /**
     * Android unmarshals a Parcelable through this public static field named CREATOR, so its name
     * and modifiers must stay as they are; createFromParcel simply delegates to the protected
     * Parcel constructor.
     */
    public static final Creator<AccountResponseData> CREATOR = new Creator<AccountResponseData>() {
        @Override
        public AccountResponseData createFromParcel(Parcel source) {
            return new AccountResponseData(source);
        }

        @Override
        public AccountResponseData[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the framework fills the
            // slots when it unparcels typed arrays.
            return new AccountResponseData[size];
        }
    };
}
