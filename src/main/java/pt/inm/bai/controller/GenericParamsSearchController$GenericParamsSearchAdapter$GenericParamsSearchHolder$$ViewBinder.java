package pt.inm.bai.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;

/**
 * Binds the two views of a search-chip holder. bind finds each required view by id in the source
 * and casts it into the holder's field, failing with the quoted field name if the view is absent.
 * unbind sets both fields back to null, so the holder keeps no reference to the views.
 */
public class GenericParamsSearchController$GenericParamsSearchAdapter$GenericParamsSearchHolder$$ViewBinder<T extends GenericParamsSearchController.GenericParamsSearchAdapter.GenericParamsSearchHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_result_filter_text, "field 'button_result_filter_text'");
    target.button_result_filter_text = finder.castView(view, R.id.button_result_filter_text, "field 'button_result_filter_text'");
    view = finder.findRequiredView(source, R.id.button_result_filter_close_btn, "field 'button_result_filter_close_btn'");
    target.button_result_filter_close_btn = finder.castView(view, R.id.button_result_filter_close_btn, "field 'button_result_filter_close_btn'");
  }

  @Override public void unbind(T target) {
    target.button_result_filter_text = null;
    target.button_result_filter_close_btn = null;
  }
}
