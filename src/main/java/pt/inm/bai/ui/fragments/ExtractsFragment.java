/*
 * Lists a customer's extract files in a RecyclerView, grouped under one header row per external
 * id, and starts a download when an extract row is tapped. onCreate builds one reusable list
 * request; onActivityCreated registers the view-holder factories, sets up the list and calls
 * getListExtract. Its success listener flattens the response with filterList into header and item
 * rows, then shows either the adapter or the empty state. A tap stores the file name and external
 * id in fields, so onRequestPermissionsResult can start the same download after the user answers
 * the write-storage permission prompt. onRequestRetry reruns the listing only for the list request
 * id.
 */
package pt.inm.bai.ui.fragments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import pt.inm.bai.R;
import pt.inm.bai.controller.PermissionController;
import pt.inm.bai.helpers.DataHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.interfaces.TypeHolderCreator;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;
import pt.inm.bai.views.DividerItemDecoration;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.responses.extract.CustomerExtractsResponseData;
import pt.inm.banka.webrequests.entities.responses.extract.ExtractResponseData;
import pt.inm.banka.webrequests.entities.responses.extract.ListCustomerExtractsResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;
import pt.inm.webrequests.utils.DLog;

public class ExtractsFragment extends ServiceBaseFragment {
    /**
     * View type ids: getItemViewType returns the value stored in each row, and onCreateViewHolder
     * looks that value up in _typeChatItemHolderMap, so the two ids must stay distinct.
     */
    private static final int TYPE_HEADER_EXTRACT = 1;
    private static final int TYPE_ITEM_CLIENT = 2;

    /**
     * Maps each view type to a factory that inflates its layout and holder; it is filled by
     * setTypeItemHolderMap before the list request is sent.
     */
    private SparseArray<TypeHolderCreator> _typeChatItemHolderMap = new SparseArray<>();
    @Bind(R.id.extracts_fragment_list)
    RecyclerView _recyclerView;
    @Bind(R.id.extracts_fragment_empty_state)
    RelativeLayout _extractsFragmentEmptyState;
    @Bind(R.id.empty_state_check_filter)
    TextView _emptyStateCheckFilter;
    @Bind(R.id.empty_state_msg)
    TextView _emptyStateMsg;
    private RecyclerView.Adapter _adapter;
    private RecyclerView.LayoutManager _layoutManager;
    /**
     * Set when an extract row is tapped and read again in onRequestPermissionsResult, so a
     * download interrupted by the permission prompt can resume with the same file.
     */
    private String _currentFileNameExtract;
    /**
     * Passed to BaiWebRequest and compared in onRequestRetry to decide whether a retried request
     * should reload this list.
     */
    private static final int WEB_REQUEST_LIST_EXTRACT_ID = 1;
    private WebRequest _listExtractRequest;
    private String _currentFileExtractExternalId;

    /**
     * Only the toolbar title goes into the arguments; the extract data itself is fetched later by
     * getListExtract.
     */
    public static ExtractsFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("AuthenticatedBaseFragment:ToolbarName", title);
        ExtractsFragment frag = new ExtractsFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.extracts_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);
        // The factories must be registered before the request is sent, because the adapter created
        // in the success listener looks its holders up in this map.
        setTypeItemHolderMap();

        _emptyStateMsg.setText(R.string.empty_state_extracts);
        // Only the message line of the empty-state layout is shown on this screen; the filter hint
        // stays hidden.
        _emptyStateCheckFilter.setVisibility(View.GONE);

        _recyclerView.setHasFixedSize(true);

        _layoutManager = new LinearLayoutManager(_screen);
        _recyclerView.setLayoutManager(_layoutManager);

        // The fetch runs once the views are bound; its result arrives asynchronously in the
        // listener built inside getListExtract.
        getListExtract();
    }

    private void setTypeItemHolderMap() {
        _typeChatItemHolderMap.put(TYPE_HEADER_EXTRACT, new TypeHolderCreator() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.header_client_extract, parent, false);
                return new ExtractsHeaderClientAdapterHolder(v);
            }
        });
        _typeChatItemHolderMap.put(TYPE_ITEM_CLIENT, new TypeHolderCreator() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_extracts_fragment, parent, false);
                return new ExtractsAdapterHolder(v);
            }
        });
    }

    /**
     * Created once in onCreate and reused by every call to getListExtract, including calls made
     * from onRequestRetry.
     */
    private void initWebRequest() {
        _listExtractRequest = new BaiWebRequest(getWebRequestsContext(), WEB_REQUEST_LIST_EXTRACT_ID, true, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWebRequest();
    }

    public void getListExtract() {
       final RequestManager.RequestListener<ListCustomerExtractsResponseData> requestListener = new RequestManager.RequestListener<ListCustomerExtractsResponseData>() {
           @Override
           public void onRequestSuccess(ListCustomerExtractsResponseData listCustomerExtractsResponseData) {
               // The list path is taken only for a non-null response with at least one customer
               // entry; a null response or an empty customer list goes straight to the empty
               // state.
               if (listCustomerExtractsResponseData != null
                       && (listCustomerExtractsResponseData == null
                       || listCustomerExtractsResponseData.getCustomerExtracts() != null
                       && listCustomerExtractsResponseData.getCustomerExtracts().size() != 0)) {
                   ArrayList<ExtractTypeFather> extractTypeFathers=filterList(listCustomerExtractsResponseData);
                   // filterList can still return no rows when every customer has zero extracts,
                   // for example two customers whose extract lists are both empty.
                   if (extractTypeFathers.size()==0){
                       _extractsFragmentEmptyState.setVisibility(View.VISIBLE);
                   }
                   else{
                       _adapter = new ExtractsAdapter(extractTypeFathers);
                       _recyclerView.setAdapter(_adapter);
                       final DividerItemDecoration itemDecoration = new DividerItemDecoration(ContextCompat.getDrawable(_screen,R.drawable.divider));
                       _recyclerView.addItemDecoration(itemDecoration);
                       _extractsFragmentEmptyState.setVisibility(View.GONE);
                   }
               } else {
                   _extractsFragmentEmptyState.setVisibility(View.VISIBLE);
               }
           }
       };
       WebRequestsContainer.getInstance().getExtractsWebRequests().getListExtracts(_screen,_listExtractRequest,requestListener);
    }

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_extracts_screen);
    }

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        return AuthenticatedBaseFragment.StackLevel.FIRST_LEVEL;
    }

    /**
     * Base row type: the type picks the layout and holder, and the external id identifies the
     * customer the row belongs to.
     */
    public abstract class ExtractTypeFather {
        private int _type;
        private String _externalId;

        public ExtractTypeFather(int type, String externalId) {
            this._type = type;
            this._externalId = externalId;
        }

        public int getType() {
            return _type;
        }

        public String getExternalId() {
            return _externalId;
        }
    }

    public class ExtractsAdapterHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_extracts_fragment_describe)
        TextView describe;
        @Bind(R.id.item_extracts_fragment_data)
        TextView data;

        public ExtractsAdapterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    public class ExtractsHeaderClientAdapterHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.extract_header_client)
        TextView extractHeaderClient;

        public ExtractsHeaderClientAdapterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ExtractsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<ExtractTypeFather> _extractTypeFathers;

        public ExtractsAdapter(ArrayList<ExtractTypeFather> data) {
            _extractTypeFathers = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TypeHolderCreator typeMovementHolderCreator = _typeChatItemHolderMap.get(viewType);

            if (typeMovementHolderCreator == null) {
                DLog.v(_tag, "onCreateViewHolder is null");
            }

            return typeMovementHolderCreator.onCreateViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            switch (getItemViewType(position)) {
                case TYPE_HEADER_EXTRACT:
                    // These casts hold because filterList creates only External rows with
                    // TYPE_HEADER_EXTRACT and only ItemExtract rows with TYPE_ITEM_CLIENT.
                    External external = (External) _extractTypeFathers.get(position);
                    ExtractsHeaderClientAdapterHolder holder1 = (ExtractsHeaderClientAdapterHolder) holder;
                    holder1.extractHeaderClient.setText(external.getExternalId());
                    break;

                case TYPE_ITEM_CLIENT:
                    final ItemExtract bankStatements = (ItemExtract) _extractTypeFathers.get(position);
                    ExtractsAdapterHolder extractsAdapterHolder = (ExtractsAdapterHolder) holder;
                    final ExtractResponseData extractResponseData = bankStatements.getExtractResponseData();
                    // The emission date is shown in day-month-year form, with the pattern
                    // dd-MM-yyyy.
                    extractsAdapterHolder.data.setText(DataHelper.formatDate(
                            extractResponseData.getEmissionDate()
                            , DataHelper.createSimpleDateFormat("dd-MM-yyyy")));
                    extractsAdapterHolder.describe.setText(extractResponseData.getFileName());

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both values are stored before the permission check, because when the
                            // permission has to be requested the download continues later in
                            // onRequestPermissionsResult instead of here.
                            _currentFileNameExtract = extractResponseData.getFileName();
                            _currentFileExtractExternalId= bankStatements.getExternalId();

                            String writeStorage = "android.permission.WRITE_EXTERNAL_STORAGE";
                            int requestCode = 70;

                            // When the permission is already held the download starts at once;
                            // otherwise the request code 70 is passed along with the permission
                            // request.
                            if(PermissionController.checkForPermissionAndRequest(ExtractsFragment.this, writeStorage, requestCode)){
                                _screen.getDownloadFileController().getUrlExtract(extractResponseData.getFileName(),"",bankStatements.getExternalId());
                            }
                        }
                    });
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            return _extractTypeFathers.get(position).getType();
        }

        @Override
        public int getItemCount() {
            return _extractTypeFathers.size();
        }
    }

    /**
     * Keeps its own copy of the external id and returns it from the override, which is the same
     * value already given to the base constructor.
     */
    public class External extends ExtractTypeFather {
        private String _externalId;

        public External(int type, String externalId) {
            super(type, externalId);
            _externalId = externalId;
        }

        @Override
        public String getExternalId() {
            return _externalId;
        }
    }

    public class ItemExtract extends ExtractTypeFather {
        private ExtractResponseData _extractResponseData;

        public ItemExtract(int type, ExtractResponseData responseData, String externalId) {
            super(type, externalId);
            _extractResponseData = responseData;
        }

        public ExtractResponseData getExtractResponseData() {
            return _extractResponseData;
        }
    }

     /**
      * Each customer with at least one extract contributes a header row followed by one item row
      * per extract, and customers with none are skipped. For example, customer A with 2 extracts,
      * B with 0 and C with 1 give [header A, item, item, header C, item], which is 5 rows. Each
      * item row carries its customer's external id, which is used for the download on tap.
      */
     public ArrayList<ExtractTypeFather> filterList(ListCustomerExtractsResponseData listCustomerExtractsResponseData){
         ArrayList<ExtractTypeFather> filterList = new ArrayList<>();
         for (CustomerExtractsResponseData responseData: listCustomerExtractsResponseData.getCustomerExtracts()) {
             if (responseData.getExtracts().size()>0) {
                 filterList.add(new External(TYPE_HEADER_EXTRACT,responseData.getExternalId()));
                 for (ExtractResponseData responseData1: responseData.getExtracts()) {
                     filterList.add(new ItemExtract(TYPE_ITEM_CLIENT,responseData1,responseData.getExternalId()));
                 }
             }
         }
         return filterList;
     }

    @Override
    protected void onRequestRetry(BaiWebRequest webRequest) {
        super.onRequestRetry(webRequest);
        // Only the list request triggers a reload here; retries of other request ids are handled
        // by the base class alone.
        if(webRequest.getId()==WEB_REQUEST_LIST_EXTRACT_ID){
            getListExtract();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // CHECK PERMISSION RESULT

        boolean permissionGranted = PermissionController.checkPermissionResult(grantResults);
        // When permission is granted, the download uses the file name and external id saved by the
        // last row tap.
        if (permissionGranted) _screen.getDownloadFileController().getUrlExtract(_currentFileNameExtract,"",_currentFileExtractExternalId);
    }

    @Override
    public boolean needDownloadAccounts() {
        return false;
    }
}
