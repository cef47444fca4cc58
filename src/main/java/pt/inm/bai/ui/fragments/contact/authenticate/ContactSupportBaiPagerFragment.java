/*
 * Shows the Bai contacts in three groups: phone, email and website. A top row opens the map of
 * branches and ATMs. onCreate builds one flat list in which each group starts with an entry that
 * has no value and no icon, only the group label, followed by one entry per string in that group's
 * array. onActivityCreated sets the row icon, wires the click that pushes the map fragment, and
 * attaches the list to a RecyclerView through a StableArrayAdapter.
 */
package pt.inm.bai.ui.fragments.contact.authenticate;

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
import pt.inm.bai.ui.fragments.MapAuthenticateFragment;
import pt.inm.bai.ui.fragments.base.BasePagerFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

public class ContactSupportBaiPagerFragment extends BasePagerFragment {

    private final static int LAYOUT_ID = R.layout.bai_contact_support_fragment;

    private static int TITLE_ID = R.string.bai;

    /**
     * A single list holds the marker entries and the contact entries in display order. That order
     * comes entirely from the sequence of add and fillList calls in onCreate.
     */
    private ArrayList<StableArrayAdapter.Contact> _listContacts = new ArrayList<>();
    private RecyclerView.Adapter _adapter;
    private RecyclerView.LayoutManager _layoutManager;

    @Bind(R.id.contact_support_screen_list)
    RecyclerView _recyclerView;
    @Bind(R.id.bai_contact_support_fragment_top)
    RelativeLayout _layoutMulti;
    @Bind(R.id.bai_contact_support_fragment_icon_agencias_multicaixa)
    ImageView _iconAgenciasMulticaixa;

    public static ContactSupportBaiPagerFragment newInstance() {
        ContactSupportBaiPagerFragment frag = new ContactSupportBaiPagerFragment();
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _listContacts = new ArrayList<>();
        // This marker entry has a null value and a 0 icon and carries only the phone label. For
        // example, arrays of two phones, one email and one website give 3 markers plus 4 contacts,
        // 7 entries in all.
        _listContacts.add(new StableArrayAdapter.Contact(null, 0, R.string.contact_support_screen_phone_label));
        // fillList dereferences _screen, so the host screen must already be set when onCreate
        // runs.
        fillList(R.array.bai_contact_phone, R.drawable.contactos_phone, R.string.contact_support_screen_phone_label);

        _listContacts.add(new StableArrayAdapter.Contact(null, 0, R.string.contact_support_screen_email_label));
        fillList(R.array.bai_contact_email, R.drawable.contactos_mail, R.string.contact_support_screen_email_label);

        _listContacts.add(new StableArrayAdapter.Contact(null, 0, R.string.contact_support_screen_website_label));
        fillList(R.array.bai_contact_website, R.drawable.contactos_website, R.string.contact_support_screen_website_label);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);

        // The icon is set in code instead of in the layout, using the compat lookup so it works
        // across API levels.
        _iconAgenciasMulticaixa.setImageDrawable(ContextCompat.getDrawable(_screen, R.drawable.contactos_pin));

        // use a linear layout manager
        _layoutManager = new LinearLayoutManager(_screen);
        _recyclerView.setLayoutManager(_layoutManager);
        _layoutMulti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AuthenticatedMainScreen)_screen).addFragment(
                        MapAuthenticateFragment.newInstance(
                        getString(R.string.contact_support_screen_agencias_multicaixa)));
            }
        });
        // specify an adapter
        _adapter = new StableArrayAdapter(_listContacts, _screen);
        _recyclerView.setAdapter(_adapter);
    }

    /**
     * Appends one Contact per string in the array resource, all with the same icon and label. An
     * empty array appends nothing, which leaves that group's marker with no entries after it.
     */
    private void fillList(int idData, int idDrawable, int typeList){

        String[] values = _screen.getResources().getStringArray(idData);

        for (String s : values) {
            _listContacts.add(new StableArrayAdapter.Contact(s, idDrawable, typeList));
        }
    }
}
