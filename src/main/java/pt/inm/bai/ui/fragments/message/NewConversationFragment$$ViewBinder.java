/*
 * Wires the views of the new-conversation screen into the fragment's fields and clears them again.
 * bind lets the parent binder fill the inherited fields first, then looks up each view by id,
 * casts it to the field's declared type and assigns it. unbind undoes this after the parent's
 * unbind. The quoted field names only describe a view that is missing or of the wrong type.
 */
package pt.inm.bai.ui.fragments.message;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder;

public class NewConversationFragment$$ViewBinder<T extends NewConversationFragment> extends ServiceBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error instead of returning null when the id is absent, so any
    // layout that drops one of these ids breaks binding at once.
    view = (View) finder.findRequiredView(source, R.id.new_conversation_fragment_subject_matter, "field '_newConversationSubjectMatter'");
    target._newConversationSubjectMatter = (EditText) finder.castView(view, R.id.new_conversation_fragment_subject_matter, "field '_newConversationSubjectMatter'");
    view = (View) finder.findRequiredView(source, R.id.new_conversation_complaint, "field '_newConversationComplaint'");
    target._newConversationComplaint = (TextView) finder.castView(view, R.id.new_conversation_complaint, "field '_newConversationComplaint'");
    view = (View) finder.findRequiredView(source, R.id.new_conversation_fragment_request, "field '_newConversationRequest'");
    target._newConversationRequest = (TextView) finder.castView(view, R.id.new_conversation_fragment_request, "field '_newConversationRequest'");
    view = (View) finder.findRequiredView(source, R.id.new_conversation_other, "field '_newConversationOther'");
    target._newConversationOther = (TextView) finder.castView(view, R.id.new_conversation_other, "field '_newConversationOther'");
    view = (View) finder.findRequiredView(source, R.id.base_button_geral_text, "field '_baseButtonGeralText'");
    target._baseButtonGeralText = (TextView) finder.castView(view, R.id.base_button_geral_text, "field '_baseButtonGeralText'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the references keeps the fragment from holding views after its view hierarchy is
    // gone.
    target._newConversationSubjectMatter = null;
    target._newConversationComplaint = null;
    target._newConversationRequest = null;
    target._newConversationOther = null;
    target._baseButtonGeralText = null;
  }
}
