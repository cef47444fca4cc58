/*
 * Shows the profile options screen: a header with the customer's name, email and picture, above a
 * list of option rows. onCreate registers the picture-update receiver, onViewCreated builds the
 * header, and onActivityCreated builds the option list and the adapter that renders it. Tapping a
 * row calls that item's action(): one opens ChangePinFragment, the other asks for confirmation. A
 * positive answer returns through onPositiveButtonClick and starts the disable-channel request.
 * Each challenge the server raises is answered in onChallengeResponse, and the flow ends in
 * logout. The toolbar edit icon opens ProfileOptionsEditFragment, whose picture broadcast
 * refreshes this header.
 */
package pt.inm.bai.ui.fragments.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import pt.inm.bai.R;
import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.controller.ProfilePictureController;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.helpers.NavigationHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.ChangePinFragment;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.challenge.ChallengeQueryStringArgs;
import pt.inm.banka.webrequests.entities.requests.challenge.ChallengeRequestData;
import pt.inm.banka.webrequests.entities.requests.channel.DisableChannelRequestData;
import pt.inm.banka.webrequests.entities.requests.client.CustomersRequestData;
import pt.inm.banka.webrequests.entities.responses.account.customer.CustomerResponseData;
import pt.inm.banka.webrequests.entities.responses.authentication.LoginResponseData;
import pt.inm.banka.webrequests.entities.responses.challenge.AfterChallengeResponseData;
import pt.inm.banka.webrequests.entities.responses.challenge.ChallengeResponseData;
import pt.inm.webrequests.RequestManager;

public class ProfileOptionsFragment extends ServiceBaseFragment {

    /**
     * Request id for _disableChannelWebRequest, which carries both the disable call and any
     * challenge answers.
     */
    private static final int DISABLE_CHANNEL_WEB_REQUEST_ID = 1;

    private BaiWebRequest _disableChannelWebRequest;
    /**
     * Filled in onActivityCreated; the adapter reads it by position, so the order of the adds is
     * the display order.
     */
    private ArrayList<ItemProfileOptions> _list;
    private ReceiverPictureUpdate _receiverPictureUpdate;

    @Bind(R.id.profile_options_fragment_list)
    RecyclerView _recyclerView;
    @Bind(R.id.profile_options_fragment)
    RelativeLayout _parentLayout;

    private RecyclerView.Adapter _adapter;
    private RecyclerView.LayoutManager _layoutManager;
    private ProfilePictureController _profilePictureController;

    /**
     * Each id is combined with _tag through FormatterHelper.dialogId, so onPositiveButtonClick can
     * tell which of this fragment's dialogs was confirmed.
     */
    private static final int CONFIRM_DISABLE_CHANNEL_DIALOG_ID = 1;
    private static final int CONFIRM_DISABLE_ASSOCIATION_DIALOG_ID = 2;

    /**
     * The title is stored in the arguments under the key "AuthenticatedBaseFragment:ToolbarName".
     */
    public static ProfileOptionsFragment newInstance(String title) {
        ProfileOptionsFragment frag = new ProfileOptionsFragment();
        Bundle args = new Bundle();
        args.putString("AuthenticatedBaseFragment:ToolbarName", title);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);

        _disableChannelWebRequest = new BaiWebRequest(getWebRequestsContext(), DISABLE_CHANNEL_WEB_REQUEST_ID, true, false);
        // The list is built before the adapter is set, because getItemCount and onBindViewHolder
        // read _list directly.
        _list = new ArrayList<>();

        _list.add(new ChangePassword(R.string.change_password, R.drawable.ic_person_pin));
        _list.add(new DisableChannel(R.string.disable_channel, R.drawable.ic_close_black));

        _layoutManager = new LinearLayoutManager(_screen);

        _recyclerView.setLayoutManager(_layoutManager);
        _adapter = new ProfileOptionsAdapter();
        // The RecyclerView needs its layout manager; here a vertical LinearLayoutManager is set
        // before the adapter.
        _recyclerView.setAdapter(_adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);

        // The receiver lives from onCreate to onDestroy, the fragment's lifetime rather than its
        // view's.
        registerBroadcasts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterBroadcasts();
    }

    @Override
    public void onViewCreated(View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        LoginResponseData loginResponseData = _screen.getLoginResponseData();
        // Without a customer no header is built, so _profilePictureController stays null and
        // ReceiverPictureUpdate ignores picture broadcasts.
        if (loginResponseData == null || loginResponseData.getCustomer() == null) {
            return;
        }

        // Full-width header pinned to the top of _parentLayout, with its height wrapping its
        // content.
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        // Only a null stored picture path counts as having no photo.
        boolean hasPhoto = true;
        String photoPath = BaiApplication.getInstance().getStringPreference(":USER_PICTURE_PATH:");
        if (photoPath == null) {
            hasPhoto = false;
        }
        _profilePictureController = new ProfilePictureController(_screen, _parentLayout,
                topLayoutParams, hasPhoto, true);

        // move the recycler view to below the profile header
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) _recyclerView.getLayoutParams();
        // The BELOW rule uses the header's view id, so the list sits under the header rather than
        // overlapping it.
        params.addRule(RelativeLayout.BELOW, _profilePictureController.getParentView().getId());
        _recyclerView.setLayoutParams(params);

        CustomerResponseData customer = loginResponseData.getCustomer();
        _profilePictureController.setName(customer.getName());
        _profilePictureController.setEmail(customer.getEmail());
    }

    public class ProfileOptionsAdapter extends RecyclerView.Adapter<ProfileOptionsAdapter.ProfileOptionsViewHolder> {

        public ProfileOptionsAdapter() {}

        @Override
        public ProfileOptionsViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_profile_options_layout, viewGroup, false);
            ProfileOptionsViewHolder vh = new ProfileOptionsViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ProfileOptionsViewHolder holder, int position) {

            // The item is captured at bind time so the click listener acts on the option shown in
            // this row.
            final ItemProfileOptions profileOptions = _list.get(position);

            Drawable drawable = ContextCompat.getDrawable(_screen, profileOptions.getResourceId());
            holder.icon.setImageDrawable(drawable);
            holder.title.setText(getString(profileOptions.getTitleId()));

            // Recycled holders get a new listener on every bind, which replaces the one from the
            // row they showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    profileOptions.action();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Exactly the number of options added in onActivityCreated.
            return _list.size();
        }

        public class ProfileOptionsViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.profile_options_fragment_icon_changepin)
            ImageView icon;
            @Bind(R.id.profile_options_fragment_title)
            TextView title;

            public ProfileOptionsViewHolder(View itemView) {
                super(itemView);
                // Runs the matching view binder, which fills icon and title from itemView.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    private void registerBroadcasts() {
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(_screen);

        _receiverPictureUpdate = new ReceiverPictureUpdate();
        // The action string matches ProfileOptionsEditFragment.getPictureBroadCastAction.
        instance.registerReceiver(_receiverPictureUpdate,new IntentFilter("::PICTURE_UPDATED::"));
    }

    private void unregisterBroadcasts(){
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(_screen);
        // Unregisters the same receiver instance that registerBroadcasts created.
        instance.unregisterReceiver(_receiverPictureUpdate);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.profile_options_fragment;
    }

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_profile_settings_screen);
    }

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        // Declares this fragment at the first level of the authenticated fragment stack.
        return AuthenticatedBaseFragment.StackLevel.FIRST_LEVEL;
    };

    @Override
    public View getCustomToolbarPartialView() {
        // Inflated without a parent, so the caller decides where the toolbar view is attached.
        View partialView = _screen.getLayoutInflater().inflate(R.layout.profile_options_fragment_toolbar_partial_view, null);

        ImageView editIcon = (ImageView) partialView.findViewById(R.id.profile_options_fragment_toolbar_partial_view_edit_icon);
        editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthenticatedMainScreen screen = _screen;
                screen.addFragment(ProfileOptionsEditFragment.newInstance());
            }
        });

        return partialView;
    }

    /**
     * A list row: title string id and drawable id for display, plus the action that the row's
     * click listener runs.
     */
    public abstract class ItemProfileOptions {
        private int titleId;
        private int resourceId;

        public ItemProfileOptions(int titleId, int resourceId) {
            this.titleId = titleId;
            this.resourceId = resourceId;
        }

        public int getResourceId() { return resourceId; }
        public int getTitleId() { return titleId; }

        public abstract void action();
    }


    public class DisableChannel extends ItemProfileOptions {

        public DisableChannel(int titleId, int resId) {
            super(titleId, resId);
        }

        @Override
        public void action() {
            AuthenticatedMainScreen screen = _screen;
            // Only asks for confirmation; the request itself starts in onPositiveButtonClick when
            // the answer comes back with the same dialog id.
            screen.showConfirmationDialog(getString(R.string.disable_channel_mobile), getString(R.string.yes), getString(R.string.no),
                    FormatterHelper.dialogId(_tag, CONFIRM_DISABLE_CHANNEL_DIALOG_ID), getString(R.string.confirmation));
        }
    }

    public class ChangePassword extends ItemProfileOptions {

        public ChangePassword(int titleId, int resId) {
            super(titleId, resId);
        }

        @Override
        public void action() {
            AuthenticatedMainScreen screen = _screen;
            screen.addFragment(ChangePinFragment.newInstance(getString(R.string.change_password)));
        }
    }

    @Override
    public void onPositiveButtonClick(String id, Bundle extras) {
        super.onPositiveButtonClick(id, extras);

        // Starts the disable call with no challenge arguments.
        if (id.equals(FormatterHelper.dialogId(_tag, CONFIRM_DISABLE_CHANNEL_DIALOG_ID))) {
            disableChannel(null);
        } else if (id.equals(FormatterHelper.dialogId(_tag, CONFIRM_DISABLE_ASSOCIATION_DIALOG_ID))) {
            // For the association dialog id, the user is logged out directly without any request.
            NavigationHelper.executeLogout(_screen, true);
        }
    }

    private void disableChannel(ChallengeQueryStringArgs challengeQueryStringArgs) {
        DisableChannelRequestData requestData = new DisableChannelRequestData();
        requestData.setId(String.valueOf(2));

        // On success, tryShowChallengeScreen decides the outcome: true means a challenge is now
        // shown and onChallengeResponse carries the flow on; otherwise the user is logged out.
        WebRequestsContainer.getInstance().getChannelsWebRequests().disableChannel(_screen, _disableChannelWebRequest, requestData, new RequestManager.RequestListener<Void>() {
            @Override
            public void onRequestSuccess(Void response) {
                //check if there is a challenge associated with the response
                if (tryShowChallengeScreen()) {
                    return;
                }

                //no challenge active
                NavigationHelper.executeLogout(_screen, true);
            }
        }, _challengeResponseValidator, challengeQueryStringArgs);
    }

    @Override
    protected void onChallengeResponse(ChallengeResponseData challengeResponseData, String challengeResponse) {
        // Pairs the user's answer with the challenge id from the server response.
        ChallengeRequestData challengeRequestData = new ChallengeRequestData(challengeResponse, challengeResponseData.getId());

        // Success repeats the same check as in disableChannel, so chained challenges are each
        // shown in turn until none remains and logout runs.
        WebRequestsContainer.getInstance().getChallengesWebRequests().challenge(_screen, _disableChannelWebRequest, challengeRequestData, new RequestManager.RequestListener<AfterChallengeResponseData>() {
            @Override
            public void onRequestSuccess(AfterChallengeResponseData afterChallengeResponseData) {
                //check if there is a challenge associated with the response
                if (tryShowChallengeScreen()) {
                    return;
                }
                //no challenge active
                NavigationHelper.executeLogout(_screen, true);
            }

        }, AfterChallengeResponseData.class, _challengeResponseValidator);
    }

    /**
     * Copies the name and email from the entity under "_broadcastExtraEntity_" into the header,
     * the key ProfileOptionsEditFragment.sendEntityEditedBroadcast writes.
     */
    class ReceiverProfileUpdate extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            CustomersRequestData customersRequestData = intent.getParcelableExtra("_broadcastExtraEntity_");
            _profilePictureController.setName(customersRequestData.getName());
            _profilePictureController.setEmail(customersRequestData.getEmail());

        }
    }

    class ReceiverPictureUpdate extends  BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (_profilePictureController != null) {
                // Reloads the header picture after the edit screen reports a picture change.
                _profilePictureController.initServicePicture();
            }
        }
    }


    @Override
    public boolean needDownloadAccounts() {
        return false;
    }

}
