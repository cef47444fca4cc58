/*
 * Base for service screens (operations and simulations). It wraps the subclass layout in a shared
 * layout with an error panel, a loader and an account list, downloads the user's accounts into an
 * AccountListController, and handles the favourite, email-proof and SMS-proof dialogs and the
 * challenge round trip. onCreateView must run first, because it builds and binds the views that
 * onActivityCreated then uses to start the account request. A pending challenge arrives in
 * response headers through _challengeResponseValidator, survives recreation through Icepick and is
 * answered once ChallengeScreen returns to onActivityResult.
 */
package pt.inm.bai.ui.fragments.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import icepick.State;

import pt.inm.bai.R;
import pt.inm.bai.controller.AccountListController;
import pt.inm.bai.entities.favourites.Favorite;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.helpers.SendProofHelper;
import pt.inm.bai.http.validators.BaiResponseValidator;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.screens.ChallengeScreen;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.challenge.ChallengeQueryStringArgs;
import pt.inm.banka.webrequests.entities.requests.challenge.ChallengeRequestData;
import pt.inm.banka.webrequests.entities.responses.HeaderResponseData;
import pt.inm.banka.webrequests.entities.responses.account.balances.BalancesResponseData;
import pt.inm.banka.webrequests.entities.responses.account.balances.ListBalancesResponseData;
import pt.inm.banka.webrequests.entities.responses.challenge.AfterChallengeResponseData;
import pt.inm.banka.webrequests.entities.responses.challenge.ChallengeResponseData;
import pt.inm.banka.webrequests.entities.responses.favorites.CustomerFavouriteResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.utils.DLog;

/**
 * Base @BaseFragment for services (operations/simulations)
 *
 */
public abstract class ServiceBaseFragment extends AuthenticatedBaseFragment {

    /**
     * Static, so every subclass shares it. It is the first argument to every
     * FormatterHelper.dialogId call here, and onPositiveButtonClick matches dialogs by repeating
     * those same calls.
     */
    public static final String TAG = ServiceBaseFragment.class.getSimpleName();

    //IDS for web requests
    private static final int ACCOUNT_REQUEST_ID = -1;
    /**
     * Request ids are negative. onRequestRetry switches on them, and only ACCOUNT_REQUEST_ID is
     * re-run there.
     */
    private static final int FAVORITES_WEB_REQUEST_ID = -2;
    private static final int SEND_EMAIL_WEB_REQUEST_ID = -3;
    private static final int SEND_SMS_WEB_REQUEST_ID = -4;
    //IDS for dialogs
    protected static final int DIALOG_ID_FAVORITE_SUCCESS = -2;
    /**
     * Dialog ids reuse the request ids' numbers. They are only compared after
     * FormatterHelper.dialogId turns them into strings, never against a request id.
     */
    protected static final int EMAIL_DIALOG_ID = -3;
    protected static final int SMS_DIALOG_ID = -4;
    /**
     * Id of the dialog shown when ChallengeScreen reports that the challenge is not supported.
     */
    private static final int DIALOG_ID_CHALLENGE_NOT_SUPPORTED = 103;

    /**
     * Bundle key for the operation id. onPositiveButtonClick reads it with getLong for the
     * create-favourite dialog and with getString for the email and SMS dialogs, so a caller must
     * store the matching type for each dialog.
     */
    public static String OPERATION_ID_BUNDLE = ":OPERATION_ID_BUNDLE:";


    /**
     * The subclass's own content, placed at index 0 of the shared root. showFragmentRootView and
     * dismissFragmentRootView toggle only this part and leave the error panel and loader alone.
     */
    protected View _fragmentServiceBaseRootView;
    /**
     * Computed once at construction from Object.toString. Each fragment instance therefore passes
     * one fixed context string, through getWebRequestsContext, to every BaiWebRequest it creates.
     */
    private final String _webRequestsContext = toString();

    /**
     * Last header seen by _challengeResponseValidator. It stays null until a favourite or
     * challenge request has returned one.
     */
    protected HeaderResponseData _headerResponseData;
    @State
    ChallengeResponseData _challenge;

    /**
     * Latest account list from the server, or the list set by setFilteredAccountList. The
     * controller receives it only when it is created.
     */
    private ListBalancesResponseData _bankAccountListEntityResponse;
    /**
     * Null until a non-empty account list arrives. While it is null, touches go to the superclass
     * and getAccountResponseSelected returns null.
     */
    private AccountListController _accountListController;

    /**
     * Created by createWebRequest only on the account-download path of onActivityCreated.
     * executeGetAccounts hands it to getBalances, so createWebRequest must run before that call.
     */
    private BaiWebRequest _accountRequest;
    @Bind(R.id.account_recycler_view) RecyclerView _accountsRecyclerView;
    @Bind(R.id.account_recycler_view_black_view) View _blackView;
    @Bind(R.id.account_recycler_view_transparent_view) View _transparentView;

    @Nullable @Bind(R.id.account_balance_include_parent) ViewGroup _accountSelectorView;
    /**
     * Holds either the bound selector include or the view from getAccountToggleView. The account
     * controller uses it as its toggle, and onBackPressed clicks it to close the list.
     */
    private ViewGroup _accountToggleView;

    @Bind(R.id.service_base_fragment_error_layout) ViewGroup _errorLayout;
    @Bind(R.id.error_title) TextView _errorTitleLabel;
    @Bind(R.id.error_message) TextView _errorMessageLabel;
    @Bind(R.id.service_base_fragment_loader) View _loaderView;

    //WebRequest
    private BaiWebRequest _favoriteWebRequest;
    public static final String FAVOURITE_DATA_ARG = "ServiceBaseFragment:FavoriteData";

    // Dialog components
    protected EditText _dialogFavouritesEditText;
    /**
     * Set by onFindViewsAndAddListeners when the matching dialog is built, and read when that
     * dialog's positive button is clicked.
     */
    protected EditText _dialogSendEmailEditText;
    protected EditText _dialogSendSmsEditText;
    /**
     * Created lazily on the first positive click of the SMS or email dialog and reused afterwards.
     */
    private BaiWebRequest _sendSmsWebRequest;
    private BaiWebRequest _sendEmailWebRequest;

    /**
     * Indefinite snackbar shown when the account controller reports an error. dismissSnack closes
     * it, including from onDestroyView.
     */
    private Snackbar _snackbar;

    // Create favorite dialog id
    protected static int DIALOG_CREATE_FAVORITES_ID = -1;
    /**
     * Set when the server returns no accounts. Icepick saves it, so needShowAccountsButListIsEmpty
     * still sees it after the fragment is recreated.
     */
    @State public boolean _accountListIsEmpty;
    /**
     * Request code for ChallengeScreen. onActivityResult only acts on results that carry it.
     */
    public static final int REQUEST_CODE_CHALLENGE = 104;

    /**
     * Used by the favourite and challenge requests. Each response header is stored and its
     * challenge copied into _challenge, which tryShowChallengeScreen and onActivityResult then
     * read.
     */
    protected BaiResponseValidator _challengeResponseValidator = new BaiResponseValidator() {
        @Override
        protected void onHeaderReceivedData(HeaderResponseData headerResponseData) {
            _headerResponseData = headerResponseData;
            _challenge = _headerResponseData.getChallenge();
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);


        //WebRequests
        _favoriteWebRequest = new BaiWebRequest(getWebRequestsContext(), FAVORITES_WEB_REQUEST_ID);

        // There are three outcomes. If accounts are needed and a toggle view exists, the request
        // is created and started and the list is hidden after layout. If accounts are needed but
        // there is no toggle view, only the list is hidden. If accounts are not needed, the list
        // and toggle are hidden only when a stack level is set.
        if(needDownloadAccounts()) {
            // The bound selector include wins; getAccountToggleView is asked only when the layout
            // has none.
            _accountToggleView = _accountSelectorView == null ? getAccountToggleView() : _accountSelectorView;
            if (_accountToggleView != null) { //if has views
                createWebRequest();
                executeGetAccounts();
                getAccountsRecyclerViewHeightAndHide();

            } else {
                _accountsRecyclerView.setVisibility(View.GONE);
            }
        } else { //dont need download accounts but in the simulation stack level need to hide accounts top bar
            // Without a stack level, the account views keep the visibility their layout gives
            // them.
            if(getStackLevel() != null) {
                _accountsRecyclerView.setVisibility(View.GONE);
                _accountToggleView = _accountSelectorView == null ? getAccountToggleView() : _accountSelectorView;
                if (_accountToggleView != null) { //if has views
                    _accountToggleView.setVisibility(View.GONE); //then do not show it in simulation flow
                }
            }
        }

    }


    /**
     * If have account toggle view
     * then get its height and add to the top margin of the error layout
     */
    private void tryAddMarginToErrorLayout() {
        // Both views must exist because the margin is measured from _accountSelectorView. A toggle
        // view supplied only by getAccountToggleView gets no margin.
        if(_accountToggleView != null && _accountSelectorView != null) {
            // The listener is never removed, so the margin follows later height changes of the
            // selector.
            _accountSelectorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override public void onGlobalLayout() {
                    if (_accountSelectorView != null) {
                        // Get height

                        int height = _accountSelectorView.getHeight() + getFilterViewHeight();

                        // Create a layout param object
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)_errorLayout.getLayoutParams();

                        // Apply margin (only on a change: setting the layout params requests
                        // another layout pass, which calls this listener again)
                        if (lp.topMargin == height)
                            return;
                        // Example: a 120 px selector plus a 40 px filter height gives a top margin
                        // of 160. The next layout pass finds 160 already set and returns early.
                        lp.topMargin = height;

                        // Set the layout param object to the view
                        _errorLayout.setLayoutParams(lp);
                    }
                }
            });
        }
    }

    /**
     * Override to add an extra height, in pixels, to the error layout top margin
     * @return the extra height, 0 by default
     */
    protected int getFilterViewHeight(){
        return 0;
    }


    /**
     * Creates account web request
     */
    private void createWebRequest() {
        // Its id, ACCOUNT_REQUEST_ID, is how onRequestRetry recognises this request and re-runs
        // executeGetAccounts.
        _accountRequest = new BaiWebRequest(getWebRequestsContext(), ACCOUNT_REQUEST_ID, true, true);
    }


    /**
     * @return account selected.
     */
    protected
    @Nullable
    BalancesResponseData getAccountResponseSelected() {
        // The controller exists only after a non-empty account list has arrived. Before that, this
        // logs and returns null.
        if (_accountListController != null) {
            return _accountListController.getAccountResponseSelected();
        } else {
            DLog.e(TAG, "AccountListController is null!");
            return null;
        }
    }

    /**
     * @return account list controller
     */
    protected AccountListController getAccountAccountListController() {
        return _accountListController;
    }

    /**
     * account list controller
     */
    protected void getAccountListController(){}

    /**
     * account selected
     */
    protected void onAccountSelected(BalancesResponseData accountResponse){

    }

    @Override
    protected void hideHandleErrorLayout() {
        // _errorLayout stays null until onCreateView has bound the views.
        if (_errorLayout != null )
            _errorLayout.setVisibility(View.GONE);
    }

    /**
     * Base implementation does nothing
     */
    protected void userHaveNoAccount(){

    }

    /**
     * Base implementation does nothing
     */
    protected void onAccountsReceived(ListBalancesResponseData accountsResponse){

    }

    /**
     * Replaces the stored account list
     */
    protected void setFilteredAccountList(@NonNull ListBalancesResponseData newAccountList){
        // Only the stored reference changes. An AccountListController that already exists keeps
        // the list it was given, and the next successful executeGetAccounts replaces this value
        // again.
        this._bankAccountListEntityResponse = newAccountList;
    }

    protected Favorite getOperationFavorite(){
        return null;
    }


    /******************************************************************
     *******************  Account Web Request ******************
     *
     */

    public void executeGetAccounts() {

        RequestManager.RequestListener<ListBalancesResponseData> requestListener = new RequestManager.RequestListener<ListBalancesResponseData>() {
            @Override
            public void onRequestSuccess(ListBalancesResponseData bankAccountListEntityResponse) {

                // An empty balance list takes this branch and leaves _accountListController null;
                // any other size builds the controller.
                if (bankAccountListEntityResponse.getBalanceList().size() == 0) { //if user doesn't have an atributed account

                    // Dialog id 1 under TAG. No branch of onPositiveButtonClick matches it, so its
                    // button only closes the dialog as far as this class is concerned.
                    _screen.showConfirmationDialog(getString(R.string.no_user_list_account_alert), 0, getString(R.string.ok),
                            FormatterHelper.dialogId(TAG, 1), null, getString(R.string.info_alert), 0);

                    // The toggle view must contain account_balance_include_account_selected, which
                    // is where the no-account message is written.
                    TextView tv = (TextView) _accountToggleView.findViewById(R.id.account_balance_include_account_selected);
                    tv.setText(R.string.no_user_list_account_msg);

                    userHaveNoAccount();
                    _accountListIsEmpty = true;

                } else {

                    // Registered only on this branch, so with no accounts the error panel keeps
                    // its layout margin.
                    tryAddMarginToErrorLayout();
                    _bankAccountListEntityResponse = bankAccountListEntityResponse;
                    // This hook runs before the new controller is assigned.
                    // getAccountAccountListController therefore still returns the previous
                    // controller here, or null on the first load.
                    onAccountsReceived(_bankAccountListEntityResponse);

                    // needShowAmount() is read once, at construction. The listener forwards
                    // selections to onAccountSelected and account errors to the snackbar built
                    // below.
                    _accountListController = new AccountListController(_screen, _accountToggleView, _accountsRecyclerView,
                            _blackView, _transparentView, needShowAmount(), _bankAccountListEntityResponse, new AccountListController.AccountListener() {
                        @Override public void onAccountSelected(BalancesResponseData account) {
                            ServiceBaseFragment.this.onAccountSelected(account);
                        }

                        @Override public void snackBarErrorAccount() {
                            // The snackbar is attached to _rootView and is indefinite, so it stays
                            // until its close action or dismissSnack.
                            _snackbar = Snackbar.make(_rootView, R.string.account_error_code, Snackbar.LENGTH_INDEFINITE);
                            _snackbar.setAction(R.string.close, new View.OnClickListener() {
                                @Override public void onClick(View view) {
                                    _snackbar.dismiss();

                                }
                            }).setActionTextColor(ContextCompat.getColor(_screen, R.color.solid_black));

                            View sbView = _snackbar.getView();
                            sbView.setBackgroundColor(ContextCompat.getColor(_screen, R.color.signature_yellow));
                            TextView textMsg = (TextView) sbView.findViewById(R.id.snackbar_text);
                            textMsg.setTextColor(ContextCompat.getColor(_screen, R.color.colorAccent));

                            _snackbar.show();

                        }
                    });

                    // Called after the controller is assigned, so an override can fetch it through
                    // getAccountAccountListController.
                    getAccountListController();
                }
            }

            };

        // Only success is handled here. When the request is retried, onRequestRetry matches
        // ACCOUNT_REQUEST_ID and calls this method again.
        WebRequestsContainer.getInstance().getAccountWebRequests().
                getBalances(_screen, _accountRequest, requestListener);
    }

                /**
                 * Whether the accounts are needed while the account list is empty
                 */
                protected boolean needShowAccountsButListIsEmpty() {
                    // True only when this fragment downloads accounts and the last response was
                    // empty.
                    return needDownloadAccounts() && _accountListIsEmpty;
                }

                /**
                 * Get Accounts Toogle View
                 */
                protected
                @Nullable
                ViewGroup getAccountToggleView() {
                    return null;
                }

                /**
                 * Controls amount visibility
                 */
                public boolean needShowAmount() {
                    return true;
                }

                @Override
                public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                    // A subclass either returns a ready view from createRootView or returns null
                    // to have getLayoutResourceId inflated instead.
                    View implementationRootView = createRootView(inflater, container, savedInstanceState);

                    ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.service_base_fragment, container, false);


                    if (implementationRootView == null) {
                        // Inflated against rootView without attaching, so the layout's root gets
                        // layout params of rootView's type before addView.
                        implementationRootView = inflater.inflate(getLayoutResourceId(), rootView, false);
                    }

                    _fragmentServiceBaseRootView = implementationRootView;
                    // Index 0 puts the subclass content first. The shared error panel, loader and
                    // account views come later and draw over it in default child order.
                    rootView.addView(implementationRootView, 0);

                    // Binding runs on the combined tree, so ids from both the base layout and the
                    // subclass layout resolve. A missing required id makes binding throw.
                    ButterKnife.bind(this, rootView);
                    this._rootView = rootView;
                    return rootView;
                }

                protected View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                    return null;
                }

                private void getAccountsRecyclerViewHeightAndHide() {
                    _accountsRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // Hides the list and its two overlays after the first layout
                                    // pass, then removes itself so that later passes leave them to
                                    // the controller.
                                    _accountsRecyclerView.setVisibility(View.GONE);
                                    _transparentView.setVisibility(View.GONE);
                                    _blackView.setVisibility(View.GONE);
                                    _accountsRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                }
                            });
                }

                /**
                 * Adds account selector
                 *
                 * @param accountSelectorView to set selector
                 * @param showCurrency        if true show currency
                 */
                protected AccountListController addAccountsSelector(ViewGroup accountSelectorView, boolean showCurrency,
                                                                    ListBalancesResponseData listAccountsResponseData, AccountListController.AccountListener accountListener) {



                    // Inflated with no parent, so its own root layout params are not applied.
                    // addView then appends it after the existing children of _rootView.
                    View accountRecyclerViewParent = _screen.getLayoutInflater().
                            inflate(R.layout.account_recycler_view, null);

                    RecyclerView recyclerView = (RecyclerView) accountRecyclerViewParent.
                            findViewById(R.id.account_recycler_view);

                    View transparentView = accountRecyclerViewParent.
                            findViewById(R.id.account_recycler_view_transparent_view);

                    View blackView = accountRecyclerViewParent.
                            findViewById(R.id.account_recycler_view_black_view);

                    addView(accountRecyclerViewParent);

                    // The controller is returned, not stored in _accountListController, so
                    // dispatchTouchEvent and getAccountResponseSelected do not see it.
                    AccountListController accountListController = new AccountListController(_screen, accountSelectorView, recyclerView, blackView, transparentView,
                            showCurrency, listAccountsResponseData, accountListener);

                    return accountListController;
                }

                @Override
                public boolean dispatchTouchEvent(MotionEvent ev) {
                    // Once a controller exists, it takes over touch dispatch entirely and the
                    // superclass is not called.
                    return _accountListController != null ? _accountListController.dispatchTouchEvent(ev) : super.dispatchTouchEvent(ev);
                }


                /**
                 * Adds root view in base layout that proxies for service fragment
                 *
                 * @param v the view to add
                 */
                protected void addView(View v) {
                    // Needs _rootView, which onCreateView sets, so this can only be called after
                    // the view is created.
                    _rootView.addView(v);
                }

                @OnClick(R.id.error_try_again)
                public void onTryAgainButtonClicked() {
                    // The panel is hidden first so that the retry started by onRetryButtonClicked
                    // can show it again on a new failure.
                    _errorLayout.setVisibility(View.GONE);
                    onRetryButtonClicked();
                }

                @Override
                public void showInternetConnectionError() {
                    super.showInternetConnectionError();
                    // Shows the panel with a fixed title and message; the icon goes in the top
                    // drawable slot, above the title.
                    _errorLayout.setVisibility(View.VISIBLE);
                    _errorTitleLabel.setText(getStringFrom(R.string.failed_connection));
                    _errorTitleLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.internet_connection_error_icon, 0, 0);
                    _errorMessageLabel.setText(getStringFrom(R.string.check_your_internet_connection));
                }

                @Override
                public void showServiceError(String errorMsg) {
                    super.showServiceError(errorMsg);
                    _errorLayout.setVisibility(View.VISIBLE);
                    // The server message becomes the title and the message line is cleared, so
                    // text left from an earlier connection error does not remain.
                    _errorTitleLabel.setText(errorMsg);
                    _errorTitleLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.warning_icon, 0, 0);
                    _errorMessageLabel.setText("");
                }

                @Override
                protected void showLoader() {
                    // _loaderView is null before binding, so early calls are ignored.
                    if (_loaderView != null)
                        _loaderView.setVisibility(View.VISIBLE);
                }

                @Override
                protected void dismissLoader() {
                    if (_loaderView != null)
                        _loaderView.setVisibility(View.GONE);
                }

                @Override
                protected String getWebRequestsContext() {
                    return _webRequestsContext;
                }

                @Override
                protected void onRequestRetry(BaiWebRequest webRequest) {
                    // Only the account request is re-run; other request ids fall through
                    // untouched.
                    switch (webRequest.getId()) {
                        case ACCOUNT_REQUEST_ID:
                            executeGetAccounts();
                            break;
                    }
                }

                @Override
                protected void showFragmentRootView() {
                    if (_fragmentServiceBaseRootView != null)
                        _fragmentServiceBaseRootView.setVisibility(View.VISIBLE);
                }

                @Override
                protected void dismissFragmentRootView() {
                    if (_fragmentServiceBaseRootView != null)
                        _fragmentServiceBaseRootView.setVisibility(View.GONE);
                }

                @Override
                public boolean onBackPressed() {
                    boolean cancelBack = false;

                    // With the account list open, back closes it by clicking the toggle and is
                    // consumed. Only otherwise does the superclass decide. The toggle view is
                    // assumed to be set whenever the list is visible.
                    if (_accountsRecyclerView != null && _accountsRecyclerView.getVisibility() == View.VISIBLE) {
                        _accountToggleView.performClick();
                        cancelBack = true;
                    }

                    if (!cancelBack)
                        cancelBack = super.onBackPressed();

                    return cancelBack;
                }

                protected HeaderResponseData getHeaderResponseData() {
                    return _headerResponseData;
                }

                protected boolean needDownloadAccounts() {
                    return true;
                }


                protected BalancesResponseData getAccountResponseDataById(String id){
                    // These two methods dereference the controller directly, so they need a
                    // non-empty account list to have arrived first.
                    return _accountListController.getAccountResponseDataById(id);
                }

                protected void fillLabelAccount(BalancesResponseData accountResponseData) {
                    _accountListController.fillLabelAccount(accountResponseData);
                }

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Only REQUEST_CODE_CHALLENGE is handled. RESULT_OK answers the stored
                    // challenge with the "challengeText" extra, NOT_SUPPORTED_CHALLENGE shows an
                    // error dialog, and any other result code does nothing.
                    switch (requestCode) {
                        case REQUEST_CODE_CHALLENGE:
                            if (resultCode == Activity.RESULT_OK) {
                                String challengeResponse = data.getStringExtra("challengeText");
                                // Without a stored challenge there is nothing to answer, so the
                                // result is dropped.
                                if(_challenge!=null){
                                    onChallengeResponse(_challenge, challengeResponse);
                                }
                            } else if (resultCode == ChallengeScreen.NOT_SUPPORTED_CHALLENGE) { // challenge not supported
                                _screen.showConfirmationDialog(getStringFrom(R.string.challenge_not_supported),
                                        getStringFrom(R.string.ok), "", FormatterHelper.dialogId(TAG, DIALOG_ID_CHALLENGE_NOT_SUPPORTED),
                                        getStringFrom(R.string.severs_error));
                            }
                            break;
                    }
                }

                protected void onChallengeResponse(ChallengeResponseData challengeResponseData, String challengeResponse) {
                    // A challenge without an id is not sent.
                    Long id = challengeResponseData.getId();
                    if(id!=null){
                        ChallengeRequestData requestData =  new ChallengeRequestData(challengeResponse,id);
                        RequestManager.RequestListener<AfterChallengeResponseData> listener = new RequestManager.RequestListener<AfterChallengeResponseData>() {
                            @Override public void onRequestSuccess(AfterChallengeResponseData response) {
                                _screen.showConfirmationDialog(getStringFrom(R.string.favourites_sucess), 14, getStringFrom(R.string.ok), FormatterHelper.dialogId(TAG, DIALOG_ID_FAVORITE_SUCCESS), null, getStringFrom(R.string.favorite), 0, true);
                            }
                        };
                        // The same validator handles this response, so a new challenge in its
                        // header replaces _challenge.
                        WebRequestsContainer.getInstance().getChallengesWebRequests().challenge(_screen, _favoriteWebRequest,requestData,listener,AfterChallengeResponseData.class,_challengeResponseValidator);
                    }
                }

                /**
                 * Tries to show challenge screen if {@code _challenge} is not null
                 *
                 * @return true if challenge screen is shown or false if not
                 */
                protected boolean tryShowChallengeScreen() {
                    boolean isShown = false;

                    // Returns true after starting ChallengeScreen; the answer then comes back
                    // through onActivityResult.
                    if (_challenge != null) {
                        startChallenge(_challenge);
                        isShown = true;
                    }

                    return isShown;
                }

                protected void startChallenge(ChallengeResponseData challenge) {
                    Intent challengeScreenIntent = new Intent(_screen, ChallengeScreen.class);
                    // The challenge travels under this extra key, and the result returns to
                    // onActivityResult with REQUEST_CODE_CHALLENGE.
                    challengeScreenIntent.putExtra("::argChallenge::", challenge);
                    startActivityForResult(challengeScreenIntent, REQUEST_CODE_CHALLENGE);
                }

                protected void executeCreateFavoriteRequest(ChallengeQueryStringArgs challengeQueryStringArgs, Long operationId) {
                    // A null operation id is only logged and no request is sent.
                    if(operationId==null){
                        DLog.e(_tag, "error operationId is null");

                    }else{
                        Integer orderNumber = getResources().getInteger(R.integer.favourite_order_number);
                        // The favourite name comes from _dialogFavouritesEditText, which must have
                        // been set when the create-favourite dialog was built.
                        WebRequestsContainer.getInstance().getFavoritesWebRequests().createFavourite(_screen, _favoriteWebRequest,operationId, orderNumber, _dialogFavouritesEditText.getText().toString(), new RequestManager.RequestListener<CustomerFavouriteResponseData>() {
                            @Override public void onRequestSuccess(CustomerFavouriteResponseData customerFavoriteResponse) {
                                // If the header carried a challenge, ChallengeScreen opens and the
                                // success dialog appears only after onChallengeResponse succeeds.
                                // Otherwise the success dialog shows at once.
                                if(!tryShowChallengeScreen()){
                                    _screen.showConfirmationDialog(getStringFrom(R.string.favourites_sucess), 14, getStringFrom(R.string.ok), FormatterHelper.dialogId(TAG, DIALOG_CREATE_FAVORITES_ID), null, getStringFrom(R.string.favorite), 0, true);
                                }
                            }
                        }, challengeQueryStringArgs, _challengeResponseValidator);
                    }
                }

                @Override
                public void onFindViewsAndAddListeners(String id, View rootView, Bundle bundle) {
                    super.onFindViewsAndAddListeners(id, rootView, bundle);
                    // Each branch compares the dialog id string with FormatterHelper.dialogId for
                    // one known dialog, and keeps that dialog's input field for the
                    // positive-button handler.
                    if (id.equals(FormatterHelper.dialogId(TAG, DIALOG_CREATE_FAVORITES_ID))) {
                        // Create favourite dialog
                        _dialogFavouritesEditText = (EditText) rootView.findViewById(R.id.dialog_operation_add_to_favourites_input);
                    } else if (id.equals(FormatterHelper.dialogId(TAG, EMAIL_DIALOG_ID))) {

                        _dialogSendEmailEditText = (EditText) rootView.findViewById(R.id.dialog_operation_add_to_email_email_input);
                    } else if (id.equals(FormatterHelper.dialogId(TAG, SMS_DIALOG_ID))) {

                        _dialogSendSmsEditText = (EditText) rootView.findViewById(R.id.dialog_operation_send_sms_phone_number_input);
                    }
                }

                @Override
                public void onPositiveButtonClick(String id, Bundle bundle) {
                    super.onPositiveButtonClick(id, bundle);

                    if (id.equals(FormatterHelper.dialogId(TAG, DIALOG_CREATE_FAVORITES_ID))) {
                        // Bundle.getLong returns 0 when the key is missing, so the boxed id passed
                        // on is never null from here.
                        Long operationId = bundle.getLong(OPERATION_ID_BUNDLE);
                        // The first attempt carries no challenge arguments; a challenge the server
                        // demands is handled after the response.
                        executeCreateFavoriteRequest(null, operationId);

                    } else if (id.equals(FormatterHelper.dialogId(TAG, EMAIL_DIALOG_ID))) {

                        // Created on first use and reused for later sends.
                        if(_sendEmailWebRequest==null){
                            _sendEmailWebRequest = new BaiWebRequest(getWebRequestsContext(), SEND_EMAIL_WEB_REQUEST_ID, true);
                        }

                        // Read as a String here, unlike the favourite branch.
                        String operationId = bundle.getString(OPERATION_ID_BUNDLE);
                        String email = _dialogSendEmailEditText.getText().toString();
                        SendProofHelper.executeSendEmailRequest(_screen, email, _sendEmailWebRequest, operationId);


                    } else if (id.equals(FormatterHelper.dialogId(TAG, SMS_DIALOG_ID))) {

                        // Created on first use and reused for later sends.
                        if(_sendSmsWebRequest==null){
                            _sendSmsWebRequest = new BaiWebRequest(getWebRequestsContext(), SEND_SMS_WEB_REQUEST_ID, true);
                        }

                        String operationId = bundle.getString(OPERATION_ID_BUNDLE);
                        String phoneNumber = _dialogSendSmsEditText.getText().toString();
                        SendProofHelper.executeSendSmsRequest(_screen, phoneNumber, _sendSmsWebRequest, operationId);
                    }
                }


                /**
                 * Always returns this base class's TAG, whatever the subclass.
                 */
                public String getTagServiceBaseFragment() {
                    return TAG;
                }

                @Override
                public void onDestroyView() {
                    // Dismissed before the view is torn down, since the indefinite snackbar is
                    // attached to _rootView.
                    dismissSnack();
                    super.onDestroyView();
                }

                public void dismissSnack(){
                    if(_snackbar!=null) {
                        _snackbar.dismiss();
                    }
                }

            }
