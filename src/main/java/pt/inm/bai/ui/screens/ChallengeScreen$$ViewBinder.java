/*
 * Connects the views of the challenge layout to the fields of a ChallengeScreen and releases them
 * again. bind first lets the base binder wire the inherited views. It then looks up each of eleven
 * ids in source and casts the view to the field's declared type. unbind clears the same fields
 * after the base unbind, so these fields are only usable between the two calls.
 */
package pt.inm.bai.ui.screens;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.screens.base.Screen$$ViewBinder;
import pt.inm.bai.views.CustomEditTextListener;
import pt.inm.bai.views.CustomTextView;

public class ChallengeScreen$$ViewBinder<T extends ChallengeScreen> extends Screen$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        // One local is reused for every lookup, and each pair of lines is a lookup followed by a
        // cast for a single field.
        View view;
        view = finder.findRequiredView(source, R.id.operation_base_challenge_toolbar, "field '_toolbar'");
        target._toolbar = finder.castView(view, R.id.operation_base_challenge_toolbar, "field '_toolbar'");
        view = finder.findRequiredView(source, R.id.operation_base_challenge_item_one, "field '_itemOne'");
        target._itemOne = finder.castView(view, R.id.operation_base_challenge_item_one, "field '_itemOne'");
        view = finder.findRequiredView(source, R.id.operation_base_challenge_item_two, "field '_itemTwo'");
        target._itemTwo = finder.castView(view, R.id.operation_base_challenge_item_two, "field '_itemTwo'");
        view = finder.findRequiredView(source, R.id.operation_base_challenge_item_three, "field '_itemThree'");
        target._itemThree = finder.castView(view, R.id.operation_base_challenge_item_three, "field '_itemThree'");
        view = finder.findRequiredView(source, R.id.operation_base_challenge_item_four, "field '_itemFour'");
        target._itemFour = finder.castView(view, R.id.operation_base_challenge_item_four, "field '_itemFour'");
        view = finder.findRequiredView(source, R.id.operation_base_challenge_item_five, "field '_itemFive'");
        target._itemFive = finder.castView(view, R.id.operation_base_challenge_item_five, "field '_itemFive'");
        view = finder.findRequiredView(source, R.id.operation_base_challenge_item_six, "field '_itemSix'");
        target._itemSix = finder.castView(view, R.id.operation_base_challenge_item_six, "field '_itemSix'");
        view = finder.findRequiredView(source, R.id.operation_base_challenge_not_received_SMS, "field '_notReceivedSMS'");
        target._notReceivedSMS = finder.castView(view, R.id.operation_base_challenge_not_received_SMS, "field '_notReceivedSMS'");
        view = finder.findRequiredView(source, R.id.operation_base_challenge_prev, "field '_prevButton'");
        target._prevButton = finder.castView(view, R.id.operation_base_challenge_prev, "field '_prevButton'");
        view = finder.findRequiredView(source, R.id.operation_base_challenge_conclude, "field '_concludeButton'");
        target._concludeButton = finder.castView(view, R.id.operation_base_challenge_conclude, "field '_concludeButton'");
        view = finder.findRequiredView(source, R.id.operation_base_challenge_msg, "field '_messageLabel'");
        target._messageLabel = finder.castView(view, R.id.operation_base_challenge_msg, "field '_messageLabel'");
    }

    @Override
    public void unbind(final T target) {
        super.unbind(target);

        target._toolbar = null;
        target._itemOne = null;
        target._itemTwo = null;
        target._itemThree = null;
        target._itemFour = null;
        target._itemFive = null;
        target._itemSix = null;
        target._notReceivedSMS = null;
        target._prevButton = null;
        target._concludeButton = null;
        target._messageLabel = null;
    }
}
