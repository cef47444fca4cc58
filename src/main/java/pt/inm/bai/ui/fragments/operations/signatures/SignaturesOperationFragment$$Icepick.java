/*
 * Saves and restores three fields of the signatures fragment in a Bundle through Icepick. H
 * prefixes each field name with a class-specific string to form the Bundle key.
 */
package pt.inm.bai.ui.fragments.operations.signatures;

import android.os.Bundle;

import icepick.Injector;

import pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$Icepick;
import pt.inm.banka.webrequests.entities.requests.signatures.DeleteOperationsRequestData;

public class SignaturesOperationFragment$$Icepick<T extends SignaturesOperationFragment> extends ServiceBaseFragment$$Icepick<T> {
private static final Injector.Helper H = new Injector.Helper("pt.inm.bai.ui.fragments.operations.signatures.SignaturesOperationFragment$$Icepick.");
/**
 * Does nothing when there is no saved state. Otherwise this class's fields are read before the
 * superclass restores its own.
 */
@Override public void restore(T target, Bundle state) {
if (state == null) return;
target._defaultAccountWeight = H.getBoxedInt(state, "_defaultAccountWeight");
target._showSpecialSnackBarMsg = H.getBoolean(state, "_showSpecialSnackBarMsg");
target._signaturesRequestData = (DeleteOperationsRequestData) H.getParcelable(state, "_signaturesRequestData");
super.restore(target, state);
}
/**
 * The superclass writes first, then this class's fields. The keys must match the ones restore
 * reads.
 */
@Override public void save(T target, Bundle state) {
super.save(target, state);
H.putBoxedInt(state, "_defaultAccountWeight", target._defaultAccountWeight);
H.putBoolean(state, "_showSpecialSnackBarMsg", target._showSpecialSnackBarMsg);
H.putParcelable(state, "_signaturesRequestData", target._signaturesRequestData);
}
}
