/*
 * Shows the details of one account movement through the shared generic details screen. newInstance
 * packs the account id and the whole movement into the arguments, and onCreate unpacks them into
 * fields. executeGetDetailsWebRequest overrides the parent's hook and uses those fields to ask the
 * server for the details. The result goes to the inherited listener and is shown in the view that
 * getGenericDetailsView returns.
 */
package pt.inm.bai.ui.fragments.movements;

import android.os.Bundle;

import butterknife.Bind;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.generic.GenericDetailsFragment;
import pt.inm.bai.views.GenericDetailsView;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.MovementDetailRequestData;
import pt.inm.banka.webrequests.entities.responses.movement.MovementResponseData;

public class MovementDetailsFragment extends GenericDetailsFragment {

    private static final String ACCOUNT_ID_ARG = "ACCOUNT_ID_ARG";
    /**
     * Despite the name, this key holds the full movement Parcelable, not only its id.
     */
    private static final String MOVEMENT_ID_ARG = "MOVEMENT_ID_ARG";

    @Bind(R.id.movement_details_generic_details_view)
    GenericDetailsView _genericDetailsView;

    private String _accountId;
    private MovementResponseData _movement;

    /**
     * The whole movement is passed as a Parcelable, because the request needs its position fields
     * as well as its id.
     */
    public static MovementDetailsFragment newInstance(String accountId, MovementResponseData movement) {
        Bundle args = new Bundle();
        args.putString(ACCOUNT_ID_ARG, accountId);
        args.putParcelable(MOVEMENT_ID_ARG, movement);

        MovementDetailsFragment frag = new MovementDetailsFragment();
        frag.setArguments(args);

        return frag;
    }

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_movement_detail_screen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read without null checks, so the fragment must be created through
        // newInstance; otherwise getArguments returns null here.
        Bundle args = getArguments();
        _accountId = args.getString(ACCOUNT_ID_ARG);
        _movement = args.getParcelable(MOVEMENT_ID_ARG);
    }

    @Override
    protected void executeGetDetailsWebRequest() {
        // The position fields locate the movement for the server, while the account id and the
        // movement id are passed to the call itself.
        MovementDetailRequestData movementDetailRequestData = new MovementDetailRequestData();
        movementDetailRequestData.setReleaseDatePosition(_movement.getReleaseDatePosition());
        movementDetailRequestData.setOrderNumberPosition(_movement.getOrderNumberPosition());

        WebRequestsContainer.getInstance().getAccountWebRequests().getMovementGenericDetails(
                _screen, _getDetailsWebRequest, _requestListener, _accountId, _movement.getId(), movementDetailRequestData);
    }

    @Override
    protected GenericDetailsView getGenericDetailsView() {
        return _genericDetailsView;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.movement_details;
    }

    @Override
    public boolean needDownloadAccounts() {
        return false;
    }
}
