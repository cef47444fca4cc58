/*
 * Fills a terms row holder's subtitle and body text fields with the CustomTextViews found by id in
 * the row view. unbind nulls both fields again.
 */
package pt.inm.bai.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.views.CustomTextView;

public class TermsAndConditionsFragment$TermsAndConditionsViewHolder$$ViewBinder<T extends TermsAndConditionsFragment.TermsAndConditionsViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a row layout without subtitle or text fails here instead of leaving
   * a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.subtitle = finder.<CustomTextView>castView(view, R.id.subtitle, "field 'subtitle'");
    view = finder.findRequiredView(source, R.id.text, "field 'termsText'");
    target.termsText = finder.<CustomTextView>castView(view, R.id.text, "field 'termsText'");
  }

  /**
   * Clears both references so a released holder keeps no views.
   */
  @Override public void unbind(T target) {
    target.subtitle = null;
    target.termsText = null;
  }
}
