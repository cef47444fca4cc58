/*
 * Holds a currency and an optional quotation date as strings, both readable and replaceable.
 */
package pt.inm.banka.webrequests.entities.requests.exchange;

public class TableQueryStringArgs {
    private String currency;
    private String quotationDate;


    /**
     * Leaves quotationDate null, so only the currency is set. Use the two-argument constructor to
     * give a date.
     */
    public TableQueryStringArgs(String currency) {
        this.currency = currency;
    }

    public TableQueryStringArgs(String currency, String quotationDate) {
        this.currency = currency;
        this.quotationDate = quotationDate;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getQuotationDate() {
        return quotationDate;
    }

    public void setQuotationDate(String quotationDate) {
        this.quotationDate = quotationDate;
    }
}
