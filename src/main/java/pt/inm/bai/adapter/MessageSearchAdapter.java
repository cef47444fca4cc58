/*
 * Supplies the search suggestions for conversation subjects. The filter matches the typed text
 * against each subject, ignoring case, and publishResults copies the matches into
 * _messageFilteredList. getCount and getItem read only that list, so no rows appear until a filter
 * has run. Tapping a subject broadcasts the chosen conversation and then closes the screen with a
 * back press.
 */
package pt.inm.bai.adapter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import pt.inm.bai.R;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.bai.views.CustomTextView;
import pt.inm.banka.webrequests.entities.responses.conversation.ConversationResponseData;

public class MessageSearchAdapter extends ArrayAdapter<ConversationResponseData> {

    private final List<ConversationResponseData> _conversations;
    private AuthenticatedMainScreen _screen;
    private List<ConversationResponseData> _messageFilteredList = new ArrayList<>();


    public MessageSearchAdapter(AuthenticatedMainScreen screen, final List<ConversationResponseData> conversationResponseDatas) {
        // Resource 0 is passed because getView inflates its own layout, and the base class's own
        // list is never filled.
        super(screen, 0);
        this._conversations = conversationResponseDatas;
        this._screen = screen;
    }

    @Override
    public View getView(final int position, View messageView, ViewGroup parent) {
        if (messageView == null) {
            // Inflates only when no recycled view is offered; a recycled view just gets new text
            // and a new listener.
            messageView = _screen.getLayoutInflater().inflate(R.layout.item_search_message, null, false);
        }
        CustomTextView subjectTextView = (CustomTextView) messageView.findViewById(R.id.ite_search_message_subject);
        subjectTextView.setText(getItem(position).getSubject());

        subjectTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is read at click time from the current filtered list.
                sendLocalBroadcast(getItem(position));
            }
        });
        return messageView;
    }

    /**
     * Sends the conversation as an extra, then presses back so the search screen closes after a
     * pick.
     */
    private void sendLocalBroadcast(ConversationResponseData conversationResponseData) {
        Intent intent = new Intent(":CONVERSATION_SEARCH_SELECTED_SELECTED:");
        intent.putExtra(":BANK_BRANCH_SELECTED:", conversationResponseData);
        LocalBroadcastManager.getInstance(_screen).sendBroadcast(intent);
        _screen.onBackPressed();
    }

    @Override
    public int getCount() {
        return _messageFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        return messageFilter;
    }

    Filter messageFilter = new Filter() {

        // One list reused by every filtering run, so each run clears it first.
        List<ConversationResponseData> filteredList = new ArrayList<ConversationResponseData>();

        @Override
        public String convertResultToString(Object resultValue) {
            return ((ConversationResponseData) resultValue).getSubject();
        }

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            filteredList.clear();
            Filter.FilterResults results = new Filter.FilterResults();

            // Null or empty input matches every conversation. Otherwise the input is lowercased
            // and trimmed: for example, "Card " becomes "card" and matches the subject "New card
            // request".
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(_conversations);
            } else {
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (ConversationResponseData conversation : _conversations) {
                    if (conversation.getSubject().toLowerCase().contains(filterPattern)) {
                        filteredList.add(conversation);
                    }
                }
            }

            // results.values is the reused list itself, which publishResults copies before the
            // next run clears it.
            results.values = filteredList;
            results.count = filteredList.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            _messageFilteredList.clear();
            // Copies rather than keeps the reference, so the next performFiltering clearing
            // filteredList does not empty the shown rows.
            _messageFilteredList.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    @Override
    public ConversationResponseData getItem(int position) {
        return _messageFilteredList.get(position);
    }
}
