/*
 * Shows a configurable message dialog for a Screen activity. newInstance packs every option into
 * the argument Bundle and onCreate reads them back into fields. onCreateView inflates the layout,
 * binds the views and calls populateDialog, which hides empty parts, picks a background colour and
 * chooses confirmation mode (positive and negative buttons) or alert mode (one button). Each
 * button click dismisses the dialog unless the app is in the background, then passes the dialog id
 * and extras to the matching Screen callback. The host activity must be a Screen, and the public
 * setters only work once the views exist.
 */
package pt.inm.bai.ui.dialogs;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.screens.base.Screen;
import pt.inm.bai.views.CustomTextView;

public class BaiDialogFragment extends DialogFragment {

    private static final String TAG = BaiDialogFragment.class.getSimpleName();

    /**
     * Keys for the argument Bundle; each must differ from the others, or one option overwrites
     * another.
     */
    private static final String MSG_ARG = "MsgArg";
    private static final String MSG_TEXT_SIZE_ARG = "MsgTextSizeArg";
    private static final String POSITIVE_BTN_TEXT_ARG = "PositiveBtnTextArg";
    private static final String NEGATIVE_BTN_TEXT_ARG = "NegativeBtnTextArg";
    private static final String POSITIVE_BTN_ICON_ARG = "NegativeBtnIconArg";
    private static final String ALERT_BTN_TEXT_ARG = "AlertBtnTextArg";
    private static final String DIALOG_ID_ARG = "DialogIdArg";
    private static final String TITLE_ARG = "TITLE_ARG";
    private static final String SUB_SUB_MSG_ARG = ":SUB_SUB_MSG_ARG:";

    private static final String DIALOG_TYPE = ":DIALOG_TYPE:";
    private static final String IS_CANCELABLE = "isCancelable";
    private static final String CANCEL_BTN_COLOR = "cancelButtonRed";

    public static final String EXTRAS_ARG = "ExtrasArg";
    /**
     * Zero means no custom layout; populateDialog also reads 0 as no icon and as no cancel-button
     * colour.
     */
    public static final int NO_VIEW_RESOURCE = 0;
    private static final String VIEW_RSC_ARG = "_viewRsc";

    /**
     * Values for typeDialog; any value other than ERROR_DIALOG or YELLOW_DIALOG gets the normal
     * background.
     */
    public static final int NORMAL_DIALOG = 0;
    public static final int ERROR_DIALOG = 1;
    public static final int YELLOW_DIALOG = 2;
    /**
     * Sentinel for colour arguments that keeps the layout's own text colour.
     */
    public static final int NO_COLOR = -1;

    /**
     * Mode names passed to addDialogListeners to choose which buttons get click handlers.
     */
    private static final String DIALOG_CONFIRMATION = "dialogConfirmation";
    private static final String DIALOG_ALERT = "dialogAlert";

    @Bind(R.id.bai_dialog_msg_label)
    TextView _msgLabel;

    @Bind(R.id.bai_dialog_positive_button)
    CustomTextView _positiveButton;

    @Bind(R.id.bai_dialog_positive_layout)
    LinearLayout _positiveButtonLayout;

    @Bind(R.id.bai_dialog_negative_button)
    CustomTextView _negativeButton;

    @Bind(R.id.bai_dialog_positive_button_icon)
    ImageView _positiveButtonIcon;

    @Bind(R.id.bai_dialog_alert_button)
    CustomTextView _alertButton;

    @Bind(R.id.bai_dialog_sub_msg)
    CustomTextView _subMsgText;

    @Bind(R.id.bai_dialog_layout_confirmation)
    LinearLayout _layoutConfirmationDialog;


    @Bind(R.id.bai_dialog_title)
    TextView _title;

    @Bind(R.id.bai_dialog_frame_layout)
    FrameLayout _baiDialogFrameLayout;

    @Bind(R.id.bai_dialog_linear_layout)
    LinearLayout _baiDialogLinearLayout;

    /**
     * Host activity that receives every callback; set in onCreate from getActivity().
     */
    private Screen _screen;

    private String _msg;
    private int _msgTextSize;
    private String _positiveBtnText;
    private String _negativeBtnText;
    private Integer _positiveBtnIcon;
    private String _alertBtnText;
    private String _id;
    private Bundle _extras;
    private String _titleText;
    private String _subMsg;
    private  int _viewRsc;

    private int _typeDialog;
    private boolean _cancelable;
    private  int _cancelBtnColor;

    /**
     * A null positiveBtnIcon is stored as 0. If positiveBtnText or negativeBtnText is null, the
     * dialog uses alert mode, and a null alertBtnText then leaves no button wired. Pass
     * NO_VIEW_RESOURCE for no custom layout, NO_COLOR for no colour, and 0 or less as msgTextSize
     * to keep the layout's size.
     */
    public static BaiDialogFragment newInstance(String msg, int msgTextSize, String alertBtnText,
                                                String positiveBtnText, String negativeBtnText,
                                                Integer positiveBtnIcon, String id, Bundle extras,
                                                String title, String subMsg,int mViewRsc,int typeDialog,boolean isCancelable,int cancelBtnColor) {

        final Bundle args = new Bundle();
        final BaiDialogFragment frag = new BaiDialogFragment();

        args.putString(MSG_ARG, msg);
        args.putInt(MSG_TEXT_SIZE_ARG, msgTextSize);
        args.putString(ALERT_BTN_TEXT_ARG, alertBtnText);
        args.putString(POSITIVE_BTN_TEXT_ARG, positiveBtnText);
        args.putString(NEGATIVE_BTN_TEXT_ARG, negativeBtnText);
        if (positiveBtnIcon == null) {
            args.putInt(POSITIVE_BTN_ICON_ARG, 0);
        } else {
            args.putInt(POSITIVE_BTN_ICON_ARG, positiveBtnIcon);
        }
        args.putString(DIALOG_ID_ARG, id);
        args.putBundle(EXTRAS_ARG, extras);
        args.putString(TITLE_ARG,title);
        args.putInt(VIEW_RSC_ARG,mViewRsc);

        args.putInt(DIALOG_TYPE,typeDialog);
        args.putBoolean(IS_CANCELABLE,isCancelable);
        args.putInt(CANCEL_BTN_COLOR,cancelBtnColor);
        args.putString(SUB_SUB_MSG_ARG, subMsg);

        // Options live in the arguments, which the platform restores when it recreates the
        // fragment; onCreate reads them again each time.
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Throws ClassCastException if the host activity is not a Screen.
        _screen = ((Screen) getActivity());

        Bundle args = getArguments();

        _msg = args.getString(MSG_ARG);
        _msgTextSize = args.getInt(MSG_TEXT_SIZE_ARG);
        _positiveBtnText = args.getString(POSITIVE_BTN_TEXT_ARG);
        _negativeBtnText = args.getString(NEGATIVE_BTN_TEXT_ARG);
        _positiveBtnIcon = args.getInt(POSITIVE_BTN_ICON_ARG, NO_VIEW_RESOURCE);
        _alertBtnText = args.getString(ALERT_BTN_TEXT_ARG);
        _id = args.getString(DIALOG_ID_ARG);
        _extras = args.getBundle(EXTRAS_ARG);
        _titleText = args.getString(TITLE_ARG);
        _viewRsc = args.getInt(VIEW_RSC_ARG);

        _typeDialog = args.getInt(DIALOG_TYPE);
        _cancelable = args.getBoolean(IS_CANCELABLE);
        _cancelBtnColor = args.getInt(CANCEL_BTN_COLOR);

        _subMsg = args.getString(SUB_SUB_MSG_ARG);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the dialog attaches the returned view itself.
        final ViewGroup rootView = (ViewGroup) _screen.getLayoutInflater().inflate(R.layout.bai_dialog, container, false);

        // Must run before populateDialog, which uses the bound fields.
        ButterKnife.bind(this, rootView);

        populateDialog();

        // A transparent window background leaves only the layout's own colours visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(STYLE_NO_TITLE);

        return rootView;
    }

    private void populateDialog() {
        // Null or empty text hides the label instead of showing a blank line.
        if (TextUtils.isEmpty(_msg)) {
            _msgLabel.setVisibility(View.GONE);
        } else {
            _msgLabel.setText(_msg);
        }

        if(TextUtils.isEmpty(_subMsg)) {
            _subMsgText.setVisibility(View.GONE);
        }else {
            _subMsgText.setVisibility(View.VISIBLE);
            _subMsgText.setText(_subMsg);
        }

        // Example: typeDialog 1 gives pale_red, 2 gives signature_yellow, and 0 or any other value
        // gives the home-screen colour.
        if (_typeDialog == ERROR_DIALOG){
            _baiDialogLinearLayout.setBackgroundResource(R.color.pale_red);
        } else if (_typeDialog == YELLOW_DIALOG) {
            _baiDialogLinearLayout.setBackgroundResource(R.color.signature_yellow);
        }else {
            _baiDialogLinearLayout.setBackgroundResource(R.color.color_back_ground_home_screen_end_color);
        }

        setCancelable(_cancelable);

        // The custom layout is inflated without a parent and added to the frame; the host then
        // finds its views and attaches listeners through onFindViewsAndAddListeners, with the same
        // id and extras. With no layout, the frame is set to GONE so it takes no space.
        if (_viewRsc != NO_VIEW_RESOURCE) {
            View partialView = _screen.getLayoutInflater().inflate(_viewRsc, null);
            _baiDialogFrameLayout.addView(partialView);

            _screen.onFindViewsAndAddListeners(_id,partialView,_extras);

        } else {
            _baiDialogFrameLayout.setVisibility(View.GONE);
        }

        // Only null checks pick the mode, so empty strings still give confirmation mode. Example:
        // positive "OK" with a null negative text falls through to alert mode.
        if ((_negativeBtnText != null) && (_positiveBtnText != null)) {
            _layoutConfirmationDialog.setVisibility(View.VISIBLE);
            _negativeButton.setText(_negativeBtnText);
            _positiveButton.setText(_positiveBtnText);

            addDialogListeners(DIALOG_CONFIRMATION);

            // The icon view keeps its layout state unless a non-zero icon was given.
            if ((_positiveBtnIcon != null) && (_positiveBtnIcon != 0)) {
                _positiveButtonIcon.setVisibility(View.VISIBLE);
                _positiveButtonIcon.setImageResource(_positiveBtnIcon);
            }

        } else {
            if (_alertBtnText != null) {

                _alertButton.setText(_alertBtnText);
                _alertButton.setVisibility(View.VISIBLE);

                addDialogListeners(DIALOG_ALERT);
            }
            // Applied in alert mode whether or not an alert text was given; NO_COLOR and 0 both
            // skip it. The value is a colour resource id, resolved against the activity.
            if ((_cancelBtnColor != NO_COLOR) && (_cancelBtnColor != NO_VIEW_RESOURCE)) {
                _alertButton.setTextColor(ContextCompat.getColor(getActivity(),_cancelBtnColor));
            }
        }

        // Size is in scaled pixels; zero or a negative value keeps the layout's size.
        if (_msgTextSize > 0) {
            _msgLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, _msgTextSize);
        }

        // A null title keeps whatever text the layout sets.
        if (_titleText != null) {
            _title.setText(_titleText);
        }
    }

    private void addDialogListeners(String dialogType) {

        if (DIALOG_CONFIRMATION.equals(dialogType)) {
            _negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // While the app is in the background the dismiss is skipped, but the callback
                    // below still runs.
                    if (! _screen.isAppInBackground()) {
                        dismiss();
                    }

                    // String.valueOf turns a null id into the text "null".
                    _screen.onNegativeButtonClick(String.valueOf(_id), _extras);
                }
            });

            _positiveButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (! _screen.isAppInBackground()) {
                        dismiss();
                    }

                    _screen.onPositiveButtonClick(String.valueOf(_id), _extras);
                }
            });
        } else if (DIALOG_ALERT.equals(dialogType)) {
            _alertButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (! _screen.isAppInBackground()) {
                        dismiss();
                    }
                    _screen.onAlertButtonClick(String.valueOf(_id), _extras);
                }
            });
        }
    }

    /**
     * Takes effect only after onCreateView has bound the views; before that the call is ignored.
     */
    public void setPositiveBtnText(String text) {
        if (_positiveButton != null) {
            _positiveButton.setText(text);
        }
    }

    /**
     * An icon of 0 is ignored.
     */
    public void setPositiveBtnIcon(int icon) {
        if ((_positiveButton != null)&& (icon != NO_VIEW_RESOURCE)) {
            _positiveButtonIcon.setImageResource(icon);
        }
    }

    /**
     * color is a colour resource id. NO_COLOR is ignored; otherwise the resolved colour is set on
     * the button text and tints the icon.
     */
    public void setPositiveBtnColor(int color) {
        if ((_positiveButton != null)&& (color != NO_COLOR)) {
            _positiveButton.setTextColor(ContextCompat.getColor(getActivity(),color));

            _positiveButtonIcon.setColorFilter(ContextCompat.getColor(_screen,color));
        }
    }
}
