/*
 * Holds one entry of a file as a plain data holder, with each field bound to a JSON key of the
 * same name through Gson's SerializedName. The object can also pass between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor walk the twelve fields in one fixed
 * order: eleven strings, plus the amount as a Serializable. CREATOR is how Android rebuilds an
 * instance from that stream, and the getters and setters give plain access to every field with no
 * checks or conversion.
 */
package pt.inm.banka.webrequests.entities.responses.signatures;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class FileEntriesResponseData implements Parcelable {

	@SerializedName("operationTypeCode") private String operationTypeCode;
	@SerializedName("accountStatus") private String accountStatus;
	@SerializedName("registryStatus") private String registryStatus;
	/**
	 * The nib parts are held as separate strings, so each is kept exactly as received, including
	 * any leading zeros.
	 */
	@SerializedName("nibBankCode") private String nibBankCode;
	@SerializedName("nibBranchCode") private String nibBranchCode;
	@SerializedName("nibAccountNumber") private String nibAccountNumber;
	@SerializedName("nibCheckDigit") private String nibCheckDigit;
	/**
	 * Kept as BigDecimal so the value is not rounded as a binary floating number; it is the only
	 * field not parceled as a string.
	 */
	@SerializedName("amount") private BigDecimal amount;
	@SerializedName("companyReference") private String companyReference;
	@SerializedName("transferReference") private String transferReference;
	@SerializedName("operationType") private String operationType;
	@SerializedName("internalAccountNumber") private String internalAccountNumber;

	/**
	 * Lets Gson or other code create an empty instance whose fields all start as null.
	 */
	public FileEntriesResponseData() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. The parcel carries no
	 * names, so moving or adding a field on one side only would shift every later value into the
	 * wrong field.
	 */
	protected FileEntriesResponseData(Parcel in) {
		operationTypeCode = in.readString();
		accountStatus = in.readString();
		registryStatus = in.readString();
		nibBankCode = in.readString();
		nibBranchCode = in.readString();
		nibAccountNumber = in.readString();
		nibCheckDigit = in.readString();
		// The cast recovers the BigDecimal that writeSerializable stored at the matching step in
		// writeToParcel.
		amount = (BigDecimal) in.readSerializable();
		companyReference = in.readString();
		transferReference = in.readString();
		operationType = in.readString();
		internalAccountNumber = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(operationTypeCode);
		dest.writeString(accountStatus);
		dest.writeString(registryStatus);
		dest.writeString(nibBankCode);
		dest.writeString(nibBranchCode);
		dest.writeString(nibAccountNumber);
		dest.writeString(nibCheckDigit);
		// Written as Serializable because Parcel has no direct BigDecimal method; this value must
		// stay between nibCheckDigit and companyReference.
		dest.writeSerializable(amount);
		dest.writeString(companyReference);
		dest.writeString(transferReference);
		dest.writeString(operationType);
		dest.writeString(internalAccountNumber);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android calls createFromParcel to rebuild an instance through the Parcel constructor, and
	 * newArray when it needs a typed array.
	 */
	public static final Creator<FileEntriesResponseData> CREATOR = new Creator<FileEntriesResponseData>() {
		@Override
		public FileEntriesResponseData createFromParcel(Parcel in) {
			return new FileEntriesResponseData(in);
		}

		@Override
		public FileEntriesResponseData[] newArray(int size) {
			return new FileEntriesResponseData[size];
		}
	};

	public String getOperationTypeCode() {
		return operationTypeCode;
	}

	public void setOperationTypeCode(String operationTypeCode) {
		this.operationTypeCode = operationTypeCode;
	}

	public String getAccountStatus() {
		return accountStatus;
	}

	public void setAccountStatus(String accountStatus) {
		this.accountStatus = accountStatus;
	}

	public String getRegistryStatus() {
		return registryStatus;
	}

	public void setRegistryStatus(String registryStatus) {
		this.registryStatus = registryStatus;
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

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getCompanyReference() {
		return companyReference;
	}

	public void setCompanyReference(String companyReference) {
		this.companyReference = companyReference;
	}

	public String getTransferReference() {
		return transferReference;
	}

	public void setTransferReference(String transferReference) {
		this.transferReference = transferReference;
	}

	public String getOperationType() {
		return operationType;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

	public String getInternalAccountNumber() {
		return internalAccountNumber;
	}

	public void setInternalAccountNumber(String internalAccountNumber) {
		this.internalAccountNumber = internalAccountNumber;
	}
}
