/*
 * Shows a non-cancelable two-button alert. Its title, message and button labels travel in the
 * fragment's argument bundle, while the click listeners are plain fields set after newInstance.
 * onCreate reads the bundle back and onCreateDialog builds the AlertDialog from those fields.
 * Retaining the instance keeps the listener fields alive through a configuration change, since
 * they are not in the bundle.
 */
package pt.inm.inmhockeykit.android.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class ConfirmDialogFragment extends DialogFragment {
    private static final String MSG_ARG = "ConfirmDialogFragment::MsgArg";
    private static final String TITLE_ARG = "ConfirmDialogFragment::TitleArg";

    private static final String POS_BTN_TEXT_ARG = "ConfirmDialogFragment::PosBtnArg";
    private static final String NEG_BTN_TEXT_ARG = "ConfirmDialogFragment::NegBtnArg";

    private DialogInterface.OnClickListener _positiveButton;
    private DialogInterface.OnClickListener _negativeButton;

    private String _negBtnTxt;
    private String _posBtnTxt;
    private Activity _screen;
    private String _msg;

    private String _title;

    /**
     * The labels go into the arguments so they are restored with the fragment; the activity is
     * kept only as a field and is not part of the bundle.
     */
    public static ConfirmDialogFragment newInstance(String title, String msg, String positiveBtnTxt, String negativeBtnTxt,
                                                    Activity screen) {
        ConfirmDialogFragment frag = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        frag._screen = screen;
        args.putString(MSG_ARG, msg);
        args.putString(TITLE_ARG, title);
        args.putString(POS_BTN_TEXT_ARG, positiveBtnTxt);
        args.putString(NEG_BTN_TEXT_ARG, negativeBtnTxt);

        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        _msg = args.getString(MSG_ARG);
        _title = args.getString(TITLE_ARG);
        _posBtnTxt = args.getString(POS_BTN_TEXT_ARG);
        _negBtnTxt = args.getString(NEG_BTN_TEXT_ARG);
    }

    /**
     * Listeners are read only when onCreateDialog builds the dialog, so set them before the dialog
     * is shown; a null listener gives a button that just closes the dialog.
     */
    public void setPositiveButton(DialogInterface.OnClickListener positiveButton) {
        _positiveButton = positiveButton;
    }

    public void setNegativeButton(DialogInterface.OnClickListener negativeButton) {
        _negativeButton = negativeButton;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        // With a retained instance, clearing the dismiss message stops the view teardown on
        // rotation from dismissing the dialog the fragment keeps.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }

        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Both the fragment and the dialog are made non-cancelable, so back presses and outside
        // taps do nothing and only the two buttons close it.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity()).setTitle(_title)
                .setPositiveButton(_posBtnTxt, _positiveButton)
                .setNegativeButton(_negBtnTxt, _negativeButton)
                .setCancelable(false)
                .setMessage(_msg).create();
    }
}
