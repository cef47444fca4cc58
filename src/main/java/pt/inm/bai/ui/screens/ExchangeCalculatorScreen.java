/*
 * Hosts the exchange-rate calculator as a screen with one fragment container under a toolbar that
 * has a back arrow. onInitialization sets up the toolbar, records whether the screen was opened
 * from an authenticated screen, and puts the main calculator fragment in the container. Dates
 * picked in the calendar dialog are passed to that fragment, which loads the rate table for that
 * day. Every fragment change goes through commitWithBgCheck, which skips the commit while the
 * screen is in the background.
 */
package pt.inm.bai.ui.screens;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;

import butterknife.Bind;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import pt.inm.bai.R;
import pt.inm.bai.controller.ToolbarController;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.base.BaseFragment;
import pt.inm.bai.ui.fragments.exchange.calculator.ExchangeCalculatorMainFragment;
import pt.inm.bai.ui.screens.base.ExecuteRequestScreen;

public class ExchangeCalculatorScreen extends ExecuteRequestScreen {

    public static final String TAG = ExchangeCalculatorScreen.class.getSimpleName();

    private static final int FRAGMENTS_CONTAINER = R.id.exchange_calculator_screen_fragment_container;
    public static final String FROM_AUTHENTICATED_SCREEN = "FROM_AUTHENTICATED_SCREEN";
    public static final String CALENDAR_DIALOG_DATE_ARG = "CALENDAR_DIALOG_DATE_ARG";

    @Bind(R.id.exchange_calculator_screen_toolbar)
    View _toolBar;

    private ToolbarController _toolbarController;
    private boolean _isFromAuthScreen;
    private ExchangeCalculatorMainFragment _exchangeCalculatorMainFragment;

    @Override
    protected void onInitialization(Bundle savedInstanceState) {

        setupToolBar();
        // Defaults to false when the extra is absent. The value then decides whether the
        // background timer may start.
        _isFromAuthScreen = getIntent().getBooleanExtra(FROM_AUTHENTICATED_SCREEN, false);
        _exchangeCalculatorMainFragment = ExchangeCalculatorMainFragment.newInstance(getString(R.string.converter));
        // The fragment is kept in a field so that onCalendarDataReceive can reach it later.
        replaceFragment(_exchangeCalculatorMainFragment);
    }

    @Override
    protected String getWebRequestContext() {
        return ExchangeCalculatorScreen.class.getSimpleName();
    }

    public void setupToolBar() {
        _toolbarController = new ToolbarController(this);
        _toolbarController.setArrowNavigationIcon(ContextCompat.getColor(this, R.color.slate));
        _toolBar.setVisibility(View.VISIBLE);
    }

    public void setToolBarTitle(String title) {
        _toolbarController.setTitle(title, Gravity.NO_GRAVITY);
    }

    @Override
    protected boolean canStartBackgroundTimer() {
        return _isFromAuthScreen;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return null;
    }

    @Override
    protected int doGetLayoutRsc() {
        return R.layout.exchange_calculator_screen;
    }


    @Override
    public void showLoader(BaiWebRequest webRequest) {
        // A request shows the superclass loader only when it asks for a modal loader, and other
        // requests run without one.
        if (webRequest.showModalLoader()) {
            super.showLoader(webRequest);
        }
    }

    public boolean isFromAuthScreen() {
        return _isFromAuthScreen;
    }

    @Override
    public void onCalendarDataReceive(CalendarDay calendarDay, String responseKey) {
        if(_exchangeCalculatorMainFragment != null) {
            _exchangeCalculatorMainFragment.getExchangeTable(calendarDay);
        }
    }

    public void addFragment(BaseFragment baseFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Unlike replaceFragment, this puts the added fragment on the back stack under its simple
        // class name, so Back pops it and reveals the fragment beneath.
        ft.addToBackStack(baseFragment.getClass().getSimpleName());
        ft.add(R.id.exchange_calculator_screen_fragment_container, baseFragment);
        commitWithBgCheck(ft);
    }

    public void replaceFragment(BaseFragment baseFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.exchange_calculator_screen_fragment_container, baseFragment);
        commitWithBgCheck(ft);
    }

    public void replaceFragmentWithAnim(BaseFragment baseFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.exchange_calculator_screen_fragment_container, baseFragment);
        commitWithBgCheck(ft);
    }

    private void commitWithBgCheck(FragmentTransaction ft) {
        // _isInBackground is inherited. Calling commit() after the activity state is saved throws
        // IllegalStateException, so while the flag is true the transaction stays uncommitted and
        // the fragment change does not happen.
        if(!_isInBackground) {
            ft.commit();
        }
    }
}
