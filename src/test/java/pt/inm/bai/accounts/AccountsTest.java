/*
 * Runs six end-to-end jobs against the local bank server. Each test logs in through AppDriver,
 * opens one drawer entry, and asserts on the texts, views and dialogs the screen then shows: the
 * server's seeded data as the app formats it. Texts are read depth first from the window's decor
 * view, and only visible views count. Every test therefore checks what a user would see, and an
 * assertFalse proves a row is absent from the shown list. The server is started in setUp and
 * stopped in tearDown, so each test begins from the seed's data.
 */
package pt.inm.bai.accounts;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

import bankstub.BankServer;
import pt.inm.bai.AppDriver;
import pt.inm.bai.R;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8 to 12 and 21: each from the launcher and login through its entry of the menu drawer. */
// A common phone's screen, so that a filtered list shows its rows without scrolling.
@Config(qualifiers = "w360dp-h640dp")
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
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
    public void dashboardShowsThePositionAsListAndChart() {
        AuthenticatedMainScreen main = AppDriver.login();
        AppDriver.openMenu(main, R.integer.menu_dashboard_id);
        // Seeded assets: AKZ 850.000 + 1.500.000, USD 2.500.
        assertTrue(Screens.texts(main).containsAll(Arrays.asList("Total AKZ", "+ 2.350.000,00", "Total USD", "+ 2.500,00")));

        // click idles the looper only once; settle also waits until no web request is still
        // running, so the chart's data is in before it is read.
        AppDriver.click(main, R.id.dashboard_fragment_layout_chartbutton);
        AppDriver.settle();
        assertTrue(Screens.texts(main).containsAll(Arrays.asList("000123456789", "+ 850.000,00 AKZ")));
        // 850.000 of the 4.413.750 AKZ of assets (2.500 USD at 825,50).
        PieChart chart = (PieChart) main.findViewById(R.id.dashboard_chart_fragment_chart);
        // 850.000 / 4.413.750 ≈ 19,26%, which the first label shows as 19%.
        assertEquals("19%", chart.getData().getXVals().get(0));
        AppDriver.click(main, R.id.dashboard_chart_fragment_item_arrow_right);
        assertTrue(Screens.texts(main).containsAll(Arrays.asList("000123456790", "+ 2.500,00 USD")));
        // 2.500 × 825,50 = 2.063.750 AKZ, about 46,76% of 4.413.750; the second label, reached
        // after one tap of the right arrow, is asserted as 46%.
        assertEquals("46%", chart.getData().getXVals().get(1));
    }

    @Test
    public void accountDetailsOfTheChosenAccountAndSentByEmail() {
        AuthenticatedMainScreen main = AppDriver.login();
        AppDriver.openMenu(main, R.integer.menu_account_details_id);
        assertTrue(Screens.texts(main).contains("AO06000100000001234567890"));

        // The balance header opens the account list, and tapping a name switches the details to
        // that account; the assertFalse then proves the first account's IBAN is gone.
        AppDriver.click(main, R.id.account_balance_include_parent);
        AppDriver.clickText(main.getWindow().getDecorView(), "Conta Dólares");
        List<String> details = Screens.texts(main);
        assertTrue(details.toString(), details.containsAll(Arrays.asList("AO06000100000001234567901", "+ 2.500,00 USD")));
        assertFalse(details.contains("AO06000100000001234567890"));

        // The options icon opens a popup menu in its own window, which choosePopupItem finds as
        // the last window added.
        AppDriver.click(main, R.id.account_details_toolbar_toolbar_options);
        Screens.choosePopupItem(main, main.getString(R.string.menu_send_email));
        View dialog = AppDriver.dialog();
        ((TextView) dialog.findViewById(R.id.dialog_operation_add_to_email_email_input)).setText("ana.teixeira@exemplo.ao");
        // The positive button sends the address, and the dialog shown after that must be the
        // success notification.
        AppDriver.clickIn(dialog, R.id.bai_dialog_positive_layout);
        assertTrue(AppDriver.texts(AppDriver.dialog()).contains(main.getString(R.string.notification_success)));
    }

    @Test
    public void movementsOfTheAccountFilteredToADateRange() {
        AuthenticatedMainScreen main = AppDriver.login();
        AppDriver.openMenu(main, R.integer.menu_movements_id);
        assertTrue(Screens.texts(main).containsAll(Arrays.asList("+ 845.000,00 AKZ", "Pagamento Águas da Cidade")));

        AppDriver.click(main, R.id.movements_fragment_toolbar_partial_view_filter_icon);
        View filter = AppDriver.dialog();
        // Both dates are counted back from today in UTC, matching the seed's dates, so the range
        // holds the same movements on any run day.
        Screens.pickDate(filter, R.id.filter_historic_operation_layout_data_form_init, Screens.daysAgo(12));
        Screens.pickDate(filter, R.id.filter_historic_operation_layout_data_form_end, Screens.daysAgo(5));
        AppDriver.clickIn(filter, R.id.header_filter_apply);
        // Both bounds' days are in: the salary (5 days ago) and the ATM (12); not 2 nor 40 days ago.
        List<String> shown = Screens.texts(main);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Transferência recebida - Salário", "Levantamento ATM Mutamba")));
        assertFalse(shown.contains("Pagamento Águas da Cidade"));
        assertFalse(shown.contains("Comissão de manutenção"));

        // Opening a movement shows its detail, with the document number and the signed amount.
        AppDriver.clickText(main.getWindow().getDecorView(), "Levantamento ATM Mutamba");
        assertTrue(Screens.texts(main).containsAll(Arrays.asList("DOC9003", "-20.000,00 AKZ")));
    }

    @Test
    @Config(shadows = SystemDownloads.class)
    public void extractDownloadedAndOpened() throws Exception {
        AuthenticatedMainScreen main = AppDriver.login();
        AppDriver.openMenu(main, R.integer.menu_consult_extracts_id);
        assertTrue(Screens.texts(main).containsAll(Arrays.asList("000123456789", "Extrato_000123456789_2.pdf", "000123456790")));
        // The permission is granted before the tap, so the download the tap starts is not held up
        // by its absence.
        shadowOf(main.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        AppDriver.clickText(main.getWindow().getDecorView(), "Extrato_000123456789_2.pdf");

        // The system's download service: fetch the queued URL into its destination.
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // Robolectric's DownloadManager only records requests, so the test does the system's part:
        // it takes the first queued id and reads the request's destination and URL from the
        // shadow.
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        File file = new File(shadowOf(request).getDestination().getPath());
        assertEquals("Extrato_000123456789_2.pdf", file.getName());
        // The URL points at the local server, which answers with the extract's bytes and their
        // content type.
        HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(request).getUri().toString()).openConnection();
        file.getParentFile().mkdirs();
        try (InputStream in = connection.getInputStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The server's content type becomes the request's MIME type; then the request is marked
        // successful, and the completion broadcast carries its id.
        request.setMimeType(connection.getContentType());
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        AppDriver.settle();

        // After settle, the app's reaction must be a VIEW intent typed as PDF.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // ISO_8859_1 maps each byte to one char, so the PDF's binary parts cannot break decoding
        // and its plain text can be searched.
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).contains("Conta 000123456789 - AKZ"));
    }

    @Test
    public void operationsHistoryFilteredByChannelAndState() {
        AuthenticatedMainScreen main = AppDriver.login();
        AppDriver.openMenu(main, R.integer.menu_operations_history_id);
        assertTrue(Screens.texts(main).containsAll(Arrays.asList("Águas da Cidade 123456789", "Livro de 25 cheques - Agência Baixa")));

        AppDriver.click(main, R.id.historic_transfers_layout_toolbar_partial_filter_icon);
        // settle lets any running request finish before the filter dialog is read.
        AppDriver.settle();
        View filter = AppDriver.dialog();
        ((Spinner) filter.findViewById(R.id.filter_historic_operation_layout_channel)).setSelection(3);
        ((Spinner) filter.findViewById(R.id.filter_historic_operation_layout_state)).setSelection(2);
        // Applying the filter closes it; the summary texts and the list must then reflect the
        // chosen channel and state.
        AppDriver.clickIn(filter, R.id.header_filter_apply);
        List<String> shown = Screens.texts(main);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Canal: Balcão", "Estado: Pendente", "Livro de 25 cheques - Agência Baixa")));
        assertFalse(shown.contains("Águas da Cidade 123456789"));

        // The detail screen of the remaining operation repeats its state and channel as label and
        // value pairs.
        AppDriver.clickText(main.getWindow().getDecorView(), "Livro de 25 cheques - Agência Baixa");
        assertTrue(Screens.texts(main).containsAll(Arrays.asList("Estado", "Pendente", "Canal", "Balcão")));
    }

    @Test
    public void cardsWithTheServersImageInformationAndMovements() {
        AuthenticatedMainScreen main = AppDriver.login();
        AppDriver.openMenu(main, R.integer.menu_cards_id);
        // The card background must be the bitmap the server sent; its width of 320 shows that that
        // image reached the view.
        Bitmap image = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.card_bg_image)).getDrawable()).getBitmap();
        assertEquals(320, image.getWidth());
        assertTrue(Screens.texts(main).containsAll(Arrays.asList("4000 12** **** 3456", "Ativo", "Supermercado Central", "-8.500,00 AKZ")));

        ((ViewPager) main.findViewById(R.id.cards_fragment_cards_viewpager)).setCurrentItem(1);
        // settle after moving to the second card lets its movements load, and the first card's
        // movement must then be gone.
        AppDriver.settle();
        List<String> second = Screens.texts(main);
        assertTrue(second.toString(), second.containsAll(Arrays.asList("4000 34** **** 7890", "Loja Online", "-150,00 USD")));
        assertFalse(second.contains("Supermercado Central"));
    }
}
