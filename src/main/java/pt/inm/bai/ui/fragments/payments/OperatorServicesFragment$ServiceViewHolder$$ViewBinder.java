/*
 * Binds the five views of one operator list row into a ServiceViewHolder and clears them again.
 * Every lookup uses findRequiredView, so a row layout missing any of these ids fails at bind time
 * and reports the quoted field name. Four views are cast to their field types, while parentBtn is
 * stored as a plain View.
 */
package pt.inm.bai.ui.fragments.payments;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class OperatorServicesFragment$ServiceViewHolder$$ViewBinder<T extends pt.inm.bai.ui.fragments.payments.OperatorServicesFragment.ServiceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.operator_list_item_logo, "field 'logoImage'");
    target.logoImage = finder.castView(view, R.id.operator_list_item_logo, "field 'logoImage'");
    view = finder.findRequiredView(source, R.id.operator_list_item_name, "field 'operatorServiceName'");
    target.operatorServiceName = finder.castView(view, R.id.operator_list_item_name, "field 'operatorServiceName'");
    view = finder.findRequiredView(source, R.id.operator_list_item_arrow, "field 'arrowImg'");
    target.arrowImg = finder.castView(view, R.id.operator_list_item_arrow, "field 'arrowImg'");
    view = finder.findRequiredView(source, R.id.operator_list_item_children_list, "field 'childrenRecycler'");
    target.childrenRecycler = finder.castView(view, R.id.operator_list_item_children_list, "field 'childrenRecycler'");
    view = finder.findRequiredView(source, R.id.operator_list_item_parent_btn, "field 'parentBtn'");
    target.parentBtn = view;
  }

  /**
   * Nulls every field that bind set, so the holder keeps no reference to the row's views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.logoImage = null;
    target.operatorServiceName = null;
    target.arrowImg = null;
    target.childrenRecycler = null;
    target.parentBtn = null;
  }
}
