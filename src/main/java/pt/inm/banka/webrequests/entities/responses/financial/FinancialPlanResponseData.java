/*
 * Holds one row of a financial plan as read from JSON by Gson: each field is bound to the key
 * named in its SerializedName annotation, and the class has only plain getters and setters with no
 * logic or checks. ListFinancialPlanResponseData carries a list of these rows under its
 * financialPlan key. Money and rate amounts are typed BigDecimal, so decimal values keep their
 * exact digits and never pass through binary floating point. Dates are java.util.Date, and codes
 * and labels stay as strings.
 */
package pt.inm.banka.webrequests.entities.responses.financial;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

public class FinancialPlanResponseData
{
    /**
     * Every field starts as null, and a key missing from the JSON leaves its field null, so
     * callers must check before formatting or doing arithmetic.
     */
    @SerializedName("numbAmortization")
    private String numbAmortization;

    /**
     * The Date fields are parsed with whatever date format the Gson instance reading this class is
     * configured with, since no field here names a format.
     */
    @SerializedName("initPeriod")
    private Date initPeriod;

    @SerializedName("endPeriod")
    private Date endPeriod;

    @SerializedName("maturityExpiration")
    private Date maturityExpiration;

    /**
     * Compare BigDecimal amounts like this one with compareTo rather than equals when scales may
     * differ, since equals treats 1.0 and 1.00 as different values.
     */
    @SerializedName("valueAmortizationRent")
    private BigDecimal valueAmortizationRent;

    @SerializedName("situation")
    private String situation;

    @SerializedName("situationDate")
    private Date situationDate;

    @SerializedName("balance")
    private BigDecimal balance;

    @SerializedName("capitalValue")
    private BigDecimal capitalValue;

    @SerializedName("interestValue")
    private BigDecimal interestValue;

    @SerializedName("capitalDebt")
    private BigDecimal capitalDebt;

    @SerializedName("description")
    private String description;

    /**
     * recordType, situation and interestStatus are free strings, and nothing here checks them
     * against a set of allowed values.
     */
    @SerializedName("recordType")
    private String recordType;

    @SerializedName("taxWithoutInterest")
    private BigDecimal taxWithoutInterest;

    @SerializedName("nominalTax")
    private BigDecimal nominalTax;

    @SerializedName("taxStampWithoutInterest")
    private BigDecimal taxStampWithoutInterest;

    @SerializedName("bonusValue")
    private BigDecimal bonusValue;

    @SerializedName("liquidInterest")
    private BigDecimal liquidInterest;

    @SerializedName("liquidRent")
    private BigDecimal liquidRent;

    @SerializedName("interestStatus")
    private String interestStatus;

    /**
     * description2 is mapped from its own key and is not derived from description.
     */
    @SerializedName("description2")
    private String description2;

    @SerializedName("expirationInterest")
    private Date expirationInterest;

    @SerializedName("numbStandardizationOperation")
    private String numbStandardizationOperation;

    @SerializedName("standardizationSegment")
    private String standardizationSegment;

    /**
     * The totals are kept exactly as received, and nothing here sums them or checks them against
     * the other amounts.
     */
    @SerializedName("totalTax")
    private BigDecimal totalTax;

    @SerializedName("totalCommissions")
    private BigDecimal totalCommissions;

    @SerializedName("totalExpenses")
    private BigDecimal totalExpenses;

    @SerializedName("totalDebits")
    private BigDecimal totalDebits;

    /**
     * valueOfInterest and interestValue map to separate JSON keys, and this class does not relate
     * one to the other.
     */
    @SerializedName("valueOfInterest")
    private BigDecimal valueOfInterest;

    /**
     * Getters return the stored reference unchanged and may return null for any key absent from
     * the response.
     */
    public String getNumbAmortization() {
        return numbAmortization;
    }

    public void setNumbAmortization(String numbAmortization) {
        this.numbAmortization = numbAmortization;
    }

    /**
     * Date is mutable and is returned without a copy, so changing the returned object also changes
     * this row's value.
     */
    public Date getInitPeriod() {
        return initPeriod;
    }

    /**
     * Setters store the given reference without copying or validating it, and passing null clears
     * the field.
     */
    public void setInitPeriod(Date initPeriod) {
        this.initPeriod = initPeriod;
    }

    public Date getEndPeriod() {
        return endPeriod;
    }

    public void setEndPeriod(Date endPeriod) {
        this.endPeriod = endPeriod;
    }

    public Date getMaturityExpiration() {
        return maturityExpiration;
    }

    public void setMaturityExpiration(Date maturityExpiration) {
        this.maturityExpiration = maturityExpiration;
    }

    public BigDecimal getValueAmortizationRent() {
        return valueAmortizationRent;
    }

    public void setValueAmortizationRent(BigDecimal valueAmortizationRent) {
        this.valueAmortizationRent = valueAmortizationRent;
    }

    public String getSituation() {
        return situation;
    }

    public void setSituation(String situation) {
        this.situation = situation;
    }

    public Date getSituationDate() {
        return situationDate;
    }

    public void setSituationDate(Date situationDate) {
        this.situationDate = situationDate;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public BigDecimal getCapitalValue() {
        return capitalValue;
    }

    public void setCapitalValue(BigDecimal capitalValue) {
        this.capitalValue = capitalValue;
    }

    public BigDecimal getInterestValue() {
        return interestValue;
    }

    public void setInterestValue(BigDecimal interestValue) {
        this.interestValue = interestValue;
    }

    public BigDecimal getCapitalDebt() {
        return capitalDebt;
    }

    public void setCapitalDebt(BigDecimal capitalDebt) {
        this.capitalDebt = capitalDebt;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public BigDecimal getTaxWithoutInterest() {
        return taxWithoutInterest;
    }

    public void setTaxWithoutInterest(BigDecimal taxWithoutInterest) {
        this.taxWithoutInterest = taxWithoutInterest;
    }

    public BigDecimal getNominalTax() {
        return nominalTax;
    }

    public void setNominalTax(BigDecimal nominalTax) {
        this.nominalTax = nominalTax;
    }

    public BigDecimal getTaxStampWithoutInterest() {
        return taxStampWithoutInterest;
    }

    public void setTaxStampWithoutInterest(BigDecimal taxStampWithoutInterest) {
        this.taxStampWithoutInterest = taxStampWithoutInterest;
    }

    public BigDecimal getBonusValue() {
        return bonusValue;
    }

    public void setBonusValue(BigDecimal bonusValue) {
        this.bonusValue = bonusValue;
    }

    public BigDecimal getLiquidInterest() {
        return liquidInterest;
    }

    public void setLiquidInterest(BigDecimal liquidInterest) {
        this.liquidInterest = liquidInterest;
    }

    public BigDecimal getLiquidRent() {
        return liquidRent;
    }

    public void setLiquidRent(BigDecimal liquidRent) {
        this.liquidRent = liquidRent;
    }

    public String getInterestStatus() {
        return interestStatus;
    }

    public void setInterestStatus(String interestStatus) {
        this.interestStatus = interestStatus;
    }

    public String getDescription2() {
        return description2;
    }

    public void setDescription2(String description2) {
        this.description2 = description2;
    }

    public Date getExpirationInterest() {
        return expirationInterest;
    }

    public void setExpirationInterest(Date expirationInterest) {
        this.expirationInterest = expirationInterest;
    }

    public String getNumbStandardizationOperation() {
        return numbStandardizationOperation;
    }

    public void setNumbStandardizationOperation(String numbStandardizationOperation) {
        this.numbStandardizationOperation = numbStandardizationOperation;
    }

    public String getStandardizationSegment() {
        return standardizationSegment;
    }

    public void setStandardizationSegment(String standardizationSegment) {
        this.standardizationSegment = standardizationSegment;
    }

    public BigDecimal getTotalTax() {
        return totalTax;
    }

    public void setTotalTax(BigDecimal totalTax) {
        this.totalTax = totalTax;
    }

    public BigDecimal getTotalCommissions() {
        return totalCommissions;
    }

    public void setTotalCommissions(BigDecimal totalCommissions) {
        this.totalCommissions = totalCommissions;
    }

    public BigDecimal getTotalExpenses() {
        return totalExpenses;
    }

    public void setTotalExpenses(BigDecimal totalExpenses) {
        this.totalExpenses = totalExpenses;
    }

    public BigDecimal getTotalDebits() {
        return totalDebits;
    }

    public void setTotalDebits(BigDecimal totalDebits) {
        this.totalDebits = totalDebits;
    }

    public BigDecimal getValueOfInterest() {
        return valueOfInterest;
    }

    public void setValueOfInterest(BigDecimal valueOfInterest) {
        this.valueOfInterest = valueOfInterest;
    }
}
