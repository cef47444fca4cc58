/*
 * Drives the approvals screen against a local bank server started before each test and stopped
 * after it. Each test logs in and opens the approvals menu, ticks operations with choose, then
 * signs them through sign, removes them, or acts on them through pressMenu. sign answers the
 * challenge with the code the bank recorded or with a code sure to differ from it. After an
 * action, the tests reopen the menu and check which destinations the freshly loaded list still
 * shows.
 */
package pt.inm.bai.approvals;

import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.CheckBox;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import androidx.test.platform.app.InstrumentationRegistry;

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
import pt.inm.bai.ui.screens.ChallengeScreen;

import static org.junit.Assert.assertTrue;

/** Approvals (job 20): the operations waiting for the customer's signature. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalsTest {
    /** The destinations of the seed's two operations waiting for a signature. */
    private static final String SUPPLIER = "Fornecedor Lda - 000155554444";
    /**
     * Both destinations are matched as whole view texts, because the shown list is checked with
     * contains, so each must equal one view's text exactly.
     */
    private static final String EXPORTER = "Exportadora Sul - AO06000300000001112223334";

    private BankServer _bank;
    private AuthenticatedMainScreen _main;
    private View _root;

    @Before
    public void setUp() throws Exception {
        // The bank starts before the login that follows, and tearDown stops it, so every test
        // begins from the same seed.
        _bank = AppDriver.startBank();
        _main = AppDriver.login();
        _root = _main.getWindow().getDecorView();
        // The approvals entry is identified by an integer resource, not by a view id.
        AppDriver.openMenu(_main, R.integer.menu_approvals_id);
    }

    @After
    public void tearDown() {
        _bank.stop();
    }

    /** Ticks the operation with this destination in the first step's list. */
    private void choose(String destination) {
        // The card is found by its destination text, so this only works while the operation is
        // listed.
        View card = AppDriver.viewWithText(_root, R.id.signature_card_view, destination);
        // The checkbox is a sibling of the card inside the row two levels up, so changing how the
        // row nests its views breaks this lookup.
        CheckBox check = (CheckBox) ((View) card.getParent().getParent()).findViewById(R.id.signature_inner_row_check);
        check.performClick();
        // Settling lets the selection's effects reach the screen before the next step reads it.
        AppDriver.settle();
    }

    /** Opens the floating menu and presses the button with this label. */
    private void pressMenu(int label) {
        FloatingActionMenu menu = (FloatingActionMenu) _main.findViewById(R.id.signatures_floating_menu);
        // Opens the menu without animation, so its buttons can be clicked at once.
        menu.open(false);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            // Compares the resolved string with each button's label and does not stop at the first
            // match, so every button with that label gets clicked.
            if (child instanceof FloatingActionButton && _main.getString(label).equals(((FloatingActionButton) child).getLabelText())) {
                child.performClick();
            }
        }
        AppDriver.settle();
    }

    /** Next, then confirm on the second step, then the challenge with the code sent or another. */
    private void sign(boolean rightCode) {
        AppDriver.click(_main, R.id.signatures_next_btn);
        AppDriver.click(_main, R.id.operation_base_buttons_next);
        ChallengeScreen challenge = AppDriver.follow(_main, ChallengeScreen.class);
        String code = _bank.getLastChallengeCode();
        // The wrong code is "111111" when the sent code is "000000", and "000000" otherwise, so it
        // can never match the code sent.
        AppDriver.answerChallenge(_main, challenge, rightCode ? code : code.equals("000000") ? "111111" : "000000");
    }

    @Test
    public void signsTheChosenOperationAndTheServerListLosesIt() {
        List<String> shown = AppDriver.texts(_root);
        assertTrue(shown.toString(), shown.contains(SUPPLIER) && shown.contains(EXPORTER));
        choose(SUPPLIER);
        sign(true);
        String result = AppDriver.texts(_root).toString();
        // The list's toString joins the view texts with ", ", so the expected string is a run of
        // consecutive texts: one success, zero failures, then the operation type.
        assertTrue(result, result.contains("Operações com sucesso, 1, Operações falhadas, 0, Transferência intrabancária"));

        // Reopening the menu reloads the list, so the supplier's absence shows that the server no
        // longer holds it.
        AppDriver.openMenu(_main, R.integer.menu_approvals_id);
        shown = AppDriver.texts(_root);
        assertTrue(shown.toString(), shown.contains(EXPORTER) && !shown.contains(SUPPLIER));
        choose(EXPORTER);
        pressMenu(R.string.selected_signatures_info);
        String summary = AppDriver.texts(AppDriver.dialog()).toString();
        // Only the exporter's operation is selected, so the summary counts one operation and its
        // amount in its own currency.
        assertTrue(summary, summary.contains("1 operação selecionada, Montante a assinar, Montante em USD, 3.000,00 USD"));
        // Android keeps the dialog's arguments when the customer leaves the app with the summary open.
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(_main, state);
        // Nothing is asserted here. The test passes only if saving the state and writing it into a
        // Parcel both complete without throwing.
        Parcel.obtain().writeBundle(state);
    }

    @Test
    public void removedOperationsLeaveTheServerList() {
        choose(EXPORTER);
        AppDriver.click(_main, R.id.signatures_remove_btn);
        AppDriver.clickText(AppDriver.dialog(), _main.getString(R.string.yes));
        AppDriver.openMenu(_main, R.integer.menu_approvals_id);
        List<String> shown = AppDriver.texts(_root);
        // Removing the exporter's operation must leave the supplier's operation in place on the
        // server.
        assertTrue(shown.toString(), shown.contains(SUPPLIER) && !shown.contains(EXPORTER));
    }

    @Test
    public void selectingAllOfAnEmptyListChangesNothing() {
        choose(SUPPLIER);
        choose(EXPORTER);
        AppDriver.click(_main, R.id.signatures_remove_btn);
        AppDriver.clickText(AppDriver.dialog(), _main.getString(R.string.yes));
        AppDriver.openMenu(_main, R.integer.menu_approvals_id);
        // Removing both seeded operations empties the list, so the screen shows its empty-state
        // text.
        String empty = _main.getString(R.string.empty_state_signatures);
        assertTrue(AppDriver.texts(_root).contains(empty));
        pressMenu(R.string.select_all_signatures);
        // Select all on an empty list must leave the empty-state text showing.
        assertTrue(AppDriver.texts(_root).contains(empty));
    }

    @Test
    public void detailShowsWhoSignedAndWhoIsMissing() {
        // Tapping the card itself, rather than its checkbox, opens the operation's detail.
        AppDriver.viewWithText(_root, R.id.signature_card_view, SUPPLIER).performClick();
        AppDriver.settle();
        AppDriver.click(_main, R.id.signatures_detail_bottom_layout_chart_button_seemore);
        List<String> detail = AppDriver.texts(_root);
        // The detail lists both signers and the share signed so far.
        assertTrue(detail.toString(), detail.contains("Rui Teixeira") && detail.contains("Ana Luísa Teixeira") && detail.contains("50%"));
    }

    @Test
    public void tooLittleBalanceIsShownAndTheSigningFails() {
        choose(EXPORTER);
        List<String> row = AppDriver.texts(_root);
        // The row warns about low balance as soon as the operation is ticked, before any signing.
        assertTrue(row.toString(), row.contains(_main.getString(R.string.no_enough_balance)));
        sign(true);
        List<String> result = AppDriver.texts(_root);
        // The challenge is passed with the right code, so this failure comes from the bank's
        // balance check.
        assertTrue(result.toString(), result.contains("O saldo da conta não é suficiente para esta operação."));
        AppDriver.openMenu(_main, R.integer.menu_approvals_id);
        // The refused operation stays on the server's list.
        assertTrue(AppDriver.texts(_root).contains(EXPORTER));
    }

    @Test
    public void aWrongCodeSignsNothing() {
        choose(SUPPLIER);
        sign(false);
        // The wrong code gets the bank's message in a dialog, and the operation stays listed.
        assertTrue(AppDriver.texts(AppDriver.dialog()).contains("O código introduzido não está correto."));
        AppDriver.openMenu(_main, R.integer.menu_approvals_id);
        assertTrue(AppDriver.texts(_root).contains(SUPPLIER));
    }
}
