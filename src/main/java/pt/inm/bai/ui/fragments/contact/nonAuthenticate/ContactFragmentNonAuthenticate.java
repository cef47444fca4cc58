/*
 * Hosts the public-area contacts screen: a toolbar with the contacts title over a tabbed ViewPager
 * with five provider support pages. onActivityCreated does all the setup after the views are
 * bound. It sets up the toolbar first, then fills a fragment map keyed by page position, builds
 * the pager adapter from that map, and last links the tab layout, which reads its tabs from that
 * adapter.
 */
package pt.inm.bai.ui.fragments.contact.nonAuthenticate;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;

import butterknife.Bind;

import pt.inm.bai.R;
import pt.inm.bai.adapter.TableAdapterNonAuthenticate;
import pt.inm.bai.controller.ToolbarController;
import pt.inm.bai.ui.fragments.base.BaseFragment;
import pt.inm.bai.ui.fragments.base.PublicAreaBaseFragment;

public class ContactFragmentNonAuthenticate extends PublicAreaBaseFragment {

    @Bind(R.id.contact_support_screen_view_pager_sliding_tabs)
    TabLayout _tabLayout;

    @Bind(R.id.contact_support_screen_view_pager)
    ViewPager _viewPager;

    @Bind(R.id.contact_support_toolbar)
    View _toolbar;

    private ToolbarController _toolbarController;

    /**
     * Maps a page position to the fragment shown at that position; it is filled with keys 0 to 4
     * and handed to the pager adapter.
     */
    private SparseArray<BaseFragment<?>> _fragmentsMap;

    public static ContactFragmentNonAuthenticate newInstance() {
        ContactFragmentNonAuthenticate frag = new ContactFragmentNonAuthenticate();
        return frag;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.contact_support_screen;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);

        setupToolbar();

        // Each call to onActivityCreated builds fresh page instances through their newInstance
        // factories.
        _fragmentsMap = new SparseArray<>();
        _fragmentsMap.put(0, ContactSupportBaiPagerFragmentNonAuthenticateFragment.newInstance());
        _fragmentsMap.put(1, ContactSupportEmisPagerFragmentNonAuthenticate.newInstance());
        _fragmentsMap.put(2, ContactSupportEmpMsccPagerFragmentNonAuthenticateFragment.newInstance());
        _fragmentsMap.put(3, ContactSupportVisaPagerFragmentNonAuthenticateFragment.newInstance());
        _fragmentsMap.put(4, ContactSupportAmexPagerFragmentNonAuthenticate.newInstance());

        // getChildFragmentManager nests the page fragments under this fragment, not under the
        // activity.
        TableAdapterNonAuthenticate adapter = new TableAdapterNonAuthenticate(getChildFragmentManager(), _fragmentsMap);
        _viewPager.setAdapter(adapter);

        // This must run after setAdapter, because setupWithViewPager builds the tabs from the
        // pager's current adapter.
        _tabLayout.setupWithViewPager(_viewPager);
    }

    private void setupToolbar() {
        // The controller is given _rootView, so this must run once the view exists, which is why
        // it is called from onActivityCreated. _toolbar is made visible only after the title is
        // set.
        _toolbarController = new ToolbarController<>(_screen, _rootView);
        _toolbarController.setTitle(getString(R.string.contacts), 0);
        _toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_contacts_screen);
    }
}
