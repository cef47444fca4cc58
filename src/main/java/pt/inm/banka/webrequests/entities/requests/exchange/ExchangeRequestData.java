/*
 * Builds an exchange request field by field. branchId and exchangeCurrencyType are boxed fields
 * set from primitives, so once set they cannot go back to null. Fields never set stay null.
 */
package pt.inm.banka.webrequests.entities.requests.exchange;

public class ExchangeRequestData {
    private Long branchId;
    private String destinationCurrency;
    private Integer exchangeCurrencyType;
    private String originCurrency;
    /**
     * The amount is held as text, not as a number.
     */
    private String value;

    public void setValue(String value) {
        this.value = value;
    }

    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }

    public void setOriginCurrency(String originCurrency) {
        this.originCurrency = originCurrency;
    }

    public void setDestinationCurrency(String destinationCurrency) {
        this.destinationCurrency = destinationCurrency;
    }

    public void setExchangeCurrencyType(int exchangeCurrencyType) {
        this.exchangeCurrencyType = exchangeCurrencyType;
    }
}
