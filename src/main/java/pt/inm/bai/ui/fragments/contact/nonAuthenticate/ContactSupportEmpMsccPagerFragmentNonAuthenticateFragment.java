/*
 * Shows a public-area contact screen: a call-center title and a vertical list of phone contacts.
 * onCreate builds the contact list from a string-array resource, one contact per string.
 * onActivityCreated then uses the bound views to set the title and hand that same list to a
 * StableArrayAdapter on a RecyclerView with a LinearLayoutManager. Both stages read resources or
 * context through the inherited _screen.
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
import pt.inm.bai.ui.fragments.base.BaseFragment;
import pt.inm.bai.ui.screens.PublicAreaScreen;

public class ContactSupportEmpMsccPagerFragmentNonAuthenticateFragment extends BaseFragment<PublicAreaScreen> {

    @Bind(R.id.contact_support_screen_list)
    RecyclerView mRecyclerView;

    @Bind(R.id.generic_call_center_title)
    TextView call_center_view;

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager   mLayoutManager;

    private static final int LAYOUT_ID = R.layout.generic_contact_support_fragment;
    private static int TITLE_ID = R.string.emp_mscc;

    private ArrayList<StableArrayAdapter.Contact> contacts= new ArrayList<StableArrayAdapter.Contact>();

    public ContactSupportEmpMsccPagerFragmentNonAuthenticateFragment() {
    }

    public static ContactSupportEmpMsccPagerFragmentNonAuthenticateFragment newInstance() {
        ContactSupportEmpMsccPagerFragmentNonAuthenticateFragment frag = new ContactSupportEmpMsccPagerFragmentNonAuthenticateFragment();

        return frag;
    }

    @Override
    protected int getLayoutResourceId() {
        return LAYOUT_ID;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Starts from a fresh empty list, so the list holds only the entries that fillList adds
        // below.
        contacts= new ArrayList<StableArrayAdapter.Contact>();

        // Each string in the array becomes one contact sharing the phone drawable and phone label;
        // for example, an array of three numbers yields three contacts.
        fillList(R.array.emp_mscc_contact_phone, R.drawable.contactos_phone, R.string.contact_support_screen_phone_label);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate){
        super.onActivityCreated(savedInstanceSate);

        // Relies on call_center_view having been bound from the layout; before binding it is null.
        call_center_view.setText(R.string.contact_support_emp_mscc_call_center);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(_screen);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        mAdapter = new StableArrayAdapter(contacts, _screen );
        // The adapter receives the same list object that onCreate filled.
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Reads the string array through the hosting screen's resources and appends one contact per
     * element, in array order. An empty array adds nothing.
     */
    private void fillList(int idData, int idDrawable, int typeList) {
        String[] values = _screen.getResources().getStringArray(idData);

        for (String value: values) {
            contacts.add(new StableArrayAdapter.Contact(value,idDrawable,typeList));
        }
    }

}
