package pt.inm.bai.ui.fragments.beneficiaries;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import pt.inm.bai.R;
import pt.inm.bai.adapter.BeneficiariesListAdapter;
import pt.inm.bai.adapter.BeneficiariesSearchAdapter;
import pt.inm.bai.entities.beneficiary.Beneficiary;
import pt.inm.bai.entities.beneficiary.BeneficiaryItemList;
import pt.inm.bai.entities.beneficiary.SectionItem;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.interfaces.OnBeneficiaryRemoved;
import pt.inm.bai.ui.fragments.SearchFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.bai.views.DividerItemDecoration;
import pt.inm.bai.views.RecyclerViewFastScroller;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.responses.beneficiary.BeneficiaryResponseData;
import pt.inm.webrequests.RequestManager;

public class BeneficiariesFragment extends ServiceBaseFragment implements BeneficiariesListAdapter.OnItemClickListener {

    private static final int BENEFICIARY_LIST_WEB_REQUEST = 1;

    private static final String ARG_EDITABLE = "::argEditable::";

    public static final String BROADCAST_BENEFICIARY_REFRESH_LIST = "_broadcastBeneficiaryRefreshList_";

    private boolean _editable;
    private BeneficiaryResponseData[] _beneficiaryResponseData;
    private BeneficiariesListAdapter _recyclerViewAdapter;

    public static final String BROADCAST_BENEFICIARY_SELECTED = "_broadcastBeneficiarySelected_";
    public static final String BENEFICIARY_SELECTED = "beneficiarySelected";


    @Bind(R.id.beneficiaries_list_fragment_recyclerView)
    RecyclerView _recyclerView;
    @Bind(R.id.beneficiaries_list_fragment_fast_scroller)
    RecyclerViewFastScroller _recyclerViewFastScroller;
    @Bind(R.id.beneficiaries_list_layout_empty_state)
    View _emptyStateView;
    @Bind(R.id.empty_state_msg)
    TextView _emptyStateMsg;
    @Bind(R.id.empty_state_check_filter)
    TextView _emptyStateFilterMsg;

    private BaiWebRequest _beneficiaryListWebRequest;

    // Beneficiaries together with their section headers; this is the list shown by the _recyclerViewAdapter.
    private List<BeneficiaryItemList> _beneficiariesWithSectionList = new ArrayList<>();
    // Beneficiaries only, without headers, so they can be handled without casting.
    private List<Beneficiary> _beneficiariesList = new ArrayList<>();
    // the key (Long) represents the beneficiary id
    // the value (Integer) represents the position of that beneficiary in _beneficiariesWithSectionList
    private HashMap<Long, Integer> _beneficiariesWithSectionPositionsList = new HashMap<>();

    private DividerItemDecoration _dividerItemDecoration;

    private ReceiverUpdateList _receiverUpdateList;

    private OnBeneficiaryRemoved _onBeneficiaryRemoved = new OnBeneficiaryRemoved() {

        @Override
        public void onBeneficiaryRemoved(Long id) {
            removeBeneficiaryFromResponseWithId(id);
        }
    };

    private void removeBeneficiaryFromResponseWithId(Long id){
        // must copy the beneficiariesresponseData to an array with one less position
        BeneficiaryResponseData[] auxList = new BeneficiaryResponseData[_beneficiaryResponseData.length - 1];

        int j = 0;
        for (int i = 0; i < _beneficiaryResponseData.length; i++) {
            BeneficiaryResponseData beneficiaryResponseData = _beneficiaryResponseData[i];

            if(beneficiaryResponseData == null || !beneficiaryResponseData.getId().equals(id)){
                auxList[j] = beneficiaryResponseData;
                j++;
            }
        }

        _beneficiaryResponseData = auxList;
    }

    public static BeneficiariesFragment newInstance(String toolbarName, boolean editable) {
        Bundle bundle = new Bundle();
        bundle.putString("AuthenticatedBaseFragment:ToolbarName", toolbarName);
        bundle.putBoolean(ARG_EDITABLE, editable);
        BeneficiariesFragment result = new BeneficiariesFragment();
        result.setArguments(bundle);
        return result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getArguments();

        if (extras != null) {
            _editable = extras.getBoolean(ARG_EDITABLE);
        }

        this._beneficiaryListWebRequest = new BaiWebRequest(getWebRequestsContext(), BENEFICIARY_LIST_WEB_REQUEST);
        registerBroadcast();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // configure recyclerView fast scroller
        _recyclerViewFastScroller.setRecyclerView(_recyclerView);
        _recyclerViewFastScroller.setViewsToUse(R.layout.fast_scroller_layout,
                R.id.fastscroller_bubble, R.id.fastscroller_handle);

        // set empty_state message
        _emptyStateMsg.setText(getString(R.string.empty_state_beneficiaries_list));
        _emptyStateFilterMsg.setVisibility(View.GONE);
        _recyclerView.setLayoutManager(new LinearLayoutManager(_screen));

        // call service
        WebRequestsContainer.getInstance().getBeneficiaryWebRequests().getBeneficiaryList(_screen,
                _beneficiaryListWebRequest, new BeneficiaryListServiceListener());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcast();
    }

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_beneficiary_list_screen);
    }

    @Override
    public StackLevel getStackLevel() {
        if (_editable) {
            return StackLevel.FIRST_LEVEL;
        } else {
            return StackLevel.SECOND_LEVEL;
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.beneficiares_list_fragment;
    }

    @Override
    public void onItemClick(Beneficiary item) {
        if (!_editable) {
            Intent intent = new Intent(BROADCAST_BENEFICIARY_SELECTED);
            intent.putExtra(BENEFICIARY_SELECTED, item);
            LocalBroadcastManager.getInstance(_screen).sendBroadcast(intent);
            _screen.onBackPressed();
        }
    }

    private List<BeneficiaryItemList> addSections(BeneficiaryResponseData[] beneficiaryListData) {
        List<Integer> blockSeparatorPositions = new ArrayList<>();
        char lastCharacter = '\u0000';

        _beneficiariesList.clear();
        _beneficiariesWithSectionList.clear();
        _beneficiariesWithSectionPositionsList.clear();

        // Verify the given list and add headers to it
        for (BeneficiaryResponseData item : beneficiaryListData) {
            if (item != null && !TextUtils.isEmpty(item.getName())) {

                // add section header if needed
                if (item.getName().toLowerCase().charAt(0) != lastCharacter) {
                    SectionItem section = getSectionItem(item.getName().charAt(0));
                    _beneficiariesWithSectionList.add(section);
                }

                // add result item
                Beneficiary beneficiary = getBeneficiaryObject(item);
                // add it to the beneficiaries only list. This way we will be able to handle them without doing any cast.
                _beneficiariesList.add(beneficiary);
                // add it to the beneficiariesWithSection list, which will have sections and beneficiaries
                // will be used by the _recyclerViewAdapter
                _beneficiariesWithSectionList.add(beneficiary);
                // save the position of the beneficiary
                _beneficiariesWithSectionPositionsList.put(beneficiary.getId(), _beneficiariesWithSectionList.size() - 1);

                // populate flags with data
                lastCharacter = item.getName().toLowerCase().charAt(0);
                blockSeparatorPositions.add(_beneficiariesWithSectionList.size());
            }
        }
        // we've finished populating the list, so now we can create the _dividerItemDecoration
        _dividerItemDecoration = new DividerItemDecoration(ContextCompat.getDrawable(_screen,
                R.drawable.divider_beneficiary));
        return _beneficiariesWithSectionList;
    }

    private Beneficiary getBeneficiaryObject(BeneficiaryResponseData item) {
        Beneficiary beneficiary = new Beneficiary();

        beneficiary.setCreationDate(item.getCreationDate());
        beneficiary.setEmail(item.getEmail());
        beneficiary.setGenericDescription(item.getGenericDestination());
        beneficiary.setId(item.getId());
        beneficiary.setImageURL(item.getImageURL());
        beneficiary.setLastChangeDate(item.getLastChangeDate());
        beneficiary.setPhoneNumber(item.getPhoneNumber());
        beneficiary.setStatus(item.getStatus());
        beneficiary.setDisplayName(item.getName());

        return beneficiary;
    }

    private SectionItem getSectionItem(char sectionFirstCharacter) {
        SectionItem sectionItem = new SectionItem();
        sectionItem.setDisplayName(String.valueOf(sectionFirstCharacter));

        return sectionItem;
    }

    @Override
    public View getCustomToolbarPartialView() {
        View view = null;
        if (_editable) {
            //Inflate
            view = _screen.getLayoutInflater().inflate(R.layout.beneficiaries_list_fragment_toolbar_partial_view, null);
            ImageView addAction = (ImageView) view.findViewById(R.id.beneficiaries_list_fragment_toolbar_partial_view_add);
            ImageView search = (ImageView) view.findViewById(R.id.beneficiaries_list_fragment_toolbar_partial_view_options);
            // Set Listeners
            addAction.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    _screen.addFragment(BeneficiaryCreateFragment.newInstance(
                            getStringFrom(R.string.beneficiary_new)));
                }
            });
            search.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SearchFragment searchFragment = SearchFragment.newInstance(null);
                    searchFragment.setCustomAdapter(new BeneficiariesSearchAdapter((AuthenticatedMainScreen) _screen, _beneficiariesList));
                    _screen.addFragment(searchFragment);
                }
            });
        }
        return view;
    }

    public void registerBroadcast() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(_screen);
        _receiverUpdateList = new ReceiverUpdateList();
        localBroadcastManager.registerReceiver(_receiverUpdateList, new IntentFilter(BROADCAST_BENEFICIARY_REFRESH_LIST));
    }

    public void unregisterBroadcast() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(_screen);
        localBroadcastManager.unregisterReceiver(_receiverUpdateList);
    }

    @Override
    public boolean needDownloadAccounts() {
        return false;
    }

    class ReceiverUpdateList extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            WebRequestsContainer.getInstance().getBeneficiaryWebRequests().getBeneficiaryList(_screen,
                    _beneficiaryListWebRequest, new BeneficiaryListServiceListener());
        }
    }

    private class BeneficiaryListServiceListener extends RequestManager.RequestListener<BeneficiaryResponseData[]> {

        @Override
        public void onRequestSuccess(BeneficiaryResponseData[] beneficiaryListData) {
            if (beneficiaryListData != null && beneficiaryListData.length > 0) {
                _beneficiaryResponseData = beneficiaryListData;
                // sort list by beneficiary name
                sortList(_beneficiaryResponseData);

                List<BeneficiaryItemList> beneficiaryListItem = addSections(_beneficiaryResponseData);

                _recyclerViewAdapter = new BeneficiariesListAdapter(_editable ? null : BeneficiariesFragment.this,
                        getWebRequestsContext(), (AuthenticatedMainScreen) _screen, beneficiaryListItem,
                        _emptyStateView, _onBeneficiaryRemoved);

                _recyclerView.setAdapter(_recyclerViewAdapter);
                _emptyStateView.setVisibility(View.GONE);
                _recyclerViewFastScroller.setVisibility(View.VISIBLE);
                _recyclerView.setVisibility(View.VISIBLE);
            } else {
                _beneficiaryResponseData = new BeneficiaryResponseData[]{};
                _emptyStateView.setVisibility(View.VISIBLE);
                // Hide the scroller (bubble and handle)
                _recyclerViewFastScroller.setVisibility(View.GONE);
                _recyclerView.setVisibility(View.GONE);
                _beneficiariesList.clear();
            }
        }
    }

    private void sortList(BeneficiaryResponseData[] beneficiariesList) {
        Arrays.sort(beneficiariesList, new Comparator<BeneficiaryResponseData>() {

            @Override
            public int compare(BeneficiaryResponseData item1, BeneficiaryResponseData item2) {
                String name1 = item1 == null || item1.getName() == null ? "" : item1.getName().toLowerCase();
                String name2 = item2 == null || item2.getName() == null ? "" : item2.getName().toLowerCase();
                return name1.compareTo(name2);
            }
        });
    }
}
