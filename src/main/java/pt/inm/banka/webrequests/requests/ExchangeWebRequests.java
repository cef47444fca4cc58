/*
 * Handles currency exchange calls: reading the rate table, validating an exchange and submitting
 * it. Each method builds its URL with initUrl and a single path part, then uses
 * RequestManager.buildRequest directly. None of them returns the WebRequest, so results reach the
 * caller only through its listener. Of the three, only the table request attaches the inherited
 * _headers.
 */
package pt.inm.banka.webrequests.requests;

import android.content.Context;

import pt.inm.banka.webrequests.entities.requests.exchange.ExchangeRequestData;
import pt.inm.banka.webrequests.entities.requests.exchange.TableQueryStringArgs;
import pt.inm.banka.webrequests.entities.requests.exchange.ValidationQueryStringArgs;
import pt.inm.banka.webrequests.entities.responses.foreigncurrency.ExchangeTableResponseData;
import pt.inm.banka.webrequests.entities.responses.foreigncurrency.ExchangeValidateResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public class ExchangeWebRequests extends BaseWebRequests {

    private final String TABLE_PATH_PART = "table";
    private final String VALIDATE_PATH_PART = "validate";
    private final String REQUEST_PATH_PART = "request";

    public ExchangeWebRequests(String _endPoint) {
        super(_endPoint);
    }

    /**
     * The fields of args become query parameters of the table GET. This is the only call in the
     * class that adds this._headers to the request.
     */
    public void getExchangeTable(Context _context, WebRequest _webRequest, TableQueryStringArgs args, RequestManager.RequestListener<ExchangeTableResponseData> requestListener) {
        StringBuilder _uri = initUrl(TABLE_PATH_PART);
        addQueryParams(_uri, args);
        RequestManager.buildRequest(_context, _webRequest, _uri.toString(), RequestManager.RequestMethod.GET)
                .withHeaders(this._headers)
                .withRequestListener(requestListener, ExchangeTableResponseData.class)
                .startRequest();
    }

    /**
     * The validation parameters go in the query string of a GET, so no body is sent. The parsed
     * ExchangeValidateResponseData goes to the listener.
     */
    public void getExchangeValidation(Context _context, WebRequest _webRequest, ValidationQueryStringArgs args, RequestManager.RequestListener<ExchangeValidateResponseData> requestListener) {
        StringBuilder _uri = initUrl(VALIDATE_PATH_PART);
        addQueryParams(_uri, args);
        RequestManager.buildRequest(_context, _webRequest, _uri.toString(), RequestManager.RequestMethod.GET)
                .withRequestListener(requestListener, ExchangeValidateResponseData.class)
                .startRequest();
    }

    public void executeExchangeRequest(Context _context, WebRequest _webRequest, ExchangeRequestData requestEntity, RequestManager.RequestListener<Void> requestListener) {
        StringBuilder _uri = initUrl(REQUEST_PATH_PART);
        // A POST sends the exchange data as the body and expects no response body.
        RequestManager.buildRequest(_context, _webRequest, _uri.toString(), RequestManager.RequestMethod.POST)
                .withRequestListener(requestListener, Void.class)
                .withRequestEntity(requestEntity, ExchangeRequestData.class)
                .startRequest();
    }
}
