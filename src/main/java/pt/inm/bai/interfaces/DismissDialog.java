/*
 * Declares one dismiss operation for objects that can close a dialog.
 */
package pt.inm.bai.interfaces;

public interface DismissDialog {
    void dismiss();
}
