/*
 * Logs in to a fresh stub bank for each test and drives two menu entries of the authenticated main
 * screen: the exchange taxes table and the check request form. Saved check requests are then
 * looked up in the operations history. setUp keeps the window's root view in _root, so a test can
 * read every text on screen after openMenu changes the content.
 */
package pt.inm.bai.services;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import bankstub.BankServer;
import pt.inm.bai.AppDriver;
import pt.inm.bai.R;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Other services: exchange taxes (job 22) and the request of checks (job 23). */
@RunWith(RobolectricTestRunner.class)
public class OtherServicesTest {
    private BankServer _bank;
    private AuthenticatedMainScreen _main;
    private View _root;

    @Before
    public void setUp() throws Exception {
        _bank = AppDriver.startBank();
        _main = AppDriver.login();
        // The decor view lasts as long as the screen does, so _root stays usable after each menu
        // change swaps the shown content.
        _root = _main.getWindow().getDecorView();
    }

    @After
    public void tearDown() {
        _bank.stop();
    }

    @Test
    public void exchangeTaxesShowTheRatesOfCurrenciesAndNotes() {
        AppDriver.openMenu(_main, R.integer.menu_exchange_taxes_id);
        // List.toString joins entries with ", ", so finding a comma-separated run in this string
        // proves those texts appear next to each other in that order.
        String shown = AppDriver.texts(_root).toString();
        assertTrue(shown, shown.contains("Divisas, Notas"));
        assertTrue(shown, shown.contains("USD, 825.5, 842.1, EUR, 895.2, 913.1, ZAR, 45.1, 46"));
        // This second run is the notes table, whose rates differ from the currency rates before
        // it: USD buys at 815 here against 825.5 there.
        assertTrue(shown, shown.contains("USD, 815, 850, EUR, 885, 922"));
    }

    @Test
    public void requestedChecksShowInTheOperationsHistory() {
        AppDriver.openMenu(_main, R.integer.menu_request_checks_id);
        ((Spinner) _main.findViewById(R.id.bank_check_type_dropdown)).setSelection(1);
        AppDriver.click(_main, R.id.quantity_add_btn);
        // The quantity starts at 1, so these two presses bring it to the 3 that the history line
        // expects.
        AppDriver.click(_main, R.id.quantity_add_btn);
        AppDriver.click(_main, R.id.bank_check_counter_for_delivery);
        AppDriver.settle();
        AppDriver.click(_main, R.id.counters_fragment_toolbar_partial_view_search);
        AutoCompleteTextView search = (AutoCompleteTextView) _main.findViewById(R.id.search_auto_complete_text_view);
        search.setText("talatona");
        final ListAdapter found = search.getAdapter();
        // The typed text is matched against the branches after setText returns, so the adapter's
        // count is polled until exactly one branch matches.
        AppDriver.waitFor(() -> found.getCount() == 1);
        // Clicking the row view the adapter builds for position 0 selects that branch, as a tap on
        // the suggestion would.
        found.getView(0, null, (android.view.ViewGroup) search.getParent()).performClick();
        AppDriver.settle();
        assertEquals("Agência Talatona", ((TextView) _main.findViewById(R.id.bank_check_selected_counter)).getText().toString());
        // Submits the filled request to the server.
        AppDriver.click(_main, R.id.base_button_geral_text);
        AppDriver.settle();
        assertTrue(AppDriver.texts(AppDriver.dialog()).contains(_main.getString(R.string.request_checks_success)));
        // After the success dialog the form is gone, so looking up its dropdown gives null.
        assertTrue("the filled form is left", _main.findViewById(R.id.bank_check_type_dropdown) == null);

        AppDriver.openMenu(_main, R.integer.menu_operations_history_id);
        List<String> history = AppDriver.texts(_root);
        assertTrue(history.toString(), history.contains("Livro de 50 cheques x 3 - Agência Talatona"));
    }

    @Test
    public void quantityStaysFromOneToNineAndABranchIsRequired() {
        AppDriver.openMenu(_main, R.integer.menu_request_checks_id);
        TextView quantity = (TextView) _main.findViewById(R.id.bank_cheque_amount_text_box_linear);
        AppDriver.click(_main, R.id.quantity_sub_btn);
        // Pressing subtract at 1 leaves 1, which is the lower bound.
        assertEquals("1", quantity.getText().toString());
        for (int i = 0; i < 10; i++) {
            AppDriver.click(_main, R.id.quantity_add_btn);
        }
        // Ten presses of add from 1 stop at 9, which is the upper bound.
        assertEquals("9", quantity.getText().toString());

        // Submitting with no branch chosen must show the fill-all-fields message instead of
        // sending anything.
        AppDriver.click(_main, R.id.base_button_geral_text);
        assertTrue(AppDriver.texts(AppDriver.dialog()).contains(_main.getString(R.string.fill_all_fields)));
        AppDriver.openMenu(_main, R.integer.menu_operations_history_id);
        // The refused request adds no history line with quantity 9.
        assertFalse(AppDriver.texts(_root).toString().contains("x 9"));
    }
}
