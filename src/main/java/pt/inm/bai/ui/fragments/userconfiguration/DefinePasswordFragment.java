/*
 * Lets the user enter and confirm a new password, validates the pair, and sends it either as a
 * first-time migration password or as a change of an existing one. The path depends on whether a
 * current password was passed to newInstance: without it onReady calls the migration request and
 * moves the screen to its next step; with it onReady builds a modify-password request. The
 * response validator stores any challenge from the response header in _challenge, and the success
 * listener then starts ChallengeScreen for a result, whose answer onActivityResult sends back
 * through onChallengeResponse; with no challenge the user goes to the contact center. The fragment
 * casts its screen to UserConfigurationScreen for navigation.
 */
package pt.inm.bai.ui.fragments.userconfiguration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import pt.inm.bai.R;
import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.http.validators.BaiResponseValidator;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.base.UserConfigurationBaseFragment;
import pt.inm.bai.ui.screens.ChallengeScreen;
import pt.inm.bai.ui.screens.UserConfigurationScreen;
import pt.inm.bai.utils.AsteriskPasswordTransformationMethod;
import pt.inm.bai.views.CustomEditText;
import pt.inm.bai.views.CustomTextView;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.challenge.ChallengeQueryStringArgs;
import pt.inm.banka.webrequests.entities.requests.challenge.ChallengeRequestData;
import pt.inm.banka.webrequests.entities.requests.migration.MigrationRequestData;
import pt.inm.banka.webrequests.entities.responses.HeaderResponseData;
import pt.inm.banka.webrequests.entities.responses.authentication.ModifyPasswordRequestData;
import pt.inm.banka.webrequests.entities.responses.challenge.AfterChallengeResponseData;
import pt.inm.banka.webrequests.entities.responses.challenge.ChallengeResponseData;
import pt.inm.webrequests.RequestManager;

/**
 * Define password fragment
 */
public class DefinePasswordFragment extends UserConfigurationBaseFragment {

    /**
     * Request code for ChallengeScreen, matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_CHALLENGE = 104;

    /**
     * Argument key; its presence selects the modify-password path in onReady.
     */
    private static final String CURRENT_PASSWORD = ":CURRENT_PASSWORD:";

    /**
     * Identifiers for the migration set-password request and the modify-password request; the
     * latter's request object is also reused to send the challenge answer.
     */
    private static final int SET_PASSWORD_REQUEST_ID = 1;

    private static final int BAI_WEV_REQUEST_ID_MODIFY_PASSWORD = 2;
    /**
     * Combined with _tag to identify the dialog shown when the challenge type is not supported.
     */
    private static final int DIALOG_ID_CHALLENGE_NOT_SUPPORTED = 103;
    private BaiWebRequest _setPasswordWebRequest;

    @Bind(R.id.define_password_screen_next)
    LinearLayout _nextButton;
    @Bind(R.id.base_button_geral_text)
    CustomTextView _baseButtonGeralText;
    @Bind(R.id.define_password_screen_edit_password)
    CustomEditText _passwordEditText;
    @Bind(R.id.define_password_screen_edit_confirmpassword)
    CustomEditText _confirmPasswordEditText;
    @Bind(R.id.define_password_screen_edit_confirmpassword_underLine)
    View _definePasswordScreenEditConfirmPasswordUnderLine;
    @Bind(R.id.define_password_screen_edit_password_underLine)
    View _definePasswordScreenEditPasswordUnderLine;

    /**
     * Minimum accepted length, checked on both fields in validatePasswords; longer passwords pass.
     */
    private static final int PASSWORD_LENGTH = 6;

    /**
     * Null when the fragment was created without arguments, which selects the migration path.
     */
    private String _currentPassword;
    private BaiWebRequest _baiWebRequestModifyPassword;
    private ModifyPasswordRequestData _modifyPasswordRequestData;

    /**
     * Set by _challengeResponseValidator from the response header; a null value makes the success
     * listener go to the contact center instead of starting a challenge.
     */
    private ChallengeResponseData _challenge;

    /**
     * Success listener for the modify-password request; it reads _challenge, so it relies on the
     * validator having stored the header's challenge before success is reported.
     */
    private RequestManager.RequestListener<Void> _requestListener = new RequestManager.RequestListener<Void>() {
        @Override
        public void onRequestSuccess(Void aVoid) {
            if(_challenge != null) {
                startChallenge(_challenge);
            } else {
                if (_screen != null) {
                   ((UserConfigurationScreen)_screen).goToContactCenter();
                }
            }
        }
    };

    /**
     * Passed to both the modify-password and the challenge requests, so the header of either
     * response replaces _challenge.
     */
    protected BaiResponseValidator _challengeResponseValidator = new BaiResponseValidator() {
        @Override
        protected void onHeaderReceivedData(HeaderResponseData headerResponseData) {
            _challenge = headerResponseData.getChallenge();
        }
    };

    /**
     * Without arguments _currentPassword stays null, so onReady takes the migration path.
     */
    public static DefinePasswordFragment newInstance() {
        DefinePasswordFragment fragment = new DefinePasswordFragment();
        return fragment;
    }

    /**
     * Used to change an existing password; currentPassword is later sent as the old password.
     */
    public static DefinePasswordFragment newInstance(final String currentPassword) {
        Bundle arg = new Bundle();
        arg.putString(CURRENT_PASSWORD, currentPassword);
        DefinePasswordFragment fragment = new DefinePasswordFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments exist only when the one-argument newInstance was used.
        if(bundle != null) {
            _currentPassword = bundle.getString(CURRENT_PASSWORD);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);
        _baseButtonGeralText.setText(R.string.home_screen_next);
        // The set-password request object is built once here and reused by every migration submit
        // in onReady.
        _setPasswordWebRequest = new BaiWebRequest(getWebRequestsContext(), SET_PASSWORD_REQUEST_ID, true, false);
        _passwordEditText.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        _confirmPasswordEditText.setTransformationMethod(new AsteriskPasswordTransformationMethod());

        addListeners();

    }

    private void addListeners() {


        _passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Marks each field's underline as selected while that field has focus; the null
                // check skips the update once the binder has cleared the field.
                if(_definePasswordScreenEditPasswordUnderLine!= null) {
                    _definePasswordScreenEditPasswordUnderLine.setSelected(hasFocus);
                }
            }
        });

        _confirmPasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(_definePasswordScreenEditConfirmPasswordUnderLine!=null) {
                    _definePasswordScreenEditConfirmPasswordUnderLine.setSelected(hasFocus);
                }
            }
        });

        _nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validatePasswords returns null when both entries are acceptable, or else the
                // message to show, so only valid input reaches onReady.
                String error = validatePasswords();
                if(error == null) {
                    onReady();
                } else {
                    ((UserConfigurationScreen)_screen).showAlertDialog(
                            error, _screen.getString(R.string.ok),
                            "0", _screen.getString(R.string.alert_warning));
                }
            }
        });
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.define_password_screen;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_migration_new_password_screen);
    }

    @Override
    public int getTitle() {
        return R.string.define_password_title;
    }

    @Override
    public boolean isSkippable() {
        return false;
    }

    @Override
    public void refreshView() {
    }

    @Override
    public void onReady() {

        // A null current password means first-time migration, whose success moves to the next
        // step; otherwise the password is changed and the result goes through _requestListener and
        // the challenge flow.
        if(_currentPassword == null) {
            // Only the first field is sent; validatePasswords has already required the
            // confirmation to match it.
            MigrationRequestData migrationRequestData = new MigrationRequestData(_passwordEditText.getText().toString());
            WebRequestsContainer.getInstance().getMigrationWebRequest().setPassword(_screen,
                    _setPasswordWebRequest, migrationRequestData,
                    new RequestManager.RequestListener<Void>() {
                        @Override
                        public void onRequestSuccess(Void aVoid) {
                            if (_screen != null) {
                                ((UserConfigurationScreen) _screen).onNextCLick();
                            }
                        }
                    }
            );
        } else {
            // A new request object is built on each submit and then reused by onChallengeResponse
            // for the challenge answer.
            _baiWebRequestModifyPassword = new BaiWebRequest(_tag, BAI_WEV_REQUEST_ID_MODIFY_PASSWORD
                    , true, false, true);

            _modifyPasswordRequestData = new ModifyPasswordRequestData();
            _modifyPasswordRequestData.setOldPassword(_currentPassword);
            _modifyPasswordRequestData.setNewPassword(_passwordEditText.getText().toString());

            // The first attempt carries no challenge query arguments; a challenge can only arrive
            // through the validator.
            executeRequest(_requestListener, null);
        }
    }

    /**
     * Sends the modify-password request with the request object and data prepared in onReady, so
     * it must run after those are set.
     */
    private void executeRequest(RequestManager.RequestListener<Void> requestListener
            , ChallengeQueryStringArgs challengeQueryStringArgs) {

        WebRequestsContainer.getInstance().getAuthenticationWebRequests()
                .modifyPassword(_screen, _baiWebRequestModifyPassword
                        , _modifyPasswordRequestData, requestListener
                        , challengeQueryStringArgs
                        , _challengeResponseValidator, null);
    }


    /**
     * Sends the user's answer together with the challenge id over the same request object, and on
     * success sends the user to the contact center; the validator is passed again, so this
     * response's header also overwrites _challenge.
     */
    protected void onChallengeResponse(ChallengeResponseData challengeResponseData, String challengeResponse) {

        ChallengeRequestData challengeRequestData = new ChallengeRequestData(challengeResponse, challengeResponseData.getId());
        WebRequestsContainer.getInstance().getChallengesWebRequests().challenge(_screen,
                _baiWebRequestModifyPassword, challengeRequestData,
                new RequestManager.RequestListener<AfterChallengeResponseData>() {
                    @Override
                    public void onRequestSuccess(AfterChallengeResponseData afterChallengeResponseData) {
                        if (_screen != null) {
                            ((UserConfigurationScreen)_screen).goToContactCenter();
                        }
                    }
                }, AfterChallengeResponseData.class, _challengeResponseValidator);
    }

    /**
     * Checks in order: an empty field, then either field shorter than PASSWORD_LENGTH, then a
     * mismatch. For example "abc123" and "abc124" pass the first two checks and return the
     * mismatch message, while "abc" and "abc" return the length message.
     */
    private String validatePasswords() {
        String password = _passwordEditText.getText().toString();
        String confirmPassword = _confirmPasswordEditText.getText().toString();
        if(password.isEmpty() || confirmPassword.isEmpty()) {
            return BaiApplication.getInstance().getString(R.string.define_password_empty_fields_msg);
        } else if(password.length() < PASSWORD_LENGTH || confirmPassword.length() < PASSWORD_LENGTH) {
            return BaiApplication.getInstance().getString(R.string.define_password_6_characters_msg);
        } else {
            return password.equals(confirmPassword) ? null : BaiApplication.getInstance()
                    .getString(R.string.define_password_dont_match_msg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CHALLENGE:

                // OK reads the answer from the challengeText extra and answers the stored
                // _challenge; NOT_SUPPORTED_CHALLENGE shows an error dialog; any other result code
                // does nothing.
                if (resultCode == Activity.RESULT_OK) {
                    String challengeResponse = data.getStringExtra("challengeText");
                    onChallengeResponse(_challenge, challengeResponse);
                } else if (resultCode == ChallengeScreen.NOT_SUPPORTED_CHALLENGE) {
                    // The challenge screen could not handle this challenge
                    _screen.showConfirmationDialog(
                            getStringFrom(R.string.challenge_not_supported)
                            , getStringFrom(R.string.ok)
                            , ""
                            , FormatterHelper.dialogId(_tag, DIALOG_ID_CHALLENGE_NOT_SUPPORTED)
                            , getStringFrom(R.string.severs_error));
                }
                break;
        }
    }

    /**
     * Passes the challenge to ChallengeScreen under the ::argChallenge:: extra and starts it from
     * this fragment, so the result comes back to this fragment's onActivityResult under
     * REQUEST_CODE_CHALLENGE.
     */
    protected void startChallenge(ChallengeResponseData challenge) {

        Intent intent = new Intent(_screen, ChallengeScreen.class);
        intent.putExtra("::argChallenge::", challenge);

        startActivityForResult(intent, REQUEST_CODE_CHALLENGE);

    }
}
