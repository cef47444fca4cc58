/*
 * Shows the currency entries of an exchange table as one pager page. newInstance puts the table
 * into the arguments and onCreate reads it back. onActivityCreated keeps only the CURRENCY-type
 * entries and hands them, together with the bound RecyclerView, to CurrencyExchangeController.
 */
package pt.inm.bai.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import java.util.ArrayList;

import pt.inm.bai.R;
import pt.inm.bai.constant.Enums;
import pt.inm.bai.controller.CurrencyExchangeController;
import pt.inm.bai.ui.fragments.base.BasePagerFragment;
import pt.inm.banka.webrequests.entities.responses.foreigncurrency.ExchangeTableEntryResponseData;

public class ForeignCurrencyFragment extends BasePagerFragment {
    private static final String CURRENCY_LIST_ARG = "Currency_List";
    private static final int TITLE_ID = R.string.foreign_currency;
    private static final int LAYOUT_ID = R.layout.foreign_currency_exchange;
    private ArrayList<ExchangeTableEntryResponseData> _currencyList;

    @Bind(R.id.foreign_currency_exchange_list)
    RecyclerView _recyclerView;


    public static ForeignCurrencyFragment newInstance(ArrayList<ExchangeTableEntryResponseData> currencyList) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(CURRENCY_LIST_ARG, currencyList);
        ForeignCurrencyFragment fragment = new ForeignCurrencyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getTitleId() {
        return TITLE_ID;
    }

    @Override
    protected int getLayoutResourceId() {
        return LAYOUT_ID;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment has to be created through newInstance, because this line expects the
        // arguments to hold the list under CURRENCY_LIST_ARG.
        _currencyList = getArguments().getParcelableArrayList(CURRENCY_LIST_ARG);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);
        ArrayList<ExchangeTableEntryResponseData> exchangeTable = new ArrayList<>();
        // Entries of any other type are dropped, so an input list with no CURRENCY entries gives
        // an empty table.
        for (ExchangeTableEntryResponseData item : _currencyList) {
            if (item.getType() == Enums.ForeignCurrencyType.CURRENCY) {
                exchangeTable.add(item);
            }
        }

        // The controller instance is not stored, so the fragment keeps no reference to it after
        // this call.
        new CurrencyExchangeController(_screen, _recyclerView, exchangeTable);
    }

}
