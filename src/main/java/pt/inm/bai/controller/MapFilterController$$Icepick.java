package pt.inm.bai.controller;

import android.os.Bundle;

import icepick.Injector;

/**
 * Saves and restores the map filter controller's agency list through a Bundle, under a key
 * prefixed with this class's name. Restore does nothing for a null bundle. Each method also runs
 * the parent step: save before writing the list, restore after reading it.
 */
public class MapFilterController$$Icepick<T extends MapFilterController> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("pt.inm.bai.controller.MapFilterController$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target._agencyResponseData = H.getParcelableArrayList(state, "_agencyResponseData");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelableArrayList(state, "_agencyResponseData", target._agencyResponseData);
  }
}
