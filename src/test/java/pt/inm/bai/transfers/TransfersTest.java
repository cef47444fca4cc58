/*
 * Drives the transfer operations of the logged-in app against a stub bank server: intrabank,
 * interbank and mobile transfers, the result step's options, the transfers history and the hour
 * picker for a meeting with the manager. Every operation goes through the same steps: fill the
 * form with typeIn, press next to reach the summary, confirm, answer the ChallengeScreen with the
 * code the stub issued last, then pause until the result step shows. TransferRulesTest imports the
 * static helpers, so changing their steps changes that class too. Amounts are typed in cents, so
 * 500000 shows as 5.000,00.
 */
package pt.inm.bai.transfers;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sleepbot.datetimepicker.time.RadialPickerLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import bankstub.BankServer;
import pt.inm.bai.AppDriver;
import pt.inm.bai.R;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.bai.ui.screens.ChallengeScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 to 17: intrabank, interbank and mobile transfers, the transfers history, a meeting with the manager. */
@RunWith(RobolectricTestRunner.class)
public class TransfersTest {
    /**
     * Started before each test and stopped after it. The tests read its last challenge code so
     * that their answers to the challenge are correct.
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

    // ------------------------------------------------------------------ shared by the transfer tests

    /** Types into the field of one row of a form (the rows share their inner ids). */
    static void typeIn(Activity screen, int row, int field, String text) {
        ((TextView) screen.findViewById(row).findViewById(field)).setText(text);
    }

    /** The user reads the screen for a moment: the half-second step animations end. */
    static void pause() {
        // Advances the main looper by one second, longer than the half-second step animations, and
        // then settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppDriver.settle();
    }

    static List<String> texts(Activity screen, int id) {
        // An id of 0 reads the window's whole decor view. Any other id reads only the subtree of
        // that view on the screen.
        return AppDriver.texts(id == 0 ? screen.getWindow().getDecorView() : screen.findViewById(id));
    }

    /** Presses "Seguinte" on the form of an operation. */
    static void next(Activity screen) {
        // The single next button appears on the form step; the confirm button on the summary has a
        // different id.
        AppDriver.click(screen, R.id.operation_base_buttons_singlenext);
        // The pause lets the step animation end, so the next step's views are shown when they are
        // read.
        pause();
    }

    /** Presses "Confirmar" on the summary of an operation. */
    static void confirm(Activity screen) {
        // The confirm button shows only on the summary step, so the assertion fails early when
        // next did not reach it.
        assertTrue(screen.findViewById(R.id.operation_base_buttons_next).isShown());
        AppDriver.click(screen, R.id.operation_base_buttons_next);
        // After confirm, a challenge screen is started or a refusal dialog opens, and callers
        // check for either.
        AppDriver.settle();
    }

    /** Fills the intrabank form for a third party's account and goes to the summary. */
    static void fillIntraBankTransfer(AuthenticatedMainScreen main, String destination, String amountInCents) {
        // Opening the menu entry gives an empty intrabank form each time this helper runs.
        AppDriver.openMenu(main, R.integer.menu_intrabank_transfer_id);
        typeIn(main, R.id.intrabank_fragment_textinputlayout_dest_iban, R.id.interbank_beneficiaries_layout_edit, destination);
        // The amount is typed as digits in cents, and the form formats it, so 500000 shows as
        // 5.000,00.
        typeIn(main, R.id.intrabank_fragment_textinputlayout_amount, R.id.operation_generic_amount_row_edit_text, amountInCents);
        typeIn(main, R.id.intrabank_fragment_textinputlayout_benefeciaryname, R.id.generic_row_view_edit, "Bruno Costa");
        typeIn(main, R.id.intrabank_fragment_textinputlayout_own_ref, R.id.generic_row_view_edit, "Renda de dezembro");
        typeIn(main, R.id.intrabank_fragment_textinputlayout_destination_ref, R.id.generic_row_view_edit, "Renda");
        // Moves to the summary. On a validation error the form step stays, which the rules tests
        // check.
        next(main);
    }

    /** Fills the interbank form: 10.000,00 AKZ to Marta Sousa's IBAN, in the "Comercial" category. */
    private static void fillInterBankTransfer(AuthenticatedMainScreen main, String destinationReference) {
        AppDriver.openMenu(main, R.integer.menu_interbank_transfer_id);
        // A 25-character IBAN, which the interbank validator accepts.
        typeIn(main, R.id.interbank_fragment_textinputlayout_dest_iban, R.id.interbank_beneficiaries_layout_edit, "AO06000200000009876543210");
        // 1000000 cents is 10.000,00 AKZ.
        typeIn(main, R.id.interbank_fragment_textinputlayout_amount, R.id.operation_generic_amount_row_edit_text, "1000000");
        typeIn(main, R.id.interbank_fragment_textinputlayout_benefeciaryname, R.id.generic_row_view_edit, "Marta Sousa");
        typeIn(main, R.id.interbank_fragment_textinputlayout_destination_ref, R.id.generic_row_view_edit, destinationReference);
        typeIn(main, R.id.interbank_fragment_textinputlayout_address, R.id.generic_row_view_edit, "Rua da Missao 12");
        ((Spinner) main.findViewById(R.id.interbank_fragment_dropdown_category).findViewById(R.id.operation_base_generic_spinner)).setSelection(1);
        // Settling after the category choice lets the form update before the caller reads the
        // motive dropdown or presses next.
        AppDriver.settle();
    }

    /** An intrabank transfer of 5.000,00 AKZ from the form through the challenge to the result step. */
    private void transferFiveThousand(AuthenticatedMainScreen main) {
        // Same destination and 500000 cents as the rules tests, so a 5.000,00 debit follows.
        fillIntraBankTransfer(main, "198765432", "500000");
        confirm(main);
        // The challenge is answered with the stub's last code, so it is accepted.
        AppDriver.answerChallenge(main, AppDriver.follow(main, ChallengeScreen.class), _bank.getLastChallengeCode());
        // The pause lets the result step finish appearing before the caller reads it or opens its
        // options.
        pause();
    }

    /** Chooses an entry of the popup menu shown last (the options of a result step). */
    static void choose(Activity screen, String entry) {
        // Robolectric's window manager shadow lists the attached window views, and the last of
        // them is taken as the popup the options click just opened.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews();
        ListView list = find(windows.get(windows.size() - 1), ListView.class);
        // Only the list's children are searched, which are the rows laid out now, so an entry
        // scrolled out of view would not be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(entry)) {
                // performItemClick runs the list's item click listener with the row, its position
                // and its id, as a tap would.
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                AppDriver.settle();
                return;
            }
        }
        // No row had that text, so the test fails and names the entry.
        fail("no entry " + entry);
    }

    static <T extends View> T find(View view, Class<T> type) {
        // The view itself is checked before its children, so the search goes depth-first and
        // returns the first match in layout order.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof check in the loop condition ends the loop at once for a leaf view, so the
        // search only descends into view groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        // Returns null when nothing in this subtree has the requested type.
        return null;
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void intraBankTransferIsChallengedAndDebitsTheAccount() {
        AuthenticatedMainScreen main = AppDriver.login();
        fillIntraBankTransfer(main, "198765432", "500000");
        List<String> summary = texts(main, R.id.operation_base_fragment_second_step);
        // The 9-digit destination shows left-padded with zeros to 14 digits: 198765432 becomes
        // 00000198765432.
        assertTrue(summary.toString(), summary.contains("00000198765432") && summary.contains("5.000,00") && summary.contains("Renda de dezembro"));

        confirm(main);
        ChallengeScreen challenge = AppDriver.follow(main, ChallengeScreen.class);
        // The challenge screen names the phone only by its last three digits.
        assertTrue(texts(challenge, 0).contains("Introduza o código de 6 dígitos enviado por SMS para o número terminado em 321."));
        AppDriver.answerChallenge(main, challenge, _bank.getLastChallengeCode());
        pause();
        assertTrue(texts(main, 0).contains("A transferência foi efetuada."));
        List<String> result = texts(main, R.id.operation_base_fragment_third_step);
        // The result step shows 845.000,00 AKZ here; the interbank and mobile tests show
        // 840.000,00 and 847.500,00, each being 850.000,00 less the amount sent.
        assertTrue(result.toString(), result.contains("5.000,00") && result.contains("845.000,00 AKZ"));

        AppDriver.openMenu(main, R.integer.menu_movements_id);
        List<String> movements = texts(main, 0);
        // The available balance drops from 845.000,00 to 840.000,00. The text right after the
        // "Saldo disponível" label holds its value.
        assertEquals("+ 840.000,00 AKZ", movements.get(movements.indexOf("Saldo disponível") + 1));
        // The new movement is found by its own reference, and the text after it is the debit with
        // a minus sign.
        assertEquals("-5.000,00 AKZ", movements.get(movements.indexOf("Renda de dezembro") + 1));
    }

    @Test
    public void resultStepSendsTheProofAndSavesAFavourite() {
        AuthenticatedMainScreen main = AppDriver.login();
        transferFiveThousand(main);

        AppDriver.click(main, R.id.operation_base_thirdstep_toolbar_imageview_options);
        // Picks the e-mail option from the popup that the options click opened.
        choose(main, "Enviar por e-mail");
        ((TextView) AppDriver.dialog().findViewById(R.id.dialog_operation_add_to_email_email_input)).setText("ana.teixeira@exemplo.ao");
        AppDriver.clickText(AppDriver.dialog(), "Enviar");
        // The stub accepts the address, and the dialog then shows the success notice.
        assertTrue(AppDriver.texts(AppDriver.dialog()).contains("Notificação enviada com sucesso."));
        // The success dialog must be closed before the options menu is opened again.
        AppDriver.clickText(AppDriver.dialog(), "OK");

        AppDriver.click(main, R.id.operation_base_thirdstep_toolbar_imageview_options);
        choose(main, "Adicionar aos favoritos");
        ((TextView) AppDriver.dialog().findViewById(R.id.dialog_operation_add_to_favourites_input)).setText("Renda do Bruno");
        AppDriver.clickText(AppDriver.dialog(), "Adicionar");
        assertTrue(AppDriver.texts(AppDriver.dialog()).contains("Favorito adicionado com sucesso."));
    }

    @Test
    public void interBankTransferSendsItsCategoryAndMotive() {
        AuthenticatedMainScreen main = AppDriver.login();
        fillInterBankTransfer(main, "Fornecimento");
        // Before any motive is picked, the motive dropdown already shows this motive for the
        // chosen category.
        assertTrue(texts(main, R.id.interbank_fragment_dropdown_motive).contains("Pagamento a fornecedor"));
        // fillInterBankTransfer stops on the form, so next has to be pressed here.
        next(main);
        confirm(main);
        AppDriver.answerChallenge(main, AppDriver.follow(main, ChallengeScreen.class), _bank.getLastChallengeCode());
        pause();

        List<String> result = texts(main, R.id.operation_base_fragment_third_step);
        // The result step shows the IBAN as typed, 1000000 cents as 10.000,00, and the chosen
        // category and motive.
        assertTrue(result.toString(), result.contains("AO06000200000009876543210") && result.contains("10.000,00")
                && result.contains("Comercial") && result.contains("Pagamento a fornecedor") && result.contains("840.000,00 AKZ"));
    }

    @Test
    public void interBankFavouriteStartsTheFormWithItsMotive() {
        AuthenticatedMainScreen main = AppDriver.login();
        fillInterBankTransfer(main, "Consultoria");
        ((Spinner) main.findViewById(R.id.interbank_fragment_dropdown_motive).findViewById(R.id.operation_base_generic_spinner)).setSelection(1);
        // Position 1 of the motive dropdown was chosen just before this, so the saved favourite
        // carries that motive.
        next(main);
        confirm(main);
        AppDriver.answerChallenge(main, AppDriver.follow(main, ChallengeScreen.class), _bank.getLastChallengeCode());
        pause();
        AppDriver.click(main, R.id.operation_base_thirdstep_toolbar_imageview_options);
        choose(main, "Adicionar aos favoritos");
        ((TextView) AppDriver.dialog().findViewById(R.id.dialog_operation_add_to_favourites_input)).setText("Consultoria da Marta");
        AppDriver.clickText(AppDriver.dialog(), "Adicionar");
        // OK closes the success dialog so that the menu can be opened.
        AppDriver.clickText(AppDriver.dialog(), "OK");

        AppDriver.openMenu(main, R.id.menu_drawer_favorites);
        // Clicking the saved favourite by its name opens the interbank form filled from it.
        AppDriver.clickText(main.getWindow().getDecorView(), "Consultoria da Marta");
        assertTrue(texts(main, R.id.interbank_fragment_dropdown_category).contains("Comercial"));
        List<String> motive = texts(main, R.id.interbank_fragment_dropdown_motive);
        // The restored motive is the one chosen at position 1 before the transfer was made.
        assertTrue(motive.toString(), motive.contains("Prestação de serviços"));
    }

    @Test
    public void mobileTransferSendsThePhoneNumber() {
        AuthenticatedMainScreen main = AppDriver.login();
        AppDriver.openMenu(main, R.integer.menu_phone_transfer_id);
        // The phone row uses the same inner edit field id as the IBAN rows of the other forms.
        typeIn(main, R.id.charge_mobilephone_fragment_textinputlayout_phonenumber, R.id.interbank_beneficiaries_layout_edit, "912000111");
        typeIn(main, R.id.charge_mobilephone_fragment_textinputlayout_amount, R.id.operation_generic_amount_row_edit_text, "250000");
        typeIn(main, R.id.charge_mobilephone_fragment_textinputlayout_benefeciaryname, R.id.generic_row_view_edit, "Bruno Costa");
        typeIn(main, R.id.charge_mobilephone_fragment_textinputlayout_destination_ref, R.id.generic_row_view_edit, "Jantar");
        next(main);
        confirm(main);
        AppDriver.answerChallenge(main, AppDriver.follow(main, ChallengeScreen.class), _bank.getLastChallengeCode());
        pause();

        List<String> result = texts(main, R.id.operation_base_fragment_third_step);
        // 250000 cents shows as 2.500,00, and the balance on the result step becomes 847.500,00.
        assertTrue(result.toString(), result.contains("912000111") && result.contains("2.500,00") && result.contains("847.500,00 AKZ"));
    }

    @Test
    public void historyListsTheNewTransferFiltersAndShowsDetails() {
        AuthenticatedMainScreen main = AppDriver.login();
        transferFiveThousand(main);
        AppDriver.openMenu(main, R.integer.menu_transfers_history_id);
        List<String> all = texts(main, 0);
        // The new transfer appears in the history with its own reference, its amount and its
        // destination reference.
        assertTrue(all.toString(), all.contains("Renda de dezembro") && all.contains("5.000,00 AKZ") && all.contains("Renda"));

        AppDriver.clickText(main.getWindow().getDecorView(), "Renda de dezembro");
        List<String> details = texts(main, 0);
        // Each detail value is the text that follows its label in the window's text order.
        assertEquals("Bruno Costa", details.get(details.indexOf("Beneficiário") + 1));
        assertEquals("Renda", details.get(details.indexOf("Descritivo no destino") + 1));
        // The details show the amount with a plus sign, while the movements list shows the same
        // debit as -5.000,00.
        assertEquals("+ 5.000,00 AKZ", details.get(details.indexOf("Montante") + 1));
        // The date is two digits, a month written in letters and a four-digit year, so the exact
        // day is not fixed.
        assertTrue(details.get(details.indexOf("Data") + 1).matches("\\d{2} \\p{L}+ \\d{4}"));
        // Back returns from the details to the history list.
        main.onBackPressed();
        AppDriver.settle();

        // The list has entries before any filter, so its empty state is hidden.
        assertFalse(main.findViewById(R.id.list_transfers_layout_empty_state).isShown());
        AppDriver.click(main, R.id.historic_transfers_layout_toolbar_partial_filter_icon);
        AppDriver.settle();
        ((Spinner) AppDriver.dialog().findViewById(R.id.filter_historic_transfers_layout_channel)).setSelection(3);
        // Applies the filter with the channel at position 3 of its dropdown selected.
        AppDriver.clickIn(AppDriver.dialog(), R.id.header_filter_apply);
        // The applied filter appears on screen as a label with the channel's name.
        assertTrue(texts(main, 0).contains("Canal: Balcão"));
        // No listed transfer matches that channel, so the empty state shows.
        assertTrue(main.findViewById(R.id.list_transfers_layout_empty_state).isShown());
    }

    @Test
    public void schedulingShowsTheChosenHour() {
        AuthenticatedMainScreen main = AppDriver.login();
        AppDriver.openMenu(main, R.integer.menu_schedule_manager_id);
        AppDriver.click(main, R.id.scheduling_with_manager_hour_header);
        // The hour picker sits nested inside the dialog, so it is found with the recursive search.
        RadialPickerLayout picker = find(AppDriver.dialog(), RadialPickerLayout.class);
        // The hours move forward one at a time, as a screen reader's scroll gesture moves them.
        picker.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null);
        // Two forward steps, one hour each, bring the picker to 10:00.
        picker.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null);
        AppDriver.clickText(AppDriver.dialog(), "Done");
        // Done writes the picked hour into the header's text view.
        assertEquals("10:00", ((TextView) main.findViewById(R.id.scheduling_with_manager_hour)).getText().toString());
    }
}
