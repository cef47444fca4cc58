/*
 * Feeds a two-tab pager for one card: a movements tab and an information tab, titled from string
 * resources. Fragments are created lazily on first request and cached per position in _fragments,
 * so later getItem calls for a position return the same instance.
 */
package pt.inm.bai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import pt.inm.bai.R;
import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.ui.fragments.base.BaseFragment;
import pt.inm.bai.ui.fragments.cards.CardMovementsFragment;
import pt.inm.bai.ui.screens.base.CardInformationFragment;
import pt.inm.banka.webrequests.entities.responses.card.CardResponseData;
import pt.inm.webrequests.utils.DLog;

public class CardViewPagerAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = CardViewPagerAdapter.class.getSimpleName();

    public static final int LIST_TYPE_MOV_CARD_POS=0;
    public static final int LIST_TYPE_MOV_INF_CARD_POS=1;

    /**
     * Filled once when the class loads, using BaiApplication.getInstance(), so the application
     * object must exist before this class is first used; its size fixes the tab count and the
     * cache length.
     */
    private static final SparseArray<String> HOME_PAGE_TABS = new SparseArray<>();

    static {
        HOME_PAGE_TABS.put(LIST_TYPE_MOV_CARD_POS,BaiApplication.getInstance().getString(R.string.movements_label));
        HOME_PAGE_TABS.put(LIST_TYPE_MOV_INF_CARD_POS,BaiApplication.getInstance().getString(R.string.information));
    }


    private BaseFragment _fragments[] = new BaseFragment[HOME_PAGE_TABS.size()];
    private CardResponseData _cardResponseData;


    public CardResponseData getCardResponseData() {
        return _cardResponseData;
    }

    public CardViewPagerAdapter(FragmentManager fm, CardResponseData cardResponseData) {
        super(fm);
        this._cardResponseData = cardResponseData;
    }

    @Override
    public Fragment getItem(int position) {
        DLog.e(TAG, "getItem position = " + position + " instance = " + this);

        BaseFragment fragment =_fragments[position];

        if (fragment == null) {

            // Position 0 builds the movements fragment from the card id as a string; every other
            // position builds the information fragment from the whole card data.
            if (position == LIST_TYPE_MOV_CARD_POS) {
                fragment = CardMovementsFragment.newInstance(String.valueOf(_cardResponseData.getId()));
            } else {
                fragment = CardInformationFragment.newInstance(_cardResponseData);
            }

            _fragments[position] = fragment;
        }


        DLog.e(TAG, "returned fragment = " + fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return HOME_PAGE_TABS.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // SparseArray.get returns null for a position without a title.
        return HOME_PAGE_TABS.get(position);
    }
}
