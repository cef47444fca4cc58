/*
 * Base fragment hosted by a UserConfigurationScreen whose loader, content and error hooks are all
 * empty, so request broadcasts change no views here. Subclasses provide the title, the skippable
 * flag, onReady, refreshView and the analytics name sent on each resume.
 */
package pt.inm.bai.ui.fragments.base;

import pt.inm.bai.helpers.AnalyticsHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.screens.UserConfigurationScreen;

public abstract class UserConfigurationBaseFragment extends ExecuteRequestFragment<UserConfigurationScreen>
{
    abstract public int getTitle();

    abstract public boolean isSkippable();

    abstract public void onReady();

    abstract public void refreshView();

    abstract protected String getAnalyticsScreenName();

    @Override
    protected String getWebRequestsContext()
    {
        // Requests are keyed by _tag rather than by the instance, so fragments with an equal _tag
        // also share their running and failed requests.
        return _tag;
    }

    @Override
    protected void onRequestRetry(BaiWebRequest webRequest)
    {
        // do nothing
    }

    @Override
    protected void showLoader()
    {
    }

    @Override
    protected void dismissLoader()
    {
    }

    @Override
    protected void showFragmentRootView()
    {
    }

    @Override
    protected void dismissFragmentRootView()
    {
    }

    @Override
    protected void hideHandleErrorLayout()
    {
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.trySendScreenNameToAnalytics(getAnalyticsScreenName());
    }

}
