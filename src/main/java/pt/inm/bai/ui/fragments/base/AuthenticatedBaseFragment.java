/*
 * Base for fragments shown inside the authenticated main screen. It reads an optional toolbar
 * title from the arguments. After the activity is created, it asks the screen to refresh for this
 * fragment when the fragment reports a first or second stack level. It also gives no-op defaults
 * for the toolbar, back press and calendar hooks that subclasses override.
 */
package pt.inm.bai.ui.fragments.base;

import android.os.Bundle;
import android.view.View;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

public abstract class AuthenticatedBaseFragment extends ExecuteRequestFragment<AuthenticatedMainScreen> {
    public static final String TOOLBAR_NAME_ARG = "AuthenticatedBaseFragment:ToolbarName";

    public enum StackLevel {
        FIRST_LEVEL, SECOND_LEVEL, NO_LEVEL
    }

    private String _toolbarName;

    public abstract StackLevel getStackLevel();

    public String getToolbarName() {
        return _toolbarName;
    }

    public abstract String getAnalyticsScreenName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments, _toolbarName stays null.
        if (args != null) {
            _toolbarName = args.getString(TOOLBAR_NAME_ARG);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);
        StackLevel stackLevel = getStackLevel();
        // NO_LEVEL fragments do not trigger a screen refresh.
        if (StackLevel.FIRST_LEVEL.equals(stackLevel) || StackLevel.SECOND_LEVEL.equals(stackLevel)) {
            _screen.refreshStateBaseOnFragment(this);
        }
    }

    public boolean onBackPressed() {
        return false;
    }

    //region Custom ToolBar
    public View getCustomToolbarPartialView() {
        return null;
    }

    public View getCustomToolbarPartialViewInEditionMode() {
        return null;
    }

    public void leaveEditionMode() {
        // do nothing
    }

    /**
     * 0 is never a valid Android resource id, so these defaults mean no colour resource is set.
     */
    public int getToolbarBackgroundColorRes() {
        return 0;
    }

    public int getToolbarForegroundColorRes() {
        return 0;
    }
    //endregion

    @Override
    public void onCalendarDataReceive(CalendarDay calendarOnClick, String responseKey) {
        // nothing, should be implemented by sub classes
    }
}
