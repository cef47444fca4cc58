/*
 * Base for authenticated first-level screens whose details arrive as a line-groups response shown
 * through a GenericPagerDetailsController. It follows the same order as the single-page details
 * base: onCreate builds the request under GET_DETAILS_WEB_REQUEST_ID, onActivityCreated calls the
 * subclass fetch, and a retry with that id calls it again. Unlike that base, its listener hands
 * the whole response to the controller instead of picking the first aggregator's lines.
 */
package pt.inm.bai.ui.fragments.generic;

import android.os.Bundle;

import pt.inm.bai.controller.GenericPagerDetailsController;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.bai.views.GenericPagerDetailsView;
import pt.inm.banka.webrequests.entities.responses.generic.LineGroupsResponseData;
import pt.inm.webrequests.RequestManager;

public abstract class GenericPagerDetailsFragment extends ServiceBaseFragment {
    protected static final int GET_DETAILS_WEB_REQUEST_ID = 1;

    protected BaiWebRequest _getDetailsWebRequest;
    protected GenericPagerDetailsController _genericPagerDetailsController;

    /**
     * Each success replaces any previous controller. The host must be an AuthenticatedMainScreen
     * for the cast to succeed.
     */
    protected RequestManager.RequestListener<LineGroupsResponseData> _requestListener = new RequestManager.RequestListener<LineGroupsResponseData>() {
        @Override
        public void onRequestSuccess(LineGroupsResponseData lineGroupsResponseData) {
            _genericPagerDetailsController = new GenericPagerDetailsController(
                    (AuthenticatedMainScreen) _screen, getGenericPagerDetailsView(),
                    lineGroupsResponseData);
        }
    };

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        return AuthenticatedBaseFragment.StackLevel.FIRST_LEVEL;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate so it exists before onActivityCreated starts the first fetch.
        _getDetailsWebRequest = new BaiWebRequest(getWebRequestsContext(),
                GET_DETAILS_WEB_REQUEST_ID, true, true);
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
     * Subclass fetch, run on activity creation and again on a matching retry.
     */
    protected abstract void executeGetDetailsWebRequest();

    /**
     * The view the pager controller draws into; it must be available when the response arrives.
     */
    protected abstract GenericPagerDetailsView getGenericPagerDetailsView();
}
