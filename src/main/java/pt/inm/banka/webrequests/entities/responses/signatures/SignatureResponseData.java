/*
 * Holds one signature item: the origin account, the destination description, the amount, the
 * operation type, the creation date, two dependency flags, the signer list with weights, the
 * execution result and a batch file submission. It moves between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor cover all nineteen fields in one shared
 * order, using nested Parcelables for the amount and the batch file submission. The signer list is
 * rebuilt with SignatureWeightResponseData.CREATOR. Only the origin account number, the origin
 * account balance and the batch file submission have setters; the other fields have none.
 */
package pt.inm.banka.webrequests.entities.responses.signatures;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import pt.inm.banka.webrequests.entities.responses.integratedposition.MoneyResponseData;

public class SignatureResponseData implements Parcelable {

	// ************************************************
	// PROPRIEDADES
	// ************************************************
	private long id;
	private long originAccountId;
	private String originAccountDescription;
	private String originAccountNumber;
	private String destinationAccountDescription;
	private MoneyResponseData amount;
	private long operationTypeId;
	private String typeDescription;
	private Date createDate;
	private boolean dependentOnMe;
	private boolean dependentOnOthers;
	private ArrayList<SignatureWeightResponseData> signatureList;
	private boolean successful;
	private boolean executed;
	private String errorCode;
	private String errorMessage;
	private BigDecimal originAccountBalance;
	/**
	 * A boxed Long, unlike id, so it can be absent; it is parceled with writeValue so that null
	 * survives the round trip.
	 */
	private Long signatureId;
	private BatchFileSubmissionResponseData batchFileSubmission;

	// ************************************************
	// ENCAPSULAMENTO
	// ************************************************
	public Long getSignatureId() {
		return signatureId;
	}

	public long getId() {
		return id;
	}

	public long getOriginAccountId() {
		return originAccountId;
	}

	public String getOriginAccountDescription() {
		return originAccountDescription;
	}

	public String getDestinationAccountDescription() {
		return destinationAccountDescription;
	}

	public MoneyResponseData getAmount() {
		return amount;
	}

	public long getOperationTypeId() {
		return operationTypeId;
	}

	public String getTypeDescription() {
		return typeDescription;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public String getOriginAccountNumber() {
		return originAccountNumber;
	}

	public boolean isSuccessful() {
		return successful;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setOriginAccountNumber(String originAccountNumber) {
		this.originAccountNumber = originAccountNumber;
	}

	public boolean isExecuted() {
		return executed;
	}

	public ArrayList<SignatureWeightResponseData> getSignatureList() {
		return signatureList;
	}

	public SignatureResponseData() {
	}

	public boolean isDependentOnMe() {
		return dependentOnMe;
	}

	public boolean isDependentOnOthers() {
		return dependentOnOthers;
	}

	public BigDecimal getOriginAccountBalance() {
		return originAccountBalance;
	}

	public void setOriginAccountBalance(BigDecimal originAccountBalance) {
		this.originAccountBalance = originAccountBalance;
	}

	public BatchFileSubmissionResponseData getBatchFileSubmission() {
		return batchFileSubmission;
	}

	public void setBatchFileSubmission(BatchFileSubmissionResponseData batchFileSubmission) {
		this.batchFileSubmission = batchFileSubmission;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.id);
		dest.writeLong(this.originAccountId);
		dest.writeString(this.originAccountDescription);
		dest.writeString(this.originAccountNumber);
		dest.writeString(this.destinationAccountDescription);
		dest.writeParcelable(this.amount, flags);
		dest.writeLong(this.operationTypeId);
		dest.writeString(this.typeDescription);
		// Dates travel as epoch milliseconds, with -1 reserved for null. A date at 1000 ms writes
		// 1000 and reads back as new Date(1000), while null writes -1 and reads back as null.
		dest.writeLong(this.createDate != null ? this.createDate.getTime() : -1);
		dest.writeByte(this.dependentOnMe ? (byte) 1 : (byte) 0);
		dest.writeByte(this.dependentOnOthers ? (byte) 1 : (byte) 0);
		dest.writeTypedList(this.signatureList);
		dest.writeByte(this.successful ? (byte) 1 : (byte) 0);
		dest.writeByte(this.executed ? (byte) 1 : (byte) 0);
		dest.writeString(this.errorCode);
		dest.writeString(this.errorMessage);
		// The BigDecimal goes through Java serialization because Parcel has no direct method for
		// it.
		dest.writeSerializable(this.originAccountBalance);
		dest.writeValue(this.signatureId);
		dest.writeParcelable(this.batchFileSubmission, flags);
	}

	/**
	 * Must read the nineteen values in the exact order writeToParcel writes them; the parcel holds
	 * no field names, so one field out of place shifts all the fields that follow.
	 */
	protected SignatureResponseData(Parcel in) {
		this.id = in.readLong();
		this.originAccountId = in.readLong();
		this.originAccountDescription = in.readString();
		this.originAccountNumber = in.readString();
		this.destinationAccountDescription = in.readString();
		// Each nested Parcelable is read with its own class loader, so Android can find its
		// CREATOR.
		this.amount = in.readParcelable(MoneyResponseData.class.getClassLoader());
		this.operationTypeId = in.readLong();
		this.typeDescription = in.readString();
		long tmpCreateDate = in.readLong();
		this.createDate = tmpCreateDate == -1 ? null : new Date(tmpCreateDate);
		this.dependentOnMe = in.readByte() != 0;
		this.dependentOnOthers = in.readByte() != 0;
		this.signatureList = in.createTypedArrayList(SignatureWeightResponseData.CREATOR);
		this.successful = in.readByte() != 0;
		this.executed = in.readByte() != 0;
		this.errorCode = in.readString();
		this.errorMessage = in.readString();
		this.originAccountBalance = (BigDecimal) in.readSerializable();
		// readValue returns the boxed Long or null, matching writeValue, so a missing signatureId
		// does not turn into 0.
		this.signatureId = (Long) in.readValue(Long.class.getClassLoader());
		this.batchFileSubmission = in.readParcelable(BatchFileSubmissionResponseData.class.getClassLoader());
	}

	public static final Parcelable.Creator<SignatureResponseData> CREATOR = new Parcelable.Creator<SignatureResponseData>() {
		@Override
		public SignatureResponseData createFromParcel(Parcel source) {
			return new SignatureResponseData(source);
		}

		@Override
		public SignatureResponseData[] newArray(int size) {
			return new SignatureResponseData[size];
		}
	};
}
