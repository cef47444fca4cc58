/*
 * Saves and restores the fragment's pending challenge and its empty-account-list flag in a Bundle.
 * Each field is stored under its own name through a helper keyed by this class's name, and both
 * directions chain to the superclass injector.
 */
package pt.inm.bai.ui.fragments.base;

import android.os.Bundle;

import icepick.Injector;

import pt.inm.banka.webrequests.entities.responses.challenge.ChallengeResponseData;

// Generated code from Icepick. Do not modify!
public class ServiceBaseFragment$$Icepick<T extends ServiceBaseFragment> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$Icepick.");

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means nothing was saved, so the fields keep their current values.
    if (state == null) return;
    target._challenge = (ChallengeResponseData) H.getParcelable(state, "_challenge");
    target._accountListIsEmpty = H.getBoolean(state, "_accountListIsEmpty");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "_challenge", target._challenge);
    H.putBoolean(state, "_accountListIsEmpty", target._accountListIsEmpty);
  }
}
