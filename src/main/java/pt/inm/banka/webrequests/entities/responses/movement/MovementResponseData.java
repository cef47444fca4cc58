/*
 * Carries a single account movement. It holds an id, a transaction date, an issue date and a plain
 * date; issue and posted amounts, each with a currency; and a sequence number. It also holds a
 * banking operation number and code, a balance with its currency, type and typeId, two position
 * strings and an operation typology. Most fields have setters, but id, the two position strings
 * and operationTypology have getters only, so in this file they are set only when unparceling.
 * writeToParcel and the Parcel constructor walk all twenty fields in one order, mixing string,
 * long, Serializable and Parcelable encodings that both sides must match.
 */
package pt.inm.banka.webrequests.entities.responses.movement;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

public class MovementResponseData implements Parcelable {

    /**
     * Read-only here; only the Parcel constructor assigns operationTypology.
     */
    public OperationTypologyResponseData getOperationTypology() {
        return operationTypology;
    }

    public String getReleaseDatePosition() {
        return releaseDatePosition;
    }

    public String getOrderNumberPosition() {
        return orderNumberPosition;
    }

    private String id;

    private Date transactionDate;

    private String documentNumber;

    private String description;

    private Date issueDate;

    /**
     * BigDecimal keeps decimal amounts exact. Parcel has no BigDecimal writer, so this field is
     * sent with writeSerializable.
     */
    private BigDecimal issueAmount;

    private String issueCurrency;

    private Date date;

    private BigDecimal amount;

    private String currency;

    /**
     * BigInteger has no fixed size limit, unlike long; it is also parceled as a Serializable.
     */
    private BigInteger sequenceNumber;

    private String bankingOperationNumber;

    private String bankingOperationCode;

    private BigDecimal balance;

    private String balanceCurrency;

    private String type;

    private String typeId;

    private String orderNumberPosition;

    private String releaseDatePosition;

    private OperationTypologyResponseData operationTypology;

    public String getId() {
        return id;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(Date issueDate) {
        this.issueDate = issueDate;
    }

    public BigDecimal getIssueAmount() {
        return issueAmount;
    }

    public void setIssueAmount(BigDecimal issueAmount) {
        this.issueAmount = issueAmount;
    }

    public String getIssueCurrency() {
        return issueCurrency;
    }

    public void setIssueCurrency(String issueCurrency) {
        this.issueCurrency = issueCurrency;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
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

    public BigInteger getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(BigInteger sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public String getBankingOperationNumber() {
        return bankingOperationNumber;
    }

    public void setBankingOperationNumber(String bankingOperationNumber) {
        this.bankingOperationNumber = bankingOperationNumber;
    }

    public String getBankingOperationCode() {
        return bankingOperationCode;
    }

    public void setBankingOperationCode(String bankingOperationCode) {
        this.bankingOperationCode = bankingOperationCode;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public String getBalanceCurrency() {
        return balanceCurrency;
    }

    public void setBalanceCurrency(String balanceCurrency) {
        this.balanceCurrency = balanceCurrency;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /**
     * Creates a movement with every field null. Instances built this way keep a null id, null
     * position strings and a null typology, because nothing in this file sets those fields
     * afterwards.
     */
    public MovementResponseData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // Each Date becomes epoch milliseconds, with -1 meaning null. For example, a
        // transactionDate of 86400000 ms writes that long and is restored as new Date(86400000).
        dest.writeLong(this.transactionDate != null ? this.transactionDate.getTime() : -1);
        dest.writeString(this.documentNumber);
        dest.writeString(this.description);
        dest.writeLong(this.issueDate != null ? this.issueDate.getTime() : -1);
        // writeSerializable writes the class name followed by the serialized bytes. A null amount
        // writes a null marker and reads back as null.
        dest.writeSerializable(this.issueAmount);
        dest.writeString(this.issueCurrency);
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
        dest.writeSerializable(this.amount);
        dest.writeString(this.currency);
        dest.writeSerializable(this.sequenceNumber);
        dest.writeString(this.bankingOperationNumber);
        dest.writeString(this.bankingOperationCode);
        dest.writeSerializable(this.balance);
        dest.writeString(this.balanceCurrency);
        dest.writeString(this.type);
        dest.writeString(this.typeId);
        // orderNumberPosition is written before releaseDatePosition, and the constructor reads
        // them in that same order.
        dest.writeString(this.orderNumberPosition);
        dest.writeString(this.releaseDatePosition);
        // Written with its class name, so a null typology is allowed; the reader supplies
        // OperationTypologyResponseData's class loader.
        dest.writeParcelable(this.operationTypology, flags);
    }

    /**
     * A field-for-field mirror of writeToParcel. Adding a field means inserting a matching write
     * and read at the same position in both methods, or every later value is read from the wrong
     * slot.
     */
    protected MovementResponseData(Parcel in) {
        this.id = in.readString();
        long tmpTransactionDate = in.readLong();
        this.transactionDate = tmpTransactionDate == -1 ? null : new Date(tmpTransactionDate);
        this.documentNumber = in.readString();
        this.description = in.readString();
        long tmpIssueDate = in.readLong();
        this.issueDate = tmpIssueDate == -1 ? null : new Date(tmpIssueDate);
        // The cast assumes the next serialized object is a BigDecimal. If the write and read
        // orders drift apart, that shows up here as a ClassCastException.
        this.issueAmount = (BigDecimal) in.readSerializable();
        this.issueCurrency = in.readString();
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        this.amount = (BigDecimal) in.readSerializable();
        this.currency = in.readString();
        this.sequenceNumber = (BigInteger) in.readSerializable();
        this.bankingOperationNumber = in.readString();
        this.bankingOperationCode = in.readString();
        this.balance = (BigDecimal) in.readSerializable();
        this.balanceCurrency = in.readString();
        this.type = in.readString();
        this.typeId = in.readString();
        this.orderNumberPosition = in.readString();
        this.releaseDatePosition = in.readString();
        this.operationTypology = in.readParcelable(OperationTypologyResponseData.class.getClassLoader());
    }

    /**
     * ListMovementsResponseData passes this creator to createTypedArrayList when it rebuilds its
     * movements list. newArray returns an array filled with nulls.
     */
    public static final Creator<MovementResponseData> CREATOR = new Creator<MovementResponseData>() {
        @Override
        public MovementResponseData createFromParcel(Parcel source) {
            return new MovementResponseData(source);
        }

        @Override
        public MovementResponseData[] newArray(int size) {
            return new MovementResponseData[size];
        }
    };
}
