/*
 * Tests the behaviour around a logged-in session: the PIN asked after time in background, the
 * drawer and its unread badge, switching the account group, logout through a confirm dialog, and
 * the session running out on a timer. Each test gets its own stub bank server, and most start from
 * AppDriver.login. The PIN test logs in through the public screen itself so that it can close that
 * screen afterwards. Time is moved forward on Robolectric's main looper instead of being waited
 * for.
 */
package pt.inm.bai.session;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import bankstub.BankServer;
import pt.inm.bai.AppDriver;
import pt.inm.bai.R;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.bai.ui.screens.PublicAreaScreen;
import pt.inm.bai.ui.screens.ValidatePinScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 and 7: the PIN after the background time, the main screen's drawer, logout and session expiry. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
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
    public void pinIsAskedAgainAfterTheBackgroundTime() {
        PublicAreaScreen screen = AppDriver.launch();
        AppDriver.submitLogin(screen, AppDriver.USER, AppDriver.PASSWORD);
        AuthenticatedMainScreen main = AppDriver.follow(screen, AuthenticatedMainScreen.class);
        // Closes the public screen, so that only the main screen is left when the app goes to
        // background.
        AppDriver.close(screen);

        AppDriver.background(main, Duration.ofSeconds(30));
        // A 30-second stay in background starts no activity, so no PIN is asked yet.
        assertNull(shadowOf(main).getNextStartedActivity());
        AppDriver.background(main, Duration.ofSeconds(61));
        // After a 61-second stay in background, the main screen starts the PIN screen, which
        // follow takes.
        ValidatePinScreen pin = AppDriver.follow(main, ValidatePinScreen.class);
        AppDriver.typePin(pin, "123456");
        // With the correct PIN the PIN screen finishes itself, and the wait ends when it does.
        AppDriver.waitFor(pin::isFinishing);
    }

    @Test
    public void drawerShowsTheServersEntriesAndTheUnreadCount() {
        AuthenticatedMainScreen main = AppDriver.login();
        TextView title = (TextView) main.findViewById(R.id.authenticated_main_screen_toolbar_title);
        assertEquals("Resumo", title.getText().toString());
        AppDriver.click(main, R.id.authenticated_main_screen_toolbar_navigationicon);
        // Drawing frames for 500 ms lets the drawer's open animation finish before isDrawerOpen is
        // checked.
        AppDriver.drawFrames(main, Duration.ofMillis(500));
        assertTrue(((DrawerLayout) main.findViewById(R.id.main_screen_drawer_layout)).isDrawerOpen(GravityCompat.START));
        NavigationView navigation = (NavigationView) main.findViewById(R.id.main_screen_navigation_view);
        // The action view of the messages entry is the unread badge, and it must show the stub's
        // count of 1.
        TextView unread = (TextView) navigation.getMenu().findItem(R.id.menu_drawer_messages).getActionView();
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("1", unread.getText().toString());

        AppDriver.openMenu(main, R.integer.menu_cards_id);
        // Opening a menu entry replaces the toolbar title with that entry's name.
        assertEquals("Cartões", title.getText().toString());
    }

    @Test
    public void switchingTheAccountGroupReopensTheMainScreenForIt() {
        AuthenticatedMainScreen main = AppDriver.login();
        Spinner groups = (Spinner) main.findViewById(R.id.menu_drawer_header_groups);
        // Choosing group 1 in the header spinner makes the main screen start a new main screen for
        // that group and finish itself.
        groups.setSelection(1);
        // 100 ms on the main looper lets the selection's posted handling run before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AuthenticatedMainScreen switched = AppDriver.follow(main, AuthenticatedMainScreen.class);
        assertTrue(main.isFinishing());
        // The new screen's spinner has the chosen group selected.
        assertEquals("Comércio Teixeira, Lda", ((Spinner) switched.findViewById(R.id.menu_drawer_header_groups)).getSelectedItem());
    }

    @Test
    public void logoutAsksThenEndsTheSessionAndReturnsToThePublicArea() {
        AuthenticatedMainScreen main = AppDriver.login();
        NavigationView navigation = (NavigationView) main.findViewById(R.id.main_screen_navigation_view);
        // Runs the logout item straight from the menu, without opening the drawer.
        navigation.getMenu().performIdentifierAction(R.id.menu_drawer_logout, 0);
        AppDriver.settle();
        assertTrue(AppDriver.texts(AppDriver.dialog()).contains(main.getString(R.string.msg_confirm_logout)));
        AppDriver.clickIn(AppDriver.dialog(), R.id.bai_dialog_positive_layout);
        AppDriver.follow(main, PublicAreaScreen.class);
        assertTrue(main.isFinishing());
        // Logout reaches the server: the wait ends once the stub reports no open session.
        AppDriver.waitFor(() -> _bank.openSessions() == 0);
    }

    @Test
    public void whenTheSessionTimeRunsOutTheAppLeavesToThePublicArea() {
        AuthenticatedMainScreen main = AppDriver.login();
        // Moving the main looper 301 seconds forward makes the session timer fire, so its limit is
        // no more than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        AppDriver.settle();
        assertTrue(AppDriver.texts(AppDriver.dialog()).contains(main.getString(R.string.session_expired_failure)));
        // Dismissing the expiry alert sends the user to the public area and finishes the main
        // screen.
        AppDriver.clickIn(AppDriver.dialog(), R.id.bai_dialog_alert_button);
        AppDriver.follow(main, PublicAreaScreen.class);
        assertTrue(main.isFinishing());
    }
}
