/*
 * Shows one account's details in a pager view and lets the user send that account's bank numbers
 * by email or SMS. Picking an account stores its id and fetches its details. With no account, an
 * empty-state message replaces the pager. A toolbar overflow menu opens an email or SMS dialog
 * tagged with the account id. The dialog callbacks first capture its input field and then, on
 * confirm, send the request through SendProofHelper.
 */
package pt.inm.bai.ui.fragments.accounts;

import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import pt.inm.bai.R;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.helpers.SendProofHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.generic.GenericPagerDetailsFragment;
import pt.inm.bai.views.GenericPagerDetailsView;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.responses.account.balances.BalancesResponseData;
import pt.inm.webrequests.utils.DLog;

public class AccountDetailsFragment extends GenericPagerDetailsFragment implements PopupMenu.OnMenuItemClickListener {

    /**
     * Null until an account is selected; stays null while none is, which blocks both the details
     * fetch and the menu actions.
     */
    public String _currentAccountId;
    @Bind(R.id.account_details_generic_pager_details_view)
    GenericPagerDetailsView _genericPagerDetailsView;
    @Bind(R.id.empty_state_check_filter)
    TextView _emptyStateCheckFilter;
    @Bind(R.id.empty_state_msg)
    TextView _emptyStateMsg;
    @Bind(R.id.historic_transfers_layout_empty_state)
    View _emptyStateView;
    private EditText _dialogSendSmsEditText;
    private EditText _dialogSendEmailEditText;

    private BaiWebRequest _sendSmsWebRequest;
    private BaiWebRequest _sendEmailWebRequest;

    /**
     * Dialog ids and web request ids are separate sets, so sharing the values 1 and 2 does not
     * clash.
     */
    private static final int SMS_DIALOG_ID = 2;
    private static final int EMAIL_DIALOG_ID = 1;

    private static final int SEND_SMS_WEB_REQUEST_ID = 1;
    private static final int SEND_EMAIL_WEB_REQUEST_ID = 2;


    /**
     * The title is stored under TOOLBAR_NAME_ARG, and AuthenticatedBaseFragment.onCreate reads it
     * back as the toolbar name.
     */
    public static AccountDetailsFragment newInstance(final String title) {
        Bundle args = new Bundle();
        args.putString(AuthenticatedBaseFragment.TOOLBAR_NAME_ARG, title);

        AccountDetailsFragment frag = new AccountDetailsFragment();
        frag.setArguments(args);

        return frag;
    }

    @Override
    protected GenericPagerDetailsView getGenericPagerDetailsView() {
        return _genericPagerDetailsView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate so the base setup has happened before the requests are built.
        initWebRequests();
    }

    private void initWebRequests() {
        String webRequestsContext = getWebRequestsContext();

        _sendSmsWebRequest = new BaiWebRequest(webRequestsContext, SEND_SMS_WEB_REQUEST_ID, true);
        _sendEmailWebRequest = new BaiWebRequest(webRequestsContext, SEND_EMAIL_WEB_REQUEST_ID, true);
    }

    @Override
    protected void executeGetDetailsWebRequest() {
        // Without an account id there is nothing to fetch, so the call is skipped until
        // onAccountSelected supplies one.
        if (_currentAccountId != null) {
            WebRequestsContainer.getInstance().getAccountWebRequests().getAccountGenericDetails(_screen, _currentAccountId, _getDetailsWebRequest, _requestListener);
        }
    }

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_account_detail_screen);
    }

    @Override
    public StackLevel getStackLevel() {
        return StackLevel.FIRST_LEVEL;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.account_details;
    }


    @Override
    protected void onAccountSelected(BalancesResponseData accountResponse) {
        // Returns before calling super, so a null selection leaves both the parent state and
        // _currentAccountId unchanged.
        if (accountResponse == null) {
            DLog.e(_tag, "onAccountSelected() accountResponse is null!");
            return;
        }

        super.onAccountSelected(accountResponse);

        if (accountResponse != null) {
            // The numeric id becomes the string key used by the requests, for example id 12345
            // gives "12345".
            _currentAccountId = String.valueOf(accountResponse.getId());
            executeGetDetailsWebRequest();
        }
    }

    @Override
    protected void userHaveNoAccount() {
        super.userHaveNoAccount();

        // Shows the empty state in place of the pager and hides the filter hint, which does not
        // apply when there are no accounts.
        _emptyStateView.setVisibility(View.VISIBLE);
        _genericPagerDetailsView.setVisibility(View.GONE);

        _emptyStateMsg.setText(R.string.empty_state_no_detail_account);
        _emptyStateCheckFilter.setVisibility(View.GONE);
    }

    //region Custom ToolBar
    @Override
    public View getCustomToolbarPartialView() {
        // Inflated with no parent; the view is returned for the caller to place in the toolbar.
        final View optionsLayouts = _screen.getLayoutInflater().inflate(R.layout.account_details_toolbar, null, false);

        ImageView buttonOptions = (ImageView) optionsLayouts.findViewById(R.id.account_details_toolbar_toolbar_options);
        buttonOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap, anchored to the whole options layout, and this
                // fragment receives the item clicks.
                PopupMenu popupMenu = new PopupMenu(getContext(), optionsLayouts);
                popupMenu.setOnMenuItemClickListener(AccountDetailsFragment.this);
                popupMenu.inflate(R.menu.menu_account_details);
                popupMenu.show();
            }
        });

        return optionsLayouts;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean wasHandled = true;

        // Returns false, meaning not handled, when no account is selected or the item is not one
        // of the two send actions.
        if (_currentAccountId == null) {
            DLog.e(_tag, "account id is null");
            wasHandled = false;
        } else {
            switch (item.getItemId()) {
                case R.id.menu_account_details_send_email:
                    // The dialog is tagged with this fragment's _tag and EMAIL_DIALOG_ID; the
                    // callbacks below compare against that same pair.
                    SendProofHelper.showDialogSendProofEmail(_screen, _tag, EMAIL_DIALOG_ID, getString(R.string.nib_iban), getString(R.string.dialog_nib_iban__add_to_favourites_send_email_text), _currentAccountId);
                    break;

                case R.id.menu_account_details_send_sms:
                    SendProofHelper.showDialogSendProofSms(_screen, _tag, SMS_DIALOG_ID, getString(R.string.nib_iban), getString(R.string.send_nib_iban_by_sms), _currentAccountId);
                    break;

                default:
                    wasHandled = false;
                    break;
            }
        }

        return wasHandled;
    }
    //endregion


    @Override
    public void onPositiveButtonClick(String id, Bundle extras) {

        // The dialog id is rebuilt from _tag and the constant, as when the dialog was opened. The
        // edit text read here is the one onFindViewsAndAddListeners stored for that dialog, so
        // that callback must have run first.
        if (id.equals(FormatterHelper.dialogId(_tag, EMAIL_DIALOG_ID))) {
            String email = _dialogSendEmailEditText.getText().toString();
            // Takes the account id from the dialog extras, not from _currentAccountId.
            String currentAccountId = extras.getString(OPERATION_ID_BUNDLE);

            SendProofHelper.executeAccountSendEmailRequest(_screen, email, _sendEmailWebRequest, currentAccountId);
        } else if (id.equals(FormatterHelper.dialogId(_tag, SMS_DIALOG_ID))) {
            String phoneNumber = _dialogSendSmsEditText.getText().toString();
            String currentAccountId = extras.getString(OPERATION_ID_BUNDLE);

            SendProofHelper.executeAccountSendSmsRequest(_screen, phoneNumber, _sendSmsWebRequest, currentAccountId);
        }
    }

    @Override
    public void onFindViewsAndAddListeners(String id, View rootView, Bundle extras) {
        super.onFindViewsAndAddListeners(id, rootView, extras);
        // Stores the input field of whichever send dialog is being built, so onPositiveButtonClick
        // can read its text later.
        if (id.equals(FormatterHelper.dialogId(_tag, EMAIL_DIALOG_ID))) {
            _dialogSendEmailEditText = ((EditText) rootView.findViewById(R.id.dialog_operation_add_to_email_email_input));
        } else if (id.equals(FormatterHelper.dialogId(_tag, SMS_DIALOG_ID))) {
            _dialogSendSmsEditText = ((EditText) rootView.findViewById(R.id.dialog_operation_send_sms_phone_number_input));
        }
    }
}
