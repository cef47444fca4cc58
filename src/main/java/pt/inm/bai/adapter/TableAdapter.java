/*
 * Feeds a ViewPager with fragments from a SparseArray keyed by position, but takes each page title
 * from the fragment itself. getPageTitle resolves that fragment's title resource id through the
 * application instance, so every position below getCount needs a fragment stored at that key.
 */
package pt.inm.bai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.ui.fragments.base.BasePagerFragment;

public class TableAdapter extends FragmentStatePagerAdapter {

    private SparseArray<BasePagerFragment> _map;

    public TableAdapter(FragmentManager fm, SparseArray<BasePagerFragment> map) {
        super(fm);
        this._map = map;
    }

    @Override
    public Fragment getItem(int position) {
        return _map.get(position);
    }

    @Override
    public int getCount() {
        return _map.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return BaiApplication.getInstance().getString(_map.get(position).getTitleId());
    }

}
