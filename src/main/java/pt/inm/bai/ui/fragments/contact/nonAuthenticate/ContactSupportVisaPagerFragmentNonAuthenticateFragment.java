/*
 * Shows a public-area contact screen with a call-center title and a single list of phone contacts
 * in two groups. Before each group, onCreate adds one contact that has a null value, drawable 0
 * and a title string id. fillList then appends one contact per number from that group's string
 * array. onActivityCreated sets the title on the bound view and gives the finished list to a
 * StableArrayAdapter on a linearly laid-out RecyclerView.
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

public class ContactSupportVisaPagerFragmentNonAuthenticateFragment extends BaseFragment<PublicAreaScreen> {

    @Bind(R.id.contact_support_screen_list)
    RecyclerView mRecyclerView;

    @Bind(R.id.generic_call_center_title)
    TextView call_center_view;

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager   mLayoutManager;

    private static final int LAYOUT_ID = R.layout.generic_contact_support_fragment;

    private ArrayList<StableArrayAdapter.Contact> contacts= new ArrayList<StableArrayAdapter.Contact>();

    public ContactSupportVisaPagerFragmentNonAuthenticateFragment() {
    }

    public static ContactSupportVisaPagerFragmentNonAuthenticateFragment newInstance() {
        return new ContactSupportVisaPagerFragmentNonAuthenticateFragment();
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts from a fresh empty list, so order is fixed by the calls below.
        contacts = new ArrayList<>();

        //VISA Atendimento
        contacts.add(new StableArrayAdapter.Contact(null,0, R.string.contact_support_visa_attendance_phone_title));
        fillList(R.array.visa_attendance_contact_phone, R.drawable.contactos_phone, R.string.contact_support_screen_phone_label);

        //VISA Apoio a Cartão de Credito
        contacts.add(new StableArrayAdapter.Contact(null,0, R.string.contact_support_visa_credit_phone_title));
        // Must run after the second title contact so these numbers follow it in the list.
        fillList(R.array.visa_credit_support_contact_phone, R.drawable.contactos_phone, R.string.contact_support_screen_phone_label);
    }

    @Override
    protected int getLayoutResourceId() {
        return LAYOUT_ID;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate){
        super.onActivityCreated(savedInstanceSate);

        // Relies on call_center_view having been bound from the layout; before binding it is null.
        call_center_view.setText(R.string.contact_support_visa_call_center);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(_screen);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        mAdapter = new StableArrayAdapter(contacts, _screen );
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Reads the string array through the hosting screen's resources and appends contacts in array
     * order after whatever the list already holds. An empty array adds nothing.
     */
    private void fillList(int idData, int idDrawable, int typeList) {
        String[] values = _screen.getResources().getStringArray(idData);

        for (String value: values) {
            contacts.add(new StableArrayAdapter.Contact(value,idDrawable,typeList));
        }
    }

}
