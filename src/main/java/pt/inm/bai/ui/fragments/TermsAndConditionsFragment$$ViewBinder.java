/*
 * Looks up the terms ListView by id in the given source, casts it and stores it in the fragment's
 * _termsListView; unbind clears the field again.
 */
package pt.inm.bai.ui.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class TermsAndConditionsFragment$$ViewBinder<T extends TermsAndConditionsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not present in the source.
    view = finder.findRequiredView(source, R.id.terms_and_conditions_list_view, "field '_termsListView'");
    target._termsListView = finder.castView(view, R.id.terms_and_conditions_list_view, "field '_termsListView'");
  }

  /**
   * Nulling the field keeps the fragment from holding on to the view.
   */
  @Override public void unbind(T target) {
    target._termsListView = null;
  }
}
