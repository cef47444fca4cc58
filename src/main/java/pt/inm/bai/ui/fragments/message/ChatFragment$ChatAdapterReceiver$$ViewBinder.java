/*
 * Binds the message text and time labels of a received-message row to ChatAdapterReceiver's two
 * fields, and nulls them on unbind. Each lookup throws through ButterKnife if the row lacks the id
 * or the view is not a TextView.
 */
package pt.inm.bai.ui.fragments.message;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class ChatFragment$ChatAdapterReceiver$$ViewBinder<T extends ChatFragment.ChatAdapterReceiver>
    implements ButterKnife.ViewBinder<T>
{

    public ChatFragment$ChatAdapterReceiver$$ViewBinder()
    {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        View view = (View)finder.findRequiredView(source, R.id.received_message_layout_text_message, "field 'receivedMessageTextMessage'");
        target.receivedMessageTextMessage = (TextView)finder.castView(view, R.id.received_message_layout_text_message, "field 'receivedMessageTextMessage'");
        // ChatAdapterDate binds this same id, so both the received-message layout and the
        // day-header layout carry it.
        View view1 = (View)finder.findRequiredView(source, R.id.received_message_layout_text_date, "field 'receivedMessageTextDate'");
        target.receivedMessageTextDate = (TextView)finder.castView(view1, R.id.received_message_layout_text_date, "field 'receivedMessageTextDate'");
    }

    @Override
    public void unbind(T target)
    {
        target.receivedMessageTextMessage = null;
        target.receivedMessageTextDate = null;
    }
}
