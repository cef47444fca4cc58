/*
 * Describes one item in a signatures list: origin and destination accounts, amount, currency,
 * date, two status codes and the signature weights attached to it. It also holds flags and results
 * such as checked, executed, signed-by-me, an error message and a batch submission response. The
 * public constructor sets only the descriptive data, and the flags and results are filled in later
 * through setters. The object moves between Android components as a Parcelable. A Parcel has no
 * field names, so writeToParcel and the Parcel constructor must handle the fields in exactly the
 * same order and with the same types.
 */
package pt.inm.bai.entities.signatures;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import pt.inm.banka.webrequests.entities.responses.signatures.BatchFileSubmissionResponseData;
import pt.inm.banka.webrequests.entities.responses.signatures.SignatureWeightResponseData;

public class SignaturesChildWrapper implements Parcelable {

    public String getTypology() {
        return typology;
    }

    public String getOriginAccount() {
        return originAccount;
    }

    public String getDestinationAccount() {
        return destinationAccount;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public int getFirstStatusId() {
        return firstStatusId;
    }

    public int getSecondStatusId() {
        return secondStatusId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Date getDate() {
        return date;
    }

    public String getCurrency() {
        return currency;
    }


    public boolean isFileSignature() {
        return isFileSignature;
    }

    public void setFileSignature(boolean fileSignature) {
        isFileSignature = fileSignature;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getOriginAccountNumber() {
        return originAccountNumber;
    }

    public void setOriginAccountNumber(String originAccountNumber) {
        this.originAccountNumber = originAccountNumber;
    }

    public long getSignatureId() {
        return signatureId;
    }

    public void setSignatureId(long signatureId) {
        this.signatureId = signatureId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean isExecuted() {
        return isExecuted;
    }

    public void setExecuted(boolean executed) {
        isExecuted = executed;
    }

    public boolean isDependentOnMe() {
        return dependentOnMe;
    }

    public void setDependentOnMe(boolean dependentOnMe) {
        this.dependentOnMe = dependentOnMe;
    }

    public boolean isDependentOnOthers() {
        return dependentOnOthers;
    }

    public void setDependentOnOthers(boolean dependentOnOthers) {
        this.dependentOnOthers = dependentOnOthers;
    }

    public BigDecimal getOriginAccountBalance() {
        return originAccountBalance;
    }

    public void setOriginAccountBalance(BigDecimal originAccountBalance) {
        this.originAccountBalance = originAccountBalance;
    }

    public ArrayList<SignatureWeightResponseData> getSignatureList() {

        return signatureList;
    }

    public void setSignatureList(ArrayList<SignatureWeightResponseData> signatureList) {
        this.signatureList = signatureList;
    }

    public boolean isSignedByMe() {
        return isSignedByMe;
    }

    public void setSignedByMe(boolean signedByMe) {
        isSignedByMe = signedByMe;
    }


    /**
     * The parameter order differs from the field order, with accountId and signatureId first.
     * Everything not passed keeps its default: checked, isFileSignature, isExecuted,
     * dependentOnMe, dependentOnOthers and isSignedByMe are false, and errorMessage and
     * batchFileSubmissionResponseData are null.
     */
    public SignaturesChildWrapper(long accountId,long signatureId, String typology, String originAccount, String originAccountNumber, String destinationAccount, BigDecimal originAccountBalance, BigDecimal amount, String currency, Date date, int firstStatusId, int secondStatusId, ArrayList<SignatureWeightResponseData> signatureList) {
        this.typology = typology;
        this.originAccount = originAccount;
        this.destinationAccount = destinationAccount;
        this.amount = amount;
        this.firstStatusId = firstStatusId;
        this.secondStatusId = secondStatusId;
        this.date = date;
        this.currency = currency;


        this.accountId = accountId;
        this.originAccountNumber = originAccountNumber;
        this.signatureId = signatureId;
        this.originAccountBalance = originAccountBalance;
        this.signatureList = signatureList;
    }

    private String typology;
    private String originAccount;
    private String destinationAccount;
    private BigDecimal amount;
    private int firstStatusId;
    private int secondStatusId;
    private boolean checked;
    private Date date;
    private String currency;

    public void setDate(Date date) {
        this.date = date;
    }

    private boolean isFileSignature;

    private long accountId;
    private String originAccountNumber;
    private long signatureId;
    private String errorMessage;
    private boolean isExecuted;
    private boolean dependentOnMe;
    private boolean dependentOnOthers;
    private BigDecimal originAccountBalance;
    private ArrayList<SignatureWeightResponseData> signatureList;
    private boolean isSignedByMe;
    private BatchFileSubmissionResponseData batchFileSubmissionResponseData;

    public BatchFileSubmissionResponseData getBatchFileSubmissionResponseData() {
        return batchFileSubmissionResponseData;
    }

    public void setBatchFileSubmissionResponseData(BatchFileSubmissionResponseData batchFileSubmissionResponseData) {
        this.batchFileSubmissionResponseData = batchFileSubmissionResponseData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format: two longs, four strings, two serialized
        // BigDecimals, the currency, the date as a long, two ints, six flag bytes, the error
        // message, the weight list and the batch response. A new field must be added at the
        // matching position in the Parcel constructor.
        dest.writeLong(this.accountId);
        dest.writeLong(this.signatureId);
        dest.writeString(this.typology);
        dest.writeString(this.originAccount);
        dest.writeString(this.originAccountNumber);
        dest.writeString(this.destinationAccount);
        // BigDecimal has no dedicated Parcel writer, so it goes through Java serialization; a null
        // amount is written as null and read back as null.
        dest.writeSerializable(this.amount);
        dest.writeSerializable(this.originAccountBalance);
        dest.writeString(this.currency);
        // -1 marks a missing date
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
        dest.writeInt(this.firstStatusId);
        dest.writeInt(this.secondStatusId);
        // Each boolean is stored as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFileSignature ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isExecuted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.dependentOnMe ? (byte) 1 : (byte) 0);
        dest.writeByte(this.dependentOnOthers ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSignedByMe ? (byte) 1 : (byte) 0);
        dest.writeString(this.errorMessage);
        // A null weight list is written as a null marker and comes back as null from
        // createTypedArrayList.
        dest.writeTypedList(this.signatureList);

        // writeParcelable records the class name before the object, so a null response is allowed
        // and reads back as null. The flags are passed on to the nested object's writeToParcel.
        dest.writeParcelable(this.batchFileSubmissionResponseData, flags);
    }

    public static final Parcelable.Creator<SignaturesChildWrapper> CREATOR = new Parcelable.Creator<SignaturesChildWrapper>() {
        @Override
        public SignaturesChildWrapper createFromParcel(Parcel source) {
            return new SignaturesChildWrapper(source);
        }

        @Override
        public SignaturesChildWrapper[] newArray(int size) {
            return new SignaturesChildWrapper[size];
        }
    };

    /**
     * Reached only through CREATOR, and reads the values in exactly the order writeToParcel wrote
     * them. Skipping or reordering one read shifts every later read onto the wrong bytes.
     */
    protected SignaturesChildWrapper(Parcel in) {
        this.accountId = in.readLong();
        this.signatureId = in.readLong();
        this.typology = in.readString();
        this.originAccount = in.readString();
        this.originAccountNumber = in.readString();
        this.destinationAccount = in.readString();
        // readSerializable returns a Serializable, so the cast throws ClassCastException if the
        // written order ever puts something other than a BigDecimal at this position.
        this.amount = (BigDecimal) in.readSerializable();
        this.originAccountBalance = (BigDecimal) in.readSerializable();
        this.currency = in.readString();
        long tmpDate = in.readLong();
        // The date round-trips through its millisecond value. A null date is written as -1 and
        // read back as null, while a date at the epoch is written as 0 and read back as new
        // Date(0). A real date of exactly -1 milliseconds would also come back as null.
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        this.firstStatusId = in.readInt();
        this.secondStatusId = in.readInt();
        this.checked = in.readByte() != 0;
        this.isFileSignature = in.readByte() != 0;
        this.isExecuted = in.readByte() != 0;
        this.dependentOnMe = in.readByte() != 0;
        this.dependentOnOthers = in.readByte() != 0;
        this.isSignedByMe = in.readByte() != 0;
        this.errorMessage = in.readString();
        // Uses the weight class's CREATOR because writeTypedList stored no class names.
        this.signatureList = in.createTypedArrayList(SignatureWeightResponseData.CREATOR);

        // The response class's loader is passed so the class named in the parcel can be found when
        // its CREATOR is looked up.
        this.batchFileSubmissionResponseData = in.readParcelable(BatchFileSubmissionResponseData.class.getClassLoader());

    }
}
