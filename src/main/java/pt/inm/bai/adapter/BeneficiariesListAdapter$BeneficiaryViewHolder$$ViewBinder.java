/*
 * Binds and clears the five view fields of a BeneficiaryViewHolder for ButterKnife. bind looks up
 * each view by resource id in the given source and casts it into the holder's matching field.
 * unbind nulls the same fields so the holder no longer keeps those views. The two methods cover
 * the same fields, in step with the @Bind annotations on the holder.
 */
package pt.inm.bai.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;

import pt.inm.bai.R;
import pt.inm.bai.views.CustomTextView;

public class BeneficiariesListAdapter$BeneficiaryViewHolder$$ViewBinder<T extends BeneficiariesListAdapter.BeneficiaryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // source, so a layout that lacks any of these ids stops binding here.
    view = finder.findRequiredView(source, R.id.beneficiary_item_list_layout_name, "field 'layoutName'");
    target.layoutName = finder.castView(view, R.id.beneficiary_item_list_layout_name, "field 'layoutName'");
    view = finder.findRequiredView(source, R.id.beneficiary_item_list_name, "field 'beneficiaryName'");
    target.beneficiaryName = finder.castView(view, R.id.beneficiary_item_list_name, "field 'beneficiaryName'");
    view = finder.findRequiredView(source, R.id.beneficiary_item_editable_swipe, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.beneficiary_item_editable_swipe, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.beneficiary_item_view_delete, "field 'viewDelete'");
    target.viewDelete = finder.castView(view, R.id.beneficiary_item_view_delete, "field 'viewDelete'");
    view = finder.findRequiredView(source, R.id.beneficiary_item_list_account, "field 'account'");
    target.account = finder.castView(view, R.id.beneficiary_item_list_account, "field 'account'");
  }

  @Override public void unbind(T target) {
    target.layoutName = null;
    target.beneficiaryName = null;
    target.swipeLayout = null;
    target.viewDelete = null;
    target.account = null;
  }
}
