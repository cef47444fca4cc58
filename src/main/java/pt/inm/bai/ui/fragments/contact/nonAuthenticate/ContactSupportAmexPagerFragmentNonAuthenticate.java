/*
 * Shows the Amex support page of the public contacts pager: a call-center title above a vertical
 * list of phone numbers. onCreate fills the list from one string array. It adds no title entry, so
 * every row is a number. onActivityCreated sets the title text and attaches a StableArrayAdapter
 * over that list. fillList reads resources through _screen, so _screen must be set during
 * onCreate.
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
import pt.inm.bai.ui.fragments.base.BaseFragment;
import pt.inm.bai.ui.screens.PublicAreaScreen;

public class ContactSupportAmexPagerFragmentNonAuthenticate extends BaseFragment<PublicAreaScreen> {

    private static final int LAYOUT_ID = R.layout.generic_contact_support_fragment;

    @Bind(R.id.generic_call_center_title)
    TextView call_center_view;

    @Bind(R.id.contact_support_screen_list)
    RecyclerView mRecyclerView;

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private ArrayList<Contact> contacts = new ArrayList<>();

    public static ContactSupportAmexPagerFragmentNonAuthenticate newInstance() {
        ContactSupportAmexPagerFragmentNonAuthenticate frag = new ContactSupportAmexPagerFragmentNonAuthenticate();
        return frag;
    }


    @Override
    protected int getLayoutResourceId() {
        return LAYOUT_ID;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the list from the field initializer, so the list holds only the entries from
        // the amex phone array.
        contacts = new ArrayList<Contact>();

        fillList(R.array.amex_contact_phone,R.drawable.contactos_phone,R.string.contact_support_screen_phone_label);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate){
        super.onActivityCreated(savedInstanceSate);

        // call_center_view is bound by this point, because the views are bound before
        // onActivityCreated runs.
        call_center_view.setText(R.string.contact_support_amex_call_center);

        mLayoutManager = new LinearLayoutManager(_screen);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter uses the same list object that onCreate filled, so the rows shown are
        // exactly those entries.
        mAdapter = new StableArrayAdapter(contacts,_screen);
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * Appends one Contact for each string in the array idData, in resource order, each with the
     * given drawable and type string id. For example, a three-item array adds three phone rows. An
     * empty array adds none and leaves the list empty.
     */
    private void fillList(int idData, int idDrawable, int typeList) {
        String[] values = _screen.getResources().getStringArray(idData);
        for (String value : values) {
            contacts.add(new Contact(value,idDrawable,typeList));
        }
    }
}
