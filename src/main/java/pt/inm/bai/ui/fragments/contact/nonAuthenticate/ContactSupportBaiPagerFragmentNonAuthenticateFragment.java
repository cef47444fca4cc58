/*
 * Shows the Bai contacts page of the public pager. It has a list with three sections (phone,
 * email, website) and a top row with a pin icon that opens a map fragment. onCreate builds the
 * list, putting a title entry before each section's string-array items, each item with a matching
 * icon and type. onActivityCreated runs once the views are bound; it sets the icon, wires the top
 * row's click and attaches a StableArrayAdapter over the list. fillList reads resources through
 * _screen, so _screen must be set during onCreate.
 */
package pt.inm.bai.ui.fragments.contact.nonAuthenticate;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import java.util.ArrayList;

import pt.inm.bai.R;
import pt.inm.bai.adapter.StableArrayAdapter;
import pt.inm.bai.adapter.StableArrayAdapter.Contact;
import pt.inm.bai.ui.fragments.base.BaseFragment;
import pt.inm.bai.ui.fragments.login.MapNonAuthenticateFragment;
import pt.inm.bai.ui.screens.PublicAreaScreen;

public class ContactSupportBaiPagerFragmentNonAuthenticateFragment extends BaseFragment<PublicAreaScreen> {

    private static final int LAYOUT_ID = R.layout.bai_contact_support_fragment;

    @Bind(R.id.contact_support_screen_list)
    RecyclerView mRecyclerView;

    @Bind(R.id.bai_contact_support_fragment_icon_agencias_multicaixa)
    ImageView icon_agencias_multicaixa;

    @Bind(R.id.bai_contact_support_fragment_top)
    RelativeLayout mLayoutMulti;

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private ArrayList<Contact> contacts = new ArrayList<>();


    public static ContactSupportBaiPagerFragmentNonAuthenticateFragment newInstance() {
        ContactSupportBaiPagerFragmentNonAuthenticateFragment frag = new ContactSupportBaiPagerFragmentNonAuthenticateFragment();
        return frag;
    }

    @Override
    protected int getLayoutResourceId() {
        return LAYOUT_ID;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the list from the field initializer, so the list holds only the sections added
        // below.
        contacts = new ArrayList<Contact>();

        // Each section starts with an entry that has a null value and a zero drawable, carrying
        // the same label id as its rows. The order is: phone title, phones, email title, emails,
        // website title, websites.
        contacts.add(new Contact(null,0, R.string.contact_support_screen_phone_label));
        fillList(R.array.bai_contact_phone,R.drawable.contactos_phone,R.string.contact_support_screen_phone_label);

        contacts.add(new Contact(null,0, R.string.contact_support_screen_email_label));
        // The email rows use the mail drawable and the email label, so each section's rows share
        // one icon and type.
        fillList(R.array.bai_contact_email,R.drawable.contactos_mail,R.string.contact_support_screen_email_label);

        contacts.add(new Contact(null,0, R.string.contact_support_screen_website_label));
        fillList(R.array.bai_contact_website,R.drawable.contactos_website,R.string.contact_support_screen_website_label);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate){
        super.onActivityCreated(savedInstanceSate);

        // The pin icon is set in code, using _screen as the context for ContextCompat.
        icon_agencias_multicaixa.setImageDrawable(ContextCompat.getDrawable(_screen, R.drawable.contactos_pin));

        mLayoutManager = new LinearLayoutManager(_screen);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // A tap anywhere in the top layout, not only on the icon, adds a new map fragment.
        mLayoutMulti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap calls newInstance again, so every tap adds a fresh
                // MapNonAuthenticateFragment through _screen.
                _screen.addFragment(MapNonAuthenticateFragment.newInstance());
            }
        });

        // The adapter gets the list that onCreate filled, with all three sections already in
        // place.
        mAdapter = new StableArrayAdapter(contacts,_screen);
        mRecyclerView.setAdapter(mAdapter);
    }


     /**
      * Appends one Contact for each string in the array idData, in resource order, with the given
      * drawable and type. For example, two email addresses add two rows after the email title. An
      * empty array leaves that section with only its title entry.
      */
     private void fillList(int idData, int idDrawable, int typeList) {
        String[] values = _screen.getResources().getStringArray(idData);
        for (String value : values) {
            contacts.add(new Contact(value,idDrawable,typeList));
        }
    }
}
