/*
 * Backs a beneficiary name search with an ArrayAdapter whose rows come from a filtered copy of the
 * full list. The filter rebuilds the matches from _beneficiaryList, and publishResults copies them
 * into _beneficiaryFilteredList. getCount, getItem and getView all read that filtered list, so
 * nothing shows until the filter has run once. Tapping a row goes back and then opens the details
 * fragment for that beneficiary.
 */
package pt.inm.bai.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pt.inm.bai.R;
import pt.inm.bai.entities.beneficiary.Beneficiary;
import pt.inm.bai.ui.fragments.beneficiaries.BeneficiaryDetailsFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

public class BeneficiariesSearchAdapter extends ArrayAdapter<Beneficiary> {
    private List<Beneficiary> _beneficiaryList = new ArrayList<>();
    private List<Beneficiary> _beneficiaryFilteredList = new ArrayList<>();

    private AuthenticatedMainScreen _screen;

    public BeneficiariesSearchAdapter(AuthenticatedMainScreen screen, List<Beneficiary> beneficiaryList) {
        // Resource id 0 is passed because getView inflates its own row layout.
        super(screen, 0);

        this._beneficiaryList = beneficiaryList;
        this._screen = screen;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = _screen.getLayoutInflater().inflate(R.layout.beneficiary_search_item_list, null, false);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.beneficiary_name);
        textView.setText(getItem(position).getDisplayName());

        // The position captured here indexes the filtered list, matching the text set above.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _screen.onBackPressed();
                _screen.addFragment(BeneficiaryDetailsFragment.newInstance(_screen.getString(R.string.beneficiary), _beneficiaryFilteredList.get(position)));
            }
        });

        return convertView;
    }

    @Override
    public int getCount() {
        return _beneficiaryFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {

        List<Beneficiary> filteredList = new ArrayList<>();


        @Override
        public String convertResultToString(Object resultValue) {
            String string = ((Beneficiary) resultValue).getDisplayName();
            return string;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            filteredList.clear();
            FilterResults results = new FilterResults();


            // Matching is a case-insensitive substring test on the display name, after the
            // constraint is lowercased and trimmed; a null or empty constraint keeps every
            // beneficiary. A constraint of only spaces trims to "", which every name contains, so
            // it also keeps all. For example, " Al " becomes "al" and matches both "Alpha" and
            // "Salt".
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(_beneficiaryList);
            } else {
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (Beneficiary beneficiary : _beneficiaryList) {
                    if (beneficiary.getDisplayName().toLowerCase().contains(filterPattern)) {
                        filteredList.add(beneficiary);
                    }
                }
            }

            results.values = filteredList;
            results.count = filteredList.size();


            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Copies the matches into the displayed list instead of sharing the filter's own list,
            // which the next filtering pass clears.
            _beneficiaryFilteredList.clear();
            _beneficiaryFilteredList.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };


    @Override
    public Beneficiary getItem(int position) {
        return _beneficiaryFilteredList.get(position);
    }
}
