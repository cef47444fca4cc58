/*
 * Shows the Emis phone contacts as a tab page. onCreate fills the contact list through
 * ContactsHelper instead of a private loop. onActivityCreated sets the Emis call-centre caption
 * and attaches a vertical RecyclerView whose StableArrayAdapter wraps that same list. The list
 * must be filled before the views are set up so the adapter starts with the complete data.
 */
package pt.inm.bai.ui.fragments.contact.authenticate;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;

import pt.inm.bai.R;
import pt.inm.bai.adapter.StableArrayAdapter;
import pt.inm.bai.helpers.ContactsHelper;
import pt.inm.bai.ui.fragments.base.BasePagerFragment;

public class ContactSupportEmisPagerFragment extends BasePagerFragment {

    private final static int LAYOUT_ID = R.layout.generic_contact_support_fragment;

    /**
     * Not final, but only read by getTitleId.
     */
    private static int TITLE_ID = R.string.emis;

    @Bind(R.id.generic_call_center_title)
    TextView _callCenterView;
    @Bind(R.id.contact_support_screen_list)
    RecyclerView _recyclerView;

    private RecyclerView.LayoutManager _layoutManager;

    private ArrayList<StableArrayAdapter.Contact> _contacts = new ArrayList<>();
    private RecyclerView.Adapter _adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is replaced before filling, so a repeated onCreate on the same instance starts
        // from an empty list.
        _contacts = new ArrayList<>();
        // The helper receives the host screen, the target list and the ids of the string array,
        // icon and label. _screen must therefore be set by the time onCreate runs.
        ContactsHelper.fillContactsList(
                _screen,
                _contacts,
                R.array.emis_contact_phone,
                R.drawable.contactos_phone,
                R.string.contact_support_screen_phone_label);
    }

    public static ContactSupportEmisPagerFragment newInstance() {
        ContactSupportEmisPagerFragment frag = new ContactSupportEmisPagerFragment();
        return frag;
    }

    @Override
    protected int getLayoutResourceId() {
        return LAYOUT_ID;
    }

    @Override
    public int getTitleId() {
        return TITLE_ID;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);

        _callCenterView.setText(R.string.contact_support_emis_call_center);

        // use a linear layout manager
        _layoutManager = new LinearLayoutManager(_screen);
        _recyclerView.setLayoutManager(_layoutManager);

        // specify an adapter
        _adapter = new StableArrayAdapter(_contacts, _screen);
        _recyclerView.setAdapter(_adapter);
    }
}
