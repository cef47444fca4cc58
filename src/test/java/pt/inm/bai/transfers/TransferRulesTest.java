/*
 * Tests the refusals that transfers depend on: form validators that keep the summary step hidden,
 * a server refusal shown in a dialog, and a wrong challenge code. The helpers are imported from
 * TransfersTest, so amounts are typed in cents, each field is found inside its row by typeIn, and
 * texts with id 0 reads the whole window. Each test starts its own stub bank and logs in.
 */
package pt.inm.bai.transfers;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pt.inm.bai.transfers.TransfersTest.confirm;
import static pt.inm.bai.transfers.TransfersTest.fillIntraBankTransfer;
import static pt.inm.bai.transfers.TransfersTest.next;
import static pt.inm.bai.transfers.TransfersTest.pause;
import static pt.inm.bai.transfers.TransfersTest.texts;
import static pt.inm.bai.transfers.TransfersTest.typeIn;

/** The checks the transfers rest on: the forms' validators, the server's refusals, the challenge. */
@RunWith(RobolectricTestRunner.class)
public class TransferRulesTest {
    private BankServer _bank;

    @Before
    public void setUp() throws Exception {
        _bank = AppDriver.startBank();
    }

    @After
    public void tearDown() {
        _bank.stop();
    }

    @Test
    public void amountAboveTheBalanceIsRefusedWithTheServersMessage() {
        AuthenticatedMainScreen main = AppDriver.login();
        // 90000000 cents is 900.000,00 AKZ, which is more than the 845.000,00 available that the
        // last test reads.
        fillIntraBankTransfer(main, "198765432", "90000000");
        confirm(main);

        assertTrue(AppDriver.texts(AppDriver.dialog()).contains("O saldo da conta não é suficiente para esta operação."));
        // The server refuses the transfer before any challenge, so no ChallengeScreen was started.
        assertNull("no challenge for a refused transfer", shadowOf(main).getNextStartedActivity());
        assertFalse(texts(main, 0).contains("A transferência foi efetuada."));
    }

    @Test
    public void zeroAmountIsRefusedByTheForm() {
        AuthenticatedMainScreen main = AppDriver.login();
        fillIntraBankTransfer(main, "198765432", "000");

        List<String> amountRow = texts(main, R.id.intrabank_fragment_textinputlayout_amount);
        // "000" is zero cents: the form treats it as a missing amount and shows no 0,00 value.
        assertTrue(amountRow.toString(), amountRow.contains("Campo obrigatório") && !amountRow.contains("0,00"));
        // The summary step stays hidden, so next did not leave the form.
        assertFalse(main.findViewById(R.id.operation_base_fragment_second_step).isShown());
    }

    @Test
    public void aLoneDecimalSeparatorLeavesTheAmountEmpty() {
        AuthenticatedMainScreen main = AppDriver.login();
        fillIntraBankTransfer(main, "198765432", ",");

        // A comma with no digits reads as no amount, the same as an empty field.
        assertTrue(texts(main, R.id.intrabank_fragment_textinputlayout_amount).contains("Campo obrigatório"));
        assertFalse(main.findViewById(R.id.operation_base_fragment_second_step).isShown());
    }

    @Test
    public void invalidDestinationsAreRefusedByTheForms() {
        AuthenticatedMainScreen main = AppDriver.login();
        // "12AB" contains letters, which the intrabank destination validator rejects.
        fillIntraBankTransfer(main, "12AB", "500000");
        assertTrue(texts(main, R.id.intrabank_fragment_textinputlayout_dest_iban).contains("Valor inválido"));
        assertFalse(main.findViewById(R.id.operation_base_fragment_second_step).isShown());

        AppDriver.openMenu(main, R.integer.menu_interbank_transfer_id);
        // This IBAN has 24 characters, one fewer than the IBAN the passing interbank tests use,
        // and the form refuses it.
        typeIn(main, R.id.interbank_fragment_textinputlayout_dest_iban, R.id.interbank_beneficiaries_layout_edit, "AO0600020000000987654321");
        next(main);
        assertTrue(texts(main, R.id.interbank_fragment_textinputlayout_dest_iban).contains("Valor inválido"));

        AppDriver.openMenu(main, R.integer.menu_phone_transfer_id);
        // Pressing next on the untouched mobile form flags the phone number as required.
        next(main);
        assertTrue(texts(main, R.id.charge_mobilephone_fragment_textinputlayout_phonenumber).contains("Campo obrigatório"));
        assertFalse(main.findViewById(R.id.operation_base_fragment_second_step).isShown());
    }

    @Test
    public void wrongChallengeCodeIsRefusedAndNothingIsDebited() {
        AuthenticatedMainScreen main = AppDriver.login();
        fillIntraBankTransfer(main, "198765432", "500000");
        confirm(main);
        ChallengeScreen challenge = AppDriver.follow(main, ChallengeScreen.class);
        // Chooses a code that can never equal the server's last one: 111111 when that code is
        // 000000, and 000000 otherwise.
        AppDriver.answerChallenge(main, challenge, _bank.getLastChallengeCode().equals("000000") ? "111111" : "000000");
        pause();

        assertTrue(AppDriver.texts(AppDriver.dialog()).contains("O código introduzido não está correto."));
        assertFalse(texts(main, 0).contains("A transferência foi efetuada."));
        AppDriver.openMenu(main, R.integer.menu_movements_id);
        List<String> movements = texts(main, 0);
        // The available balance is still 845.000,00, while a transfer of 5.000,00 that goes
        // through leaves it at 840.000,00.
        assertEquals("+ 845.000,00 AKZ", movements.get(movements.indexOf("Saldo disponível") + 1));
    }
}
