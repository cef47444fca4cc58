/*
 * Starts the local bank server, then launches the app through the package manager's launch intent,
 * as the home screen would, and waits until an alert dialog appears. The first screen is drawn
 * into a bitmap and saved as PNG under the build.dir system property (target when unset), and its
 * visible texts are printed. The login tab's state is then checked, and the update dialog's
 * positive button is followed to UpdateActivity. The server is stopped in finally, so it stops
 * even when an assertion fails.
 */
package pt.inm.bai;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import bankstub.BankServer;
import pt.inm.inmhockeykit.android.UpdateActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start command: the bank's stand-in, then the app as the launcher starts it. Saves the first
 * screen to target/start-screen.png and prints the texts it shows; then the update dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void launcherOpensLoginTabAndOffersTheUpdate() throws Exception {
        BankServer bank = AppDriver.startBank();
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("pt.inm.bai");
            // The activity class comes from the launch intent's component rather than being named
            // here, so the test starts whatever the manifest marks as the launcher.
            Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            // Pumps the main looper until the latest alert dialog exists; both the drawing and the
            // dialog checks below need it shown.
            AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

            View decor = screen.getWindow().getDecorView();
            // The bitmap takes the decor view's size after setup; NATIVE graphics mode makes the
            // draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("build.dir", "target"), "start-screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            List<String> texts = AppDriver.texts(decor);
            System.out.println("Screenshot: " + png + "\nThe screen shows: " + texts);

            // The login tab must be the one selected, with its user field shown and its button
            // text present.
            assertTrue(texts.toString(), texts.contains(screen.getString(R.string.home_screen_next)));
            assertTrue(screen.findViewById(R.id.home_screen_linear_layout_user_name_label_input).isShown());
            assertTrue(screen.findViewById(R.id.public_area_screen_login_button).isSelected());

            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(screen.getString(R.string.update_dialog_title), AppDriver.texts(update.getWindow().getDecorView()).get(0));
            update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // follow asserts that the next started activity is UpdateActivity and sets it up.
            UpdateActivity updater = AppDriver.follow(screen, UpdateActivity.class);
            assertTrue(AppDriver.texts(updater.getWindow().getDecorView()).contains("Banco Móvel 1.1"));
        } finally {
            bank.stop();
        }
    }
}
