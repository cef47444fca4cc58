/*
 * Lets the user search bank branches and pick one. The full list is filtered by name, address or
 * city into _branchesFilteredList, which drives the count, the items and the row views, so the
 * list is empty until a filter runs. A row shows the branch's name, address, primary phone and
 * fax. Tapping a row goes back and sends a local broadcast carrying the chosen branch, so another
 * component can react to the selection.
 */
package pt.inm.bai.adapter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pt.inm.bai.R;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.banka.webrequests.entities.responses.branch.BranchResponseData;

public class BranchesSearchAdapter extends ArrayAdapter<BranchResponseData> {

    private AuthenticatedMainScreen _screen;


    private List<BranchResponseData> _branchesList = new ArrayList<>();
    private List<BranchResponseData> _branchesFilteredList = new ArrayList<>();

    public BranchesSearchAdapter(AuthenticatedMainScreen screen, List<BranchResponseData> branchesList) {
        // Resource id 0 is passed since getView inflates item_list_counter itself.
        super(screen, 0);

        this._branchesList = branchesList;
        this._screen = screen;
    }


    @Override
    public View getView(int position, View branchView, ViewGroup parent) {
        if (branchView == null) {
            branchView = _screen.getLayoutInflater().inflate(R.layout.item_list_counter, null, false);
        }

        // Taken from the filtered list, and kept final for the click listener below.
        final BranchResponseData branch = getItem(position);

        TextView nameTextView = (TextView) branchView.findViewById(R.id.branch_name_text_view);
        nameTextView.setText(branch.getName());

        TextView addressTextView = (TextView) branchView.findViewById(R.id.branch_address_text_view);
        addressTextView.setText(branch.getAddress());

        TextView phoneNumberTextView = (TextView) branchView.findViewById(R.id.branch_phone_number_text_view);
        phoneNumberTextView.setText(branch.getPrimaryPhoneNumber());

        TextView faxNumberTextView = (TextView) branchView.findViewById(R.id.branch_fax_number_text_view);
        faxNumberTextView.setText(branch.getFaxNumber());

        branchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _screen.onBackPressed();
                sendLocalBroadcast(branch);
            }
        });

        return branchView;
    }

    @Override
    public int getCount() {
        return _branchesFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        return branchFilter;
    }

    Filter branchFilter = new Filter() {
        List<BranchResponseData> filteredList = new ArrayList<>();

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            filteredList.clear();
            FilterResults results = new FilterResults();

            // A null or empty constraint keeps every branch; otherwise the trimmed, lowercased
            // text must occur in the lowercased name, address or city. For example, " Centro"
            // becomes "centro" and keeps a branch whose city is "Centro" even if its name and
            // address differ.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(_branchesList);
            } else {
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (BranchResponseData branch : _branchesList) {
                    if (branch.getName().toLowerCase().contains(filterPattern)
                            || branch.getAddress().toLowerCase().contains(filterPattern)
                            || branch.getCity().toLowerCase().contains(filterPattern)
                            ) {

                        filteredList.add(branch);
                    }
                }
            }

            results.values = filteredList;
            results.count = filteredList.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Copies matches into the displayed list because the filter's own list is cleared at
            // the start of each filtering pass.
            _branchesFilteredList.clear();
            _branchesFilteredList.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };


    @Override
    public BranchResponseData getItem(int position) {
        return _branchesFilteredList.get(position);
    }

    /**
     * Puts the branch under the selected-branch extra key in an intent with the branch-selected
     * action, sends it through LocalBroadcastManager to receivers in this app, then calls
     * onBackPressed on the screen. BranchResponseData has to be Parcelable or Serializable for
     * this putExtra call to compile.
     */
    private void sendLocalBroadcast(BranchResponseData counterObj) {
        Intent intent = new Intent("::BANK_CHECK_BRANCH_SELECTED::");
        intent.putExtra("::BankCounter_Selected::", counterObj);
        LocalBroadcastManager.getInstance(_screen).sendBroadcast(intent);
        _screen.onBackPressed();
    }
}
