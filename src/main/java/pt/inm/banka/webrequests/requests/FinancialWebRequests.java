/*
 * Fetches a financial plan with a GET on the plan segment of the inherited endpoint. The response
 * is parsed into ListFinancialPlanResponseData for the caller's listener.
 */
package pt.inm.banka.webrequests.requests;

import android.content.Context;

import pt.inm.banka.webrequests.entities.requests.financial.FinancialPlanQueryStringArgs;
import pt.inm.banka.webrequests.entities.responses.financial.ListFinancialPlanResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public class FinancialWebRequests extends BaseWebRequests {

    private static String PLAN_PATH_PART = "plan";

    public FinancialWebRequests(String _endPoint) {
        super(_endPoint);
    }

    public WebRequest getFinancialPlan(Context _context, WebRequest _webRequest, FinancialPlanQueryStringArgs args, RequestManager.RequestListener<ListFinancialPlanResponseData> _requestListener) {
        StringBuilder _uri = initUrl(PLAN_PATH_PART);
        // args is optional here. With null, no query string is added and the bare plan URL is
        // requested; otherwise its fields become query parameters.
        if(args != null){
            addQueryParams(_uri, args);
        }
        return startRequest(_context, _webRequest, _uri.toString(), RequestManager.RequestMethod.GET, _requestListener, ListFinancialPlanResponseData.class);
    }
}
