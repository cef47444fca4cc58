/*
 * Runs a three-step operation flow inside one fragment. Step 1 holds the subclass's input form,
 * step 2 a read-only summary of the entered values and the selected account, and step 3 the result
 * after the service call. Subclasses supply the form, validators, field labels and service call
 * through abstract hooks, which onActivityCreated invokes in a fixed order before showing step 1.
 * The single-next button validates and moves to step 2, the next button calls executeService, and
 * onExecutionServiceFinished moves to step 3 unless a challenge screen takes over. After
 * onActivityCreated, _currentStep changes only inside animateFromTo, and the entered values in
 * _viewsSparseArray are saved with the instance state and restored in onCreate.
 */
package pt.inm.bai.ui.fragments.base;

import android.Manifest;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.text.InputType;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

import java.math.BigDecimal;
import java.util.HashMap;

import pt.inm.bai.R;
import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.controller.PermissionController;
import pt.inm.bai.entities.favourites.Favorite;
import pt.inm.bai.helpers.FavouritesHelper;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.helpers.MenuHelper;
import pt.inm.bai.helpers.SendProofHelper;
import pt.inm.bai.http.validators.BaiResponseValidator;
import pt.inm.bai.interfaces.MenuItem;
import pt.inm.bai.validators.IValidator;
import pt.inm.bai.views.CustomTextView;
import pt.inm.banka.webrequests.entities.responses.account.balances.BalancesResponseData;
import pt.inm.webrequests.utils.DLog;

public abstract class OperationBaseFragment extends ServiceBaseFragment implements PopupMenu.OnMenuItemClickListener {

    /**
     * Bundle keys for the step number and the entered values, written in onSaveInstanceState and
     * read back in onCreate.
     */
    private static final String BUNDLE_CURRENT_VIEW = "::bundleCurrentView::";
    private static final String BUNDLE_VIEWS_MAP = "::bundleViewsMap::";
    /**
     * Step numbers as shown in the step labels. LAST_STEP is the total shown in the "to" label and
     * equals THIRD_STEP, so step 3 is the final step.
     */
    private static final int FIRST_STEP = 1;
    private static final int SECOND_STEP = 2;
    private static final int THIRD_STEP = 3;
    private static final int LAST_STEP = 3;
    /**
     * Length in milliseconds of each slide, used for both the outgoing and the incoming view.
     */
    private static final int ANIMATION_DURATION = 500;


    @Bind(R.id.operation_base_fragment_layout_step_controller) RelativeLayout _layoutNavigation;
    @Bind(R.id.operation_base_fragment_text_success) CustomTextView _textSuccess;
    @Bind(R.id.operation_base_fragment_success_layout) View _successMessageLayout;
    @Bind(R.id.operation_base_fragment_success_icon) ImageView _successMessageIcon;
    @Bind(R.id.operation_base_fragment_text_current_step_flag) CustomTextView _textCurrentStepFlag;
    @Bind(R.id.operation_base_fragment_text_current_step) CustomTextView _textCurrentStep;
    @Bind(R.id.operation_base_fragment_text_step_title) CustomTextView _textStepTitle;
    @Bind(R.id.operation_base_fragment_layout_steps_controller) LinearLayout _stepsLayoutController;
    @Bind(R.id.operation_base_fragment_text_step_to) CustomTextView _textStepTo;

    @Bind(R.id.operation_base_buttons_singlenext) CustomTextView _buttonSingleNextStep;
    @Bind(R.id.operation_base_buttons_next) CustomTextView _buttonNextStep;
    @Bind(R.id.operation_base_buttons_prev) CustomTextView _buttonPreviousStep;
    @Bind(R.id.operation_base_fragment_buttons) LinearLayout _buttonsContainer;


    @Bind(R.id.operation_base_fragment_custom_buttons_container) RelativeLayout _customBottomButtonsLayout;

    @Bind(R.id.operation_base_fragment_first_step_container) LinearLayout _firstStepView;
    @Bind(R.id.operation_base_fragment_second_step) LinearLayout _secondStepView;
    @Bind(R.id.operation_base_fragment_third_step) LinearLayout _thirdStepView;

    /**
     * Optional extra view set by addCustomViewToTheThirdStepView and inserted at the top of the
     * third step when goToThirdStep runs.
     */
    private View _addedThirdStepCustomView;
    /**
     * Set once a subclass installs its own step layout. While true, that step is not replaced by
     * the summary that populateResumeLayout builds.
     */
    private boolean _isSecondStepCustom;
    private boolean _isThirdStepCustom;
    /**
     * Current step, from 1 to 3. It is set in onCreate, reset to 1 in onActivityCreated, and
     * afterwards changed only by animateFromTo when a transition actually starts.
     */
    private Integer _currentStep;
    private RelativeLayout _operationContainer;

    /**
     * Handle of the last outgoing-view animation. animateFromTo refuses a new transition while it
     * is running, so quick repeated taps cannot start overlapping slides.
     */
    private YoYo.YoYoString _lastAnimationController;
    /**
     * Created only in getCustomToolbarPartialView. setNavigation for step 3 uses it together with
     * _buttonOptions, so that method must have run before the flow reaches step 3.
     */
    private View _optionsLayouts;
    /**
     * When non-null, takes precedence over the server's message in the step 3 success text. It is
     * set through setThirdStepTextSuccess.
     */
    protected String _successMessage;
    private ImageView _buttonOptions;

    /**
     * HashMap that contain
     * Key = Integer representing a ViewResourceId
     * Value = Object of the GenerateView class that has a function who returns a view
     *
     * Reason: This map is used to search for views that don't
     * respect the rule of all views has a label and only a value and also preserve the
     * view object to be the same that is shown on the app
     */
    protected HashMap<Integer, GenerateView> _notGenericViewHashMap = new HashMap<>();
    /**
     * Entered values keyed by input view id. Keys also present in _notGenericViewHashMap are
     * rendered from that map, and every other entry is read as a String. The array is saved to and
     * restored from the instance state bundle.
     */
    protected SparseArray _viewsSparseArray = new SparseArray();
    /**
     * Id returned by the service for this operation. The step 3 menu actions and the receipt
     * download need it, and it stays null until onExecutionServiceFinished stores it.
     */
    private Long _operationId;
    /**
     * Maps input id to label text, which is used as the hint of each summary row.
     */
    protected SparseArray<String> _inputNameMap = new SparseArray<>();
    /**
     * Maps input id to validator. Every entry is checked by isValidInput before leaving step 1.
     */
    protected SparseArray<IValidator> _inputValidators = new SparseArray<>();
    protected String _accountNumber;
    protected String _accountLabel;
    protected String _accountCurrency;
    protected BigDecimal _accountBalance;
    /**
     * These account fields are copied from the last non-null account passed to onAccountSelected
     * and shown in the account block at the top of each summary.
     */
    protected BalancesResponseData _accountSelected;

    /**
     * Supplies the view placed in the summary for an input that doesn't fit the label-and-value
     * row. populateResumeLayout calls getView once to disable the view and once to add it, so the
     * added view is disabled only if both calls return the same instance.
     */
    public interface GenerateView {
        View getView();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.operation_base_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);

        // On recreation the step number and entered values come back from the bundle; a fresh
        // start begins at step 1.
        if (savedInstanceSate != null) {
            Integer currentView = savedInstanceSate.getInt(BUNDLE_CURRENT_VIEW);
            _currentStep = currentView != null ? currentView : FIRST_STEP;

            // Replaces the empty array from field initialisation with the saved values, so the
            // summary can be rebuilt from what the user had entered.
            _viewsSparseArray = savedInstanceSate.getSparseParcelableArray(BUNDLE_VIEWS_MAP);
        } else {
            _currentStep = FIRST_STEP;
        }
    }

    @Override
    protected int getFilterViewHeight() {
        // Height of the step header, which is 0 until the view has been laid out.
        return this._layoutNavigation.getHeight();
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the root directly, puts the subclass's container layout into the operation
        // container, and adds the subclass's form to the first-step container.
        RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.operation_base_fragment, container, false);
        _operationContainer = (RelativeLayout) rootView.findViewById(R.id.operation_base_fragment_operation_container);
        // Inflated without a parent, so the layout_ attributes on that layout's root are not
        // applied. getCustomOperationContainerLayoutRes defaults to the plain container.
        View operationContainerView = LayoutInflater.from(_screen).inflate(getCustomOperationContainerLayoutRes(), null);
        _operationContainer.addView(operationContainerView);
        _firstStepView = (LinearLayout) rootView.findViewById(R.id.operation_base_fragment_first_step_container);
        ViewGroup operationView = getOperationLayout();
        this._firstStepView.addView(operationView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);

        // The subclass hooks run in a fixed order: initWebRequests, initLayout,
        // createInputValidators, getInputNameMap, then addFirstStepListenersAndWebRequests after
        // the root button listeners. A subclass hook may rely on the earlier ones having run.
        initWebRequests();
        initLayout();

        // On restore this shows the saved step number, but setNavigation(FIRST_STEP) below immediately
        // overwrites the step labels with 1.
        this._textCurrentStepFlag.setText(String.valueOf(_currentStep));
        this._textCurrentStep.setText(String.valueOf(_currentStep));
        // The "to" label always shows the total of 3.
        this._textStepTo.setText(String.valueOf(LAST_STEP));

        // Validators are added into the existing array, while the label map replaces the field
        // wholesale.
        createInputValidators(_inputValidators);
        this._inputNameMap = getInputNameMap();

        this.addRootListeners();
        this.addFirstStepListenersAndWebRequests();
        // Navigation always starts at step 1 here, so the stored step is reset to match it.
        _currentStep = FIRST_STEP;
        this.setNavigation(FIRST_STEP);
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    protected void filFieldsAccordingToFavourite() {
        //to be overrided by childs
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written to the same bundle that onCreate reads on recreation.
        outState.putInt(BUNDLE_CURRENT_VIEW, _currentStep);
        outState.putSparseParcelableArray(BUNDLE_VIEWS_MAP, _viewsSparseArray);
        super.onSaveInstanceState(outState);
    }

    private void addRootListeners() {
        // Button to go the second step
        _buttonSingleNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first, then moves to step 2 only when every validator passes.
                // Any failure leaves the user on step 1.
                OperationBaseFragment.this._screen.hideKeyboard();

                if (isValidInput()) {
                    goToSecondStep();
                }
            }
        });

        // Button to go back the first step
        _buttonPreviousStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only step 2 goes back. setButtons hides this button on step 1 and hides the
                // whole button container on step 3, so other step values do nothing.
                switch(_currentStep) {
                    case SECOND_STEP:
                        goToFirstStep();
                        break;
                }
            }
        });

        // Button to go to the third step
        _buttonNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks the service call when an account must be chosen but the list is empty.
                // Otherwise executeService runs with the challenge validator inherited from
                // ServiceBaseFragment.
                if (!needShowAccountsButListIsEmpty())
                    executeService(_challengeResponseValidator);
                else
                    Log.e(TAG, "Selected account is null!");
            }
        });
    }

    protected void goToFirstStep() {
        // Calls refreshNavigationIcon only when leaving step 2, the counterpart of the
        // refreshNavigationIconBack call made when entering it.
        if (_currentStep == SECOND_STEP)
            _screen.refreshNavigationIcon(this);
        animateFromTo(_secondStepView, _firstStepView, FIRST_STEP, true);
        // setButtons and setNavigation run whether or not animateFromTo accepted the transition.
        setButtons(false, false, true);
        setNavigation(FIRST_STEP);
    }

    protected void goToSecondStep() {
        if (!needShowAccountsButListIsEmpty()) {
            // Summaries are rebuilt only when coming from step 1, so re-entering step 2 from step
            // 3 keeps them. getViewsToResumeLayout runs before either summary is built.
            if (_currentStep == FIRST_STEP) {
                getViewsToResumeLayout();
                if (!_isSecondStepCustom)
                    populateResumeLayout(_secondStepView);
                // The third step is prefilled here with the same summary, unless it waits for
                // server data (filled in goToThirdStep) or has a custom layout.
                if (!useServerInfoOnThirdStep() && !_isThirdStepCustom)
                    populateResumeLayout(_thirdStepView);
            }

            _screen.refreshNavigationIconBack(this);
            // Step 2 is entered either from step 1 or from step 3, and the incoming slide always
            // comes from the right.
            animateFromTo(_currentStep == FIRST_STEP ? _firstStepView : _thirdStepView, _secondStepView, SECOND_STEP, true);
            setButtons(true, true, false);
            setNavigation(SECOND_STEP);
        } else {
            Log.e(TAG, "No accounts to show!");
        }
    }

    protected void goToThirdStep(View viewToHide) {
        _screen.refreshNavigationIcon(this);
        // When the third step depends on server data, it is filled only now, after the service
        // call has returned.
        if (useServerInfoOnThirdStep())
            populateThirdStepFields();

        // Inserted at index 0, so it sits above the summary rows.
        if (_addedThirdStepCustomView != null)
            _thirdStepView.addView(_addedThirdStepCustomView, 0);

        animateFromTo(viewToHide, _thirdStepView, THIRD_STEP, true);
        setButtons(false, false, false);
        setNavigation(THIRD_STEP);
    }

    protected boolean useServerInfoOnThirdStep() {
        return false;
    }

    protected void addCustomViewToTheThirdStepView(View thirdStepCustomView) {
        this._addedThirdStepCustomView = thirdStepCustomView;
    }

    protected void onExecutionServiceFinished(Long operationId) {
        // When tryShowChallengeScreen returns true, that screen takes over and nothing else
        // happens here. Only on false is the operation id stored and step 3 shown, with step 2
        // sliding out.
        boolean flow = tryShowChallengeScreen();
        if (!flow) {
            this._operationId = operationId;
            goToThirdStep(_secondStepView);
        }
    }

    protected abstract void initWebRequests();

    protected abstract void initLayout();

    protected abstract void createInputValidators(SparseArray<IValidator> inputValidators);

    protected abstract SparseArray<String> getInputNameMap();

    protected abstract void addFirstStepListenersAndWebRequests();

    protected abstract void executeService(BaiResponseValidator challengeResponseValidator);

    protected abstract ViewGroup getOperationLayout();

    protected abstract void getViewsToResumeLayout();

    private void populateResumeLayout(ViewGroup viewsContainer) {
        // Clears the container, then adds the account block. Inflating with attachToRoot true
        // returns the container itself, so the three lookups below search the container.
        viewsContainer.removeAllViews();
        View acountView = LayoutInflater.from(getContext()).inflate(R.layout.operation_base_account_layout, viewsContainer, true);
        CustomTextView accountNumber = (CustomTextView) acountView.findViewById(R.id.operation_base_account_layout_text_accountnumber);
        CustomTextView balance = (CustomTextView) acountView.findViewById(R.id.operation_base_account_layout_text_accountbalance);
        CustomTextView accountLabel = (CustomTextView) acountView.findViewById(R.id.operation_base_account_layout_text_accountlabel);
        accountNumber.setText(_accountNumber);
        balance.setText(FormatterHelper.getValueFormattedWithCurrency(_accountBalance, _accountCurrency));
        accountLabel.setText(_accountLabel);
        // SparseArray iterates keys in ascending order, so summary entries follow input id order,
        // not the order in which values were stored.
        for (int i = 0; i < _viewsSparseArray.size(); i++) {
            final int inputId = _viewsSparseArray.keyAt(i);

            if (_notGenericViewHashMap.containsKey(inputId)) {
                GenerateView view = _notGenericViewHashMap.get(inputId);
                // Custom inputs come from _notGenericViewHashMap and are disabled, so they appear
                // read-only in the summary.
                view.getView().setEnabled(false);
                viewsContainer.addView(view.getView());
            } else {
                String name = _inputNameMap.get(inputId);
                String value = (String) _viewsSparseArray.get(inputId);
                // Null or blank values add no row. For example, "  " trims to empty and is
                // skipped, while "100" with the label "Amount" adds one row with hint Amount and
                // text 100.
                if (value != null && !value.trim().isEmpty()) {
                    View rowView = _screen.getLayoutInflater().inflate(R.layout.generic_row_view, null);
                    TextInputLayout inputText = (TextInputLayout) rowView.findViewById(R.id.generic_row_view_input);
                    EditText editText = (EditText) rowView.findViewById(R.id.generic_row_view_edit);
                    inputText.setHint(name);
                    editText.setText(value);
                    // TYPE_NULL keeps the soft keyboard from opening for this row.
                    editText.setInputType(InputType.TYPE_NULL);
                    viewsContainer.addView(rowView);
                }
            }
        }
    }

    /**
     * Starts a transition only when the outgoing view is visible or absent, and no earlier
     * outgoing slide is still running; otherwise it does nothing and _currentStep keeps its value.
     * With showFromRight true, the old view slides out to the left and the new one slides in from
     * the right.
     */
    private void animateFromTo(final View hideView, final View showView, final int newState, boolean showFromRight) {
        if (hideView == null || hideView.getVisibility() == View.VISIBLE) {
            if (_lastAnimationController == null || !_lastAnimationController.isRunning()) {
                // The step changes as soon as the transition is accepted, before the slide
                // finishes.
                _currentStep = newState;

                Animator.AnimatorListener animationListener = null;
                if (hideView != null) {
                    animationListener = new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The old view is hidden only at the end of its slide, so it stays on
                            // screen while sliding out.
                            hideView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    };

                    // Only the outgoing animation is stored, so the incoming slide is not checked
                    // by the running test above.
                    _lastAnimationController = YoYo.with(showFromRight ? Techniques.SlideOutLeft : Techniques.SlideOutRight)
                            .duration(ANIMATION_DURATION)
                            .withListener(animationListener)
                            .playOn(hideView);
                }

                if (showView != null) {
                    // Made visible before its slide starts, so it animates in on screen.
                    showView.setVisibility(View.VISIBLE);

                    YoYo.
                            with(showFromRight ? Techniques.SlideInRight : Techniques.SlideInLeft)
                            .duration(ANIMATION_DURATION)
                            .playOn(showView);
                }
            }
        }
    }

    private void setButtons(boolean isVisibleNextStep, boolean isVisiblePreviousStep, boolean isVisibleSingleNextStep) {
        // With all three flags false, the whole container is hidden and each button keeps its
        // previous visibility. Nothing in this method sets the container visible again;
        // showBottomButtonsContainer does that. Step 1 passes (false, false, true) and step 2
        // passes (true, true, false).
        if (!isVisibleNextStep
                && !isVisiblePreviousStep
                && !isVisibleSingleNextStep) {

            _buttonsContainer.setVisibility(View.GONE);
        } else {
            _buttonSingleNextStep.setVisibility(isVisibleSingleNextStep ? View.VISIBLE : View.GONE);
            _buttonNextStep.setVisibility(isVisibleNextStep ? View.VISIBLE : View.GONE);
            _buttonPreviousStep.setVisibility(isVisiblePreviousStep ? View.VISIBLE : View.GONE);
        }
    }

    private void setNavigation(int step) {
        if (step == FIRST_STEP) {
            this._textCurrentStep.setText(String.valueOf(FIRST_STEP));
            this._textCurrentStepFlag.setText(String.valueOf(FIRST_STEP));
            this._textStepTitle.setText(getFirstStepTitle());
        } else if (step == SECOND_STEP) {
            this._textCurrentStep.setText(String.valueOf(SECOND_STEP));
            this._textCurrentStepFlag.setText(String.valueOf(SECOND_STEP));
            this._textStepTitle.setText(getSecondStepTitle());
        } else {
            setupAndShowSuccessView();
            _textCurrentStepFlag.setVisibility(View.GONE);
            _stepsLayoutController.setVisibility(View.GONE);
            _textStepTitle.setVisibility(View.GONE);
            this._optionsLayouts.setVisibility(View.VISIBLE);
            this._buttonOptions.setVisibility(showThirdStepOptionsMenu() ? View.VISIBLE : View.GONE);
        }
    }

    private void setupAndShowSuccessView() {
        // The message falls back in order: _successMessage, then the server header message, then
        // the default string. _headerResponseData is read without a null check, so it must be set
        // by the time step 3 is shown.
        if (hideThirdStepSuccessText()) {
            _layoutNavigation.setVisibility(View.GONE);
        } else {
            String msgFromServer = _headerResponseData.getMessage();
            this._successMessageLayout.setVisibility(View.VISIBLE);
            if (_successMessage != null) {
                this._textSuccess.setText(_successMessage);
            } else if (msgFromServer != null) {
                this._textSuccess.setText(msgFromServer);
            } else {
                this._textSuccess.setText(getStringFrom(R.string.operation_sucess));
            }

            String errorLevel = _headerResponseData.getErrorLevel();
            if (errorLevel != null) {
                // The server error level picks the header colour and icon. ERROR changes only the
                // colour, and any unknown level keeps the defaults.
                switch (errorLevel) {
                    case "ERROR":
                        _layoutNavigation.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.pale_red_dark));
                        break;
                    case "WARNING":
                        _layoutNavigation.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.warning_yellow));
                        _successMessageIcon.setImageDrawable(ContextCompat.getDrawable(_screen, R.drawable.warning));
                        _successMessageIcon.setBackground(ContextCompat.getDrawable(_screen, R.drawable.circle_white));
                        // Padding comes from dimension resources, with a separate value for the
                        // top.
                        int padding = getResources().getDimensionPixelSize(R.dimen.success_icon_paging);
                        int paddingTop = getResources().getDimensionPixelSize(R.dimen.success_icon_top_paging);
                        _successMessageIcon.setPadding(padding, paddingTop, padding, padding);
                        break;
                    case "INFO":
                        _layoutNavigation.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_green_light_x));
                        _successMessageIcon.setImageDrawable(ContextCompat.getDrawable(_screen, R.drawable.ic_check_circle));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    protected void setInvisibleNavigation() {
        _layoutNavigation.setVisibility(View.GONE);
    }

    protected void onPreValidateInputs() {
    }

    protected boolean showThirdStepOptionsMenu() {
        //see if the popup menu is to shown
        return true;
    }

    private boolean isValidInput() {

        onPreValidateInputs();
        boolean isValid = true;
        // Every validator is checked with no early exit, so isValid runs on all inputs on every
        // attempt, and each valid one clears any error left from before. An empty validator set
        // counts as valid.
        for (int i = 0; i < _inputValidators.size(); i++) {
            int inputValidatorKey = _inputValidators.keyAt(i);
            IValidator inputValidator = _inputValidators.get(inputValidatorKey);

            if (!inputValidator.isValid()) {
                isValid = false;
            } else {
                //region Clears the input error if the input is valid
                inputValidator.clearInputError();
                //endregion
            }
        }

        return isValid;
    }

    @Override
    public void onAccountSelected(BalancesResponseData accountResponse) {
        super.onAccountSelected(accountResponse);
        // A null account is ignored and the previous selection is kept.
        if (accountResponse != null) {
            this._accountSelected = accountResponse;
            this._accountBalance = accountResponse.getAvailableBalance();
            this._accountNumber = accountResponse.getAccountNumber();
            this._accountCurrency = accountResponse.getCurrency();
            this._accountLabel = accountResponse.getDescription();
        }

    }

    @Override
    public View getCustomToolbarPartialView() {
        // This is the only place where _optionsLayouts and _buttonOptions are created.
        this._optionsLayouts = _screen.getLayoutInflater().inflate(R.layout.operation_base_thirdstep_toolbar, null, false);

        ImageView buttonAdd = (ImageView) _optionsLayouts.findViewById(R.id.operation_base_thirdstep_toolbar_imageview_add);
        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add button opens the menu item registered for this operation's menu id.
                MenuItem menuItem = MenuHelper.getMenuItem(getOperationMenuId());
                menuItem.onItemClick(_screen);
            }
        });

        this._buttonOptions = (ImageView) _optionsLayouts.findViewById(R.id.operation_base_thirdstep_toolbar_imageview_options);
        this._buttonOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup anchors to the whole toolbar piece and reports item clicks back to
                // onMenuItemClick.
                PopupMenu popupMenu = new PopupMenu(getContext(), _optionsLayouts);
                popupMenu.setOnMenuItemClickListener(OperationBaseFragment.this);
                popupMenu.inflate(getThirdStepPopUpMenu());
                popupMenu.show();
            }
        });

        return this._optionsLayouts;
    }

    protected int getThirdStepPopUpMenu() {
        // A header code of "signed_operation_created" selects the favourites menu; any other code,
        // or no header, selects the standard third-step menu.
        return _headerResponseData != null && "signed_operation_created".equals(_headerResponseData.getCode()) ?
                R.menu.menu_transfers_details_add_to_favorite : R.menu.menu_operation_thirdstep;
    }

    protected void setThirdStepTextSuccess(String msg) {
        if (msg != null)
            this._successMessage = msg;
    }

    protected abstract int getOperationMenuId();

    @Override
    public boolean needShowAmount() {
        return true;
    }

    @Override
    public boolean onMenuItemClick(android.view.MenuItem item) {
        boolean saved = false;

        // Every action needs the operation id, so without it nothing runs and false is returned.
        if (_operationId == null) {
            DLog.e(_tag, "error operationId is null");
        } else {
            Favorite favorite = getOperationFavorite();
            // An empty Favorite is used when the subclass gives none, so the dialogs below still
            // receive an object.
            if (favorite == null)
                favorite = new Favorite();

            switch (item.getItemId()) {
                case R.id.thirdstep_download_receipt:
                    saved = true;
                    // The download starts here only when the permission is already granted;
                    // otherwise onRequestPermissionsResult starts it after the user answers. Each
                    // of the four handled items returns true, even when the download is still
                    // waiting.
                    if(PermissionController.checkForPermissionAndRequest(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 72))
                        this._screen.getDownloadFileController().getUrlOperationReceipt(String.valueOf(_operationId), "");
                    break;

                case R.id.thirdstep_favourites:
                    saved = true;
                    FavouritesHelper.createDialog(_screen, favorite, getTagServiceBaseFragment(), DIALOG_CREATE_FAVORITES_ID, _accountCurrency, _operationId);
                    break;

                case R.id.thirdstep_email:
                    saved = true;
                    SendProofHelper.showDialogSendProofEmail(_screen, getTagServiceBaseFragment(), EMAIL_DIALOG_ID, favorite.getOperationName(), getString(R.string.dialog_operation_add_to_favourites_send_email_text), String.valueOf(_operationId));
                    break;
                case R.id.thirdstep_sms:
                    saved = true;
                    SendProofHelper.showDialogSendProofSms(_screen, getTagServiceBaseFragment(), SMS_DIALOG_ID, favorite.getOperationName(), getString(R.string.send_notification_by_sms), String.valueOf(_operationId));
                    break;
            }
        }

        return saved;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts the receipt download when the result reports a grant, whatever the request code.
        if(PermissionController.checkPermissionResult(grantResults))
            this._screen.getDownloadFileController().getUrlOperationReceipt(String.valueOf(_operationId), "");
    }

    protected int getIntegerFrom(int integer) {
        // Reads through the application's Resources rather than the fragment's.
        Resources rsc = BaiApplication.getInstance().getResources();
        return rsc.getInteger(integer);
    }

    protected String getFirstStepTitle() {
        return getStringFrom(R.string.navigation_first_step_text);
    }

    protected String getSecondStepTitle() {
        return getStringFrom(R.string.navigation_second_step_text);
    }

    /**
     * Subclasses override this to change the layout that createRootView places in the operation
     * container.
     */
    protected int getCustomOperationContainerLayoutRes() {
        return R.layout.operation_default_container;
    }

    protected void showBottomButtonsContainer(boolean show) {
        this._buttonsContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    protected void showCustomBottomButtonsContainer(boolean show) {
        this._customBottomButtonsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    protected void setCustomBottomButtonsLayout(View customView) {
        this._customBottomButtonsLayout.removeAllViews();
        this._customBottomButtonsLayout.addView(customView);
    }

    protected void setCustomSecondStepLayout(View view) {
        // Marks step 2 as custom, so goToSecondStep no longer replaces it with the summary.
        _isSecondStepCustom = true;
        this._secondStepView.removeAllViews();
        this._secondStepView.addView(view);
    }

    protected void setCustomThirdStepLayout(View view) {
        // Marks step 3 as custom, so neither goToSecondStep nor populateThirdStepFields replaces
        // it with the summary.
        _isThirdStepCustom = true;
        this._thirdStepView.removeAllViews();
        this._thirdStepView.addView(view);
    }

    protected boolean hideThirdStepSuccessText() {
        // When true, step 3 hides the whole header instead of showing a message.
        return false;
    }

    protected void populateThirdStepFields() {
        if (!_isThirdStepCustom)
            populateResumeLayout(_thirdStepView);
    }

    @Override
    public boolean onBackPressed() {
        boolean handled = false;
        // On step 2, back returns to step 1 and is consumed; on other steps the parent decides.
        if (_currentStep == SECOND_STEP) {
            handled = true;
            goToFirstStep();
        } else {
            handled = super.onBackPressed();
        }
        return handled;
    }
}
