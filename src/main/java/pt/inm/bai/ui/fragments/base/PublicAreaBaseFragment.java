/*
 * Base fragment for a PublicAreaScreen that nests each subclass's content inside a shared layout
 * with a loader and an error panel and maps ExecuteRequestFragment's request events onto them.
 * onCreateView builds and binds the tree, the show and dismiss hooks toggle visibility after null
 * checks, and the error hooks fill in the panel's title, icon and message. Retrying hides the
 * panel and hands failed requests to onRequestRetry, which does nothing here, and onResume reports
 * the subclass's analytics screen name.
 */
package pt.inm.bai.ui.fragments.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pt.inm.bai.R;
import pt.inm.bai.helpers.AnalyticsHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.screens.PublicAreaScreen;

public abstract class PublicAreaBaseFragment extends ExecuteRequestFragment<PublicAreaScreen> {
    /**
     * Fixed at construction from toString, so every request lookup and cancellation for this
     * fragment uses the same key.
     */
    private final String _webRequestsContext = toString();
    protected View _fragmentServiceBaseRootView;
    @Bind(R.id.public_area_base_fragment_loader)
    View _loaderView;
    @Bind(R.id.public_area_base_fragment_error_layout)
    ViewGroup _errorLayout;
    @Bind(R.id.error_title)
    TextView _errorTitleLabel;
    @Bind(R.id.error_message)
    TextView _errorMessageLabel;


    @Override
    protected String getWebRequestsContext() {
        return _webRequestsContext;
    }

    @Override
    protected void onRequestRetry(BaiWebRequest webRequest) {

    }

    @Override
    protected void showLoader() {
        if (_loaderView != null) {
            _loaderView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void dismissLoader() {
        if (_loaderView != null) {
            _loaderView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showFragmentRootView() {
        if (_fragmentServiceBaseRootView != null) {
            _fragmentServiceBaseRootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void dismissFragmentRootView() {
        if (_fragmentServiceBaseRootView != null) {
            _fragmentServiceBaseRootView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void hideHandleErrorLayout() {
        if (_errorLayout != null) {
            _errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.trySendScreenNameToAnalytics(getAnalyticsScreenName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from createRootView replaces inflating getLayoutResourceId; either way
        // the result becomes _fragmentServiceBaseRootView, the view hidden and shown around
        // error-handling requests.
        View implementationRootView = createRootView(inflater, container, savedInstanceState);

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.public_area_base_fragment, container, false);

        if (implementationRootView == null) {
            implementationRootView = inflater.inflate(getLayoutResourceId(), rootView, false);
        }
        _fragmentServiceBaseRootView = implementationRootView;

        // Inserted at index 0, ahead of the base layout's loader and error views, and bound only
        // after insertion so the whole tree is in place.
        rootView.addView(implementationRootView, 0);
        ButterKnife.bind(this, rootView);
        // The assignment also stores the tree in _rootView before returning it.
        return _rootView = rootView;
    }

    protected View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void showInternetConnectionError() {
        super.showInternetConnectionError();

        // Unlike the show and dismiss hooks, these lines write to the bound views without a null
        // check, so they rely on the view being bound.
        _errorLayout.setVisibility(View.VISIBLE);
        _errorTitleLabel.setText(getStringFrom(R.string.failed_connection));
        _errorTitleLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.internet_connection_error_icon, 0, 0);
        _errorMessageLabel.setText(getStringFrom(R.string.check_your_internet_connection));
    }

    @Override
    public void showServiceError(String errorMsg) {
        super.showServiceError(errorMsg);

        _errorLayout.setVisibility(View.VISIBLE);
        _errorTitleLabel.setText(errorMsg);
        _errorTitleLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.warning_icon, 0, 0);
        _errorMessageLabel.setText("");
    }

    @OnClick(R.id.error_try_again)
    public void onTryAgainButtonClicked() {
        // The panel is hidden first; since onRequestRetry is empty here, a click only hides the
        // panel unless a subclass overrides it.
        _errorLayout.setVisibility(View.GONE);
        onRetryButtonClicked();
    }

    protected abstract String getAnalyticsScreenName();
}
