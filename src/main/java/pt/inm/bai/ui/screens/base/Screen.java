/*
 * Base activity for screens: the final onCreate runs a fixed sequence that restores saved state,
 * wraps the subclass layout inside a shared layout with a loader view, calls the subclass hooks
 * and registers two local broadcast receivers. Dialogs requested while the activity is in the
 * background are not shown but kept as DialogSavedData, which is written to the instance state and
 * turned into a real dialog in onResume. A static count of started screens lets onDestroy stop the
 * application's session timer once no screen is started. Alert clicks whose ids are known server
 * error codes send the user to login or clear the remember-me token.
 */
package pt.inm.bai.ui.screens.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.Tracker;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import icepick.Icepick;
import icepick.State;

import java.util.HashMap;

import pt.inm.bai.R;
import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.entities.DialogSavedData;
import pt.inm.bai.helpers.AnalyticsHelper;
import pt.inm.bai.helpers.NavigationHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.interfaces.BaiDialogListener;
import pt.inm.bai.ui.dialogs.BaiDialogFragment;
import pt.inm.bai.ui.dialogs.CalendarDialogFragment;
import pt.inm.inmhockeykit.android.HockeyKit;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;
import pt.inm.webrequests.utils.DLog;

/**
 * Implements the dialog, request-error and calendar listener interfaces with logging or empty
 * defaults, so subclasses override only the callbacks they need.
 */
public abstract class Screen extends AppCompatActivity implements
        BaiDialogListener,
        RequestManager.HandleRequestError,
        CalendarDialogFragment.CalendarDialogFragmentListener {
    //============================================================================================
    // CONSTANTS
    //============================================================================================
    public static final String DIALOG_SESSION_EXPIRED = "DialogSessionExpired";

    //============================================================================================
    // LISTENERS
    //============================================================================================
    public interface IKeyListener {
        /**
         * Called instead of the default back handling whenever a listener has been set through
         * listKeyPressed.
         */
        void onBackPressedKey();
    }

    //============================================================================================
    // VARIABLES
    //============================================================================================
    protected final String _tag;
    /**
     * Taken from the application singleton in the constructor; it receives this screen's resume
     * and stop notifications along with the canStartBackgroundTimer answer.
     */
    private final BaiApplication _baiApplication;
    /**
     * Shared by all Screen instances: incremented in onStart and decremented in onStop, so it
     * counts screens currently started, not screens created.
     */
    private static int screensAlive = 0;

    /**
     * Latest dialog fragment shown or restored; the setPositiveBtn* helpers act on it, so they
     * need a dialog to have been shown first.
     */
    protected BaiDialogFragment _dialogFragment;
    /**
     * Pending dialog captured while in the background; written to the state Bundle by the Icepick
     * injector so it survives activity recreation, and cleared once restoreDialog shows it.
     */
    @State DialogSavedData _dialogSavedData;
    private IKeyListener _keyListener;
    private FinishBroadcastReceiver _finishBroadcastReceiver;
    private SessionExpiredBroadCast _sessionExpiredBroadCast;
    /**
     * Static, so it is built by the first screen's onCreate and reused by every later screen.
     */
    private static HashMap<String, String> _errorCodesMap;


    /**
     * Layout resource returned by doGetLayoutRsc and inflated into _rootLayout.
     */
    protected int _layoutRsc;
    /**
     * True from onSaveInstanceState or onStop until the next onResume; while true, the show*Dialog
     * methods store a DialogSavedData instead of showing a fragment, because a fragment
     * transaction committed after state saving throws IllegalStateException.
     */
    protected boolean _isInBackground;
    protected Tracker _tracker;

    /**
     * Assigned with findViewById in onCreate and then bound again by ButterKnife to the same
     * views.
     */
    @Bind(R.id.screen_root_layout) ViewGroup _rootLayout;
    @Bind(R.id.screen_loader) View _loaderView;

    //============================================================================================
    // INNER CLASSES
    //============================================================================================
    class SessionExpiredBroadCast extends BroadcastReceiver {
        /**
         * Triggered by the ::SESSION_EXPIRED:: local broadcast; each registered screen either
         * shows the alert or, if in the background, queues it for onResume.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            DLog.d(_tag, "SESSION EXPIRED FROM TIMER! BROADCAST RECEIVED!");
            showSessionExpiredDialog();
        }
    }

    private class FinishBroadcastReceiver extends BroadcastReceiver {
        /**
         * Registered for each screen from its onCreate until its onDestroy.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    //============================================================================================
    // CONSTRUCTORS
    //============================================================================================
    public Screen() {
        // Uses the runtime subclass name, so log tags identify the concrete screen.
        _tag = getClass().getSimpleName();
        // The application instance must already exist when an activity is constructed.
        _baiApplication = BaiApplication.getInstance();
    }

    //============================================================================================
    // ACTIVITY OVERRIDE METHODS
    //============================================================================================
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores _dialogSavedData first so onResume can show a dialog that was pending when
        // state was saved; a null Bundle on first launch leaves it null.
        Icepick.restoreInstanceState(this, savedInstanceState);//Icepick lib
        DLog.d(_tag, "onCreate savedInstanceState = " + savedInstanceState);

        _tracker =  BaiApplication.getInstance().getDefaultTracker();

        if(_errorCodesMap == null){
            populateErrorCodesMap();
        }

        // Read before inflation and before onInitialization, so a subclass can't base its layout
        // choice on state set in onInitialization.
        _layoutRsc = doGetLayoutRsc();

        //Base screen layout; the subclass layout is inflated into its root layout:
        setContentView(R.layout.screen);

        // Assigned by hand because the subclass layout has to be inflated into _rootLayout before
        // ButterKnife binds.
        _rootLayout = (ViewGroup) findViewById(R.id.screen_root_layout);
        _loaderView = findViewById(R.id.screen_loader);

        // Inflating with the parent but attachToRoot false gives the content the root's layout
        // params; index 0 places it ahead of any children the base layout already put in the root,
        // so those are drawn over it.
        View contentView = LayoutInflater.from(this).inflate(_layoutRsc, _rootLayout, false);
        _rootLayout.addView(contentView, 0);

        // Binds the @Bind fields for the concrete class against the combined hierarchy; it must
        // come after addView so the subclass views exist.
        ButterKnife.bind(this, _rootLayout);
        // Subclass setup runs after views are bound but before the receivers are registered and
        // before onStart and onResume.
        onInitialization(savedInstanceState);

        registerBroadcastReceivers();

        // Called at the end of each onCreate, after the receivers are registered.
        checkForUpdates();
    }

    /**
     * Keys and values are identical; only membership is used. Each key must match the server's
     * error code and onAlertButtonClick() exactly.
     */
    protected void populateErrorCodesMap(){
        // Replaces any earlier map; an override must still assign _errorCodesMap, otherwise
        // isCodeSpecificServerCode has no map to look in.
        _errorCodesMap = new HashMap<String, String>();

        _errorCodesMap.put("invalid_remember_me_token", "invalid_remember_me_token");
        _errorCodesMap.put("remember_me_token_max_tries_reached", "remember_me_token_max_tries_reached");
        _errorCodesMap.put(DIALOG_SESSION_EXPIRED, DIALOG_SESSION_EXPIRED);
        _errorCodesMap.put("invalid_token_for_channel", "invalid_token_for_channel");
        _errorCodesMap.put("token_not_found", "token_not_found");
        _errorCodesMap.put("expired_token", "expired_token");
        _errorCodesMap.put("max_tries_invalid_password", "max_tries_invalid_password");
    }

    /**
     * Layout inflated into the shared root; called once per onCreate.
     */
    protected abstract int doGetLayoutRsc();

    /**
     * Hook for subclass setup; savedInstanceState is null on a fresh start.
     */
    protected abstract void onInitialization(Bundle savedInstanceState);

    /**
     * True only when respCode is a key in the error-code map: "expired_token" gives true, while
     * null or an unlisted code gives false. Needs the map built by an earlier onCreate.
     */
    public boolean isCodeSpecificServerCode(String respCode) {

        boolean isSpecific = false;
        if(respCode != null){
            respCode = _errorCodesMap.get(respCode);
            if(respCode != null){
                isSpecific = true;
            }
        }

        return isSpecific;
    }


    private void checkForUpdates() {
        // Only the plain "store" flavour leaves updates to the store; the others ask HockeyKit.
        boolean buildForStore = "prd-store".equals("store");

        if(!buildForStore) {
            // HockeyKit
            HockeyKit.checkForUpdate(this, R.mipmap.ic_launcher);
        }
    }

    //Registered on onCreate(), unregister on onDestroy()
    private void registerBroadcastReceivers(){
        // Both receivers use the local broadcast manager, so only intents sent through it inside
        // this app reach them, and the action strings must match the senders exactly.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        _finishBroadcastReceiver = new FinishBroadcastReceiver();
        localBroadcastManager.registerReceiver(_finishBroadcastReceiver, new IntentFilter("::FINISH_SCREENS::"));

        _sessionExpiredBroadCast = new SessionExpiredBroadCast();
        localBroadcastManager.registerReceiver(_sessionExpiredBroadCast, new IntentFilter("::SESSION_EXPIRED::"));
    }

    private void unregisterBroadcastReceivers(){
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Must unregister the same instances registered in onCreate, so these fields are not
        // reassigned in between.
        localBroadcastManager.unregisterReceiver(_finishBroadcastReceiver);
        localBroadcastManager.unregisterReceiver(_sessionExpiredBroadCast);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        DLog.d(_tag, "onSaveInstanceState() Bundle = " + outState);
        super.onSaveInstanceState(outState);
        // Writes _dialogSavedData after the framework's own state; _isInBackground is set here as
        // well as in onStop because state saving can happen before onStop, and from then on
        // showing a fragment would throw.
        Icepick.saveInstanceState(this, outState);
        _isInBackground = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DLog.d(_tag, "onNewIntent()");
    }

    //=====================================================
    // CUSTOM BACK BUTTON HANDLER:
    //=====================================================
    @Override
    public void onBackPressed() {
        if(_keyListener != null){//If this is true, screen (activity) sub class is handling what will happen on back pressed event:
            _keyListener.onBackPressedKey();
        } else {
            // Default handling applies only when no listener is set; passing null to
            // listKeyPressed brings it back.
            super.onBackPressed();
            DLog.d(_tag, "onBackPressed()");
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        DLog.d(_tag, "onStart()");

        // When moving between screens the next screen's onStart runs before the previous screen's
        // onStop, so the count stays above zero during the transition.
        Screen.screensAlive++;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DLog.d(_tag, "onRestart()");
    }

    @Override
    protected void onResume() {
        DLog.d(_tag, "onResume()");
        super.onResume();

        // Cleared before restoreDialog, so dialogs requested from now on are shown directly.
        _isInBackground = false;

        if(_dialogSavedData != null){//All the data from the dialog is stored and can be restored:
            restoreDialog();
        }

        // Passes this screen and its canStartBackgroundTimer answer to the application on every
        // resume.
        _baiApplication.setCanStartTimer(true);
        _baiApplication.onActivityResume(this, canStartBackgroundTimer());
        // Sent on every resume, including returns from other screens.
        AnalyticsHelper.trySendScreenNameToAnalytics(getAnalyticsScreenName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        DLog.d(_tag, "onPause()");
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Set again here for the case where onSaveInstanceState was not called before stopping.
        _isInBackground = true;
        DLog.d(_tag, "onStop()");
        _baiApplication.onActivityStop(this, canStartBackgroundTimer());

        if(Screen.screensAlive > 0){//Safety check...
            // The guard keeps the counter from going negative if onStop runs without a matching
            // onStart.
            Screen.screensAlive--;
        }
    }

    /**
     * Subclass answer passed to the application on both resume and stop.
     */
    protected abstract boolean canStartBackgroundTimer();

    /**
     * Name sent to analytics on each onResume.
     */
    protected abstract String getAnalyticsScreenName();

    @Override
    protected void onDestroy() {
        DLog.d(_tag, "onDestroy()");

        // Unregistering first means a finish or session-expired broadcast sent during teardown no
        // longer reaches this screen.
        unregisterBroadcastReceivers();

        // onStop has already decremented the counter, so 0 here means no screen is started, for
        // example the last screen being destroyed while the app is in the background; a screen
        // destroyed while another one is started leaves the timer running.
        if(Screen.screensAlive == 0){
            BaiApplication.getInstance().deactivateSessionTimer();
        }

        super.onDestroy();

    }

    //============================================================================================
    // CLICK LISTENERS
    //============================================================================================
    @Override
    public void onNegativeButtonClick(String id, Bundle extras) {
        DLog.d(_tag, "onNegativeButtonClick() id = " + id + " extras = " + extras);
    }

    @Override
    public void onPositiveButtonClick(String id, Bundle extras) {
        //Override this method in concrete implementation classes:
        DLog.d(_tag, "onPositiveButtonClick() id = " + id + " extras = " + extras);
    }

    @Override
    public void onAlertButtonClick(String id, Bundle extras) {
        DLog.d(_tag, "onAlertButtonClick() id = " + id + " extras = " + extras);

        // The ids here mirror the error-code map keys, so an alert shown with a server code as its
        // id routes by that code: "expired_token" opens the login screen and
        // "invalid_remember_me_token" clears the remember-me token. Any other id only logs, and a
        // subclass override must call super to keep this routing.
        if(id != null){
            // These ids must match the dialog ids used when the alerts were shown.
            if (id.equals("invalid_remember_me_token") ||
                    (id.equals("remember_me_token_max_tries_reached"))) {
                NavigationHelper.leaveAndClearRememberMeToken(this);
            }
            else if (id.equals(DIALOG_SESSION_EXPIRED) ||
                    (id.equals("invalid_token_for_channel")) ||
                    (id.equals("token_not_found")) ||
                    (id.equals("expired_token")) ||
                    (id.equals("max_tries_invalid_password"))) {
                NavigationHelper.goToLoginScreen(this);
            }
        }
    }

    //============================================================================================
    // UI CALLBACKS
    //============================================================================================
    public void showLoader(BaiWebRequest webRequest) {
        // Shows the loader view from the base layout.
        _loaderView.setVisibility(View.VISIBLE);
    }

    public void dismissLoader() {
        _loaderView.setVisibility(View.GONE);
    }

    //============================================================================================
    // web request callbacks (RequestManager.HandleRequestError)
    //============================================================================================
    @Override
    public void onRequestError(Context context, RequestManager.ResponseError responseError, WebRequest webRequest) {

    }

    /**
     * Like the other request-error callbacks here, this does nothing by default, so subclasses
     * override only the ones they react to.
     */
    @Override
    public void onInternetConnectionError(Context context, WebRequest webRequest) {

    }

    @Override
    public void onRequestTimeout(Context context, WebRequest webRequest) {

    }

    @Override
    public void onChecksumError(Context context, WebRequest webRequest) {

    }

    //============================================================================================
    // DISPLAY DIALOGS
    //============================================================================================
    public void showDefaultAlertDialog(String msgText, String id, boolean isCancelable){

        // Uses the OK string as button text and the generic warning string as title, and passes
        // the cancelable flag on.
        showAlertDialog(msgText, getString(R.string.ok), id, getString(R.string.alert_warning),  isCancelable);
    }

    public void showAlertDialog(final String msg, final String alertBtnText, final String id, final String titleText) {

        if(_isInBackground) {//Store all data dealing with this dialog, since the app is in background, so it can be restored later (onResume())
            // Stores message, button text, id and title with no positive or negative button and
            // cancelable false, the same values the live dialog below gets.
            _dialogSavedData = new DialogSavedData(alertBtnText, msg, 0, null, null, 0, id, null, titleText, 0, 0, 0, false);
        } else {
            _dialogFragment = BaiDialogFragment.newInstance(msg, 0, alertBtnText, null, null, 0, id, null, titleText, null, 0, 0, false, 0);
            // Shown with a null tag, so several dialogs can stack while _dialogFragment tracks
            // only the latest one.
            _dialogFragment.show(getFragmentManager(), null);
        }
    }

    public void showAlertDialog(final String msg, String alertBtnText, String id, String titleText, boolean isCancelable) {

        if(_isInBackground) {//Store all data dealing with this dialog, since the app is in background, so it can be restored later (onResume())
            // Uses the DialogSavedData constructor that takes the cancelable flag directly.
            _dialogSavedData = new DialogSavedData(id, msg, alertBtnText, isCancelable, titleText, 0);
        } else {
            _dialogFragment = BaiDialogFragment.newInstance(msg, 0, alertBtnText, null, null, 0, id, null, titleText, null, 0, 0, isCancelable, 0);
            _dialogFragment.show(getFragmentManager(), null);
        }
    }

    public void showConfirmationDialogWithExtras(String msg, final String positiveBtnText, String negativeBtnText, String id, String titleText, Bundle extrasBundle){

        // These wrappers pass 0 for text size and icon and -1 for cancelButtonColor; they differ
        // only in whether they forward extras, sub-message and view id.
        showConfirmationDialog( msg, 0, positiveBtnText, negativeBtnText, 0, id, extrasBundle, titleText, null, 0, -1);
    }

    public void showConfirmationDialog(final String msg, final String positiveBtnText, String negativeBtnText, String id, String titleText){

        showConfirmationDialog(msg, 0, positiveBtnText, negativeBtnText, 0, id, null, titleText, null, 0, -1);
    }

    public void showConfirmationDialogExtrasBundleWithView(final String msg, final String positiveBtnText, String negativeBtnText, String id, String titleText, String subMsg, int viewId, Bundle extrasBundle){

        showConfirmationDialog(msg, 0, positiveBtnText, negativeBtnText, 0, id, extrasBundle, titleText, subMsg, viewId, -1);
    }

    public void showConfirmationDialogExtrasBundleWithViewAndSubMsg(final String msg, final String positiveBtnText, String negativeBtnText, String id, String titleText, String subMsg, int viewId, Bundle extrasBundle){

        // Forwards exactly the same arguments as showConfirmationDialogExtrasBundleWithView.
        showConfirmationDialog(msg, 0, positiveBtnText, negativeBtnText, 0, id, extrasBundle, titleText, subMsg, viewId, -1);
    }

    //Customisable dialog, dealing with icons for its buttons as well as extras bundle (used for some its interfaces possibly):
    public void showConfirmationDialog(final String msg, int msgTextSize, final String positiveBtnText, String negativeBtnText, Integer positiveBtnIcon, String id, Bundle extrasBundle, String titleText, String subMsg, int viewId, int cancelButtonColor){
        if(_isInBackground){
            //Save the dialog data, given it's UI elements (alert button, negative button, positive button, id, etc...)
            //shows custom confirmation with corresponding second message (subMsg)
            //shows custom view (viewId parameter):
            _dialogSavedData = new DialogSavedData(msg, msgTextSize, positiveBtnText, negativeBtnText, positiveBtnIcon, id, extrasBundle, titleText, subMsg, viewId, cancelButtonColor);
        } else {
            // Alert text is null here, so this dialog carries a positive and a negative button
            // rather than a single alert button.
            _dialogFragment = BaiDialogFragment.newInstance(msg, msgTextSize, null, positiveBtnText, negativeBtnText, positiveBtnIcon, id, extrasBundle, titleText, subMsg, viewId, 0, false, cancelButtonColor);
            _dialogFragment.show(getFragmentManager(), null);
        }
    }


    //Customisable dialog, dealing with icons for its buttons as well as extras bundle (used for some its interfaces possibly):
    public void showConfirmationDialogCancel(final String msg, int msgTextSize, final String positiveBtnText, String negativeBtnText, Integer positiveBtnIcon, String id, Bundle extrasBundle, String titleText, String subMsg, int viewId, int cancelButtonColor, boolean isCancelable){
        if(_isInBackground){
            //Save the dialog data, given it's UI elements (alert button, negative button, positive button, id, etc...)
            //shows custom confirmation with corresponding second message (subMsg)
            //shows custom view (viewId parameter):
            _dialogSavedData = new DialogSavedData(msg, msgTextSize, positiveBtnText, negativeBtnText, positiveBtnIcon, id, extrasBundle, titleText, subMsg, viewId, cancelButtonColor);
            // The 11-argument constructor has no cancelable parameter, so the flag is set
            // afterwards to carry it through restoring.
            _dialogSavedData.setCancelable(isCancelable);
        } else {
            _dialogFragment = BaiDialogFragment.newInstance(msg, msgTextSize, null, positiveBtnText, negativeBtnText, positiveBtnIcon, id, extrasBundle, titleText, subMsg, viewId, 0, isCancelable, cancelButtonColor);
            _dialogFragment.show(getFragmentManager(), null);
        }
    }


    /**
     * Variant with a single alert button and a dialog type.
     */
    public void showConfirmationDialog(final String msg, int msgTextSize, final String alertBtnText, String id, Bundle extrasBundle, String titleText, int typeDialog) {
        if(_isInBackground){
            //Save the dialog data, given it's UI elements (alert button, negative button, positive button, id, etc...:
            _dialogSavedData = new DialogSavedData(alertBtnText, msg, msgTextSize, null, null, 0, id, extrasBundle, titleText, 0, 0, typeDialog, false);
        } else {
            _dialogFragment = BaiDialogFragment.newInstance(msg, msgTextSize, alertBtnText, null, null, 0, id, extrasBundle, titleText,  null, 0, typeDialog, true, -1);
            _dialogFragment.show(getFragmentManager(), null);
        }
    }

    /**
     * Same as the previous overload, but the caller's cancelable flag is used on both paths.
     */
    public void showConfirmationDialog(final String msg, int msgTextSize, final String alertBtnText, String id, Bundle extrasBundle, String titleText, int typeDialog, boolean cancelable) {
        if(_isInBackground){
            //Save the dialog data, given it's UI elements (alert button, negative button, positive button, id, etc...:
            _dialogSavedData = new DialogSavedData(alertBtnText, msg, msgTextSize, null, null, 0, id, extrasBundle, titleText, 0, 0, typeDialog, cancelable);
        } else {
            _dialogFragment = BaiDialogFragment.newInstance(msg, msgTextSize, alertBtnText, null, null, 0, id, extrasBundle, titleText,  null, 0, typeDialog, cancelable, -1);
            _dialogFragment.show(getFragmentManager(), null);
        }
    }

    /**
     * Adds a custom view resource; viewId goes into the view slot of both DialogSavedData and the
     * fragment.
     */
    public void showConfirmationDialogWithWithView(final String msg, int msgTextSize, final String alertBtnText, String id, Bundle extrasBundle, String titleText, int typeDialog, int viewId) {
        if(_isInBackground){
            //Save the dialog data, given it's UI elements (alert button, negative button, positive button, id, etc...:
            _dialogSavedData = new DialogSavedData(alertBtnText, msg, msgTextSize, null, null, 0, id, extrasBundle, titleText, viewId, 0, typeDialog, false);
        } else {
            _dialogFragment = BaiDialogFragment.newInstance(msg, msgTextSize, alertBtnText, null, null, 0, id, extrasBundle, titleText,  null, viewId, typeDialog, true, -1);
            _dialogFragment.show(getFragmentManager(), null);
        }
    }


    // RESTORE DIALOG ON onResume() in case _isInBackground == true
    protected void restoreDialog() {
        DLog.v(_tag, "restoreDialog confirmation dialog");
        // Rebuilds the fragment from every saved field, so a new dialog option needs a
        // DialogSavedData getter passed here or it is lost across backgrounding.
        _dialogFragment = BaiDialogFragment.newInstance(_dialogSavedData.getMsg(), _dialogSavedData.getMsgTextSize(), _dialogSavedData.getAlertBtnText(),
                _dialogSavedData.getPositiveBtnText(), _dialogSavedData.getNegativeBtnText(), _dialogSavedData.getPositiveBtnIcon(),
                _dialogSavedData.getId(), _dialogSavedData.getExtras(), _dialogSavedData.getTitleText(), _dialogSavedData.getSubMsg(), _dialogSavedData.getViewRsc(), _dialogSavedData.getTypeDialog(), _dialogSavedData.isCancelable(), _dialogSavedData.getCancelBtnColor());

        _dialogFragment.show(getFragmentManager(), null);
        // Cleared after showing so a later onResume doesn't show the same dialog twice; only one
        // pending dialog is kept, so a second request in the background replaces the first.
        _dialogSavedData = null;
    }

    public void listKeyPressed(IKeyListener listener) {
        // Passing null gives back handling to the default behaviour.
        _keyListener = listener;
    }

    //============================================================================================
    // BaiDialogListener CLICK LISTENERS
    //============================================================================================
    @Override
    public void onFindViewsAndAddListeners(String id, View view, Bundle extrasBundle) {
        // The base version only logs; subclasses override it per dialog id and may call the
        // setPositiveBtn* methods below.
        DLog.d(_tag, "onFindViewsAndAddListeners() id = "+id+ " extras = "+extrasBundle);
    }

    //These methods should be called from onFindViewsAndAddListeners() to customise the dialog...
    public void setPositiveBtnText(String text){

        // Acts on the most recently shown or restored dialog fragment.
        _dialogFragment.setPositiveBtnText(text);
    }

    public void setPositiveBtnIcon(int iconText){

        _dialogFragment.setPositiveBtnIcon(iconText);
    }

    public void setPositiveBtnColor(int colorId){

        _dialogFragment.setPositiveBtnColor(colorId);
    }

    //============================================================================================
    // KEYBOARD CONTROL
    //============================================================================================
    public void hideKeyboard() {
        // Uses whichever view holds focus; with no focused view the keyboard is left as it is.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.clearFocus();
        }
    }

    protected void finishAllScreens(){
        // The local broadcast manager delivers to every registered Screen, this one included, so
        // the calling screen finishes as well.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        //Broadcast to other screens to finish() themselves on its broadcast receivers (see FinishBroadcastReceiver):
        localBroadcastManager.sendBroadcast(new Intent("::FINISH_SCREENS::"));
    }




    // GETTERS
    public boolean isAppInBackground() {
        return _isInBackground;
    }

    public int getScreensAliveNumber(){
        // Static count, so every screen returns the same value.
        return screensAlive;
    }

    /**
     * Unless a subclass overrides toString, this is the class name plus hash code, so two
     * instances of the same screen give different values.
     */
    public String getScreenWebRequestsContext() { return toString(); }

    public void showSessionExpiredDialog(){

        // Not cancelable, and its id makes the OK button route to the login screen through
        // onAlertButtonClick.
        showDefaultAlertDialog(getString(R.string.session_expired_failure), Screen.DIALOG_SESSION_EXPIRED, false);
    }

    public String getScreenTag() {
        return _tag;
    }

    //============================================================================================
    // Calendar Dialog Listener
    //============================================================================================
    @Override
    public void onCalendarDataReceive(CalendarDay day, String responseKey) {

    }
}
