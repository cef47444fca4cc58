/*
 * Robolectric tests of the branch and ATM map in the public area, reached from the counters tab.
 * setUp starts the bank stub, places the device through the static LocationServices.lastLocation
 * and grants fine location; tearDown clears that field so it does not carry into other tests.
 * openMap launches the app, opens the map, gets the GoogleMap through getMapAsync and waits for
 * the first markers, and it must run before openFilter, which uses the screen it stores. apply
 * presses the filter's apply and waits for new markers, and latitudes turns the markers into
 * latitudes that identify the seed's points.
 */
package pt.inm.bai.publicarea;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bankstub.BankServer;
import pt.inm.bai.AppDriver;
import pt.inm.bai.R;
import pt.inm.bai.ui.screens.DetailAgencyScreen;
import pt.inm.bai.ui.screens.PublicAreaScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: branches and ATMs, from the counters tab through the map and its filter to an agency. */
@RunWith(RobolectricTestRunner.class)
public class BranchesTest {
    private BankServer _bank;
    private PublicAreaScreen _screen;
    /**
     * Set by openMap; the filter chips are looked up in this fragment's view.
     */
    private Fragment _mapFragment;

    @Before
    public void setUp() throws Exception {
        _bank = AppDriver.startBank();
        // The device stands a hundred metres from the seed's Agência Baixa, in Luanda.
        Location here = new Location("fused");
        here.setLatitude(-8.8147);
        here.setLongitude(13.2306);
        // A static field, so it is reset to null in tearDown.
        LocationServices.lastLocation = here;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        LocationServices.lastLocation = null;
        _bank.stop();
    }

    @Test
    public void branchFilteredFromCountersTabShowsItsDetail() {
        GoogleMap map = openMap();
        // With no filter, all four seed points nearby get a marker.
        assertEquals(4, map.getMarkers().size());

        Dialog filter = openFilter();
        filter.findViewById(R.id.filter_map_radio_button_parent_agencia).performClick();
        apply(filter, map);

        // Only the agency at latitude -8.8137 passes the agency filter.
        assertEquals(Arrays.asList(-8.8137), latitudes(map));
        // Tapping the info window opens the agency's detail screen.
        map.clickInfoWindow(map.getMarkers().get(0));
        DetailAgencyScreen detail = AppDriver.follow(_screen, DetailAgencyScreen.class);
        List<String> shown = AppDriver.texts(detail.getWindow().getDecorView());
        // Passing shown.toString() as the message lists every text on screen when the check fails.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Agência Baixa", "Rua da Missão", "+244222000111",
                "08:00 - 15:00", "Segunda a sexta")));

        RecyclerView rows = (RecyclerView) detail.findViewById(R.id.detail_agency_layout_list);
        // The third row is the phone number, and tapping it starts a dial intent with that number.
        rows.getChildAt(2).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+244222000111", dial.getDataString());
    }

    @Test
    public void filterMatchesTypeAndDistanceAndShowsTheirTexts() {
        GoogleMap map = openMap();
        Dialog filter = openFilter();
        filter.findViewById(R.id.filter_map_multicaixa).performClick();
        apply(filter, map);
        // Within the default 1 km only the ATM is of type Multicaixa; the chips name both criteria.
        assertEquals(Arrays.asList(-8.817), latitudes(map));
        RecyclerView chips = (RecyclerView) _mapFragment.getView().findViewById(R.id.map_screen_result_filter);
        // Chips appear in order: distance, then type.
        assertEquals(Arrays.asList("1Km", "Multicaixa"), AppDriver.texts(chips));

        // Removing the type chip searches every type again within the same radius.
        chips.getChildAt(1).findViewById(R.id.button_result_filter_close_btn).performClick();
        // Removing a chip triggers a new search, whose markers are awaited like apply's.
        AppDriver.waitFor(() -> !map.getMarkers().isEmpty());
        assertEquals(Arrays.asList(-8.8137, -8.817), latitudes(map));
        assertEquals(Arrays.asList("1Km"), AppDriver.texts(chips));
        // The same dialog object is reused, and its type choice is back on "all".
        assertTrue(filter.findViewById(R.id.filter_map_todos).isSelected());

        // Under a kilometre the distance shows in metres and no radius is sent: every agency.
        filter = openFilter();
        ((SeekBar) filter.findViewById(R.id.filter_map_maximum_distance_label_seek_bar)).setProgress(2500);
        assertEquals("2Km", ((TextView) filter.findViewById(R.id.filter_map_distance_max_filter)).getText().toString());
        ((SeekBar) filter.findViewById(R.id.filter_map_maximum_distance_label_seek_bar)).setProgress(500);
        assertEquals("500m", ((TextView) filter.findViewById(R.id.filter_map_distance_max_filter)).getText().toString());
        apply(filter, map);
        assertEquals(4, map.getMarkers().size());
        // With no radius and no type, no chip is left.
        assertEquals(0, chips.getAdapter().getItemCount());
    }

    /** Counters tab, the branches entry of its first page, and the map once the agencies are on it. */
    private GoogleMap openMap() {
        _screen = AppDriver.launch();
        AppDriver.click(_screen, R.id.public_area_screen_counters_button);
        AppDriver.click(_screen, R.id.bai_contact_support_fragment_top);
        AppDriver.settle();
        _mapFragment = _screen.getSupportFragmentManager().findFragmentById(R.id.public_area_screen_fragment_container);
        // A one-element array lets the callback lambda hand the map out.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) _mapFragment.getChildFragmentManager().findFragmentById(R.id.map_screen_map)).getMapAsync(m -> map[0] = m);
        // Waits for both the map and its markers, since the agencies arrive after the map is
        // ready.
        AppDriver.waitFor(() -> map[0] != null && !map[0].getMarkers().isEmpty());
        return map[0];
    }

    private Dialog openFilter() {
        AppDriver.click(_screen, R.id.movements_fragment_toolbar_partial_view_filter_icon);
        // The filter opens as a dialog, so it is fetched as the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Presses the dialog's apply; the map is cleared at once and gets the answer's markers. */
    private static void apply(Dialog filter, GoogleMap map) {
        filter.findViewById(R.id.header_filter_apply).performClick();
        // Returns at the first marker, so this relies on the click clearing the old markers at
        // once; otherwise stale markers would end the wait.
        AppDriver.waitFor(() -> !map.getMarkers().isEmpty());
    }

    private static List<Double> latitudes(GoogleMap map) {
        // Kept in the map's marker order, which the asserted lists follow.
        List<Double> latitudes = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            latitudes.add(marker.getPosition().latitude);
        }
        return latitudes;
    }
}
