/*
 * Binds the views of the three-step operation layout onto the package-visible fields of
 * OperationBaseFragment, and releases them again. bind first lets the parent binder fill its own
 * fields, then looks up each id in the source through ButterKnife's Finder and assigns it. unbind
 * calls the parent first and then nulls every field that bind set. Because of the type parameter,
 * subclasses of the fragment reuse this binder, so every target gets the same seventeen fields.
 */
package pt.inm.bai.ui.fragments.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.views.CustomTextView;

public class OperationBaseFragment$$ViewBinder<T extends pt.inm.bai.ui.fragments.base.OperationBaseFragment> extends pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The parent binder runs first, so the fields declared on ServiceBaseFragment are bound
        // before the ones below.
        super.bind(finder, target, source);

        // One scratch variable is reused for every lookup. If an id is absent from source,
        // findRequiredView fails with the quoted field description, so a layout that lacks any of
        // these ids stops binding at that point.
        View view;
        view = finder.findRequiredView(source, R.id.operation_base_fragment_layout_step_controller, "field '_layoutNavigation'");
        // castView converts the found view to the field's declared type. The same id and
        // description are passed so that a wrong view type is reported against this field.
        target._layoutNavigation = finder.castView(view, R.id.operation_base_fragment_layout_step_controller, "field '_layoutNavigation'");
        view = finder.findRequiredView(source, R.id.operation_base_fragment_text_success, "field '_textSuccess'");
        target._textSuccess = finder.castView(view, R.id.operation_base_fragment_text_success, "field '_textSuccess'");
        view = finder.findRequiredView(source, R.id.operation_base_fragment_success_layout, "field '_successMessageLayout'");
        // The success layout field is declared as a plain View, so no cast is needed and the found
        // view is assigned directly.
        target._successMessageLayout = view;
        view = finder.findRequiredView(source, R.id.operation_base_fragment_success_icon, "field '_successMessageIcon'");
        target._successMessageIcon = finder.castView(view, R.id.operation_base_fragment_success_icon, "field '_successMessageIcon'");
        view = finder.findRequiredView(source, R.id.operation_base_fragment_text_current_step_flag, "field '_textCurrentStepFlag'");
        target._textCurrentStepFlag = finder.castView(view, R.id.operation_base_fragment_text_current_step_flag, "field '_textCurrentStepFlag'");
        view = finder.findRequiredView(source, R.id.operation_base_fragment_text_current_step, "field '_textCurrentStep'");
        target._textCurrentStep = finder.castView(view, R.id.operation_base_fragment_text_current_step, "field '_textCurrentStep'");
        view = finder.findRequiredView(source, R.id.operation_base_fragment_text_step_title, "field '_textStepTitle'");
        target._textStepTitle = finder.castView(view, R.id.operation_base_fragment_text_step_title, "field '_textStepTitle'");
        view = finder.findRequiredView(source, R.id.operation_base_fragment_layout_steps_controller, "field '_stepsLayoutController'");
        target._stepsLayoutController = finder.castView(view, R.id.operation_base_fragment_layout_steps_controller, "field '_stepsLayoutController'");
        view = finder.findRequiredView(source, R.id.operation_base_fragment_text_step_to, "field '_textStepTo'");
        target._textStepTo = finder.castView(view, R.id.operation_base_fragment_text_step_to, "field '_textStepTo'");
        // All three navigation buttons are bound here, even though the fragment's setButtons shows
        // only some of them at a time.
        view = finder.findRequiredView(source, R.id.operation_base_buttons_singlenext, "field '_buttonSingleNextStep'");
        target._buttonSingleNextStep = finder.castView(view, R.id.operation_base_buttons_singlenext, "field '_buttonSingleNextStep'");
        view = finder.findRequiredView(source, R.id.operation_base_buttons_next, "field '_buttonNextStep'");
        target._buttonNextStep = finder.castView(view, R.id.operation_base_buttons_next, "field '_buttonNextStep'");
        view = finder.findRequiredView(source, R.id.operation_base_buttons_prev, "field '_buttonPreviousStep'");
        target._buttonPreviousStep = finder.castView(view, R.id.operation_base_buttons_prev, "field '_buttonPreviousStep'");
        view = finder.findRequiredView(source, R.id.operation_base_fragment_buttons, "field '_buttonsContainer'");
        target._buttonsContainer = finder.castView(view, R.id.operation_base_fragment_buttons, "field '_buttonsContainer'");
        view = finder.findRequiredView(source, R.id.operation_base_fragment_custom_buttons_container, "field '_customBottomButtonsLayout'");
        target._customBottomButtonsLayout = finder.castView(view, R.id.operation_base_fragment_custom_buttons_container, "field '_customBottomButtonsLayout'");
        view = finder.findRequiredView(source, R.id.operation_base_fragment_first_step_container, "field '_firstStepView'");
        target._firstStepView = finder.castView(view, R.id.operation_base_fragment_first_step_container, "field '_firstStepView'");
        view = finder.findRequiredView(source, R.id.operation_base_fragment_second_step, "field '_secondStepView'");
        target._secondStepView = finder.castView(view, R.id.operation_base_fragment_second_step, "field '_secondStepView'");
        view = finder.findRequiredView(source, R.id.operation_base_fragment_third_step, "field '_thirdStepView'");
        target._thirdStepView = finder.castView(view, R.id.operation_base_fragment_third_step, "field '_thirdStepView'");
    }

    @Override
    public void unbind(T target) {
        // The parent's fields are released first, then each field bound above is set to null, so
        // the fragment no longer keeps these views reachable.
        super.unbind(target);

        // These lines null exactly the seventeen fields that bind assigns, in the same order, so
        // each new binding above needs a matching line here.
        target._layoutNavigation = null;
        target._textSuccess = null;
        target._successMessageLayout = null;
        target._successMessageIcon = null;
        target._textCurrentStepFlag = null;
        target._textCurrentStep = null;
        target._textStepTitle = null;
        target._stepsLayoutController = null;
        target._textStepTo = null;
        target._buttonSingleNextStep = null;
        target._buttonNextStep = null;
        target._buttonPreviousStep = null;
        target._buttonsContainer = null;
        target._customBottomButtonsLayout = null;
        target._firstStepView = null;
        target._secondStepView = null;
        target._thirdStepView = null;
    }
}
