/*
 * Feeds a three-page ViewPager of message lists: all conversations, pending ones and resolved
 * ones. The constructor sorts the given conversations into one list per page, keyed by page
 * position, and getItem hands each list to a fragment that it builds once and caches in an array
 * indexed by position. Edit mode, search text, removal selections and leaving edit mode are then
 * fanned out to whichever cached fragments exist. The edit flag and search object are also kept
 * here, so fragments built later start in the same state, and setPrimaryItem records which page
 * the pager shows.
 */
package pt.inm.bai.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pt.inm.bai.R;
import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.entities.ItemConversationWrapper;
import pt.inm.bai.entities.SearchItemConversation;
import pt.inm.bai.ui.fragments.message.AllMessageFragment;
import pt.inm.banka.webrequests.entities.responses.conversation.ConversationResponseData;

public class MessageViewPagerFragmentAdapter extends FragmentStatePagerAdapter {

    //region Attributes
    private static final String TAG = MessageViewPagerFragmentAdapter.class.getSimpleName();
    //endregion


    //region Public Static Attributes
    public static final int LIST_TYPE_ALL_MSG_POS = 0;
    public static final int LIST_TYPE_PENDING_POS = 1;
    public static final int LIST_TYPE_RESOLVED_POS = 2;
    /**
     * Shared tab table whose size sets both the page count and the length of the fragment array.
     */
    public static SparseArray<String> HOME_PAGE_TABS = new SparseArray<>();


    //region Private Attributes
    private Integer _currentFragment;
    static {
        // Filled once when the class loads, so BaiApplication must already have an instance by
        // then; keys match the position constants, so key 1 holds the pending label.
        HOME_PAGE_TABS.put(LIST_TYPE_ALL_MSG_POS, BaiApplication.getInstance().getString(R.string.item_message_list_all));
        HOME_PAGE_TABS.put(LIST_TYPE_PENDING_POS, BaiApplication.getInstance().getString(R.string.item_message_list_pending));
        HOME_PAGE_TABS.put(LIST_TYPE_RESOLVED_POS, BaiApplication.getInstance().getString(R.string.item_message_list_resolved));
    }
    /**
     * Per-instance lists keyed by page position: key 0 receives every conversation, keys 1 and 2
     * receive them by status.
     */
    public HashMap<Integer, ArrayList<ItemConversationWrapper>> LIST_BY_TYPE = new HashMap<>();
    private ConversationResponseData[] _conversations;
    private AllMessageFragment[] _allMessageFragments;
    private boolean editionMode;
    private SearchItemConversation _searchMode;
    //endregion


    //region Constructor
    public MessageViewPagerFragmentAdapter(FragmentManager fm, ConversationResponseData[] conversations) {
        super(fm);
        _conversations = conversations;
        // One slot per tab, each null until getItem first asks for that position.
        _allMessageFragments = new AllMessageFragment[HOME_PAGE_TABS.size()];
        // Search starts off, and this same instance is handed to each fragment that getItem
        // builds.
        _searchMode = new SearchItemConversation();
        _searchMode.setSearch(false);
        // All three lists must exist before filter() runs, because it looks them up by key and
        // adds to them.
        LIST_BY_TYPE.put(LIST_TYPE_ALL_MSG_POS, new ArrayList<ItemConversationWrapper>());
        LIST_BY_TYPE.put(LIST_TYPE_PENDING_POS, new ArrayList<ItemConversationWrapper>());
        LIST_BY_TYPE.put(LIST_TYPE_RESOLVED_POS, new ArrayList<ItemConversationWrapper>());
        filter();
    }
    //endregion


    //region Getter Methods
    @Override
    public AllMessageFragment getItem(int position) {
        //creates the fragment for this position once and caches it
        AllMessageFragment fragment = _allMessageFragments[position];
        if (fragment == null) {
            // Passes the current edit flag and search object, so a page first built while edit
            // mode is on opens already in edit mode.
            fragment = AllMessageFragment.newInstance(LIST_BY_TYPE.get(position), position, editionMode, _searchMode);
            _allMessageFragments[position] = fragment;
        }
        return fragment;
    }
    //endregion


    //region Fragment Pager Adapter Methods
    @Override
    public CharSequence getPageTitle(int position) {
        // Labels repeat the ones in HOME_PAGE_TABS; any position outside 0 to 2 gets an empty
        // title.
        String string;
        switch (position) {
            case LIST_TYPE_ALL_MSG_POS:
                string = BaiApplication.getInstance().getString(R.string.item_message_list_all);
                break;
            case LIST_TYPE_PENDING_POS:
                string = BaiApplication.getInstance().getString(R.string.item_message_list_pending);
                break;
            case LIST_TYPE_RESOLVED_POS:
                string = BaiApplication.getInstance().getString(R.string.item_message_list_resolved);
                break;
            default:
                string = "";
        }
        return string;
    }

    @Override
    public int getCount() {
        return HOME_PAGE_TABS.size();
    }

    /**
     * Because getItem returns the cached fragment, the page asked for again after
     * notifyDataSetChanged is the same instance.
     */
    @Override
    public int getItemPosition(Object object) {
        //you have to tell the FragmentStatePagerAdapter that each object owns every changes in its possition
        //in order to invoke, always, a call to getItem(position).
        return POSITION_NONE;
    }
    //endregion


    //region Private Methods
    private void filter() {
        for (ConversationResponseData msg : _conversations) {
            ItemConversationWrapper itemConversationWrapper = new ItemConversationWrapper(msg);

            // The status value is used directly as the page key, and the one wrapper goes into
            // both lists; a conversation with status 2 shows on the resolved page and on the all
            // page.
            Integer status = itemConversationWrapper.getmConversationResponseData().getStatus();
            ArrayList<ItemConversationWrapper> type = LIST_BY_TYPE.get(status);
            ArrayList<ItemConversationWrapper> allTypes = LIST_BY_TYPE.get(LIST_TYPE_ALL_MSG_POS);

            type.add(itemConversationWrapper);
            allTypes.add(itemConversationWrapper);
        }
    }
    //endregion


    //region Public Methods
    public void enterInEditionMode(boolean enterEditMode) {
        // Stored first so fragments built later pick it up in getItem, then pushed to every
        // fragment already built.
        editionMode = enterEditMode;
        for (int i = 0; i < HOME_PAGE_TABS.size(); i++) {
            AllMessageFragment fragment = _allMessageFragments[i];
            if (fragment != null) {
                fragment.setEditMode(editionMode);
            }
        }
    }

    public boolean isEditionMode() {
        return editionMode;
    }

    public SearchItemConversation isSearchMode() {
        return _searchMode;
    }

    /**
     * Replaces the shared reference; fragments already built keep the object they were given, and
     * only those built afterwards receive this one.
     */
    public void setSearchMode(SearchItemConversation searchMode) {
        _searchMode = searchMode;
    }


    /**
     * Merges each built fragment's selection for removal. The same conversation can be selected on
     * the all page and on its status page, so the contains check, which relies on equals, keeps it
     * in the result once.
     */
    public ArrayList<ConversationResponseData> getListToRemove() {
        ArrayList<ConversationResponseData> list = new ArrayList<>();
        for (int i = 0; i < HOME_PAGE_TABS.size(); i++) {
            AllMessageFragment frag = _allMessageFragments[i];
            if (frag != null) {
                for (ConversationResponseData item : frag.getListToRemove()) {
                    if (!list.contains(item)) {
                        list.add(item);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Changes the shared object in place instead of replacing it, so every holder of that instance
     * sees search turned off.
     */
    public void setDisableSearch() {
        _searchMode.setSearch(false);
    }

    /**
     * Returns a new list holding the array's elements, so callers can add or remove entries
     * without changing the array.
     */
    public List<ConversationResponseData> getConversationList(){
        List<ConversationResponseData> conversationResponseDatas = new ArrayList<>();
        for (ConversationResponseData conversationResponseData : _conversations){
            conversationResponseDatas.add(conversationResponseData);
        }

        return conversationResponseDatas;
    }

    public void  leaveEditMode()  {
        for (int i = 0; i < HOME_PAGE_TABS.size(); i++) {
            AllMessageFragment fragment = _allMessageFragments[i];
            if (fragment != null) {
                fragment.leaveEditMode();
            }
        }
    }

    /**
     * Applies the search text to every page built so far; pages not yet built are not searched.
     */
    public void searchConversation(String s) {
        for (int i = 0; i < HOME_PAGE_TABS.size(); i++) {
            AllMessageFragment fragment = _allMessageFragments[i];
            if (fragment != null) {
                fragment.searchConversation(s);
            }
        }
    }

    public void removeSearchConversation(String title) {
        for (int i = 0; i < HOME_PAGE_TABS.size(); i++) {
            AllMessageFragment fragment = _allMessageFragments[i];
            if (fragment != null) {
                fragment.removeSearchConversation(title);
            }
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The first call stores 0 whatever position is given, and later calls store the position
        // whenever it differs. The null check must come first because comparing with position
        // unboxes the Integer.
        if(_currentFragment != null && _currentFragment != position) {
            _currentFragment = position;
        }
        else if(_currentFragment == null) {
            _currentFragment = 0;
        }

        super.setPrimaryItem(container, position, object);

    }

    /**
     * Null until the pager has set a primary item.
     */
    public Integer getCurrentFragment() {
        return _currentFragment;
    }
    //endregion
}
