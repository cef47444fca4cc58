/*
 * Host callbacks for a dialog: wiring its custom view and handling positive, negative or alert
 * clicks, keyed by dialog id.
 */
package pt.inm.bai.interfaces;

import android.os.Bundle;
import android.view.View;

public interface BaiDialogListener {

    void onFindViewsAndAddListeners(String dialogId, View parent, Bundle extras);

    void onPositiveButtonClick(String dialogId, Bundle extras);

    void onNegativeButtonClick(String dialogId, Bundle extras);

    void onAlertButtonClick(String dialogId, Bundle extras);
}
