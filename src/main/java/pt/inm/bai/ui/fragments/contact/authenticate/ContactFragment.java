/*
 * Builds the authenticated contact screen as a set of tabs. When the activity is created, it hides
 * the bound toolbar and creates one pager fragment per contact group: Bai, Emis, EmpMscc, Visa and
 * Amex. It hands them to a TableAdapter over the child fragment manager and links the TabLayout to
 * the ViewPager. The views come from the generated binder, so they must already be bound when
 * onActivityCreated runs.
 */
package pt.inm.bai.ui.fragments.contact.authenticate;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;

import butterknife.Bind;

import pt.inm.bai.R;
import pt.inm.bai.adapter.TableAdapter;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.BasePagerFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;

public class ContactFragment extends ServiceBaseFragment{

    @Bind(R.id.contact_support_toolbar)
    View _toolbar;

    @Bind(R.id.contact_support_screen_view_pager)
    ViewPager _viewPager;

    @Bind(R.id.contact_support_screen_view_pager_sliding_tabs)
    TabLayout _tabLayout;

    private SparseArray<BasePagerFragment> map;

    public static ContactFragment newInstance(String toolbarName) {

        Bundle args = new Bundle();
        // The toolbar name goes in the fragment arguments because Android restores arguments when
        // it recreates the fragment.
        args.putString("AuthenticatedBaseFragment:ToolbarName", toolbarName);

        ContactFragment frag = new ContactFragment();
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);
        _toolbar.setVisibility(View.GONE);
        // Keys 0 to 4 give each page its intended index; a new map is built every time the
        // activity is created.
        map = new SparseArray<>();
        map.put(0, ContactSupportBaiPagerFragment.newInstance());
        map.put(1, ContactSupportEmisPagerFragment.newInstance());
        map.put(2, ContactSupportEmpMsccPagerFragment.newInstance());
        map.put(3, ContactSupportVisaPagerFragment.newInstance());
        map.put(4, ContactSupportAmexPagerFragment.newInstance());
        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than attached to the activity.
        TableAdapter adapter = new TableAdapter(getChildFragmentManager(), map);
        _viewPager.setAdapter(adapter);
        // This must come after setAdapter because the tab strip builds its tabs from the pager's
        // adapter.
        _tabLayout.setupWithViewPager(_viewPager);

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.contact_support_screen;
    }

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_contacts_screen);
    }

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        return AuthenticatedBaseFragment.StackLevel.FIRST_LEVEL;
    }

    @Override
    public boolean needDownloadAccounts() {
        // Returns false, so opening this screen does not require an accounts download.
        return false;
    }
}
