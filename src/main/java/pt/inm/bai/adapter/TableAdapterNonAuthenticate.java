/*
 * Pages through a SparseArray of fragments keyed by position and gives the first five positions
 * fixed titles.
 */
package pt.inm.bai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import pt.inm.bai.R;
import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.ui.fragments.base.BaseFragment;

public class TableAdapterNonAuthenticate extends FragmentStatePagerAdapter {

    private SparseArray<BaseFragment<?>> _map;

    public TableAdapterNonAuthenticate(FragmentManager fm, SparseArray<BaseFragment<?>> map) {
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
        // Titles follow the position, not the fragment: positions 0 to 4 map to the bai, emis,
        // emp_mscc, visa and amex strings in that order. Any other position, such as a sixth page
        // at 5, gets an empty title. Reordering the map's fragments therefore does not move the
        // titles with them.
        return position == 0 ? BaiApplication.getInstance().getString(R.string.bai)
                : position == 1 ? BaiApplication.getInstance().getString(R.string.emis)
                : position == 2 ? BaiApplication.getInstance().getString(R.string.emp_mscc)
                : position == 3 ? BaiApplication.getInstance().getString(R.string.visa)
                : position == 4 ? BaiApplication.getInstance().getString(R.string.amex)
                : "";
    }

}
