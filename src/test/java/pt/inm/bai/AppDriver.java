package pt.inm.bai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import bankstub.BankServer;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.bai.ui.screens.ChallengeScreen;
import pt.inm.bai.ui.screens.PublicAreaScreen;
import pt.inm.bai.ui.screens.base.Screen;
import pt.inm.webrequests.RequestManager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a person would, for the job tests: the bank's stand-in on the port the app's
 * strings name, the launcher, typing, pressing, and waiting for requests to be answered.
 */
public final class AppDriver {
    public static final String USER = "100200300";
    public static final String PASSWORD = "senha123";

    /** The lifecycle of every screen started here, for close() and background(). */
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    private AppDriver() {
    }

    /** A fresh stand-in with the seed's data; stop it in @After. */
    public static BankServer startBank() throws IOException {
        return BankServer.start(BankServer.DEFAULT_PORT);
    }

    /** Runs the main looper until the condition holds (requests answer on worker threads). */
    public static void waitFor(Callable<Boolean> condition) {
        // The deadline is 15 seconds from the first check, not from the last change.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                // The timeout's AssertionError is an Error, not an Exception, so the catch below
                // lets it through unwrapped.
                assertTrue("timed out waiting", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // One more idle after the condition holds, so that messages posted by the last
            // answered request have run before the caller looks at the screen.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Exception e) {
            // Anything the condition throws fails the test as an AssertionError with the cause
            // kept.
            throw new AssertionError(e);
        }
    }

    /** Lets running requests finish: waits until the looper has had nothing to do for a while. */
    public static void settle() {
        // First waits until no web request is running.
        waitFor(() -> !RequestManager.getWebRequestManager().getRunningWebRequests().iterator().hasNext());
        // Then it runs the looper for about 450 ms (30 rounds of 15 ms), so that work posted after
        // the last answer can run. A request started during these rounds is not waited for again.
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

    /**
     * Starts the app as a new process would: Robolectric keeps the app's static fields between the
     * tests of one JVM, so the count of started screens (Screen.screensAlive) begins at 0 again,
     * and no animation of the previous test stays registered as running (the animation library
     * would then wait for a frame message that the reset main looper no longer holds, and the
     * operation screens' steps would never change).
     */
    public static PublicAreaScreen launch() {
        ValueAnimator.clearAllAnimations();
        try {
            Field screensAlive = Screen.class.getDeclaredField("screensAlive");
            screensAlive.setAccessible(true);
            // The field is static, so the target object is null.
            screensAlive.setInt(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // setup() runs the whole start of the activity: create, start and resume. So the first
        // requests are already posted when settle() begins.
        ActivityController<PublicAreaScreen> controller = Robolectric.buildActivity(PublicAreaScreen.class).setup();
        CONTROLLERS.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    public static void type(Activity activity, int textInputLayoutOrEditTextId, String text) {
        View view = activity.findViewById(textInputLayoutOrEditTextId);
        // An id that is neither a TextInputLayout nor a TextView fails here with a
        // ClassCastException.
        TextView field = view instanceof TextInputLayout ? ((TextInputLayout) view).getEditText() : (TextView) view;
        field.setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick returns false when the view has no click listener, and that fails the test.
        assertTrue("not clickable: " + activity.getResources().getResourceEntryName(id), view.performClick());
        // This only idles. Callers that expect a request to be answered settle() or waitFor()
        // afterwards.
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
        // The lambda can only capture effectively final locals, so the intent travels in a
        // one-element array.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so each started activity can be
        // followed only once.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertTrue("started " + next[0].getComponent(), next[0].getComponent().getClassName().equals(type.getName()));
        // Built with the started intent, so the new screen gets the caller's extras.
        ActivityController<T> controller = Robolectric.buildActivity(type, next[0]).setup();
        CONTROLLERS.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    /** From the launcher through login to the main screen with the server's menu. */
    public static AuthenticatedMainScreen login() {
        PublicAreaScreen screen = launch();
        submitLogin(screen, USER, PASSWORD);
        return follow(screen, AuthenticatedMainScreen.class);
    }

    /** Chooses an entry of the drawer: a menu integer resource (R.integer.menu_*_id) or an id. */
    public static void openMenu(AuthenticatedMainScreen main, int menuIntegerOrItemId) {
        // A menu integer resource is turned into the item id it holds. Any other resource id is
        // taken as the item id itself. An id that names no resource makes getResourceTypeName
        // throw.
        int itemId = main.getResources().getResourceTypeName(menuIntegerOrItemId).equals("integer")
                ? main.getResources().getInteger(menuIntegerOrItemId) : menuIntegerOrItemId;
        NavigationView navigation = (NavigationView) main.findViewById(R.id.main_screen_navigation_view);
        assertTrue("no menu entry " + itemId, navigation.getMenu().performIdentifierAction(itemId, 0));
        settle();
    }

    /** Taps the shown view whose text is exactly the given one (its nearest clickable parent takes the tap). */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        assertTrue("no text " + text + " in " + texts(root), view != null);
        // The climb stops at the first clickable view or at the root. If no view on the way is
        // clickable, the top one's performClick returns false and the assertion fails.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertTrue("not clickable: " + text, view.performClick());
        settle();
    }

    /** The window of the dialog shown last (BaiDialogFragment, bottom sheets): read it with texts(), press with clickIn(). */
    public static View dialog() {
        assertTrue("no dialog shown", ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the view with this id inside root (a dialog, a list row, a fragment's view). */
    public static void clickIn(View root, int id) {
        View view = root.findViewById(id);
        assertTrue("no view " + root.getResources().getResourceEntryName(id), view != null && view.performClick());
        settle();
    }

    private static View find(View view, String text) {
        // A hidden view hides its whole subtree as well.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The text must match exactly. The first match in depth-first order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Ends a screen that finished, as Android does: paused, stopped and destroyed. */
    public static void close(Activity activity) {
        // The steps run in lifecycle order. A controller can't be destroyed before it is paused
        // and stopped.
        CONTROLLERS.get(activity).pause().stop().destroy();
        settle();
    }

    /** Leaves the screen (as the home button does) for the given time on the clock, then comes back to it. */
    public static void background(Activity activity, Duration duration) {
        ActivityController<?> controller = CONTROLLERS.get(activity);
        controller.pause().stop();
        // idleFor moves the main looper's clock forward by the duration, and runs the delayed
        // messages that fall due meanwhile, as they would while the app is away.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        // restart() then resume() is the path Android takes when a stopped activity comes back.
        controller.restart().resume();
        settle();
    }

    /** Draws the screen frame by frame for the given time, which plays what moves as it draws (the drawer sliding). */
    public static void drawFrames(Activity activity, Duration duration) {
        View decor = activity.getWindow().getDecorView();
        // The decor must already be laid out, because createBitmap throws on a width or height of
        // 0.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // One frame per 16 ms. For example, 300 ms draws 19 frames, at 0, 16, … 288.
        for (long shown = 0; shown < duration.toMillis(); shown += 16) {
            decor.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        settle();
    }

    /** Presses the digits on the shown numeric keyboard of a PIN pad. */
    public static void typePin(Activity activity, String pin) {
        // The array is indexed by the digit's value. Digit 0 presses keyboard_layout_pos_ten, 1
        // presses pos_zero, and so on up to 9, which presses pos_eight.
        int[] keys = {R.id.keyboard_layout_pos_ten, R.id.keyboard_layout_pos_zero, R.id.keyboard_layout_pos_one,
                R.id.keyboard_layout_pos_two, R.id.keyboard_layout_pos_three, R.id.keyboard_layout_pos_four,
                R.id.keyboard_layout_pos_five, R.id.keyboard_layout_pos_six, R.id.keyboard_layout_pos_seven,
                R.id.keyboard_layout_pos_eight};
        for (char digit : pin.toCharArray()) {
            // A character that isn't 0 to 9 gives an index outside the array and throws.
            click(activity, keys[digit - '0']);
        }
        settle();
    }

    /** Types the code on the challenge screen (see follow) that the caller opened, concludes, and hands the result back. */
    public static void answerChallenge(Activity caller, ChallengeScreen challenge, String code) {
        int[] digits = {R.id.operation_base_challenge_item_one, R.id.operation_base_challenge_item_two,
                R.id.operation_base_challenge_item_three, R.id.operation_base_challenge_item_four,
                R.id.operation_base_challenge_item_five, R.id.operation_base_challenge_item_six};
        // The code needs at least six characters. Characters past the sixth are ignored, and a
        // shorter code throws StringIndexOutOfBoundsException.
        for (int i = 0; i < digits.length; i++) {
            type(challenge, digits[i], code.substring(i, i + 1));
        }
        click(challenge, R.id.operation_base_challenge_conclude);
        // Robolectric does not hand a finished activity's result back to its caller, so it is
        // delivered here. The challenge's own intent is used as the one the caller started.
        shadowOf(caller).receiveResult(challenge.getIntent(), shadowOf(challenge).getResultCode(), shadowOf(challenge).getResultIntent());
        settle();
    }

    /** Every view with this id under root, depth first (the rows of a list, the fields of a form). */
    public static List<View> viewsWithId(View root, int id) {
        List<View> found = new ArrayList<>();
        // The root itself counts. Unlike texts(), hidden views are included.
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(viewsWithId(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** The view with this id under root that shows the given text (a list row, a card). */
    public static View viewWithText(View root, int id, String text) {
        for (View view : viewsWithId(root, id)) {
            // The text must equal one whole text of the view, not part of one.
            if (texts(view).contains(text)) {
                return view;
            }
        }
        throw new AssertionError("no " + root.getResources().getResourceEntryName(id) + " showing " + text + " in " + texts(root));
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
        // Empty texts are skipped, so the list holds only what a person would see written.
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
