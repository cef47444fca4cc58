/*
 * Runs a three-stage PIN change: enter the current PIN, the new one, then the confirmation.
 * PinPadController calls onCompletePinInsert after each full entry, and _currentTask moves between
 * the stages. A matching confirmation sends the modify-password request. If the base class shows a
 * challenge, onChallengeResponse sends the answer with the same request object, and both paths end
 * in onRequestSuccess. The back key steps back one stage unless _flagExit is set. The toolbar view
 * must exist before the first PIN is entered, because _closeIcon is used then.
 */
package pt.inm.bai.ui.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import pt.inm.bai.R;
import pt.inm.bai.adapter.NumericKeyboardGrid;
import pt.inm.bai.controller.PinPadController;
import pt.inm.bai.helpers.DimensionsHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.challenge.ChallengeQueryStringArgs;
import pt.inm.banka.webrequests.entities.requests.challenge.ChallengeRequestData;
import pt.inm.banka.webrequests.entities.responses.authentication.ModifyPasswordRequestData;
import pt.inm.banka.webrequests.entities.responses.challenge.AfterChallengeResponseData;
import pt.inm.banka.webrequests.entities.responses.challenge.ChallengeResponseData;
import pt.inm.webrequests.RequestManager;

public class ChangePinFragment extends ServiceBaseFragment implements
        PinPadController.IPinPadResultListener {


    // requests

    private final static int BAI_WEV_REQUEST_ID_MODIFY_PASSWORD = 1;
    /**
     * Built in onActivityCreated and shared by the modify-password call and the follow-up
     * challenge call.
     */
    private BaiWebRequest _baiWebRequestModifyPassword;

    /**
     * Set just before a deliberate exit so onBackPressed passes through to the base class instead
     * of stepping back a stage.
     */
    private boolean _flagExit;
    /**
     * Holds one of the three TASK values below; both onCompletePinInsert and onBackPressed branch
     * on it.
     */
    private int _currentTask;
    /**
     * Stage values 0, 1 and 2 in entry order: current, new, confirm.
     */
    private static int TASK_CHANGE_PIN_PIN_CURRENT = 0;
    private static int TASK_CHANGE_PIN_NEW_PINT = 1;
    private static int TASK_CHANGE_PIN_CONFIRM = 2;

    private PinPadController _pinPadController;
    /**
     * Prompt label inside the inserted PIN view; its text tells which stage is active.
     */
    TextView _pinpad_screen_view_change_pin_text;

    /**
     * Collects the old password after the first stage and the new one after a matching
     * confirmation.
     */
    private ModifyPasswordRequestData _modifyPasswordRequestData;
    /**
     * Holds the new PIN between the new and confirm stages so the two can be compared.
     */
    private String _newPassword;

    /**
     * Set in getCustomToolbarPartialView; hidden at first and shown once the current PIN has been
     * entered.
     */
    private ImageView _closeIcon;

    @Bind(R.id.pinpad_screen_pin)
    LinearLayout _pinpadKeyboard;
    @Bind(R.id.pinpad_screen_parent)
    RelativeLayout _changePinRootView;

    /**
     * Tags passed to showConfirmationDialog to identify which dialog is shown.
     */
    private final static String DIALOG_CHANGE_PASSWORD_SUCCESS = "1";
    private final static String DIALOG_ERROR_CONFIRM_PASSWORD = "2";

    /**
     * Factory method.
     *
     * @param toolbarName: The name of the toolbar.
     *
     * @return The fragment instance.
     */
    public static ChangePinFragment newInstance(String toolbarName) {
        Bundle args = new Bundle();
        // Same argument key that BranchesForDeliveryFragment.newInstance uses.
        args.putString("AuthenticatedBaseFragment:ToolbarName",
                toolbarName);

        ChangePinFragment frag = new ChangePinFragment();
        frag.setArguments(args);

        return frag;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.changge_screen;
    }

    @Override
    public void onCompletePinInsert(String password) {

        // Current stage: keeps the old PIN, moves to the new stage and reveals the close icon.
        if (_currentTask == TASK_CHANGE_PIN_PIN_CURRENT) {
            _currentTask = TASK_CHANGE_PIN_NEW_PINT;
            _modifyPasswordRequestData.setOldPassword(password);
            _pinpad_screen_view_change_pin_text.setText(R.string.new_password);
            _closeIcon.setVisibility(View.VISIBLE);
        } else if (_currentTask == TASK_CHANGE_PIN_NEW_PINT) {
            _currentTask = TASK_CHANGE_PIN_CONFIRM;
            _newPassword = password;
            _pinpad_screen_view_change_pin_text.setText(R.string.confirm_new_password);
        } else if (_currentTask == TASK_CHANGE_PIN_CONFIRM) {

            // Example: new 1234 and confirm 1243 do not match, so a warning is shown and entry
            // goes back to the new stage; the next entry overwrites _newPassword.
            if (!_newPassword.equals(password)) {
                _screen.showConfirmationDialog(
                        getString(R.string.dialog_error_confirm_new_password_wrong), 0,
                        getString(R.string.ok), DIALOG_ERROR_CONFIRM_PASSWORD, null,
                        getString(R.string.alert_warning), 0, false);
                _currentTask = TASK_CHANGE_PIN_NEW_PINT;
                _closeIcon.setVisibility(View.VISIBLE);
                _pinpad_screen_view_change_pin_text.setText(R.string.new_password);
            } else {
                // A match completes the data. The stage and prompt are reset to the current PIN
                // before sending, so a later run starts over. No challenge arguments are passed on
                // the first send.
                _modifyPasswordRequestData.setNewPassword(password);
                _currentTask = TASK_CHANGE_PIN_PIN_CURRENT;
                _pinpad_screen_view_change_pin_text.setText(R.string.password_current);

                executeRequest(requestListener, null);
            }
        }
    }

    @Override
    public void onErrorPinInsert() {

    }

    /**
     * Field initializer, so the listener exists before any PIN is entered.
     */
    private RequestManager.RequestListener<Void> requestListener = new RequestManager.RequestListener<Void>() {
        @Override
        public void onRequestSuccess(Void aVoid) {
            ChangePinFragment.this.onRequestSuccess();
        }
    };

    /**
     * If tryShowChallengeScreen returns true, nothing else happens here. Otherwise the success
     * dialog is shown, and _flagExit is set so the following onBackPressed reaches the base class.
     */
    private void onRequestSuccess() {
        if (!tryShowChallengeScreen()) {
            _screen.showConfirmationDialog(
                    getString(R.string.dialog_change_passowrd_sucess), 0,
                    getString(R.string.ok), DIALOG_CHANGE_PASSWORD_SUCCESS, null,
                    getString(R.string.alert_warning), 0, false);
            _flagExit = true;
            _screen.onBackPressed();
        }
    }

    /**
     * The inherited _challengeResponseValidator is passed in so a challenge reply can route to
     * onChallengeResponse.
     */
    private void executeRequest(RequestManager.RequestListener<Void> requestListener, ChallengeQueryStringArgs challengeQueryStringArgs) {
        WebRequestsContainer.getInstance().getAuthenticationWebRequests()
                .modifyPassword(_screen, _baiWebRequestModifyPassword, _modifyPasswordRequestData,
                        requestListener, challengeQueryStringArgs, _challengeResponseValidator, null);
    }

    @Override
    protected void onChallengeResponse(ChallengeResponseData challengeResponseData, String challengeResponse) {

        // Pairs the user's answer with the id of the challenge being answered.
        ChallengeRequestData challengeRequestData = new ChallengeRequestData(challengeResponse, challengeResponseData.getId());

        // Uses the same request object as the modify-password call, and on success follows the
        // same path.
        WebRequestsContainer.getInstance().getChallengesWebRequests()
                .challenge(_screen, _baiWebRequestModifyPassword, challengeRequestData, new RequestManager.RequestListener<AfterChallengeResponseData>() {
                    @Override
                    public void onRequestSuccess(AfterChallengeResponseData afterChallengeResponseData) {
                        ChangePinFragment.this.onRequestSuccess();
                    }
                }, AfterChallengeResponseData.class, _challengeResponseValidator);
    }

    @Override
    public View getCustomToolbarPartialView() {
        Drawable drawable = ContextCompat.getDrawable(_screen, R.drawable.ic_close_pin);

        View partialView = _screen.getLayoutInflater().inflate(
                R.layout.movements_fragment_toolbar_partial_view, null);

        // Uses the movements toolbar layout's filter icon view as the close button.
        _closeIcon = (ImageView) partialView.findViewById(R.id.movements_fragment_toolbar_partial_view_filter_icon);
        _closeIcon.setImageDrawable(drawable);
        _closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag goes first so the back press that follows leaves the fragment instead
                // of stepping back a stage.
                _flagExit = true;
                _screen.onBackPressed();
            }
        });

        _closeIcon.setVisibility(View.GONE);

        return partialView;
    }

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_change_pin_screen);
    }

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        return AuthenticatedBaseFragment.StackLevel.SECOND_LEVEL;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);

        // A fresh request data object each time the activity is created, so old values are not
        // kept.
        _modifyPasswordRequestData = new ModifyPasswordRequestData();

        _baiWebRequestModifyPassword = new BaiWebRequest(getWebRequestsContext(), BAI_WEV_REQUEST_ID_MODIFY_PASSWORD, true, false);

        _currentTask = TASK_CHANGE_PIN_PIN_CURRENT;

        // The PIN view is inflated with no parent and added to the root by hand below.
        int layoutToInflater = R.layout.pinpad_screen_view_define_pin;
        View view = _screen.getLayoutInflater().inflate(layoutToInflater, null, false);
        view.setBackgroundResource(R.color.pale_grey_two);

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setPadding((int) DimensionsHelper.convertDpToPixel(getResources().getDimension(R.dimen.generic_dimen_margin_left_right), _screen),
                (int) DimensionsHelper.convertDpToPixel(getResources().getDimension(R.dimen.change_pin_margin_top), _screen),
                (int) DimensionsHelper.convertDpToPixel(getResources().getDimension(R.dimen.generic_dimen_margin_left_right), _screen),
                (int) DimensionsHelper.convertDpToPixel(getResources().getDimension(R.dimen.change_pin_margin_bottom), _screen));
        view.setLayoutParams(llp);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) _pinpadKeyboard.getLayoutParams();
        // Puts the keypad below the inserted PIN view by that view's id.
        params.addRule(RelativeLayout.BELOW, view.getId());
        _pinpadKeyboard.setLayoutParams(params);

        // Index 0 makes the PIN view the first child of the root, before the keypad.
        _changePinRootView.addView(view, 0);

        LinearLayout _linearLayoutCheckBox = (LinearLayout) view.findViewById(R.id.pinpad_screen_pin_layout);

        // Passing this makes the controller report finished entries to onCompletePinInsert.
        _pinPadController = new PinPadController(_screen, _linearLayoutCheckBox, R.drawable.color_checkbox, this);

        // The grid is not stored; only its constructor is called, with the controller's keyboard
        // controller.
        new NumericKeyboardGrid(_screen, _pinPadController.getKeyboardController(), R.color.color_white,
                R.drawable.ripple_dark_to_grey_selector);

        _pinpad_screen_view_change_pin_text = (TextView) view.findViewById(R.id.pinpad_screen_user_name);
        _pinpad_screen_view_change_pin_text.setTextColor(ContextCompat.getColor(_screen, R.color.color_title_account_user));
        // Starts on the current PIN prompt to match _currentTask.
        _pinpad_screen_view_change_pin_text.setText(R.string.password_current);
    }

    @Override
    public boolean onBackPressed() {

        // True when the press only steps back a stage, so the press is consumed.
        boolean handled = true;

        if (_flagExit) {
            handled = super.onBackPressed();
        } else if (_currentTask == TASK_CHANGE_PIN_NEW_PINT) {
            _currentTask = TASK_CHANGE_PIN_PIN_CURRENT;
            _pinpad_screen_view_change_pin_text.setText(R.string.password_current);
        } else if (_currentTask == TASK_CHANGE_PIN_CONFIRM) {
            _currentTask = TASK_CHANGE_PIN_NEW_PINT;
            _pinpad_screen_view_change_pin_text.setText(R.string.new_password);
        } else {
            handled = super.onBackPressed();
        }
        return handled;
    }

    @Override
    public boolean needDownloadAccounts() {
        return false;
    }
}
