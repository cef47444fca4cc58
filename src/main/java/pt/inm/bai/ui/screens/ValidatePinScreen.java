/*
 * Shows a PIN pad that the user fills in to validate their password, with a user photo and a
 * logout control. onInitialization creates one reusable web request, inflates the PIN pad into the
 * bound root layout, and wires a PinPadController to a numeric keyboard, with this screen as the
 * controller's listener. When the PIN is complete, onCompletePinInsert sends it through the
 * authentication web requests and closes the screen on success. The back button and the logout
 * icon each open a confirmation dialog, and onPositiveButtonClick tells them apart by dialog id.
 */
package pt.inm.bai.ui.screens;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.makeramen.roundedimageview.RoundedImageView;

import pt.inm.bai.R;
import pt.inm.bai.adapter.NumericKeyboardGrid;
import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.controller.PinPadController;
import pt.inm.bai.helpers.NavigationHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.screens.base.ExecuteRequestScreen;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.authentication.ValidatePasswordRequestData;
import pt.inm.webrequests.RequestManager;

public class ValidatePinScreen extends ExecuteRequestScreen implements PinPadController.IPinPadResultListener {

    @Bind(R.id.validate_pin_layout) RelativeLayout _rootView;
    LinearLayout _pinPadLayout;
    LinearLayout _layoutPinController;
    RoundedImageView _imageUser;
    View _viewWhiteShape;
    private BaiWebRequest _validatePasswordWebRequest;

    //Webrequests ID
    private static final int VALIDATE_PASSWORD_WEB_REQUEST_ID = 1;

    //Dialog ID
    private static final String EXIT_DIALOG_ID = "ValidaPinExitDialogId";
    private static final String CONFIRM_DISABLE_ASSOCIATION_DIALOG_ID = "ConfirmDisableAssociationDialogId";

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // Created once and reused for every PIN attempt, tagged with the same context that
        // getWebRequestContext returns, so ExecuteRequestScreen can cancel it on destroy.
        _validatePasswordWebRequest = new BaiWebRequest(getScreenWebRequestsContext(), VALIDATE_PASSWORD_WEB_REQUEST_ID, true, false);
        fillPinLayout();
        // Must run after fillPinLayout, which assigns the _pinPadLayout field that this method
        // makes visible.
        addLayoutPinAuthListeners();
    }

    //region Override Methods
    @Override
    protected int doGetLayoutRsc() {
        return R.layout.validate_pin;
    }

    @Override
    protected boolean canStartBackgroundTimer() {
        return false;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return getString(R.string.analytics_validate_pin_screen);
    }
    //endregion

    //region Private Methods
    private void fillPinLayout(){
        // With attachToRoot true, inflate returns _rootView itself, so the findViewById lookups
        // below search the whole root layout, not only the inflated part.
        View layoutPin = getLayoutInflater().inflate(R.layout.pinpad_screen_login, _rootView, true);

        _imageUser = (RoundedImageView) layoutPin.findViewById(R.id.pinpad_screen_login_image_user);
        _layoutPinController = (LinearLayout) layoutPin.findViewById(R.id.pindpad_screen_login_pincontroller);
        _pinPadLayout = (LinearLayout) layoutPin.findViewById(R.id.pinpad_screen_pin);
        _viewWhiteShape = layoutPin.findViewById(R.id.pinpad_screen_login_view_shape);

        // Passing this as the listener is what routes a complete PIN back to onCompletePinInsert.
        PinPadController pinPadController = new PinPadController(this, _layoutPinController, R.drawable.color_checkbox, this);
        new NumericKeyboardGrid(this, pinPadController.getKeyboardController(),R.color.solid_black, R.drawable.ripple_white_to_grey_selector);

        String picturePath = BaiApplication.getInstance().getStringPreference(":USER_PICTURE_PATH:");

        // The photo is optional: with no stored path, or a file that BitmapFactory cannot decode
        // (it returns null), the layout's default image stays in place.
        if (picturePath != null) {
            Bitmap bmPhoto = BitmapFactory.decodeFile(picturePath);
            if (bmPhoto != null) {
                _imageUser.setImageBitmap(bmPhoto);
            }
        }

        ImageView logOutIcon = (ImageView) layoutPin.findViewById(R.id.logout_icon_close);
        logOutIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only opens the dialog; the logout itself happens in onPositiveButtonClick when
                // this dialog id is confirmed.
                showConfirmationDialog(getString(R.string.disable_accession), getString(R.string.yes), getString(R.string.no), CONFIRM_DISABLE_ASSOCIATION_DIALOG_ID, getString(R.string.confirmation));
            }
        });
    }

    private void addLayoutPinAuthListeners(){
        _pinPadLayout.setVisibility(View.VISIBLE);
    }
    //endregion

    //region OnBackPressed
    @Override
    public void onBackPressed() {
        // Back never leaves the screen directly; confirming the exit dialog sends the user to the
        // login screen instead.
        showExitDialog();
    }
    //endregion

    //region Dialog Exit

    private void showExitDialog(){
        showConfirmationDialog(getString(R.string.msg_confirm_logout), getString(R.string.yes), getString(R.string.no), EXIT_DIALOG_ID, getString(R.string.confirmation));
    }

    @Override
    public void onPositiveButtonClick(String id, Bundle extras) {
        // Only positive answers are handled here, so "no" on either dialog leaves the user on the
        // PIN pad.
        if(id.equals(CONFIRM_DISABLE_ASSOCIATION_DIALOG_ID)) {
            // The stored remember-me token is passed on as read, including null when nothing is
            // stored.
            String tokenRememberME = BaiApplication.getInstance().getStringPreference("::USER_TOKEN_KEY_ID::");
            NavigationHelper.logoutWIthRememberMe(this, tokenRememberME);
        }else if(id.equals(EXIT_DIALOG_ID)){
            NavigationHelper.goToLoginScreen(this);
        }
    }
    //endregion

    //region PinPad Methods
    @Override
    public void onCompletePinInsert(String completePin) {
        ValidatePasswordRequestData validatePasswordRequestData = new ValidatePasswordRequestData(completePin);

        WebRequestsContainer.getInstance().getAuthenticationWebRequests().validatePassword(this,
                _validatePasswordWebRequest,
                validatePasswordRequestData,
                new RequestManager.RequestListener<Void>() {
                    @Override
                    public void onRequestSuccess(Void response) {
                        // A successful validation just finishes this screen and returns to
                        // whatever activity is underneath.
                        finish();
                    }
                },
                null);
    }

    @Override
    public void onErrorPinInsert() {

    }

    @Override
    protected String getWebRequestContext() {
        // The ExecuteRequestScreen constructor calls this before this subclass's fields are
        // initialised, so it must not read any instance field of this class.
        return getScreenWebRequestsContext();
    }
    //endregion
}
