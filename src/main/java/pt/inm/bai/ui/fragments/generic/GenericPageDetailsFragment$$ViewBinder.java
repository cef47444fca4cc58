/*
 * Binds the single GenericDetailsView of the page details layout into the fragment after the
 * parent binder has set its own fields, and clears it on unbind. The lookup is required, so a
 * layout without generic_page_details_view fails binding instead of leaving the field null.
 */
package pt.inm.bai.ui.fragments.generic;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder;
import pt.inm.bai.views.GenericDetailsView;

public class GenericPageDetailsFragment$$ViewBinder<T extends pt.inm.bai.ui.fragments.generic.GenericPageDetailsFragment> extends ServiceBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.generic_page_details_view, "field '_genericDetailsView'");
    target._genericDetailsView = (GenericDetailsView) finder.castView(view, R.id.generic_page_details_view, "field '_genericDetailsView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target._genericDetailsView = null;
  }
}
