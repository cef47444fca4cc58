/*
 * Shows one page of conversations passed in through newInstance, with an empty-state panel, an
 * edit mode and a case-insensitive subject search, while ListMessageController drives the
 * RecyclerView. onCreate reads the arguments and registers a local receiver for
 * :UPDATE_WRAPPER_ITEM_CONVERSATION: that asks the controller to refresh; onDestroy removes it.
 * onActivityCreated lets saved edit and search state override the arguments, builds the controller
 * and reapplies an active search. The host changes state through searchConversation,
 * removeSearchConversation, setEditMode and leaveEditMode. _searchMode records the search so that
 * onSaveInstanceState keeps it across recreation.
 */
package pt.inm.bai.ui.fragments.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;

import pt.inm.bai.R;
import pt.inm.bai.adapter.ListMessageController;
import pt.inm.bai.entities.ItemConversationWrapper;
import pt.inm.bai.entities.SearchItemConversation;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;
import pt.inm.banka.webrequests.entities.responses.conversation.ConversationResponseData;

public class AllMessageFragment extends ServiceBaseFragment {

    /*
     *
     * Class members block.
     */
    private static final String CURRENT_ACTIVE_MODE_EDIT = ":CURRENT_ACTIVE_MODE_EDIT:";

    /**
     * Key for the conversation list argument; the other argument keys are CURRENT_VIEW_PAGER,
     * CURRENT_ACTIVE_MODE_EDIT and SEARCH_MODE_ARG_BUNDLE.
     */
    private static final String ARRAY_LIST_CONVERSATION = "ARRAY_LIST_CONVERSATION";

    private static final String CURRENT_VIEW_PAGER = ":CURRENT_VIEW_PAGER:";

    /**
     * Saved-state keys, kept apart from the argument keys, so onActivityCreated can let restored
     * edit and search state take precedence over the original arguments.
     */
    private static final String EDIT_MODE_BUNDLE = ":EDIT_MODE_BUNDLE:";

    private static final String SEARCH_MODE_BUNDLE = ":SEARCH_MODE_BUNDLE:";

    /**
     * The argument for search mode in bundle.
     */
    private static final String SEARCH_MODE_ARG_BUNDLE = ":SEARCH_MODE_ARG_BUNDLE:";


    public static final int CONFIRM_REMOVE_MSG_DIALOG_ID = 1;


    public static final int UPDATE_WEB_REQUEST = 2;

    /**
     * The controller for this list.
     */
    private ListMessageController _listMessageController;

    /**
     * Full list from the arguments. Searches never change it; they build
     * _conversationsWebRequestFilter from it.
     */
    private ArrayList<ItemConversationWrapper> _conversationsWebRequest;

    private int _currentViewPager;

    private boolean _editMode;

    private SearchItemConversation _searchMode;

    /**
     * Current search result, replaced by each search and trimmed by removeSearchConversation.
     */
    private ArrayList<ItemConversationWrapper> _conversationsWebRequestFilter = new ArrayList<>();
    /*
     *
     * Views declaration block
     */

    @Bind(R.id.message_list_layout_list)
    RecyclerView _recyclerView;

    @Bind(R.id.all_message_list_layout_empty_state)
    public RelativeLayout _emptyStateCheckFilter;

    @Bind(R.id.empty_state_check_filter)
    TextView _emptyStateCheckFilterText;

    @Bind(R.id.empty_state_msg)
    TextView _emptyStateMsg;

    /**
     * Public constructor empty with the unique objective of respecting the android API.
     */
    public AllMessageFragment() {
        //Constructor MUST be empty!
    }


    /**
     * The list and searchMode must not be null, because onActivityCreated calls size and isSearch
     * on them.
     */
    public static AllMessageFragment newInstance(ArrayList<ItemConversationWrapper> conversationsWebRequests, int currentViewPager, boolean editionMode, SearchItemConversation searchMode) {
        Bundle arg = new Bundle();
        arg.putParcelableArrayList(ARRAY_LIST_CONVERSATION, conversationsWebRequests);
        arg.putInt(CURRENT_VIEW_PAGER, currentViewPager);
        arg.putBoolean(CURRENT_ACTIVE_MODE_EDIT, editionMode);
        arg.putParcelable(SEARCH_MODE_ARG_BUNDLE, searchMode);

        AllMessageFragment allMessageFragment = new AllMessageFragment();
        allMessageFragment.setArguments(arg);
        return allMessageFragment;
    }


    @Override
    public String getAnalyticsScreenName() {
        return null;
    }

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        return AuthenticatedBaseFragment.StackLevel.NO_LEVEL;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        _conversationsWebRequest = args.getParcelableArrayList(ARRAY_LIST_CONVERSATION);
        _currentViewPager = args.getInt(CURRENT_VIEW_PAGER);
        _editMode = args.getBoolean(CURRENT_ACTIVE_MODE_EDIT);
        _searchMode = args.getParcelable(SEARCH_MODE_ARG_BUNDLE);
        // Paired with the unregister in onDestroy.
        registerBroadCast();
    }

    public void registerBroadCast() {
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(_screen);
        _updateWrapperConversation = new UpdateWrapperConversation();
        instance.registerReceiver(_updateWrapperConversation, new IntentFilter(":UPDATE_WRAPPER_ITEM_CONVERSATION:"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(_screen);
        instance.unregisterReceiver(_updateWrapperConversation);
    }


    private BroadcastReceiver _updateWrapperConversation;

    private class UpdateWrapperConversation extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Leaves the decision to refresh to the controller.
            _listMessageController.notifyIfNecessary();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);
        // Saved state, when present, replaces the edit and search flags read from the arguments in
        // onCreate.
        if (savedInstanceSate != null) {
            _editMode = savedInstanceSate.getBoolean(EDIT_MODE_BUNDLE);
            _searchMode = savedInstanceSate.getParcelable(SEARCH_MODE_BUNDLE);
        }

        // Built with the full list even when a search is active; the search below then swaps in
        // the filtered list.
        _listMessageController = new ListMessageController(_screen, getWebRequestsContext(), _recyclerView, _conversationsWebRequest, _currentViewPager, this, _editMode);

        _emptyStateCheckFilterText.setVisibility(View.GONE);
        _emptyStateMsg.setText(R.string.empty_state_conversation_fragment);

        // The empty state follows the full list, not any search result.
        if (_conversationsWebRequest.size() == 0) {
            _emptyStateCheckFilter.setVisibility(View.VISIBLE);
        } else {
            _emptyStateCheckFilter.setVisibility(View.GONE);
        }

        // Takes the controller out of edit mode when the passed or restored flag is false.
        if (!_editMode) {
            _listMessageController.leaveEditMode();
        }

        // Reapplies a search that was active when the fragment was created or its state was saved.
        if (_searchMode.isSearch()) {
            searchConversationByName(_searchMode.getTitle());
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.message_list_layout;
    }

    private void searchConversationByName(String subject) {
        _conversationsWebRequestFilter = new ArrayList<>();
        // Both sides are upper-cased, so the match is a case-insensitive substring test: "abc"
        // matches a subject "xABCy", and an empty string matches every subject.
        String nameTitleUpperCase = subject.toUpperCase();
        for (ItemConversationWrapper data : _conversationsWebRequest) {
            String dataSubjectUpperCase = data.getmConversationResponseData().getSubject().toUpperCase();
            if (dataSubjectUpperCase.contains(nameTitleUpperCase)) {
                _conversationsWebRequestFilter.add(data);
            }
        }
        // The controller now shows only the matches, possibly none.
        _listMessageController.setList(_conversationsWebRequestFilter);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(EDIT_MODE_BUNDLE, _editMode);
        outState.putParcelable(SEARCH_MODE_BUNDLE, _searchMode);
        super.onSaveInstanceState(outState);
    }

    /**
     * Only records the flag for saving; unlike leaveEditMode, it does not update the controller.
     */
    public void setEditMode(boolean flag) {
        _editMode = flag;
    }

    public void removeSearchConversation(String subject) {
        // Clears the search flag first, so a later save does not restore this search.
        _searchMode.setSearch(false);
        String nameTitleUpperCase = subject.toUpperCase();
        ArrayList<ItemConversationWrapper> indexToRemove = new ArrayList<>();
        // Collects every conversation in the current result whose subject contains the text, using
        // the same upper-case test as the search. For example, after a search for "abc", calling
        // this with "abc" empties the result.
        for (ItemConversationWrapper data : _conversationsWebRequestFilter) {
            String dataSubjectUpperCase = data.getmConversationResponseData().getSubject().toUpperCase();
            if (dataSubjectUpperCase.contains(nameTitleUpperCase)) {
                indexToRemove.add(data);
            }
        }

        for (ItemConversationWrapper index : indexToRemove) {
            _conversationsWebRequestFilter.remove(index);
        }

        // An empty result falls back to showing the full list.
        if (_conversationsWebRequestFilter.size() == 0) {
            _listMessageController.setList(_conversationsWebRequest);
        } else {
            _listMessageController.setList(_conversationsWebRequestFilter);
        }
    }

    public ArrayList<ConversationResponseData> getListToRemove() {
        return _listMessageController.getListToRemove();
    }

    public void searchConversation(String nameSubject) {
        // Records the search in _searchMode so onSaveInstanceState keeps it and onActivityCreated
        // reapplies it.
        _searchMode.setSearch(true);
        _searchMode.setTitle(nameSubject);
        searchConversationByName(nameSubject);
    }

    public void leaveEditMode() {
        // Updates both the saved flag and the controller.
        _editMode = false;
        _listMessageController.leaveEditMode();
    }

    @Override
    public boolean needDownloadAccounts() {
        return false;
    }

}
