/*
 * Activity for the public, non-authenticated area: three bottom buttons switch a single fragment
 * container between login, contacts and currency exchange. onInitialization resets the background
 * timer, turns off the session timer, registers a local receiver that closes the screen, wires the
 * buttons and then opens the login tab. Each tab change goes through setupLoginScreenState, which
 * resets all buttons, marks the chosen one and replaces the container content. Fragment
 * transactions are dropped while the activity is flagged as in background, and dialog
 * confirmations are routed here by alert tag.
 */
package pt.inm.bai.ui.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import butterknife.Bind;

import pt.inm.bai.R;
import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.helpers.NavigationHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.base.BaseFragment;
import pt.inm.bai.ui.fragments.base.PublicAreaBaseFragment;
import pt.inm.bai.ui.fragments.contact.nonAuthenticate.ContactFragmentNonAuthenticate;
import pt.inm.bai.ui.fragments.exchange.nonAuthenticate.CurrencyExchangeNonAuthFragment;
import pt.inm.bai.ui.fragments.login.LoginFragment;
import pt.inm.bai.ui.fragments.login.MapNonAuthenticateFragment;
import pt.inm.bai.ui.screens.base.ExecuteRequestScreen;

public class PublicAreaScreen extends ExecuteRequestScreen {


    /**
     * Tab ids read only by the switch in setupLoginScreenState; they only need to differ from each
     * other.
     */
    private final int LOGIN_SCREEN = 0;
    private final int COUNTERS_SCREEN = 1;
    private final int EXCHANGE_SCREEN = 2;
    private static final int FRAGMENTS_CONTAINER = R.id.public_area_screen_fragment_container;
    private int _screenState;

    /**
     * Last fragment created by setupLoginScreenState; onPositiveButtonClick sends the GPS
     * broadcast only when this is non-null.
     */
    private PublicAreaBaseFragment _currentFragment;

    @Bind(R.id.public_area_screen_login_button)
    View _loginButton;
    @Bind(R.id.public_area_screen_counters_button)
    View _countersButton;
    @Bind(R.id.public_area_screen_currency_exchange_button)
    View _currencyExchangeButton;

    /**
     * Registered in registerBroadCast and unregistered in onDestroy, so each registration has a
     * matching removal.
     */
    private BroadcastReceiver _receiverFinishActivity;
    private BaiApplication _baiApplication;

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        _baiApplication = BaiApplication.getInstance();
        // The session timer is turned off on entry and again in each onResume.
        _baiApplication.resetBackgroundTimer();
        _baiApplication.deactivateSessionTimer();

        registerBroadCast();
        // Listeners are set before the first state, so every tab button already responds once
        // LOGIN_SCREEN has selected and disabled the login button.
        registerListeners();

        setupLoginScreenState(LOGIN_SCREEN);
    }

    @Override
    public void showLoader(BaiWebRequest baiRequest) {
        // Requests that do not ask for a modal loader show no loader from this screen.
        if (baiRequest.showModalLoader()) {
            super.showLoader(baiRequest);
        }
    }

    /**
     * Example: tapping counters while on login resets all buttons, so login is re-enabled, then
     * selects and disables counters so it cannot be tapped again, and a new
     * ContactFragmentNonAuthenticate replaces the container. A new instance is created on each
     * call, so returning to a tab starts a fresh fragment. A value matching no case leaves all
     * buttons reset and the container unchanged.
     */
    private void setupLoginScreenState(int newScreenState) {
        _screenState = newScreenState;
        resetBottomButtons();
        switch (_screenState) {
            case LOGIN_SCREEN:
                _loginButton.setSelected(true);
                _loginButton.setEnabled(false);
                _currentFragment = LoginFragment.newInstance();
                replaceFragmentWithAnim(_currentFragment);
                break;
            case COUNTERS_SCREEN:
                _countersButton.setSelected(true);
                _countersButton.setEnabled(false);
                _currentFragment = ContactFragmentNonAuthenticate.newInstance();
                replaceFragmentWithAnim(_currentFragment);
                break;

            case EXCHANGE_SCREEN:
                _currencyExchangeButton.setSelected(true);
                _currencyExchangeButton.setEnabled(false);
                _currentFragment = CurrencyExchangeNonAuthFragment.newInstance();
                replaceFragmentWithAnim(_currentFragment);
                break;
        }
    }

    /**
     * Clears selection and re-enables all three buttons so that only the one set afterwards
     * appears active.
     */
    private void resetBottomButtons() {
        _loginButton.setSelected(false);
        _loginButton.setEnabled(true);

        _countersButton.setSelected(false);
        _countersButton.setEnabled(true);

        _currencyExchangeButton.setSelected(false);
        _currencyExchangeButton.setEnabled(true);
    }

    private void registerListeners() {
        _countersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupLoginScreenState(COUNTERS_SCREEN);
            }
        });

        _currencyExchangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupLoginScreenState(EXCHANGE_SCREEN);
            }
        });

        _loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupLoginScreenState(LOGIN_SCREEN);
            }
        });

    }

    @Override
    protected int doGetLayoutRsc() {
        return pt.inm.bai.R.layout.public_area_screen;
    }

    /**
     * Uses the in-process LocalBroadcastManager; any broadcast with action "::FinishLoginScreen::"
     * reaches ReceiveFinishActivity and finishes this screen.
     */
    public void registerBroadCast() {
        _receiverFinishActivity = new PublicAreaScreen.ReceiveFinishActivity();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(_receiverFinishActivity, new IntentFilter("::FinishLoginScreen::"));
    }

    @Override
    protected void onResume() {
        _baiApplication.deactivateSessionTimer();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Removes the receiver added at initialization so it does not stay registered after the
        // activity is destroyed.
        localBroadcastManager.unregisterReceiver(_receiverFinishActivity);

        super.onDestroy();
    }


    @Override
    protected boolean canStartBackgroundTimer() {
        // The public area does not start the background timer; onInitialization only resets it.
        return false;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return null;
    }

    @Override
    protected String getWebRequestContext() {
        // The simple class name "PublicAreaScreen" is the context attached to web requests made
        // from this screen.
        return PublicAreaScreen.class.getSimpleName();
    }

    /**
     * Unlike replaceFragmentWithAnim, this adds on top of the current content and pushes a back
     * stack entry named after the fragment's class, so Back removes it again.
     */
    public void addFragment(BaseFragment newFragment) {
        FragmentManager fM = getSupportFragmentManager();
        FragmentTransaction ft = fM.beginTransaction();
        ft.addToBackStack(newFragment.getClass().getSimpleName());
        ft.add(FRAGMENTS_CONTAINER, newFragment);
        commitWithBgCheck(ft);
    }

    /**
     * Replaces the container content without a back stack entry.
     */
    public void replaceFragmentWithAnim(BaseFragment newFragment) {
        FragmentManager fM = getSupportFragmentManager();
        FragmentTransaction ft = fM.beginTransaction();
        ft.replace(FRAGMENTS_CONTAINER, newFragment);
        commitWithBgCheck(ft);
    }



    /**
     * When _isInBackground is set the transaction is not committed and not kept, so that fragment
     * change does not happen.
     */
    private void commitWithBgCheck(FragmentTransaction ft) {
        if (!_isInBackground) {
            ft.commit();
        }
    }

    @Override
    public void onPositiveButtonClick(String alertTag, Bundle info) {
        // The base handling runs first, then the screen-specific branches below.
        super.onPositiveButtonClick(alertTag, info);
        // The login fragment's disable-association dialog logs out and clears all stored info. The
        // map fragment's GPS dialog asks for GPS to be enabled through a local broadcast.
        if (alertTag.equals(FormatterHelper.dialogId(LoginFragment.TAG, LoginFragment.CONFIRM_DISABLE_ASSOCIATION_DIALOG_ID))) {
            NavigationHelper.performLogOutAndClearAllInfo(this);
        }else if (_currentFragment != null && FormatterHelper.dialogId(MapNonAuthenticateFragment.TAG, MapNonAuthenticateFragment.DIALOG_ENABLE_GPS_ID).equals(alertTag)) {
            Intent intent = new Intent(":EnableGpsBroadCast:");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /**
     * Inner, non-static class, so finish() ends the enclosing PublicAreaScreen; the intent content
     * is not read.
     */
    class ReceiveFinishActivity extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
