package pt.inm.bai.controller;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;

/**
 * Binds the map filter's three type selectors, its distance seek bar and its distance label to the
 * controller's fields, after the parent binder has bound the base filter's views. Each view is
 * looked up by id in the source and cast to the field's type, failing with the quoted field name
 * when the view is missing. unbind clears the parent's fields first, then these five, so the
 * controller holds no views afterwards.
 */
public class MapFilterController$$ViewBinder<T extends MapFilterController> extends BaseFilterController$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Running the parent binding first means base-filter fields are set before these ones.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.filter_map_multicaixa, "field '_multicaixaSelector'");
    target._multicaixaSelector = finder.castView(view, R.id.filter_map_multicaixa, "field '_multicaixaSelector'");
    view = finder.findRequiredView(source, R.id.filter_map_radio_button_parent_agencia, "field '_agenciaSelector'");
    target._agenciaSelector = finder.castView(view, R.id.filter_map_radio_button_parent_agencia, "field '_agenciaSelector'");
    view = finder.findRequiredView(source, R.id.filter_map_todos, "field '_todosSelector'");
    target._todosSelector = finder.castView(view, R.id.filter_map_todos, "field '_todosSelector'");
    view = finder.findRequiredView(source, R.id.filter_map_maximum_distance_label_seek_bar, "field '_seekBar'");
    target._seekBar = finder.castView(view, R.id.filter_map_maximum_distance_label_seek_bar, "field '_seekBar'");
    view = finder.findRequiredView(source, R.id.filter_map_distance_max_filter, "field '_distanceText'");
    target._distanceText = finder.castView(view, R.id.filter_map_distance_max_filter, "field '_distanceText'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target._multicaixaSelector = null;
    target._agenciaSelector = null;
    target._todosSelector = null;
    target._seekBar = null;
    target._distanceText = null;
  }
}
