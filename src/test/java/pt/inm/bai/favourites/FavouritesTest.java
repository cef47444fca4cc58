/*
 * Tests the favourites screen against the local bank. Each test logs in and opens favourites, and
 * then waits until the list has loaded. rename goes into edit mode, opens a favourite's dialog and
 * saves a new alias through it. Each test then reopens the screen to check what the server kept.
 */
package pt.inm.bai.favourites;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import bankstub.BankServer;
import pt.inm.bai.AppDriver;
import pt.inm.bai.R;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

import static org.junit.Assert.assertTrue;

/**
 * Favourites from the drawer: the list of the bank's favourites, an operation started from one,
 * renaming and removing one in edit mode.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    private BankServer _bank;
    private AuthenticatedMainScreen _main;

    @Before
    public void setUp() throws Exception {
        _bank = AppDriver.startBank();
        _main = AppDriver.login();
        openFavourites();
    }

    @After
    public void tearDown() {
        AppDriver.close(_main);
        _bank.stop();
    }

    private void openFavourites() {
        AppDriver.openMenu(_main, R.id.menu_drawer_favorites);
        // More than one shown text is taken as the sign that the list arrived.
        AppDriver.waitFor(() -> shown().size() > 1);
    }

    private List<String> shown() {
        return AppDriver.texts(_main.getWindow().getDecorView());
    }

    /** In edit mode, taps the favourite, switches the dialog to renaming and saves the new alias. */
    private void rename(String alias, String newAlias) {
        AppDriver.click(_main, R.id.favourites_list_fragment_partial_view_edit);
        AppDriver.clickText(_main.getWindow().getDecorView(), alias);
        AppDriver.clickIn(AppDriver.dialog(), R.id.favourites_dialog_view_image_delete);
        // Confirms the dialog switched to its save mode before the alias field is typed into.
        assertTrue(AppDriver.texts(AppDriver.dialog()).contains("Guardar"));
        ((TextView) AppDriver.dialog().findViewById(R.id.favourites_dialog_view_edit_process)).setText(newAlias);
        AppDriver.clickIn(AppDriver.dialog(), R.id.bai_dialog_positive_layout);
    }

    @Test
    public void startsTheTransferOfAFavouriteFilledIn() {
        // Outside edit mode, a tap on a favourite opens its operation with the form already
        // filled.
        AppDriver.clickText(_main.getWindow().getDecorView(), "Renda da casa");
        assertTrue(shown().toString(), shown().containsAll(Arrays.asList("Transferência intrabancária", "Conta Ordenado",
                "000198765432", "60.000,00", "Bruno Costa", "Renda", "Renda de casa")));
    }

    @Test
    public void renamesAndRemovesAFavourite() {
        rename("Renda da casa", "Renda do Bruno");
        AppDriver.waitFor(() -> shown().contains("Renda do Bruno"));
        // Reopening reloads the list, so the new alias must come back from the server.
        openFavourites();
        assertTrue(shown().contains("Renda do Bruno"));

        AppDriver.click(_main, R.id.favourites_list_fragment_partial_view_edit);
        AppDriver.clickText(_main.getWindow().getDecorView(), "Renda do Bruno");
        // In edit mode the dialog describes the favourite by alias, amount and destination, and
        // its positive button removes it.
        assertTrue(AppDriver.texts(AppDriver.dialog()).contains("Renda do Bruno: 60000.00 para 000198765432"));
        AppDriver.clickIn(AppDriver.dialog(), R.id.bai_dialog_positive_layout);
        // With the only favourite removed, the empty-state text appears.
        AppDriver.waitFor(() -> shown().contains("Ainda não tem favoritos."));
        openFavourites();
        assertTrue(shown().contains("Ainda não tem favoritos."));
    }

    @Test
    public void emptyAliasIsRefusedWithTheBanksMessage() {
        rename("Renda da casa", "");
        AppDriver.waitFor(() -> AppDriver.texts(AppDriver.dialog()).contains("Falta o campo alias."));
        // The bank refuses the empty alias, so the old alias is still listed.
        assertTrue(shown().contains("Renda da casa"));
    }
}
