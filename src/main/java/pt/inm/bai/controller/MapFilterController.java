/*
 * Runs the map screen's agency filter. The user picks a maximum distance on a seek bar and one of
 * three type selectors, and actionApply turns those choices into an AgencyRequestData and the
 * matching chips for the search row. requestData adds the last known location, clears the map and
 * asks for agencies; a non-empty result replaces the kept agency list and becomes one marker per
 * agency, and tapping a marker's info window opens that agency's detail screen, found by matching
 * coordinates. When a chip is removed, filterApply receives the edited request, resets the control
 * for each cleared parameter and queries again. setGoogleMap must be called before a request is
 * sent, because requestData clears the map.
 */
package pt.inm.bai.controller;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import icepick.State;

import java.util.ArrayList;

import pt.inm.bai.R;
import pt.inm.bai.entities.ItemSearch;
import pt.inm.bai.helpers.ImagesHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.interfaces.DismissDialog;
import pt.inm.bai.ui.screens.DetailAgencyScreen;
import pt.inm.bai.ui.screens.base.Screen;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.agencie.AgencyRequestData;
import pt.inm.banka.webrequests.entities.responses.agencie.AgenciesListResponseData;
import pt.inm.banka.webrequests.entities.responses.agencie.AgencyResponseData;
import pt.inm.banka.webrequests.entities.responses.agencie.CoordinatesResponseData;
import pt.inm.webrequests.RequestManager;

public class MapFilterController extends BaseFilterController<AgencyRequestData>
{

    private static final String M = "m";
    private static final int MIN_DISTANCE_FILTER = 1000;
    /**
     * The seek bar's progress is a distance in metres as shown on the label, so the top of the
     * range reads "1000Km".
     */
    private static final int MAX_DISTANCE_FILTER = 1000000;
    private static final int DEFAULT_PROGRESS = 1000;
    private static final String KM = "Km";
    /**
     * Type 0 means no agency type is sent with the request.
     */
    private static final int SELECTED_ALL_TYPE = 0;

    //---------------------------------------------------------------
    // Member Variables
    private GoogleMap _googleMap;

    private BaiWebRequest _getListWebRequests;

    @Bind(R.id.filter_map_multicaixa) TextView _multicaixaSelector;
    @Bind(R.id.filter_map_radio_button_parent_agencia) TextView _agenciaSelector;
    @Bind( R.id.filter_map_todos) TextView _todosSelector;
    LinearLayout _resultFilter;

    @Bind( R.id.filter_map_maximum_distance_label_seek_bar) SeekBar _seekBar;
    @Bind( R.id.filter_map_distance_max_filter) TextView _distanceText;

    private Location _lastLocation;

    /**
     * The current progress in whole kilometres, rounded down: 2500 gives 2 and 750 gives 0.
     * actionApply builds the radius from this value.
     */
    private int currentDistanceSelectedToShow;
    private int _currentDistanceSelected;

    /**
     * The selector that is shown as selected; every click handler deselects it before marking its
     * own view, so only one selector is selected at a time.
     */
    private TextView _currentTypeSelected;
    private int _typeSelected;
    /**
     * Saved and restored with the screen state; the info-window listener searches this list to
     * find the agency behind a tapped marker.
     */
    @State public ArrayList<AgencyResponseData> _agencyResponseData;
    private DismissDialog _dismissDialog;


    //---------------------------------------------------------------
    // Constructors
    public MapFilterController( Screen screen, View view, RecyclerView filterRecyclerView, DismissDialog dismissDialog, BaiWebRequest webRequest, Location lastLocation )
    {
        super( screen, view, filterRecyclerView );

        _getListWebRequests = webRequest;
        _dismissDialog = dismissDialog;
        _lastLocation = lastLocation;

        // Both defaults touch bound views, so they run only after the parent constructor.
        setDefaultType();
        seekBarSetDefault();
    }

    private void doAddListeners( )
    {
        _seekBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener( )
        {
            int distanceToShow;
            String unitsToShow;

            @Override
            public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser )
            {
                // Trace: progress 750 shows "750m" and stores 0 km; progress 2500 shows "2Km" and
                // stores 2 km; progress 1000 shows "1Km".
                distanceToShow = progress;
                _currentDistanceSelected = progress;

                if( progress < 1000 )
                    unitsToShow = M;
                else
                {
                    distanceToShow = distanceToShow / 1000;
                    unitsToShow = KM;
                }

                // Below 1000 this drops to 0, and actionApply then sends no radius.
                currentDistanceSelectedToShow = progress / 1000;

                _distanceText.setText( String.valueOf( distanceToShow + unitsToShow) );
            }

            @Override
            public void onStartTrackingTouch( SeekBar seekBar )
            {

            }

            @Override
            public void onStopTrackingTouch( SeekBar seekBar )
            {

            }
        } );

        _multicaixaSelector.setOnClickListener( new View.OnClickListener( )
        {
            @Override
            public void onClick( View v )
            {
                // The previous selector is deselected before the new one is marked, the same
                // pattern the other two handlers follow.
                _currentTypeSelected.setSelected( false );
                _typeSelected = 1;
                _currentTypeSelected = _multicaixaSelector;
                _currentTypeSelected.setSelected( true );

            }
        } );

        _agenciaSelector.setOnClickListener( new View.OnClickListener( )
        {
            @Override
            public void onClick( View v )
            {
                _currentTypeSelected.setSelected( false );
                _typeSelected = 3;
                _currentTypeSelected = _agenciaSelector;
                _currentTypeSelected.setSelected( true );
            }
        } );

        _todosSelector.setOnClickListener( new View.OnClickListener( )
        {
            @Override
            public void onClick( View v )
            {
                _currentTypeSelected.setSelected( false );
                _typeSelected = SELECTED_ALL_TYPE;
                _currentTypeSelected = _todosSelector;
                _currentTypeSelected.setSelected( true );
            }
        } );
    }

    //---------------------------------------------------------------
    // BaseFilterController

    @Override
    public void actionApply( )
    {
        // A fresh request is built on each apply, so only the current seek bar and type choice
        // reach it.
        AgencyRequestData queryStringArg = new AgencyRequestData( );
        ArrayList<ItemSearch> _itemSearches = new ArrayList<>();
        // A pick under one kilometre adds neither a radius nor a chip. Otherwise the radius is
        // whole kilometres times 1000 in metres: progress 2500 gives "2000".
        if( currentDistanceSelectedToShow > 0 )
        {
            queryStringArg.setRadius( String.valueOf( currentDistanceSelectedToShow * 1000 ) );
            _itemSearches.add( new ItemSearch( AgencyRequestData.DISTANCE_PARAM, _distanceText.getText( ).toString( ) ) );
        }

        // Type 0 sends a null agency type and no chip; any other value is sent as text, with a
        // chip labelled by the selected view's text.
        if( _typeSelected == SELECTED_ALL_TYPE )
        {
            queryStringArg.setAgencyType( null );
        }
        else if( _typeSelected != SELECTED_ALL_TYPE )
        {
            queryStringArg.setAgencyType( String.valueOf( _typeSelected ) );
            _itemSearches.add( new ItemSearch( AgencyRequestData.AGENCY_TYPE, _currentTypeSelected.getText( ).toString( ) ) );
        }

        // The chip controller keeps this request, so removing a chip later can null the matching
        // field and send the request back through filterApply.
        _genericParamsSearchController.addItemSearch( _itemSearches, queryStringArg );
        requestData( queryStringArg );
    }

    public void requestData( AgencyRequestData agencyRequestData )
    {
        // Without a known location nothing happens: the map is not cleared and no request is sent.
        if(_lastLocation != null)
        {
            agencyRequestData.setLongitude( String.valueOf( _lastLocation.getLongitude( ) ) );
            agencyRequestData.setLatitude( String.valueOf( _lastLocation.getLatitude( ) ) );

            // Old markers are removed before the response arrives; if the response has no
            // agencies, the map stays empty.
            _googleMap.clear( );
            RequestManager.RequestListener< AgenciesListResponseData > responseDataRequestListener = new RequestManager.RequestListener< AgenciesListResponseData >( )
            {
                @Override
                public void onRequestSuccess( AgenciesListResponseData responseData )
                {
                    // Only a non-null response whose agency list is non-null and non-empty reaches
                    // onMapReady.
                    if( responseData != null && ( responseData == null ||responseData.getAgencies() != null ) && ( responseData == null || responseData.getAgencies( ).size( ) != 0 ) )
                        onMapReady( responseData );
                }

            };

            WebRequestsContainer.getInstance( ).getInquiryWebRequests( ).getAgencies( _screen, agencyRequestData, _getListWebRequests, responseDataRequestListener );
        }
    }

    @Override
    public void actionClean( )
    {
        // Clears the fields behind every chip, empties the chips and reapplies the filter through
        // filterApply.
        _genericParamsSearchController.removeAllItem();
    }

    private void setDefaultType( )
    {
        // On the first call, from the constructor, there is no previous selector to deselect.
        if( _currentTypeSelected != null )
        {
            _currentTypeSelected.setSelected(false);
        }

        _typeSelected = SELECTED_ALL_TYPE;
        _currentTypeSelected = _todosSelector;
        _todosSelector.setSelected(true);
    }

    @Override
    public void addListeners( )
    {
        // The maximum is set before the listeners so drags can reach the full range.
        _seekBar.setMax(MAX_DISTANCE_FILTER);
        doAddListeners();
    }

    @Override
    public void dismiss( )
    {
        _dismissDialog.dismiss();
    }

    @Override
    public void cleanList( )
    {
        _genericParamsSearchController.cleanListView();
    }

    private void seekBarSetDefault( )
    {
        // Sets the bar to 1000 m and the field to its km count, as a seek bar change would.
        currentDistanceSelectedToShow = DEFAULT_PROGRESS / 1000;
        _distanceText.setText( String.valueOf( DEFAULT_PROGRESS + M) );
        _seekBar.setProgress( DEFAULT_PROGRESS );
    }

    public void onMapReady( AgenciesListResponseData agenciesListResponseData )
    {
        // Without a map, the response is ignored and the kept agency list is left unchanged.
        if( _googleMap != null )
        {
            // The kept list is replaced so that info-window lookups match the markers now on the
            // map.
            _agencyResponseData = agenciesListResponseData.getAgencies();

            for( AgencyResponseData responseData : _agencyResponseData )
            {

                CoordinatesResponseData coordinatesResponseData = responseData.getCoordinates();
                LatLng pos = new LatLng( coordinatesResponseData.getLatitude(), coordinatesResponseData.getLongitude() );
                Marker marker = _googleMap.addMarker( new MarkerOptions( ).position( pos ).title( responseData.getProvince() ) );

                // Every marker uses the same pin icon, converted from a drawable to a bitmap.
                marker.setIcon( BitmapDescriptorFactory.fromBitmap( ImagesHelper.drawableToBitmap( R.drawable.p_i_n_map ) ) );
            }

            // Each response sets the listener again, replacing the previous one.
            _googleMap.setOnInfoWindowClickListener( new CustomOnInfoWindowClickListener( ) );
        }
    }

    public void setGoogleMap( GoogleMap googleMap )
    {
        _googleMap = googleMap;
    }

    @Override
    public void filterApply( AgencyRequestData queryStringArgs)
    {
        if( queryStringArgs == null )
        {
            seekBarSetDefault();
            setDefaultType();
        }
        else
        {
            if( queryStringArgs.getRadius() == null )
            {
                seekBarSetDefault();
            }

            if( queryStringArgs.getAgencyType() == null )
            {
                setDefaultType();
            }

            requestData( queryStringArgs );
        }
    }

    public void setLastLocation( Location lastLocation )
    {
        _lastLocation = lastLocation;
    }

    private class CustomOnInfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener
    {
        @Override
        public void onInfoWindowClick( Marker marker )
        {
            // Agencies are matched by exact coordinate equality, and the first agency at the
            // marker's position is opened.
            for( AgencyResponseData responseData : _agencyResponseData )
            {
                if( responseData.getCoordinates( ).getLatitude( ) ==  marker.getPosition( ).latitude && responseData.getCoordinates( ).getLongitude( ) == marker.getPosition( ).longitude )
                {
                    Intent intent = new Intent( _screen, DetailAgencyScreen.class );
                    // The whole agency object travels to the detail screen as an extra under
                    // "AGENCY_SCREEN".
                    intent.putExtra( "AGENCY_SCREEN", responseData );
                    _screen.startActivity( intent );
                    break;
                }

            }
        }
    }

    public boolean checkGpsIsEnable( )
    {
        final LocationManager manager = (LocationManager) _screen.getSystemService( Context.LOCATION_SERVICE );

        // Only the GPS provider is checked; other location providers are not considered.
        return manager.isProviderEnabled( android.location.LocationManager.GPS_PROVIDER );
    }
}
