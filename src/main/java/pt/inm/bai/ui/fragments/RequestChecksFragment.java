/*
 * Lets an authenticated user order checks: it loads the available check types into a spinner, lets
 * the user pick a quantity from 1 to 9 with plus and minus buttons, receives the delivery branch
 * through a local broadcast, and submits the request. onCreate prepares the two web request
 * handles and registers the broadcast receiver, onActivityCreated sets up the views and listeners
 * and starts the check-type fetch, and onDestroy unregisters the receiver. The chosen check type
 * and branch are kept in fields that stay null until the user picks them, and issueCheck sends
 * nothing while either is still null.
 */
package pt.inm.bai.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;

import pt.inm.bai.R;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.helpers.ImagesHelper;
import pt.inm.bai.helpers.MenuHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.checks.CheckRequestData;
import pt.inm.banka.webrequests.entities.responses.branch.BranchResponseData;
import pt.inm.banka.webrequests.entities.responses.checks.CheckTypeResponseData;
import pt.inm.banka.webrequests.entities.responses.checks.ListCheckTypesResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.utils.DLog;

public class RequestChecksFragment extends ServiceBaseFragment {

    /**
     * Sent unchanged as the customer relation of every check request.
     */
    private static final String CUSTOMER_RELATION = "01";
    /**
     * Inclusive bounds for the quantity counter: changeQuantityValue clamps to them, and the text
     * watcher disables the matching button at each end.
     */
    private static int MAX_QUANTITY = 9;
    private static int MIN_QUANTITY = 1;

    /**
     * Ids given to the two BaiWebRequest handles; onRequestRetry switches on them to decide which
     * call to repeat.
     */
    private static final int CHECKS_TYPES_REQUEST_ID = 1;
    private static final int ISSUE_CHECK_REQUEST_ID = 2;

    /**
     * Kept in the order the server returned it, so a spinner position indexes straight into this
     * list.
     */
    private ArrayList<CheckTypeResponseData> _checkTypesList;
    /**
     * Set only by CounterSelectedBroadcastReceiver; while null, issueCheck shows the
     * fill-all-fields dialog.
     */
    private BranchResponseData _selectedCounterData;
    /**
     * Set only when the spinner reports a selection; while null, issueCheck sends nothing.
     */
    private CheckTypeResponseData _selectedCheckTypeData;

    // views
    @Bind(R.id.bank_check_type_dropdown) Spinner _checkTypeDropdownSpinner;
    @Bind(R.id.quantity_add_btn) ImageView _incrementQuantityBtn;
    @Bind(R.id.bank_cheque_amount_text_box_linear) TextView _quantityTextView;
    @Bind(R.id.quantity_sub_btn) ImageView _decrementQuantityBtn;
    @Bind(R.id.bank_check_selected_counter) TextView _counterTextView;
    @Bind(R.id.bank_check_counter_for_delivery) View _countersForDeliveryView;
    @Bind(R.id.bank_check_type_instruction) LinearLayout _mInputCheckInstruction;
    @Bind(R.id.base_button_geral_text) TextView _nextConfirmButton;
    @Bind(R.id.bank_check_select_check_type) TextView _selectedCheckType;
    /**
     * Not bound by annotation because it sits inside the instruction container; initViews looks it
     * up there.
     */
    EditText _mEditTextInstruction;

    /**
     * One animation shared by both quantity buttons, fading the tapped button from full opacity to
     * 70%.
     */
    private AlphaAnimation _buttonClick = new AlphaAnimation(1F, 0.7F);
    private CounterSelectedBroadcastReceiver _counterSelectedBroadcastReceiver;
    /**
     * Set to true once the receiver is unregistered, so a late broadcast is only logged and never
     * touches views.
     */
    private boolean _broadcastsUnregistered = false;

    // web request
    private BaiWebRequest _checkTypesWebRequest;
    private BaiWebRequest _issueCheckWebRequest;


    /**
     * Creates an instance of the RequestChecksFragment and sets the correct arguments.
     *
     * @param title the title for the fragment
     * @return the fragment for further handling.
     */
    public static RequestChecksFragment newInstance(String title) {

        // Stores the title under the AuthenticatedBaseFragment:ToolbarName key; going through
        // arguments keeps it across fragment recreation.
        Bundle arg = new Bundle();
        arg.putString("AuthenticatedBaseFragment:ToolbarName", title);

        RequestChecksFragment frag = new RequestChecksFragment();
        frag.setArguments(arg);
        return frag;
    }

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_check_request_screen);
    }

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        return AuthenticatedBaseFragment.StackLevel.FIRST_LEVEL;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the view exists, so the receiver already listens when the branch list is
        // opened; the matching unregister happens in onDestroy.
        registerWebRequest();
        registerLocalBroadcasts();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.request_cheque_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);

        // Views and listeners are set up before the fetch starts, because the fetch's success
        // callback fills the spinner.
        initViews();
        addListeners();

        // Fetch data
        getCheckTypes();
    }

    private void registerWebRequest() {
        // Both handles share the fragment's web request context and differ only in id and last
        // flag: true for the type fetch, false for issuing.
        _checkTypesWebRequest = new BaiWebRequest(getWebRequestsContext(), CHECKS_TYPES_REQUEST_ID, true, true);
        _issueCheckWebRequest = new BaiWebRequest(getWebRequestsContext(), ISSUE_CHECK_REQUEST_ID, true, false);
    }

    private void initViews() {
        // The instruction input is nested inside the bound container, so the TextInputLayout and
        // its EditText are found through that container.
        TextInputLayout mTextInputInstructionText = (TextInputLayout) _mInputCheckInstruction.findViewById(R.id.request_check_view_input);
        mTextInputInstructionText.setHint(getStringFrom(R.string.bank_cheque_type_cheque_instruction));
        _mEditTextInstruction = (EditText) mTextInputInstructionText.findViewById(R.id.request_check_view_edit);
        _mEditTextInstruction.setTextColor(ContextCompat.getColor(_screen, R.color.color_counter_name));

        _nextConfirmButton.setText(R.string.confirm);

    }

    private void addListeners() {

        // Both buttons change the value only through changeQuantityValue, and the text watcher
        // below reacts to the new text.
        _incrementQuantityBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeQuantityValue(true);
                v.startAnimation(_buttonClick);
            }
        });

        _decrementQuantityBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeQuantityValue(false);
                v.startAnimation(_buttonClick);
            }
        });

        _quantityTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Parses the shown quantity, so the text must always be a plain integer. At 9 the
                // plus button is marked not clickable, at 1 the minus button, and any value in
                // between re-enables both.
                int quantity = Integer.parseInt(s.toString());
                if (quantity == MAX_QUANTITY) {
                    ImagesHelper.setImageClickableEffect(_incrementQuantityBtn, false);
                }
                else if (quantity == MIN_QUANTITY) {
                    ImagesHelper.setImageClickableEffect(_decrementQuantityBtn, false);
                }
                else {
                    ImagesHelper.setImageClickableEffect(_incrementQuantityBtn, true);
                    ImagesHelper.setImageClickableEffect(_decrementQuantityBtn, true);
                }
            }
        });

        _countersForDeliveryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen branch reaches this fragment only through the broadcast handled by
                // CounterSelectedBroadcastReceiver.
                _screen.addFragment(BranchesForDeliveryFragment.newInstance(getString(R.string.bank_checks_counters)));
            }
        });

        _nextConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                issueCheck();
            }
        });
    }


    /**
     * Change the quantity value in text view.
     * @param toAdd - TRUE - I need add quantity, FALSE - I need subtract quantity
     */
    private void changeQuantityValue(boolean toAdd) {
        // Reads the current value from the text view, steps it by one and clamps it: from 9 an add
        // stays 9, from 1 a subtract stays 1, from 4 an add gives 5. setText then fires the
        // watcher even when the value did not change.
        int quantity = Integer.parseInt(_quantityTextView.getText().toString());
        if (toAdd) {
            if (quantity < MAX_QUANTITY) {
                quantity ++;
            }
        }
        else {
            if (quantity > MIN_QUANTITY) {
                quantity --;
            }
        }
        _quantityTextView.setText(String.valueOf(quantity));
    }


    /**
     * If all fields are filled, sends the check request; otherwise shows a dialog.
     */
    private void issueCheck() {
        // If either selection is missing, a dialog asks the user to fill all fields and no request
        // is built.
        if (_selectedCheckTypeData == null || _selectedCounterData == null) {
            _screen.showConfirmationDialog(
                    getString(R.string.fill_all_fields),
                    0,
                    getString(R.string.ok),
                    FormatterHelper.dialogId(getWebRequestsContext(), 1),
                    null,
                    getString(R.string.confirmation),
                    1);
        }
        else {
            CheckRequestData requestData = new CheckRequestData();
            // Without an account list controller only a verbose log entry is written and no
            // request is sent.
            if (getAccountAccountListController() == null) {
                Log.v(_tag, "User don't have any Account");
            }
            else {
                // The account id comes from the currently selected account and is sent as a
                // string.
                requestData.setAccount(String.valueOf(getAccountResponseSelected().getId()));

                requestData.setBranch(_selectedCounterData.getId());
                // The quantity is read from the shown text, which the buttons keep between 1 and
                // 9.
                requestData.setQuantity(Integer.parseInt(_quantityTextView.getText().toString()));
                requestData.setInstructions(_mEditTextInstruction.getText().toString());
                requestData.setChequeType(_selectedCheckTypeData.getCheckType());
                requestData.setCurrency(_selectedCheckTypeData.getCurrency());
                requestData.setCustomerRelation(CUSTOMER_RELATION);

                // Sent through the issue-check handle; onRequestRetry does not repeat this call,
                // only the check-type fetch.
                WebRequestsContainer.getInstance().getChecksWebRequests().requestChecks(
                        _screen,
                        _issueCheckWebRequest,
                        requestData,
                        new RequestManager.RequestListener<Void>() {
                            @Override
                            public void onRequestSuccess(Void aVoid) {
                                // Tells the user and leaves for the dashboard, so the filled form
                                // can't be sent twice.
                                _screen.showAlertDialog(getString(R.string.request_checks_success),
                                        getString(R.string.ok), "", getString(R.string.operation_state_success));
                                MenuHelper.getMenuItem(getResources().getInteger(R.integer.menu_dashboard_id)).onItemClick(_screen);
                            }
                        }
                );
            }
        }
    }


    /**
     * Get all available check types and then collect their descriptions.
     * After that populate spinner with all these available values.
     */
    private void getCheckTypes() {
        WebRequestsContainer.getInstance().getChecksWebRequests().getCheckTypes(
                _screen,
                _checkTypesWebRequest,
                new RequestManager.RequestListener<ListCheckTypesResponseData>() {
                    @Override
                    public void onRequestSuccess(ListCheckTypesResponseData listCheckTypesResponseData) {
                        _checkTypesList = listCheckTypesResponseData.getTypes();
                        // Descriptions are built in the same order as _checkTypesList, so spinner
                        // position i maps to list element i.
                        ArrayList<String> checkTypes = getAllCheckTypesIntoArray(_checkTypesList);
                        fillCheckTypeSpinner(checkTypes);
                    }
                }
        );
    }


    /**
     * Fill ArrayList with check types value.
     *
     * @param checkTypesResponseList all available check types
     * @return ArrayList
     */
    private ArrayList<String> getAllCheckTypesIntoArray(ArrayList<CheckTypeResponseData> checkTypesResponseList) {
        // Adds one description per check type, in list order; an empty list gives an empty
        // spinner.
        ArrayList<String> checkTypes = new ArrayList<>();
        for (CheckTypeResponseData checkTypeData : checkTypesResponseList) {
            checkTypes.add(checkTypeData.getCheckTypeDescription());
        }
        return checkTypes;
    }


    /**
     * Populate spinner with values from responses (CheckTypeResponseData).
     *
     * @param checkTypes descriptions of all available check types
     */
    private void fillCheckTypeSpinner(ArrayList<String> checkTypes) {
        // Separate layouts are used for the closed spinner and for its dropdown rows.
        ArrayAdapter<String> checkTypeSpinnerAdapter = new ArrayAdapter<>(_screen, R.layout.request_check_spinner_selected_layout, checkTypes);
        checkTypeSpinnerAdapter.setDropDownViewResource(R.layout.request_check_spinner_dropdown_layout);
        _checkTypeDropdownSpinner.setAdapter(checkTypeSpinnerAdapter);


        // The listener is attached after the adapter, so the spinner's first automatic selection
        // may still arrive here and set the first check type.
        _checkTypeDropdownSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Hide the check type placeholder text
                _selectedCheckType.setVisibility(View.GONE);

                // Set the Check Type data
                _selectedCheckTypeData = _checkTypesList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    @Override
    protected void onRequestRetry(BaiWebRequest webRequest) {
        super.onRequestRetry(webRequest);

        // Only CHECKS_TYPES_REQUEST_ID is repeated here; any other id gets only the base class
        // handling.
        switch (webRequest.getId()) {
            case CHECKS_TYPES_REQUEST_ID:
                getCheckTypes();
                break;
        }
    }


    /**
     * Receives the branch-selected action registered in registerLocalBroadcasts, stores the branch
     * in _selectedCounterData and shows its name in the counter field.
     */
    private class CounterSelectedBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Guards against a delivery after unregistering, when the fragment's views may already
            // be gone.
            if (_broadcastsUnregistered) {
                DLog.e(getWebRequestsContext(), "CounterSelectedBroadcastReceiver called after broadcastsUnregistered");
            }
            else {
                // Reads the branch as a Parcelable extra under the ::BankCounter_Selected:: key,
                // so the sender must use that same key.
                _selectedCounterData = intent.getParcelableExtra("::BankCounter_Selected::");
                _counterTextView.setText(_selectedCounterData.getName());
                _counterTextView.setTextColor(ContextCompat.getColor(_screen, R.color.color_counter_name));
            }
        }
    }


    private void registerLocalBroadcasts() {
        _counterSelectedBroadcastReceiver = new CounterSelectedBroadcastReceiver();
        // Uses the local broadcast manager, so only broadcasts sent inside the app under this
        // action reach the receiver.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(_screen);
        localBroadcastManager.registerReceiver(_counterSelectedBroadcastReceiver,
                new IntentFilter("::BANK_CHECK_BRANCH_SELECTED::"));
    }


    private void unregisterLocalBroadcasts() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(_screen);
        localBroadcastManager.unregisterReceiver(_counterSelectedBroadcastReceiver);
        // Set after unregistering so that any later onReceive call can be recognised and skipped.
        _broadcastsUnregistered = true;
    }


    @Override
    public void onDestroy() {
        // Unregisters before the parent teardown, mirroring the registration in onCreate.
        unregisterLocalBroadcasts();
        super.onDestroy();
    }
}
