/*
 * Describes one submitted batch payment file as Gson parses it. It holds the header and trailer
 * fields, the debit account split into NIB parts, totals, dates, the owning customerOperation and
 * the list of fileEntries. The setters do no cross-checks, so entryCount is never compared with
 * the size of fileEntries and totalAmount is never recomputed from the entries. writeToParcel
 * writes every field in one fixed order and the protected Parcel constructor reads them back in
 * that order. Dates travel as epoch milliseconds with -1 standing for null, and the operation and
 * entries are nested as Parcelables.
 */
package pt.inm.banka.webrequests.entities.responses.signatures;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import pt.inm.banka.webrequests.entities.responses.operations.CustomerOperationResponseData;

public class BatchFileSubmissionResponseData implements Parcelable {
    /**
     * Primitive long, so a response without id leaves it at 0.
     */
    @SerializedName("id") private long id;
    /**
     * A nested object parsed by Gson from its own JSON object. It is written with writeParcelable,
     * so its type has to be Parcelable.
     */
    @SerializedName("customerOperation") private CustomerOperationResponseData customerOperation;
    @SerializedName("fileType") private String fileType;
    @SerializedName("originalFileName") private String originalFileName;
    @SerializedName("companyCode") private String companyCode;
    @SerializedName("status") private String status;
    /** when the file was submitted */
    @SerializedName("uploadDate") private Date uploadDate;
    /**
     * The annotated JSON keys, including the Header and Trailler ones, must match the server's
     * spelling exactly, whatever the Java field is called.
     */
    @SerializedName("operationTypeCodeHeader") private String operationTypeCodeHeader;
    @SerializedName("accountStatusHeader") private String accountStatusHeader;
    @SerializedName("registryStatusHeader") private String registryStatusHeader;
    /** NIB bank fragment of the debit account */
    @SerializedName("nibBankCode") private String nibBankCode;
    /** NIB branch fragment of the debit account */
    @SerializedName("nibBranchCode") private String nibBranchCode;
    /** NIB account fragment of the debit account */
    @SerializedName("nibAccountNumber") private String nibAccountNumber;
    /** NIB check fragment of the debit account */
    @SerializedName("nibCheckDigit") private String nibCheckDigit;
    @SerializedName("currency") private String currency;
    @SerializedName("sourceReference") private String sourceReference;
    /** date of the desired processing */
    @SerializedName("desiredProcessingDate") private Date desiredProcessingDate;
    @SerializedName("operationTypeHeader") private String operationTypeHeader;
    @SerializedName("internalAccountNumber") private String internalAccountNumber;
    @SerializedName("operationTypeCodeTrailler") private String operationTypeCodeTrailler;
    @SerializedName("registryStatusTrailler") private String registryStatusTrailler;
    /** total sum of all instructions in the batch */
    @SerializedName("totalAmount") private BigDecimal totalAmount;
    /** number of entries in the batch */
    @SerializedName("entryCount") private int entryCount;
    @SerializedName("operationTypeTrailler") private String operationTypeTrailler;
    /** Description of the status field */
    @SerializedName("statusDescription") private String statusDescription;
    /**
     * List of per-entry records. It is written with writeTypedList and rebuilt through
     * FileEntriesResponseData.CREATOR, so that element type must stay Parcelable with a CREATOR
     * field.
     */
    @SerializedName("fileEntries") private ArrayList<FileEntriesResponseData> fileEntries;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public CustomerOperationResponseData getCustomerOperation() {
        return customerOperation;
    }

    public void setCustomerOperation(CustomerOperationResponseData customerOperation) {
        this.customerOperation = customerOperation;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(Date uploadDate) {
        this.uploadDate = uploadDate;
    }

    public String getOperationTypeCodeHeader() {
        return operationTypeCodeHeader;
    }

    public void setOperationTypeCodeHeader(String operationTypeCodeHeader) {
        this.operationTypeCodeHeader = operationTypeCodeHeader;
    }

    public String getAccountStatusHeader() {
        return accountStatusHeader;
    }

    public void setAccountStatusHeader(String accountStatusHeader) {
        this.accountStatusHeader = accountStatusHeader;
    }

    public String getRegistryStatusHeader() {
        return registryStatusHeader;
    }

    public void setRegistryStatusHeader(String registryStatusHeader) {
        this.registryStatusHeader = registryStatusHeader;
    }

    public String getNibBankCode() {
        return nibBankCode;
    }

    public void setNibBankCode(String nibBankCode) {
        this.nibBankCode = nibBankCode;
    }

    public String getNibBranchCode() {
        return nibBranchCode;
    }

    public void setNibBranchCode(String nibBranchCode) {
        this.nibBranchCode = nibBranchCode;
    }

    public String getNibAccountNumber() {
        return nibAccountNumber;
    }

    public void setNibAccountNumber(String nibAccountNumber) {
        this.nibAccountNumber = nibAccountNumber;
    }

    public String getNibCheckDigit() {
        return nibCheckDigit;
    }

    public void setNibCheckDigit(String nibCheckDigit) {
        this.nibCheckDigit = nibCheckDigit;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getSourceReference() {
        return sourceReference;
    }

    public void setSourceReference(String sourceReference) {
        this.sourceReference = sourceReference;
    }

    public Date getDesiredProcessingDate() {
        return desiredProcessingDate;
    }

    public void setDesiredProcessingDate(Date desiredProcessingDate) {
        this.desiredProcessingDate = desiredProcessingDate;
    }

    public String getOperationTypeHeader() {
        return operationTypeHeader;
    }

    public void setOperationTypeHeader(String operationTypeHeader) {
        this.operationTypeHeader = operationTypeHeader;
    }

    public String getInternalAccountNumber() {
        return internalAccountNumber;
    }

    public void setInternalAccountNumber(String internalAccountNumber) {
        this.internalAccountNumber = internalAccountNumber;
    }

    public String getOperationTypeCodeTrailler() {
        return operationTypeCodeTrailler;
    }

    public void setOperationTypeCodeTrailler(String operationTypeCodeTrailler) {
        this.operationTypeCodeTrailler = operationTypeCodeTrailler;
    }

    public String getRegistryStatusTrailler() {
        return registryStatusTrailler;
    }

    public void setRegistryStatusTrailler(String registryStatusTrailler) {
        this.registryStatusTrailler = registryStatusTrailler;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getEntryCount() {
        return entryCount;
    }

    public void setEntryCount(int entryCount) {
        this.entryCount = entryCount;
    }

    public String getOperationTypeTrailler() {
        return operationTypeTrailler;
    }

    public void setOperationTypeTrailler(String operationTypeTrailler) {
        this.operationTypeTrailler = operationTypeTrailler;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this object and
     * what writeToParcel later writes.
     */
    public ArrayList<FileEntriesResponseData> getFileEntries() {
        return fileEntries;
    }

    /**
     * Keeps the given list by reference without copying it; a null list is written to the Parcel
     * as absent and reads back as null.
     */
    public void setFileEntries(ArrayList<FileEntriesResponseData> fileEntries) {
        this.fileEntries = fileEntries;
    }

    /* ==================================== */
    /* parcelable implementation */
    /* ==================================== */

    public static final Parcelable.Creator<BatchFileSubmissionResponseData> CREATOR = new Parcelable.Creator<BatchFileSubmissionResponseData>() {
        @Override
        public BatchFileSubmissionResponseData createFromParcel(Parcel source) {
            return new BatchFileSubmissionResponseData(source);
        }

        @Override
        public BatchFileSubmissionResponseData[] newArray(int size) {
            return new BatchFileSubmissionResponseData[size];
        }
    };

    /**
     * Gson calls this no-argument constructor and then fills the fields by reflection; the setters
     * can also build an instance by hand.
     */
    public BatchFileSubmissionResponseData() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write below has a matching read at the same position in the Parcel constructor;
        // inserting a field in only one place shifts every later read.
        dest.writeLong(this.id);
        // writeParcelable records the class name before the contents and accepts null, so a
        // missing customerOperation round-trips as null.
        dest.writeParcelable(this.customerOperation, flags);
        dest.writeString(this.fileType);
        dest.writeString(this.originalFileName);
        dest.writeString(this.companyCode);
        dest.writeString(this.status);
        // A Date is sent as its epoch milliseconds, with -1 standing for null. For example, a date
        // one day after the epoch is written as 86400000, while a null date is written as -1.
        dest.writeLong(this.uploadDate != null ? this.uploadDate.getTime() : -1);
        dest.writeString(this.operationTypeCodeHeader);
        dest.writeString(this.accountStatusHeader);
        dest.writeString(this.registryStatusHeader);
        dest.writeString(this.nibBankCode);
        dest.writeString(this.nibBranchCode);
        dest.writeString(this.nibAccountNumber);
        dest.writeString(this.nibCheckDigit);
        dest.writeString(this.currency);
        dest.writeString(this.sourceReference);
        // Same encoding as uploadDate: milliseconds, or -1 for null.
        dest.writeLong(this.desiredProcessingDate != null ? this.desiredProcessingDate.getTime() : -1);
        dest.writeString(this.operationTypeHeader);
        dest.writeString(this.internalAccountNumber);
        dest.writeString(this.operationTypeCodeTrailler);
        dest.writeString(this.registryStatusTrailler);
        // BigDecimal has no dedicated Parcel method, so it travels through Java serialization,
        // which also carries null.
        dest.writeSerializable(this.totalAmount);
        // entryCount is copied as sent; nothing here compares it with the size of fileEntries.
        dest.writeInt(this.entryCount);
        dest.writeString(this.operationTypeTrailler);
        dest.writeString(this.statusDescription);
        // writeTypedList writes the element count followed by each element's own writeToParcel
        // output; a null list is written as a count of -1.
        dest.writeTypedList(this.fileEntries);
    }

    /**
     * Reads the fields in the exact order and with the exact types that writeToParcel used, for
     * example readLong for the two dates and readInt for entryCount.
     */
    protected BatchFileSubmissionResponseData(Parcel in) {
        this.id = in.readLong();
        // The class loader lets Android resolve the class name stored by writeParcelable and find
        // that class's CREATOR; the result is null if null was written.
        this.customerOperation = in.readParcelable(CustomerOperationResponseData.class.getClassLoader());
        this.fileType = in.readString();
        this.originalFileName = in.readString();
        this.companyCode = in.readString();
        this.status = in.readString();
        // Turns the -1 sentinel back into null. Any other value becomes a Date that many
        // milliseconds after the epoch, so 86400000 gives one day after it.
        long tmpUploadDate = in.readLong();
        this.uploadDate = tmpUploadDate == -1 ? null : new Date(tmpUploadDate);
        this.operationTypeCodeHeader = in.readString();
        this.accountStatusHeader = in.readString();
        this.registryStatusHeader = in.readString();
        this.nibBankCode = in.readString();
        this.nibBranchCode = in.readString();
        this.nibAccountNumber = in.readString();
        this.nibCheckDigit = in.readString();
        this.currency = in.readString();
        this.sourceReference = in.readString();
        // Same decoding as uploadDate: -1 becomes null, and any other value becomes a Date in
        // milliseconds.
        long tmpDesiredProcessingDate = in.readLong();
        this.desiredProcessingDate = tmpDesiredProcessingDate == -1 ? null : new Date(tmpDesiredProcessingDate);
        this.operationTypeHeader = in.readString();
        this.internalAccountNumber = in.readString();
        this.operationTypeCodeTrailler = in.readString();
        this.registryStatusTrailler = in.readString();
        // Cast back from the Serializable written by writeSerializable; null stays null.
        this.totalAmount = (BigDecimal) in.readSerializable();
        this.entryCount = in.readInt();
        this.operationTypeTrailler = in.readString();
        this.statusDescription = in.readString();
        // Rebuilds the entries with their CREATOR; the count of -1 written for a null list comes
        // back as null rather than an empty list.
        this.fileEntries = in.createTypedArrayList(FileEntriesResponseData.CREATOR);
    }
}
