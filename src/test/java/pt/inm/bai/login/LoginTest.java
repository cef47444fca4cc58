/*
 * Tests login against a local bank that starts before each test and stops after it. The tests
 * launch the public screen, submit credentials with AppDriver, and use follow to move to the
 * screen the app opens next. They cover the menu the server sends, refusals that keep the login
 * screen open, remember-me with a PIN, and the first-login setup with its challenge. entries reads
 * the drawer menu's titles for the checks.
 */
package pt.inm.bai.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.NavigationView;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bankstub.BankServer;
import pt.inm.bai.AppDriver;
import pt.inm.bai.R;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.bai.ui.screens.ChallengeScreen;
import pt.inm.bai.ui.screens.ContactCenterScreen;
import pt.inm.bai.ui.screens.PublicAreaScreen;
import pt.inm.bai.ui.screens.UserConfigurationScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: login from the launcher, remember me, the first-login setup and its challenge. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private BankServer _bank;

    @Before
    public void setUp() throws Exception {
        // No login happens here, because each test drives its own launch and credentials.
        _bank = AppDriver.startBank();
    }

    @After
    public void tearDown() {
        _bank.stop();
    }

    @Test
    public void loginOpensTheMainScreenWithTheServersMenu() {
        AuthenticatedMainScreen main = AppDriver.login();
        List<String> entries = entries(main);
        // Only some of the entries are required, so extra menu items from the server do not fail
        // the test.
        assertTrue(entries.toString(), entries.containsAll(Arrays.asList("Resumo", "Contas", "Transferência intrabancária", "Perfil")));
        assertEquals("Ana Luísa Teixeira", ((TextView) main.findViewById(R.id.menu_drawer_header_name)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysOnLogin() {
        PublicAreaScreen screen = AppDriver.launch();
        AppDriver.submitLogin(screen, AppDriver.USER, "errada1");
        AppDriver.waitFor(() -> AppDriver.texts(AppDriver.dialog()).contains("O utilizador ou a palavra-passe não estão corretos."));
        // No activity was started, so the app never left the login screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() {
        PublicAreaScreen screen = AppDriver.launch();
        final List<Intent> requests = new ArrayList<>();
        // Records every local broadcast with this action. If the list is still empty after
        // submitting, the test takes that as proof that no request began.
        LocalBroadcastManager.getInstance(screen).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                requests.add(intent);
            }
        }, new IntentFilter("::REQUEST_START::"));
        AppDriver.submitLogin(screen, AppDriver.USER, "");
        AppDriver.settle();
        assertTrue(requests.isEmpty());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void rememberMeLetsTheNextStartLogInWithThePin() {
        PublicAreaScreen screen = AppDriver.launch();
        ((SwitchCompat) screen.findViewById(R.id.login_fragment_switch)).setChecked(true);
        AppDriver.submitLogin(screen, AppDriver.USER, AppDriver.PASSWORD);
        AppDriver.follow(screen, AuthenticatedMainScreen.class);

        PublicAreaScreen next = AppDriver.launch();
        // The second launch has no home button; the PIN pad is used instead.
        assertNull(next.findViewById(R.id.home_screen_button_next));
        AppDriver.click(next, R.id.pinpad_screen_login_view_shape);
        AppDriver.typePin(next, "123456");
        assertTrue(entries(AppDriver.follow(next, AuthenticatedMainScreen.class)).contains("Resumo"));
    }

    @Test
    public void firstLoginGoesThroughTermsMigrationPasswordAndPhoto() {
        PublicAreaScreen screen = AppDriver.launch();
        // This account has not logged in before, so the app goes to the setup screen instead of
        // the main one.
        AppDriver.submitLogin(screen, "carlos.dias", "inicio123");
        UserConfigurationScreen setup = AppDriver.follow(screen, UserConfigurationScreen.class);
        AppDriver.click(setup, R.id.confirm_agreement);
        // The migration step shows the user number that, with the new password, logs in at the end
        // of this test.
        assertTrue(AppDriver.texts(setup.findViewById(R.id.migration_screen_button).getRootView()).contains("100200400"));
        AppDriver.click(setup, R.id.migration_screen_button);
        AppDriver.type(setup, R.id.define_password_screen_edit_password, "novaSenha1");
        AppDriver.type(setup, R.id.define_password_screen_edit_confirmpassword, "novaSenha1");
        AppDriver.click(setup, R.id.define_password_screen_next);
        // The photo step is built after the password is accepted, so the test waits for its button
        // to exist and be shown.
        AppDriver.waitFor(() -> setup.findViewById(R.id.define_photo_screen_2_next) != null && setup.findViewById(R.id.define_photo_screen_2_next).isShown());
        AppDriver.click(setup, R.id.define_photo_screen_2_next);
        ContactCenterScreen contactCenter = AppDriver.follow(setup, ContactCenterScreen.class);
        AppDriver.click(contactCenter, R.id.contact_center_screen_button);
        AppDriver.follow(contactCenter, AuthenticatedMainScreen.class);

        PublicAreaScreen again = AppDriver.launch();
        AppDriver.submitLogin(again, "100200400", "novaSenha1");
        AppDriver.follow(again, AuthenticatedMainScreen.class);
    }

    @Test
    public void firstLoginChallengeRefusesAWrongCodeAndTakesTheRightOne() {
        PublicAreaScreen screen = AppDriver.launch();
        // This account's setup goes straight to the password fields, with no terms or migration
        // clicks.
        AppDriver.submitLogin(screen, "100200400", "inicio123");
        UserConfigurationScreen setup = AppDriver.follow(screen, UserConfigurationScreen.class);
        AppDriver.type(setup, R.id.define_password_screen_edit_password, "novaSenha1");
        AppDriver.type(setup, R.id.define_password_screen_edit_confirmpassword, "novaSenha1");
        AppDriver.click(setup, R.id.define_password_screen_next);
        ChallengeScreen challenge = AppDriver.follow(setup, ChallengeScreen.class);
        // A wrong code that is sure to differ from the one the bank sent.
        String wrong = _bank.getLastChallengeCode().equals("000000") ? "111111" : "000000";
        AppDriver.answerChallenge(setup, challenge, wrong);
        AppDriver.waitFor(() -> AppDriver.texts(AppDriver.dialog()).contains("O código introduzido não está correto."));

        // After the refusal, pressing next again asks for a new challenge, and the latest recorded
        // code answers it.
        AppDriver.click(setup, R.id.define_password_screen_next);
        challenge = AppDriver.follow(setup, ChallengeScreen.class);
        AppDriver.answerChallenge(setup, challenge, _bank.getLastChallengeCode());
        AppDriver.follow(setup, ContactCenterScreen.class);
    }

    private static List<String> entries(AuthenticatedMainScreen main) {
        // Menu.size and getItem count top-level items only, so the list holds those titles in menu
        // order.
        Menu menu = ((NavigationView) main.findViewById(R.id.main_screen_navigation_view)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        return titles;
    }
}
