/*
 * Tests the contacts screen and its map of nearby places. Each test starts the bank, logs in,
 * opens contacts from the drawer, and sets the device's last known location through a static field
 * that tearDown clears. Before calling openMap, each test decides the location permission and
 * whether the GPS provider is on, using Robolectric shadows. openMap goes from the support tab
 * into the map and hands back the GoogleMap, whose markers the tests then count.
 */
package pt.inm.bai.contacts;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import bankstub.BankServer;
import pt.inm.bai.AppDriver;
import pt.inm.bai.R;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Contacts from the drawer when logged in: the support tabs, and the map of branches and ATMs
 * around the device's location (permission, location setting and filter).
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsMapTest {
    private BankServer _bank;
    private AuthenticatedMainScreen _main;
    /**
     * One application instance serves both the LocationManager shadow and the permission grants.
     */
    private final Application _app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        _bank = AppDriver.startBank();
        _main = AppDriver.login();
        AppDriver.openMenu(_main, R.integer.menu_contacts_id);
        // The device is in Luanda's Baixa, a few hundred metres from the branch and the ATM there.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-8.8150);
        here.setLongitude(13.2320);
        // The field is static, so it would carry over into later tests if tearDown did not reset
        // it to null.
        LocationServices.lastLocation = here;
    }

    @After
    public void tearDown() {
        LocationServices.lastLocation = null;
        AppDriver.close(_main);
        _bank.stop();
    }

    private List<String> shown() {
        return AppDriver.texts(_main.getWindow().getDecorView());
    }

    private void locationOn(boolean gps) {
        // Switches the GPS provider in the shadowed LocationManager, which decides whether the app
        // asks to turn location on.
        shadowOf((LocationManager) _app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
    }

    /** From the first tab, the map of branches and ATMs; gives its map. */
    private GoogleMap openMap() {
        AppDriver.click(_main, R.id.bai_contact_support_fragment_top);
        AppDriver.settle();
        // The map screen replaces the drawer's content frame, and the map fragment is a child of
        // that screen.
        Fragment map = _main.getSupportFragmentManager().findFragmentById(R.id.main_screen_drawer_content_frame);
        // A one-element array holds the map, because the callback lambda cannot assign to a local
        // variable. After settling, it holds the delivered map, or null if the callback never ran.
        GoogleMap[] googleMap = new GoogleMap[1];
        ((SupportMapFragment) map.getChildFragmentManager().findFragmentById(R.id.map_screen_map)).getMapAsync(m -> googleMap[0] = m);
        AppDriver.settle();
        return googleMap[0];
    }

    @Test
    public void showsTheSupportTabsAndTheAgenciesAroundTheDevice() {
        assertTrue(shown().containsAll(Arrays.asList("Banco Móvel", "Rede Interbancária", "Cartões de Crédito Premium", "apoio.cliente@example.ao")));
        ViewPager pager = (ViewPager) _main.findViewById(R.id.contact_support_screen_view_pager);
        // The fifth tab, index 4, holds the phone number checked below.
        pager.setCurrentItem(4);
        AppDriver.settle();
        assertTrue(shown().contains("+244222000310"));
        pager.setCurrentItem(0);
        AppDriver.settle();

        shadowOf(_app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationOn(true);
        GoogleMap map = openMap();
        // With permission and location on, the test waits for the four places around the set
        // location to appear as markers.
        AppDriver.waitFor(() -> map.getMarkers().size() == 4);
        assertTrue(map.isMyLocationEnabled());

        // Only the ATMs: the filter sends the type and lists it under the map.
        AppDriver.click(_main, R.id.historic_transfers_layout_toolbar_partial_filter_icon);
        AppDriver.clickIn(AppDriver.dialog(), R.id.filter_map_multicaixa);
        AppDriver.clickIn(AppDriver.dialog(), R.id.header_filter_apply);
        // After the ATM-only filter is applied, a single marker remains, and the list under the
        // map names its type.
        AppDriver.waitFor(() -> map.getMarkers().size() == 1);
        assertTrue(shown().contains("Multicaixa"));
    }

    @Test
    public void asksForTheLocationPermissionBeforeSearchingNearby() {
        locationOn(true);
        GoogleMap map = openMap();
        ShadowActivity.PermissionsRequest request = shadowOf(_main).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // The permission has not been granted yet, so nothing has been searched and the map has no
        // markers.
        assertEquals(0, map.getMarkers().size());

        shadowOf(_app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The shadow grants the permission first. Then the activity gets the same request code and
        // permissions the request carried, as the system would report an acceptance.
        _main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppDriver.waitFor(() -> map.getMarkers().size() == 4);
    }

    @Test
    public void asksToTurnTheLocationOnWhenItIsOff() {
        shadowOf(_app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationOn(false);
        GoogleMap map = openMap();
        assertTrue(AppDriver.texts(AppDriver.dialog()).contains("A localização está desligada. Pretende ativá-la para ver os balcões mais próximos?"));
        // While location is off, the app shows its dialog and puts no markers on the map.
        assertEquals(0, map.getMarkers().size());
    }
}
