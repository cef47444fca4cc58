/*
 * Shows one exchange-calculator page: an origin currency, an amount and a date at the top, with a
 * list of converted amounts below. newInstance packs the rate list, origin entry and date into the
 * arguments; onCreate unpacks them and registers a local broadcast receiver, and onActivityCreated
 * fills the header and builds the first adapter. The picker screens opened from the header report
 * back through that receiver, tagged with CURRENCY_KEY or VALUE_KEY, which calls
 * setupSelectedCurrency or setupSelectedAmount. The host activity can push refreshed rates through
 * updatePageInfo. The inner adapter converts each row from the shared _selectedAmount and
 * _selectedCurrency on every bind.
 */
package pt.inm.bai.ui.fragments.exchange.calculator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import pt.inm.bai.R;
import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.ui.dialogs.CalendarDialogFragment;
import pt.inm.bai.ui.fragments.base.BasePagerFragment;
import pt.inm.bai.ui.screens.ExchangeCalculatorScreen;
import pt.inm.bai.views.CustomTextView;
import pt.inm.banka.webrequests.entities.responses.foreigncurrency.ExchangeTableEntryResponseData;

public class ExchangeCalculatorPageFragment extends BasePagerFragment {

    /**
     * Incoming intents must carry the CALCULATOR_BROADCAST_RECEIVER action to reach this page, and
     * a BROADCAST_RESP_KEY extra that names which request they answer.
     */
    public static final String BROADCAST_RESP_KEY = "BROADCAST_RESP_KEY";
    public static final String CALCULATOR_BROADCAST_RECEIVER = "CALCULATOR_BROADCAST_RECEIVER";

    private static final String CURRENCY_LIST_ARG = "Currency_List";
    private static final String ORIGINAL_CURRENCY_ARG = "ORIGINAL_CURRENCY_ARG";
    private static final String DATE_KEY = "DATE_KEY";
    private static final int LAYOUT_ID = R.layout.calculator_exchange_page;
    
    @Bind(R.id.calculator_exchange_page_recycler)
    RecyclerView _recyclerView;
    @Bind(R.id.calculator_exchange_page_origin_currency_layout)
    View _selectCurrencyBtn;
    @Bind(R.id.calculator_exchange_page_origin_currency_value_layout)
    View _selectAmountBtn;
    @Bind(R.id.calculator_exchange_page_origin_currency_value)
    TextView _selectAmountText;
    @Bind(R.id.calculator_exchange_page_origin_currency)
    TextView _selectCurrency;
    @Bind(R.id.calculator_exchange_page_origin_currency_description)
    TextView _selectCurrencyDescription;
    @Bind(R.id.calculator_exchange_page_date_layout)
    View _dateSelectorBtn;
    @Bind(R.id.calculator_exchange_page_date)
    TextView _selectedDateText;

    private ArrayList<ExchangeTableEntryResponseData> _currencyList;
    private ArrayList<ExchangeTableEntryResponseData> _fullCurrencyList;
    private ExchangeTableEntryResponseData _originCurrency;
    private ExchangeTableEntryResponseData _selectedCurrency;
    /**
     * The adapter reads this field on every row bind, so replacing it and notifying the adapter
     * recomputes every shown value.
     */
    public BigDecimal _selectedAmount;

    private ExchangeCalculatorPageListAdapter _adapter;
    private ExchangeCalculatorScreen _exchangeCalculatorScreen;
    private CalendarDay _dateSelected;

    /**
     * Passed to the adapter to choose which rate, and which formula, setupValueAndTax uses.
     */
    private final int BUY_TYPE = 1, SELL_TYPE = 2;
    /**
     * CURRENCY_KEY and VALUE_KEY are handed to the picker fragments, which echo them back under
     * BROADCAST_RESP_KEY so the receiver can tell the results apart.
     */
    private final String CURRENCY_KEY = "CURRENCY_KEY";
    private final String VALUE_KEY = "VALUE_KEY";
    private final String DEFAULT_AMOUNT = "1000.00";


    private DecimalFormat _calculatorFormat;

    public ExchangeCalculatorPageFragment() {}

    /**
     * The date may be null; onCreate then falls back to today.
     */
    public static ExchangeCalculatorPageFragment newInstance(ArrayList<ExchangeTableEntryResponseData> exchangeCurrencyList, ExchangeTableEntryResponseData originCurrency, CalendarDay dateSelected) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(CURRENCY_LIST_ARG, exchangeCurrencyList);
        bundle.putParcelable(ORIGINAL_CURRENCY_ARG, originCurrency);
        bundle.putParcelable(DATE_KEY, dateSelected);

        ExchangeCalculatorPageFragment calculatorFragment = new ExchangeCalculatorPageFragment();
        calculatorFragment.setArguments(bundle);
        return calculatorFragment;
    }

    @Override
    public int getTitleId() {
        return 0;
    }

    @Override
    protected int getLayoutResourceId() {
        return LAYOUT_ID;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        _currencyList = bundle.getParcelableArrayList(CURRENCY_LIST_ARG);
        _originCurrency = bundle.getParcelable(ORIGINAL_CURRENCY_ARG);
        // The cast requires the hosting activity to be an ExchangeCalculatorScreen; any other host
        // throws ClassCastException here.
        _exchangeCalculatorScreen = (ExchangeCalculatorScreen) getActivity();
        _dateSelected = bundle.getParcelable(DATE_KEY);

        if(_dateSelected == null){
            _dateSelected = CalendarDay.today();
        }

        // Built before the receiver is registered, because currency results are matched against
        // this list.
        setupFullCurrencyList();

        // Paired with the unregister call in onDestroy, so the receiver lives as long as the
        // fragment instance, not its view.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(_calculatorBroadcastReceiver, new IntentFilter(CALCULATOR_BROADCAST_RECEIVER));


        // Separators are fixed rather than taken from the locale, so 1234.5 formats as "1.234,50",
        // and 0.00123456789 is cut to six decimals as "0,001235".
        DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols(Locale.getDefault());
        formatSymbols.setDecimalSeparator(',');
        formatSymbols.setGroupingSeparator('.');
        _calculatorFormat = new DecimalFormat("#,0.00");
        _calculatorFormat.setDecimalFormatSymbols(formatSymbols);
        _calculatorFormat.setGroupingSize(3);
        _calculatorFormat.setMinimumFractionDigits(2);
        _calculatorFormat.setMaximumFractionDigits(6);
    }

    /**
     * Rebuilds the list from scratch each time, so repeated calls add no duplicates. With a list
     * of USD and GBP and origin X, the result is X, USD, GBP. A null rate list leaves the result
     * empty, without the origin.
     */
    private void setupFullCurrencyList() {
        _fullCurrencyList = new ArrayList<>();
        if(_currencyList != null){
            for (ExchangeTableEntryResponseData entry : _currencyList){
                _fullCurrencyList.add(entry);
            }
            _fullCurrencyList.add(0,_originCurrency);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);
        _recyclerView.setLayoutManager(new LinearLayoutManager(_screen));

        // Order matters here: setupSelectedAmount calls notifyDataSetChanged on _adapter, which
        // only setupSelectedCurrency creates.
        setupSelectedCurrency(_originCurrency);
        setupSelectedAmount(new BigDecimal(DEFAULT_AMOUNT));
        setupSelectedDate(_dateSelected);

        _dateSelectorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DATE_KEY tags the dialog's request; the receiver in this fragment reacts only to
                // CURRENCY_KEY and VALUE_KEY.
                CalendarDialogFragment dialog = CalendarDialogFragment.newInstance(_dateSelected == null ? CalendarDay.today() : _dateSelected, null, CalendarDay.today(), DATE_KEY);
                dialog.show(_screen.getFragmentManager(),null);
            }
        });

        _selectCurrencyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker gets the full list with the origin first, so the user can switch back
                // to the origin currency.
                _exchangeCalculatorScreen.addFragment(ExchangeCalculatorCurrencySelectFragment.newInstance(getString(R.string.converter), CURRENCY_KEY, _fullCurrencyList));
            }
        });

        _selectAmountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current currency code and amount are passed so the amount picker opens on
                // the present values; this needs _selectedCurrency to be set.
                _exchangeCalculatorScreen.addFragment(ExchangeCalculatorAmountSelectFragment.newInstance(getString(R.string.origin_value), VALUE_KEY, _selectedCurrency.getCurrency(),_selectedAmount));
            }
        });
    }

    /**
     * A currency result is matched by code against _fullCurrencyList; the first match is applied,
     * and an unknown code changes nothing. A null amount is ignored by setupSelectedAmount.
     */
    private BroadcastReceiver _calculatorBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String resultKey = intent.getStringExtra(BROADCAST_RESP_KEY);
            if(CURRENCY_KEY.equals(resultKey)){
                String currency = intent.getStringExtra("SELECTED_CURRENCY_ARG");

                for (ExchangeTableEntryResponseData entry : _fullCurrencyList){

                    if(entry.getCurrency().equals(currency)){
                        setupSelectedCurrency(entry);
                        break;
                    }
                }
            } else if (VALUE_KEY.equals(resultKey)){
                BigDecimal amount = (BigDecimal) intent.getSerializableExtra("SELECTED_AMOUNT_ARG");
                setupSelectedAmount(amount);
            }
        }
    };


    @Override
    public void onDestroy() {
        // LocalBroadcastManager returns one instance per application, so unregistering through
        // _screen reaches the same manager used in onCreate.
        LocalBroadcastManager.getInstance(_screen).unregisterReceiver(_calculatorBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * A null entry is ignored. If the chosen code equals the app's default currency, every entry
     * is listed with buy rates; otherwise a single row is shown, labelled with the origin
     * currency, and calculated with sell rates. Each call builds a new adapter.
     */
    private void setupSelectedCurrency(ExchangeTableEntryResponseData responseData) {
        if(responseData != null){
            // Updating selected currency
            _selectedCurrency = responseData;

            // Replacing UI
            _selectCurrency.setText(_selectedCurrency.getCurrency());
            _selectCurrencyDescription.setText(_selectedCurrency.getDescription());

            if (responseData.getCurrency().equals(BaiApplication.getInstance().getDefaultCurrency())) {
                // Creating Adapter with all the currencies
                _adapter = new ExchangeCalculatorPageListAdapter(_currencyList, BUY_TYPE);
            } else {
                // List to be showned in page
                ArrayList<ExchangeTableEntryResponseData> list = new ArrayList<>();

                // Origin currency entry carrying the selected currency's rates
                ExchangeTableEntryResponseData tempData = new ExchangeTableEntryResponseData();
                // The row keeps the origin's name and code but takes the chosen currency's rates,
                // type and update date, so the sell formula prices the chosen currency in origin
                // units.
                tempData.setDescription(_originCurrency.getDescription());
                tempData.setCurrency(_originCurrency.getCurrency());
                tempData.setBuyValue(responseData.getBuyValue());
                tempData.setSellValue(responseData.getSellValue());
                tempData.setType(responseData.getType());
                tempData.setLastUpdateDate(responseData.getLastUpdateDate());
                list.add(tempData);

                // Creating Adapter with only selected origin currency
                _adapter = new ExchangeCalculatorPageListAdapter(list, SELL_TYPE);
            }
            // Passing true makes the RecyclerView recycle the old rows, so no holder keeps values
            // computed by the replaced adapter.
            _recyclerView.swapAdapter(_adapter, true);
        }
    }

    /**
     * Only the text and the adapter's rows change, because each row reads _selectedAmount when it
     * binds.
     */
    private void setupSelectedAmount(BigDecimal bigDecimal) {
        if(bigDecimal != null){
            _selectedAmount = bigDecimal;
            _selectAmountText.setText(FormatterHelper.formatCurrencyFromBigDecimal(_selectedAmount));

            _adapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs the views bound and _selectedCurrency set, so it must run after onActivityCreated. The
     * selection is relinked to the same code in the new list, so refreshed rates are used; if no
     * entry matches, as when the origin is selected, the old entry is kept. _originCurrency itself
     * is not refreshed.
     */
    public void updatePageInfo(ArrayList<ExchangeTableEntryResponseData> exchangeCurrencyList, CalendarDay selectedDate) {

        setupSelectedDate(selectedDate);
        _currencyList = exchangeCurrencyList;
        setupFullCurrencyList();


        // Updating selected currency to the matching entry of the refreshed list
        for (ExchangeTableEntryResponseData entry : _currencyList){

            if(entry.getCurrency().equals(_selectedCurrency.getCurrency())){
                _selectedCurrency = entry;
                break;
            }
        }

        // Replacing the refreshed data
        setupSelectedCurrency(_selectedCurrency);
    }

    /**
     * dateSelected must not be null. The month is written out as a name in the device locale.
     */
    private void setupSelectedDate(CalendarDay dateSelected) {
        _dateSelected = dateSelected;
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        _selectedDateText.setText(formatter.format(dateSelected.getDate()));
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //                                  VIEW HOLDER SECTION
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public class ExchangeCalculatorPageViewHolder extends RecyclerView.ViewHolder{
        // ROOT VIEW
        @Bind(R.id.exchange_calculator_list_item_currency_root_layout)
        View rootLayout;

        // CURRENCY
        @Bind(R.id.exchange_calculator_list_item_currency)
        CustomTextView currency;

        // CURRENCY DESCRIPTION
        @Bind(R.id.exchange_calculator_list_item_currency_description)
        CustomTextView currencyDescription;

        // VALUE
        @Bind(R.id.exchange_calculator_list_item_value)
        CustomTextView value;

        // VALUE TAX
        @Bind(R.id.exchange_calculator_list_item_currency_value_tax)
        CustomTextView valueTax;

        /**
         * Binding happens once per holder, when onCreateViewHolder creates it; recycled holders
         * reuse these fields.
         */
        public ExchangeCalculatorPageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each instance fixes its list and rate type; a new selection replaces the whole adapter
     * instead of changing these fields.
     */
    private class ExchangeCalculatorPageListAdapter extends RecyclerView.Adapter<ExchangeCalculatorPageViewHolder>{

        private ArrayList<ExchangeTableEntryResponseData> list;
        private int valueType;

        public ExchangeCalculatorPageListAdapter(ArrayList<ExchangeTableEntryResponseData> list, int valueType) {
            this.list = list;
            this.valueType = valueType;
        }

        @Override
        public ExchangeCalculatorPageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(_screen).inflate(R.layout.exchange_calculator_list_item, parent, false);
            return new ExchangeCalculatorPageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ExchangeCalculatorPageViewHolder holder, int position) {
            ExchangeTableEntryResponseData data = list.get(position);

            // Selected look
            if(position % 2 != 0){
                holder.rootLayout.setSelected(true);
            } else {
                holder.rootLayout.setSelected(false);
            }

            // Replacing currency
            holder.currency.setText(data.getCurrency());

            // Replacing description
            holder.currencyDescription.setText(data.getDescription());

            setupValueAndTax(holder, data, valueType);
        }

        /**
         * For buy rows, the shown rate is 1 divided by the buy value at 16 decimals (HALF_DOWN
         * rounding), and the value is that rate times the amount. A rate of 250 and an amount of
         * 1000.00 give a rate of "0,004" and a value of "4,00". The buy value must not be zero,
         * since divide throws ArithmeticException on zero. For sell rows, the rate is shown as is:
         * 1.2 times 1000.00 gives "1.200,00".
         */
        private void setupValueAndTax(ExchangeCalculatorPageViewHolder holder, ExchangeTableEntryResponseData data, int valueType) {


            // CONVERTED AMOUNT TO BE SHOWN
            BigDecimal value = null;

            // TEMP METHOD VALUES
            BigDecimal rate = null, taxValue = null;

            if(valueType == BUY_TYPE){
                rate = data.getBuyValue();
                taxValue = BigDecimal.ONE.divide(rate, 16,BigDecimal.ROUND_HALF_DOWN);
                value = taxValue.multiply(_selectedAmount);
            }
            else if(valueType == SELL_TYPE){
                rate = data.getSellValue();
                taxValue = BigDecimal.ONE.multiply(rate);
                value = rate.multiply(_selectedAmount);
            }
            if(rate != null && taxValue != null){
                String valueTaxStr = _calculatorFormat.format(taxValue);
                String currencyStr = _selectedCurrency.getCurrency();
                // The rate text is labelled with the currently selected currency code, not with
                // the row's own currency.
                holder.valueTax.setText(getString(R.string.exchange_calculator_value_format, currencyStr, valueTaxStr));
                holder.value.setText(_calculatorFormat.format(value));
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Returns the adapter's own list, not a copy, so changes to it alter what the adapter
         * shows.
         */
        public ArrayList<ExchangeTableEntryResponseData> getList() {
            return list;
        }
    }
}
