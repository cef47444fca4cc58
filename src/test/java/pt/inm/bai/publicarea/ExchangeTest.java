/*
 * Drives the app's public exchange tab and its calculator screen against a stub bank server that
 * is started before each test and stopped after it. Each test first calls openCalculator, which
 * reads the rates table, opens the calculator and keeps it in _calculator. The remaining helpers
 * read that screen through its view pager. Rates come in two formats: the table uses a point and
 * drops trailing zeros (825.5), while the calculator groups thousands with points and puts its
 * decimals after a comma (842.100,00).
 */
package pt.inm.bai.publicarea;

import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import bankstub.BankServer;
import pt.inm.bai.AppDriver;
import pt.inm.bai.R;
import pt.inm.bai.ui.screens.ExchangeCalculatorScreen;
import pt.inm.bai.ui.screens.PublicAreaScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6: the exchange tab's rates and the calculator. The seed quotes, in AKZ for one unit,
 * currency USD buy 825.50 / sell 842.10 and EUR buy 895.20, banknote EUR buy 885.00.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {
    private BankServer _bank;
    /**
     * Only openCalculator sets this field, and page, rows, currencyPage and text all read it, so
     * each test must call openCalculator before any of them.
     */
    private ExchangeCalculatorScreen _calculator;

    @Before
    public void setUp() throws Exception {
        _bank = AppDriver.startBank();
    }

    @After
    public void tearDown() {
        _bank.stop();
    }

    @Test
    public void calculatorConverts1000DollarsWithTheServersRate() {
        List<String> table = openCalculator();
        // The tab's texts come back one entry per view, so each rate is checked as its own entry
        // in table format: 842.10 must appear as 842.1.
        assertTrue(table.toString(), table.containsAll(Arrays.asList("USD", "825.5", "842.1", "EUR", "895.2", "913.1")));

        AppDriver.click(_calculator, R.id.calculator_exchange_page_origin_currency_layout);
        AppDriver.settle();
        RecyclerView currencies = (RecyclerView) _calculator.findViewById(R.id.exchange_calculator_currency_select_recycler);
        assertEquals(Arrays.asList("AKZ", "Kwanza", "USD", "Dólar dos Estados Unidos"), AppDriver.texts(currencies).subList(0, 4));
        // Row 1 of the currency list is the dollar row, and clicking its root layout makes USD the
        // origin currency.
        currencies.getChildAt(1).findViewById(R.id.exchange_calculator_list_item_currency_root_layout).performClick();
        // Advances the main looper's clock by 300 ms so that tasks the selection posted with a
        // delay run before the pages are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AppDriver.settle();

        assertEquals(Arrays.asList("USD", "Dólar dos Estados Unidos", "1.000,00"), currencyPage().subList(0, 3));
        // With USD as origin, the 1.000,00 amount is converted with the sell rate: 1000 × 842.10 =
        // 842.100,00 AKZ.
        assertEquals(Arrays.asList("AKZ", "Kwanza", "842.100,00", "1 USD = 842,10"), rows());
    }

    @Test
    public void kwanzaAmountIsDividedByEachRateAndRoundedToSixDecimals() {
        openCalculator();
        // 1000 / 825.50 = 1.2113870...; 1000 / 895.20 = 1.1170688... rounds up.
        assertEquals(Arrays.asList("USD", "Dólar dos Estados Unidos", "1,211387", "1 AKZ = 0,001211",
                "EUR", "Euro", "1,117069", "1 AKZ = 0,001117"), rows());
        // Banknotes: 1 / 885 = 0.00112994... keeps at least two decimals, drops the trailing zero.
        RecyclerView notes = (RecyclerView) page(1).findViewById(R.id.calculator_exchange_page_recycler);
        // page(1) is the calculator's second tab, the banknote rates, whose rows are read from
        // that page's own recycler.
        assertTrue(AppDriver.texts(notes).contains("1 AKZ = 0,00113"));
    }

    @Test
    public void emptyAmountConvertsAsZero() {
        openCalculator();
        // The amount field must be opened first, or the on-screen keyboard keys pressed below have
        // nothing to act on.
        AppDriver.click(_calculator, R.id.calculator_exchange_page_origin_currency_value_layout);
        AppDriver.settle();
        // Deleting every character of the amount leaves it empty: zero.
        for (int i = 0; i < "1000.00".length(); i++) {
            // Seven presses, one for each character of 1000.00, so no character of the starting
            // amount is left.
            AppDriver.click(_calculator, R.id.keyboard_layout_pos_eleven_relative);
        }
        assertEquals("0,00", text(R.id.currency_value));
        // Digits count as cents; clearing empties the amount again.
        AppDriver.click(_calculator, R.id.keyboard_layout_pos_four);
        assertEquals("0,05", text(R.id.currency_value));
        AppDriver.click(_calculator, R.id.keyboard_layout_pos_nine);
        assertEquals("0,00", text(R.id.currency_value));

        AppDriver.click(_calculator, R.id.button_convert);
        AppDriver.settle();
        // A zero origin amount converts to 0,00 in each row, while each row's unit rate line keeps
        // its value.
        assertEquals("0,00", currencyPage().get(2));
        assertEquals(Arrays.asList("USD", "Dólar dos Estados Unidos", "0,00", "1 AKZ = 0,001211"), rows().subList(0, 4));
    }

    /** From the launcher's exchange tab (its rates table) to the calculator; gives the tab's texts. */
    private List<String> openCalculator() {
        PublicAreaScreen screen = AppDriver.launch();
        AppDriver.click(screen, R.id.public_area_screen_currency_exchange_button);
        // Waiting until the pager is visible makes sure the rates are on screen before the
        // window's texts are collected.
        AppDriver.waitFor(() -> screen.findViewById(R.id.currency_exchange_view_pager).getVisibility() == View.VISIBLE);
        List<String> table = AppDriver.texts(screen.getWindow().getDecorView());
        // Clicking this toolbar icon on the exchange tab starts ExchangeCalculatorScreen, and
        // follow takes the started screen.
        AppDriver.click(screen, R.id.movements_fragment_toolbar_partial_view_filter_icon);
        _calculator = AppDriver.follow(screen, ExchangeCalculatorScreen.class);
        // The calculator's recycler is polled until it exists, so the page lookups that follow do
        // not find a null view.
        AppDriver.waitFor(() -> _calculator.findViewById(R.id.calculator_exchange_page_recycler) != null);
        return table;
    }

    /** Texts of the currency page (the first tab): origin currency, amount, date, converted rows. */
    private List<String> currencyPage() {
        return AppDriver.texts(page(0));
    }

    /** The converted rows of the currency page. */
    private List<String> rows() {
        return AppDriver.texts(page(0).findViewById(R.id.calculator_exchange_page_recycler));
    }

    private View page(int position) {
        ViewPager pager = (ViewPager) _calculator.findViewById(R.id.exchange_calculator_main_toolbar_view_pager);
        // Takes whatever fragment the adapter's getItem returns at that position and returns its
        // view, which is null for a fragment without a view. The cast requires the pager's adapter
        // to be a FragmentStatePagerAdapter.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private String text(int id) {
        // The id must name a TextView on the calculator screen, or the cast throws.
        return ((TextView) _calculator.findViewById(id)).getText().toString();
    }
}
