/*
 * Shows a pager tab of banknote exchange rates. newInstance puts the full exchange entry list into
 * the arguments, and onCreate reads it back. onActivityCreated keeps only the banknote entries and
 * hands them with the bound RecyclerView to CurrencyExchangeController, which fills the list.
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

public class NotesFragment extends BasePagerFragment {

    /**
     * Reuses the foreign currency exchange layout, whose list id the binder looks up.
     */
    private static final int LAYOUT_ID = R.layout.foreign_currency_exchange;
    private static final String NOTES_LIST_ARG = "Notes_List";
    private ArrayList<ExchangeTableEntryResponseData> _notesList;
    @Bind(R.id.foreign_currency_exchange_list)
    RecyclerView _recyclerView;

    public static NotesFragment newInstance(ArrayList<ExchangeTableEntryResponseData> notesList) {

        Bundle args = new Bundle();
        args.putParcelableArrayList(NOTES_LIST_ARG, notesList);

        NotesFragment notesFragment = new NotesFragment();
        notesFragment.setArguments(args);
        return notesFragment;
    }

    @Override
    public int getTitleId() {
        return R.string.notes;
    }

    @Override
    protected int getLayoutResourceId() {
        return LAYOUT_ID;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, so the list is ready before onActivityCreated filters it. A null list
        // would make that loop throw.
        _notesList = getArguments().getParcelableArrayList(NOTES_LIST_ARG);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);

        // A new list is filtered from the entries, so the argument list itself is not changed.
        ArrayList<ExchangeTableEntryResponseData> exchangeTable = new ArrayList<>();
        for (ExchangeTableEntryResponseData item : _notesList) {
            // Only banknote entries are kept, e.g. banknote, currency and banknote entries give a
            // list of two; getType must not return null.
            if (item.getType().intValue() == Enums.ForeignCurrencyType.BANKNOTE) {
                exchangeTable.add(item);
            }
        }
        // The controller is built for its work on the RecyclerView; the instance is not stored.
        new CurrencyExchangeController(_screen, _recyclerView, exchangeTable);
    }

}
