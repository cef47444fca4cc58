/*
 * Base for authenticated second-level detail screens that load a line-groups response and show it
 * through a GenericDetailsController. onCreate creates the request under
 * GET_DETAILS_WEB_REQUEST_ID, and onActivityCreated then calls the subclass's
 * executeGetDetailsWebRequest. A retry carrying that id calls the same method again. On success,
 * _requestListener takes the lines of the first aggregator and builds the controller over the view
 * the subclass supplies.
 */
package pt.inm.bai.ui.fragments.generic;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import pt.inm.bai.controller.GenericDetailsController;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.bai.views.GenericDetailsView;
import pt.inm.banka.webrequests.entities.responses.generic.LineAggregatorResponseData;
import pt.inm.banka.webrequests.entities.responses.generic.LineGroupsResponseData;
import pt.inm.banka.webrequests.entities.responses.generic.LineResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.utils.DLog;

public abstract class GenericDetailsFragment extends ServiceBaseFragment {
    protected static final int GET_DETAILS_WEB_REQUEST_ID = 1;

    protected BaiWebRequest _getDetailsWebRequest;
    protected GenericDetailsController _genericDetailsController;

    /**
     * Builds a fresh controller on each success. _screen is cast to AuthenticatedMainScreen, so
     * the host must be that screen. The lines may be null and are passed on unchanged.
     */
    protected RequestManager.RequestListener<LineGroupsResponseData> _requestListener = new RequestManager.RequestListener<LineGroupsResponseData>() {
        @Override
        public void onRequestSuccess(LineGroupsResponseData lineGroupsResponseData) {
            List<LineResponseData> lines = getLinesFromResponse(lineGroupsResponseData);

            _genericDetailsController = new GenericDetailsController((AuthenticatedMainScreen) _screen, getGenericDetailsView(), lines);
        }
    };

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        return AuthenticatedBaseFragment.StackLevel.SECOND_LEVEL;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate so it already exists when onActivityCreated triggers the first
        // fetch.
        _getDetailsWebRequest = new BaiWebRequest(getWebRequestsContext(), GET_DETAILS_WEB_REQUEST_ID, true, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);

        executeGetDetailsWebRequest();
    }

    @Override
    protected void onRequestRetry(BaiWebRequest webRequest) {
        // super runs first; the fetch is then repeated only for the details request id.
        super.onRequestRetry(webRequest);

        if (webRequest.getId() == GET_DETAILS_WEB_REQUEST_ID) {
            executeGetDetailsWebRequest();
        }
    }

    /**
     * Uses only the first aggregator, so any later aggregators are ignored. It returns null after
     * logging when the aggregator list is null or empty, or when its first entry is null; an empty
     * aggregator list, for example, yields null. The response itself must be non-null.
     */
    private List<LineResponseData> getLinesFromResponse(LineGroupsResponseData lineGroupsResponseData) {
        List<LineResponseData> lines = null;

        ArrayList<LineAggregatorResponseData> lineAggregators = lineGroupsResponseData.getLineAggregators();

        if (lineAggregators != null && !lineAggregators.isEmpty()) {
            LineAggregatorResponseData lineAggregator = lineAggregators.get(0);

            if (lineAggregator != null) {
                lines = lineAggregator.getLines();

            } else {
                DLog.e(_tag, "getLinesFromResponse() lineAggregator index 0 is null or empty");
            }

        } else {
            DLog.e(_tag, "getLinesFromResponse() lineAggregator's is null or empty");
        }

        return lines;
    }

    @Override
    public boolean needDownloadAccounts() {
        return false;
    }

    /**
     * Subclasses start the details request here; it is called on activity creation and on each
     * matching retry.
     */
    protected abstract void executeGetDetailsWebRequest();

    /**
     * The view the controller renders into; it must be bound by the time a response arrives.
     */
    protected abstract GenericDetailsView getGenericDetailsView();
}
