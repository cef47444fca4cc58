/*
 * Loads the exchange-rate table for a date and shows it as two tabbed pages, currencies and
 * banknotes. Once the activity exists, it builds the request objects, hides the filter hint and
 * requests today's table; a retry of that request repeats these steps. The listener either shows
 * the empty state, or splits the entries by type. It creates the two page fragments on the first
 * such result and updates them on later ones, then shows the pager and the last-update warning.
 * _selectedDate is saved across recreation and handed to each page.
 */
package pt.inm.bai.ui.fragments.exchange.calculator;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import icepick.State;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pt.inm.bai.R;
import pt.inm.bai.adapter.TabCustomTitleAdapter;
import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.constant.Enums;
import pt.inm.bai.helpers.DataHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.base.BasePagerFragment;
import pt.inm.bai.ui.fragments.base.ExchangeCalculatorBaseFragment;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.exchange.TableQueryStringArgs;
import pt.inm.banka.webrequests.entities.responses.foreigncurrency.ExchangeTableEntryResponseData;
import pt.inm.banka.webrequests.entities.responses.foreigncurrency.ExchangeTableResponseData;
import pt.inm.webrequests.RequestManager;

public class ExchangeCalculatorMainFragment extends ExchangeCalculatorBaseFragment {

    /**
     * Id given to both request objects; onRequestRetry matches on it to restart the load.
     */
    private static final int CURRENCY_EXCHANGE_REQUEST_ID = 1;

    /**
     * Keys of the two pages in map. CURRENCY_FRAGMENT is also passed to setCurrentItem as the page
     * shown first.
     */
    public static final int CURRENCY_FRAGMENT = 0;
    public static final int BANKNOTE_FRAGMENT = 1;

    @Bind(R.id.exchange_calculator_main_toolbar_view_pager)
    ViewPager _viewPager;

    @Bind(R.id.exchange_calculator_main_toolbar_tabs)
    TabLayout _tabLayout;

    @Bind(R.id.exchange_calculator_main_warning_text)
    TextView _warning;

    @Bind(R.id.exchange_calculator_main_toolbar_empty_state)
    View _emptyState;

    @Bind(R.id.empty_state_msg)
    TextView _emptyStateMsg;

    @Bind(R.id.empty_state_check_filter)
    TextView _emptyStateCheckFilter;

    /**
     * Null until the first non-empty response; after that it holds both pages. Its being non-null
     * is what makes later responses update the pages instead of creating them.
     */
    private SparseArray<BasePagerFragment> map;

    private BaiWebRequest _getCurrencyExchangeNonAuthWebRequest;
    private BaiWebRequest _getCurrencyExchangeWebRequest;

    @State
    public CalendarDay _selectedDate;

    /**
     * _exchangeList holds the raw response list. The two split lists are rebuilt as new objects on
     * each non-empty response, and those new objects are what the pages receive.
     */
    private ArrayList<ExchangeTableEntryResponseData> _exchangeList;
    private ArrayList<ExchangeTableEntryResponseData> _exchangeCurrencyList;
    private ArrayList<ExchangeTableEntryResponseData> _exchangeBanknoteList;


    public static ExchangeCalculatorMainFragment newInstance(String title) {

        Bundle args = new Bundle();
        args.putString("ExchangeCalculatorBaseFragment:ToolbarName", title);

        ExchangeCalculatorMainFragment frag = new ExchangeCalculatorMainFragment();
        frag.setArguments(args);

        return frag;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.exchange_calculator_main_layout;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_currency_exchange_screen);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);

        _getCurrencyExchangeNonAuthWebRequest = new BaiWebRequest(getWebRequestsContext(), CURRENCY_EXCHANGE_REQUEST_ID, true, true, false, false);
        _getCurrencyExchangeWebRequest = new BaiWebRequest(getWebRequestsContext(), CURRENCY_EXCHANGE_REQUEST_ID, true, true);

        // Hides the filter hint of the empty-state layout for this screen; nothing in this class
        // shows it again.
        _emptyStateCheckFilter.setVisibility(View.GONE);

        doAddListeners();
    }

    @Override
    protected void onRequestRetry(BaiWebRequest webRequest) {

        // Only retries of the exchange-table request are handled; any other id leaves the switch
        // with no action.
        switch (webRequest.getId()) {
            case CURRENCY_EXCHANGE_REQUEST_ID:
                doAddListeners();
                break;
        }
    }

    /**
     * Resets the screen to a loading state: it hides the pager and warning, sets the date to today
     * and requests that table. It runs on first creation and on retry.
     */
    private void doAddListeners() {
        _viewPager.setVisibility(View.GONE);
        _warning.setVisibility(View.GONE);

        // Calendar.getInstance gives the current moment in the device's default time zone, and
        // CalendarDay keeps its day.
        _selectedDate = CalendarDay.from(Calendar.getInstance());
        getExchangeTable(_selectedDate);
    }

    /**
     * Stores the date and requests that day's table for the app's default currency; the result
     * arrives in exchangeListener. A null date is allowed and puts a null date into the query
     * arguments.
     */
    public void getExchangeTable(CalendarDay calendarDay) {
        _selectedDate = calendarDay;
        String defaultCurrency = BaiApplication.getInstance().getDefaultCurrency();
        String selectedDate = null;
        if (calendarDay != null) {
            // In the pattern, T and Z are quoted literals. The output is therefore the Date's
            // fields in the default time zone, followed by a fixed letter Z.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            selectedDate = simpleDateFormat.format(calendarDay.getDate());
        }

        TableQueryStringArgs tableQueryStringArgs = new TableQueryStringArgs(defaultCurrency, selectedDate);
        // The request goes through the non-auth exchange requests with _screen as context.
        WebRequestsContainer.getInstance().getNonAuthExchangeWebRequests().getExchangeTable(_screen, _getCurrencyExchangeNonAuthWebRequest, tableQueryStringArgs, exchangeListener);
    }

    private RequestManager.RequestListener<ExchangeTableResponseData> exchangeListener = new RequestManager.RequestListener<ExchangeTableResponseData>() {

        @Override
        public void onRequestSuccess(ExchangeTableResponseData exchangeTableResponseData) {

            // A null response and an empty table both lead to the empty state. The pager and
            // warning keep their current visibility, which is hidden after doAddListeners.
            if (exchangeTableResponseData == null || exchangeTableResponseData.getExchangeTableList().size() == 0) {
                _emptyStateMsg.setText(_screen.getString(R.string.empty_state_foreign_currency_fragment));
                _emptyState.setVisibility(View.VISIBLE);
            } else {

                _exchangeList = exchangeTableResponseData.getExchangeTableList();

                _exchangeBanknoteList = new ArrayList<>();
                _exchangeCurrencyList = new ArrayList<>();

                // the type of an entry tells currency from banknote: 2 means currency, 1 means banknote
                for (ExchangeTableEntryResponseData item : _exchangeList) {

                    // Entries that are neither currency nor banknotes are dropped from both pages.
                    if (item.getType() == Enums.ForeignCurrencyType.CURRENCY) {
                        _exchangeCurrencyList.add(item);

                    } else if (item.getType() == Enums.ForeignCurrencyType.BANKNOTE) {
                        _exchangeBanknoteList.add(item);
                    }
                }

                // Built from the response's origin fields, with only currency and description set.
                ExchangeTableEntryResponseData originCurrency = new ExchangeTableEntryResponseData();
                originCurrency.setCurrency(exchangeTableResponseData.getOriginCurrency());
                originCurrency.setDescription(exchangeTableResponseData.getOriginCurrencyDescription());

                // The first non-empty response creates both pages, and fixes the origin currency
                // at that point. Later responses reach the pages through updatePageInfo, which
                // passes only the list and the date.
                if (map == null) {
                    map = new SparseArray<>();
                    map.put(CURRENCY_FRAGMENT, ExchangeCalculatorPageFragment.newInstance(_exchangeCurrencyList, originCurrency, _selectedDate));
                    map.put(BANKNOTE_FRAGMENT, ExchangeCalculatorPageFragment.newInstance(_exchangeBanknoteList, originCurrency, _selectedDate));

                    ArrayList<String> titleList = new ArrayList<>();
                    titleList.add(getString(R.string.foreign_currency));
                    titleList.add(getString(R.string.notes));


                    // The child fragment manager makes the pages children of this fragment. Titles
                    // are listed in the same order as the map keys: currencies first, then
                    // banknotes.
                    TabCustomTitleAdapter adapter = new TabCustomTitleAdapter(getChildFragmentManager(),
                            map, titleList);

                    _viewPager.setAdapter(adapter);
                    // setupWithViewPager builds the tabs from the pager's current adapter, so it
                    // must run after setAdapter.
                    _tabLayout.setupWithViewPager(_viewPager);
                    _viewPager.setCurrentItem(CURRENCY_FRAGMENT);

                } else {

                    // These casts hold because map only ever receives
                    // ExchangeCalculatorPageFragment instances, from the branch above.
                    ExchangeCalculatorPageFragment currencyFrag = (ExchangeCalculatorPageFragment) map.get(CURRENCY_FRAGMENT);
                    currencyFrag.updatePageInfo(_exchangeCurrencyList, _selectedDate);

                    ExchangeCalculatorPageFragment banknoteFrag = (ExchangeCalculatorPageFragment) map.get(BANKNOTE_FRAGMENT);
                    banknoteFrag.updatePageInfo(_exchangeBanknoteList, _selectedDate);
                }


                // Reached from both branches: the empty state is hidden and the pager and warning
                // are shown before the warning text is filled in.
                _emptyState.setVisibility(View.GONE);
                _viewPager.setVisibility(View.VISIBLE);
                _warning.setVisibility(View.VISIBLE);
                // If the response has no last-update date, the warning stays visible with whatever
                // text it already had.
                setLastExchangeUpdate(exchangeTableResponseData);
            }
        }
    };

    /**
     * Formats the last-update time twice through DataHelper: as a day-month-year date, and as a
     * 12-hour clock time with an AM/PM marker.
     */
    private void setLastExchangeUpdate(ExchangeTableResponseData exchangeResponse) {

        Date lastUpdateDate = exchangeResponse.getLastUpdateDate();
        if (lastUpdateDate != null) {

            _warning.setVisibility(View.VISIBLE);

            String date = DataHelper.formatDate(exchangeResponse.getLastUpdateDate(), DataHelper.createSimpleDateFormat("dd-MM-yyyy"));
            String time = DataHelper.formatDate(exchangeResponse.getLastUpdateDate(), DataHelper.createSimpleDateFormat("h:mm a"));

            // String.format fills the resource's placeholders in order, date first and then time,
            // so the resource must take two arguments. With h:mm a, 15:05 reads as 3:05 plus the
            // marker.
            String warningText = String.format(getString(R.string.foreign_currency_exchange_warning), date, time);
            _warning.setText(warningText);
        }
    }
}
