package pt.inm.bai;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import bankstub.BankServer;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.bai.ui.screens.PublicAreaScreen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a person would, for the job tests: the bank's stand-in on the port the app's
 * strings name, the launcher, typing, pressing, and waiting for requests to be answered.
 */
public final class AppDriver {
    public static final String USER = "100200300";
    public static final String PASSWORD = "senha123";

    private AppDriver() {
    }

    /** A fresh stand-in with the seed's data; stop it in @After. */
    public static BankServer startBank() throws IOException {
        return BankServer.start(BankServer.DEFAULT_PORT);
    }

    /** Runs the main looper until the condition holds (requests answer on worker threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                assertTrue("timed out waiting", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets running requests finish: waits until the looper has had nothing to do for a while. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static PublicAreaScreen launch() {
        ActivityController<PublicAreaScreen> controller = Robolectric.buildActivity(PublicAreaScreen.class).setup();
        settle();
        return controller.get();
    }

    public static void type(Activity activity, int textInputLayoutOrEditTextId, String text) {
        View view = activity.findViewById(textInputLayoutOrEditTextId);
        TextView field = view instanceof TextInputLayout ? ((TextInputLayout) view).getEditText() : (TextView) view;
        field.setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("not clickable: " + activity.getResources().getResourceEntryName(id), view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the user and password on the login tab and presses the button. */
    public static void submitLogin(PublicAreaScreen screen, String user, String password) {
        type(screen, R.id.home_screen_linear_layout_user_name_label_input, user);
        type(screen, R.id.home_screen_linear_layout_password_label_input, password);
        click(screen, R.id.home_screen_button_next);
    }

    /** The activity that the given one started, started as Android would start it. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertTrue("started " + next[0].getComponent(), next[0].getComponent().getClassName().equals(type.getName()));
        T started = Robolectric.buildActivity(type, next[0]).setup().get();
        settle();
        return started;
    }

    /** From the launcher through login to the main screen with the server's menu. */
    public static AuthenticatedMainScreen login() {
        PublicAreaScreen screen = launch();
        submitLogin(screen, USER, PASSWORD);
        return follow(screen, AuthenticatedMainScreen.class);
    }

    /** Chooses an entry of the drawer: a menu integer resource (R.integer.menu_*_id) or an id. */
    public static void openMenu(AuthenticatedMainScreen main, int menuIntegerOrItemId) {
        int itemId = main.getResources().getResourceTypeName(menuIntegerOrItemId).equals("integer")
                ? main.getResources().getInteger(menuIntegerOrItemId) : menuIntegerOrItemId;
        NavigationView navigation = (NavigationView) main.findViewById(R.id.main_screen_navigation_view);
        assertTrue("no menu entry " + itemId, navigation.getMenu().performIdentifierAction(itemId, 0));
        settle();
    }

    /** Every text that the view shows, depth first. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
