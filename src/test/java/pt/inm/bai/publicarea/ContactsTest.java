/*
 * Robolectric test of the contacts in the counters tab: five pager pages of numbers, and rows that
 * start a dial or a mail intent. Before it opens the tab, the test registers a dialer and a mail
 * activity in the shadow package manager through handles(), so both implicit intents have an
 * activity to resolve to. page() moves the pager and settles it before taking that page's fragment
 * view. rowShowing finds a row by text among the list's current children, so the row must first be
 * scrolled into view. Started intents are read back from the activity's shadow and checked for
 * action, data and extras.
 */
package pt.inm.bai.publicarea;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;
import java.util.List;

import bankstub.BankServer;
import pt.inm.bai.AppDriver;
import pt.inm.bai.R;
import pt.inm.bai.ui.screens.PublicAreaScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the contacts of the counters tab, their pagers and the call and e-mail actions. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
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
    public void contactsPagersShowTheNumbersAndCallOrMail() throws Exception {
        PublicAreaScreen screen = AppDriver.launch();
        // A phone has a dialer and a mail app.
        ShadowPackageManager packages = shadowOf(screen.getPackageManager());
        handles(packages, "dialer", Intent.ACTION_DIAL, "tel", null);
        handles(packages, "mail", Intent.ACTION_SEND, null, "text/plain");

        AppDriver.click(screen, R.id.public_area_screen_counters_button);
        AppDriver.settle();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.contact_support_screen_view_pager);
        // One page per contact group; pages 0 to 4 are each checked below.
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(AppDriver.texts(page(pager, 0)).containsAll(Arrays.asList("+244222000100", "+244923000100")));
        assertTrue(AppDriver.texts(page(pager, 1)).contains("+244222000200"));
        assertTrue(AppDriver.texts(page(pager, 2)).containsAll(Arrays.asList("+244222000250", "+244923000250")));
        assertTrue(AppDriver.texts(page(pager, 4)).contains("+244222000310"));
        List<String> visa = AppDriver.texts(page(pager, 3));
        assertEquals(Arrays.asList("Atendimento", "+244222000300", "Apoio a cartões de crédito", "+244222000301"),
                visa.subList(visa.indexOf("Atendimento"), visa.size()));

        RecyclerView visaList = (RecyclerView) page(pager, 3).findViewById(R.id.contact_support_screen_list);
        // Child 1 is the row with +244222000300, which follows the heading.
        visaList.getChildAt(1).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+244222000300", call.getDataString());

        RecyclerView baiList = (RecyclerView) page(pager, 0).findViewById(R.id.contact_support_screen_list);
        // The e-mail row is scrolled to first, since a RecyclerView only holds children for rows
        // that are laid out.
        baiList.scrollToPosition(4);
        AppDriver.settle();
        rowShowing(baiList, "apoio.cliente@example.ao").performClick();
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("text/plain", mail.getType());
        // EXTRA_EMAIL is a string array; the address is its first entry.
        assertEquals("apoio.cliente@example.ao", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    private static View page(ViewPager pager, int position) {
        // Making the page current and then settling lets its fragment create its view before it is
        // read.
        pager.setCurrentItem(position);
        AppDriver.settle();
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static View rowShowing(RecyclerView list, String text) {
        // Only attached children are searched, so a row off screen is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure lists every text in the list, to show what was visible instead.
        throw new AssertionError("no row " + text + " in " + AppDriver.texts(list));
    }

    private static void handles(ShadowPackageManager packages, String name, String action, String scheme, String type)
            throws IntentFilter.MalformedMimeTypeException {
        // A made-up package and class under com.example, one per name.
        ComponentName component = new ComponentName("com.example." + name, "com.example." + name + ".Main");
        packages.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        // CATEGORY_DEFAULT is needed because implicit intents passed to startActivity carry the
        // default category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The dialer matches by the tel scheme and the mail app by MIME type; a null argument
        // skips that criterion.
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        if (type != null) {
            // addDataType throws MalformedMimeTypeException on a bad type, hence the throws
            // clause.
            filter.addDataType(type);
        }
        packages.addIntentFilterForActivity(component, filter);
    }
}
