/*
 * Feeds a ViewPager with fragments held in a SparseArray keyed by position, and takes tab titles
 * from a parallel list. getItem looks up the key equal to the position, so keys should run from 0
 * to size minus one. getPageTitle indexes titleList the same way, so the list needs at least as
 * many titles as there are fragments.
 */
package pt.inm.bai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import java.util.ArrayList;

import pt.inm.bai.ui.fragments.base.BasePagerFragment;

public class TabCustomTitleAdapter extends FragmentStatePagerAdapter {

    private SparseArray<BasePagerFragment> _map;
    private ArrayList<String> _titleList;

    public TabCustomTitleAdapter(FragmentManager fm, SparseArray<BasePagerFragment> map, ArrayList<String> titleList) {
        super(fm);
        this._map = map;
        this._titleList = titleList;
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
        return _titleList.get(position);
    }

}
