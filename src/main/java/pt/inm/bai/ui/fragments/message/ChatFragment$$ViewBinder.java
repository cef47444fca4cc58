/*
 * Connects ChatFragment's annotated view fields to the views of its inflated layout, and clears
 * them again. bind first lets the parent binder fill the inherited fields. It then looks up each
 * view by resource id and casts it to the field's type; unbind reverses this. A missing view, or
 * one of the wrong type, makes ButterKnife throw, and the error message carries the quoted field
 * description.
 */
package pt.inm.bai.ui.fragments.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder;

public class ChatFragment$$ViewBinder<T extends ChatFragment> extends ServiceBaseFragment$$ViewBinder<T>
{

    public ChatFragment$$ViewBinder()
    {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        // The parent binder runs first, so the base fragment's fields are set before this
        // fragment's own.
        super.bind(finder, target, source);
        View view = (View)finder.findRequiredView(source, R.id.conversation_fragment_list, "field '_recyclerView'");
        target._recyclerView = (RecyclerView)finder.castView(view, R.id.conversation_fragment_list, "field '_recyclerView'");
        View view1 = (View)finder.findRequiredView(source, R.id.conversation_fragment_send, "field '_conversationSend'");
        target._conversationSend = (TextView)finder.castView(view1, R.id.conversation_fragment_send, "field '_conversationSend'");
        View view2 = (View)finder.findRequiredView(source, R.id.conversation_fragment_msg_to_send, "field '_conversationMsgToSend'");
        target._conversationMsgToSend = (EditText)finder.castView(view2, R.id.conversation_fragment_msg_to_send, "field '_conversationMsgToSend'");
        // The empty-state container and the check-filter control are plain View fields, so no cast
        // is needed.
        View view3 = (View)finder.findRequiredView(source, R.id.conversation_fragment_empty_state, "field '_emptyStateView'");
        target._emptyStateView = view3;
        View view4 = (View)finder.findRequiredView(source, R.id.empty_state_msg, "field '_emptyStateMsg'");
        target._emptyStateMsg = (TextView)finder.castView(view4, R.id.empty_state_msg, "field '_emptyStateMsg'");
        View view5 = (View)finder.findRequiredView(source, R.id.empty_state_check_filter, "field '_emptyStateCheckFilter'");
        target._emptyStateCheckFilter = view5;
    }

    @Override
    public void unbind(T target)
    {
        // Nulling every field after the parent unbind drops the references to views that are no
        // longer shown.
        super.unbind(target);
        target._recyclerView = null;
        target._conversationSend = null;
        target._conversationMsgToSend = null;
        target._emptyStateView = null;
        target._emptyStateMsg = null;
        target._emptyStateCheckFilter = null;
    }
}
