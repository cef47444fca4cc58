/*
 * Maps the JSON result of an EMI service payment onto fields through Gson, and each
 * @SerializedName names the key read. It extends AfterChallengeResponseData. It holds the state,
 * creation and state dates, origin account, amount, operation id, payment operator, message and
 * unique reference, each behind a plain getter and setter.
 */
package pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.service;

import com.google.gson.annotations.SerializedName;

import pt.inm.banka.webrequests.entities.responses.challenge.AfterChallengeResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.operators.PaymentOperatorResponseData;

public class PayEmiServiceResponseData extends AfterChallengeResponseData {
	/**
	 * As an int, state defaults to 0 when the key is absent, so an absent state reads the same as
	 * 0.
	 */
	@SerializedName("state")
	private int state;
	/**
	 * Kept as the raw string from the response. No date parsing happens here.
	 */
	@SerializedName("creationDate")
	private String creationDate;
	@SerializedName("stateDate")
	private String stateDate;
	@SerializedName("originAccountNumber")
	private String originAccountNumber;
	/**
	 * The same 0-when-absent rule as state applies to this int amount.
	 */
	@SerializedName("amount")
	private int amount;
	/**
	 * Boxed Long stays null if the key is missing, and unboxing it to a long would then throw.
	 */
	@SerializedName("operationId")
	private Long operationId;
	@SerializedName("paymentsOperator")
	private PaymentOperatorResponseData paymentsOperator;
	@SerializedName("message")
	private String message;
	@SerializedName("uniqueReference")
	private String uniqueReference;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	public String getStateDate() {
		return stateDate;
	}

	public void setStateDate(String stateDate) {
		this.stateDate = stateDate;
	}

	public String getOriginAccountNumber() {
		return originAccountNumber;
	}

	public void setOriginAccountNumber(String originAccountNumber) {
		this.originAccountNumber = originAccountNumber;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public Long getOperationId() {
		return operationId;
	}

	public void setOperationId(Long operationId) {
		this.operationId = operationId;
	}

	public PaymentOperatorResponseData getPaymentsOperator() {
		return paymentsOperator;
	}

	public void setPaymentsOperator(PaymentOperatorResponseData paymentsOperator) {
		this.paymentsOperator = paymentsOperator;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUniqueReference() {
		return uniqueReference;
	}

	public void setUniqueReference(String uniqueReference) {
		this.uniqueReference = uniqueReference;
	}
}
