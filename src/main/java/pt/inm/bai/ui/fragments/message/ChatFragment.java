/*
 * Shows one conversation's messages as a list grouped by day, and sends new messages typed by the
 * user. When the activity is created, the fragment fetches the message list. filterList turns the
 * response into a flat list of day headers and message items, and ChatAdapter renders that list,
 * choosing a row layout for each item through the view-type map built in onCreate. A send posts
 * the typed text; on success it reloads the whole list and marks the conversation as changed, so
 * pressing back broadcasts an update. An empty response, or one whose texts are all empty, shows
 * the empty-state view instead of the list.
 */
package pt.inm.bai.ui.fragments.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Date;

import pt.inm.bai.R;
import pt.inm.bai.helpers.DataHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.interfaces.TypeHolderCreator;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.conversation.MessageCreateRequestData;
import pt.inm.banka.webrequests.entities.responses.conversation.MessageResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.utils.DLog;

public class ChatFragment extends ServiceBaseFragment {

    /**
     * Argument key for the conversation id; newInstance writes it and onCreate reads it.
     */
    private static final String CONVERSATION_ID_BUNDLE = ":_conversationId:";

    /**
     * Request ids for the two BaiWebRequest objects built in onCreate, one for each request.
     */
    private static final int CHAT_CONVERSATION_GET_LIST_WEB_REQUEST = 1;
    private static final int CHAT_CONVERSATION_CREATE_WEB_REQUEST = 2;
    /**
     * View type of the day-header rows. It shares the view-type space with message directions 1
     * and 2, so it must differ from both.
     */
    private static final int TYPE_ITEM_DATE = 3;

    @Bind(R.id.conversation_fragment_list)
    RecyclerView _recyclerView;

    @Bind(R.id.conversation_fragment_send)
    TextView _conversationSend;

    @Bind(R.id.conversation_fragment_msg_to_send)
    EditText _conversationMsgToSend;

    @Bind(R.id.conversation_fragment_empty_state)
    View _emptyStateView;

    @Bind(R.id.empty_state_msg)
    TextView _emptyStateMsg;

    @Bind(R.id.empty_state_check_filter)
    View _emptyStateCheckFilter;

    private RecyclerView.LayoutManager _layoutManager;
    private RecyclerView.Adapter _adapter;

    private int _conversationId;
    /**
     * Set once a send succeeds; onBackPressed then broadcasts a list update.
     */
    private boolean _isConversationUpdated = false;

    /**
     * Maps each adapter view type (1, 2 or TYPE_ITEM_DATE) to the factory that inflates its row.
     * It is filled once in onCreate, before any adapter exists.
     */
    private SparseArray<TypeHolderCreator> _typeChatItemHolderMap = new SparseArray<>();

    private BaiWebRequest _getMsgBaiWebRequest;
    private BaiWebRequest _createMsgBaiWebRequest;

    /**
     * Packs the toolbar title and the conversation id into the fragment arguments, so both are
     * restored with the fragment when Android recreates it.
     */
    public static ChatFragment newInstance(String title, int conversationId) {
        Bundle args = new Bundle();
        args.putString("AuthenticatedBaseFragment:ToolbarName", title);
        args.putInt(CONVERSATION_ID_BUNDLE, conversationId);

        ChatFragment frag = new ChatFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The map must be filled here, before onActivityCreated starts the request whose result
        // creates the adapter that reads the map.
        setTypeChatItemHolderMap();

        // Needs the arguments set by newInstance; without them getArguments() returns null.
        _conversationId = getArguments().getInt(CONVERSATION_ID_BUNDLE);
        // Both requests share the fragment's web-request context and differ only by request id.
        String webRequestsContext = getWebRequestsContext();
        _createMsgBaiWebRequest = new BaiWebRequest(webRequestsContext, CHAT_CONVERSATION_CREATE_WEB_REQUEST);
        _getMsgBaiWebRequest = new BaiWebRequest(webRequestsContext, CHAT_CONVERSATION_GET_LIST_WEB_REQUEST);
    }

    private void setTypeChatItemHolderMap() {

        // Direction 2: message sent by the user
        _typeChatItemHolderMap.put(2, new TypeHolderCreator() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.sent_message_chat_layout, parent, false);
                return new ChatAdapterSender(v);
            }
        });

        // Direction 1: message received
        _typeChatItemHolderMap.put(1, new TypeHolderCreator() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.received_message_chat_layout, parent, false);
                return new ChatAdapterReceiver(v);
            }
        });

        // Day-header rows use their own layout, but that layout holds the view id that
        // ChatAdapterDate binds.
        _typeChatItemHolderMap.put(TYPE_ITEM_DATE, new TypeHolderCreator() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.received_message_layout_text_date, parent, false);

                return new ChatAdapterDate(v);
            }
        });
    }

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_conversation_list_screen);
    }

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        return AuthenticatedBaseFragment.StackLevel.SECOND_LEVEL;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.conversation_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);

        // _screen serves as the Context for the layout manager and, later, for the requests and
        // the broadcast.
        _layoutManager = new LinearLayoutManager(_screen);
        _recyclerView.setLayoutManager(_layoutManager);

        _conversationSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMsg();
            }
        });

        // The check-filter control of the empty state is never shown on this screen.
        _emptyStateCheckFilter.setVisibility(View.GONE);

        // Initial load; the same method runs again after each successful send.
        updateListChat();
    }

    /**
     * Hides the list and shows the empty-state container with the chat-specific message; the
     * check-filter control stays hidden from onActivityCreated.
     */
    private void setEmptyState() {
        _recyclerView.setVisibility(View.GONE);
        _emptyStateView.setVisibility(View.VISIBLE);

        _emptyStateMsg.setText(R.string.empty_state_chat_conversation);
    }

    private void updateListChat() {
        RequestManager.RequestListener<MessageResponseData[]> requestListener = new RequestManager.RequestListener<MessageResponseData[]>() {
            @Override
            public void onRequestSuccess(MessageResponseData[] menuWebRequest) {
                // A null or zero-length response goes straight to the empty state.
                if (menuWebRequest == null || (menuWebRequest != null && menuWebRequest.length == 0)) {
                    setEmptyState();
                } else {
                    // filterList can still return nothing when every message text is empty, hence
                    // the second size check.
                    ArrayList<ChatFather> chatFathers = filterList(menuWebRequest);
                    if (chatFathers.size() > 0) {
                        _recyclerView.setVisibility(View.VISIBLE);
                        _emptyStateView.setVisibility(View.GONE);

                        // Each load builds a new adapter instead of updating the old one, so the
                        // list is rebuilt from scratch after every send.
                        _adapter = new ChatAdapter(chatFathers);
                        _recyclerView.setAdapter(_adapter);
                    } else {
                        setEmptyState();
                    }
                }
            }
        };

        // The conversation id travels as a string; the response arrives in requestListener above.
        WebRequestsContainer.getInstance().getConversationsWebRequests().getListMessage(_screen, String.valueOf(_conversationId), _getMsgBaiWebRequest, requestListener);
    }

    // Skips empty messages and inserts a date item before the first message of each day
    private ArrayList<ChatFather> filterList(MessageResponseData[] list) {
        // Worked example: take m1 (day A), m2 (empty text, day B), m3 (day A) and m4 (day B). The
        // result is [header A, m1, m3, header B, m4]. m2 is dropped and does not update prev, so
        // m3 gets no header. A header appears only when the day differs from the previous kept
        // message, so the input order decides the grouping.
        ArrayList<ChatFather> chatFathers = new ArrayList<>();
        String prev = null;
        // notFirst makes the first kept message always get a header, since prev is still null at
        // that point.
        boolean notFirst = false;

        for (MessageResponseData responseData : list) {

            if (!TextUtils.isEmpty(responseData.getText())) {
                if (notFirst) {
                    // Days are compared as dd-MM-yyyy strings, the same pattern DateChat.getString
                    // displays.
                    String current = DataHelper.formatDate(responseData.getCreationDate(), DataHelper.createSimpleDateFormat("dd-MM-yyyy"));
                    if (!current.equals(prev)) {
                        chatFathers.add(new DateChat(TYPE_ITEM_DATE, responseData.getCreationDate()));
                    }
                } else {
                    notFirst = true;
                    chatFathers.add(new DateChat(TYPE_ITEM_DATE, responseData.getCreationDate()));
                }

                prev = DataHelper.formatDate(responseData.getCreationDate(), DataHelper.createSimpleDateFormat("dd-MM-yyyy"));
                // The message's direction becomes its view type, so it must be a key in
                // _typeChatItemHolderMap.
                chatFathers.add(new MessageChat(responseData.getDirection(), responseData));
            }
        }

        return chatFathers;
    }

    private void sendMsg() {
        String msg = _conversationMsgToSend.getText().toString();
        // The trimmed copy only decides whether to send. Whitespace-only input is ignored, and the
        // untrimmed text is what gets sent.
        String msg2 = msg.trim();
        if (!TextUtils.isEmpty(msg2)) {

            MessageCreateRequestData messageCreateRequestData = new MessageCreateRequestData();
            // Every message sent from this screen carries direction 1.
            messageCreateRequestData.setDirection(1);
            messageCreateRequestData.setText(msg);

            RequestManager.RequestListener<Void> requestListener = new RequestManager.RequestListener<Void>() {
                @Override
                public void onRequestSuccess(Void voidWebRequest) {
                    // On success the list is reloaded from the server rather than appended to, the
                    // flag is set for onBackPressed, and the input is cleared. Only this success
                    // path clears the typed text.
                    updateListChat();
                    _isConversationUpdated = true;
                    _conversationMsgToSend.setText("");
                }
            };

            WebRequestsContainer.getInstance().getConversationsWebRequests().createMessageByConversationId(_screen, String.valueOf(_conversationId), messageCreateRequestData, _createMsgBaiWebRequest, requestListener);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Only a conversation with a successful send triggers the broadcast; back handling itself
        // is always passed to the parent.
        if (_isConversationUpdated) {
            sendLocalBroadcast();
        }

        return super.onBackPressed();
    }

    public void sendLocalBroadcast() {
        // A local broadcast with a fixed action and an int extra of 0, delivered only within this
        // process.
        Intent intent = new Intent(":UPDATE_LIST_CONVERSATION:");
        intent.putExtra(":CURRENT_IEW_PAGER_ITEM:", 0);
        LocalBroadcastManager.getInstance(_screen).sendBroadcast(intent);
    }

    @Override
    public boolean needDownloadAccounts() {
        return false;

    }

    /**
     * Common base of the list items; typeItem is the view type that the adapter's getItemViewType
     * returns.
     */
    abstract class ChatFather {

        private int _typeItem;

        public int getTypeItem() {
            return _typeItem;
        }

        public ChatFather(int typeItem) {
            _typeItem = typeItem;
        }
    }

    class MessageChat extends ChatFather {
        private MessageResponseData _messageResponseData;

        public MessageResponseData getMessageResponseData() {
            return _messageResponseData;
        }

        public MessageChat(int typeItem, MessageResponseData messageResponseData) {
            super(typeItem);
            _messageResponseData = messageResponseData;
        }
    }

    class DateChat extends ChatFather {
        private Date _date;

        public Date getDate() {
            return _date;
        }

        /**
         * Uses the same dd-MM-yyyy pattern that filterList groups by, so each header shows exactly
         * its grouping key.
         */
        public String getString() {
            return DataHelper.formatDate(_date, DataHelper.createSimpleDateFormat("dd-MM-yyyy"));
        }

        public DateChat(int typeItem, Date date) {
            super(typeItem);
            _date = date;
        }
    }

    /**
     * Renders the flat list from filterList. The view type drives both holder creation and the
     * casts in onBindViewHolder, so an item's type, its holder class and its item class must
     * match.
     */
    public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<ChatFather> _chatFathers;

        public ChatAdapter(ArrayList<ChatFather> chats) {
            _chatFathers = chats;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Looks up the row factory registered in setTypeChatItemHolderMap for this view type.
            TypeHolderCreator typeMovementHolderCreator = _typeChatItemHolderMap.get(viewType);
            if (typeMovementHolderCreator == null) {
                DLog.v(_tag, "onCreateViewHolder is null");
            }

            return typeMovementHolderCreator.onCreateViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The casts rely on filterList pairing types 1 and 2 with MessageChat and
            // TYPE_ITEM_DATE with DateChat. Message times show as h:mm a without the day, which
            // the header row supplies.
            switch (getItemViewType(position)) {
                case 1:
                    MessageChat messageChat = (MessageChat) _chatFathers.get(position);

                    ChatAdapterReceiver receiver = (ChatAdapterReceiver) holder;

                    receiver.receivedMessageTextMessage.setText(messageChat.getMessageResponseData().getText());
                    receiver.receivedMessageTextDate.setText(DataHelper.formatDate(messageChat.getMessageResponseData().getCreationDate(), DataHelper.createSimpleDateFormat("h:mm a")));
                    break;

                case 2:
                    MessageChat messageManagerChat = (MessageChat) _chatFathers.get(position);

                    ChatAdapterSender sender = (ChatAdapterSender) holder;

                    sender.sentMessageTextMessage.setText(messageManagerChat.getMessageResponseData().getText());
                    sender.sentMessageTextMessageDate.setText(DataHelper.formatDate(messageManagerChat.getMessageResponseData().getCreationDate(), DataHelper.createSimpleDateFormat("h:mm a")));
                    break;
                case TYPE_ITEM_DATE:
                    ChatAdapterDate chatAdapterDate = (ChatAdapterDate) holder;
                    DateChat dateChat = (DateChat) _chatFathers.get(position);
                    chatAdapterDate.dateTextView.setText(dateChat.getString());
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            return _chatFathers.get(position).getTypeItem();
        }

        @Override
        public int getItemCount() {
            return _chatFathers.size();
        }
    }

    class ChatAdapterSender extends RecyclerView.ViewHolder {

        @Bind(R.id.sent_message_layout_text_message)
        TextView sentMessageTextMessage;

        @Bind(R.id.sent_message_layout_text_message_date)
        TextView sentMessageTextMessageDate;

        public ChatAdapterSender(View itemView) {

            super(itemView);

            // Fills the @Bind fields through ChatFragment$ChatAdapterSender$$ViewBinder; the
            // holder's fields are set only after this call.
            ButterKnife.bind(this, itemView);
        }
    }

    class ChatAdapterReceiver extends RecyclerView.ViewHolder {

        @Bind(R.id.received_message_layout_text_message)
        TextView receivedMessageTextMessage;

        @Bind(R.id.received_message_layout_text_date)
        TextView receivedMessageTextDate;

        public ChatAdapterReceiver(View itemView) {

            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    class ChatAdapterDate extends RecyclerView.ViewHolder {
        /**
         * Same id as the received-message time label; the day-header layout must contain it.
         */
        @Bind(R.id.received_message_layout_text_date)
        TextView dateTextView;

        public ChatAdapterDate(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
