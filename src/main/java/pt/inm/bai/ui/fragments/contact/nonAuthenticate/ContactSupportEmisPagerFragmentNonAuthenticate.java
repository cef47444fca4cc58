/*
 * Shows the Emis support page of the public contacts pager: a call-center title above a vertical
 * list of phone contacts. onCreate has ContactsHelper fill the list from the emis phone array,
 * with the phone drawable and label. onActivityCreated runs after binding; it sets the title and
 * attaches a StableArrayAdapter over that list.
 */
package pt.inm.bai.ui.fragments.contact.nonAuthenticate;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;

import pt.inm.bai.R;
import pt.inm.bai.adapter.StableArrayAdapter;
import pt.inm.bai.adapter.StableArrayAdapter.Contact;
import pt.inm.bai.helpers.ContactsHelper;
import pt.inm.bai.ui.fragments.base.BaseFragment;
import pt.inm.bai.ui.screens.PublicAreaScreen;

public class ContactSupportEmisPagerFragmentNonAuthenticate extends BaseFragment<PublicAreaScreen> {

    private static final int LAYOUT_ID = R.layout.generic_contact_support_fragment;

    @Bind(R.id.generic_call_center_title)
    TextView call_center_view;

    @Bind(R.id.contact_support_screen_list)
    RecyclerView mRecyclerView;

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private ArrayList<Contact> _contacts = new ArrayList<>();

    public static ContactSupportEmisPagerFragmentNonAuthenticate newInstance() {
        ContactSupportEmisPagerFragmentNonAuthenticate frag = new ContactSupportEmisPagerFragmentNonAuthenticate();
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the list from the field initializer before it is filled, so only the entries
        // from this onCreate are present.
        _contacts = new ArrayList<>();

        // The list is filled through a shared helper rather than a private fillList. The helper is
        // passed _screen, so _screen must be set during onCreate. It receives the list to fill and
        // the array, drawable and label ids.
        ContactsHelper.fillContactsList(_screen, _contacts, R.array.emis_contact_phone, R.drawable.contactos_phone,
                R.string.contact_support_screen_phone_label);
    }

    @Override
    protected int getLayoutResourceId() {
        return LAYOUT_ID;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate){
        super.onActivityCreated(savedInstanceSate);

        // call_center_view is bound by this point, because the views are bound before
        // onActivityCreated runs.
        call_center_view.setText(R.string.contact_support_emis_call_center);

        mLayoutManager = new LinearLayoutManager(_screen);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter gets the same _contacts object the helper filled in onCreate.
        mAdapter = new StableArrayAdapter(_contacts, _screen);
        mRecyclerView.setAdapter(mAdapter);
    }
}
