/*
 * Assigns the operation details view from the layout to the fragment's _genericDetailsView after
 * the parent binder's fields, and clears it on unbind so the fragment keeps no reference to a
 * destroyed view. A missing id or a view of another type fails binding with an error naming the
 * field.
 */
package pt.inm.bai.ui.fragments.operations;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder;
import pt.inm.bai.views.GenericDetailsView;

public class OperationDetailsFragment$$ViewBinder<T extends OperationDetailsFragment> extends ServiceBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.operation_details_generic_details_view, "field '_genericDetailsView'");
    target._genericDetailsView = (GenericDetailsView) finder.castView(view, R.id.operation_details_generic_details_view, "field '_genericDetailsView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target._genericDetailsView = null;
  }
}
