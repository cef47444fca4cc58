/*
 * Binds the single text view of a section-header row holder by id, failing with the field name if
 * it is missing, and clears it on unbind.
 */
package pt.inm.bai.ui.screens;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class DetailAgencyScreen$DetailAgencyScreenAdapter$ItemDetailAgencyHeader$$ViewBinder<T extends DetailAgencyScreen.DetailAgencyScreenAdapter.ItemDetailAgencyHeader> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.item_detail_agency_header_text, "field 'itemDetailAgencyHeaderText'");
    target.itemDetailAgencyHeaderText = finder.castView(view, R.id.item_detail_agency_header_text, "field 'itemDetailAgencyHeaderText'");
  }

  @Override public void unbind(T target) {
    target.itemDetailAgencyHeaderText = null;
  }
}
