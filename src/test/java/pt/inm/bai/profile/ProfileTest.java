/*
 * Robolectric tests, with native graphics so views really draw, of the profile opened from the
 * drawer: each test starts the bank stub, logs in and opens the profile, and tearDown closes the
 * screen and stops the bank. Tests read the window's texts through shown() and drive taps through
 * AppDriver. The picture test writes a green PNG, returns it as the gallery's pick result, and
 * then samples pixels of the profile and drawer views. The access-code tests enter each step on
 * the PIN pad through pin(). changeCode runs the whole change, answers the challenge with the code
 * the stub last issued, and dismisses the success dialog.
 */
package pt.inm.bai.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import bankstub.BankServer;
import pt.inm.bai.AppDriver;
import pt.inm.bai.R;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.bai.ui.screens.ChallengeScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile from the drawer: the customer shown, the picture chosen from the gallery, sent to the
 * bank and shown, and the change of the access code with its rules and the bank's challenge.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    /**
     * The prompts shown at each step of the code change; tests check which one is on screen to
     * know the step the PIN pad is at.
     */
    private static final String CURRENT = "Introduza o código de acesso atual";
    private static final String NEW = "Introduza o novo código de acesso";
    private static final String CONFIRM = "Confirme o novo código de acesso";

    private BankServer _bank;
    private AuthenticatedMainScreen _main;

    @Before
    public void setUp() throws Exception {
        // The bank comes up first, and the profile menu is opened on the screen that login
        // returns.
        _bank = AppDriver.startBank();
        _main = AppDriver.login();
        AppDriver.openMenu(_main, R.integer.menu_profile_options_id);
    }

    @After
    public void tearDown() {
        AppDriver.close(_main);
        _bank.stop();
    }

    /**
     * Reads only the activity's window, and dialogs have windows of their own, so dialog texts are
     * read through AppDriver.dialog().
     */
    private List<String> shown() {
        return AppDriver.texts(_main.getWindow().getDecorView());
    }

    /** Whether the view draws the green photo at its centre (the stored copy is a JPEG: near green). */
    private static boolean green(View view) {
        // createBitmap throws on a zero width or height, so the view must already be laid out when
        // this runs.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int colour = bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
        // Tolerant thresholds: pure green (0, 255, 0) passes, and a JPEG-shifted (10, 240, 12)
        // still passes, but grey (128, 128, 128) fails.
        return Color.green(colour) > 230 && Color.red(colour) < 25 && Color.blue(colour) < 25;
    }

    /** Types a code on the PIN pad and lets its boxes clear, as they do after a moment. */
    private void pin(String code) {
        AppDriver.typePin(_main, code);
        // Advances the main looper's clock by 500 ms so the delayed clearing of the boxes runs
        // before the next entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void changeCode(String current, String code) {
        // Entry, new code and confirmation are typed in that order; the bank's challenge only
        // comes after all three.
        AppDriver.clickText(_main.getWindow().getDecorView(), "Alterar código de acesso");
        pin(current);
        pin(code);
        pin(code);
        // Answers with the code the stub recorded for its last challenge, so no code needs to be
        // known ahead.
        AppDriver.answerChallenge(_main, AppDriver.follow(_main, ChallengeScreen.class), _bank.getLastChallengeCode());
        AppDriver.waitFor(() -> AppDriver.texts(AppDriver.dialog()).contains("O seu código de acesso foi alterado com sucesso."));
        // Dismissing the dialog leaves the profile in front, so a second changeCode can start from
        // it.
        AppDriver.clickIn(AppDriver.dialog(), R.id.bai_dialog_alert_button);
    }

    @Test
    public void choosesAPictureThatTheBankKeepsAndTheMenuShows() throws IOException {
        assertTrue(shown().containsAll(Arrays.asList("Ana Luísa Teixeira", "ana.teixeira@exemplo.ao", "Alterar código de acesso", "Desativar canal")));
        // The edit view still shows the name and e-mail.
        AppDriver.click(_main, R.id.profile_options_fragment_toolbar_partial_view_edit_icon);
        assertTrue(shown().containsAll(Arrays.asList("Ana Luísa Teixeira", "ana.teixeira@exemplo.ao")));

        File photo = new File(_main.getCacheDir(), "photo.png");
        Bitmap green = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless and ignores the quality argument, so the file holds exact green.
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Granted before the tap, so choosing the gallery finds the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver.click(_main, R.id.profile_editpicture_layout_image);
        AppDriver.clickText(AppDriver.dialog(), "Galeria");
        Intent pick = shadowOf(_main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands back the file's URI as if the user had picked it in the gallery.
        shadowOf(_main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppDriver.settle();
        // The check icon saves the edit, which sends the picture on.
        AppDriver.click(_main, R.id.profile_options_edit_fragment_toolbar_partial_view_check_icon);

        // Waited for, since the picture only shows after the save completes.
        AppDriver.waitFor(() -> green(_main.findViewById(R.id.profile_picture_layout_picture)));
        assertTrue(green(_main.findViewById(R.id.menu_drawer_header_picture)));
    }

    @Test
    public void changesTheAccessCodeAfterTheChallenge() {
        // 123456 is taken as the current code at login.
        changeCode("123456", "024680");
        // The bank now takes the new code (a leading zero included) as the current one.
        changeCode("024680", "135790");
    }

    @Test
    public void accessCodeRules() {
        AppDriver.clickText(_main.getWindow().getDecorView(), "Alterar código de acesso");
        // Five digits are not a full code, so the pad stays on the current-code step.
        pin("12345");
        assertTrue(shown().contains(CURRENT));
        // The sixth digit completes 123456 and moves on to the new code.
        pin("6");
        assertTrue(shown().contains(NEW));
        pin("111111");
        assertTrue(shown().contains(CONFIRM));
        // A confirmation differing from 111111 shows the error and returns to the new-code step,
        // not to the start.
        pin("222222");
        assertTrue(AppDriver.texts(AppDriver.dialog()).contains("A confirmação não coincide com o novo código de acesso."));
        assertTrue(shown().contains(NEW));
    }

    @Test
    public void aWrongCurrentCodeGetsTheBanksMessage() {
        AppDriver.clickText(_main.getWindow().getDecorView(), "Alterar código de acesso");
        // The current code is not checked on the device; all three steps are accepted and the
        // bank's answer rejects it.
        pin("999999");
        pin("111111");
        pin("111111");
        AppDriver.waitFor(() -> AppDriver.texts(AppDriver.dialog()).contains("A palavra-passe atual não está correta."));
        // After the rejection the flow is back at the current-code step.
        assertTrue(shown().contains(CURRENT));
    }
}
