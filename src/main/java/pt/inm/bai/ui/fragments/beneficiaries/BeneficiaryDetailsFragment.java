/*
 * Shows one beneficiary's name, account, phone number and email as four key/value rows below a
 * profile picture header. The toolbar's edit icon opens an edit form. onCreate reads the
 * Beneficiary from the parcelable argument and registers a local broadcast receiver; onViewCreated
 * then builds the header and fills the rows. When a refresh broadcast arrives, the receiver
 * rewrites both the row texts and the Beneficiary, so a later edit starts from the current values.
 */
package pt.inm.bai.ui.fragments.beneficiaries;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import pt.inm.bai.R;
import pt.inm.bai.controller.ProfilePictureController;
import pt.inm.bai.entities.beneficiary.Beneficiary;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.bai.views.CustomTextView;
import pt.inm.banka.webrequests.entities.responses.beneficiary.BeneficiaryResponseData;

public class BeneficiaryDetailsFragment extends ServiceBaseFragment {
    /**
     * Bundle key under which newInstance stores the parcelable Beneficiary and onCreate reads it
     * back.
     */
    private final static String ARG_BENEFICIARY_OBJECT = "::argBeneficiaryObject::";
    /**
     * Value views of the four rows. setRowValues assigns them and ReceiverUpdate writes to them.
     */
    private CustomTextView mTextAccount, mTextName, mTextPhoneNumber, mTextEmail;
    private Beneficiary mBeneficiary;
    private ReceiverUpdate mReceiverUpdate;

    /**
     * These fields are package-private so that BeneficiaryDetailsFragment$$ViewBinder can assign
     * them.
     */
    @Bind(R.id.beneficiary_detail_fragment)
    LinearLayout mParentLayout;
    @Bind(R.id.beneficiary_detail_fragment_row_account)
    LinearLayout mRowAccount;
    @Bind(R.id.beneficiary_detail_fragment_row_name)
    LinearLayout mRowName;
    @Bind(R.id.beneficiary_detail_fragment_row_phonenumber)
    LinearLayout mRowPhoneNumber;
    @Bind(R.id.beneficiary_detail_fragment_row_email)
    LinearLayout mRowEmail;

    private ProfilePictureController mProfilePictureController;

    public static BeneficiaryDetailsFragment newInstance(String toolbarName, Beneficiary beneficiary) {
        BeneficiaryDetailsFragment f = new BeneficiaryDetailsFragment();
        Bundle args = new Bundle();
        // The toolbar title goes under the same literal key that
        // BeneficiaryEditFragment.newInstance uses.
        args.putString("AuthenticatedBaseFragment:ToolbarName", toolbarName);
        args.putParcelable(ARG_BENEFICIARY_OBJECT, beneficiary);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // mBeneficiary is read in setRowValues and in the edit click, so it has to be supplied
        // through newInstance.
        if (bundle != null)
            mBeneficiary = bundle.getParcelable(ARG_BENEFICIARY_OBJECT);
        // The receiver is registered once per fragment instance, and onDestroy holds the matching
        // unregister.
        registerBroadcast();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header spans the full width and sits at the top of its RelativeLayout parent.
        final RelativeLayout.LayoutParams profilePictureLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        profilePictureLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        // A new controller is built on each view creation, since it is given the mParentLayout of
        // the current view.
        mProfilePictureController = new ProfilePictureController(_screen, mParentLayout, profilePictureLayoutParams, false, false);

        // The existing params are cast to RelativeLayout.LayoutParams, so mParentLayout's parent
        // in the layout must be a RelativeLayout. Adding BELOW with the header's id stacks the
        // rows under the picture.
        final RelativeLayout.LayoutParams insideLayoutParams = (RelativeLayout.LayoutParams) mParentLayout
                .getLayoutParams();
        insideLayoutParams.addRule(RelativeLayout.BELOW, mProfilePictureController.getParentView().getId());
        mParentLayout.setLayoutParams(insideLayoutParams);

        // The rows are filled only after the header is placed and mParentLayout has its new
        // params.
        setRowValues();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcast();
    }

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_beneficiary_detail_screen);
    }

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        return AuthenticatedBaseFragment.StackLevel.SECOND_LEVEL;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.beneficiary_detail_fragment;
    }

    @Override
    public View getCustomToolbarPartialView() {
        // Inflating with a null root means the layout params of the partial view's XML root are
        // not applied.
        final View viewPartial = _screen.getLayoutInflater()
                .inflate(R.layout.profile_options_fragment_toolbar_partial_view, null);
        ImageView editIcon = (ImageView) viewPartial
                .findViewById(R.id.profile_options_fragment_toolbar_partial_view_edit_icon);
        editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast assumes the hosting screen is an AuthenticatedMainScreen, whose
                // addFragment puts the edit form on screen.
                AuthenticatedMainScreen screen = (AuthenticatedMainScreen) _screen;
                new BeneficiaryEditFragment();
                // The values come from the Beneficiary passed at creation, which a refresh
                // broadcast keeps up to date with the rows. The argument order must match
                // newInstance: name, account, phone, email, id, toolbar name.
                screen.addFragment(BeneficiaryEditFragment.newInstance(mBeneficiary.getDisplayName(),
                        mBeneficiary.getGenericDescription(),
                        mBeneficiary.getPhoneNumber(),
                        mBeneficiary.getEmail(),
                        mBeneficiary.getId(),
                        getStringFrom(R.string.beneficiary)
                ));
            }
        });

        return viewPartial;
    }

    /**
     * Every row layout holds a key text and a value text under the same shared ids. The lookups
     * are therefore scoped to each row rather than the whole view, and the value views are kept
     * for the broadcast receiver.
     */
    private void setRowValues() {
        ((TextView) mRowName.findViewById(R.id.beneficiary_detail_fragment_row_text_key))
                .setText(getStringFrom(R.string.beneficiary_name));
        mTextName = (CustomTextView) mRowName.findViewById(R.id.beneficiary_detail_fragment_row_text_value);
        mTextName.setText(mBeneficiary.getDisplayName());

        ((TextView) mRowAccount.findViewById(R.id.beneficiary_detail_fragment_row_text_key))
                .setText(getStringFrom(R.string.beneficiary_account));
        mTextAccount = (CustomTextView) mRowAccount.findViewById(R.id.beneficiary_detail_fragment_row_text_value);
        mTextAccount.setText(mBeneficiary.getGenericDescription());

        ((TextView) mRowPhoneNumber.findViewById(R.id.beneficiary_detail_fragment_row_text_key))
                .setText(getStringFrom(R.string.beneficiary_contact));
        mTextPhoneNumber = (CustomTextView) mRowPhoneNumber
                .findViewById(R.id.beneficiary_detail_fragment_row_text_value);
        mTextPhoneNumber.setText(mBeneficiary.getPhoneNumber());

        ((TextView) mRowEmail.findViewById(R.id.beneficiary_detail_fragment_row_text_key))
                .setText(getStringFrom(R.string.email));
        mTextEmail = (CustomTextView) mRowEmail.findViewById(R.id.beneficiary_detail_fragment_row_text_value);
        mTextEmail.setText(mBeneficiary.getEmail());
    }

    /* Methods for broadcasts */

    public void registerBroadcast() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(_screen);
        mReceiverUpdate = new ReceiverUpdate();
        // This action string equals the one BeneficiaryEditFragment.getBroadCastAction returns,
        // which is how edit results reach this screen.
        lbm.registerReceiver(mReceiverUpdate, new IntentFilter("_broadcastBeneficiaryRefreshList_"));
    }

    public void unregisterBroadcast() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(_screen);
        // Unregisters the same receiver instance that registerBroadcast created.
        lbm.unregisterReceiver(mReceiverUpdate);
    }

    @Override
    public boolean needDownloadAccounts() {
        return false;
    }

    class ReceiverUpdate extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The updated BeneficiaryResponseData comes from this extra. Its generic destination
            // fills the account row, mirroring callService, which sends the account field as the
            // generic destination.
            BeneficiaryResponseData beneficiaryResponseData = intent.getParcelableExtra("_broadcastExtraEntity_");
            mTextEmail.setText(beneficiaryResponseData.getEmail());
            mTextAccount.setText(beneficiaryResponseData.getGenericDestination());
            mTextPhoneNumber.setText(beneficiaryResponseData.getPhoneNumber());
            mTextName.setText(beneficiaryResponseData.getName());
            // The Beneficiary takes the new values too, so the edit form and recreated rows show them.
            mBeneficiary.setEmail(beneficiaryResponseData.getEmail());
            mBeneficiary.setGenericDescription(beneficiaryResponseData.getGenericDestination());
            mBeneficiary.setPhoneNumber(beneficiaryResponseData.getPhoneNumber());
            mBeneficiary.setDisplayName(beneficiaryResponseData.getName());
        }
    }
}
