/*
 * Screen backed by the contact_center layout that lets the user continue into the authenticated
 * area. It keeps the login data passed in by the caller, and the next button requests the menu. On
 * success it opens AuthenticatedMainScreen with both the menu and the login data, resets the
 * selected company position, and closes the open screens through NavigationHelper.
 */
package pt.inm.bai.ui.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import pt.inm.bai.R;
import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.helpers.NavigationHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.screens.base.ExecuteRequestScreen;
import pt.inm.bai.views.CustomTextView;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.responses.authentication.LoginResponseData;
import pt.inm.banka.webrequests.entities.responses.menu.MenuItemResponseData;
import pt.inm.webrequests.RequestManager;

public class ContactCenterScreen extends ExecuteRequestScreen {

    @Bind(R.id.contact_center_screen_button)
    LinearLayout _buttonNext;

    @Bind(R.id.base_button_geral_text)
    CustomTextView _baseButtonGeralText;

    /* Request ID*/
    private static final int MENU_WEB_REQUEST_ID = 1;

    /**
     * Login data received under the plain key LOGIN_RESPONSE_DATA and forwarded unchanged to the
     * main screen.
     */
    private LoginResponseData _loginDataResponse;
    private BaiWebRequest _menuWebRequest;

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        _baseButtonGeralText.setText(R.string.home_screen_next);
        // getWebRequestContext returns a constant, so calling it this early in setup is fine.
        _menuWebRequest = new BaiWebRequest(getWebRequestContext(), MENU_WEB_REQUEST_ID);
        _loginDataResponse = getIntent().getParcelableExtra("LOGIN_RESPONSE_DATA");


        // Each click issues a menu request through getMenu.
        _buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMenu();
            }
        });

    }

    @Override
    protected int doGetLayoutRsc() {
        return R.layout.contact_center;
    }

    @Override
    protected boolean canStartBackgroundTimer() {
        return true;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return getString(R.string.analytics_migration_call_center_screen);
    }

    ///////////////////////////
    //        WS Calls       //
    ///////////////////////////
    public void getMenu() {


        // Built per call, so its success handler always reads the current _loginDataResponse.
        RequestManager.RequestListener<MenuItemResponseData[]> menuWebRequest = new RequestManager.RequestListener<MenuItemResponseData[]>() {

            @Override
            public void onRequestSuccess(MenuItemResponseData[] response) {

                // The extras use plain string keys, so the screen that reads them must use the
                // same spelling.
                Intent mainIntent = new Intent(ContactCenterScreen.this, AuthenticatedMainScreen.class);
                mainIntent.putExtra("MENU_RESPONSE_DATA", response);
                mainIntent.putExtra("LOGIN_RESPONSE_DATA", _loginDataResponse);
                // Reset the selected company position
                BaiApplication.getInstance().setDefaultSelectedCompanyPosition(BaiApplication.UNKNOWN_COMPANY_POSITION);
                startActivity(mainIntent);

                NavigationHelper.finishAllScreens(ContactCenterScreen.this);
            }

        };

        WebRequestsContainer.getInstance().getMenuWebRequests().getMenu(this, _menuWebRequest, menuWebRequest);
    }


    @Override
    protected String getWebRequestContext() {
        // Returns "ContactCenterScreen", which becomes the context of _menuWebRequest when it is
        // built in onInitialization.
        return ContactCenterScreen.class.getSimpleName();
    }
}
