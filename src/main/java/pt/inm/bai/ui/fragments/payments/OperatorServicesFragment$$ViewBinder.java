/*
 * Binds the operator services screen's list. bind lets the parent binder fill its fields first,
 * then looks up the required list view by id and casts it into servicesRecycler; unbind clears the
 * parent's fields first and then servicesRecycler.
 */
package pt.inm.bai.ui.fragments.payments;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder;

public class OperatorServicesFragment$$ViewBinder<T extends pt.inm.bai.ui.fragments.payments.OperatorServicesFragment> extends ServiceBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.other_service_fragment_list, "field 'servicesRecycler'");
    target.servicesRecycler = finder.castView(view, R.id.other_service_fragment_list, "field 'servicesRecycler'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.servicesRecycler = null;
  }
}
