/*
 * Tests the beneficiaries screens against a stub bank: the list split into letter sections,
 * search, create, details, edit, removal and picking a beneficiary in a transfer. setUp starts the
 * server, logs in and opens the beneficiaries menu, so every test begins on the list. Texts and
 * views are read from the window's decor view. Create and edit go through save and then a
 * challenge screen answered with the code the stub issued last.
 */
package pt.inm.bai.beneficiaries;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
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
import pt.inm.bai.entities.beneficiary.Beneficiary;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.bai.ui.screens.ChallengeScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Beneficiaries (job 24): the list by sections, search, create, details, edit, removal and the transfer's picker. */
@RunWith(RobolectricTestRunner.class)
public class BeneficiariesTest {
    private BankServer _bank;
    private AuthenticatedMainScreen _main;
    /**
     * The whole window's view, so lookups also reach rows outside the main content.
     */
    private View _root;

    @Before
    public void setUp() throws Exception {
        _bank = AppDriver.startBank();
        _main = AppDriver.login();
        _root = _main.getWindow().getDecorView();
        AppDriver.openMenu(_main, R.integer.menu_beneficiaries_id);
    }

    @After
    public void tearDown() {
        _bank.stop();
    }

    /** The form's fields in order: name, account, phone, e-mail. */
    private TextView field(int index) {
        // The form rows share one id, so the index picks the row: 0 name, 1 account, 2 phone, 3
        // e-mail.
        return (TextView) AppDriver.viewsWithId(_root, R.id.generic_row_view_edit_profile_edit).get(index);
    }

    private void save() {
        // The check icon submits the form; settling lets the result show before the caller
        // inspects it.
        AppDriver.click(_main, R.id.profile_options_edit_fragment_toolbar_partial_view_check_icon);
        AppDriver.settle();
    }

    @Test
    public void createdBeneficiaryShowsInItsSectionAndTheTransferCanPickIt() {
        // Two seeded beneficiaries, each under its section letter and followed by its account.
        assertEquals("[Beneficiários, B, Bruno Costa, 000198765432, M, Marta Sousa, AO06000200000009876543210]", AppDriver.texts(_root).toString());
        AppDriver.click(_main, R.id.beneficiaries_list_fragment_toolbar_partial_view_add);
        field(0).setText("Carlos Neto");
        field(1).setText("AO06000100000001234567890");
        field(2).setText("+244912000333");
        save();
        // The new beneficiary is checked only after answering the challenge the save leads to.
        AppDriver.answerChallenge(_main, AppDriver.follow(_main, ChallengeScreen.class), _bank.getLastChallengeCode());
        List<String> shown = AppDriver.texts(_root);
        // The name must sit directly after its section letter "C"; the shown list is the failure
        // message.
        assertEquals(shown.toString(), shown.indexOf("C") + 1, shown.indexOf("Carlos Neto"));

        AppDriver.openMenu(_main, R.integer.menu_intrabank_transfer_id);
        AppDriver.click(_main, R.id.interbank_beneficiaries_layout_image_contacts);
        AppDriver.settle();
        // The transfer's contacts picker lists the created beneficiary, and choosing it must fill
        // the transfer's account field.
        AppDriver.viewWithText(_root, R.id.beneficiary_item_list_layout_name, "Carlos Neto").performClick();
        AppDriver.settle();
        assertEquals("AO06000100000001234567890", ((TextView) _main.findViewById(R.id.interbank_beneficiaries_layout_edit)).getText().toString());
    }

    @Test
    public void detailsShowOneAndTheEditChangesIt() {
        AppDriver.viewWithText(_root, R.id.beneficiary_item_list_layout_name, "Bruno Costa").performClick();
        AppDriver.settle();
        List<String> details = AppDriver.texts(_root);
        assertTrue(details.toString(), details.contains("000198765432") && details.contains("bruno.costa@exemplo.ao"));
        AppDriver.click(_main, R.id.profile_options_fragment_toolbar_partial_view_edit_icon);
        field(3).setText("bruno@exemplo.ao");
        save();
        AppDriver.answerChallenge(_main, AppDriver.follow(_main, ChallengeScreen.class), _bank.getLastChallengeCode());
        details = AppDriver.texts(_root);
        assertTrue(details.toString(), details.contains("bruno@exemplo.ao") && !details.contains("bruno.costa@exemplo.ao"));
        // A second edit starts from the changed values.
        AppDriver.click(_main, R.id.profile_options_fragment_toolbar_partial_view_edit_icon);
        // The form opens with the e-mail saved by the first edit, not the seeded one.
        assertEquals("bruno@exemplo.ao", field(3).getText().toString());
    }

    @Test
    public void removalDeletesItOnTheServer() {
        // The delete control is looked up inside the swiped row of "Bruno Costa", so only that
        // beneficiary is removed.
        AppDriver.viewWithText(_root, R.id.beneficiary_item_editable_swipe, "Bruno Costa").findViewById(R.id.beneficiary_item_view_delete).performClick();
        AppDriver.settle();
        // Opening the menu again shows the list anew, where only Marta Sousa must remain.
        AppDriver.openMenu(_main, R.integer.menu_beneficiaries_id);
        assertEquals("[Beneficiários, M, Marta Sousa, AO06000200000009876543210]", AppDriver.texts(_root).toString());
    }

    @Test
    public void searchKeepsTheNamesThatHoldTheText() {
        AppDriver.click(_main, R.id.beneficiaries_list_fragment_toolbar_partial_view_options);
        final AutoCompleteTextView search = (AutoCompleteTextView) _main.findViewById(R.id.search_auto_complete_text_view);
        // A leading space and upper case must still match "Marta Sousa".
        search.setText(" SOUSA");
        final ListAdapter found = search.getAdapter();
        // AutoCompleteTextView filters asynchronously, so the test waits for the adapter's count
        // instead of reading it at once.
        AppDriver.waitFor(() -> found.getCount() == 1);
        assertEquals("Marta Sousa", ((Beneficiary) found.getItem(0)).getDisplayName());
        search.setText("xyz");
        AppDriver.waitFor(() -> found.getCount() == 0);
    }

    @Test
    public void nameIsRequiredAndTheAccountMustBeAnAccountOrIban() {
        AppDriver.click(_main, R.id.beneficiaries_list_fragment_toolbar_partial_view_add);
        // An empty name and "AO06123", neither an account number nor an IBAN, must each give its
        // row an error.
        field(1).setText("AO06123");
        save();
        List<View> inputs = AppDriver.viewsWithId(_root, R.id.generic_row_view_edit_profile_input);
        assertNotNull(((TextInputLayout) inputs.get(0)).getError());
        assertNotNull(((TextInputLayout) inputs.get(1)).getError());
        assertFalse(AppDriver.texts(_root).contains("Bruno Costa"));

        field(0).setText("Carlos Neto");
        field(1).setText("1234567");
        save();
        // Seven digits are padded with leading zeros to 14, making the number valid and clearing
        // the error.
        assertEquals("00000001234567", field(1).getText().toString());
        assertNull(((TextInputLayout) inputs.get(1)).getError());
    }
}
