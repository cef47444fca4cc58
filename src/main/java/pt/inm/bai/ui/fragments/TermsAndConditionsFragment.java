/*
 * Shows the terms and conditions from a bundled JSON raw resource as a list, followed by agree and
 * disagree buttons. onActivityCreated reads the resource into a string, parses its "terms" array
 * into subtitle and text pairs, and wraps them in a list adapter. It also adds the button footer
 * before setting the adapter and then wires up the buttons. Agreeing calls onNextCLick on the host
 * and disagreeing goes back, so the host must be a UserConfigurationScreen.
 */
package pt.inm.bai.ui.fragments;

import android.database.DataSetObserver;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.UserConfigurationBaseFragment;
import pt.inm.bai.ui.screens.UserConfigurationScreen;
import pt.inm.bai.views.CustomButton;
import pt.inm.bai.views.CustomTextView;

public class TermsAndConditionsFragment extends UserConfigurationBaseFragment {

    /**
     * JSON keys for a file shaped as {"terms":[{"subtitle":"…","text":"…"}, …]}.
     */
    private static final String SUBTITLE_JSON = "subtitle";
    private static final String TEXT_JSON = "text";
    private static final String TERMS_JSON= "terms";

    private CustomButton _confirmAgreement;
    private CustomButton _noAgreement;

    /**
     * Assigned through the matching view binder for this class and used in onActivityCreated.
     */
    @Bind(R.id.terms_and_conditions_list_view)
    ListView _termsListView;

    public static TermsAndConditionsFragment newInstance(){
        return new TermsAndConditionsFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate){
        super.onActivityCreated(savedInstanceSate);

        // A file that fails to load or parse gives an empty or partial list rather than an
        // exception, so the screen can show just the buttons.
        List<TermsAndConditionsItemList> termsList = getTermsAndConditionsFromJSON();

        TermsAndConditionsAdapter termsListAdapter = new TermsAndConditionsAdapter(termsList);
        View footerView =  LayoutInflater.from(_screen).inflate(R.layout.agreement_buttons,null);

        _confirmAgreement = (CustomButton) footerView.findViewById(R.id.confirm_agreement);
        _noAgreement = (CustomButton) footerView.findViewById(R.id.no_agreement);

        // The footer is added before setAdapter because older ListView versions refuse
        // addFooterView once an adapter has been set.
        _termsListView.addFooterView(footerView);

        _termsListView.setAdapter(termsListAdapter);


        addListeners();

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.terms_and_conditions_screen;
    }


    /**
     * Read-only adapter over a fixed list. Observers are ignored because the list is never changed
     * after construction, and every row is disabled so the terms cannot be tapped or highlighted.
     */
    class TermsAndConditionsAdapter implements ListAdapter{

        List<TermsAndConditionsItemList> _termsAndConditionsList;

        public TermsAndConditionsAdapter(List<TermsAndConditionsItemList> termsAndConditionsList){
            _termsAndConditionsList = termsAndConditionsList;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Returning false for each row stops tap handling on terms rows only; the footer
            // buttons handle their own clicks.
            return false;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public int getCount() {
            return _termsAndConditionsList.size();
        }

        @Override
        public Object getItem(int position) {
            return _termsAndConditionsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every id is 0 and hasStableIds is false, so ListView does not rely on item ids.
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TermsAndConditionsItemList item = _termsAndConditionsList.get(position);

            TermsAndConditionsViewHolder holder;

            // A recycled row already carries its holder in the tag. A new row is inflated against
            // the parent without attaching, so the parent's layout params apply, and its holder is
            // stored for reuse.
            if(convertView != null){
                holder = (TermsAndConditionsViewHolder) convertView.getTag();
            }
            else{
                convertView = ((UserConfigurationScreen) _screen)
                        .getLayoutInflater()
                        .inflate(R.layout.terms_and_conditions_row, parent, false);

                holder = new TermsAndConditionsViewHolder(convertView);
                convertView.setTag(holder);
            }

            holder.subtitle.setText(item.getSubtitle());
            // Html.fromHtml(String) is deprecated from API 24 (N), so newer devices pass
            // FROM_HTML_MODE_LEGACY explicitly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                holder.termsText.setText(Html.fromHtml(item.getText(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.termsText.setText(Html.fromHtml(item.getText()));
            }

            return convertView;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Every row uses the same layout, so there is one view type and getItemViewType always
            // returns 0.
            return 1;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }
    }

    /**
     * Row holder whose two text views are filled by ButterKnife.bind through its view binder.
     */
    class TermsAndConditionsViewHolder{

        @Bind(R.id.subtitle)
        CustomTextView subtitle;

        @Bind(R.id.text)
        CustomTextView termsText;

        public TermsAndConditionsViewHolder(View itemView){
            ButterKnife.bind(this,itemView);
        }

    }

    /**
     * Plain pair of one subtitle and one HTML text body, as read from a single JSON entry.
     */
    class TermsAndConditionsItemList {

        String _subtitle;
        String _text;

        public TermsAndConditionsItemList(String subtitle, String text){
            _subtitle = subtitle;
            _text = text;
        }

        public String getSubtitle() {
            return _subtitle;
        }

        public String getText(){
            return _text;
        }
    }

    /**
     * Both handlers cast the host to UserConfigurationScreen, so any other host throws
     * ClassCastException on the first click.
     */
    private void addListeners(){
        _noAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ( (UserConfigurationScreen) _screen).onBackPressed();
            }
        });

        _confirmAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ( (UserConfigurationScreen) _screen).onNextCLick();
            }
        });

    }

    @Override
    protected String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_migration_terms_screen);
    }

    @Override
    public int getTitle() {
        return R.string.terms_and_conditions_title;
    }

    @Override
    public boolean isSkippable() {
        return false;
    }

    /**
     * These two hooks are left as no-ops.
     */
    @Override
    public void refreshView() {

    }

    @Override
    public void onReady() {

    }

    /**
     * Any exception stops parsing and is only printed, so the entries read up to that point are
     * still returned. For example, if the third entry has no "text" key, the list returned holds
     * the first two entries.
     */
    private List<TermsAndConditionsItemList> getTermsAndConditionsFromJSON(){

        List<TermsAndConditionsItemList> termsList = new ArrayList<>();

        String termsStr = loadTermsJSONtoString();
        try {
            JSONArray jArray = new JSONObject(termsStr).getJSONArray(TERMS_JSON);
            for (int i = 0; i < jArray.length(); i++) {
                termsList.add(new TermsAndConditionsItemList(
                        jArray.getJSONObject(i).getString(SUBTITLE_JSON),
                        jArray.getJSONObject(i).getString(TEXT_JSON)));
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return termsList;
    }

    /**
     * Sizes the buffer from available() on the raw resource, fills it with one read and decodes
     * the bytes as UTF-8. It returns null if an IOException occurs.
     */
    public String loadTermsJSONtoString() {
        String json = null;
        try {

            InputStream is = getResources()
                    .openRawResource(R.raw.terms);

            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return json;
    }


}
