/*
 * Binds the _toolbar field of an AccountListController to the view with the dashboard toolbar id,
 * failing on bind when that view is absent, and sets the field back to null on unbind.
 */
package pt.inm.bai.controller;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class AccountListController$$ViewBinder<T extends pt.inm.bai.controller.AccountListController> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dash_board_fragment_toolbar, "field '_toolbar'");
    target._toolbar = finder.castView(view, R.id.dash_board_fragment_toolbar, "field '_toolbar'");
  }

  @Override
  public void unbind(T target) {
    target._toolbar = null;
  }
}
