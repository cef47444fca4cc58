package pt.inm.bai.payments;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bankstub.BankServer;
import pt.inm.bai.AppDriver;
import pt.inm.bai.R;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.bai.ui.screens.ChallengeScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 18 for the interbancos forms (multichoice TV, prepaid top-up, entity and reference
 * services), from the drawer's new payment entry to the result, and their rules.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyPaymentsTest {
    private static final int REF = R.id.payment_operation_fragment_textinputlayout_ref;
    private static final int PRODUCT = R.id.payment_operation_fragment_spinner_product;
    private static final int AMOUNT_PRODUCT = R.id.payment_operation_fragment_spinner_amount_product;

    private BankServer _bank;
    private AuthenticatedMainScreen _main;
    private View _root;

    @Before
    public void setUp() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        _bank = AppDriver.startBank();
        _main = AppDriver.login();
        _root = _main.getWindow().getDecorView();
    }

    @After
    public void tearDown() {
        _bank.stop();
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void multichoicePackageOfAValidatedCard() {
        open("Televisão Multi");
        field(REF).setText("1234567890");
        choose(PRODUCT, "TVSATPLUS");
        choose(AMOUNT_PRODUCT, "Completo");
        pay();
        open("Televisão Multi");
        AppDriver.waitFor(() -> AppDriver.texts(_root).contains("+ 830.000,00 AKZ"));
    }

    @Test
    public void cableTvPackageOfAValidatedCard() {
        open("Televisão por Cabo");
        field(REF).setText("1234567890");
        choose(PRODUCT, "TVSATPLUS");
        choose(AMOUNT_PRODUCT, "Básico");
        pay();
        open("Televisão por Cabo");
        AppDriver.waitFor(() -> AppDriver.texts(_root).contains("+ 840.000,00 AKZ"));
    }

    @Test
    public void anUnknownCardIsRefused() {
        open("Televisão Multi");
        field(REF).setText("5555555555");
        choose(PRODUCT, "TVSATPLUS");
        AppDriver.click(_main, R.id.operation_base_buttons_singlenext);
        assertEquals("O cartão não pertence ao serviço escolhido.",
                String.valueOf(((TextInputLayout) _main.findViewById(REF).findViewById(R.id.generic_row_view_input)).getError()));
        assertFalse(_main.findViewById(R.id.operation_base_buttons_next).isShown());
    }

    @Test
    public void prepaidTopUpOfAListedRecharge() {
        open("Rede Móvel Beta");
        field(REF).setText("923456789");
        choose(PRODUCT, "Recarga 1.000 Kz");
        pay();
        open("Rede Móvel Beta");
        AppDriver.waitFor(() -> AppDriver.texts(_root).contains("+ 844.000,00 AKZ"));
    }

    @Test
    public void cajueiroPaysTheTypedAmountToItsEntity() {
        open("Cajueiro");
        field(REF).setText("700100200");
        ownAmount().setText("300000");
        pay();
        open("Cajueiro");
        AppDriver.waitFor(() -> AppDriver.texts(_root).contains("+ 842.000,00 AKZ"));
    }

    @Test
    public void genericServicePaysTheTypedAmountToItsEntity() {
        open("Outros serviços");
        field(REF).setText("800100200");
        ownAmount().setText("150000");
        pay();
        open("Outros serviços");
        AppDriver.waitFor(() -> AppDriver.texts(_root).contains("+ 843.500,00 AKZ"));
    }

    // ------------------------------------------------------------------ helpers

    private EditText ownAmount() {
        return (EditText) _main.findViewById(AMOUNT_PRODUCT).findViewById(R.id.operation_base_generic_spinner_edit_text);
    }

    private void open(String service) {
        AppDriver.openMenu(_main, R.integer.menu_new_payment_id);
        AppDriver.waitFor(() -> AppDriver.texts(_root).contains("Outros pagamentos"));
        AppDriver.clickText(_root, "Outros pagamentos");
        AppDriver.clickText(_root, service);
        AppDriver.waitFor(() -> _main.findViewById(R.id.operation_base_buttons_singlenext) != null
                && AppDriver.texts(_root).contains("Conta Ordenado"));
    }

    private void pay() {
        AppDriver.click(_main, R.id.operation_base_buttons_singlenext);
        assertTrue("still on the first step: " + AppDriver.texts(_root), _main.findViewById(R.id.operation_base_buttons_next).isShown());
        AppDriver.click(_main, R.id.operation_base_buttons_next);
        AppDriver.answerChallenge(_main, AppDriver.follow(_main, ChallengeScreen.class), _bank.getLastChallengeCode());
        AppDriver.waitFor(() -> AppDriver.texts(_root).contains("O pagamento foi efetuado."));
    }

    private EditText field(int rowId) {
        return (EditText) _main.findViewById(rowId).findViewById(R.id.generic_row_view_edit);
    }

    /** Picks the first entry whose text starts with the given one, once the spinner offers it. */
    private void choose(int rowId, String entry) {
        Spinner spinner = (Spinner) _main.findViewById(rowId).findViewById(R.id.operation_base_generic_selector_spinner);
        int[] found = {-1};
        AppDriver.waitFor(() -> {
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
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
}
