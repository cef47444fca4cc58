/*
 * Shows a table of exchange rates in a RecyclerView. Position 0 is a header row with column
 * titles, and each later position shows one ExchangeTableEntryResponseData. The constructor sets a
 * linear layout manager, the adapter and a divider decoration. The adapter shifts positions by one
 * to index the list. It gives odd and even data rows different view types, and the selected state
 * tells them apart for striping.
 */
package pt.inm.bai.controller;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import pt.inm.bai.R;
import pt.inm.bai.ui.screens.base.Screen;
import pt.inm.bai.views.DividerItemDecoration;
import pt.inm.banka.webrequests.entities.responses.foreigncurrency.ExchangeTableEntryResponseData;

public class CurrencyExchangeController extends BaseController {
    /**
     * View types: 1 is the header at position 0, 2 is the odd positions and 3 is the even
     * positions after 0.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_GRAY_X = 2;
    public static final int TYPE_GRAY_XX = 3;
    private RecyclerView.Adapter _adapter;
    private RecyclerView _recyclerView;
    private RecyclerView.LayoutManager _layoutManager;

    public CurrencyExchangeController(Screen screen, RecyclerView recyclerView, ArrayList<ExchangeTableEntryResponseData> exchanges) {
        super(screen);

        _recyclerView = recyclerView;

        // Lets the RecyclerView skip re-measuring itself when the adapter's contents change.
        _recyclerView.setHasFixedSize(true);

        _layoutManager = new LinearLayoutManager(screen);
        _recyclerView.setLayoutManager(_layoutManager);

        _adapter = new CurrencyExchangeAdapter(exchanges);

        List<Integer> decorationsListIndex = new ArrayList<>();
        decorationsListIndex.add(TYPE_GRAY_X);
        _recyclerView.setAdapter(_adapter);
        List<Integer> dividersList = new ArrayList<>();
        dividersList.add(0);

        // An index of -1 appends the divider after any decorations already present.
        _recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(_screen, R.drawable.divider)), -1);

    }

    public class CurrencyExchangeAdapter extends RecyclerView.Adapter<CurrencyExchangeAdapter.CurrencyExchangeHolder> {

        /**
         * Keeps the caller's list reference, so later edits to that list show only after the
         * adapter is notified.
         */
        private ArrayList<ExchangeTableEntryResponseData> exchanges;

        public CurrencyExchangeAdapter(ArrayList<ExchangeTableEntryResponseData> exchanges) {
            super();
            this.exchanges = exchanges;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public CurrencyExchangeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_foreign_currency_exchange, parent, false);
            CurrencyExchangeHolder viewHolder = new CurrencyExchangeHolder(itemLayoutView);
            return viewHolder;

        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(CurrencyExchangeHolder holder, int position) {
            int viewType = holder.getItemViewType();

            // Header and data rows have different view types and so come from separate recycled
            // pools. The colours and text size set on data rows therefore never reach a header
            // holder.
            if (viewType == TYPE_HEADER) {
                holder.coin.setText(_screen.getString(R.string.coin));
                holder.purchase.setText(_screen.getString(R.string.purchase));
                holder.sell.setText(_screen.getString(R.string.sell));
            } else {
                // The header shifts every data row by one, so position 1 reads exchanges[0] and
                // position n reads exchanges[n-1].
                ExchangeTableEntryResponseData foreignCurrencyExchange = exchanges.get(position - 1);

                holder.coin.setText(foreignCurrencyExchange.getCurrency());
                holder.coin.setTextColor(ContextCompat.getColor(_screen, R.color.slate));

                // Values are shown with their own toString, without rounding or locale formatting.
                String buyValue = foreignCurrencyExchange.getBuyValue().toString();
                holder.purchase.setText(buyValue);
                holder.purchase.setTextColor(ContextCompat.getColor(_screen, R.color.slate));

                String sellValue = foreignCurrencyExchange.getSellValue().toString();
                holder.sell.setText(sellValue);
                holder.sell.setTextColor(ContextCompat.getColor(_screen, R.color.slate));
                holder.sell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                // Type 2 rows (positions 1, 3, 5) are unselected and type 3 rows (2, 4) are
                // selected, so a state-based background can stripe them.
                holder.itemView.setSelected(viewType == TYPE_GRAY_X ? false : true);
            }
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // An empty list still yields 1, showing only the header.
            return exchanges.size() + 1; //add 1 to include the header of the list
        }

        @Override
        public int getItemViewType(int position) {
            // For example, position 0 gives 1, position 1 gives 2, position 2 gives 3 and position
            // 3 gives 2.
            return position == 0 ? TYPE_HEADER : (position % 2 != 0 ? TYPE_GRAY_X : TYPE_GRAY_XX);
        }

        public class CurrencyExchangeHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.item_list_foreign_currency_exchange_coin_coll)
            TextView coin;
            @Bind(R.id.foreign_currency_exchange_purchase)
            TextView purchase;
            @Bind(R.id.foreign_currency_exchange_sale)
            TextView sell;

            public CurrencyExchangeHolder(View itemLayoutView) {
                super(itemLayoutView);
                ButterKnife.bind(this, itemLayoutView);
            }
        }
    }
}
