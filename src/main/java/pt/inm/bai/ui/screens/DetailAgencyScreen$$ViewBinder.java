/*
 * Wires the four views of the agency detail layout into a DetailAgencyScreen and clears them again
 * on unbind. Each view is looked up by id, failing with the quoted field name if the layout lacks
 * it, and then cast to the field's declared type. Unbind nulls the same fields after the
 * superclass unbinds its own.
 */
package pt.inm.bai.ui.screens;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.screens.base.Screen$$ViewBinder;

public class DetailAgencyScreen$$ViewBinder<T extends DetailAgencyScreen> extends Screen$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base Screen binder runs first, so fields declared in Screen are bound by it and not
    // here.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.detail_agency_layout_img_back, "field '_back'");
    target._back = finder.castView(view, R.id.detail_agency_layout_img_back, "field '_back'");
    view = finder.findRequiredView(source, R.id.detail_agency_layout_header_1, "field '_detailAgencyLayoutHeader1'");
    target._detailAgencyLayoutHeader1 = finder.castView(view, R.id.detail_agency_layout_header_1, "field '_detailAgencyLayoutHeader1'");
    view = finder.findRequiredView(source, R.id.detail_agency_layout_header_2, "field '_detailAgencyLayoutHeader2'");
    target._detailAgencyLayoutHeader2 = finder.castView(view, R.id.detail_agency_layout_header_2, "field '_detailAgencyLayoutHeader2'");
    view = finder.findRequiredView(source, R.id.detail_agency_layout_list, "field '_recyclerView'");
    target._recyclerView = finder.castView(view, R.id.detail_agency_layout_list, "field '_recyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target._back = null;
    target._detailAgencyLayoutHeader1 = null;
    target._detailAgencyLayoutHeader2 = null;
    target._recyclerView = null;
  }
}
