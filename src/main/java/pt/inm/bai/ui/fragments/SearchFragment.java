/*
 * Shows a search box with autocomplete hints inside the toolbar and returns the picked hint to the
 * calling activity. newInstance puts the hint list into the fragment arguments and onCreate reads
 * it back. getCustomToolbarPartialView builds the text field and clear button that onResume later
 * uses, so that view must exist before onResume runs. When a hint is picked, it is written into
 * the caller's Intent under the key given to setResultOnSelected, the result is set to RESULT_OK
 * and the screen goes back. A caller that installs its own adapter with setCustomAdapter replaces
 * both the hint list and that click handling.
 */
package pt.inm.bai.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import java.util.ArrayList;

import pt.inm.bai.R;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;

public class SearchFragment extends ServiceBaseFragment {

    private Toolbar _toolbar;
    /**
     * Bundle key that newInstance writes the hint list under and onCreate reads it from.
     */
    private static final String ARG_HINT_LIST = "::argHintList::";
    private static final String ARG_INTENT = "::argIntent::";
    private AutoCompleteTextView _searchAutoCompleteTextView;
    private ImageView _clearSearch;
    private ArrayAdapter _customAdapter;
    /**
     * Intent sent back as the activity result when a hint is picked; when it is null, picking a
     * hint only goes back and sets no result.
     */
    private Intent _intentOnClick;
    /**
     * Extra key under which the picked hint string is put into _intentOnClick; it is read at click
     * time, so it can be set at any point before the user picks.
     */
    private String _resultOnSelected;
    /**
     * Starts empty, but onCreate can replace it with null when the arguments hold no list, which
     * is why onResume falls back to an empty list.
     */
    private ArrayList<String> _hintList = new ArrayList<>();

    /**
     * A null hintList is stored as is, and onResume later shows an empty dropdown for it.
     */
    public static SearchFragment newInstance(@Nullable ArrayList<String> hintList){
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_HINT_LIST, hintList);

        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null ){
            _hintList = bundle.getStringArrayList(ARG_HINT_LIST);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // This check runs on every resume. With a custom adapter, this code attaches no item click
        // listener, so picking an item sets no result here. Otherwise a new adapter is built from
        // the hints on each resume.
        if(_customAdapter != null) {
            _searchAutoCompleteTextView.setAdapter(_customAdapter);
        }else{
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                            android.R.layout.simple_dropdown_item_1line,
                            _hintList != null ? _hintList : new ArrayList<String>());
            _searchAutoCompleteTextView.setAdapter(adapter);
            _searchAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if(_intentOnClick != null) {
                        // the position refers to the filtered dropdown, not to the full hint list
                        _intentOnClick.putExtra(_resultOnSelected, (String) adapterView.getItemAtPosition(i));
                        // The result is set before going back so it is already in place if the
                        // back press finishes the activity.
                        _screen.setResult(Activity.RESULT_OK, _intentOnClick);
                        _screen.onBackPressed();
                    }else{
                        _screen.onBackPressed();
                    }
                }
            });
        }
    }

    private void addListeners(){
        _clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empties the typed text; the adapter, the hints and any pending result stay
                // as they were.
                _searchAutoCompleteTextView.setText("");
            }
        });
    }

    @Override
    public View getCustomToolbarPartialView() {
        // Inflated with no parent, so the root's layout params apply only once the host attaches
        // the view. This also assigns the two view fields that onResume and addListeners depend
        // on.
        View v = _screen.getLayoutInflater().inflate(R.layout.search_fragment_partial_view, null);
        _searchAutoCompleteTextView = ((AutoCompleteTextView) v.findViewById(R.id.search_auto_complete_text_view));
        _clearSearch = ((ImageView) v.findViewById(R.id.clear_search));

        Drawable cancelIcon = ContextCompat.getDrawable(_screen, R.drawable.rectangle_221);
        // SRC_ATOP keeps the icon's shape and paints it slate.
        cancelIcon.setColorFilter(ContextCompat.getColor(_screen,R.color.slate), PorterDuff.Mode.SRC_ATOP);
        _clearSearch.setImageDrawable(cancelIcon);

        // Called only after _clearSearch has been found, because the listener is attached to it.
        addListeners();
        return v;
    }

    /**
     * Tints the given icon slate and uses it as the toolbar navigation button; tapping it sets
     * RESULT_CANCELED and goes back. _toolbar must be non-null first.
     */
    private void setNavigationIcon(int resourceId){
        Drawable cancelIcon = ContextCompat.getDrawable(_screen,resourceId);
        cancelIcon.setColorFilter(ContextCompat.getColor(_screen,R.color.slate), PorterDuff.Mode.SRC_ATOP);
        _toolbar.setNavigationIcon(cancelIcon);

        _toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _screen.setResult(Activity.RESULT_CANCELED);
                _screen.onBackPressed();
            }
        });
    }

    @Override
    public String getAnalyticsScreenName() {
        return null;
    }

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        return AuthenticatedBaseFragment.StackLevel.SECOND_LEVEL;
    }

    /**
     * These base-class hooks are left as no-ops.
     */
    @Override
    protected void onRequestRetry(BaiWebRequest request) {

    }

    @Override
    protected void showLoader() {

    }

    @Override
    protected void dismissLoader() {

    }

    @Override
    protected void showFragmentRootView() {

    }

    @Override
    protected void dismissFragmentRootView() {

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.search_fragment;
    }

    /**
     * Read only in onResume, so it must be set before the fragment resumes to take effect.
     */
    public void setCustomAdapter(ArrayAdapter customAdapter){
         this._customAdapter = customAdapter;
    }

    public void setIntentOnClick(Intent intentOnClick){
        this._intentOnClick = intentOnClick;
    }

    public void setResultOnSelected(String resultOnSelected){
        this._resultOnSelected = resultOnSelected;
    }
}
