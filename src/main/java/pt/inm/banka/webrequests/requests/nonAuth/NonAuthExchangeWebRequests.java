/*
 * Requests the exchange rate table without authentication: getExchangeTable turns the table path
 * and the caller's query args into a URL and fires a GET request whose ExchangeTableResponseData
 * result goes to the caller's listener.
 */
package pt.inm.banka.webrequests.requests.nonAuth;

import android.content.Context;

import pt.inm.banka.webrequests.entities.requests.exchange.TableQueryStringArgs;
import pt.inm.banka.webrequests.entities.responses.foreigncurrency.ExchangeTableResponseData;
import pt.inm.banka.webrequests.requests.BaseWebRequests;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public class NonAuthExchangeWebRequests extends BaseWebRequests {

    private final String TABLE_PATH_PART = "table";

    public NonAuthExchangeWebRequests(String endPoint) {
        super(endPoint);
    }

    public void getExchangeTable(Context context, WebRequest tag, TableQueryStringArgs queryStringArgs,
                                 RequestManager.RequestListener<ExchangeTableResponseData> listener) {
        StringBuilder builder = initUrl(TABLE_PATH_PART);
        addQueryParams(builder, queryStringArgs);

        // Headers come from the inherited _headers, and the response class given here must match
        // the listener's type parameter.
        RequestManager.buildRequest(context, tag, builder.toString(), RequestManager.RequestMethod.GET)
                .withHeaders(_headers)
                .withRequestListener(listener, ExchangeTableResponseData.class)
                .startRequest();
    }


}
