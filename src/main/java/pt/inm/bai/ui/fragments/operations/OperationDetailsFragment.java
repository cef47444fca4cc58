/*
 * Shows one customer operation through the shared generic details screen. When the operation has a
 * receipt, it adds a toolbar options button whose popup menu sends the proof by email or SMS or
 * downloads the receipt. onCreate takes the operation, its id as a string and its receipt flag
 * from the arguments, and that id feeds both the details request and every menu action.
 * Downloading needs storage write permission, so it either starts at once or waits for
 * onRequestPermissionsResult.
 */
package pt.inm.bai.ui.fragments.operations;

import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import pt.inm.bai.R;
import pt.inm.bai.controller.PermissionController;
import pt.inm.bai.helpers.SendProofHelper;
import pt.inm.bai.ui.fragments.generic.GenericDetailsFragment;
import pt.inm.bai.views.GenericDetailsView;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.responses.operations.CustomerOperationResponseData;
import pt.inm.webrequests.utils.DLog;

public class OperationDetailsFragment extends GenericDetailsFragment implements PopupMenu.OnMenuItemClickListener {

	private static final String OPERATION_ID_ARG = "OPERATION_ID_ARG";

	@Bind(R.id.operation_details_generic_details_view)
	GenericDetailsView _genericDetailsView;

	private String _operationId;
	private CustomerOperationResponseData _operationResponseData;
	private boolean _hasReceipt;

	public static OperationDetailsFragment newInstance(CustomerOperationResponseData operationResponseData) {
		Bundle args = new Bundle();
		args.putParcelable(OPERATION_ID_ARG, operationResponseData);

		OperationDetailsFragment frag = new OperationDetailsFragment();
		frag.setArguments(args);

		return frag;
	}

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_operation_detail_screen);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The operation must come through newInstance; if the argument is missing, the id lookup
		// on the next line fails.
		_operationResponseData = getArguments().getParcelable(OPERATION_ID_ARG);
		_operationId = String.valueOf(_operationResponseData.getId());
		_hasReceipt = _operationResponseData.isHasReceipt();
	}

	@Override
	protected void executeGetDetailsWebRequest() {
		WebRequestsContainer.getInstance().getCustomerOperationWebRequests().getGenericDetails(
				_screen, _getDetailsWebRequest, _requestListener, _operationId);
	}

	@Override
	public View getCustomToolbarPartialView() {
		View optionsLayouts = null;

		// Without a receipt the method returns null and no options button is made.
		if(_hasReceipt){
			optionsLayouts = _screen.getLayoutInflater().inflate(R.layout.operation_details_toolbar, null, false);
			ImageView buttonOptions = (ImageView) optionsLayouts.findViewById(R.id.operation_details_toolbar_options);
			final View view = optionsLayouts;
			buttonOptions.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The popup is anchored to the whole inflated toolbar layout held in the final
					// copy, not to the tapped image, and this fragment handles its item clicks.
					PopupMenu popupMenu = new PopupMenu(getContext(), view);
					popupMenu.setOnMenuItemClickListener(OperationDetailsFragment.this);
					popupMenu.inflate(R.menu.menu_operation_details);
					popupMenu.show();
				}
			});
		}

		return optionsLayouts;
	}

	@Override
	protected GenericDetailsView getGenericDetailsView() {
		return _genericDetailsView;
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.operation_details;
	}

	@Override
	public boolean needDownloadAccounts() {
		return false;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		boolean handled = false;

		// With an empty id, every action is skipped and only an error is logged; false tells the
		// menu the click was not handled.
		if(TextUtils.isEmpty(_operationId)){
			DLog.e(_tag, "operationId is null");
		} else {
			switch (item.getItemId()) {
				case R.id.menu_operation_details_send_email:
					SendProofHelper.showDialogSendProofEmail(_screen, _tag, -3, _operationResponseData.getDescription(), getString(R.string.send_notification_by_sms), _operationId);
					handled = true;
					break;

				case R.id.menu_operation_details_send_sms:
					SendProofHelper.showDialogSendProofSms(_screen, _tag, -4, _operationResponseData.getDescription(), getString(R.string.dialog_operation_add_to_favourites_send_email_text), _operationId);
					handled = true;
					break;

				case R.id.menu_operation_details_download_receipt:
					// When permission is already granted the download starts now. Otherwise a
					// permission request is shown, the click still counts as handled, and
					// onRequestPermissionsResult starts the download.
					if (PermissionController.checkForPermissionAndRequest(this, "android.permission.WRITE_EXTERNAL_STORAGE", 69)) {
						_screen.getDownloadFileController().getUrlOperationReceipt(_operationId, "");
					}
					handled = true;
					break;
			}
		}
		return handled;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Starts the same receipt download once the grant results show the permission was given; a
		// denial does nothing.
		if (PermissionController.checkPermissionResult(grantResults)) {
			_screen.getDownloadFileController().getUrlOperationReceipt(_operationId, "");
		}
	}
}
