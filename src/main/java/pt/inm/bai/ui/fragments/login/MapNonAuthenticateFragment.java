/*
 * Shows a Google map of branches to users who are not logged in, with a bottom-sheet filter driven
 * by MapFilterController. onCreate builds the web request. onActivityCreated registers the
 * enable-GPS receiver, asks for the map asynchronously, sets up the toolbar and the location
 * client, and builds the filter dialog and its controller. The client connects in onStart and
 * disconnects in onStop. Once connected, onConnected either asks for location permission, prompts
 * the user to turn on GPS, or reads the last known location and has the controller request branch
 * data. onMapReady and onConnected can arrive in either order, so each one enables the my-location
 * layer when the other has already happened.
 */
package pt.inm.bai.ui.fragments.login;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import pt.inm.bai.R;
import pt.inm.bai.controller.MapFilterController;
import pt.inm.bai.controller.ToolbarController;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.interfaces.DismissDialog;
import pt.inm.bai.ui.fragments.base.PublicAreaBaseFragment;
import pt.inm.banka.webrequests.entities.requests.agencie.AgencyRequestData;
import pt.inm.webrequests.utils.DLog;

/**
 * Map screen showing the branches, with a filter dialog.
 * <p/>
 * This screen does not require any args.
 * <p/>
 */
public class MapNonAuthenticateFragment extends PublicAreaBaseFragment implements
        OnMapReadyCallback,
        GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks,
        LocationListener {

    /*
     *
     * Constants Block
     */


    public static String TAG = MapNonAuthenticateFragment.class.getSimpleName();

    /**
     * Id given to BaiWebRequest in createWebRequests.
     */
    private static final int MAP_WEB_REQUEST_ID = 1;

    /**
     * Request code checked in onActivityResult. It has the same value, 100, as the permission code
     * below, but the two arrive through separate callbacks.
     */
    private static final int ACTIVITY_REQUESTCODE_SETTINS = 100;

    /**
     * Request code for the location permission prompt in onConnected, matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 100;

    /**
     * Combined with _tag through FormatterHelper.dialogId to name the enable-GPS confirmation
     * dialog.
     */
    public static final int DIALOG_ENABLE_GPS_ID = 0;

    /**
     * Filter layout inflated once and reused as the content of every new BottomSheetDialog that
     * callFilterDialog builds.
     */
    private View viewFilterMap;

    /**
     * Created once, in the first callFilterDialog call; onMapReady and onConnected rely on it
     * being set.
     */
    private MapFilterController _mapFilterController;

    /*
     *
     * Now, we will define all views that are used inside this xml.
     */
    @Bind(R.id.map_screen_toolbar)
    View _toolBar;

    @Bind(R.id.map_screen_result_filter)
    RecyclerView _mapScreenResultFilter;

    /*
     *
     * Now, we will define all class members (both public or private)
     */

    private GoogleMap _googleMap;

    /**
     * Child map fragment found in the layout; it delivers the GoogleMap through onMapReady.
     */
    private SupportMapFragment _supportMapFragment;

    /**
     * Web request.
     */
    private BaiWebRequest _webRequest;

    /**
     * Controller for the toolbar of this screen.
     */
    private ToolbarController _toolbarController;

    /**
     * Replaced on each callFilterDialog call. The controller's dismiss callback reads this field
     * when it runs, so it closes whichever dialog was built last.
     */
    private BottomSheetDialog _bottomSheetDialog;
    private GoogleApiClient _googleApiClient;

    /**
     * Stays null until onConnected obtains a location; once set, later onConnected calls do
     * nothing.
     */
    private Location _lastLocation;

    /**
     * Public empty constructor required by the framework.
     */
    public MapNonAuthenticateFragment() {
        //Default constructor must be empty
    }

    public static MapNonAuthenticateFragment newInstance() {
        return new MapNonAuthenticateFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onActivityCreated, so _webRequest already exists when callFilterDialog hands
        // it to the controller.
        createWebRequests();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);

        registerBroadCast();
        // The map_screen layout must contain the map_screen_map fragment, because the next line
        // calls getMapAsync on the result.
        _supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_screen_map);
        _supportMapFragment.getMapAsync(this);


        setupToolbar();
        // Builds the client here so it exists before onStart connects it.
        setupGoogleAPI();

        doAddListeners();
        // Creates the controller now, before the map or client callbacks need it. The dialog
        // itself is shown only from the toolbar filter icon.
        callFilterDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        // On success, onConnected is called asynchronously.
        _googleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        _googleApiClient.disconnect();
    }

    /**
     * Method responsible for adding all the listeners.
     */
    private void doAddListeners() {
    }

    /**
     * Method responsible for setting up toolbar inside this fragment
     */
    private void setupToolbar() {
        _toolbarController = new ToolbarController(_screen, _rootView);

        // Set toolbar arrow icon on PreLogin flow
        _toolbarController.setTitle(getString(R.string.balconys), 0);
        _toolbarController.setArrowNavigationIcon(ContextCompat.getColor(_screen, R.color.slate));
        _toolBar.setVisibility(View.VISIBLE);

        // Inflated without a parent and handed to ToolbarController to place inside the toolbar.
        View partialView = _screen.getLayoutInflater().inflate(R.layout.movements_fragment_toolbar_partial_view, null);
        final ImageView filterIcon = (ImageView) partialView.findViewById(R.id.movements_fragment_toolbar_partial_view_filter_icon);

        filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh dialog around the reused filter view before showing it.
                callFilterDialog();
                if (_bottomSheetDialog != null) {
                    _bottomSheetDialog.show();
                }
            }
        });

        _toolbarController.setToolbarPartialView(partialView);
    }

    private void setupGoogleAPI() {
        // Only LocationServices and the connection callbacks are registered. The client's life
        // follows the fragment's onStart and onStop.
        _googleApiClient = new GoogleApiClient.Builder(getContext())
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API)
                .build();
    }

    /*
     * Now, we will define all the methods related to Google Map
     */

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Passes the map to _mapFilterController, which callFilterDialog created in
        // onActivityCreated right after the map was requested.
        _googleMap = googleMap;
        _mapFilterController.setGoogleMap(_googleMap);
        // When the location client connected before the map arrived, show the user location now.
        if (_googleApiClient != null && _googleApiClient.isConnected() && _mapFilterController.checkGpsIsEnable()
                && (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            _googleMap.setMyLocationEnabled(true);
        }
    }

    /*
     *
     * Now, we will define all the methods related with Web Requests below the line
     */

    protected void createWebRequests() {
        // getWebRequestsContext returns this fragment's toString, tying the request to this
        // instance.
        _webRequest = new BaiWebRequest(getWebRequestsContext(), MAP_WEB_REQUEST_ID);
    }

    /*
     *
     * Now, we will define all the method related to fragment life cycle
     */

    @Override
    protected int getLayoutResourceId() {
        return R.layout.map_screen;
    }

    /**
     * The method override the onConnect in order to check the location user and request the information to square the
     * current agencies.
     * @param bundle
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Runs the whole flow only while no location is known; after the first successful read
        // this method does nothing.
        if (_lastLocation == null) {
            // Proceeds when either fine or coarse location is granted, and asks for both only when
            // both are missing.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                };
                // The answer arrives in onRequestPermissionsResult, which calls back into this
                // method when the first permission is granted.
                requestPermissions(permissions, REQUEST_CODE_PERMISSION_LOCATION);

            } else {

                if (!_mapFilterController.checkGpsIsEnable()) {
                    // With GPS off, only the confirmation dialog is shown and no location is read.
                    // The flow resumes when onConnected is called again, for example from
                    // onActivityResult.
                    _screen.showConfirmationDialog(getString(R.string.ask_user_to_enable_gps),
                            getString(R.string.ask_user_to_enable_gps_confirm),
                            getString(R.string.ask_user_to_enable_gps_cancel),
                            FormatterHelper.dialogId(_tag, DIALOG_ENABLE_GPS_ID), getString(R.string.ask_user_to_enable_gps_title));
                } else {

                    // Can return null when no fix is known yet; _lastLocation then stays null and
                    // a later onConnected call tries again.
                    _lastLocation = LocationServices.FusedLocationApi.getLastLocation(_googleApiClient);
                    if (_lastLocation != null) {
                        // The request object is passed empty; the location is given to the
                        // controller through setLastLocation just before requestData.
                        AgencyRequestData agencyRequestData = new AgencyRequestData();
                        _mapFilterController.setLastLocation(_lastLocation);
                        _mapFilterController.requestData(agencyRequestData);
                    }
                    //Show the geolocation of the user is well
                    if (_googleMap != null) {
                        // Only when the map has already arrived; otherwise onMapReady enables this
                        // layer.
                        _googleMap.setMyLocationEnabled(true);
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
            // Only the first result is checked, which is ACCESS_FINE_LOCATION given the order of
            // the requested array. On a grant the connect flow runs again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                DLog.v(_tag, "PERMISSION_GRANTED USER LOCATION");
                onConnected(null);
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * The main method used to build the filter dialog
     */
    private void callFilterDialog() {

        // Each call creates a new dialog instead of reusing the previous one.
        _bottomSheetDialog = new BottomSheetDialog(_screen);
        // A view can have only one parent, so on later calls the filter view is removed from the
        // previous dialog's container before being set here.
        if (viewFilterMap == null) {
            viewFilterMap = _screen.getLayoutInflater().inflate(R.layout.filter_map, null, false);
        } else {
            ((ViewGroup) viewFilterMap.getParent()).removeView(viewFilterMap);
        }
        _bottomSheetDialog.setContentView(viewFilterMap);

        // Built once, with the current _lastLocation, which is still null on the first call
        // because the client connects only in onStart. onConnected supplies the real location
        // later through setLastLocation.
        if(_mapFilterController == null)
            _mapFilterController = new MapFilterController(_screen, viewFilterMap, _mapScreenResultFilter, new DismissDialog() {
                @Override
                public void dismiss() {
                    _bottomSheetDialog.dismiss();
                }
            }, _webRequest, _lastLocation);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    /*
     *
     * Now, we will define all the methods that are used as helper methods inside this fragment.
     */

    @Override
    protected String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_branch_map_screen);
    }

    @Override
    protected String getWebRequestsContext() {
        // Identifies this fragment instance for its web requests.
        return toString();
    }

    @Override
    protected void onRequestRetry(BaiWebRequest webRequest) {
//No op.
    }

    @Override
    protected void showLoader() {
    }

    @Override
    protected void dismissLoader() {
    }

    @Override
    protected void showFragmentRootView() {

    }

    @Override
    protected void dismissFragmentRootView() {

    }

    @Override
    protected void hideHandleErrorLayout() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(_screen);
        // Pairs with registerBroadCast, called in onActivityCreated.
        instance.unregisterReceiver(_enableGpsBroadCast);
    }


    private EnableGpsBroadCast _enableGpsBroadCast;

    /**
     * Opens the system location settings whenever a local broadcast with the action
     * :EnableGpsBroadCast: arrives.
     */
    class EnableGpsBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Intent intentEnableGps = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intentEnableGps);
        }
    }

    public void registerBroadCast() {
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(_screen);
        _enableGpsBroadCast = new EnableGpsBroadCast();
        // The receiver is registered with LocalBroadcastManager, so only broadcasts sent inside
        // the app reach it; onDestroy removes it.
        instance.registerReceiver(_enableGpsBroadCast, new IntentFilter(":EnableGpsBroadCast:"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reruns the connect flow only on a cancelled result for request code 100; any other
        // result just logs.
        if (resultCode == Activity.RESULT_CANCELED && ACTIVITY_REQUESTCODE_SETTINS == requestCode) {
            DLog.v(_tag, "GPS ENABLE");
            onConnected(null);
        }else {
            DLog.v(_tag, "GPS DISABLE");
        }
    }
}
