/*
 * Maps the JSON result of an EMI refill payment onto fields through Gson, and each @SerializedName
 * gives the exact key read. It extends AfterChallengeResponseData. It holds the same state, dates,
 * origin account, amount, operation id, operator, message and unique reference as the service
 * payment response, and adds the refill details, receipt text and reference. Every field sits
 * behind a plain getter and setter, with no validation or conversion.
 */
package pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.refill;

import com.google.gson.annotations.SerializedName;

import pt.inm.banka.webrequests.entities.responses.challenge.AfterChallengeResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.operators.PaymentOperatorResponseData;

public class PayEmiRefillResponseData extends AfterChallengeResponseData {
	/**
	 * Primitive int, so a missing key leaves the value at 0, and an absent state cannot be told
	 * apart from 0.
	 */
	@SerializedName("state")
	private int state;
	/**
	 * Dates arrive and stay as raw strings. Nothing here parses them, so any format handling
	 * belongs to the caller.
	 */
	@SerializedName("creationDate")
	private String creationDate;
	@SerializedName("stateDate")
	private String stateDate;
	@SerializedName("originAccountNumber")
	private String originAccountNumber;
	/**
	 * Whole-number int, so a missing amount also reads as 0.
	 */
	@SerializedName("amount")
	private int amount;
	/**
	 * Boxed Long, unlike the int fields: a missing or null operationId stays null, so callers must
	 * check it before unboxing.
	 */
	@SerializedName("operationId")
	private Long operationId;
	@SerializedName("paymentsOperator")
	private PaymentOperatorResponseData paymentsOperator;
	@SerializedName("message")
	private String message;
	@SerializedName("uniqueReference")
	private String uniqueReference;
	@SerializedName("refill")
	private EmiRefillResponseData refill;
	@SerializedName("receiptText")
	private String receiptText;
	@SerializedName("reference")
	private String reference;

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

	public EmiRefillResponseData getRefill() {
		return refill;
	}

	public void setRefill(EmiRefillResponseData refill) {
		this.refill = refill;
	}

	public String getReceiptText() {
		return receiptText;
	}

	public void setReceiptText(String receiptText) {
		this.receiptText = receiptText;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}
}
