/*
 * Runs the signed-in part of the app as an Android screen that ties together a fragment stack
 * controller, a menu drawer controller, a toolbar controller and a download controller. It reads
 * the menu items, login data and chosen account group from the launching intent, tells the login
 * screen to finish, and forwards dialog, calendar and back-press callbacks to whichever fragment
 * is current. A local broadcast refreshes the drawer's profile picture, and a notifications
 * request refreshes its unread-message count. Changing the account group chains two web requests
 * and then relaunches this same screen with the new menu, finishing the old instance.
 */
package pt.inm.bai.ui.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import pt.inm.bai.R;
import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.controller.AuthenticatedFragmentsController;
import pt.inm.bai.controller.DownloadFileController;
import pt.inm.bai.controller.MenuController;
import pt.inm.bai.controller.ToolbarController;
import pt.inm.bai.helpers.AnalyticsHelper;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.helpers.ImagesHelper;
import pt.inm.bai.helpers.NavigationHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.BaseFragment;
import pt.inm.bai.ui.fragments.base.OperationBaseFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;
import pt.inm.bai.ui.screens.base.ExecuteRequestScreen;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.authentication.SessionContractAccountGroupRequestData;
import pt.inm.banka.webrequests.entities.responses.authentication.LoginResponseData;
import pt.inm.banka.webrequests.entities.responses.menu.MenuItemResponseData;
import pt.inm.banka.webrequests.entities.responses.menu.NotificationsResponseData;
import pt.inm.webrequests.RequestManager;

public class AuthenticatedMainScreen extends ExecuteRequestScreen {
    /**
     * Ids handed to the BaiWebRequest objects built in createWebRequests: 3 for notifications, 4
     * for the account-group change, 5 for the menu reload that follows it.
     */
    public static final int _MENU_WEB_REQUEST_ID = 5;
    public static final int NOTIFICATION_WEB_REQUEST_ID = 3;
    private static final int SESSION_CONTRACT_ACCOUNT_GROUP_ID = 4;
    /**
     * Used as the dialog id as it stands, unlike the logout dialog whose id is built from _tag by
     * FormatterHelper.dialogId.
     */
    private static final String EXIT_APP_ID = "ExitApp";
    /**
     * Intent extra holding the drawer position of the chosen account group; when absent,
     * DEFAULT_ACCOUNT_GROUP (0) is used.
     */
    private static final String MENU_SELECTED_ACCOUNT_GROUP = "MENU_SELECTED_ACCOUNT_GROUP";
    private static final int DEFAULT_ACCOUNT_GROUP = 0;
    public static final int CONFIRM_LOGOUT_DIALOG_ID = 1;
    /**
     * LOGIN_RESPONSE_DATA serves both as an intent extra key and as the saved-state bundle key.
     */
    public static final String MENU_RESPONSE_DATA = "MENU_RESPONSE_DATA";
    public static final String LOGIN_RESPONSE_DATA = "LOGIN_RESPONSE_DATA";
    private AuthenticatedFragmentsController _fragmentsController;
    private MenuController _menuControllers;
    private ToolbarController _toolbarController;
    private DownloadFileController _downloadFileController;

    private BaiWebRequest _notificationsWebRequest;

    /**
     * Both requests are used in sequence by setSessionContractAccountGroup: first this one, then
     * the menu reload on its success.
     */
    private BaiWebRequest _setSessionContractAccountGroup;
    private BaiWebRequest  _menuWebRequestSetSessionContractAccountGroup;

    private LoginResponseData _loginResponseData;

    /**
     * Kept in a field so unregisterBroadcasts removes the same instance that registerBroadcasts
     * added.
     */
    private PictureUpdatedBroadcastReceiver _pictureUpdatedBroadcastReceiver;

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        onRestoreInstanceStateScreen(savedInstanceState);
        sendBroadcastLoginScreen();
        final Intent intent = getIntent();
        // The menu and login data must be present in the launching intent; both
        // setSessionContractAccountGroup and the login flow supply them.
        MenuItemResponseData[] menuListResponse = getMenuArrayFromParcelable(intent.getParcelableArrayExtra(MENU_RESPONSE_DATA));
        _loginResponseData = intent.getParcelableExtra(LOGIN_RESPONSE_DATA);
        int preSelectedAccountGroup = intent.getIntExtra(MENU_SELECTED_ACCOUNT_GROUP, DEFAULT_ACCOUNT_GROUP);

        // Requests and controllers are built before the toolbar listeners below are attached,
        // since those calls go through _toolbarController.
        createWebRequests();
        createControllers();
        initDownloadController();

        _menuControllers = new MenuController(this, menuListResponse, preSelectedAccountGroup);
        // Seeds the unread count from login data; getAndSetupNotifications later replaces it with
        // the server's current count.
        _menuControllers.setUnreadMessages(_loginResponseData.getUnreadMessages());
        // Registered only after _menuControllers exists, because the receiver calls
        // updateProfilePicture on it.
        registerBroadcasts();

        _toolbarController.setMenuBtnClickListener(new ToolbarController.MenuBtnClickListener() {
            @Override
            public void onMenuBtnClick() {

               openDrawer();
            }
        });
        _toolbarController.setLeaveEditionModeListener(new ToolbarController.LeaveEditionModeListener() {
            @Override
            public void onLeaveEditionMode(AuthenticatedBaseFragment baseFragment) {
              leaveEditionMode(baseFragment);
            }
        });
    }

    /**
     * getParcelableArrayExtra returns Parcelable[], which cannot be cast to
     * MenuItemResponseData[], so the elements are copied into a typed array; System.arraycopy
     * checks each element and throws ArrayStoreException if one is not a MenuItemResponseData. An
     * empty source yields an empty array.
     */
    private MenuItemResponseData[] getMenuArrayFromParcelable(Parcelable[] parcelableArray) {
        MenuItemResponseData[] menuArray = new MenuItemResponseData[parcelableArray.length];
        System.arraycopy(parcelableArray, 0, menuArray, 0, parcelableArray.length);

        return menuArray;
    }

    private void registerBroadcasts() {
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        _pictureUpdatedBroadcastReceiver = new PictureUpdatedBroadcastReceiver();
        // The action string must match the one used by whoever sends the picture-updated
        // broadcast, or onReceive never runs.
        mLocalBroadcastManager.registerReceiver(_pictureUpdatedBroadcastReceiver, new IntentFilter("::PICTURE_UPDATED::"));
    }

    private void unregisterBroadcasts() {
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mLocalBroadcastManager.unregisterReceiver(_pictureUpdatedBroadcastReceiver);
    }


    /**
     * On a fresh launch the bundle is null and nothing is restored; controller state is restored
     * separately in onRestoreInstanceState.
     */
    private void onRestoreInstanceStateScreen(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            _loginResponseData = savedInstanceState.getParcelable(LOGIN_RESPONSE_DATA);
        }
    }

    // Tells the login screen to finish itself
    private void sendBroadcastLoginScreen() {
        // LocalBroadcastManager delivers only inside this app process; the action must match the
        // filter registered by the login screen.
        Intent intent = new Intent();
        intent.setAction("::FinishLoginScreen::");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void initDownloadController() {
        _downloadFileController = new DownloadFileController(this);
    }

    private void createControllers() {
        _fragmentsController = new AuthenticatedFragmentsController(this);
        _toolbarController = new ToolbarController<>(this);
    }

    private void createWebRequests() {
        // Each request is identified by the screen's _tag together with its own id.
        _notificationsWebRequest = new BaiWebRequest(_tag,NOTIFICATION_WEB_REQUEST_ID, false);

        _setSessionContractAccountGroup = new BaiWebRequest(_tag, SESSION_CONTRACT_ACCOUNT_GROUP_ID, true, false,true);
        _menuWebRequestSetSessionContractAccountGroup = new BaiWebRequest(_tag, _MENU_WEB_REQUEST_ID, true, false,true);

    }

    @Override
    protected int doGetLayoutRsc() {
        return R.layout.main_screen;
    }

    public void openDrawer() {
        if (_menuControllers != null) {
            _menuControllers.openDrawer();
        }
    }

    /**
     * Calls are silently ignored while the controller is null; addFragmentSecondLevel differs only
     * by passing true to the controller.
     */
    public void addFragment(AuthenticatedBaseFragment fragment) {
        if (_fragmentsController != null) {
            _fragmentsController.addFragment(fragment);
        }
    }

    public void addFragmentSecondLevel(AuthenticatedBaseFragment fragment) {
        if (_fragmentsController != null) {
            _fragmentsController.addFragment(fragment,true);
        }
    }

    /**
     * The controller is told about the fragment first, then the toolbar and navigation icon are
     * refreshed for it, then its analytics screen name is sent.
     */
    public void refreshStateBaseOnFragment(AuthenticatedBaseFragment baseFragment) {
        _fragmentsController.onFragmentCreated(baseFragment);

        _toolbarController.refreshToolbar(baseFragment);
        _toolbarController.refreshNavigationIcon(baseFragment);
        AnalyticsHelper.trySendScreenNameToAnalytics(baseFragment.getAnalyticsScreenName());
    }

    public void refreshNavigationIconBack(OperationBaseFragment operationBaseFragment) {
        if(_toolbarController!=null){
            _toolbarController.refreshNavigationIconBack(operationBaseFragment);
        }
    }

    public void refreshNavigationIcon(AuthenticatedBaseFragment baseFragment) {
        if(_toolbarController!=null){
            _toolbarController.refreshNavigationIcon(baseFragment);
        }
    }


    /**
     * Every controller writes into the same bundle, so their keys must not clash; login data is
     * written only when non-null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (_fragmentsController != null) {
            _fragmentsController.onSaveInstanceState(outState);
        }
        if (_menuControllers !=null) {
            _menuControllers.onSaveInstanceState(outState);
        }

        if(_toolbarController!=null){
            _toolbarController.onSaveInstanceState(outState);
        }
        if(_loginResponseData!=null) {
            outState.putParcelable(LOGIN_RESPONSE_DATA, _loginResponseData);
        }

    }

    /**
     * Restores the controllers in the same order they were saved.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (_fragmentsController != null) {
            _fragmentsController.onRestoreInstanceState(savedInstanceState);
        }
        if (_menuControllers !=null) {
            _menuControllers.onRestoreInstanceState(savedInstanceState);
        }
        if(_toolbarController!=null){
            _toolbarController.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected String getWebRequestContext() {
        return AuthenticatedMainScreen.class.getSimpleName();
    }

    /**
     * The fragments controller returns true when it consumed the back press, for example by
     * popping a fragment; otherwise, or with no controller, the exit confirmation is shown.
     */
    @Override
    public void onBackPressed() {
        if (_fragmentsController != null) {
            if (!_fragmentsController.onBackPressed()) {
                exitApp();
            }
        } else {
            exitApp();
        }
    }

    private void exitApp() {
        // The EXIT_APP_ID passed here is what onPositiveButtonClick matches to close the screen.
        showConfirmationDialog(
                getString(R.string.exit_app_msg),
                getString(R.string.yes),
                getString(R.string.no),
                EXIT_APP_ID,
                getString(R.string.alert_warning));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The download controller is rebuilt here if it is missing when the screen comes back to
        // the foreground.
        if (_downloadFileController == null) {
            initDownloadController();
        }
        if (_fragmentsController != null) {
            // A second-level fragment gets onResume called on it directly from here.
            AuthenticatedBaseFragment currentSecondLevelFragment = _fragmentsController.getCurrentSecondLevelFragment();
            if(currentSecondLevelFragment!=null) {
                currentSecondLevelFragment.onResume();
            }
        }
        _fragmentsController.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the download controller and removes the picture receiver.
        super.onDestroy();
        if (_downloadFileController != null) {
            _downloadFileController.onDestroy();
        }
        unregisterBroadcasts();
    }

    @Override
    protected boolean canStartBackgroundTimer() {
        return true;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return null;
    }

    public DownloadFileController getDownloadFileController() {
        return _downloadFileController;
    }

    /**
     * The current fragment sees the click first, then the base class, then this screen checks the
     * id: the logout id, built as FormatterHelper.dialogId(_tag, 1), logs out, and EXIT_APP_ID
     * stops the application timer before finishing.
     */
    @Override
    public void onPositiveButtonClick(String id,Bundle extras) {
        BaseFragment baseFragment =  _fragmentsController.getCurrentFragment();
        if(baseFragment!=null){
            baseFragment.onPositiveButtonClick(id,extras);
        }
        super.onPositiveButtonClick(id,extras);
        if (id.equals(FormatterHelper.dialogId(_tag, AuthenticatedMainScreen.CONFIRM_LOGOUT_DIALOG_ID))) {
            NavigationHelper.executeLogout(this, false);
        } else if (id.equals(EXIT_APP_ID)) {
            BaiApplication.getInstance().setCanStartTimer(false);
            finish();
        }
    }

    /**
     * Negative clicks are only forwarded; this screen handles none itself.
     */
    @Override
    public void onNegativeButtonClick(String id,Bundle extras) {
        BaseFragment baseFragment =  _fragmentsController.getCurrentFragment();
        if(baseFragment!=null){
            baseFragment.onNegativeButtonClick(id,extras);
        }
        super.onNegativeButtonClick(id,extras);
    }


    @Override
    public void onFindViewsAndAddListeners(String id, View rootView, Bundle extras) {
        // The base class handles the dialog views before the current fragment gets them.
        super.onFindViewsAndAddListeners(id,rootView,extras);
        BaseFragment mCurrentFragment = _fragmentsController.getCurrentFragment();
        if(mCurrentFragment!=null){
            mCurrentFragment.onFindViewsAndAddListeners(id,rootView,extras);
        }

    }

    /**
     * The toolbar switches to edition mode and the menu controller is told with true; nothing
     * happens while the toolbar controller is null.
     */
    public void enterInEditionMode(AuthenticatedBaseFragment fragment){
        if(_toolbarController!=null){
            _toolbarController.enterInEditionMode(fragment);
            _menuControllers.enterInEditionMode(true);
        }
    }

    /**
     * Reached from the toolbar's leave-edition listener set in onInitialization; it also tells the
     * fragment itself to leave edition mode.
     */
    public void leaveEditionMode(AuthenticatedBaseFragment fragment){
        if(_toolbarController!=null){
            _toolbarController.leaveEditionModeToolbar(fragment);
            _menuControllers.enterInEditionMode(false);
             fragment.leaveEditionMode();
        }
    }

    public void refreshToolbarFragment(AuthenticatedBaseFragment baseFragment){
        if(_toolbarController!=null){
            _toolbarController.refreshToolbar(baseFragment);
        }
    }

    public LoginResponseData getLoginResponseData(){
        return _loginResponseData;
    }

    /**
     * Requests that do not ask for a modal loader show no loader at all.
     */
    @Override
    public void showLoader(BaiWebRequest webRequest) {
        if(webRequest.showModalLoader()){
            super.showLoader(webRequest);
        }
    }

    /**
     * The dialog id passed here is the same logout id checked in onPositiveButtonClick, so
     * choosing yes runs NavigationHelper.executeLogout.
     */
    public void createDialogLogout(){
        showConfirmationDialog(getString(R.string.msg_confirm_logout),0, getString(R.string.yes),getString(R.string.no),0, FormatterHelper.dialogId(_tag, AuthenticatedMainScreen.CONFIRM_LOGOUT_DIALOG_ID),null,getString(R.string.confirmation),null,0,-1);
    }

    /**
     * Only a ServiceBaseFragment has its snack dismissed when the menu opens; other fragment types
     * are left alone.
     */
    public void menuOpen() {
        if(_fragmentsController!=null && _fragmentsController.getCurrentFragment() instanceof ServiceBaseFragment ) {
            ServiceBaseFragment fragment = (ServiceBaseFragment) _fragmentsController.getCurrentFragment();
            fragment.dismissSnack();
        }


    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    public void getAndSetupNotifications() {
        RequestManager.RequestListener<NotificationsResponseData> notificationListener = new RequestManager.RequestListener<NotificationsResponseData>() {
            @Override
            public void onRequestSuccess(NotificationsResponseData notificationsEntity) {
                int _messagesNumber =  notificationsEntity.getMessagesNum();
                // Replaces the unread count that onInitialization took from the login data.
                _menuControllers.setUnreadMessages(_messagesNumber);
            }
        };

        WebRequestsContainer.getInstance().getNotificationsWebRequests()
                .getNotifications(this, _notificationsWebRequest, notificationListener);
    }

    /**
     * Example: groupId 12 and selectedPosition 2 send group "12" to the server; on success the
     * menu is fetched, and a new AuthenticatedMainScreen is started with that menu, the current
     * login data and MENU_SELECTED_ACCOUNT_GROUP set to 2, which onInitialization hands to
     * MenuController. Only success callbacks are overridden here.
     */
    public void setSessionContractAccountGroup( int groupId , final int selectedPosition){
        final SessionContractAccountGroupRequestData requestData= new SessionContractAccountGroupRequestData();
        requestData.setGroupId(String.valueOf(groupId));
        final Intent mIntent = new Intent(this,AuthenticatedMainScreen.class);
        RequestManager.RequestListener<Void> requestListener = new RequestManager.RequestListener<Void>() {
            @Override
            public void onRequestSuccess(Void aVoid) {
                // The new instance reads login data only from its intent, so it is carried over
                // before relaunching.
                mIntent.putExtra(AuthenticatedMainScreen.LOGIN_RESPONSE_DATA, _loginResponseData);
                RequestManager.RequestListener<MenuItemResponseData[]>requestListener = new RequestManager.RequestListener<MenuItemResponseData[]>() {
                    @Override
                    public void onRequestSuccess(MenuItemResponseData[] menuListResponse) {
                        mIntent.putExtra(AuthenticatedMainScreen.MENU_RESPONSE_DATA,menuListResponse);
                        mIntent.putExtra(AuthenticatedMainScreen.MENU_SELECTED_ACCOUNT_GROUP, selectedPosition);
                        startActivity(mIntent);
                        // Finishing removes the old instance so only the relaunched screen with
                        // the new group stays.
                        finish();
                    }
                };
                WebRequestsContainer.getInstance().getMenuWebRequests()
                        .getMenu(AuthenticatedMainScreen.this, _menuWebRequestSetSessionContractAccountGroup,requestListener);
            }
        };

        WebRequestsContainer.getInstance().getAuthenticationWebRequests()
                .setSessionContractAccountGroup(this,_setSessionContractAccountGroup,requestData,requestListener);
    }

    @Override
    public void onCalendarDataReceive(CalendarDay calendarOnClick, String responseKey) {
        // Calendar selections are passed on with their response key to the current fragment.
        if(_fragmentsController!=null)  {
            AuthenticatedBaseFragment authenticatedBaseFragment = _fragmentsController.getCurrentFragment();
            authenticatedBaseFragment.onCalendarDataReceive(calendarOnClick,responseKey);
        }
    }

    /**
     * Reloads the user's picture from file on each broadcast; a null bitmap leaves the drawer's
     * picture unchanged.
     */
    private class PictureUpdatedBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            Bitmap userBitmap = ImagesHelper.getUserBitmapFromFile();
            if(userBitmap!=null) {
                _menuControllers.updateProfilePicture(userBitmap);
            }
        }
    }
}
