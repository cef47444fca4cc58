/*
 * Builds and shows the confirmation dialog that offers to save an operation as a favourite. Null
 * amount, destination and operation name are shown as empty text, and transfers get the transfer
 * label in front of the name. The body text is chosen by whether the favourite has an account. The
 * operation id travels in a Bundle under OPERATION_ID_BUNDLE, and the dialog id is built from tag
 * and idDialog through FormatterHelper.
 */
package pt.inm.bai.helpers;

import android.os.Bundle;

import pt.inm.bai.R;
import pt.inm.bai.entities.favourites.Favorite;
import pt.inm.bai.ui.fragments.base.BaseFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

public class FavouritesHelper
{
    public static void createDialog(AuthenticatedMainScreen _screen, Favorite favorite,
                                    String tag, int idDialog,
                                    String accountCurrency, Long operationId)
    {
        String amount = favorite.getAmount() == null ?
                "" : favorite.getAmount();

        String destination = favorite.getDestination() == null ?
                "" : favorite.getDestination();

        String operationName = favorite.getOperationName() == null ?
                "" : favorite.getOperationName();

        if (favorite.isTransfer())
        {
            // Example: operation name "X" on a transfer becomes the transfer string, a space, then
            // "X"; a null name still yields the transfer string followed by a space.
            operationName = String.format("%1$s %2$s",
                                          BaseFragment.getStringFrom(R.string.transfer), operationName);
        }

        String favouriteDialog;

        // Both labels receive the same three arguments in the same order: amount, the account
        // currency passed in, and destination; only the resource template differs.
        if (favorite.isHasAccount())
        {
            favouriteDialog = _screen.getString(R.string.add_to_favourite_dialog_label_transfer,
                                                amount,
                                                accountCurrency,
                                                destination);
        }
        else
        {
            favouriteDialog = _screen.getString(R.string.add_to_favourite_dialog_label,
                                                amount,
                                                accountCurrency,
                                                destination);
        }

        Bundle bundle = new Bundle();
        // putLong takes a primitive, so a null operationId throws NullPointerException here
        // through unboxing.
        bundle.putLong(ServiceBaseFragment.OPERATION_ID_BUNDLE, operationId);
        // The message shown is the operation name, one space, then the chosen label.
        _screen.showConfirmationDialogExtrasBundleWithView(String.format("%s %s",
                                                                         operationName,
                                                                         favouriteDialog),
                                                           _screen.getString(R.string.add),
                                                           _screen.getString(R.string.cancel),
                                                           FormatterHelper.dialogId(tag,
                                                                                    idDialog),
                                                           _screen.getString(R.string.favorite),
                                                           null,
                                                           R.layout.dialog_operation_add_to_favourites,
                                                           bundle);
    }
}
