/*
 * Binds the single letter text view of a SectionViewHolder from its layout by resource id, and
 * unbind sets that field back to null.
 */
package pt.inm.bai.adapter;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.views.CustomTextView;

public class BeneficiariesListAdapter$SectionViewHolder$$ViewBinder<T extends BeneficiariesListAdapter.SectionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails naming field 'letter' if the id is absent.
    view = finder.findRequiredView(source, R.id.beneficiaries_section_list_letter, "field 'letter'");
    target.letter = finder.castView(view, R.id.beneficiaries_section_list_letter, "field 'letter'");
  }

  @Override public void unbind(T target) {
    target.letter = null;
  }
}
