/*
 * Drives the conversation list: the constructor attaches a linear layout manager and an adapter to
 * the given RecyclerView, and the adapter renders each conversation row. A long press starts a
 * select-for-deletion edit mode. In edit mode each tap toggles a row's toDelete flag and its
 * membership in _conversationToDelete, which getListToRemove exposes, and leaveEditMode resets
 * both. Outside edit mode a tap opens the chat, and the swipe actions either ask to delete or
 * change the status through a web request. The controller and its inner adapter share _editMode
 * and the selection list, and they tell other components about changes only through local
 * broadcasts.
 */
package pt.inm.bai.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;

import pt.inm.bai.R;
import pt.inm.bai.constant.Enums;
import pt.inm.bai.controller.BaseController;
import pt.inm.bai.entities.ItemConversationWrapper;
import pt.inm.bai.helpers.DataHelper;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.message.AllMessageFragment;
import pt.inm.bai.ui.fragments.message.ChatFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.bai.ui.screens.base.Screen;
import pt.inm.bai.views.CustomTextView;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.UpdateConversationRequestData;
import pt.inm.banka.webrequests.entities.responses.conversation.ConversationIdResponseData;
import pt.inm.banka.webrequests.entities.responses.conversation.ConversationResponseData;
import pt.inm.webrequests.RequestManager;

public class ListMessageController extends BaseController<AuthenticatedMainScreen> {

    /**
     * Unread threshold: a row counts as unread only when its customer unread count is above this
     * value.
     */
    private static final int NO_MSG_READ = 0;
    private AllMessageFragment _allMessageFragment;
    private RecyclerView _recyclerView;
    private RecyclerView.LayoutManager _layoutManager;
    private ListMessageAdapter _adapter;
    private ArrayList<ItemConversationWrapper> _conversationsResponses;
    private BaiWebRequest _baiWebRequest;
    /**
     * Passed to BaiWebRequest together with AllMessageFragment's update request constant.
     */
    private String _context;
    /**
     * Sent as an extra in the list refresh broadcast so the receiver knows which pager page to
     * reload.
     */
    private int _currentViewPager;
    private boolean _editMode;
    /**
     * Conversations selected for removal; rows are added and removed by reference when their
     * toDelete flag toggles.
     */
    private ArrayList<ConversationResponseData> _conversationToDelete;
    /**
     * Maps a conversation type code to a string resource id. 0 is the missing value, so no
     * resource id of 0 may be stored.
     */
    private SparseIntArray _conversationTypeName;

    /**
     * The screen is cast to AuthenticatedMainScreen, so any other Screen fails here. The list
     * passed in is the same object the adapter renders, not a copy.
     */
    public ListMessageController(Screen screen, String context, RecyclerView recyclerView, ArrayList<ItemConversationWrapper> conversationsWebRequests, int currentViewPager, AllMessageFragment allMessageFragment, boolean editMode) {
        super((AuthenticatedMainScreen) screen);
        _allMessageFragment = allMessageFragment;
        _context = context;
        _currentViewPager = currentViewPager;
        _baiWebRequest = new BaiWebRequest(_context, AllMessageFragment.UPDATE_WEB_REQUEST);
        _conversationsResponses = conversationsWebRequests;
        _recyclerView = recyclerView;
        _editMode = editMode;

        _conversationTypeName = new SparseIntArray();
        // Must run before the adapter binds any row, because getConversationTypeName reads this
        // map.
        fillConversationTypeName();

        _conversationToDelete = new ArrayList<>();

        _layoutManager = new LinearLayoutManager(screen);
        _recyclerView.setLayoutManager(_layoutManager);
        _adapter = new ListMessageAdapter(_conversationsResponses);
        _recyclerView.setAdapter(_adapter);
    }

    private void fillConversationTypeName() {

        _conversationTypeName.put(Enums.ConversationType.INQUIRY, R.string.inquiry);
        _conversationTypeName.put(Enums.ConversationType.COMPLAINT, R.string.complaint);
        _conversationTypeName.put(Enums.ConversationType.OTHER, R.string.other_msg_type);
        _conversationTypeName.put(Enums.ConversationType.UNKNOWN, R.string.other_msg_unknown);
    }

    /**
     * A type not among the four mapped codes gives the default 0 and returns an empty string. For
     * example, an unmapped code 99 makes the row's type text just " ".
     */
    private String getConversationTypeName(int type) {
        int idTypeConversation = _conversationTypeName.get(type, 0);
        return idTypeConversation != 0 ? _screen.getString(idTypeConversation) : "";
    }

    /**
     * Delegates to the adapter, which also forces _editMode to true before redrawing every row.
     */
    public void notifyIfNecessary() {
        _adapter.notifyIfNecessary();
    }

    /**
     * Replaces the adapter's list and the controller's own _conversationsResponses, which
     * leaveEditMode later pushes back.
     */
    public void setList(ArrayList<ItemConversationWrapper> list) {
        // Keeps the controller's field in step with the adapter, so leaveEditMode resets the flags
        // on this new list and not on the old one.
        _conversationsResponses = list;
        _adapter.setList(list);
        // An empty list shows the fragment's empty-state view; any other size hides it.
        if (list.size() == 0) {
            _allMessageFragment._emptyStateCheckFilter.setVisibility(View.VISIBLE);
        } else {
            _allMessageFragment._emptyStateCheckFilter.setVisibility(View.GONE);
        }

    }

    /**
     * Clears the toDelete flag on every conversation, then rebinds the rows, so their swipe
     * actions are enabled again.
     */
    public void leaveEditMode() {
        _editMode = false;
        for (ItemConversationWrapper itemConversationWrapper : _conversationsResponses){
            itemConversationWrapper.setToDelete(_editMode);
        }
        // Replaced rather than cleared, so a list already returned by getListToRemove keeps its
        // contents.
        _conversationToDelete = new ArrayList<>();
        _adapter.setListAndLeaveEditMode(_conversationsResponses);
    }

    /**
     * An action-only broadcast with no extras, sent after every selection toggle.
     */
    private void senNotifyIfNecessary() {
        Intent intent = new Intent(":UPDATE_WRAPPER_ITEM_CONVERSATION:");
        LocalBroadcastManager.getInstance(_screen).sendBroadcast(intent);
    }

    public int getSize() {
        return _adapter.getItemCount();
    }

    /**
     * The status goes as its string form. Only the success callback is overridden here, and on
     * success it only broadcasts a refresh for the current page; the row is not changed locally.
     */
    public void updateConversation(String conversationId, String status) {

        UpdateConversationRequestData updateConversationRequestData = new UpdateConversationRequestData(status);
        RequestManager.RequestListener<Void> requestListener = new RequestManager.RequestListener<Void>() {
            @Override
            public void onRequestSuccess(Void aVoid) {
                sendLocalBroadcastRequestUpdate();
            }
        };
        WebRequestsContainer.getInstance().getConversationsWebRequests().updateConversation(_screen, conversationId, updateConversationRequestData, _baiWebRequest, requestListener);
    }

    public void sendLocalBroadcastRequestUpdate() {
        Intent intent = new Intent(":UPDATE_LIST_CONVERSATION:");
        intent.putExtra(":CURRENT_IEW_PAGER_ITEM:", _currentViewPager);
        LocalBroadcastManager.getInstance(_screen).sendBroadcast(intent);
    }

    /**
     * Sets edit mode on the controller and on the fragment before broadcasting, so both agree when
     * the receivers run.
     */
    public void sendLocalBroadcastRequestActiveMode() {
        _editMode = true;
        _allMessageFragment.setEditMode(true);
        Intent intent = new Intent(":ACTIVE_MODE_EDIT:");
        LocalBroadcastManager.getInstance(_screen).sendBroadcast(intent);
    }

    /**
     * A non-static inner class, so it reads and writes the controller's _editMode,
     * _conversationToDelete and _screen directly.
     */
    public class ListMessageAdapter extends RecyclerSwipeAdapter<ListMessageAdapter.MessageHolder> {

        /**
         * The list whose positions map to rows. It can be swapped through setList without touching
         * the controller's field.
         */
        private ArrayList<ItemConversationWrapper> _responses;

        public ListMessageAdapter(ArrayList<ItemConversationWrapper> responses) {
            this._responses = responses;
        }

        public void setList(ArrayList<ItemConversationWrapper> list) {
            _responses = list;
            this.notifyDataSetChanged();
        }

        /**
         * Writes the outer _editMode and notifies through the outer _adapter field, which holds
         * this same instance once the controller's constructor has run.
         */
        public void notifyIfNecessary() {
            _editMode = true;
            _adapter.notifyDataSetChanged();
        }

        public void setListAndLeaveEditMode(ArrayList<ItemConversationWrapper> list) {
            _editMode = false;
            _responses = list;
            this.notifyDataSetChanged();
        }

        @Override
        public ListMessageAdapter.MessageHolder onCreateViewHolder(ViewGroup parent, int i) {
            View v;
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_list, parent, false);
            return new MessageHolder(v);
        }

        @Override
        public void onBindViewHolder(final MessageHolder messageHolder, int i) {

            final ItemConversationWrapper itemConversationWrapper = _responses.get(i);
            final ConversationResponseData conversationsResponse = itemConversationWrapper.getmConversationResponseData();
            messageHolder.itemRelativeLayout.setLongClickable(true);
            messageHolder.itemRelativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Only the first long press enters edit mode. Later long presses only toggle
                    // the selection, the same as a tap.
                    if (!_editMode) {
                        _editMode = true;
                        sendLocalBroadcastRequestActiveMode();
                    }
                    // Toggle: a marked row is removed from the selection and unmarked, any other
                    // row is added and marked. For example, a long press on an unmarked row
                    // outside edit mode turns edit mode on, adds the row and sets its flag.
                    if (itemConversationWrapper.isToDelete()) {
                        _conversationToDelete.remove(conversationsResponse);
                        itemConversationWrapper.setToDelete(false);
                    } else {
                        _conversationToDelete.add(conversationsResponse);
                        itemConversationWrapper.setToDelete(true);
                    }
                    senNotifyIfNecessary();
                    notifyDataSetChanged();
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
            messageHolder.itemRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In edit mode a tap only toggles the selection, the same way as the long
                    // press does.
                    if (_editMode) {
                        if (itemConversationWrapper.isToDelete()) {
                            _conversationToDelete.remove(conversationsResponse);
                            itemConversationWrapper.setToDelete(false);
                        } else {
                            _conversationToDelete.add(conversationsResponse);
                            itemConversationWrapper.setToDelete(true);
                        }
                        senNotifyIfNecessary();
                        notifyDataSetChanged();
                    } else {
                        // Outside edit mode a tap opens the chat for this conversation's subject
                        // and id.
                        _screen.addFragment(ChatFragment.newInstance(conversationsResponse.getSubject(), conversationsResponse.getId()));
                    }
                }
            });


            // Swiping is turned off while selecting, so the delete and status actions cannot run
            // in edit mode.
            if (_editMode) {
                messageHolder.swipeLayout.setSwipeEnabled(false);
            } else {

                messageHolder.swipeLayout.setSwipeEnabled(true);

                messageHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
                // Dragging from the left edge reveals swipeLeft, which holds the delete action.
                messageHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, messageHolder.swipeLeft);

                // A pending conversation shows only the "resolved" action and any other status only
                // "pending"; these actions send the answered and pending status respectively.
                if (Enums.ConversationStatusType.PENDING == conversationsResponse.getStatus()) {
                    messageHolder.itemMessageListSwipeLayoutPending.setVisibility(View.GONE);
                    messageHolder.itemMessageListSwipeLayoutResolved.setVisibility(View.VISIBLE);
                } else {
                    messageHolder.itemMessageListSwipeLayoutPending.setVisibility(View.VISIBLE);
                    messageHolder.itemMessageListSwipeLayoutResolved.setVisibility(View.GONE);
                }

                // Dragging from the right edge reveals swipeRight, which holds the pending and
                // resolved actions.
                messageHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, messageHolder.swipeRight);

                messageHolder.swipeLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Bundle bundle = new Bundle();
                        // The key name says pager item, but the value is the conversation id, read
                        // back by the dialog handler under AllMessageFragment's remove dialog id.
                        bundle.putInt(":CURRENT_IEW_PAGER_ITEM:", conversationsResponse.getId());

                        // Only shows a confirmation dialog; any deletion is handled by whoever
                        // receives the answer under this dialog id.
                        _screen.showConfirmationDialog(_screen.getString(R.string.delete_msg), 0, _screen.getString(R.string.yes), _screen.getString(R.string.no), Integer.valueOf(0), FormatterHelper.dialogId(AllMessageFragment.TAG, AllMessageFragment.CONFIRM_REMOVE_MSG_DIALOG_ID), bundle, _screen.getString(R.string.confirmation), null, 0, -1);
                    }
                });

                messageHolder.itemMessageListSwipeLayoutPending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateConversation(String.valueOf(conversationsResponse.getId()), String.valueOf(Enums.ConversationStatusType.PENDING));
                    }
                });

                messageHolder.itemMessageListSwipeLayoutResolved.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateConversation(String.valueOf(conversationsResponse.getId()), String.valueOf(Enums.ConversationStatusType.ANSWERED));
                    }
                });
            }

            // Formats the last change date as day without padding, abbreviated month name and
            // four-digit year.
            messageHolder.itemMessageListData.setText(DataHelper.formatDate(conversationsResponse.getLastChangeDate(), DataHelper.createSimpleDateFormat("d MMM yyyy")));
            messageHolder.itemMessageListManager.setText(" " + conversationsResponse.getManagerName());
            messageHolder.itemMessageListTitle.setText(conversationsResponse.getSubject());

            ConversationIdResponseData conversationIdResponseData = conversationsResponse.getConversationType();
            // The type label is set only when the conversation carries a type object.
            if (conversationIdResponseData != null) {
                messageHolder.itemMessageListType.setText(" " + getConversationTypeName(conversationIdResponseData.getId()));
            }

            // The ring's activated state mirrors whether the row is marked for deletion.
            messageHolder.ring.setActivated(itemConversationWrapper.isToDelete());
            if (itemConversationWrapper.isToDelete() && _editMode) {
                messageHolder.ring.setActivated(true);
            }

            // Any unread count above zero marks the row and its title as selected for the unread
            // styling.
            if (conversationsResponse.getCustomerUnreadMessages() > NO_MSG_READ) {
                messageHolder.itemView.setSelected(true);
                messageHolder.itemMessageListTitle.setSelected(true);

                // The ring's selected state follows the unread count only for rows that are not
                // marked for deletion.
                if (!itemConversationWrapper.isToDelete()) {
                    messageHolder.ring.setSelected(true);
                }
            } else {
                messageHolder.itemView.setSelected(false);
                messageHolder.itemMessageListTitle.setSelected(false);

                if (!itemConversationWrapper.isToDelete()) {
                    messageHolder.ring.setSelected(false);
                }
            }

            // The attachment label and icon are shown or hidden together.
            if (conversationsResponse.getHasAttachments()) {
                messageHolder.attachLabel.setVisibility(View.VISIBLE);
                messageHolder.attachFileIcon.setVisibility(View.VISIBLE);
            } else {
                messageHolder.attachLabel.setVisibility(View.GONE);
                messageHolder.attachFileIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return _responses.size();
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.item_message_list_swipe;
        }

        /**
         * Its fields are filled by ButterKnife.bind in the constructor, using the ids declared on
         * them.
         */
        public class MessageHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.item_message_list_item_el) RelativeLayout itemRelativeLayout;
            @Bind(R.id.item_message_list_title) TextView itemMessageListTitle;
            @Bind(R.id.item_message_list_date) TextView itemMessageListData;
            @Bind(R.id.item_message_list_type) TextView itemMessageListType;
            @Bind(R.id.item_message_list_manager) TextView itemMessageListManager;
            @Bind(R.id.item_message_list_swipe) SwipeLayout swipeLayout;
            @Bind(R.id.item_message_list_swipeLayout_left) RelativeLayout swipeLeft;
            @Bind(R.id.item_message_list_swipeLayout_right) LinearLayout swipeRight;
            @Bind(R.id.item_message_list_swipeLayout_pending) RelativeLayout itemMessageListSwipeLayoutPending;
            @Bind(R.id.item_message_list_swipeLayout_resolved) RelativeLayout itemMessageListSwipeLayoutResolved;
            @Bind(R.id.item_message_list_attach_file) ImageView attachFileIcon;
            @Bind(R.id.item_message_list_attach_label) CustomTextView attachLabel;
            @Bind(R.id.item_message_ring) ImageView ring;

            public MessageHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Returns the live selection list, not a copy; later toggles change it until leaveEditMode
     * replaces it.
     */
    public ArrayList<ConversationResponseData> getListToRemove() {
        return _conversationToDelete;
    }
}
