/*
 * Carries one account balance record: Gson fills the fields from a JSON response, and the
 * Parcelable half lets the record be passed between Android components. writeToParcel and the
 * Parcel constructor must handle the fields in exactly the same order, with matching write and
 * read calls, because a Parcel holds no field names. CREATOR is the entry point Android uses to
 * rebuild instances from a Parcel. Getters and setters only read and write the fields, with no
 * checks or conversions.
 */
package pt.inm.banka.webrequests.entities.responses.account.balances;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

public class BalancesResponseData implements Parcelable {

    //region Members
    private Long id;

    private BigDecimal captiveDebt;

    private BigDecimal creditCaptive;

    private BigDecimal pendingCaptive;

    private String currency;

    private BigDecimal balance;

    private BigDecimal availableBalance;

    private String description;

    private String accountNumber;

    private String type;

    /**
     * The JSON key is "default", which is a Java keyword, so the annotation binds it to this
     * field; a missing key leaves it false.
     */
    @SerializedName("default")
    private boolean isDefault;

    private String errorCodeMessage;

    private String errorCode;

    private BigDecimal interestRate;

    private BigDecimal authorizedBalance;

    /**
     * Parceled as epoch milliseconds, with -1 marking null.
     */
    private Date maturityDate;

    //endregion

    //region Public Methods

    public boolean isDefault() {
        return isDefault;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorCodeMessage() {
        return errorCodeMessage;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public BigDecimal getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(BigDecimal availableBalance) {
        this.availableBalance = availableBalance;
    }

    public BigDecimal getAuthorizedBalance() {
        return authorizedBalance;
    }

    public void setAuthorizedBalance(BigDecimal authorizedBalance) {
        this.authorizedBalance = authorizedBalance;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * Returns the type field; the getter name differs both from the field and from setType, so
     * search for both names when renaming.
     */
    public String getAccountType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public BigDecimal getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(BigDecimal interestRate) {
        this.interestRate = interestRate;
    }

    public Date getMaturityDate() {
        return maturityDate;
    }

    public void setMaturityDate(Date maturityDate) {
        this.maturityDate = maturityDate;
    }

    public void setErrorCodeMessage(String errorCodeMessage) {
        this.errorCodeMessage = errorCodeMessage;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    //endregion

    //region Constructors

    public BalancesResponseData() {
    }
    //endregion

    //region Parcel

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * The write order differs from the field declaration order (authorizedBalance comes right
     * after availableBalance); the constructor below mirrors it, so any new field must go at the
     * same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null id, which writeLong could not do.
        dest.writeValue(this.id);
        // BigDecimal goes through Java serialization, which keeps its scale and allows null, so
        // 10.50 comes back as 10.50, not 10.5.
        dest.writeSerializable(this.captiveDebt);
        dest.writeSerializable(this.creditCaptive);
        dest.writeSerializable(this.pendingCaptive);
        dest.writeString(this.currency);
        dest.writeSerializable(this.balance);
        dest.writeSerializable(this.availableBalance);
        dest.writeSerializable(this.authorizedBalance);
        dest.writeString(this.description);
        dest.writeString(this.accountNumber);
        dest.writeString(this.type);
        // A boolean is written as one byte, 1 for true and 0 for false; the constructor treats any
        // non-zero byte as true.
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
        dest.writeString(this.errorCodeMessage);
        dest.writeString(this.errorCode);
        dest.writeSerializable(this.interestRate);
        // A null date is written as -1; any other date is written as its millisecond value, for
        // example 1000 for one second after the epoch.
        dest.writeLong(this.maturityDate != null ? this.maturityDate.getTime() : -1);
    }

    /**
     * Reached through CREATOR; each read must match the type and position of the corresponding
     * write in writeToParcel, or every later field receives shifted data.
     */
    protected BalancesResponseData(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.captiveDebt = (BigDecimal) in.readSerializable();
        this.creditCaptive = (BigDecimal) in.readSerializable();
        this.pendingCaptive = (BigDecimal) in.readSerializable();
        this.currency = in.readString();
        this.balance = (BigDecimal) in.readSerializable();
        this.availableBalance = (BigDecimal) in.readSerializable();
        this.authorizedBalance = (BigDecimal) in.readSerializable();
        this.description = in.readString();
        this.accountNumber = in.readString();
        this.type = in.readString();
        this.isDefault = in.readByte() != 0;
        this.errorCodeMessage = in.readString();
        this.errorCode = in.readString();
        this.interestRate = (BigDecimal) in.readSerializable();
        long tmpMaturityDate = in.readLong();
        // Reverses the -1 marker used when writing, restoring null.
        this.maturityDate = tmpMaturityDate == -1 ? null : new Date(tmpMaturityDate);
    }

    /**
     * Android looks up this static field by name to rebuild records from a Parcel, and uses
     * newArray to create arrays of them.
     */
    public static final Parcelable.Creator<BalancesResponseData> CREATOR = new Parcelable.Creator<BalancesResponseData>() {
        @Override
        public BalancesResponseData createFromParcel(Parcel source) {
            return new BalancesResponseData(source);
        }

        @Override
        public BalancesResponseData[] newArray(int size) {
            return new BalancesResponseData[size];
        }
    };

    //endregion

}
