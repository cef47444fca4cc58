/*
 * Shows the Visa support contacts as one pager page: a call-center title above a vertical list.
 * onCreate builds the contact list from string-array resources, with a title entry in front of
 * each group of numbers. onActivityCreated runs after the views are bound and the list already
 * exists; it sets the title text and hands the list to a StableArrayAdapter. fillList reads
 * resources through _screen, so _screen must be set before onCreate runs.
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
import pt.inm.bai.adapter.StableArrayAdapter.Contact;
import pt.inm.bai.ui.fragments.base.BasePagerFragment;

public class ContactSupportVisaPagerFragment extends BasePagerFragment {

    private static final int LAYOUT_ID = R.layout.generic_contact_support_fragment;
    private static int TITLE_ID = R.string.visa;

    @Bind(R.id.generic_call_center_title)
    TextView call_center_view;

    @Bind(R.id.contact_support_screen_list)
    RecyclerView mRecyclerView;

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private ArrayList<Contact> contacts = new ArrayList<>();

    public static ContactSupportVisaPagerFragment newInstance() {
        ContactSupportVisaPagerFragment frag = new ContactSupportVisaPagerFragment();
        return frag;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the list from the field initializer, so the list holds only the entries added
        // below.
        contacts = new ArrayList<Contact>();

        // An entry with a null value and a zero drawable carries only a title string id. The
        // resulting order is: attendance title, its numbers, credit title, its numbers.
        contacts.add(new Contact(null,0,R.string.contact_support_visa_attendance_phone_title));
        fillList(R.array.visa_attendance_contact_phone,R.drawable.contactos_phone,R.string.contact_support_screen_phone_label);

        contacts.add(new Contact(null,0, R.string.contact_support_visa_credit_phone_title));
        fillList(R.array.visa_credit_support_contact_phone,R.drawable.contactos_phone,R.string.contact_support_screen_phone_label);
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
    public void onActivityCreated(Bundle savedInstanceSate){
        super.onActivityCreated(savedInstanceSate);

        call_center_view.setText(R.string.contact_support_visa_call_center);

        // The layout manager must be set on the RecyclerView for it to lay out any rows; here the
        // rows form one vertical column.
        mLayoutManager = new LinearLayoutManager(_screen);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter keeps the same contacts list that onCreate filled, so the list is complete
        // by the time it is attached.
        mAdapter = new StableArrayAdapter(contacts,_screen);
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * Appends one Contact for each item in the string array idData, in resource order, all with
     * the same drawable and type string id. An empty array adds nothing; a two-item array adds two
     * phone rows under the title added just before.
     */
    private void fillList(int idData, int idDrawable, int typeList) {
        String[] values = _screen.getResources().getStringArray(idData);
        for (String value : values) {
            contacts.add(new Contact(value,idDrawable,typeList));
        }
    }
}
