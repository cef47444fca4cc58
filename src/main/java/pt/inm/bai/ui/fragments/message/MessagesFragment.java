/*
 * Shows the user's conversations in a tabbed pager loaded from the server, with search filtering,
 * edit-mode bulk deletion and single deletion. onCreate builds three request handles and registers
 * three local broadcast receivers, and onActivityCreated starts the first load. Each successful
 * delete, and each update broadcast, reloads through getListConversation, which replaces the
 * adapter when the response is non-empty. The adapter field is the shared state that search chips,
 * edit mode and deletion all go through. Deletion takes two steps: a confirmation dialog is shown,
 * and onPositiveButtonClick matches the dialog id and sends the matching request.
 */
package pt.inm.bai.ui.fragments.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import pt.inm.bai.R;
import pt.inm.bai.adapter.MessageSearchAdapter;
import pt.inm.bai.adapter.MessageViewPagerFragmentAdapter;
import pt.inm.bai.entities.SearchItemConversation;
import pt.inm.bai.helpers.DimensionsHelper;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.helpers.ViewsHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.SearchFragment;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.bai.views.ViewPagerNoSwipe;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.conversation.ConversationRemoveListRequestData;
import pt.inm.banka.webrequests.entities.requests.conversation.ConversationsQueryStringArgs;
import pt.inm.banka.webrequests.entities.responses.conversation.ConversationResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.utils.DLog;

public class MessagesFragment extends ServiceBaseFragment {

    @Bind(R.id.message_view_pager_view_pager_view_pager_sliding_tabs)
    TabLayout _tabLayout;
    @Bind(R.id.message_view_pager_view_pager_view_pager)
    ViewPagerNoSwipe _viewPager;
    @Bind(R.id.message_view_pager_view_pager_view_pager_sliding_tabs_horizontal_scroll_view_linear_layout)
    LinearLayout _horizontalScroll;
    /**
     * Holds the most recently inflated search chip. The chip's close handler, the update receiver,
     * the search receiver and the single-delete success handler all remove the view held here.
     */
    private View _view;
    @Bind(R.id.message_list_layout_empty_state)
    public RelativeLayout _emptyStateCheckFilterRl;
    @Bind(R.id.empty_state_msg)
    TextView _emptyStateMsg;
    @Bind(R.id.empty_state_check_filter)
    TextView _emptyStateCheckFilter;
    /**
     * Stays null until the first non-empty list response, and is replaced by a new instance on
     * each later non-empty response.
     */
    private MessageViewPagerFragmentAdapter _adapter;
    private BaiWebRequest _conversationRequest;
    private BaiWebRequest _baiWebRequestRemoveConversation;
    private BaiWebRequest _removeListWebRequest;
    private BroadcastReceiver _receiverUpdateList;
    private BroadcastReceiver _activeEditMode;
    private BroadcastReceiver _counterSelectedBroadcastReceiver;
    /**
     * Request ids let onRequestRetry tell which request a retry belongs to. Of the three, only the
     * list id is acted on there.
     */
    private static final int LIST_CONVERSATION_WEB_REQUEST_ID = 1;
    private static final int REMOVE_SINGLE_CONVERSATION_WEB_REQUEST_ID = 2;
    private static final int REMOVE_LIST_CONVERSATION_WEB_REQUEST = 3;
    /**
     * Bundle key that carries the removal request from the bin tap, through the dialog's extras,
     * to onPositiveButtonClick.
     */
    public static final String REMOVE_LIST_CONVERSATION_BUNDLE_EXTRAS_DIALOG = ":REMOVE_LIST_CONVERSATION_BUNDLE_EXTRAS_DIALOG:";
    /**
     * Combined with _tag through FormatterHelper.dialogId to build the id that
     * onPositiveButtonClick compares against.
     */
    public static final int REMOVE_MORE_CONVERSATION_DIALOG = 1;

    /**
     * The title goes into the arguments Bundle, which the framework keeps when it recreates the
     * fragment, rather than into a field that would be lost.
     */
    public static MessagesFragment newInstance(String toolbarName) {
        MessagesFragment frag = new MessagesFragment();
        Bundle args = new Bundle();
        args.putString("AuthenticatedBaseFragment:ToolbarName", toolbarName);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View getCustomToolbarPartialView() {
        View partialView = _screen.getLayoutInflater().inflate(R.layout.message_fragment_tool_partial_view, null);
        final ImageView imageViewMore = (ImageView) partialView.findViewById(R.id.message_fragment_tool_partial_view_more);
        imageViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _screen.addFragment(NewConversationFragment.newInstance(getString(R.string.new_conversation)));
            }
        });
        ImageView searchIcon = (ImageView) partialView.findViewById(R.id.message_fragment_tool_partial_view_search);

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search adapter is seeded from the current adapter's conversation list, so
                // until a non-empty list has loaded, tapping search does nothing.
                if (_adapter != null) {
                    SearchFragment searchFragment = SearchFragment.newInstance(null);
                    searchFragment.setCustomAdapter(new MessageSearchAdapter((AuthenticatedMainScreen) _screen, _adapter.getConversationList()));
                    _screen.addFragment(searchFragment);
                }
            }
        });

        return partialView;

    }

    @Override
    public View getCustomToolbarPartialViewInEditionMode() {
        View partialView = _screen.getLayoutInflater().inflate(R.layout.edit_mode_partial_view_toolbar, null);
        final ImageView imageViewMore = (ImageView) partialView.findViewById(R.id.edit_mode_partial_view_toolbar_bin);

        imageViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Turns the marked conversations into their ids as strings. For example, two
                // marked conversations with ids 7 and 12 give ["7", "12"]. With nothing marked,
                // the tap does nothing.
                ArrayList<ConversationResponseData> listTORemove = _adapter.getListToRemove();
                if (listTORemove.size() > 0) {
                    List<String> idMsg = new ArrayList<>();
                    for (ConversationResponseData data : listTORemove) {
                        idMsg.add(String.valueOf(data.getId()));
                    }
                    ConversationRemoveListRequestData requestData = new ConversationRemoveListRequestData();
                    requestData.setId(idMsg);

                    // The request is parcelled into the dialog extras, so the positive click sends
                    // exactly what was marked at tap time without reading the adapter again.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(REMOVE_LIST_CONVERSATION_BUNDLE_EXTRAS_DIALOG, requestData);
                    _screen.showConfirmationDialogWithExtras(getString(R.string.conversation_delete_conversation),
                            getString(R.string.confirm_cancel_card_button), getString(R.string.not_cancel_card_button),
                            FormatterHelper.dialogId(_tag, REMOVE_MORE_CONVERSATION_DIALOG), getString(R.string.cancel_card_title), bundle);

                }
            }
        });

        return partialView;
    }

    /**
     * Appends a chip showing the search subject to the horizontal bar and points _view at it. Its
     * close button undoes the search that the chip stands for.
     */
    private void addViewHorizontalScroll(final String result) {
        _view = _screen.getLayoutInflater().inflate(R.layout.button_result_filter, null, false);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 5 dp is converted to pixels for the device density and used as the margin on all four
        // sides.
        int dimension = (int) DimensionsHelper.convertDpToPixel(5, _screen);
        layoutParams.setMargins(dimension, dimension, dimension, dimension);
        _view.setLayoutParams(layoutParams);
        TextView textView = (TextView) _view.findViewById(R.id.button_result_filter_text);
        textView.setText(result);

        Drawable drawable = ContextCompat.getDrawable(_screen, R.drawable.ic_close_black);
        drawable.setColorFilter(ContextCompat.getColor(_screen, R.color.steel_two), PorterDuff.Mode.SRC_ATOP);

        ImageView closeCategory = (ImageView) _view.findViewById(R.id.button_result_filter_close_btn);
        closeCategory.setImageDrawable(drawable);
        closeCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: search is turned off in the adapter, the subject filter is
                // dropped, and only then is the chip view taken off the bar.
                _adapter.setDisableSearch();
                removeSearchConversationBySubject(result);
                _horizontalScroll.removeView(_view);
            }
        });
        _horizontalScroll.addView(_view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request handles must exist before onActivityCreated triggers the first load, which
        // uses _conversationRequest. The receivers registered next stay active until onDestroy.
        registerWebRequest();
        registerBroadCast();
    }

    private void registerWebRequest() {
        String webRequestsContext = getWebRequestsContext();
        // Each handle is built with one of the ids above, which is what getId returns in
        // onRequestRetry. The list request alone is given the two extra true flags.
        _conversationRequest = new BaiWebRequest(webRequestsContext, LIST_CONVERSATION_WEB_REQUEST_ID, true, true);
        _baiWebRequestRemoveConversation = new BaiWebRequest(webRequestsContext, REMOVE_SINGLE_CONVERSATION_WEB_REQUEST_ID);
        _removeListWebRequest = new BaiWebRequest(webRequestsContext, REMOVE_LIST_CONVERSATION_WEB_REQUEST);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.message_view_pager;
    }

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_messages_screen);
    }

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        return AuthenticatedBaseFragment.StackLevel.FIRST_LEVEL;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);
        // The filter hint is hidden and the empty-state text is set before any response arrives,
        // so the empty state shows the conversation wording. An offscreen limit of 5 keeps up to
        // five pages on each side of the current one alive while the user switches tabs.
        _emptyStateCheckFilter.setVisibility(View.GONE);
        _emptyStateMsg.setText(R.string.empty_state_conversation_fragment);
        _viewPager.setOffscreenPageLimit(5);

        getListConversation();
    }

    public void getListConversation() {

        final ConversationsQueryStringArgs queryStringArgs = new ConversationsQueryStringArgs(null, null);

        RequestManager.RequestListener<ConversationResponseData[]> requestListener =
                new RequestManager.RequestListener<ConversationResponseData[]>() {
                    @Override
                    public void onRequestSuccess(ConversationResponseData[] conversationResponse) {
                        // Defaults to tab 0, so the first successful load opens the first tab.
                        Integer prevCurrentTab = 0;
                        // A null or empty response only shows the empty state. The previous
                        // adapter and pager contents stay in place.
                        if (conversationResponse == null || (conversationResponse != null && conversationResponse.length == 0)) {
                            _emptyStateCheckFilterRl.setVisibility(View.VISIBLE);

                        } else {
                            _emptyStateCheckFilterRl.setVisibility(View.GONE);
                            if (_adapter != null) {
                                // The current tab is read from the old adapter before it is
                                // replaced, so a reload returns to the same tab. For example, if
                                // the user was on tab 2, the new adapter is set and then
                                // setCurrentItem(2) runs.
                                prevCurrentTab = _adapter.getCurrentFragment();
                            }
                            _adapter = new MessageViewPagerFragmentAdapter(getChildFragmentManager(), conversationResponse);
                            _viewPager.setAdapter(_adapter);
                            // The tab layout is attached again for each new adapter so its tabs
                            // are rebuilt from it. The padding helper runs afterwards because
                            // those tabs are newly created.
                            _tabLayout.setupWithViewPager(_viewPager);
                            ViewsHelper.removePaddingFromTabLayout(_tabLayout);
                            _adapter.notifyDataSetChanged();

                            _viewPager.setCurrentItem(prevCurrentTab);
                        }
                    }
                };

        // Uses the list handle from onCreate, whose id is what onRequestRetry checks to retry this
        // load.
        WebRequestsContainer.getInstance().getConversationsWebRequests()
                .getListConversations(_screen, queryStringArgs, _conversationRequest, requestListener);
    }

    /**
     * Registers three receivers with the local broadcast manager under literal action strings.
     * Senders must use the exact same strings or the receivers never fire.
     */
    public void registerBroadCast() {
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(_screen);
        _receiverUpdateList = new ReceiverUpdateList();
        instance.registerReceiver(_receiverUpdateList, new IntentFilter(":UPDATE_LIST_CONVERSATION:"));
        _activeEditMode = new ActiveEditMode();
        instance.registerReceiver(_activeEditMode, new IntentFilter(":ACTIVE_MODE_EDIT:"));
        _counterSelectedBroadcastReceiver = new ConversationSearchSelectedBroadcastReceiver();
        instance.registerReceiver(_counterSelectedBroadcastReceiver, new IntentFilter(":CONVERSATION_SEARCH_SELECTED_SELECTED:"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same three receivers that onCreate registered, so none of them runs
        // after the fragment is destroyed.
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(_screen);
        instance.unregisterReceiver(_receiverUpdateList);
        instance.unregisterReceiver(_activeEditMode);
        instance.unregisterReceiver(_counterSelectedBroadcastReceiver);
    }

    @Override
    public void onPositiveButtonClick(String id, Bundle extras) {
        if (FormatterHelper.dialogId(AllMessageFragment.TAG, AllMessageFragment.CONFIRM_REMOVE_MSG_DIALOG_ID).equals(id)) {
            // The conversation id arrives in the extras as an int and is sent to the server as a
            // string.
            final int conversationId = extras.getInt(":CURRENT_IEW_PAGER_ITEM:");
            RequestManager.RequestListener<Void> requestListener = new RequestManager.RequestListener<Void>() {

                @Override
                public void onRequestSuccess(Void aVoid) {
                    // On success, search mode is cleared and the chip removed before reloading, so
                    // the fresh list is not filtered by a subject that may no longer exist.
                    if (_adapter.isSearchMode().isSearch()) {
                        _adapter.setDisableSearch();

                    }
                    _horizontalScroll.removeView(_view);

                    getListConversation();
                }
            };
            WebRequestsContainer.getInstance().getConversationsWebRequests()
                    .deleteConversationById(_screen, String.valueOf(conversationId), _baiWebRequestRemoveConversation, requestListener);

        } else if (FormatterHelper.dialogId(_tag, REMOVE_MORE_CONVERSATION_DIALOG).equals(id)) {
            ConversationRemoveListRequestData listTORemove = extras.getParcelable(REMOVE_LIST_CONVERSATION_BUNDLE_EXTRAS_DIALOG);
            removeListMsg(listTORemove);
        }
    }

    /**
     * Sends the bulk delete using the removal handle and reloads the list on success, which
     * rebuilds the adapter and clears the marked selection it held.
     */
    private void removeListMsg(ConversationRemoveListRequestData requestData) {
        RequestManager.RequestListener<Void> requestListener = new RequestManager.RequestListener<Void>() {

            @Override
            public void onRequestSuccess(Void aVoid) {
                getListConversation();
            }
        };
        WebRequestsContainer.getInstance().getConversationsWebRequests()
                .deleteListConversation(_screen, requestData, _removeListWebRequest, requestListener);

    }

    private class ReceiverUpdateList extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both checks let an update broadcast arrive before any list has loaded or before the
            // views are bound without failing. The list is reloaded either way.
            if (_adapter != null) {
                _adapter.setDisableSearch();
            }
            if (_horizontalScroll != null && _view != null) {
                _horizontalScroll.removeView(_view);
            }

            getListConversation();
        }
    }

    private class ActiveEditMode extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The screen switches into edition mode for this fragment first, and then the adapter
            // is told to enter edition mode.
            _screen.enterInEditionMode(MessagesFragment.this);
            _adapter.enterInEditionMode(true);
        }
    }

    private void conversationBySubject(String subject) {
        _adapter.searchConversation(subject);
    }

    private void removeSearchConversationBySubject(String subject) {
        _adapter.removeSearchConversation(subject);
    }

    /**
     * Reacts to a conversation chosen in search. It puts the adapter into search mode with that
     * conversation's subject as the title, then filters by the subject and shows a chip for it.
     * The broadcast is ignored while no adapter exists.
     */
    private class ConversationSearchSelectedBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            ConversationResponseData result = intent.getParcelableExtra(":BANK_BRANCH_SELECTED:");
            SearchItemConversation searchItemConversation = new SearchItemConversation();
            searchItemConversation.setSearch(true);
            searchItemConversation.setTitle(result.getSubject());
            if (_adapter != null) {
                _adapter.setSearchMode(searchItemConversation);
                DLog.v(_tag, result.getSubject());

                // Any existing chip is taken off the bar before the new one is added, so this path
                // leaves a single chip on the bar.
                if (_view != null) {
                    removeSearchConversationBySubject(result.getSubject());
                    _horizontalScroll.removeView(_view);
                }
                conversationBySubject(result.getSubject());
                addViewHorizontalScroll(result.getSubject());
            }

        }
    }

    private void leaveEditMode() {
        _adapter.leaveEditMode();
    }

    @Override
    public void leaveEditionMode() {
        super.leaveEditionMode();
        _adapter.enterInEditionMode(false);
        leaveEditMode();
    }

    @Override
    protected void onRequestRetry(BaiWebRequest webRequest) {
        super.onRequestRetry(webRequest);
        // Only a failed list load is retried here. Retries of either delete request get only the
        // base class behaviour.
        switch (webRequest.getId()) {
            case LIST_CONVERSATION_WEB_REQUEST_ID:
                getListConversation();
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean consumed;
        // While the adapter is in edition mode, back asks the screen to leave edition mode and
        // reports the press as consumed. Otherwise the base class decides.
        if ((_adapter != null) && _adapter.isEditionMode()) {
            _screen.leaveEditionMode(this);
            consumed = true;
        } else {
            consumed = super.onBackPressed();
        }

        return consumed;
    }

    @Override
    public boolean needDownloadAccounts() {
        return false;
    }
}
