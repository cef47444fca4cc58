/*
 * Binds the date label of a day-header row to ChatAdapterDate.dateTextView and clears it on
 * unbind.
 */
package pt.inm.bai.ui.fragments.message;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class ChatFragment$ChatAdapterDate$$ViewBinder<T extends ChatFragment.ChatAdapterDate>
    implements ButterKnife.ViewBinder<T>
{

    public ChatFragment$ChatAdapterDate$$ViewBinder()
    {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        // The id is shared with the received-message time label, so the day-header layout must
        // define it too.
        View view = (View)finder.findRequiredView(source, R.id.received_message_layout_text_date, "field 'dateTextView'");
        target.dateTextView = (TextView)finder.castView(view, R.id.received_message_layout_text_date, "field 'dateTextView'");
    }

    @Override
    public void unbind(T target)
    {
        target.dateTextView = null;
    }
}
