/*
 * Base fragment hosted by an ExchangeCalculatorScreen that wraps each subclass's content in a
 * shared layout holding a loader and an error panel, and turns the request events from
 * ExecuteRequestFragment into visibility changes on those views. onCreateView builds the combined
 * tree and binds the fields, onActivityCreated sets the toolbar title from the arguments, and
 * onResume reports getAnalyticsScreenName. The try-again button hides the error panel and asks the
 * superclass to replay failed requests, which here ends in the empty onRequestRetry.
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
import pt.inm.bai.ui.screens.ExchangeCalculatorScreen;

public abstract class ExchangeCalculatorBaseFragment extends ExecuteRequestFragment<ExchangeCalculatorScreen>
{
    public static final String TOOLBAR_NAME_ARG = "ExchangeCalculatorBaseFragment:ToolbarName";

    private String _toolbarName;
    /**
     * Fixed once at construction from toString, so every request tagged, cancelled or looked up by
     * this fragment uses the same context string.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A non-null view from createRootView is used as is; otherwise getLayoutResourceId is
        // inflated with rootView as parent but attachToRoot false, which gives the child that
        // parent's layout params without adding it yet.
        View implementationRootView = createRootView(inflater, container, savedInstanceState);
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.public_area_base_fragment, container, false);
        if (implementationRootView == null)
        {
            implementationRootView = inflater.inflate(getLayoutResourceId(), rootView, false);
        }
        _fragmentServiceBaseRootView = implementationRootView;

        // Index 0 makes the content the first child, so the loader and error views of the base
        // layout come after it in drawing order.
        rootView.addView(implementationRootView, 0);
        // Binding runs after addView so the whole tree is in place; all bound IDs belong to the
        // base layout.
        ButterKnife.bind(this, rootView);
        _rootView = rootView;
        return _rootView;
    }

    protected View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return null;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceSate)
    {
        super.onActivityCreated(savedInstanceSate);
        Bundle args = getArguments();

        // Without arguments the toolbar title is left alone; with arguments but no
        // TOOLBAR_NAME_ARG entry, getString yields null and that null is passed to
        // setToolBarTitle.
        if (args != null)
        {
            _toolbarName = args.getString(TOOLBAR_NAME_ARG);
            _screen.setToolBarTitle(_toolbarName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.trySendScreenNameToAnalytics(getAnalyticsScreenName());
    }

    @Override
    protected String getWebRequestsContext()
    {
        return _webRequestsContext;
    }

    @Override
    protected void onRequestRetry(BaiWebRequest webRequest)
    {
    }

    @Override
    protected void showLoader()
    {
        if (_loaderView != null)
        {
            _loaderView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void dismissLoader()
    {
        if (_loaderView != null)
        {
            _loaderView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showFragmentRootView()
    {
        if (_fragmentServiceBaseRootView != null)
        {
            _fragmentServiceBaseRootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void dismissFragmentRootView()
    {
        if (_fragmentServiceBaseRootView != null)
        {
            _fragmentServiceBaseRootView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void hideHandleErrorLayout()
    {
        if (_errorLayout != null)
        {
            _errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showInternetConnectionError()
    {
        super.showInternetConnectionError();

        _errorLayout.setVisibility(View.VISIBLE);
        _errorTitleLabel.setText(getStringFrom(R.string.failed_connection));
        // Puts the icon above the title text; the zeros mean no drawable on the left, right and
        // bottom.
        _errorTitleLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.internet_connection_error_icon, 0, 0);
        _errorMessageLabel.setText(getStringFrom(R.string.check_your_internet_connection));
    }

    @Override
    public void showServiceError(String errorMsg)
    {
        super.showServiceError(errorMsg);

        _errorLayout.setVisibility(View.VISIBLE);
        _errorTitleLabel.setText(errorMsg);
        _errorTitleLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.warning_icon, 0, 0);
        // Cleared because the same label holds the connection hint after a connection error, and
        // that text would otherwise stay under the service error.
        _errorMessageLabel.setText("");
    }

    @OnClick(R.id.error_try_again)
    public void onTryAgainButtonClicked()
    {
        _errorLayout.setVisibility(View.GONE);
        onRetryButtonClicked();
    }

    protected abstract String getAnalyticsScreenName();
}
