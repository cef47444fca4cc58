/*
 * Shows a swipeable set of donut charts on the dashboard, one page per AccountChartPager passed in
 * through the fragment arguments. onCreate reads the list back, and onViewCreated hands it to
 * ChartViewPagerAdapter and ties the page indicator to the pager. For each page the adapter turns
 * the accounts into percentage slices of the page total, highlights the first account and shows
 * its number and balance. If the slices can't be matched to the accounts, it shows an empty state
 * instead. The left and right arrows then move the highlight through the accounts by recolouring
 * and relabelling the chart's existing data in place.
 */
package pt.inm.bai.ui.fragments.dashboard;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.viewpagerindicator.CirclePageIndicator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import pt.inm.bai.R;
import pt.inm.bai.adapter.ViewPagerAdapter;
import pt.inm.bai.entities.chart.AccountChartPager;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.ui.fragments.base.BaseFragment;
import pt.inm.bai.views.CustomTextView;
import pt.inm.banka.webrequests.entities.responses.integratedposition.IntegratedPositionAccountResponseData;
import pt.inm.banka.webrequests.entities.responses.integratedposition.MoneyResponseData;
import pt.inm.webrequests.utils.DLog;

public class DashBoardChartFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the account pages and onCreate reads them back.
     */
    public static final String ARG_ACCOUNTS_LIST = ":argAccountsList:";
    /**
     * Same values as the adapter's TYPE_ASSETS and TYPE_DEBT. getView compares the adapter's page
     * type against these constants, so the two pairs must stay equal.
     */
    public static final int CHART_TYPE_ASSETS = 0;
    public static final int CHART_TYPE_DEBT = 1;
    private List<AccountChartPager> _accountsList;
    private ChartViewPagerAdapter _chartAdapter;

    @Bind(R.id.dashboard_chart_fragment_viewpager)
    ViewPager _viewPager;

    @Bind(R.id.dashboard_chart_fragment_page_indicator)
    CirclePageIndicator _circlePageIndicator;

    /**
     * The pages go into the fragment arguments, so they come back with the fragment when it is
     * recreated rather than living only in a field.
     */
    public static DashBoardChartFragment newInstance(ArrayList<AccountChartPager> chartAccounts) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_ACCOUNTS_LIST, chartAccounts);
        DashBoardChartFragment fragment = new DashBoardChartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the list stays null and is still handed to the adapter in
        // onViewCreated.
        Bundle bundle = getArguments();
        if(bundle != null) {
            _accountsList = bundle.getParcelableArrayList(ARG_ACCOUNTS_LIST);
        }

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dashboard_chart_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is set on the pager before the indicator is attached, because the indicator
        // takes its pages from the pager's adapter.
        _chartAdapter = new ChartViewPagerAdapter(_accountsList);
        _viewPager.setAdapter(_chartAdapter);
        _circlePageIndicator.setViewPager(_viewPager);
    }


    /**
     * Pager adapter that builds one chart page per AccountChartPager and keeps each page's
     * selection state in a ChartHolder stored as the page view's tag.
     */
    class ChartViewPagerAdapter extends ViewPagerAdapter<AccountChartPager>{

        private static final int TYPE_ASSETS = 0;
        private static final int TYPE_DEBT = 1;
        private SparseArray<ChartHolder> holdersMap = new SparseArray<>();

        public ChartViewPagerAdapter(List<AccountChartPager> items) {
            super(items);
        }

        /**
         * Only the first page is an assets chart and every later page is a debt chart. With three
         * pages, position 0 is assets and positions 1 and 2 are debt.
         */
        private int getItemType(int position) {
            return position == 0 ? TYPE_ASSETS : TYPE_DEBT;
        }

        /**
         * Assets use the green colour and debts the pale red one, both for the highlighted slice
         * and for the account number text.
         */
        private int getItemTypeColor(int type) {
            return type == TYPE_ASSETS ? R.color.greenish_teal : R.color.pale_red;
        }

        /**
         * Reuses the holder tagged on a recycled view or inflates a new one, rebuilds the page's
         * chart data, and then chooses between the chart and the empty state.
         */
        @Override
        protected View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            final AccountChartPager item = getItem(position);
            final int chartType = getItemType(position);
            final ChartHolder holder;
            if(v == null) {
                v = _screen.getLayoutInflater().inflate(R.layout.dashboard_chart_fragment_item, null, false);
                holder = new ChartHolder(v);
                v.setTag(holder);
            }
            else {
                holder = (ChartHolder) v.getTag();
            }

            // Update holder map
            holdersMap.put(position, holder);

            if(item != null) {
                final ArrayList<IntegratedPositionAccountResponseData> accountsList = item.getAccountsList();
                PieData pieData = getChartData(chartType, accountsList, holder, item.getTotal());

                // getChartData has just rebuilt yValList, adding an entry only for accounts that
                // passed its null checks, so a size mismatch means some account was skipped.
                int yValListSize = holder.yValList.size();
                int accountListSize = accountsList.size();

                // Can't display chart info
                if(accountListSize <= 0 || yValListSize <= 0 || accountListSize != yValListSize) {
                    DLog.e(getTag(), "Can't display chart: accountListSize=" + accountListSize + " yValListSize=" + yValListSize);
                    holder.emptyStateLayout.setVisibility(View.VISIBLE);
                    if(chartType == CHART_TYPE_ASSETS) {
                        holder.emptyStateTitle.setText(getStringFrom(R.string.chart_empty_state_asset));
                    }
                    else if(chartType == CHART_TYPE_DEBT) {
                        holder.emptyStateTitle.setText(getStringFrom(R.string.chart_empty_state_debt));
                    }
                    // An empty no-data text keeps the chart from drawing its own message behind
                    // the empty-state layout.
                    holder.chart.setNoDataText("");
                    holder.chartLayout.setVisibility(View.GONE);
                    holder.layoutInfo.setVisibility(View.GONE);
                }
                else {
                    holder.emptyStateLayout.setVisibility(View.GONE);
                    holder.chartLayout.setVisibility(View.VISIBLE);
                    holder.layoutInfo.setVisibility(View.VISIBLE);
                    holder.chart.setData(pieData);
                    holder.chart.invalidate();

                    holder.title.setText(item.getTitle() != null ? item.getTitle() : "");

                    if(accountsList.size() <= 1) {
                        // Hides arrows if there is only one account
                        holder.rightArrow.setVisibility(View.GONE);
                        holder.leftArrow.setVisibility(View.GONE);
                    }
                    else {
                        holder.rightArrow.setVisibility(View.VISIBLE);
                        holder.leftArrow.setVisibility(View.VISIBLE);
                        // The listeners capture this holder, this page's account list and its
                        // position. Each bind sets new listeners, which replace the ones from the
                        // view's previous page.
                        final ChartHolder selectedHolder = holder;
                        holder.leftArrow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int accountSelected;
                                // The left arrow wraps around: with three accounts, stepping left
                                // from index 0 selects index 2.
                                if (selectedHolder.currentAccountSelected > 0) {
                                    accountSelected = selectedHolder.currentAccountSelected - 1;
                                } else {
                                    accountSelected = accountsList.size() - 1;
                                }
                                highlightValue(accountsList, selectedHolder, getItemType(position), accountSelected);
                            }
                        });

                        holder.rightArrow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int accountSelected;
                                // The right arrow wraps around: with three accounts, stepping
                                // right from index 2 selects index 0.
                                if (selectedHolder.currentAccountSelected < accountsList.size() - 1) {
                                    accountSelected = selectedHolder.currentAccountSelected + 1;
                                } else {
                                    accountSelected = 0;
                                }
                                highlightValue(accountsList, selectedHolder, getItemType(position), accountSelected);
                            }
                        });

                    }
                }
            }

            return v;
        }

        /**
         * Replaces the holder's value and label lists, so entries left from a recycled view are
         * dropped. Each slice value is the account's converted amount as a whole percentage of the
         * page total, and only the first account gets a label. It also shows the first account's
         * number and balance and marks index 0 as selected.
         */
        @NonNull
        private PieData getChartData(int type, ArrayList<IntegratedPositionAccountResponseData> accountsList, ChartHolder holder, BigDecimal total) {

            int accountsListSize = accountsList.size();
            holder.yValList = new ArrayList<>(accountsListSize);
            holder.xValList = new ArrayList<>(accountsListSize);

            // Filling the y values in percentage and the x values with the percentage label of the first account
            for(int i = 0; i < accountsListSize; i++) {
                IntegratedPositionAccountResponseData integratedPositionAccount = accountsList.get(i);
                if(integratedPositionAccount == null) {
                    continue;
                }
                MoneyResponseData converted = integratedPositionAccount.getConverted();
                String accountNumber = integratedPositionAccount.getAccountNumber();
                MoneyResponseData original = integratedPositionAccount.getOriginal();
                if(converted == null || accountNumber == null || original == null) {
                    continue;
                }
                BigDecimal accountBalance = converted.getAmount();
                int percentageValue = convertToPercentage(total, accountBalance);
                // A zero percentage is shown as 0.9
                holder.yValList.add(new Entry(percentageValue == 0 ? 0.9f : percentageValue, i));
                if(i == 0) {
                    fillAccountValues(holder, accountNumber, original, 0, type);
                    holder.currentAccountSelected = 0;
                    holder.xValList.add(percentageValue + "%");
                }
                else {
                    holder.xValList.add("");
                }
            }
            // One colour per account: the selected index gets the page type colour and all others
            // are grey.
            ArrayList<Integer> colors = fillColors(type, accountsListSize, holder.currentAccountSelected);
            PieDataSet dataSet = new PieDataSet(holder.yValList, "");
            dataSet.setSelectionShift(5f);
            dataSet.setColors(colors);
            dataSet.setSliceSpace(2f);
            dataSet.setHighlightEnabled(true);
            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            // Labels sit outside the slices, and a transparent value line hides the connector
            // drawn to them.
            dataSet.setValueLineColor(ContextCompat.getColor(getContext(), android.R.color.transparent));

            PieData pieData = new PieData(holder.xValList, dataSet);
            pieData.setValueFormatter(new PercentFormatter());
            // Slice values are not drawn, so the only text on the ring is the selected slice's
            // label, such as "33%".
            pieData.setDrawValues(false);
            pieData.setValueTextSize(11f);
            pieData.setValueTextColors(colors);
            return pieData;
        }

        /**
         * Multiplies by 100, divides by the total to two decimals with half-up rounding, and
         * intValue then truncates. For example, 333.33 of 1000 gives 33.333, rounded to 33.33, and
         * returns 33, while 4.99 of 1000 gives 0.50 and returns 0. A null value or a zero total
         * returns 0, and total is expected to be non-null.
         */
        private int convertToPercentage(BigDecimal total, BigDecimal value) {
            return value != null && total.compareTo(new BigDecimal(0)) != 0 ?
                    value.multiply(new BigDecimal(100)).
                            divide(total, 2 , RoundingMode.HALF_UP).intValue() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed when the adapter is
            // notified, so pages are rebuilt through getView instead of being kept.
            return PagerAdapter.POSITION_NONE;
        }

        /**
         * Shows the account number and its original balance with currency, colours the number by
         * page type, and highlights the slice at currentAccountSelected in data set 0.
         */
        private void fillAccountValues(ChartHolder holder, String accountNumber, MoneyResponseData accountBalance, int currentAccountSelected, int type) {
            holder.account.setText(FormatterHelper.formatAccountNumber(accountNumber));
            holder.account.setTextColor(ContextCompat.getColor(getContext(), getItemTypeColor(type)));
            holder.chart.highlightValues(new Highlight[]{new Highlight(currentAccountSelected, 0)});
            FormatterHelper.applyFormatAndStyle(holder.balance, accountBalance.getAmount(), accountBalance.getCurrency());
        }

        /**
         * For example, three accounts with index 1 selected on the assets page give grey, green,
         * grey.
         */
        private ArrayList<Integer> fillColors(int type, int accountListSize, int currentAccountSelected) {
            ArrayList<Integer> colors = new ArrayList<>(accountListSize);
            // fill colors array
            for(int i = 0; i < accountListSize; i ++) {
                if(i == currentAccountSelected) {
                    colors.add(ContextCompat.getColor(getContext(), getItemTypeColor(type)));
                }
                else {
                    colors.add(ContextCompat.getColor(getContext(), R.color.chart_grey));
                }
            }
            return colors;
        }

        /**
         * Moves the highlight by editing the chart's current data. The new index gets its
         * percentage label and type colour, and then the previous index loses its label and turns
         * grey. Because the new index is written before the old one is cleared, passing the
         * current index would leave that slice grey and unlabelled. The arrow handlers never pass
         * the current index when there are at least two accounts.
         */
        private void highlightValue(ArrayList<IntegratedPositionAccountResponseData> accountsList, ChartHolder holder, int type, int newAccountSelect) {
            PieData pieData = holder.chart.getData();
            PieDataSet pieDataSet = (PieDataSet) pieData.getDataSet();
            if(newAccountSelect < accountsList.size()) {
                IntegratedPositionAccountResponseData integratedPositionSelected = accountsList.get(newAccountSelect);
                // Reads back the stored slice value, so a 0.9 slice from a 0% account is labelled
                // "0%".
                int percentageValue = (int) holder.yValList.get(newAccountSelect).getVal();
                fillAccountValues(holder, integratedPositionSelected.getAccountNumber(), integratedPositionSelected.getOriginal(), newAccountSelect, type);
                pieData.getXVals().set(newAccountSelect, String.valueOf(percentageValue) + "%");
                pieDataSet.getColors().set(newAccountSelect, ContextCompat.getColor(getContext(), getItemTypeColor(type)));
                pieData.getXVals().set(holder.currentAccountSelected, "");

                pieDataSet.getColors().set(holder.currentAccountSelected, ContextCompat.getColor(getContext(), R.color.chart_grey));
                holder.currentAccountSelected = newAccountSelect;
                List<Integer> colors = fillColors(type, accountsList.size(), holder.currentAccountSelected);
                pieData.setValueTextColors(colors);
                holder.chart.invalidate();
            }
        }

        /**
         * Holds one page's bound views plus its selection state. currentAccountSelected indexes
         * accountsList, and the two lists hold the slice values and labels built by getChartData.
         */
        class ChartHolder {
            @Bind(R.id.dashboard_chart_fragment_chart)
            PieChart chart;

            @Bind(R.id.dashboard_chart_fragment_text_balance)
            CustomTextView balance;

            @Bind(R.id.dashboard_chart_fragment_text_account)
            CustomTextView account;

            @Bind(R.id.dashboard_chart_fragment_text_title)
            CustomTextView title;

            @Bind(R.id.dashboard_chart_fragment_item_arrow_left)
            ImageView leftArrow;

            @Bind(R.id.dashboard_chart_fragment_item_arrow_right)
            ImageView rightArrow;

            @Bind(R.id.dashboard_chart_fragment_item_debt_empty_state)
            LinearLayout emptyStateLayout;

            @Bind(R.id.dashboard_char_fragment_item_layout_piechart)
            RelativeLayout chartLayout;

            @Bind(R.id.dashboard_char_fragment_layout_info)
            LinearLayout layoutInfo;

            @Bind(R.id.dashboard_empty_state_title)
            CustomTextView emptyStateTitle;

            private int currentAccountSelected = 0;
            private List<Entry> yValList = new ArrayList<>();
            private List<String> xValList = new ArrayList<>();

            /**
             * The views must be bound before initChart, which configures the chart view.
             */
            public ChartHolder(View view) {
                ButterKnife.bind(this, view);
                initChart();
            }

            private void initChart() {
                chart.setUsePercentValues(true);
                chart.setDrawSlicesUnderHole(false);
                chart.setDrawSliceText(true);
                chart.setDescription("");
                chart.setDrawHoleEnabled(true);
                chart.setHoleColor(Color.TRANSPARENT);
                chart.setHoleRadius(70f);
                chart.setRotationEnabled(true);
                chart.getLegend().setEnabled(false);
                // With touch off, the arrows are the only way to change the highlighted slice.
                chart.setTouchEnabled(false);
            }

        }
    }
}
