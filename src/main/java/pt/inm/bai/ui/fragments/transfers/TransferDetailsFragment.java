/*
 * Shows the details of one transfer and offers a toolbar menu to save it as a favourite, send a
 * proof by email or SMS, or download its receipt. The transfer arrives as a parcelable argument
 * through newInstance and is read back in onCreate, so every later method depends on that argument
 * being present. The inherited details flow calls executeGetDetailsWebRequest to fetch the details
 * by the transfer id, and fills the view returned by getGenericDetailsView.
 * getCustomToolbarPartialView builds the options button only when the transfer has a receipt or
 * can be made a favourite, and onMenuItemClick acts on the chosen entry.
 */
package pt.inm.bai.ui.fragments.transfers;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import pt.inm.bai.R;
import pt.inm.bai.controller.PermissionController;
import pt.inm.bai.entities.favourites.Favorite;
import pt.inm.bai.helpers.FavouritesHelper;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.helpers.SendProofHelper;
import pt.inm.bai.ui.fragments.generic.GenericDetailsFragment;
import pt.inm.bai.views.GenericDetailsView;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.responses.transfers.TransferInfoResponseData;

public class TransferDetailsFragment extends GenericDetailsFragment implements PopupMenu.OnMenuItemClickListener {

    /**
     * Bundle key under which newInstance stores the transfer and onCreate reads it back.
     */
    private static final String TRANSFER_ARG = "TRANSFER_ARG";

    /**
     * Combined with the fragment tag through FormatterHelper.dialogId to identify the
     * already-favourite warning dialog.
     */
    private static final int DIALOG_ALREADY_FAVORITE_ID = 1;

    private TransferInfoResponseData _transferInfoResponseData;

    /**
     * Filled by the view binder on bind and set to null on unbind; handed to the parent through
     * getGenericDetailsView.
     */
    @Bind(R.id.transfer_details_generic)
    GenericDetailsView _genericDetailsView;

    /**
     * The transfer goes in the argument bundle, which the framework keeps across fragment
     * recreation, unlike a constructor argument.
     */
    public static TransferDetailsFragment newInstance(TransferInfoResponseData transfer) {
        Bundle args = new Bundle();
        args.putParcelable(TRANSFER_ARG, transfer);
        TransferDetailsFragment frag = new TransferDetailsFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_transfer_history_detail_screen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance: without arguments getArguments returns null and
        // this line fails.
        _transferInfoResponseData = getArguments().getParcelable(TRANSFER_ARG);
    }

    @Override
    protected void executeGetDetailsWebRequest() {
        // The details are requested by the transfer's id as a string; _screen,
        // _getDetailsWebRequest and _requestListener come from the parent class.
        WebRequestsContainer.getInstance().getTransfersWebRequests()
                .getTransferGenericDetails(_screen, _getDetailsWebRequest
                        , _requestListener, String.valueOf(_transferInfoResponseData.getId()));
    }

    @Override
    protected GenericDetailsView getGenericDetailsView() {
        return _genericDetailsView;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.transfer_details;
    }

    @Override
    public View getCustomToolbarPartialView() {
        final View anchor;

        // With neither a receipt nor favourite support there is nothing to offer, so the method
        // returns null instead of a view.
        if(_transferInfoResponseData.isHasReceipt() || _transferInfoResponseData.isFavoritable()) {
            anchor = _screen.getLayoutInflater().inflate(R.layout.transfers_details_toolbar, null, false);
            ImageView buttonOptions = (ImageView) anchor.findViewById(R.id.transfers_details_toolbar_options);
            buttonOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is anchored to the whole inflated toolbar view, which is why
                    // anchor is declared final.
                    PopupMenu popupMenu = new PopupMenu(getContext(), anchor);
                    popupMenu.setOnMenuItemClickListener(TransferDetailsFragment.this);
                    // Picks the menu from the same two flags tested above: receipt only gives the
                    // menu without the add-favourite entry, favourite only gives the
                    // add-to-favourite menu, and anything else gives the full menu.
                    if(_transferInfoResponseData.isHasReceipt() && !_transferInfoResponseData.isFavoritable()) {
                        popupMenu.inflate(R.menu.menu_transfers_details_no_add_favorite);
                    } else if (!_transferInfoResponseData.isHasReceipt() && _transferInfoResponseData.isFavoritable()) {
                        popupMenu.inflate(R.menu.menu_transfers_details_add_to_favorite);
                    } else {
                        popupMenu.inflate(R.menu.menu_transfers_details);
                    }
                    popupMenu.show();
                }
            });
        } else {
            anchor = null;
        }

        return anchor;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Stays false for any item id not handled below, so the click is reported as not consumed.
        boolean toReturn = false;

        switch(item.getItemId()) {
            case R.id.thirdstep_favourites:
                // An already-favourite transfer only gets a warning dialog; otherwise a Favorite
                // is built from the amount, destination account and toolbar name and handed to the
                // favourites dialog.
                if(_transferInfoResponseData.isFavorite()) {
                    _screen.showAlertDialog(getString(R.string.favorite_already_exist)
                            , getString(R.string.ok), FormatterHelper.dialogId(getTagServiceBaseFragment(), DIALOG_ALREADY_FAVORITE_ID)
                            , getString(R.string.operation_state_warning), false);
                } else {
                    Favorite favorite = new Favorite();
                    favorite.setAmount(String.valueOf(_transferInfoResponseData.getAmount()));
                    favorite.setDestination(_transferInfoResponseData.getDestinationAccountNumber());
                    favorite.setOperationName(getToolbarName());
                    favorite.setTransfer(true);
                    favorite.setHasAccount(true);
                    // DIALOG_CREATE_FAVORITES_ID comes from the parent class; currency and
                    // operation id are passed alongside the Favorite rather than set on it.
                    FavouritesHelper.createDialog(_screen, favorite, getTagServiceBaseFragment(), DIALOG_CREATE_FAVORITES_ID, _transferInfoResponseData.getCurrency(), _transferInfoResponseData.getOperationId());
                }
                toReturn = true;
                break;
            case R.id.menu_transfers_details_send_email:
                toReturn = true;
                // The email and SMS proof dialogs both pass the SMS notification string as their text
                // argument.
                SendProofHelper.showDialogSendProofEmail(_screen, getTagServiceBaseFragment(), EMAIL_DIALOG_ID, _transferInfoResponseData.getDescription(), getString(R.string.send_notification_by_sms), String.valueOf(_transferInfoResponseData.getOperationId()));
                break;
            case R.id.menu_transfers_details_send_sms:
                toReturn = true;
                // Both proof dialogs use the transfer's description and operation id, not the
                // transfer id used for details and receipts.
                SendProofHelper.showDialogSendProofSms(_screen, getTagServiceBaseFragment(), SMS_DIALOG_ID, _transferInfoResponseData.getDescription(), getString(R.string.send_notification_by_sms), String.valueOf(_transferInfoResponseData.getOperationId()));
                break;
            case R.id.menu_transfers_details_download_receipt:
               // When the permission check returns true the receipt is fetched at once; otherwise
               // the download only happens from onRequestPermissionsResult if the grant succeeds.
               if(PermissionController.checkForPermissionAndRequest(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 72)){
                    // The receipt is requested by transfer id with an empty second argument.
                    _screen.getDownloadFileController().getUrlOperationReceipt(String.valueOf(_transferInfoResponseData.getId()), "");
                }
                toReturn = true;
                break;
        }

        return toReturn;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Repeats the receipt download from the menu once the grant results pass the check.
        if(PermissionController.checkPermissionResult(grantResults)) {

            _screen.getDownloadFileController().getUrlOperationReceipt(String.valueOf(_transferInfoResponseData.getId()), "");
        }
    }

    /**
     * Tells the parent class this screen needs no account download.
     */
    @Override
    public boolean needDownloadAccounts() {
        return false;
    }
}
