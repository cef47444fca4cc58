/*
 * Saves and restores the dashboard's two Icepick @State fields through a Bundle, chaining to the
 * ServiceBaseFragment saver so parent state travels in the same Bundle. The error text goes in as
 * a Serializable and the home response as a Parcelable.
 */
package pt.inm.bai.ui.fragments.dashboard;

import android.os.Bundle;

import icepick.Injector;

import pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$Icepick;
import pt.inm.banka.webrequests.entities.responses.home.HomeResponseData;

public class DashBoardFragment$$Icepick<T extends DashBoardFragment> extends ServiceBaseFragment$$Icepick<T> {
  private static final Injector.Helper H = new Injector.Helper("pt.inm.bai.ui.fragments.dashboard.DashBoardFragment$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    // A null Bundle leaves every field untouched, the parent's included.
    if (state == null) {
      return;
    }
    target._msgErrorTotal = (StringBuilder) H.getSerializable(state, "_msgErrorTotal");
    target._homeResponseData = (HomeResponseData) H.getParcelable(state, "_homeResponseData");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putSerializable(state, "_msgErrorTotal", target._msgErrorTotal);
    H.putParcelable(state, "_homeResponseData", target._homeResponseData);
  }
}
