/*
 * A mutable bean of the fields needed to create a transfer, covering the destination, the
 * beneficiary, the amount and the schedule settings. Each field has a plain setter and getter with
 * no checks, so every rule on format or required values lies with the callers. Boxed fields can
 * stay null when unset, while int fields always hold a value and default to 0.
 */
package pt.inm.banka.webrequests.entities.requests.transfers;

public class CreateTransferCreateRequestData {

    /**
     * All date fields in this class are plain Strings, so no date format is parsed or enforced
     * here.
     */
    private String transDate;
    private String category;
    private String motive;
    /**
     * Type and the three schedule ints are primitives, so an unset value reads as 0 and cannot be
     * told apart from an explicit 0.
     */
    private int type;
    /**
     * Long rather than long, so an unset origin account is null instead of 0.
     */
    private Long originAccount;
    /**
     * Amount is kept as text, so whatever string the caller passes is stored unchanged, with no
     * numeric parsing or rounding here.
     */
    private String amount;
    private String addressLine1;
    private String beginDate;
    private String endDate;
    private String genericDestination;
    private String addressLine2;
    private String swift;
    private String descriptionDestination;
    private String currency;
    private String beneficiaryName;
    /**
     * Boxed like originAccount, so null means no beneficiary id was given.
     */
    private Long beneficiaryId;
    private String executionDate;
    private int schedulePeriod;
    private String description;
    private int scheduleMold;
    /**
     * Integer so that null can stand for an unset repeat count, unlike the primitive schedule
     * fields beside it.
     */
    private Integer totalTimes;
    private String mobileNumber;
    private int scheduleStatus;

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getMotive() {
        return motive;
    }

    public void setMotive(String motive) {
        this.motive = motive;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getOriginAccount() {
        return originAccount;
    }

    public void setOriginAccount(Long originAccount) {
        this.originAccount = originAccount;
    }

    public void setAmount(String amount) { this.amount = amount; }

    public String getSwift() {
        return swift;
    }

    public void setSwift(String swift) {
        this.swift = swift;
    }

    public String getGenericDestination() {
        return genericDestination;
    }

    public void setGenericDestination(String genericDestination) {
        this.genericDestination = genericDestination;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionDestination() {
        return descriptionDestination;
    }

    public void setDescriptionDestination(String descriptionDestination) {
        this.descriptionDestination = descriptionDestination;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    public Long getBeneficiaryId() {
        return beneficiaryId;
    }

    public void setBeneficiaryId(Long beneficiaryId) {
        this.beneficiaryId = beneficiaryId;
    }

    public String getAmount() {
        return amount;
    }

    public String getExecutionDate() {
        return executionDate;
    }

    public void setExecutionDate(String executionDate) {
        this.executionDate = executionDate;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getAddressLine1() { return addressLine1; }

    public void setAddressLine1(String addressLine1) { this.addressLine1 = addressLine1; }

    public int getScheduleMold() { return scheduleMold; }

    public void setScheduleMold(int scheduleMold) { this.scheduleMold = scheduleMold; }

    public int getScheduleStatus() { return scheduleStatus; }

    public void setScheduleStatus(int scheduleStatus) { this.scheduleStatus = scheduleStatus; }

    public int getSchedulePeriod() { return schedulePeriod; }

    public void setSchedulePeriod(int schedulePeriod) { this.schedulePeriod = schedulePeriod; }

    public Integer getTotalTimes() { return totalTimes; }

    public void setTotalTimes(Integer totalTimes) {
        this.totalTimes = totalTimes;
    }

    public String getEndDate() { return endDate; }

    public void setEndDate(String endDate) { this.endDate = endDate; }

    public String getAddressLine2() { return addressLine2; }

    public void setAddressLine2(String addressLine2) { this.addressLine2 = addressLine2; }

    public String getBeginDate() { return beginDate; }

    public void setBeginDate(String beginDate) { this.beginDate = beginDate; }
}
