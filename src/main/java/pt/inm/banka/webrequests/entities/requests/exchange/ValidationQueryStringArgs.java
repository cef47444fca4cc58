package pt.inm.banka.webrequests.entities.requests.exchange;

/**
 * Query-string arguments for validating an exchange: the same origin currency, destination
 * currency and origin value that the validation answer echoes back. All are strings, since
 * addQueryParams only sends String fields.
 */
public class ValidationQueryStringArgs {
    private String originCurrency;
    private String destinationCurrency;
    private String originValue;

    /**
     * There are no setters, so the values are fixed here and each validation builds its own
     * instance.
     */
    public ValidationQueryStringArgs(String originCurrency, String destinationCurrency, String originValue) {
        this.originCurrency = originCurrency;
        this.destinationCurrency = destinationCurrency;
        this.originValue = originValue;
    }
}
