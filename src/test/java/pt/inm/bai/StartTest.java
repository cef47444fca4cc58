package pt.inm.bai;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pt.inm.bai.ui.screens.PublicAreaScreen;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensLoginTab() throws Exception {
        bankstub.BankServer server = bankstub.BankServer.start(8089);
        try {
            ActivityController<PublicAreaScreen> c = Robolectric.buildActivity(PublicAreaScreen.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            PublicAreaScreen s = c.get();
            assertNotNull(s.findViewById(R.id.public_area_screen_fragment_container));
        } finally {
            server.stop();
        }
    }
}
