/*
 * Shows a map of agencies in the authenticated area and asks the server for them when the map is
 * ready, and again with the user's last known location once one is found. onActivityCreated finds
 * the child map, builds the Google API client, and creates the filter bottom sheet together with
 * the MapFilterController through which every agency request here goes. onStart connects the
 * client and onStop disconnects it. onMapReady and onConnected can arrive in either order, so each
 * checks the state the other sets in _googleMap and _lastLocation. When permission or GPS is
 * missing, onConnected asks for it, and both the permission answer and the return from the
 * settings screen call onConnected again.
 */
package pt.inm.bai.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import pt.inm.bai.R;
import pt.inm.bai.controller.MapFilterController;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.interfaces.DismissDialog;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;
import pt.inm.banka.webrequests.entities.requests.agencie.AgencyRequestData;
import pt.inm.webrequests.utils.DLog;

public class MapAuthenticateFragment extends ServiceBaseFragment implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * FormatterHelper.dialogId joins this with _tag to name the enable-GPS confirmation dialog,
     * and onPositiveButtonClick matches on that name.
     */
    public static final int DIALOG_ENABLE_GPS_ID = 0;
    /**
     * Request code for the location settings activity; onActivityResult only retries when this
     * code comes back.
     */
    private static final int ACTIVITY_REQUESTCODE_SETTINS = 100;
    private static final int MAP_WEB_REQUEST_ID = 1;
    /**
     * Request code for the runtime location permission prompt, matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 100;
    private SupportMapFragment _supportMapFragment;

    @Bind(R.id.map_screen_toolbar)
    View _toolbar;
    private GoogleMap _googleMap;
    private GoogleApiClient _googleApiClient;
    private Location _lastLocation;
    @Bind(R.id.map_screen_result_filter)
    RecyclerView _mapScreenResultFilter;
    private BottomSheetDialog _bottomSheetDialog;
    /**
     * Inflated once and then reused by every new bottom sheet, which is why callFilterDialog
     * detaches it from its old parent.
     */
    View _viewFilterMap;
    /**
     * Created on the first callFilterDialog call and kept. It receives the map and the location
     * and makes every agency request of this fragment.
     */
    private MapFilterController _mapFilterController;
    private BaiWebRequest _webRequest;

    /**
     * The title goes into the arguments under the toolbar-name key, so it survives fragment
     * recreation.
     */
    public static MapAuthenticateFragment newInstance(String title) {
        MapAuthenticateFragment frag = new MapAuthenticateFragment();
        Bundle args = new Bundle();
        args.putString("AuthenticatedBaseFragment:ToolbarName", title);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);
        // The map is a child fragment of this layout, so it is looked up through the child
        // fragment manager; getMapAsync later delivers it to onMapReady.
        _supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_screen_map);
        _supportMapFragment.getMapAsync(this);
        _toolbar.setVisibility(View.GONE);
        // The client has to be built here because onStart calls connect on it, and onStart runs
        // after onActivityCreated.
        setupGoogleAPI();
        // Create bottom sheet dialog to perform filters on map
        callFilterDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, which runs before onActivityCreated passes it to MapFilterController.
        _webRequest = new BaiWebRequest(_tag, MAP_WEB_REQUEST_ID);
    }

    @Override
    public void onStart() {
        _googleApiClient.connect();
        super.onStart();
    }

    @Override
    public void onStop() {
        _googleApiClient.disconnect();
        super.onStop();
    }

    /**
     * Only the location services API and the connection callbacks are registered, so onConnected
     * is what drives the location flow.
     */
    private void setupGoogleAPI() {
        //noinspection MissingPermission
        _googleApiClient = new GoogleApiClient.Builder(getContext()).addConnectionCallbacks(this).addApi(LocationServices.API).build();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        _googleMap = googleMap;
        // The controller gets the map before the first request is made.
        _mapFilterController.setGoogleMap(_googleMap);
        // When the location client found the user before the map arrived, show the location now.
        if (_lastLocation != null)
            _googleMap.setMyLocationEnabled(true);
        // Go to server and retrieve all agencies by default
        AgencyRequestData agencyRequestData = new AgencyRequestData();
        _mapFilterController.requestData(agencyRequestData);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.map_screen;
    }

    /**
     * Does nothing once a location is known, so repeated calls from the permission and settings
     * paths make no second request.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Google API client connected
        if (_lastLocation == null) {
            // Asks for permission only when neither fine nor coarse location is granted; with
            // either one granted, the flow goes on to the GPS check.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                // The fragment's own requestPermissions is used so the answer arrives in this
                // fragment's onRequestPermissionsResult.
                requestPermissions(permissions, REQUEST_CODE_PERMISSION_LOCATION);
            } else if (!_mapFilterController.checkGpsIsEnable()) {
                // Android permission granted but GPS is off, redirect user to enable GPS in Android Settings
                _screen.showConfirmationDialog(getString(R.string.ask_user_to_enable_gps), getString(R.string.ask_user_to_enable_gps_confirm), getString(R.string
                        .ask_user_to_enable_gps_cancel), FormatterHelper.dialogId(_tag, DIALOG_ENABLE_GPS_ID), getString(R.string.ask_user_to_enable_gps_title));
            } else {
                // Android permission granted and GPS is on, so then request agencies close to user
                _lastLocation = LocationServices.FusedLocationApi.getLastLocation(_googleApiClient);
                // getLastLocation can return null when no fix is cached. Then nothing is requested
                // and _lastLocation stays null, so a later onConnected call tries again.
                if (_lastLocation != null) {
                    // Go to server and retrieve agencies using the user coordinates
                    AgencyRequestData agencyRequestData = new AgencyRequestData();
                    // The location is set before requestData because the controller was built
                    // while _lastLocation was still null.
                    _mapFilterController.setLastLocation(_lastLocation);
                    _mapFilterController.requestData(agencyRequestData);
                }
                //noinspection MissingPermission
                if (_googleMap != null)
                    _googleMap.setMyLocationEnabled(true);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_LOCATION:
                // Only the first entry, fine location, is checked, so a grant of coarse alone does
                // nothing here. An empty result is ignored.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    DLog.v(_tag, "PERMISSION_GRANTED USER LOCATION");
                    // null is passed because onConnected does not read its bundle.
                    onConnected(null);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_CANCELED return with the settings request code re-runs onConnected, and
        // only while the client is connected; any other result just logs.
        if (resultCode == Activity.RESULT_CANCELED && ACTIVITY_REQUESTCODE_SETTINS == requestCode) {
            DLog.v(_tag, "GPS ENABLE");
            if (_googleApiClient.isConnected())
                onConnected(null);
        } else {
            DLog.v(_tag, "GPS DISABLE");
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_branch_map_screen);
    }

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        return AuthenticatedBaseFragment.StackLevel.SECOND_LEVEL;
    }

    @Override
    public View getCustomToolbarPartialView() {
        // The partial is inflated with no parent, and its filter icon opens the filter sheet.
        View partialView = _screen.getLayoutInflater().inflate(R.layout.historic_transfers_layout_toolbar_partial, null);
        ImageView filterIcon = (ImageView) partialView.findViewById(R.id.historic_transfers_layout_toolbar_partial_filter_icon);
        filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Init filter to show filter form on map
                callFilterDialog();
                // callFilterDialog has just built a fresh sheet, and the kept filter view is moved
                // into it before show.
                if (_bottomSheetDialog != null)
                    _bottomSheetDialog.show();
            }
        });
        return partialView;
    }


    /**
     * Each call creates a new BottomSheetDialog but inflates the filter view only on the first
     * call. On later calls the view is first removed from its old container, since a view that has
     * a parent can't become another dialog's content. The DismissDialog callback reads the
     * _bottomSheetDialog field when it is called, so it dismisses whichever sheet is current.
     */
    private void callFilterDialog() {
        _bottomSheetDialog = new BottomSheetDialog(_screen);
        if (_viewFilterMap == null) {
            _viewFilterMap = _screen.getLayoutInflater().inflate(R.layout.filter_map, null, false);
        } else {
            ((ViewGroup) _viewFilterMap.getParent()).removeView(_viewFilterMap);
        }
        _bottomSheetDialog.setContentView(_viewFilterMap);
        if (_mapFilterController == null)
            _mapFilterController = new MapFilterController(_screen, _viewFilterMap, _mapScreenResultFilter, new DismissDialog() {
                @Override
                public void dismiss() {
                    _bottomSheetDialog.dismiss();
                }
            }, _webRequest, _lastLocation);
    }

    @Override
    public void onPositiveButtonClick(String id, Bundle extras) {
        // Dialog ids carry the _tag prefix, so only this fragment's enable-GPS dialog matches
        // here.
        if (id.equals(FormatterHelper.dialogId(_tag, DIALOG_ENABLE_GPS_ID))) {
            Intent intentEnableGps = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Starting the settings screen for a result brings control back to onActivityResult
            // with ACTIVITY_REQUESTCODE_SETTINS.
            startActivityForResult(intentEnableGps, ACTIVITY_REQUESTCODE_SETTINS);
        }
    }
}
