/*
 * Tests the rules behind the account screens against a stub bank: movement filters by type and
 * minimum amount, fetching a second page, the empty filtered list and its pull-to-refresh, and a
 * refused SMS send. Each test gets a fresh BankServer in setUp, which tearDown stops. Most tests
 * log in, open a menu and read the shown texts to check results. The paging test swaps in a server
 * seeded from an enlarged copy of the default seed file.
 */
package pt.inm.bai.accounts;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import bankstub.BankServer;
import pt.inm.bai.AppDriver;
import pt.inm.bai.R;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the account jobs rest on: the movement filters, paging, the empty list, a refused request. */
// A common phone's screen, so that a filtered list shows its rows without scrolling.
@Config(qualifiers = "w360dp-h640dp")
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    /**
     * The running stub; the paging test replaces it, so tearDown stops whichever instance the
     * field holds last.
     */
    private BankServer _bank;

    @Before
    public void setUp() throws Exception {
        _bank = AppDriver.startBank();
    }

    @After
    public void tearDown() {
        _bank.stop();
    }

    /**
     * Each call opens the filter dialog anew and returns its view, so the test fetches it again
     * before every change instead of reusing an older view.
     */
    private static View openMovementsFilter(AuthenticatedMainScreen main) {
        AppDriver.click(main, R.id.movements_fragment_toolbar_partial_view_filter_icon);
        return AppDriver.dialog();
    }

    @Test
    public void movementsFilteredByTypeAndByMinimumAmount() {
        AuthenticatedMainScreen main = AppDriver.login();
        AppDriver.openMenu(main, R.integer.menu_movements_id);
        View filter = openMovementsFilter(main);
        AppDriver.clickIn(filter, R.id.filter_list_movement_screen_credit);
        AppDriver.clickIn(filter, R.id.header_filter_apply);
        List<String> credits = Screens.texts(main);
        assertTrue(credits.contains("Transferência recebida - Salário"));
        assertFalse(credits.contains("Pagamento Águas da Cidade"));

        filter = openMovementsFilter(main);
        // Choosing debits drops the earlier credit choice: the salary credit must be absent from
        // the result below.
        AppDriver.clickIn(filter, R.id.filter_list_movement_screen_debit);
        // Typed digits are cents: 1500000 reads 15.000,00.
        TextView minimum = (TextView) filter.findViewById(R.id.filter_list_movement_screen_min_value);
        minimum.setText("1500000");
        assertEquals("15.000,00", minimum.getText().toString());
        AppDriver.clickIn(filter, R.id.header_filter_apply);
        List<String> debits = Screens.texts(main);
        // The ATM withdrawal of 20.000,00 is above the 15.000,00 minimum while the water payment
        // is expected to fall below it; the list is the failure message.
        assertTrue(debits.toString(), debits.containsAll(Arrays.asList("Levantamento ATM Mutamba", "-20.000,00 AKZ")));
        assertFalse(debits.contains("Pagamento Águas da Cidade"));
        assertFalse(debits.contains("Transferência recebida - Salário"));

        // An emptied minimum leaves the request as well.
        filter = openMovementsFilter(main);
        ((TextView) filter.findViewById(R.id.filter_list_movement_screen_min_value)).setText("");
        AppDriver.clickIn(filter, R.id.header_filter_apply);
        assertTrue(Screens.texts(main).contains("Pagamento Águas da Cidade"));
    }

    @Test
    public void movementsNextPageFollowsTheFirst() throws Exception {
        // bankWithOlderMovements starts its server on BankServer.DEFAULT_PORT, so the running one
        // is stopped first; the field then holds the new server for tearDown.
        _bank.stop();
        _bank = bankWithOlderMovements(25);
        AuthenticatedMainScreen main = AppDriver.login();
        AppDriver.openMenu(main, R.integer.menu_movements_id);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.movements_fragment_list);
        // 29 movements of the account, a page holds 20: the oldest come with the second page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.settle();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.settle();
        List<String> end = AppDriver.texts(list);
        assertTrue(end.toString(), end.contains("Compra antiga 25"));
        // Each movement shows as a date, the movement and a divider, each on its own day.
        assertEquals(29 * 3, list.getAdapter().getItemCount());
    }

    @Test
    public void noMovementInTheFilterShowsTheEmptyMessage() {
        AuthenticatedMainScreen main = AppDriver.login();
        AppDriver.openMenu(main, R.integer.menu_movements_id);
        View filter = openMovementsFilter(main);
        ((TextView) filter.findViewById(R.id.filter_list_movement_screen_min_value)).setText("100000000000");
        AppDriver.clickIn(filter, R.id.header_filter_apply);
        List<String> shown = Screens.texts(main);
        assertTrue(shown.toString(), shown.contains(main.getString(R.string.empty_state_movement_fragment)));
        assertFalse(shown.contains("Pagamento Águas da Cidade"));

        // A pull on the empty list ends with its spinner stopped.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.movements_fragment_list_swipe_refresh_layout);
        // The spinner is set running first, so the check below proves the refresh turned it off.
        swipe.setRefreshing(true);
        // The private listener is read by reflection and called directly, running the refresh
        // without a touch gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        AppDriver.settle();
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void refusedSmsShowsTheServersMessageThenAValidNumberIsSent() {
        AuthenticatedMainScreen main = AppDriver.login();
        AppDriver.openMenu(main, R.integer.menu_account_details_id);
        sendAccountInfoBySms(main, "12345");
        assertTrue(AppDriver.texts(AppDriver.dialog()).contains("O número de telemóvel não é válido."));
        // The alert is closed so the dialog read after the second send is the new one.
        AppDriver.clickIn(AppDriver.dialog(), R.id.bai_dialog_alert_button);

        sendAccountInfoBySms(main, "923000321");
        assertTrue(AppDriver.texts(AppDriver.dialog()).contains(main.getString(R.string.notification_success)));
    }

    /**
     * Opens the toolbar options, picks the send-SMS item, types the number and presses the
     * positive button; the outcome is left in a dialog for the caller to read.
     */
    private static void sendAccountInfoBySms(AuthenticatedMainScreen main, String phoneNumber) {
        AppDriver.click(main, R.id.account_details_toolbar_toolbar_options);
        Screens.choosePopupItem(main, main.getString(R.string.menu_send_sms));
        View dialog = AppDriver.dialog();
        ((TextView) dialog.findViewById(R.id.dialog_operation_send_sms_phone_number_input)).setText(phoneNumber);
        AppDriver.clickIn(dialog, R.id.bai_dialog_positive_layout);
    }

    /** The seed with more movements of the salary account, one a day from 41 days ago back. */
    private static BankServer bankWithOlderMovements(int count) throws Exception {
        // Parses the default seed and appends count copies of its first movement to the movements
        // array; the seed file on disk stays unchanged.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(BankServer.DEFAULT_SEED)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray movements = seed.getAsJsonArray("movements");
        for (int i = 1; i <= count; i++) {
            // deepCopy gives each added movement its own object; without it addProperty would
            // overwrite the first movement itself.
            JsonObject movement = movements.get(0).getAsJsonObject().deepCopy();
            movement.addProperty("id", String.valueOf(9100 + i));
            // i = 1 gives "today-41" and i = 25 gives "today-65", one distinct day per movement,
            // while ids and document numbers run 9101 to 9125 so none repeat.
            movement.addProperty("date", "today-" + (40 + i));
            movement.addProperty("transactionDate", "today-" + (40 + i));
            movement.addProperty("description", "Compra antiga " + i);
            movement.addProperty("documentNumber", "DOC" + (9100 + i));
            movements.add(movement);
        }
        Path file = Files.createTempFile("seed", ".json");
        // The temporary seed is removed when the JVM exits.
        file.toFile().deleteOnExit();
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        return BankServer.start(BankServer.DEFAULT_PORT, file.toString());
    }
}
