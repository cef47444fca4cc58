/*
 * Drives an account picker inside a balance header. The header shows one chosen account's number,
 * description and available balance, and tapping it toggles a RecyclerView list of the other
 * accounts plus two overlay views. The constructor wires the views, creates an empty adapter and
 * then selects the default account through fillLabelAccount. That method fills the header, gives
 * the adapter every other account and reports the choice to the AccountListener. Tapping a row
 * calls fillLabelAccount again and hides the list, while updateAccountList swaps in a new list and
 * selects its first entry.
 */
package pt.inm.bai.controller;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import pt.inm.bai.R;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.helpers.ImagesHelper;
import pt.inm.bai.ui.dialogs.BaiDialogFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.banka.webrequests.entities.responses.account.AccountTypeResponseData;
import pt.inm.banka.webrequests.entities.responses.account.balances.BalancesResponseData;
import pt.inm.banka.webrequests.entities.responses.account.balances.ListBalancesResponseData;
import pt.inm.webrequests.utils.DLog;

public class AccountListController extends BaseController<AuthenticatedMainScreen> {

    private static final String TAG = AccountListController.class.getSimpleName();
    /**
     * Combined with TAG through FormatterHelper.dialogId to identify the account error dialog
     * opened from the warning icon.
     */
    private static final int MSG_ARG_ACCOUNT_ERROR_DIALOG_ID = 1;
    private RecyclerView.LayoutManager _layoutManager;
    private ImageView _showMore;
    private View _blackView, _transparentView;
    private TextView _amountTextView, _accountSelected, _accountLabel;
    private ImageView _warningErrorAccount;
    // if true show amount of all accounts
    private boolean _needShowAmount;
    private AccountListener _accountListener;
    private ViewGroup _accountBalanceIncludeParent;
    // variables to control the Recyclerview
    private RecyclerView _recyclerView;
    private ArrayList<AccountTypeResponseData> _accountTypeResponseDatas;
    /**
     * All accounts the controller knows about; searched for the default and by id, and the source
     * from which the adapter list is built minus the shown account.
     */
    private List<BalancesResponseData> _balancesResponsesCopy;
    /**
     * Account currently shown in the header, or null when the last fillLabelAccount found no
     * match; read by getAccountResponseSelected and by row clicks.
     */
    private BalancesResponseData _accountResponsePrev;
    private AccountListControllerAdapter _adapter;
    // Simple Animation slide up/down TIME
    public static final int SLIDE_UP_DOWN_DURATION = 500;
    /**
     * Filled by ButterKnife in the BaseController constructor against the whole screen, and used
     * only as the reference point in setRecyclerViewPosition.
     */
    @Bind(R.id.dash_board_fragment_toolbar)
    RelativeLayout _toolbar;

    /**
     * With a null response the constructor only logs; every other field stays unset and no
     * listener is registered.
     */
    public AccountListController(AuthenticatedMainScreen screen, final ViewGroup
            accountBalanceIncludeParent, RecyclerView recyclerView, View blackView, View
            transparentView, boolean
            needToShowAmount, ListBalancesResponseData bankAccountListEntityResponse, final
            AccountListener accountListener) {

        super(screen);

        if (bankAccountListEntityResponse == null) {
            DLog.e(TAG, "bankAccountListEntityResponse is null!!");
        }
        else {

            // The listener must be stored before fillLabelAccount below, which always calls it.
            _accountListener = accountListener;
            _needShowAmount = needToShowAmount;

            // create List with all the Accounts to put in the Recyclerview
            _balancesResponsesCopy = bankAccountListEntityResponse.getBalanceList();
            _accountTypeResponseDatas = bankAccountListEntityResponse.getBankAccountTypeList();

            _accountBalanceIncludeParent = accountBalanceIncludeParent;
            _showMore = (ImageView) accountBalanceIncludeParent.findViewById(R.id
                    .account_balance_include_show_list);
            _accountSelected = (TextView) accountBalanceIncludeParent.findViewById(R.id
                    .account_balance_include_account_selected);
            _amountTextView = (TextView) accountBalanceIncludeParent.findViewById(R.id
                    .account_balance_include_amount);
            _accountLabel = (TextView) accountBalanceIncludeParent.findViewById(R.id
                    .account_balance_include_account_label);
            _warningErrorAccount = (ImageView) accountBalanceIncludeParent.findViewById(R.id
                    .account_balance_include_warning_account);

            // A single account leaves nothing to pick, so the arrow is hidden but keeps its layout
            // space (INVISIBLE rather than GONE).
            if (bankAccountListEntityResponse.getBalanceList().size() == 1) {
                _showMore.setVisibility(View.INVISIBLE);
            }
            else {
                _showMore.setVisibility(View.VISIBLE);
            }

            if (needToShowAmount) {
                _amountTextView.setVisibility(View.VISIBLE);
            }
            else {
                _amountTextView.setVisibility(View.GONE);
            }

            _recyclerView = recyclerView;
            _blackView = blackView;
            _transparentView = transparentView;

            // Improve performance if you know that changes in content
            // do not change the layout size of the RecyclerView
            recyclerView.setHasFixedSize(true);

            // use a linear layout manager
            _layoutManager = new LinearLayoutManager(_screen);
            recyclerView.setLayoutManager(_layoutManager);

            // specify an adapter
            _adapter = new AccountListControllerAdapter(new ArrayList<>());
            recyclerView.setAdapter(_adapter);

            // When no account is flagged default this passes null, so the header keeps its layout
            // text, the adapter stays empty and the listener receives null.
            fillLabelAccount(getDefaultAccount());
            //register listener in all views
            registerListener();

            // Check if any account has error, if so show snackBar
            if (checkIfAnyAccountHaveError()) {
                // A single account with a non-empty error code is enough to raise the snackbar
                // once at construction.
                _accountListener.snackBarErrorAccount();
            }
        }
    }


    /**
     * Returns the first account flagged default in list order, or null when none is.
     */
    private BalancesResponseData getDefaultAccount() {
        for (BalancesResponseData accountResponseData : _balancesResponsesCopy) {
            if (accountResponseData.isDefault()) {
                return accountResponseData;
            }
        }

        return null;
    }

    /**
     * With two or more accounts the header becomes a toggle. Both overlays forward their clicks to
     * the header, so a tap outside the list closes it the same way. With zero or one account no
     * listener is set here and the arrow only gets its non-clickable look.
     */
    private void registerListener() {

        if (_balancesResponsesCopy.size() > 1) {
            _blackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _accountBalanceIncludeParent.performClick();
                }
            });
            _transparentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _accountBalanceIncludeParent.performClick();
                }
            });

            _accountBalanceIncludeParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The list is repositioned on every tap, before it is shown, so it sits right
                    // under the header wherever the header currently is.
                    setRecyclerViewPosition();

                    // The RecyclerView's own visibility is the open or closed state; the overlays
                    // and the header's selected look follow it.
                    if (_recyclerView.getVisibility() == View.GONE) {
                        _recyclerView.setVisibility(View.VISIBLE);
                        _blackView.setVisibility(View.VISIBLE);
                        _transparentView.setVisibility(View.VISIBLE);
                        _accountBalanceIncludeParent.setSelected(true);
                    }
                    else {
                        _recyclerView.setVisibility(View.GONE);
                        _blackView.setVisibility(View.GONE);
                        _transparentView.setVisibility(View.GONE);
                        _accountBalanceIncludeParent.setSelected(false);
                    }
                }
            });
        }
        else {
            ImagesHelper.setImageClickableEffect(_showMore, false);
        }

    }

    /**
     * Shifts the list and the black overlay so they start just below the header, measured relative
     * to the toolbar. For example, a header at screen y 300 with height 120 and a toolbar at y 80
     * with height 150 give 300 + 120 - 150 - 80 = 190. The list is also padded by the same amount
     * at the bottom, so its last rows can still scroll into view after being pushed down.
     */
    private void setRecyclerViewPosition() {
        int[] headerLocation = new int[2];

        _accountBalanceIncludeParent.getLocationOnScreen(headerLocation);
        int top = headerLocation[1];

        int[] toolbarLocation = new int[2];
        _toolbar.getLocationOnScreen(toolbarLocation);

        top = top + (_accountBalanceIncludeParent.getHeight()) - _toolbar.getHeight() - toolbarLocation[1];
        _recyclerView.setTranslationY(top);
        _recyclerView.setPadding(0, 0, 0, top);
        _blackView.setTranslationY(top);
    }

    /**
     * Finds the passed account by id in the full list, so another instance with the same id is
     * matched too; the header text is taken from the list item that matched.
     */
    public void fillLabelAccount(BalancesResponseData accountResponse) {
        // A fresh list is used so that removing the shown account does not touch
        // _balancesResponsesCopy.
        final ArrayList<BalancesResponseData> list = new ArrayList<>();
        list.addAll(_balancesResponsesCopy);

        BalancesResponseData accountResponseDataToShow = null;
        // Counts the items before the match and is only used when a match is found. For example,
        // choosing B from A, B, C gives idx 1, and the adapter receives A and C.
        int idx = 0;
        if (accountResponse != null) {
            for (BalancesResponseData item : list) {
                if (accountResponse.getId().equals(item.getId())) {
                    accountResponseDataToShow = item;
                    break;
                }
                idx++;
            }
        }
        if (accountResponseDataToShow != null) {
            list.remove(idx);

            _adapter.setList(list);
            _adapter.notifyDataSetChanged();

            _accountSelected.setText(FormatterHelper.formatAccountNumber(accountResponseDataToShow.getAccountNumber()));

            // The error state is read from the passed account, while the description comes from
            // the matched list item.
            if (!TextUtils.isEmpty(accountResponse.getErrorCode())) {
                _amountTextView.setText("---");
                _accountLabel.setText(accountResponseDataToShow.getDescription());
                // The warning icon is looked up with findViewById in the constructor and may be
                // absent from the header layout, so the icon and the colour change are skipped
                // when it is null.
                if (_warningErrorAccount != null) {
                    _warningErrorAccount.setVisibility(View.VISIBLE);
                    _amountTextView.setTextColor(ContextCompat.getColor(_screen, R.color
                            .signature_yellow));
                    _warningErrorAccount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Shows the account's error message in a yellow warning dialog with a
                            // single OK button.
                            _screen.showConfirmationDialogWithWithView(accountResponse
                                    .getErrorCodeMessage(), 0, _screen.getString(R.string.ok), FormatterHelper.dialogId(TAG, MSG_ARG_ACCOUNT_ERROR_DIALOG_ID), null, _screen.getString(R.string.operation_state_warning), BaiDialogFragment.YELLOW_DIALOG, 0);
                        }
                    });
                }
            }
            else {

                if (_warningErrorAccount != null) {
                    _warningErrorAccount.setVisibility(View.GONE);
                }

                final String amount = FormatterHelper.getValueFormattedWithCurrencyWithSignal
                        (accountResponseDataToShow.getAvailableBalance(), accountResponseDataToShow
                                .getCurrency());

                _amountTextView.setText(amount);

                _accountLabel.setText(accountResponseDataToShow.getDescription());

                _amountTextView.setTextColor(ContextCompat.getColor(_screen, R.color
                        .grey_to_blue_selector));
            }
            _accountResponsePrev = accountResponseDataToShow;
        }
        else {
            // Without a match the header and the adapter keep their previous content; only the
            // selection is cleared.
            _accountResponsePrev = null;
        }

        // The listener is notified on every call, with null when nothing matched.
        _accountListener.onAccountSelected(_accountResponsePrev);
    }


    /**
     * Changes only the stored selection; the header, the adapter and the listener are not updated.
     */
    public void setAccountSelected(BalancesResponseData selectedAccount) {
        _accountResponsePrev = selectedAccount;
    }

    /**
     * Replaces the account list and selects its first entry, not the default one. Clickability is
     * set explicitly because the header listener installed earlier stays attached when the list
     * shrinks to one or zero accounts.
     */
    public void updateAccountList(ArrayList<BalancesResponseData> newAccountList) {

        _balancesResponsesCopy = newAccountList;

        boolean enable = _balancesResponsesCopy.size() > 1;
        if (enable) {
            // Registering again replaces the previous click listeners on the header and on both
            // overlays.
            registerListener();
        }
        _accountBalanceIncludeParent.setClickable(enable);
        ImagesHelper.setImageClickableEffect(_showMore, enable);

        if (newAccountList.size() > 0) {
            fillLabelAccount(newAccountList.get(0));
        }
        else {
            // An empty list clears the selection and notifies the listener with null.
            fillLabelAccount(null);
        }
    }

    /**
     * Defers to BaseController, which returns false.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public BalancesResponseData getAccountResponseSelected() {
        return _accountResponsePrev;
    }

    public void setAccountBalanceIncludeAccountLabel(String label) {
        _accountLabel.setText(label);
    }

    /**
     * The id is parsed with Integer.parseInt, so a non-numeric id throws NumberFormatException.
     * Returns the first account with that id, or null.
     */
    public BalancesResponseData getAccountResponseDataById(String id) {

        int idInt = Integer.parseInt(id);

        for (BalancesResponseData accountResponseData : _balancesResponsesCopy) {

            if (accountResponseData.getId() == idInt) {
                return accountResponseData;
            }
        }

        return null;
    }

    /**
     * True as soon as one account has a non-empty error code; false for an empty list.
     */
    private boolean checkIfAnyAccountHaveError() {

        for (BalancesResponseData accountResponseData : _balancesResponsesCopy) {
            if (!TextUtils.isEmpty(accountResponseData.getErrorCode())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Implemented by the owner of the header; onAccountSelected can receive null when no account
     * matched.
     */
    public interface AccountListener {

        void onAccountSelected(BalancesResponseData accountResponse);

        void snackBarErrorAccount();
    }

    /**
     * Lists the accounts other than the shown one. setList only swaps the reference, so callers
     * must call notifyDataSetChanged afterwards, as fillLabelAccount does.
     */
    class AccountListControllerAdapter extends RecyclerView.Adapter<AccountListControllerAdapter.ViewHolder> {
        public ArrayList<BalancesResponseData> bankAccountResponses;


        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.detail_account_spinner_header)
            TextView accountDetail;
            @Bind(R.id.detail_account_spinner_account_number)
            TextView accountNumber;
            @Bind(R.id.detail_account_spinner_account_amount)
            TextView accountAccountAmount;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        public AccountListControllerAdapter(ArrayList<BalancesResponseData> bankAccountResponses) {
            this.bankAccountResponses = bankAccountResponses;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public AccountListControllerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.detail_account_spinner, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(AccountListControllerAdapter.ViewHolder holder, final int position) {
            final BalancesResponseData accountResponse = bankAccountResponses.get(position);

            holder.accountNumber.setText(FormatterHelper.formatAccountNumber(accountResponse.getAccountNumber()));

            // Rows decide their error state from the error message, while the header uses the
            // error code.
            if (!TextUtils.isEmpty(accountResponse.getErrorCodeMessage())) {
                holder.accountAccountAmount.setVisibility(View.VISIBLE);
                holder.accountAccountAmount.setText("---");
                holder.accountAccountAmount.setTextColor(ContextCompat.getColor(_screen, R.color
                        .signature_yellow));
            }
            else {
                // Without an error the amount is shown only when the controller was built to show
                // amounts; an errored row always shows the placeholder.
                if (_needShowAmount) {
                    holder.accountAccountAmount.setVisibility(View.VISIBLE);
                    String balance = FormatterHelper.getValueFormattedWithCurrencyWithSignal
                            (accountResponse
                                    .getAvailableBalance(), accountResponse.getCurrency());
                    holder.accountAccountAmount.setText(balance);
                }
                else {
                    holder.accountAccountAmount.setVisibility(View.GONE);
                }

                holder.accountAccountAmount.setTextColor(ContextCompat.getColor(_screen, R.color
                        .movements_fragment_fab_pressed));
            }


            holder.accountDetail.setText(accountResponse.getDescription());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reselects only when something is already selected and this row is a
                    // different instance. The list and both overlays are hidden either way.
                    if (_accountResponsePrev != null && _accountResponsePrev != accountResponse) {
                        fillLabelAccount(accountResponse);
                        _accountBalanceIncludeParent.setSelected(false);
                    }
                    // hide the list
                    _blackView.setVisibility(View.GONE);
                    _transparentView.setVisibility(View.GONE);
                    _recyclerView.setVisibility(View.GONE);


                }
            });
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return bankAccountResponses.size();
        }

        /**
         * Replaces the backing list without notifying the RecyclerView.
         */
        public void setList(ArrayList<BalancesResponseData> list) {
            this.bankAccountResponses = list;
        }

    }

}
