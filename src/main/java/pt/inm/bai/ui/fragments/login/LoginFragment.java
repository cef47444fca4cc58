/*
 * Shows one of two login layouts inside the fragment's root view and runs the authentication
 * requests behind them. When a remember-me token exists, the PIN pad is shown, the finished PIN is
 * sent together with the stored token, and the screen's key events are routed here. Otherwise a
 * username and password form is shown, and the form of the username picks between the regular
 * login and the migration login. A successful regular login stores the session token, then fetches
 * the menu and starts AuthenticatedMainScreen with both responses in one shared intent. Pre-active
 * and migration users are sent to UserConfigurationScreen instead.
 */
package pt.inm.bai.ui.fragments.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.crashlytics.android.Crashlytics;
import com.makeramen.roundedimageview.RoundedImageView;

import pt.inm.bai.R;
import pt.inm.bai.adapter.NumericKeyboardGrid;
import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.controller.PinPadController;
import pt.inm.bai.helpers.FabricHelper;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.helpers.NavigationHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.base.PublicAreaBaseFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.bai.ui.screens.PublicAreaScreen;
import pt.inm.bai.ui.screens.UserConfigurationScreen;
import pt.inm.bai.ui.screens.base.Screen;
import pt.inm.bai.utils.AsteriskPasswordTransformationMethod;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.authentication.LoginRequestData;
import pt.inm.banka.webrequests.entities.requests.authentication.RememberMeRequestDada;
import pt.inm.banka.webrequests.entities.responses.account.customer.CustomerResponseData;
import pt.inm.banka.webrequests.entities.responses.authentication.LoginResponseData;
import pt.inm.banka.webrequests.entities.responses.authentication.SessionResponseData;
import pt.inm.banka.webrequests.entities.responses.menu.MenuItemResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public class LoginFragment extends PublicAreaBaseFragment implements PinPadController.IPinPadResultListener,
                                                                     Screen.IKeyListener
{
    public static final String TAG                         = LoginFragment.class.getSimpleName();
    public static final int    CONFIRM_DISABLE_ASSOCIATION_DIALOG_ID = 1;
    private static final int LOGIN_USER_WEB_REQUEST_ID  = 1;
    private static final int LOGOUT_WEB_REQUEST_ID_REMEMBER_ME = 3;
    private static final int MENU_WEB_REQUEST_ID  = 4;
    /**
     * Intent extra key under which the login response is passed to UserConfigurationScreen, on
     * both the pre-active path and the migration path.
     */
    public static final  String   LOGIN_DATA_ARG = "LOGIN_DATA_ARG";
    private static final String   FALSE          = "false";
    /**
     * The two values of _loginMode, compared with equals and used as switch labels in fillViews.
     */
    private static final String   LOGIN_NO_AUTH  = "loginNoAuth";
    private static final String   LOGIN_PIN      = "loginPin";
    private static final String   TRUE           = "true";
    /**
     * Left package-visible so the generated LoginFragment$$ViewBinder can assign it directly.
     */
    @Bind(R.id.login_fragment_image_background) ImageView _imageBackground;
    @Bind(R.id.login_fragment)                  RelativeLayout                      _rootView;
    private Intent _intent;
    private BaiWebRequest       _loginWebRequest;
    private BaiWebRequest       _loginWebRequestRememberMe;
    private BaiWebRequest       _menuWebRequest;
    private BaiApplication      _baiApplication = BaiApplication.getInstance();
    /**
     * Set once in onActivityCreated, then read by fillViews, onDestroy and onBackPressedKey to
     * tell which layout is showing.
     */
    private String              _loginMode;
    // ******************************************************* PinPad *******************************************************
    RoundedImageView _imageUser;
    /**
     * Only one group of views is ever filled, these pin pad views by fillPinLayout or the login
     * form views below by fillLayoutLoginAuth, so the other group stays null.
     */
    LinearLayout    _layoutPinController;
    View            _viewWhiteShape;
    LinearLayout    _pinPadLayout;
    // ******************************************************* Login *******************************************************
    TextInputLayout _usernameWrapper;
    TextInputLayout _passwordWrapper;
    EditText        _passwordInput;
    View            _continueBtn;
    SwitchCompat    _rememberMe;
    
    @Override
    protected int getLayoutResourceId()
    {
        return R.layout.login_fragment;
    }
    
    public static LoginFragment newInstance()
    {
        LoginFragment loginFragment = new LoginFragment();
        return loginFragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The requests are built here, before onActivityCreated inflates any button, so every
        // click handler finds them ready.
        createWebRequests();
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceSate)
    {
        super.onActivityCreated(savedInstanceSate);
        // A stored remember-me token selects the PIN pad. Without one, the full username and
        // password form is shown.
        if (checkRememberMe())
        {
            _loginMode = LOGIN_PIN;
        }
        else
        {
            _loginMode = LOGIN_NO_AUTH;
        }
        // Shared by both login paths: the login callback adds LOGIN_RESPONSE_DATA, and getListMenu
        // adds MENU_RESPONSE_DATA and then starts it.
        _intent = new Intent(_screen, AuthenticatedMainScreen.class);
        fillViews();
    }
    
    private boolean checkRememberMe()
    {
        return NavigationHelper.getRememberMeToken() != null;
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (_screen != null)
        {
            // Clears the key listener only in PIN mode, because fillViews registers this fragment
            // as the listener only in that mode.
            if (LOGIN_PIN.equals(_loginMode))
            {
                _screen.listKeyPressed(null);
            }
        }
    }
    
    private void fillViews()
    {
        // _loginMode is always set just before this call, so switching on the String cannot meet
        // null.
        switch (_loginMode)
        {
            case LOGIN_NO_AUTH:
                fillLayoutLoginAuth();
                addLayoutLoginAuthListeners();
                break;
            case LOGIN_PIN:
                fillPinLayout();
                addLayoutPinAuthListeners();
                _screen.listKeyPressed(this); //Add listener to keypressed event
                break;
        }
    }
    
    private void fillLayoutLoginAuth()
    {
        // With attachToRoot true, inflate returns _rootView itself, so the lookups below search
        // the whole root view.
        View loginLayout = getActivity().getLayoutInflater().inflate(R.layout.login_fragment_no_auth, _rootView, true);
        _usernameWrapper = (TextInputLayout) loginLayout.findViewById(R.id.home_screen_linear_layout_user_name_label_input);
        _passwordWrapper = (TextInputLayout) loginLayout.findViewById(R.id.home_screen_linear_layout_password_label_input);
        _passwordInput = (EditText) loginLayout.findViewById(R.id.home_screen_user_password_input);
        _passwordInput.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        _continueBtn = loginLayout.findViewById(R.id.home_screen_button_next);
        
        _rememberMe = (SwitchCompat) loginLayout.findViewById(R.id.login_fragment_switch);
    }
    
    private void fillPinLayout()
    {
        View pinLayout = getActivity().getLayoutInflater().inflate(R.layout.pinpad_screen_login, _rootView, true);
        _imageUser = (RoundedImageView) pinLayout.findViewById(R.id.pinpad_screen_login_image_user);
        _layoutPinController = (LinearLayout) pinLayout.findViewById(R.id.pindpad_screen_login_pincontroller);
        _pinPadLayout = (LinearLayout) pinLayout.findViewById(R.id.pinpad_screen_pin);
        _viewWhiteShape = pinLayout.findViewById(R.id.pinpad_screen_login_view_shape);
        
        // This fragment is passed as the result listener, so a completed PIN arrives in
        // onCompletePinInsert. The keyboard grid is built from the controller's keyboard
        // controller and is not kept in a field.
        PinPadController pinPadController = new PinPadController(_screen, _layoutPinController, R.drawable.color_checkbox, this);
        new NumericKeyboardGrid(_screen, pinPadController.getKeyboardController(), R.color.solid_black, R.drawable.ripple_white_to_grey_selector);
        
        String pathPhoto = _baiApplication.getStringPreference(":USER_PICTURE_PATH:");
        // BitmapFactory.decodeFile returns null for a missing or unreadable file, so in either
        // case the image view keeps its layout default.
        if (pathPhoto != null)
        {
            Bitmap bmPhoto = BitmapFactory.decodeFile(pathPhoto);
            if (bmPhoto != null)
            {
                _imageUser.setImageBitmap(bmPhoto);
            }
        }
        final ImageView logOutIcon = (ImageView) pinLayout.findViewById(R.id.logout_icon_close);
        // The close icon only opens a confirmation dialog. Its id comes from this fragment's tag
        // and CONFIRM_DISABLE_ASSOCIATION_DIALOG_ID, so the answer can be routed back by that id.
        logOutIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ((PublicAreaScreen) _screen).showConfirmationDialog(getString(R.string.disable_accession), getString(R.string.yes), getString(R.string.no), FormatterHelper.dialogId(_tag, CONFIRM_DISABLE_ASSOCIATION_DIALOG_ID), getString(R.string.confirmation));
            }
        });
    }
    
    // *************************************************** Login client Methods ***************************************************
    
    private void loginWithTokenAndPassword(String password)
    {
        // Same call, with 0 and 0, as the one made before a username and password login.
        _baiApplication.setCompanySelected(0, 0);
        final RememberMeRequestDada loginResponseData = new RememberMeRequestDada();
        loginResponseData.setPassword(password);
        // Reads the token stored by saveTokenRememberMe under the same preference key.
        loginResponseData.setToken(_baiApplication.getStringPreference("::USER_TOKEN_KEY_ID::"));
        RequestManager.RequestListener<LoginResponseData> requestListener = new RequestManager.RequestListener<LoginResponseData>()
        {
            @Override
            public void onRequestSuccess(LoginResponseData loginResponseData)
            {
                // A null response ends the flow: no token is stored and nothing is navigated to.
                if (loginResponseData != null)
                {
                    // Runs before getListMenu, so the container already holds the new session
                    // token when the menu request is sent.
                    extractInfoFromSessionData(loginResponseData);
                    _intent.putExtra("LOGIN_RESPONSE_DATA", loginResponseData);
                    getListMenu();
                }
            }

            @Override
            public void onRequestFail(WebRequest request)
            {
                super.onRequestFail(request);
            }
        };
        // Uses the same _loginWebRequest as the other two login paths.
        WebRequestsContainer.getInstance().getAuthenticationWebRequests().rememberMeLogin(_screen, _loginWebRequest, loginResponseData, requestListener);
    }

    private void extractInfoFromSessionData(LoginResponseData loginResponseData)
    {
        SessionResponseData sessionData = loginResponseData.getSession();
        if (sessionData != null)
        {
            String authToken = sessionData.getToken();
            WebRequestsContainer.getInstance().setAuthenticationToken(authToken);
            // The token is recorded in Crashlytics only when an instance exists, and only after
            // passing through FabricHelper.
            if (Crashlytics.getInstance() != null)
            {
                String obfuscatedToken = FabricHelper.obfuscateAuthToken(authToken);
                Crashlytics.setString("session.token", obfuscatedToken);
            }
            // The server's remaining session seconds restart the application's session timer.
            _baiApplication.startOrRestartSessionTimer(sessionData.getRemainingSecondsForSessionExpire());
        }
    }
    
    private void addLayoutLoginAuthListeners()
    {
        _continueBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String username = _usernameWrapper.getEditText().getText().toString();
                String password = _passwordWrapper.getEditText().getText().toString();
                
                //Validation
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password))
                {
                    // A username of digits only, such as "12345", goes to the regular login. Any
                    // other character, as in "ab12", sends it to the migration login.
                    if (username.matches("[0-9]+"))
                    {
                        loginWithUserNameAndPassword(username, password);
                    }
                    else
                    {
                        loginWithOldUserName(username, password);
                    }
                }
            }
        });
    }
    
    private void loginWithUserNameAndPassword(final String username, final String password)
    {
        _baiApplication.setCompanySelected(0, 0);
        RequestManager.RequestListener<LoginResponseData> requestListener = new RequestManager.RequestListener<LoginResponseData>()
        {
            @Override
            public void onRequestSuccess(LoginResponseData loginDataResponse)
            {
                if (loginDataResponse != null)
                {
                    extractInfoFromSessionData(loginDataResponse);
                    CustomerResponseData customerResponseData = loginDataResponse.getCustomer();
                    // A customer status equal to "2" skips the menu fetch and opens user
                    // configuration.
                    if (customerResponseData.getStatus().equals(String.valueOf(2)))
                    { //Preactive ---> User Configuration
                        customerStatePreActive(loginDataResponse, password);
                    }
                    else
                    { //Active
                        _intent.putExtra("LOGIN_RESPONSE_DATA", loginDataResponse);
                        getListMenu();
                        
                        // The switch is read again when the response arrives, and the token is
                        // saved only for an active customer whose switch is still on.
                        if (_rememberMe.isChecked())
                        {
                            saveTokenRememberMe(loginDataResponse.getRememberMeToken());
                        }
                    }
                }
            }
        };
        
        LoginRequestData loginResponseData = new LoginRequestData();
        loginResponseData.setPassword(password);
        loginResponseData.setUsername(username);
        // The remember-me flag is sent as the string "true" or "false".
        loginResponseData.setRememberMe(_rememberMe.isChecked() ? (TRUE) : (FALSE));
        
        WebRequestsContainer.getInstance().getAuthenticationWebRequests().login(_screen, _loginWebRequest, loginResponseData, requestListener);
    }
    
    private void customerStatePreActive(LoginResponseData loginDataResponse, String password)
    {
        Intent intent = new Intent(_screen, UserConfigurationScreen.class);
        intent.putExtra(LoginFragment.LOGIN_DATA_ARG, loginDataResponse);
        // Marks this launch as not a migration and passes the typed password on, which the
        // migration path does not do.
        intent.putExtra(":ARG_IS_MIGRATION:", false);
        intent.putExtra("ARG_PASSWORD", password);
        startActivity(intent);
    }
    
    private void loginWithOldUserName(final String username, final String password)
    {
        RequestManager.RequestListener<LoginResponseData> requestListener = new RequestManager.RequestListener<LoginResponseData>()
        {
            @Override
            public void onRequestSuccess(LoginResponseData loginDataResponse)
            {
                // A null response ends the flow silently, as on the other login paths.
                if (loginDataResponse == null)
                {
                    return;
                }
                extractInfoFromSessionData(loginDataResponse);
                //Old User
                Intent intent = new Intent(_screen, UserConfigurationScreen.class);
                intent.putExtra(LoginFragment.LOGIN_DATA_ARG, loginDataResponse);
                startActivity(intent);
            }
        };
    
        LoginRequestData loginResponseData = new LoginRequestData();
        loginResponseData.setPassword(password);
        loginResponseData.setUsername(username);
        // Migration logins never ask for a remember-me token, whatever the switch shows.
        loginResponseData.setRememberMe(FALSE);
        
        WebRequestsContainer.getInstance().getMigrationWebRequest().login(_screen, _loginWebRequest, loginResponseData, requestListener);
    }
    
    private void saveTokenRememberMe(String tokenRememberMe)
    {
        // The next launch reads this token through loginWithTokenAndPassword, which sends it with
        // the PIN.
        _baiApplication.savedPreference("::USER_TOKEN_KEY_ID::", tokenRememberMe);
    }
    
    //*************************************************** PinPad client Methods **********************************************
    
    private void addLayoutPinAuthListeners()
    {
        _viewWhiteShape.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The pin pad stays hidden until the white shape is tapped, and onBackPressedKey
                // hides it again.
                _pinPadLayout.setVisibility(View.VISIBLE);
            }
        });
    }
    
    private void getListMenu()
    {
        // Resets the default company before the menu loads, for both the token login and the
        // regular login.
        _baiApplication.setDefaultSelectedCompanyPosition(BaiApplication.UNKNOWN_COMPANY_POSITION);
        
        RequestManager.RequestListener<MenuItemResponseData[]> requestListener = new RequestManager.RequestListener<MenuItemResponseData[]>()
        {
            @Override
            public void onRequestSuccess(MenuItemResponseData[] menuListResponseArray)
            {
                _intent.putExtra("MENU_RESPONSE_DATA", menuListResponseArray);
                // Starts the authenticated screen only after the menu has arrived, then finishes
                // the public-area screen so back does not return to login.
                startActivity(_intent);
                ((PublicAreaScreen) _screen).finish();
            }
        };
        WebRequestsContainer.getInstance().getMenuWebRequests().getMenu(_screen, _menuWebRequest, requestListener);
    }
    
    protected void createWebRequests()
    {
        final String webRequestContext = getWebRequestsContext();
        _loginWebRequest = new BaiWebRequest(webRequestContext, LOGIN_USER_WEB_REQUEST_ID);
        _loginWebRequest.setCheckBankOffline(false);
        // The menu request is built with its own id and an explicit set of flags, apart from the
        // login request.
        _menuWebRequest = new BaiWebRequest(webRequestContext, MENU_WEB_REQUEST_ID, true, false, false, false);
    }
    // *********************************************** Listener Method *********************************************************
    
    @Override
    public void onCompletePinInsert(String pin)
    {
        // The PIN is sent as the password, paired with the stored token.
        loginWithTokenAndPassword(pin);
    }
    
    /**
     * Left empty: a failed PIN entry takes no action here.
     */
    @Override
    public void onErrorPinInsert()
    {
    }
    
    @Override
    public void onBackPressedKey()
    {
        // The mode check comes first, so _pinPadLayout, which is null in the form mode, is never
        // read there. Back first hides a visible pin pad, and only a second press finishes the
        // screen.
        if (LOGIN_PIN.equals(_loginMode) && _pinPadLayout.getVisibility() == View.VISIBLE)
        {
            _pinPadLayout.setVisibility(View.GONE);
        }
        else
        {
            _screen.finish();
        }
    }

    @Override
    protected String getAnalyticsScreenName()
    {
        // The analytics screen name comes from a string resource.
        return getStringFrom(R.string.analytics_login_screen);
    }
}
