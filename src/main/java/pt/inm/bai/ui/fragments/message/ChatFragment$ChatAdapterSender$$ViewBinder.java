/*
 * Binds the message text and time labels of a sent-message row to ChatAdapterSender's fields, and
 * clears them on unbind. ChatAdapterSender's constructor triggers this through ButterKnife.bind,
 * once per inflated row.
 */
package pt.inm.bai.ui.fragments.message;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class ChatFragment$ChatAdapterSender$$ViewBinder<T extends ChatFragment.ChatAdapterSender>
    implements ButterKnife.ViewBinder<T>
{

    public ChatFragment$ChatAdapterSender$$ViewBinder()
    {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        // findRequiredView throws if the row layout lacks the id, and castView throws if the view
        // is not a TextView; each error names the field.
        View view = (View)finder.findRequiredView(source, R.id.sent_message_layout_text_message, "field 'sentMessageTextMessage'");
        target.sentMessageTextMessage = (TextView)finder.castView(view, R.id.sent_message_layout_text_message, "field 'sentMessageTextMessage'");
        View view1 = (View)finder.findRequiredView(source, R.id.sent_message_layout_text_message_date, "field 'sentMessageTextMessageDate'");
        target.sentMessageTextMessageDate = (TextView)finder.castView(view1, R.id.sent_message_layout_text_message_date, "field 'sentMessageTextMessageDate'");
    }

    @Override
    public void unbind(T target)
    {
        target.sentMessageTextMessage = null;
        target.sentMessageTextMessageDate = null;
    }
}
