/*
 * Saves the screen's _dialogSavedData field into an activity state Bundle under a class-prefixed
 * key and reads it back, chaining to the parent injector so inherited state is handled as well.
 */
package pt.inm.bai.ui.screens.base;

import android.os.Bundle;

import icepick.Injector;

import pt.inm.bai.entities.DialogSavedData;

public class Screen$$Icepick<T extends pt.inm.bai.ui.screens.base.Screen> extends icepick.Injector.Object<T> {
  private static final icepick.Injector.Helper H = new icepick.Injector.Helper("pt.inm.bai.ui.screens.base.Screen$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    // A null Bundle means a fresh start, so the target keeps its current field values.
    if (state == null) {
      return;
    }
    target._dialogSavedData = (DialogSavedData) H.getParcelable(state, "_dialogSavedData");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "_dialogSavedData", target._dialogSavedData);
  }

}
