/*
 * Holds the details of one card as properties. It can be passed through Java serialization and
 * also through an Android Parcel. For the Parcel, writeToParcel writes the seventeen fields in a
 * fixed order and the protected Parcel constructor reads them back in that order, with CREATOR as
 * the way in. Dates travel as epoch milliseconds, with -1 for null. The balance travels through
 * Java serialization. Balance and currency have getters but no setters, so in this class only the
 * Parcel constructor assigns them.
 */
package pt.inm.banka.webrequests.entities.responses.card;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * With Serializable, Java's default serialization writes every non-transient field. The BigDecimal
 * and Date fields are themselves Serializable, so that path works without extra code. Parcelable
 * is a separate, hand-written path.
 */
public class CardResponseData extends Object implements Serializable, Parcelable {

    private Long id;

    private String name;

    private String cardNumber;

    private String printedName;

    private Date expiryDate;

    private String bankingAccountNumber;

    private String accountNumber;

    private String type;

    private String status;

    private String product;

    private String customImageUrl;

    private Date issueDate;

    /**
     * There is no setter, so after the default constructor this stays null unless the instance was
     * rebuilt from a Parcel.
     */
    private BigDecimal balance;

    private String currency;

    private String description;

    private String statusDescriptive;

    private String typeEmitter;

    /**
     * Currency is read-only too. It is filled only by the Parcel constructor, so after the default
     * constructor it returns null.
     */
    public String getCurrency() {
        return currency;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getPrintedName() {
        return printedName;
    }

    public void setPrintedName(String printedName) {
        this.printedName = printedName;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getBankingAccountNumber() {
        return bankingAccountNumber;
    }

    public void setBankingAccountNumber(String bankingAccountNumber) {
        this.bankingAccountNumber = bankingAccountNumber;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getCustomImageUrl() {
        return customImageUrl;
    }

    public void setCustomImageUrl(String customImageUrl) {
        this.customImageUrl = customImageUrl;
    }

    public Date getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(Date issueDate) {
        this.issueDate = issueDate;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatusDescriptive() {
        return statusDescriptive;
    }

    public void setStatusDescriptive(String statusDescriptive) {
        this.statusDescriptive = statusDescriptive;
    }

    public String getTypeEmitter() {
        return typeEmitter;
    }

    public void setTypeEmitter(String typeEmitter) {
        this.typeEmitter = typeEmitter;
    }

    public CardResponseData() {
    }

    // Parcelable code:
    @Override
    public int describeContents() {
        // Zero means nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written with writeValue so that null keeps its meaning. The order of the
        // writes below is the contract with the Parcel constructor, so any change must be mirrored
        // there.
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeString(this.cardNumber);
        dest.writeString(this.printedName);
        // The expiry date is written as milliseconds, and null becomes -1 so a primitive long can
        // carry it.
        dest.writeLong(this.expiryDate != null ? this.expiryDate.getTime() : -1);
        dest.writeString(this.bankingAccountNumber);
        dest.writeString(this.accountNumber);
        dest.writeString(this.type);
        dest.writeString(this.status);
        dest.writeString(this.product);
        dest.writeString(this.customImageUrl);
        // The issue date uses the same -1 marker for null as the expiry date.
        dest.writeLong(this.issueDate != null ? this.issueDate.getTime() : -1);
        // Java serialization keeps the BigDecimal's unscaled value and scale, so a balance of
        // 10.50 comes back as 10.50 and not as 10.5.
        dest.writeSerializable(this.balance);
        dest.writeString(this.currency);
        dest.writeString(this.description);
        dest.writeString(this.statusDescriptive);
        dest.writeString(this.typeEmitter);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. If the two disagree, every following field
     * shifts by one slot and can fail with a ClassCastException or silently hold wrong values.
     */
    protected CardResponseData(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.cardNumber = in.readString();
        this.printedName = in.readString();
        long tmpExpiryDate = in.readLong();
        // -1 returns to null, and any other value is taken as epoch milliseconds.
        this.expiryDate = tmpExpiryDate == -1 ? null : new Date(tmpExpiryDate);
        this.bankingAccountNumber = in.readString();
        this.accountNumber = in.readString();
        this.type = in.readString();
        this.status = in.readString();
        this.product = in.readString();
        this.customImageUrl = in.readString();
        long tmpIssueDate = in.readLong();
        this.issueDate = tmpIssueDate == -1 ? null : new Date(tmpIssueDate);
        // The cast is valid because this slot only ever carries a BigDecimal or null.
        this.balance = (BigDecimal) in.readSerializable();
        this.currency = in.readString();
        this.description = in.readString();
        this.statusDescriptive = in.readString();
        this.typeEmitter = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild instances. It delegates to the
     * Parcel constructor, and newArray returns an empty typed array.
     */
    public static final Parcelable.Creator<CardResponseData> CREATOR = new Parcelable.Creator<CardResponseData>() {
        @Override
        public CardResponseData createFromParcel(Parcel source) {
            return new CardResponseData(source);
        }

        @Override
        public CardResponseData[] newArray(int size) {
            return new CardResponseData[size];
        }
    };
}
