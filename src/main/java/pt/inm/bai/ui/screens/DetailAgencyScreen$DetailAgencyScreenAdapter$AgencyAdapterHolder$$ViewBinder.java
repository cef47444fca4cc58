/*
 * Fills an agency row holder's icon, title and schedule-days fields from its item view, and nulls
 * them on unbind. The icon and title are required, so bind fails if either is missing, while the
 * schedule-days view is looked up as optional.
 */
package pt.inm.bai.ui.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class DetailAgencyScreen$DetailAgencyScreenAdapter$AgencyAdapterHolder$$ViewBinder<T extends DetailAgencyScreen.DetailAgencyScreenAdapter.AgencyAdapterHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.item_other_service_fragment_icon, "field 'itemOtherServiceFragmentIcon'");
    target.itemOtherServiceFragmentIcon = finder.castView(view, R.id.item_other_service_fragment_icon, "field 'itemOtherServiceFragmentIcon'");
    view = finder.findRequiredView(source, R.id.item_other_service_fragment_title, "field 'itemOtherServiceFragmentTitle'");
    target.itemOtherServiceFragmentTitle = finder.castView(view, R.id.item_other_service_fragment_title, "field 'itemOtherServiceFragmentTitle'");
    // With an optional lookup, a layout without schedule_days leaves scheduleDays null instead of
    // failing, which is why the adapter checks it before use.
    view = finder.findOptionalView(source, R.id.schedule_days, null);
    target.scheduleDays = finder.castView(view, R.id.schedule_days, "field 'scheduleDays'");
  }

  @Override public void unbind(T target) {
    target.itemOtherServiceFragmentIcon = null;
    target.itemOtherServiceFragmentTitle = null;
    target.scheduleDays = null;
  }
}
