/*
 * Tests new payments and the payments history against a local bank, whose balance starts at
 * 845.000,00 AKZ in every test. openService walks the drawer's payment tree down to a form. The
 * tests fill the form's rows through helpers that look up shared child ids inside each row, and
 * pay goes through confirmation and the challenge to the result. Balances are checked by reopening
 * the same form and reading the account's amount. A system property set before login and cleared
 * after makes spinner selection behave as it does on a device.
 */
package pt.inm.bai.payments;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import bankstub.BankServer;
import pt.inm.bai.AppDriver;
import pt.inm.bai.R;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.bai.ui.screens.ChallengeScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 18 and 19: a new payment of each kind from the drawer (operator, service, form, challenge,
 * result) and the payments history with its filter, details and favourites; then the form rules.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {
    /**
     * Each form row wraps generic child views with shared ids, so helpers find the edit text,
     * error or spinner inside these rows.
     */
    private static final int REF = R.id.payment_operation_fragment_textinputlayout_ref;
    private static final int PRODUCT = R.id.payment_operation_fragment_spinner_product;
    private static final int AMOUNT_PRODUCT = R.id.payment_operation_fragment_spinner_amount_product;
    /**
     * pay waits for this result text to know the payment finished.
     */
    private static final String DONE = "O pagamento foi efetuado.";

    private BankServer _bank;
    private AuthenticatedMainScreen _main;
    private View _root;

    @Before
    public void setUp() throws Exception {
        // Spinners tell their listener of a selection once, after layout, as Android does
        // (Robolectric's default also tells it at once from setSelection).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        _bank = AppDriver.startBank();
        _main = AppDriver.login();
        _root = _main.getWindow().getDecorView();
    }

    @After
    public void tearDown() {
        _bank.stop();
        // Clearing the property keeps it from affecting tests that run later in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void servicePaymentDebitsTheAccount() {
        openService("Serviços", "Águas da Cidade");
        assertTrue(AppDriver.texts(_root).contains("+ 845.000,00 AKZ"));
        assertEquals("00303 - Águas da Cidade", field(R.id.payment_operation_fragment_textinputlayout_entity).getText().toString());
        field(REF).setText("123456789");
        // Amounts are typed in cents: "250000" is 2.500,00, which leaves 845.000,00 − 2.500,00 =
        // 842.500,00.
        field(R.id.payment_operation_fragment_layout_amount).setText("250000");
        pay();
        openService("Serviços", "Águas da Cidade");
        // The balance is reloaded when the form opens, so the test waits for the new value.
        AppDriver.waitFor(() -> AppDriver.texts(_root).contains("+ 842.500,00 AKZ"));
    }

    @Test
    public void refillOfAnAmountOfOnesChoice() {
        openService("Telecomunicações", "Rede Móvel Alfa", "Carregamento de saldo");
        // Only "Outros montantes" enables the field for an amount of one's own choosing.
        choose(PRODUCT, "Outros montantes");
        field(REF).setText("923456789");
        ownAmount(PRODUCT).setText("250000");
        pay();
        assertEquals("2.500,00 AKZ", text(R.id.payment_result_amount_text));
        assertTrue(text(R.id.payment_result_bottom_msg).contains("Referência: 923456789"));
    }

    @Test
    public void voucherPaysTheProductPrice() {
        openService("Telecomunicações", "Rede Móvel Alfa", "Pacotes de dados");
        choose(PRODUCT, "5 GB (5.000 Kz)");
        // A voucher fills its own amount with the product's price.
        assertEquals("5.000,00", ownAmount(PRODUCT).getText().toString());
        pay();
        assertEquals("5.000,00 AKZ", text(R.id.payment_result_amount_text));

        // Its favourite is named after what the payment has: a voucher has no reference.
        AppDriver.click(_main, R.id.operation_base_thirdstep_toolbar_imageview_options);
        choosePopup(_main.getString(R.string.menu_add_to_favourites));
        ((EditText) AppDriver.dialog().findViewById(R.id.dialog_operation_add_to_favourites_input)).setText("Dados do Pedro");
        AppDriver.clickIn(AppDriver.dialog(), R.id.bai_dialog_positive_layout);
        AppDriver.waitFor(() -> AppDriver.texts(AppDriver.dialog()).contains("Favorito adicionado com sucesso."));
        AppDriver.clickIn(AppDriver.dialog(), R.id.bai_dialog_alert_button);
        AppDriver.openMenu(_main, R.id.menu_drawer_favorites);
        AppDriver.click(_main, R.id.favourites_list_fragment_partial_view_edit);
        AppDriver.clickText(_root, "Dados do Pedro");
        String named = AppDriver.texts(AppDriver.dialog()).toString();
        // The favourite's description names the service, and no "null" stands in for the missing
        // reference.
        assertTrue(named, named.contains("para Pacotes de dados") && !named.contains("null"));
    }

    @Test
    public void specialServiceWithProductAndAmount() {
        openService("Telecomunicações", "TV Satélite", "Pacotes de televisão");
        choose(PRODUCT, "Pacote Desporto");
        choose(AMOUNT_PRODUCT, "1 mês - 12.000 Kz (12.000,00 AKZ)");
        // A fixed-amount option locks the amount field.
        assertFalse(ownAmount(AMOUNT_PRODUCT).isEnabled());
        field(REF).setText("1234567890");
        pay();
        assertEquals("12.000,00 AKZ", text(R.id.payment_result_amount_text));
        assertTrue(text(R.id.payment_result_bottom_msg).contains("Referência: 1234567890"));
    }

    @Test
    public void dliIsValidatedThenPaid() {
        openService("Estado", "Ministério das Finanças", "Pagamento de DLI");
        field(R.id.payment_operation_fragment_textinputlayout_dli).setText("2026000111");
        // Validating the DLI fetches its payer and amount: 845.000,00 − 45.000,00 leaves
        // 800.000,00.
        AppDriver.click(_main, R.id.min_fin_dli_operation_validate_btn);
        AppDriver.waitFor(() -> AppDriver.texts(_root).contains("Ana Luísa Teixeira"));
        assertEquals("45.000,00", field(R.id.payment_operation_fragment_textinputlayout_dli_amount).getText().toString());
        pay();
        openService("Estado", "Ministério das Finanças", "Pagamento de DLI");
        AppDriver.waitFor(() -> AppDriver.texts(_root).contains("+ 800.000,00 AKZ"));
    }

    @Test
    public void historyListsTheNewPaymentAndFiltersByDate() {
        openService("Telecomunicações", "Rede Móvel Alfa", "Pacotes de dados");
        pay();
        AppDriver.openMenu(_main, R.integer.menu_payment_history_id);
        // No product was chosen, so the one preselected was paid, 1.500,00 AKZ, and the seeded
        // water payment is also listed.
        assertTrue(AppDriver.texts(_root).containsAll(java.util.Arrays.asList("Pacotes de dados", "1.500,00 AKZ", "Águas da Cidade")));
        AppDriver.click(_main, R.id.historic_transfers_layout_toolbar_partial_filter_icon);
        View filter = AppDriver.dialog();
        AppDriver.clickIn(filter, R.id.filter_historic_operation_layout_data_form_init);
        // Picks today's day in the calendar as the start date, so the filter keeps only today's
        // payments.
        AppDriver.clickText(AppDriver.dialog(), String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        AppDriver.clickIn(AppDriver.dialog(), R.id.calendar_view_button_ok);
        AppDriver.clickIn(filter, R.id.header_filter_apply);
        // The seeded water payment drops out once the start date is today.
        AppDriver.waitFor(() -> !AppDriver.texts(_root).contains("Águas da Cidade"));
        assertTrue(AppDriver.texts(_root).contains("Pacotes de dados"));
    }

    @Test
    public void detailsAddAFavouriteThatStartsTheFormFilled() {
        openService("Telecomunicações", "TV Satélite", "Pacotes de televisão");
        choose(PRODUCT, "Pacote Desporto");
        choose(AMOUNT_PRODUCT, "Outros montantes");
        // "500000" is 5.000,00, the amount the favourite dialog names.
        ownAmount(AMOUNT_PRODUCT).setText("500000");
        field(REF).setText("1234567890");
        pay();
        AppDriver.openMenu(_main, R.integer.menu_payment_history_id);
        AppDriver.clickText(_root, "Pacotes de televisão");
        AppDriver.waitFor(() -> AppDriver.texts(_root).contains("Pacote Desporto"));
        AppDriver.click(_main, R.id.operation_details_toolbar_options);
        choosePopup(_main.getString(R.string.menu_add_to_favourites));
        assertTrue(AppDriver.texts(AppDriver.dialog()).toString(), AppDriver.texts(AppDriver.dialog()).contains(
                "Pagamento no valor de 5.000,00 AKZ para Pacotes de televisão. Pretende adicionar esta operação aos favoritos?"));
        ((EditText) AppDriver.dialog().findViewById(R.id.dialog_operation_add_to_favourites_input)).setText("TV de casa");
        AppDriver.clickIn(AppDriver.dialog(), R.id.bai_dialog_positive_layout);
        AppDriver.waitFor(() -> AppDriver.texts(AppDriver.dialog()).contains("Favorito adicionado com sucesso."));
        AppDriver.clickIn(AppDriver.dialog(), R.id.bai_dialog_alert_button);
        AppDriver.openMenu(_main, R.id.menu_drawer_favorites);
        AppDriver.clickText(_root, "TV de casa");
        AppDriver.waitFor(() -> AppDriver.texts(_root).contains("5.000,00"));
        // The favourite restores the own-amount choice, its value and the reference.
        assertTrue(AppDriver.texts(spinner(AMOUNT_PRODUCT).getSelectedView()).contains("Outros montantes"));
        assertEquals("1234567890", field(REF).getText().toString());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void emptyFieldsAndTheOperatorsReferenceLength() {
        openService("Serviços", "Águas da Cidade");
        AppDriver.click(_main, R.id.operation_base_buttons_singlenext);
        // With nothing typed, both required rows show their error.
        assertEquals("Campo obrigatório", error(REF));
        assertEquals("Campo obrigatório", error(R.id.payment_operation_fragment_layout_amount));
        field(REF).setText("12345678");
        field(R.id.payment_operation_fragment_layout_amount).setText("100000");
        AppDriver.click(_main, R.id.operation_base_buttons_singlenext);
        assertEquals("Valor inválido", error(REF));
        // Nineteen digits are typed, but the field keeps only the first 15.
        field(REF).setText("1234567890123456789");
        assertEquals("123456789012345", field(REF).getText().toString());
        AppDriver.click(_main, R.id.operation_base_buttons_singlenext);
        // The 15-digit reference passes, so the confirmation step's button shows.
        assertTrue(_main.findViewById(R.id.operation_base_buttons_next).isShown());
    }

    @Test
    public void refillReferenceHasNineDigitsAndTheAmountItsLimits() {
        openService("Telecomunicações", "Rede Móvel Alfa", "Carregamento de saldo");
        // Own amount stays locked until "Outros montantes" is chosen.
        assertFalse(ownAmount(PRODUCT).isEnabled());
        choose(PRODUCT, "Outros montantes");
        field(REF).setText("92345678");
        // "6000000" is 60.000,00, above the 50.000,00 limit.
        ownAmount(PRODUCT).setText("6000000");
        AppDriver.click(_main, R.id.operation_base_buttons_singlenext);
        assertEquals("Valor inválido", error(REF));
        assertEquals("O montante deve estar entre 100,00 e 50.000,00 AKZ.",
                ((TextInputLayout) _main.findViewById(PRODUCT).findViewById(R.id.operation_base_generic_spinner_manual_input)).getError().toString());
        assertFalse(_main.findViewById(R.id.operation_base_buttons_next).isShown());
    }

    @Test
    public void specialAmountOfOnesChoiceHasItsLimits() {
        openService("Telecomunicações", "TV Satélite", "Pacotes de televisão");
        choose(PRODUCT, "Pacote Desporto");
        choose(AMOUNT_PRODUCT, "Outros montantes");
        // "50000" is 500,00, below the 1.000,00 minimum.
        ownAmount(AMOUNT_PRODUCT).setText("50000");
        field(REF).setText("1234567890");
        AppDriver.click(_main, R.id.operation_base_buttons_singlenext);
        assertEquals("O montante deve estar entre 1.000,00 e 100.000,00 AKZ.",
                ((TextInputLayout) _main.findViewById(AMOUNT_PRODUCT).findViewById(R.id.operation_base_generic_spinner_manual_input)).getError().toString());
        assertFalse(_main.findViewById(R.id.operation_base_buttons_next).isShown());
    }

    @Test
    public void aRefusedPaymentShowsTheBanksMessage() {
        openService("Serviços", "Águas da Cidade");
        field(REF).setText("123456789");
        // "90000000" is 900.000,00, more than the 845.000,00 balance.
        field(R.id.payment_operation_fragment_layout_amount).setText("90000000");
        AppDriver.click(_main, R.id.operation_base_buttons_singlenext);
        AppDriver.click(_main, R.id.operation_base_buttons_next);
        AppDriver.waitFor(() -> AppDriver.texts(AppDriver.dialog()).contains("O saldo da conta não é suficiente para esta operação."));
        // Because of the refusal, no challenge screen was started.
        assertTrue(shadowOf(_main).peekNextStartedActivity() == null);
    }

    // The interbank forms: multichoice TV, prepaid top-up, entity and reference services.

    @Test
    public void multichoicePackageOfAValidatedCard() {
        openService("Outros pagamentos", "Televisão Multi");
        field(REF).setText("1234567890");
        // Selectors match by prefix, so a partial label such as this one is enough.
        chooseSelector(PRODUCT, "TVSATPLUS");
        chooseSelector(AMOUNT_PRODUCT, "Completo");
        pay();
        openService("Outros pagamentos", "Televisão Multi");
        // The package chosen costs 15.000,00: 845.000,00 − 15.000,00 = 830.000,00.
        AppDriver.waitFor(() -> AppDriver.texts(_root).contains("+ 830.000,00 AKZ"));
    }

    @Test
    public void cableTvPackageOfAValidatedCard() {
        openService("Outros pagamentos", "Televisão por Cabo");
        field(REF).setText("1234567890");
        chooseSelector(PRODUCT, "TVSATPLUS");
        chooseSelector(AMOUNT_PRODUCT, "Básico");
        pay();
        openService("Outros pagamentos", "Televisão por Cabo");
        // The basic package costs 5.000,00, which leaves 840.000,00.
        AppDriver.waitFor(() -> AppDriver.texts(_root).contains("+ 840.000,00 AKZ"));
    }

    @Test
    public void anUnknownCardIsRefused() {
        openService("Outros pagamentos", "Televisão Multi");
        field(REF).setText("5555555555");
        chooseSelector(PRODUCT, "TVSATPLUS");
        AppDriver.click(_main, R.id.operation_base_buttons_singlenext);
        // The unknown card is refused at the first step, shown on the reference row.
        assertEquals("O cartão não pertence ao serviço escolhido.",
                error(REF));
        assertFalse(_main.findViewById(R.id.operation_base_buttons_next).isShown());
    }

    @Test
    public void prepaidTopUpOfAListedRecharge() {
        openService("Outros pagamentos", "Rede Móvel Beta");
        field(REF).setText("923456789");
        chooseSelector(PRODUCT, "Recarga 1.000 Kz");
        pay();
        openService("Outros pagamentos", "Rede Móvel Beta");
        // The 1.000 Kz recharge leaves 844.000,00.
        AppDriver.waitFor(() -> AppDriver.texts(_root).contains("+ 844.000,00 AKZ"));
    }

    @Test
    public void cajueiroPaysTheTypedAmountToItsEntity() {
        openService("Outros pagamentos", "Cajueiro");
        field(REF).setText("700100200");
        ownAmount(AMOUNT_PRODUCT).setText("300000");
        pay();
        openService("Outros pagamentos", "Cajueiro");
        // "300000" is 3.000,00, which leaves 842.000,00, and the same amount appears in the
        // history.
        AppDriver.waitFor(() -> AppDriver.texts(_root).contains("+ 842.000,00 AKZ"));
        AppDriver.openMenu(_main, R.integer.menu_payment_history_id);
        assertTrue(AppDriver.texts(_root).containsAll(java.util.Arrays.asList("Cajueiro", "3.000,00 AKZ")));
    }

    @Test
    public void genericServicePaysTheTypedAmountToItsEntity() {
        openService("Outros pagamentos", "Outros serviços");
        field(REF).setText("800100200");
        ownAmount(AMOUNT_PRODUCT).setText("150000");
        pay();
        openService("Outros pagamentos", "Outros serviços");
        // "150000" is 1.500,00, which leaves 843.500,00.
        AppDriver.waitFor(() -> AppDriver.texts(_root).contains("+ 843.500,00 AKZ"));
    }

    // ------------------------------------------------------------------ helpers

    /** From the drawer's new payment entry down the operator tree to the service's form. */
    private void openService(String... path) {
        AppDriver.openMenu(_main, R.integer.menu_new_payment_id);
        // Waits for the tree's first level before clicking through it.
        AppDriver.waitFor(() -> AppDriver.texts(_root).contains(path[0]));
        // Clicks each name in turn, one level of the tree per name.
        for (String name : path) {
            AppDriver.clickText(_root, name);
        }
        // The form is ready once its next button exists and the debit account is shown.
        AppDriver.waitFor(() -> _main.findViewById(R.id.operation_base_buttons_singlenext) != null
                && AppDriver.texts(_root).contains("Conta Ordenado"));
    }

    /** Goes on to the confirmation, confirms, passes the challenge and waits for the result. */
    private void pay() {
        AppDriver.click(_main, R.id.operation_base_buttons_singlenext);
        // If validation kept the form on the first step, the failure message lists what the screen
        // shows.
        assertTrue("still on the first step: " + AppDriver.texts(_root), _main.findViewById(R.id.operation_base_buttons_next).isShown());
        AppDriver.click(_main, R.id.operation_base_buttons_next);
        // The challenge is answered with the code the bank sent last.
        AppDriver.answerChallenge(_main, AppDriver.follow(_main, ChallengeScreen.class), _bank.getLastChallengeCode());
        AppDriver.waitFor(() -> AppDriver.texts(_root).contains(DONE));
    }

    private EditText field(int rowId) {
        return (EditText) _main.findViewById(rowId).findViewById(R.id.generic_row_view_edit);
    }

    private String error(int rowId) {
        CharSequence error = ((TextInputLayout) _main.findViewById(rowId).findViewById(R.id.generic_row_view_input)).getError();
        // Returns null when the row shows no error.
        return error == null ? null : error.toString();
    }

    private Spinner spinner(int rowId) {
        return (Spinner) _main.findViewById(rowId).findViewById(R.id.operation_base_generic_spinner);
    }

    private EditText ownAmount(int rowId) {
        return (EditText) _main.findViewById(rowId).findViewById(R.id.operation_base_generic_spinner_edit_text);
    }

    private String text(int id) {
        return ((TextView) _main.findViewById(id)).getText().toString();
    }

    /** Picks the spinner entry that shows the given text, once the spinner offers it. */
    private void choose(int rowId, String entry) {
        Spinner spinner = spinner(rowId);
        int[] found = {-1};
        // The condition stores the index in the array as it polls, so the index is there once the
        // entry appears.
        AppDriver.waitFor(() -> (found[0] = indexOf(spinner, entry)) >= 0);
        spinner.setSelection(found[0]);
        // With real spinner selection, the shown view changes only after layout, so the test waits
        // for it.
        AppDriver.waitFor(() -> AppDriver.texts(spinner.getSelectedView()).contains(entry));
    }

    /** Picks the first entry of an interbank form's selector that starts with the given text. */
    private void chooseSelector(int rowId, String entry) {
        Spinner spinner = (Spinner) _main.findViewById(rowId).findViewById(R.id.operation_base_generic_selector_spinner);
        int[] found = {-1};
        AppDriver.waitFor(() -> {
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
                // The texts list prints as "[first, ...]", so "[" + entry matches entries whose
                // first text starts with entry, for example "[Recarga 1.000 Kz, ...]".
                if (String.valueOf(AppDriver.texts(spinner.getAdapter().getView(i, null, spinner))).startsWith("[" + entry)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        spinner.setSelection(found[0]);
        AppDriver.settle();
    }

    private static int indexOf(Spinner spinner, String entry) {
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            // Returns the first entry with a view text equal to entry, or -1 when no entry matches
            // or there is no adapter yet.
            if (AppDriver.texts(spinner.getAdapter().getView(i, null, spinner)).contains(entry)) {
                return i;
            }
        }
        return -1;
    }

    /** Chooses the entry of the popup menu shown last. */
    private void choosePopup(String title) {
        // Takes the most recent popup window the shadow application has recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = firstList(popup.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Compares each item's string form with the title.
            if (title.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                AppDriver.settle();
                return;
            }
        }
        // Fails the test when no entry has this title.
        throw new AssertionError("no menu entry " + title);
    }

    /**
     * Searches depth-first in child order and returns the first ListView it finds, or null if
     * there is none.
     */
    private static ListView firstList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = firstList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
