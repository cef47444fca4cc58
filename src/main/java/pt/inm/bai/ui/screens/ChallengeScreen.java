/*
 * Collects a six-character challenge answer and hands it back to the screen that started it as an
 * activity result. On start it reads the challenge from the intent and, by its type id, returns at
 * once, stays for entry, or reports the type as not supported. The six one-character fields are
 * chained: typing moves focus forward through a text watcher, and delete moves it back through a
 * shared key handler. Conclude joins the fields and returns them under CHALLENGE_TEXT, back and
 * prev cancel, and the SMS link asks the server to resend the challenge.
 */
package pt.inm.bai.ui.screens;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.Bind;

import pt.inm.bai.R;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.screens.base.ExecuteRequestScreen;
import pt.inm.bai.views.CustomEditTextListener;
import pt.inm.bai.views.CustomTextView;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.challenge.ChallengeRequestData;
import pt.inm.banka.webrequests.entities.responses.challenge.ChallengeResponseData;
import pt.inm.webrequests.RequestManager;

public class ChallengeScreen extends ExecuteRequestScreen {

    /**
     * Intent extra key for the Parcelable ChallengeResponseData. onInitialization reads it with no
     * null check, so callers must supply it.
     */
    public static final String ARG_CHALLENGE = "::argChallenge::";
    /**
     * Result extra key holding the entered characters, or null when the challenge needed no entry.
     */
    public static final String CHALLENGE_TEXT = "challengeText";
    /**
     * Result code for a not supported challenge
     */
    public static final int NOT_SUPPORTED_CHALLENGE = -2;
    /**
     * Dialog Challenge ID
     */
    private static final int DIALOG_CHALLENGE_SCREEN = 1;
    /**
     * Challenge response length
     */
    public static final int CHALLENGE_LENGTH = 6;
    /**
     * Identifier passed to showAlertDialog for the information dialog shown after a successful
     * resend.
     */
    private static final String CHALLENGE_RESEND_ID = "Challenge_resend_id";
    /**
     * Request id given to the resend BaiWebRequest.
     */
    private static final int RESEND_CHALLENGE_REQUEST_ID = 1;

    @Bind(R.id.operation_base_challenge_toolbar)
    Toolbar _toolbar;
    @Bind(R.id.operation_base_challenge_item_one)
    CustomEditTextListener _itemOne;
    @Bind(R.id.operation_base_challenge_item_two)
    CustomEditTextListener _itemTwo;
    @Bind(R.id.operation_base_challenge_item_three)
    CustomEditTextListener _itemThree;
    @Bind(R.id.operation_base_challenge_item_four)
    CustomEditTextListener _itemFour;
    @Bind(R.id.operation_base_challenge_item_five)
    CustomEditTextListener _itemFive;
    @Bind(R.id.operation_base_challenge_item_six)
    CustomEditTextListener _itemSix;
    @Bind(R.id.operation_base_challenge_not_received_SMS)
    CustomTextView _notReceivedSMS;
    @Bind(R.id.operation_base_challenge_prev)
    CustomTextView _prevButton;
    @Bind(R.id.operation_base_challenge_conclude)
    CustomTextView _concludeButton;

    @Bind(R.id.operation_base_challenge_msg)
    TextView _messageLabel;

    /**
     * Challenge read from the intent. It supplies the type id, the message shown above the fields
     * and the id sent when resending.
     */
    private ChallengeResponseData _challengeEntity;
    private BaiWebRequest _resendChallengeWebRequest;


    @Override
    protected void onInitialization(Bundle savedInstanceState) {

        // Created before any listener is attached, so the resend click always has a request object
        // to use.
        _resendChallengeWebRequest = new BaiWebRequest(getWebRequestContext(), RESEND_CHALLENGE_REQUEST_ID, true, false);
        _challengeEntity = getIntent().getParcelableExtra(ARG_CHALLENGE);

        // Check challenge type
        checkChallengeType();

        // checkChallengeType may already have called finish(), which only schedules closing, so
        // this and the remaining setup still run.
        initToolbar();

        // Add listeners
        addListeners();

        _messageLabel.setText(_challengeEntity.getMessage());

        // Each watcher moves focus to the next field once its own field holds one character. The
        // sixth field gets no watcher because no field follows it.
        _itemOne.addTextChangedListener(new ChallengeItemTextWatcher(_itemTwo));
        _itemOne.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        _itemOne.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The first field passes null as its previous field, so delete there only clears
                // it.
                return onKeyChallengeListener(keyCode, event, _itemOne, null);
            }
        });
        _itemTwo.addTextChangedListener(new ChallengeItemTextWatcher(_itemThree));
        _itemTwo.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        _itemTwo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return onKeyChallengeListener(keyCode, event, _itemTwo, _itemOne);
            }
        });
        _itemThree.addTextChangedListener(new ChallengeItemTextWatcher(_itemFour));
        _itemThree.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        _itemThree.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return onKeyChallengeListener(keyCode, event, _itemThree, _itemTwo);
            }
        });
        _itemFour.addTextChangedListener(new ChallengeItemTextWatcher(_itemFive));
        _itemFour.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        _itemFour.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return onKeyChallengeListener(keyCode, event, _itemFour, _itemThree);
            }
        });
        _itemFive.addTextChangedListener(new ChallengeItemTextWatcher(_itemSix));
        _itemFive.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        _itemFive.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return onKeyChallengeListener(keyCode, event, _itemFive, _itemFour);
            }
        });
        _itemSix.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        _itemSix.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return onKeyChallengeListener(keyCode, event, _itemSix, _itemFive);
            }
        });
    }

    /**
     * Handles delete for one field and returns true to consume it, or false for other keys so
     * normal typing reaches the field. On any action but key-up, an empty field moves focus to
     * previousItem and clears it; otherwise the field itself is cleared. For example, with fields
     * 1, 2, empty and focus on the third, delete focuses the second and erases its 2. The up event
     * is consumed but does nothing, so one press acts once.
     */
    private boolean onKeyChallengeListener(int keyCode, KeyEvent event, CustomEditTextListener item,
                                           CustomEditTextListener previousItem) {
        boolean retorno = true;

        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() != KeyEvent.ACTION_UP) {

                Editable editableItem = item.getText();

                if (editableItem.length() == 0 && previousItem != null) {
                    previousItem.requestFocus();
                    previousItem.getText().clear();
                } else {
                    editableItem.clear();
                }
            }
        } else {
            retorno = false;
        }

        return retorno;
    }

    private void addListeners() {

        // Conclude challenge when all digits are filled
        _concludeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Fields are read at click time, and an empty field contributes an empty string.
                String o1 = _itemOne.getText().toString();
                String o2 = _itemTwo.getText().toString();
                String o3 = _itemThree.getText().toString();
                String o4 = _itemFour.getText().toString();
                String o5 = _itemFive.getText().toString();
                String o6 = _itemSix.getText().toString();

                String result = String.format("%s%s%s%s%s%s", o1, o2, o3, o4, o5, o6);
                // Only a joined length of exactly six finishes. For example, characters in just
                // five fields give length 5, and the click is silently ignored.
                if (result.length() == CHALLENGE_LENGTH) {
                    finishChallenge(result);
                }
            }
        });

        // Go back when back button on toolbar is pressed
        _toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toolbar arrow and prev both cancel with no data, so the caller sees
                // RESULT_CANCELED.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // Go back when button prev is pressed
        _prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // Resend challenge if SMS was not received
        _notReceivedSMS.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only the challenge id is sent; the first argument is left null.
                ChallengeRequestData data = new ChallengeRequestData(null, _challengeEntity.getId());

                WebRequestsContainer.getInstance().getChallengesWebRequests().resendChallenge(ChallengeScreen.this,
                        _resendChallengeWebRequest, data, _resendChallengeListener);
            }
        });
    }

    /**
     * Only success is handled here, and it tells the user the challenge was resent.
     */
    private RequestManager.RequestListener<Void> _resendChallengeListener = new RequestManager.RequestListener<Void>() {

        @Override
        public void onRequestSuccess(Void response) {
            showAlertDialog(getString(R.string.resend_challenge_msg), getString(R.string.ok), CHALLENGE_RESEND_ID, getString(R.string.information));
        }
    };

    private void initToolbar() {
        // MULTIPLY tints the arrow drawable with the slate colour before it becomes the navigation
        // icon.
        Drawable nav_bt = ContextCompat.getDrawable(this, R.drawable.arrow_back);
        nav_bt.setColorFilter(ContextCompat.getColor(this, R.color.slate), PorterDuff.Mode.MULTIPLY);
        _toolbar.setNavigationIcon(nav_bt);
        _toolbar.setTitle(getString(R.string.validation).toUpperCase());
    }

    @Override
    protected int doGetLayoutRsc() {
        return R.layout.operation_base_challenge;
    }

    @Override
    protected boolean canStartBackgroundTimer() {
        return true;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return getString(R.string.analytics_validate_challenge_screen);
    }

    @Override
    protected String getWebRequestContext() {

        // _tag is inherited, and onInitialization creates the resend request with this context.
        return _tag;
    }

    // ==========================================================================
    // Challenge business logic type
    // ==========================================================================
    private void checkChallengeType() {

        // Type "4" needs no answer and returns RESULT_OK at once with null text. Type "2" keeps
        // the screen open for entry. Any other id, for example "3", returns
        // NOT_SUPPORTED_CHALLENGE.
        switch (_challengeEntity.getTypeId()) {
            case "4":
                finishChallenge(null);
                break;
            case "2":
                break;
            default:
                notSupported();
                break;
        }
    }

    private void finishChallenge(String challengeText) {

        // challengeText may be null, as for type "4", so callers must handle a missing
        // CHALLENGE_TEXT value.
        Intent result = new Intent();
        result.putExtra(CHALLENGE_TEXT, challengeText);
        setResult(RESULT_OK, result);
        finish();
    }

    private void notSupported() {

        // The custom result code -2 with an empty intent lets callers tell this case apart from OK
        // and cancel.
        setResult(NOT_SUPPORTED_CHALLENGE, new Intent());
        finish();
    }

    /**
     * Moves focus forward as soon as its field reaches one character.
     */
    class ChallengeItemTextWatcher implements TextWatcher {

        private View mNextViewFocus;

        /**
         * @param nextViewFocus Next view to receive focus
         */
        public ChallengeItemTextWatcher(View nextViewFocus) {
            super();
            mNextViewFocus = nextViewFocus;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The check uses the whole field length, not the change count, so any edit that leaves
            // one character moves focus. Clearing the field to zero leaves focus where it is.
            if (s.length() == 1) {
                mNextViewFocus.requestFocus();
            }
        }
    }

    /*
     * Dialog methods and listeners
     */
    @Override
    public void onFindViewsAndAddListeners(String currentTag, View view,
                                           Bundle savedInstanceState) {

        // Adds nothing to the base behaviour.
        super.onFindViewsAndAddListeners(currentTag, view, savedInstanceState);

    }
}
