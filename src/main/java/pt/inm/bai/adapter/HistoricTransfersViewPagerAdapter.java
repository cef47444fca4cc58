/*
 * Supplies the four tabs of a transfer history pager: all, inter-bank, intra-bank and mobile. Tab
 * titles come from application strings loaded once when the class loads. Each tab's
 * ListHistoricTransfersFragment is created on first request and cached. It receives the tab's
 * operation type filter, the account id, the current query args and the adapter's shared per-tab
 * flag arrays. The same array objects are handed to every fragment, not copies. Later writes
 * through setQuery(boolean) and setRequestFail therefore reach arrays those fragments were given.
 */
package pt.inm.bai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import pt.inm.bai.R;
import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.ui.fragments.transfers.ListHistoricTransfersFragment;
import pt.inm.banka.webrequests.entities.requests.transfers.HistoricTransfersQueryStringArgs;
import pt.inm.webrequests.utils.DLog;

public class HistoricTransfersViewPagerAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = HistoricTransfersViewPagerAdapter.class.getSimpleName();

    public static final int LIST_TYPE_ALL_TRANS_POS = 0;
    public static final int LIST_TYPE_INTER_BANK_TRANS_POS = 1;
    public static final int LIST_TYPE_INTRA_BANK_TRANS_POS = 2;
    public static final int LIST_TYPE_MOBILE_TRANS_POS = 3;

    /**
     * Its size (four) sets the page count and the length of the fragment cache and both flag
     * arrays.
     */
    public static SparseArray<String> HOME_PAGE_TABS = new SparseArray<String>();

    static {
        HOME_PAGE_TABS.put(LIST_TYPE_ALL_TRANS_POS, BaiApplication.getInstance().getString(R.string.historic_transfers_all));
        HOME_PAGE_TABS.put(LIST_TYPE_INTER_BANK_TRANS_POS, BaiApplication.getInstance().getString(R.string.historic_transfers_inter_banc));
        HOME_PAGE_TABS.put(LIST_TYPE_INTRA_BANK_TRANS_POS, BaiApplication.getInstance().getString(R.string.historic_transfers_intra_banc));
        HOME_PAGE_TABS.put(LIST_TYPE_MOBILE_TRANS_POS, BaiApplication.getInstance().getString(R.string.historic_transfers_mobile_banc));
    }

    public static SparseArray<String> OPERATION_TYPE_TRANSFER = new SparseArray<String>();

    // Operation type id filter per tab; null means no filter
    static {
        OPERATION_TYPE_TRANSFER.put(LIST_TYPE_ALL_TRANS_POS, null);
        OPERATION_TYPE_TRANSFER.put(LIST_TYPE_INTER_BANK_TRANS_POS, String.valueOf(75));
        OPERATION_TYPE_TRANSFER.put(LIST_TYPE_INTRA_BANK_TRANS_POS, String.valueOf(74));
        OPERATION_TYPE_TRANSFER.put(LIST_TYPE_MOBILE_TRANS_POS, String.valueOf(77));
    }

    private String _accountId;
    private HistoricTransfersQueryStringArgs _historicTransfersQueryStringArgs;
    private ListHistoricTransfersFragment[] _fragments;
    /**
     * One entry per tab, indexed by tab position, and written for all tabs at once by
     * setQuery(boolean).
     */
    public boolean[] _queryFilter;
    /**
     * One entry per tab, cleared for every tab by the constructor and reset together by
     * setRequestFail.
     */
    public boolean[] _requestFail;

    public HistoricTransfersViewPagerAdapter(FragmentManager fm, String accountId, HistoricTransfersQueryStringArgs currentQueryStringArgs) {
        super(fm);
        this._accountId = accountId;
        this._historicTransfersQueryStringArgs = currentQueryStringArgs;
        this._fragments = new ListHistoricTransfersFragment[HOME_PAGE_TABS.size()];
        this._queryFilter = new boolean[HOME_PAGE_TABS.size()];
        this._requestFail = new boolean[HOME_PAGE_TABS.size()];
        setRequestFail(false);
    }

    public void setQuery(boolean flag) {
        for (int i = 0; i < _queryFilter.length; i++) {
            _queryFilter[i] = flag;
        }
    }

    public void setRequestFail(boolean flag) {
        for (int i = 0; i < _requestFail.length; i++) {
            _requestFail[i] = flag;
        }
    }

    @Override
    public Fragment getItem(int position) {
        DLog.e(TAG, "getItem position = " + position);
        // A created fragment is reused for its position. For example, the first call with position
        // 2 builds the intra-bank fragment with filter "74", and later calls with 2 return that
        // same instance.
        ListHistoricTransfersFragment fragment = _fragments[position];
        if (fragment == null) {
            fragment = ListHistoricTransfersFragment.newInstance(OPERATION_TYPE_TRANSFER.get(position), _accountId, _historicTransfersQueryStringArgs,_queryFilter, position, _requestFail);
            _fragments[position] = fragment;
        }
        return fragment;
    }

    /**
     * Only fragments created after this call get the new args. Fragments already cached keep the
     * args they were built with.
     */
    public void setQuery(HistoricTransfersQueryStringArgs historicTransfersQueryStringArgs) {
            _historicTransfersQueryStringArgs = historicTransfersQueryStringArgs;

    }

    @Override
    public int getCount() {
        return HOME_PAGE_TABS.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns null for a position outside 0 to 3, since no title is stored there.
        return HOME_PAGE_TABS.get(position);
    }

}
