/*
 * Lists the branches returned by a web request in a RecyclerView and shows an empty-state view
 * when there are none. onCreate builds the request object, and onActivityCreated sets up the list
 * and then fetches, so the request exists before getBranches uses it. A retry of that request
 * calls getBranches again. Tapping a row broadcasts the chosen branch locally and goes back. The
 * toolbar search icon opens a SearchFragment over the same loaded list.
 */
package pt.inm.bai.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import pt.inm.bai.R;
import pt.inm.bai.adapter.BranchesSearchAdapter;
import pt.inm.bai.helpers.AnimationsHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.bai.ui.screens.base.Screen;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.responses.branch.BranchResponseData;
import pt.inm.banka.webrequests.entities.responses.branch.ListBranchResponseData;
import pt.inm.webrequests.RequestManager;

public class BranchesForDeliveryFragment extends ServiceBaseFragment {

    /* Request ids. */
    private final static int BRANCHES_REQUEST_ID = 1;


    /* Recycle view atributes. */
    private LinearLayoutManager _LayoutManager;
    /**
     * Created once, on the first response that has branches; getBranches also treats a non-null
     * adapter as meaning the list is already shown.
     */
    private BranchesAdapter _branchesAdapter;

    @Bind(R.id.branches_list)
    RecyclerView _branchesRecycleView;

    @Bind(R.id.movements_fragment_empty_state)
    View _emptyStateView;
    @Bind(R.id.empty_state_msg)
    TextView _emptyStateMsg;

    /* Web services atributes. */
    private BaiWebRequest _branchListWebRequest;

    /**
     * Null until a non-empty response arrives; while it is null the search icon does nothing.
     */
    private ArrayList<BranchResponseData> _branchesList;

    /**
     * Create an instance of this fragment.
     *
     * @param toolbarName The name that will be set to the toolbar.
     *
     * @return The fragment instance.
     * */
    public static BranchesForDeliveryFragment newInstance(String toolbarName) {
        Bundle arg = new Bundle();
        // Same argument key that ChangePinFragment.newInstance uses for the toolbar name.
        arg.putString("AuthenticatedBaseFragment:ToolbarName", toolbarName);

        BranchesForDeliveryFragment frag = new BranchesForDeliveryFragment();
        frag.setArguments(arg);

        return frag;
    }

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_branch_list_screen);
    }

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        return AuthenticatedBaseFragment.StackLevel.SECOND_LEVEL;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before onActivityCreated, because getBranches passes _branchListWebRequest to
        // the request call.
        registerWebRequest();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.counters_for_delivery_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);

        // The empty-state message reuses the movement fragment's string.
        _emptyStateMsg.setText(getString(R.string.empty_state_movement_fragment));

        _LayoutManager = new LinearLayoutManager(_screen);
        _branchesRecycleView.setLayoutManager(_LayoutManager);

        addListeners();

        getBranches();
    }

    /**
     * Register all the web requests that will be used in this fragment.
     */
    private void registerWebRequest() {
        // onRequestRetry checks this id to decide whether to fetch again.
        _branchListWebRequest = new BaiWebRequest(getWebRequestsContext(), BRANCHES_REQUEST_ID, true, true);

    }


    private void addListeners() {

    }

    @Override
    public View getCustomToolbarPartialView() {
        // Inflated with no parent, so the layout's root layout params are not applied here.
        View partialView = _screen.getLayoutInflater().inflate(
                R.layout.counters_for_delivery_fragment_toolbar_partial_view,
                null);

        ImageView searchIcon = (ImageView) partialView.findViewById(
                R.id.counters_fragment_toolbar_partial_view_search);

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before a non-empty response, or after an empty one, the list is null and the tap
                // is ignored.
                if(_branchesList != null) {
                    SearchFragment searchFragment = SearchFragment.newInstance(null);
                    // The search adapter gets the same list instance. The cast requires _screen to
                    // be an AuthenticatedMainScreen, or the tap throws ClassCastException.
                    searchFragment.setCustomAdapter(
                            new BranchesSearchAdapter(
                                    (AuthenticatedMainScreen) _screen,
                                    _branchesList)
                    );

                    _screen.addFragment(searchFragment);
                }
            }
        });

        return partialView;
    }

    /******************************
     * Web Request responses code *
     *****************************/
    /**
     * Requests the branch list and shows it, or the empty state when there are no branches.
     *
     */
    private void getBranches() {
        WebRequestsContainer.getInstance().getBranchesWebRequests()
                .getBranchesList(_screen, _branchListWebRequest,
                        new RequestManager.RequestListener<ListBranchResponseData>() {
                            @Override
                            public void onRequestSuccess(ListBranchResponseData listBranchResponseData) {
                                // Only the first non-empty success builds the adapter; later
                                // successes, such as after a retry, just hide the empty state.
                                if (_branchesAdapter == null) {

                                    // A null response, a null list or a list of 0 branches shows
                                    // the empty state and returns with the adapter still null, so
                                    // a later success is checked again.
                                    if(listBranchResponseData == null ||
                                            listBranchResponseData.getBranchList() == null ||
                                            listBranchResponseData.getBranchList().size() == 0) {
                                        _emptyStateView.setVisibility(View.VISIBLE);
                                        return;
                                    }

                                    _branchesList = listBranchResponseData.getBranchList();
                                    _branchesAdapter = new BranchesAdapter(_screen, _branchesList);
                                    _branchesRecycleView.setAdapter(_branchesAdapter);
                                }

                                // Reached after building the adapter, or when the adapter already
                                // existed.
                                _emptyStateView.setVisibility(View.GONE);
                            }
                        }
                );
    }

    /**
     * Called when a web request was retried.
     *
     * @param webRequest The web request that was retried.
     */
    @Override
    protected void onRequestRetry(BaiWebRequest webRequest) {
        super.onRequestRetry(webRequest);

        // Other request ids are left to the base class's handling only.
        if (webRequest.getId() == BRANCHES_REQUEST_ID) {
            getBranches();
        }
    }

    /**
     * Broadcasts the selected branch and leaves this screen.
     *
     * @param counterObj The selected branch.
     */
    private void sendLocalBroadcast(BranchResponseData counterObj) {
        // A local receiver must register this exact action and read this extra key. putExtra only
        // accepts the branch because BranchResponseData is Serializable or Parcelable.
        Intent intent = new Intent("::BANK_CHECK_BRANCH_SELECTED::");
        intent.putExtra("::BankCounter_Selected::", counterObj);

        LocalBroadcastManager.getInstance(_screen).sendBroadcast(intent);
        // The broadcast is sent before navigating back.
        _screen.onBackPressed();
    }



    /****************
     * Adapter area *
     ***************/
    /**
     * Adapter that contains the branch list.
     */
    public class BranchesAdapter extends RecyclerView.Adapter<BranchesAdapter.BranchHolder> {

        /**
         * Shadows the fragment's field of the same name; the fragment passes the same list
         * instance.
         */
        private ArrayList<BranchResponseData> _branchesList;
        /**
         * Shadows the fragment's _screen; the holders use this one for the background effect.
         */
        private Screen _screen;

        public class BranchHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.branch_name_text_view)
            TextView branchNameTextView;
            @Bind(R.id.branch_address_text_view)
            TextView branchAddressTextView;
            @Bind(R.id.branch_phone_number_text_view)
            TextView branchPhoneNumberTextView;
            @Bind(R.id.branch_fax_number_text_view)
            TextView branchFaxNumberTextView;
            @Bind(R.id.branch_container)
            View branchView;

            public BranchHolder(View itemView) {
                super(itemView);

                // Fills the @Bind fields through the holder's $$ViewBinder; this has to come
                // before the next line, which needs branchView.
                ButterKnife.bind(this, itemView);

                AnimationsHelper.setItemBackgroundEffect(_screen, branchView);
            }
        }

        public BranchesAdapter(Screen screen, ArrayList<BranchResponseData> branchesList) {
            _branchesList = branchesList;
            _screen = screen;
        }

        @Override
        public BranchesAdapter.BranchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_counter, parent, false);

            // One holder per inflated row; RecyclerView recycles holders across positions.
            BranchHolder vh = new BranchHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(BranchesAdapter.BranchHolder holder, int position) {
            // Declared final so the click listener below can capture it.
            final BranchResponseData branch = _branchesList.get(position);

            holder.branchNameTextView.setText(branch.getName());
            holder.branchAddressTextView.setText(branch.getAddress());
            holder.branchPhoneNumberTextView.setText(branch.getPrimaryPhoneNumber());
            holder.branchFaxNumberTextView.setText(branch.getFaxNumber());
            // The listener is set again on every bind, so a recycled holder reports the branch at
            // its current position.
            holder.branchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendLocalBroadcast(branch);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the shared list, so its size at each call sets the row count.
            return _branchesList.size();
        }
    }

    @Override
    public boolean needDownloadAccounts() {
        return false;
    }
}
