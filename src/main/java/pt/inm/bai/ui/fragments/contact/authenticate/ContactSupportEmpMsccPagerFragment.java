/*
 * Shows the EmpMscc phone contacts as a tab page. onCreate reads a string array resource into a
 * list of phone Contact entries. onActivityCreated sets the call-centre caption and attaches a
 * vertical RecyclerView whose StableArrayAdapter wraps that list. The list is filled before the
 * views are set up, so the adapter shows all entries from its first layout pass.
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
import pt.inm.bai.ui.fragments.base.BasePagerFragment;

public class ContactSupportEmpMsccPagerFragment extends BasePagerFragment {

    private final static int LAYOUT_ID = R.layout.generic_contact_support_fragment;

    /**
     * Not final, but only read by getTitleId.
     */
    private static int TITLE_ID = R.string.emp_mscc;

    @Bind(R.id.contact_support_screen_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.generic_call_center_title)
    TextView call_center_view;

    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;

    /**
     * The initial list is discarded, because onCreate always replaces it before filling.
     */
    private ArrayList<StableArrayAdapter.Contact> contacts= new ArrayList<>();

    public static ContactSupportEmpMsccPagerFragment newInstance() {
        ContactSupportEmpMsccPagerFragment frag = new ContactSupportEmpMsccPagerFragment();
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
        // Resetting the list means a repeated onCreate does not append a second copy of the
        // numbers.
        contacts=new ArrayList<>();
        // fillList reads resources through _screen, so the host screen must be set before
        // onCreate.
        fillList(R.array.emp_mscc_contact_phone, R.drawable.contactos_phone,R.string.contact_support_screen_phone_label);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);

        call_center_view.setText(R.string.contact_support_emp_mscc_call_center);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(_screen);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        mAdapter = new StableArrayAdapter(contacts, _screen);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Adds one Contact per string in the array resource, each with the same icon and label. For
     * example, a three-number array yields three phone rows, and an empty array leaves the list
     * empty.
     */
    private void fillList(int idData, int idDrawable, int typeList){

        String[] values = _screen.getResources().getStringArray(idData);

        for (String s : values) {
            contacts.add(new StableArrayAdapter.Contact(s, idDrawable, typeList));
        }
    }
}
