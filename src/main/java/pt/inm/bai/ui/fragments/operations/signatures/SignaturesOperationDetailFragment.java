/*
 * Shows the detail screen for one operation that is collecting signatures. The screen has a
 * generic details block loaded from the server, a pie chart and two percentages for how much
 * signing weight is done, an expandable list of signers, a record count for file signatures, and a
 * way to withdraw the user's own signature. The SignaturesChildWrapper given to newInstance
 * travels in the arguments bundle and is read in onCreate, and every later step reads it. Once the
 * activity exists, addListeners wires the buttons and setupDetailInfo splits the weights, feeds
 * the chart and fills the list. Withdrawal goes from the confirmation dialog to
 * onPositiveButtonClick to removeSignature; on success the local data is edited and
 * setupDetailInfo runs again.
 */
package pt.inm.bai.ui.fragments.operations.signatures;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pt.inm.bai.R;
import pt.inm.bai.adapter.SignaturesDetailListAdapter;
import pt.inm.bai.entities.signatures.SignaturesChildWrapper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.generic.GenericDetailsFragment;
import pt.inm.bai.views.CustomTextView;
import pt.inm.bai.views.DividerItemDecoration;
import pt.inm.bai.views.GenericDetailsView;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.signatures.DeleteOperationsRequestData;
import pt.inm.banka.webrequests.entities.responses.signatures.BatchFileSubmissionResponseData;
import pt.inm.banka.webrequests.entities.responses.signatures.SignatureWeightResponseData;
import pt.inm.webrequests.RequestManager;

public class SignaturesOperationDetailFragment extends GenericDetailsFragment {

    @Bind(R.id.signatures_detail_fragment_generic_details_view)
    GenericDetailsView _genericDetailsView;
    @Bind(R.id.signatures_detail_bottom_layout_chart_piechart)
    PieChart mChart;
    @Bind(R.id.signatures_detail_bottom_layout_chart_button_seemore)
    CustomTextView mButtonSeeMore;
    @Bind(R.id.signatures_detail_interbank_bottom_layout_chart_percentage_signed)
    CustomTextView mPercentageSigned;
    @Bind(R.id.signatures_detail_interbank_bottom_layout_chart_percentage_to_sign)
    CustomTextView mPercentageToSign;
    /**
     * List of signer rows that the see-more and see-less buttons show and hide; its starting
     * visibility comes from the layout.
     */
    @Bind(R.id.signatures_detail_bottom_layout_chart_recycler_view)
    RecyclerView mHideRecyclerView;
    @Bind(R.id.signatures_detail_bottom_layout_chart_button_seeless)
    CustomTextView mButtonSeeLess;
    @Bind(R.id.base_button_geral_text)
    CustomTextView _removeSignatureText;
    @Bind(R.id.signatures_detail_remove_signature_layout)
    View _removeSignatureBtn;
    @Bind(R.id.signatures_detail_fragment_file_details)
    View _fileDetailsLayout;
    @Bind(R.id.signatures_detail_fragment_num_records)
    CustomTextView _numRecords;

    /**
     * Operation being shown, read from the arguments in onCreate. removeSignature changes it in
     * place (the signed flag and sign dates) before the screen is rebuilt from it.
     */
    private SignaturesChildWrapper item;

    /**
     * Bundle key for the wrapper. The second key is the one onPositiveButtonClick matches to tell
     * the remove-signature confirmation apart from other dialogs.
     */
    private static String SIGNATURES_CHILD_WRAPPER_BUNDLE = ":SIGNATURES_CHILD_WRAPPER_BUNDLE:";
    private static String REMOVE_SIGNATURE_KEY = ":REMOVE_SIGNATURE_KEY:";

    private final int REMOVE_SIGNATURE_REQUEST_ID = 3;
    /**
     * Single request object, created in onCreate and reused for every remove call from this
     * fragment.
     */
    private BaiWebRequest _removeSignatureWebRequest;

    /**
     * onCreate reads the wrapper back under the same key, so the fragment must be built here
     * rather than with the bare constructor.
     */
    public static SignaturesOperationDetailFragment newInstance(
            SignaturesChildWrapper item) {

        Bundle args = new Bundle();
        args.putParcelable(SIGNATURES_CHILD_WRAPPER_BUNDLE, item);
        SignaturesOperationDetailFragment fragment = new SignaturesOperationDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void executeGetDetailsWebRequest() {
        // Fetches the generic details by the operation's signature id, so it depends on item
        // having been read in onCreate. The screen, request and listener come from base class
        // fields.
        WebRequestsContainer
                .getInstance()
                .getCustomerOperationWebRequests()
                .getGenericDetails(_screen, _getDetailsWebRequest, _requestListener, String.valueOf(item.getSignatureId()));
    }

    @Override
    protected GenericDetailsView getGenericDetailsView() {
        return _genericDetailsView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        item = args.getParcelable(SIGNATURES_CHILD_WRAPPER_BUNDLE);
        _removeSignatureWebRequest = new BaiWebRequest(getWebRequestsContext(),
                REMOVE_SIGNATURE_REQUEST_ID);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);
        // Both calls use bound view fields, so they run here, after the view exists, rather than
        // in onCreate. addListeners also sets the visibility of the remove button and the file
        // section from item.
        addListeners();
        setupDetailInfo();
    }

    /**
     * Builds the chart values and list rows from item's signature weights. Example: weights of 40
     * and 30 signed, 30 pending and one entry of weight 0. The zero entry is dropped, totalSigned
     * is 70 and totalToSign is 30, and the list becomes header, two signed rows, header, one
     * pending row. With no signature list both totals stay 0 and the list holds only the two
     * headers.
     */
    private void setupDetailInfo() {
        int totalSigned = 0;
        int totalToSign = 0;
        List<Integer> valuesList = new ArrayList<>();
        ArrayList<SignatureWeightResponseData> signatureWeightResponseDatas = item.getSignatureList();

        List<ListDetailSignedRow> signedList = new ArrayList<>();
        List<ListDetailSignedRow> toSignToList = new ArrayList<>();

        if (signatureWeightResponseDatas != null) {
            ArrayList<SignatureWeightResponseData> filteredSignatureWeightList = getFilteredSignatureWeightList(signatureWeightResponseDatas);

            for (SignatureWeightResponseData signatureWeightResponseData : filteredSignatureWeightList) {
                Date date = signatureWeightResponseData.getSignDate();
                // A missing sign date marks a signer as still pending; only signed weights count
                // toward the total.
                if (date == null) {
                    toSignToList.add(new ListDetailSignedRow(signatureWeightResponseData));
                } else {
                    signedList.add(new ListDetailSignedRow(signatureWeightResponseData));
                    totalSigned = totalSigned + signatureWeightResponseData.getWeight();
                }
            }
            // Signed weights can add up past 100 (60 plus 70 is 130). Capping keeps the pending
            // share at 0 instead of letting it go negative.
            if (totalSigned > 100) {
                totalSigned = 100;
            }
            totalToSign = 100 - totalSigned;
        }
        // The first header comes before the signed rows and the second before the pending rows,
        // even when either group is empty.
        ArrayList<ListDetailSigned> listDetailSignedRows = new ArrayList<>();
        listDetailSignedRows.add(new ListDetailSignedHeader());
        listDetailSignedRows.addAll(signedList);
        listDetailSignedRows.add(new ListDetailSignedHeader());
        listDetailSignedRows.addAll(toSignToList);

        // Order matters: setPercentageValues and the chart colors read index 0 as signed and index
        // 1 as pending.
        valuesList.add(totalSigned);
        valuesList.add(totalToSign);

        initChart();
        initChartData(valuesList);
        fillHideView(listDetailSignedRows);
    }

    /**
     * Drops entries whose weight is zero or negative, so those signers appear neither in the
     * totals nor in either list. Returns a new list and leaves the input unchanged.
     */
    private ArrayList<SignatureWeightResponseData> getFilteredSignatureWeightList(ArrayList<SignatureWeightResponseData> signatureWeightResponseDatas) {
        ArrayList<SignatureWeightResponseData> filteredSignatureWeightList = new ArrayList<>();
        for (SignatureWeightResponseData item : signatureWeightResponseDatas) {
            if (item.getWeight() > 0) {
                filteredSignatureWeightList.add(item);
            }
        }

        return filteredSignatureWeightList;
    }

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_operation_approval_screen);
    }

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        return AuthenticatedBaseFragment.StackLevel.SECOND_LEVEL;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.signatures_detail_fragment;
    }

    /**
     * Installs a new adapter and layout manager on every call, including the rebuild after a
     * signature is removed.
     */
    private void fillHideView(ArrayList<ListDetailSigned> signatureList) {
        SignaturesDetailListAdapter adapter = new SignaturesDetailListAdapter(_screen, signatureList);
        mHideRecyclerView.setLayoutManager(new LinearLayoutManager(_screen));
        mHideRecyclerView.setAdapter(adapter);
        mHideRecyclerView.setHasFixedSize(true);
        mHideRecyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(_screen, R.drawable.divider)));
    }

    private void initChart() {
        // Slices are shown as shares of their sum. Slice text, legend, description and touch are
        // all off, so the chart is a static picture and the separate text views carry the numbers.
        mChart.setUsePercentValues(true);
        mChart.setDrawSlicesUnderHole(true);
        mChart.setDrawSliceText(false);
        mChart.setDescription("");
        mChart.setDrawHoleEnabled(false);
        mChart.setHoleColor(Color.TRANSPARENT);
        mChart.setRotationEnabled(true);
        mChart.getLegend().setEnabled(false);
        mChart.setTouchEnabled(false);
    }

    /**
     * Writes the percentage labels first. It then makes one chart entry per value, using the
     * value's index as its x position and an empty string as its label.
     */
    private void initChartData(List<Integer> valuesList) {
        setPercentageValues(valuesList);

        List<Entry> yValList = new ArrayList<>(valuesList.size());
        List<String> xValList = new ArrayList<>(valuesList.size());
        for (int i = 0; i < valuesList.size(); i++) {
            yValList.add(new Entry(valuesList.get(i), i));
            xValList.add("");
        }

        List<Integer> colors = new ArrayList<>();


        // Colors pair with entries by index: clear_blue for the signed share and white_two for the
        // pending share.
        colors.add(ContextCompat.getColor(getContext(), R.color.clear_blue));
        colors.add(ContextCompat.getColor(getContext(), R.color.white_two));

        PieDataSet dataSet = new PieDataSet(yValList, "");
        dataSet.setSelectionShift(5);
        dataSet.setColors(colors);
        dataSet.setSliceSpace(3);
        dataSet.setHighlightEnabled(true);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLineColor(ContextCompat.getColor(getContext(), android.R.color.transparent));

        PieData pieData = new PieData(xValList, dataSet);
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setDrawValues(false);
        pieData.setValueTextSize(16.0F);
        pieData.setValueTextColors(colors);

        mChart.setData(pieData);
    }

    /**
     * See more and see less each hide themselves, show the other button, and show or hide the
     * list, so only one of the two buttons is visible after either click.
     */
    private void addListeners() {
        mButtonSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mButtonSeeMore.setVisibility(View.GONE);
                mButtonSeeLess.setVisibility(View.VISIBLE);
                mHideRecyclerView.setVisibility(View.VISIBLE);
            }
        });

        mButtonSeeLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mButtonSeeMore.setVisibility(View.VISIBLE);
                mButtonSeeLess.setVisibility(View.GONE);
                mHideRecyclerView.setVisibility(View.GONE);
            }
        });

        // Removal is only offered when the current user has signed. The click only opens a
        // confirmation; the removal itself starts in onPositiveButtonClick.
        if (item.isSignedByMe()) {
            _removeSignatureText.setText(getStringFrom(R.string.remove_signature));
            _removeSignatureBtn.setVisibility(View.VISIBLE);
            _removeSignatureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _screen.showConfirmationDialogExtrasBundleWithView(getStringFrom(R.string.remove_signature_message),
                            getStringFrom(R.string.yes), getStringFrom(R.string.no), REMOVE_SIGNATURE_KEY, getStringFrom(R.string.alert_warning), null, 0, null);
                }
            });
        } else {
            _removeSignatureBtn.setVisibility(View.GONE);
        }

        // For file signatures the record count comes from the batch submission data. When that
        // data is null, the section is shown and the count keeps whatever the layout set.
        if (item.isFileSignature()) {
            _fileDetailsLayout.setVisibility(View.VISIBLE);
            BatchFileSubmissionResponseData fileInfo = item.getBatchFileSubmissionResponseData();
            if (fileInfo != null) {
                _numRecords.setText(String.valueOf(fileInfo.getEntryCount()));
            }
        } else {
            _fileDetailsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a delete request carrying this operation's single signature id. On success the local
     * copy is edited instead of reloaded: the user's flag is cleared and every entry marked as
     * theirs loses its sign date, so setupDetailInfo moves those weights back to pending. The
     * chart is then redrawn and the change is announced by a local broadcast with the refresh
     * action.
     */
    private void removeSignature() {
        RequestManager.RequestListener<Void> listener = new RequestManager.RequestListener<Void>() {
            @Override
            public void onRequestSuccess(Void aVoid) {
                _removeSignatureBtn.setVisibility(View.GONE);
                item.setSignedByMe(false);
                ArrayList<SignatureWeightResponseData> signatureList = item.getSignatureList();

                for (SignatureWeightResponseData signatureWeight : signatureList) {
                    if (signatureWeight.isMe()) {
                        signatureWeight.setSignDate(null);
                    }
                }
                setupDetailInfo();
                mChart.invalidate();
                Intent intent = new Intent(":REFRESH_SIGNATURES_BROADCAST:");
                LocalBroadcastManager.getInstance(_screen).sendBroadcast(intent);
            }
        };

        ArrayList<String> idsList = new ArrayList<>();
        idsList.add(String.valueOf(item.getSignatureId()));
        DeleteOperationsRequestData signaturesRequestData = new DeleteOperationsRequestData(idsList);
        WebRequestsContainer
                .getInstance()
                .getCustomerOperationWebRequests()
                .removeSignature(_screen, _removeSignatureWebRequest, signaturesRequestData, listener);
    }


    @Override
    public void onPositiveButtonClick(String key, Bundle extrasBundle) {
        // Only the remove-signature dialog key triggers the request; a positive answer to any
        // other dialog does nothing here.
        if (key.equals(REMOVE_SIGNATURE_KEY)) {
            removeSignature();
        }
    }

    /**
     * List item holding one signer's weight entry, tagged as content so getType tells it apart
     * from headers.
     */
    public class ListDetailSignedRow extends ListDetailSigned {
        private SignatureWeightResponseData _signatureWeightResponseData;

        public ListDetailSignedRow(SignatureWeightResponseData signatureWeightResponseData) {
            super(ListDetailSigned.DETAIL_ROW_CONTENT);
            this._signatureWeightResponseData = signatureWeightResponseData;
        }

        public SignatureWeightResponseData getSignatureWeightResponseData() {
            return _signatureWeightResponseData;
        }
    }

    /**
     * Section separator with no data. Its constructor is private, so only the enclosing fragment
     * creates these.
     */
    public class ListDetailSignedHeader extends ListDetailSigned {
        private ListDetailSignedHeader() {
            super(ListDetailSigned.DETAIL_ROW_HEADER);
        }
    }

    /**
     * Base for list items. The type constant set at construction is what distinguishes headers
     * from signer rows.
     */
    public abstract class ListDetailSigned {
        public static final int DETAIL_ROW_HEADER = 0x01;
        public static final int DETAIL_ROW_CONTENT = 0x02;


        private int _type;

        public ListDetailSigned(int type) {
            this._type = type;
        }
        public int getType() {
            return _type;
        }
    }

    /**
     * Writes the two percentage labels from the pair [signed, pending]. When signed is 0 the raw
     * numbers are shown, so 0 and 100 give 0% and 100%, and no division by a zero total happens.
     * Otherwise each value is scaled by the total with integer division, so 60 and 40 give 60% and
     * 40%. Because setupDetailInfo makes the pair add up to 100, this scaling leaves the values
     * unchanged.
     */
    private void setPercentageValues(List<Integer> valuesList) {
        Integer percentageSigned = valuesList.get(0);
        Integer percentageToSign = valuesList.get(1);
        Integer total = percentageSigned + percentageToSign;
        String percentageToSignText;
        String percentageSignedText;

        if ((percentageSigned == 0 && percentageToSign != 0) || (percentageToSign != 0 && percentageToSign == 0) || (percentageSigned == 0 && percentageToSign == 0)) {
            if (percentageToSign == 0) {
                percentageToSignText = "0";
            } else {
                percentageToSignText = String.valueOf(percentageToSign);
            }

            if (percentageSigned == 0) {
                percentageSignedText = "0";
            } else {
                percentageSignedText = String.valueOf(percentageSigned);
            }
        } else {
            percentageSignedText = String.valueOf((percentageSigned * 100) / total);
            percentageToSignText = String.valueOf((percentageToSign * 100) / total);
        }
        // %% is the format escape for a literal percent sign, so 60 becomes 60%.
        mPercentageSigned.setText(String.format("%s%%", percentageSignedText));
        mPercentageToSign.setText(String.format("%s%%", percentageToSignText));
    }
}
