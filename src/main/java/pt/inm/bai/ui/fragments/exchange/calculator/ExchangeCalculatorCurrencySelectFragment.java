/*
 * Shows a list of currencies passed in through the fragment arguments and reports the one the user
 * taps. newInstance packs a response key, the list and the toolbar title into the arguments.
 * onCreate reads the key and list back, and onActivityCreated attaches a vertical adapter to the
 * bound RecyclerView. A tap marks the row, then after a pause sends a local broadcast with the
 * response key and the chosen currency code and navigates back. The response key is read here only
 * to echo it in that broadcast.
 */
package pt.inm.bai.ui.fragments.exchange.calculator;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ExchangeCalculatorBaseFragment;
import pt.inm.bai.ui.screens.ExchangeCalculatorScreen;
import pt.inm.bai.views.CustomTextView;
import pt.inm.banka.webrequests.entities.responses.foreigncurrency.ExchangeTableEntryResponseData;

public class ExchangeCalculatorCurrencySelectFragment extends ExchangeCalculatorBaseFragment {


    /**
     * Public extra key under which the broadcast carries the tapped entry's currency code.
     */
    public static final String SELECTED_CURRENCY_ARG = "SELECTED_CURRENCY_ARG";

    /**
     * Private argument keys, written in newInstance and read back in onCreate.
     */
    private static final String RESPONSE_KEY_ARG = "RESPONSE_KEY_ARG";
    private static final String LIST_ARG = "LIST_ARG";

    @Bind(R.id.exchange_calculator_currency_select_recycler)
    RecyclerView _recyclerView;

    private String _responseKey;
    private ArrayList<ExchangeTableEntryResponseData> _currencyList;

    /**
     * The list is stored as a parcelable list in the arguments, so it is restored with them when
     * the fragment is recreated. The title goes under the same literal key that the main
     * fragment's newInstance uses for its toolbar name.
     */
    public static ExchangeCalculatorCurrencySelectFragment newInstance(String title, String responseKey, ArrayList<ExchangeTableEntryResponseData> currencyMap) {
        Bundle args = new Bundle();
        args.putString(RESPONSE_KEY_ARG, responseKey);
        args.putParcelableArrayList(LIST_ARG, currencyMap);
        args.putString("ExchangeCalculatorBaseFragment:ToolbarName", title);

        ExchangeCalculatorCurrencySelectFragment fragment = new ExchangeCalculatorCurrencySelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.exchange_calculator_currency_select;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Both values come only from the arguments, which Android keeps across recreation, so no
        // separate saved-state handling is needed here.
        _responseKey = args.getString(RESPONSE_KEY_ARG);
        _currencyList = args.getParcelableArrayList(LIST_ARG);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);
        // _screen serves as the Context for the layout manager, the row inflater and the colors.
        // The adapter reads _currencyList, which onCreate has already filled by this point in the
        // lifecycle.
        _recyclerView.setLayoutManager(new LinearLayoutManager(_screen));
        _recyclerView.setAdapter(new ExchangeCalculatorCurrencyListAdapter());
    }

    /**
     * Inner adapter that reads the fragment's _currencyList and _screen directly; rows appear in
     * the list's order.
     */
    private class ExchangeCalculatorCurrencyListAdapter extends RecyclerView.Adapter<ExchangeCalculatorCurrencyViewHolder> {

        @Override
        public ExchangeCalculatorCurrencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(_screen).inflate(R.layout.exchange_calculator_currency_list_item, parent, false);
            return new ExchangeCalculatorCurrencyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ExchangeCalculatorCurrencyViewHolder holder, int position) {
            // The position indexes straight into _currencyList. That list is assigned only in
            // onCreate, so positions stay valid.
            final ExchangeTableEntryResponseData item = _currencyList.get(position);


            // Striping: odd positions (1, 3, ...) get dark gray and even ones (0, 2, ...) light
            // gray. Both branches set a color because a recycled holder keeps the previous row's
            // background.
            if (position % 2 != 0) {
                holder.rootLayout.setBackgroundColor(ContextCompat.getColor(_screen, R.color.list_dark_gray));
            } else {
                holder.rootLayout.setBackgroundColor(ContextCompat.getColor(_screen, R.color.list_light_gray));
            }

            holder.currency.setText(item.getCurrency());
            holder.currencyDescription.setText(item.getDescription());


            // The listener captures this bind's final holder and item. Rebinding a recycled holder
            // replaces the listener, so a tap reports the item the row currently shows.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.checkImageView.setVisibility(View.VISIBLE);

                    // short delay so the check mark is visible before leaving the screen
                    Handler handler = new Handler();
                    // The Handler is created inside the click callback on the UI thread, so the
                    // runnable runs on that thread after 200 ms.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {


                            // The action and the response-key extra name are literal strings; a
                            // receiver must use exactly these values. Only the response key and
                            // the currency code travel in the intent.
                            Intent intent = new Intent("CALCULATOR_BROADCAST_RECEIVER");
                            intent.putExtra("BROADCAST_RESP_KEY", _responseKey);
                            intent.putExtra(ExchangeCalculatorCurrencySelectFragment.SELECTED_CURRENCY_ARG, item.getCurrency());
                            // LocalBroadcastManager keeps the intent inside this app's process.
                            LocalBroadcastManager.getInstance(_screen).sendBroadcast(intent);

                            ((ExchangeCalculatorScreen) _screen).onBackPressed();

                        }
                    }, 200);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Uses the same list as onBindViewHolder; an empty list shows no rows.
            return _currencyList.size();
        }

    }

    /**
     * Non-static holder whose fields are filled by ButterKnife.bind in its constructor, through
     * the matching view binder.
     */
    public class ExchangeCalculatorCurrencyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.exchange_calculator_currency_list_item_currency)
        CustomTextView currency;

        @Bind(R.id.exchange_calculator_currency_list_item_currency_description)
        CustomTextView currencyDescription;

        @Bind(R.id.exchange_calculator_list_item_currency_root_layout)
        View rootLayout;

        @Bind(R.id.exchange_calculator_currency_list_item_bg_layout)
        View bgLayout;

        @Bind(R.id.exchange_calculator_currency_list_item_check_img)
        ImageView checkImageView;

        public ExchangeCalculatorCurrencyViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means every field is set before onBindViewHolder uses it.
            // A row layout lacking any bound id fails here.
            ButterKnife.bind(this, itemView);
        }
    }
}
