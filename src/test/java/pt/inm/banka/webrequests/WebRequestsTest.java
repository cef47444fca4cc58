/*
 * Runs the app's web-request calls against an in-process JDK HttpServer on loopback and checks
 * both sides of each exchange. Each test registers a canned reply under "METHOD path" in _replies
 * and starts a request with a listener that stores its result in a one-element array. The test
 * then blocks in AppDriver.waitFor until that callback fires. Finally it asserts on the raw
 * request the server recorded in _seen and on the parsed entity or error the listener received. A
 * fresh server on a new port is started before each test and stopped after it.
 */
package pt.inm.banka.webrequests;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import pt.inm.bai.AppDriver;
import pt.inm.bai.helpers.DeviceHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.screens.PublicAreaScreen;
import pt.inm.banka.webrequests.entities.requests.signatures.DeleteOperationsRequestData;
import pt.inm.banka.webrequests.entities.responses.account.AccountResponseData;
import pt.inm.banka.webrequests.entities.responses.account.ListAccountsResponseData;
import pt.inm.banka.webrequests.entities.responses.operations.ListCustomerOperationsResponseData;
import pt.inm.banka.webrequests.requests.AccountWebRequests;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The web-request layer as the app sets it up (BaiApplication.initWebRequests), against a small
 * server on 127.0.0.1 that answers what each test gives it and keeps the last request it got.
 */
@RunWith(RobolectricTestRunner.class)
public class WebRequestsTest {
    private HttpServer _server;
    private String _base;
    /**
     * Key is method plus path without query, value is a three-digit status, one space, then the
     * JSON body; "200 {...}" answers 200 with "{...}", and any unregistered key answers "404 {}".
     */
    private final Map<String, String> _replies = new HashMap<>();
    /**
     * Written on the server's handler thread and read on the test thread after waitFor, hence
     * volatile; format "METHOD uri body", where the uri keeps its query string and an empty body
     * leaves a trailing space.
     */
    private volatile String _seen;
    private PublicAreaScreen _screen;
    private AccountWebRequests _accounts;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS choose a free port, and a backlog of 0 uses the system default.
        _server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        _server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) {
                body.write(b);
            }
            // Only the path picks the reply, so query parameters such as the token never change
            // which canned answer is sent.
            String key = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            _seen = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body.toString("UTF-8");
            String reply = _replies.getOrDefault(key, "404 {}");
            // substring(4) skips the status and its space, so every reply must start with exactly
            // three digits and one space.
            byte[] out = reply.substring(4).getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // The body length is sent as a fixed content length; for "404 {}" it is 2.
            exchange.sendResponseHeaders(Integer.parseInt(reply.substring(0, 3)), out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        _server.start();
        // The port actually bound is read back, and the "/api/auth" prefix makes request paths
        // match the reply keys.
        _base = "http://127.0.0.1:" + _server.getAddress().getPort() + "/api/auth";
        _screen = AppDriver.launch();
        // The same request class that WebRequestsContainer builds for "<endpoint>/accounts"; the
        // container itself keeps the endpoint of its first use, so it is not re-pointed here.
        _accounts = new AccountWebRequests(_base + "/accounts");
        // The space is deliberate: the first test expects it form-encoded as "tok+1" in the query.
        _accounts.setAuthenticationToken("tok 1");
    }

    @After
    public void tearDown() {
        // Delay 0 stops the server at once, without waiting for open exchanges.
        _server.stop(0);
    }

    @Test
    public void accountListSendsTokenAndVersionAndParsesTheDataBody() throws Exception {
        _replies.put("GET /api/auth/accounts", "200 {\"remainingSecondsForSessionExpire\":0,\"data\":{\"bankAccountView\":"
                + "[{\"id\":7,\"accountNumber\":\"0007\",\"balance\":1500.25,\"lastMovementDate\":\"2024-03-01T10:00:00.000Z\"}]}}");
        // An anonymous listener can only capture effectively final locals, so the result is passed
        // out through a one-element array.
        final ListAccountsResponseData[] got = new ListAccountsResponseData[1];
        _accounts.getAccountList(_screen, new BaiWebRequest("t", 1), new RequestManager.RequestListener<ListAccountsResponseData>() {
            @Override
            public void onRequestSuccess(ListAccountsResponseData bodyEntity) {
                got[0] = bodyEntity;
            }
        });
        // The request completes asynchronously, so assertions wait until the callback has stored
        // the parsed body.
        AppDriver.waitFor(() -> got[0] != null);

        // Query order is token, clientApp, appVersion, and the trailing space is the empty GET
        // body.
        assertEquals("GET /api/auth/accounts?token=tok+1&clientApp=Android&appVersion="
                + URLEncoder.encode(DeviceHelper.getAppVersionName(), "UTF-8") + " ", _seen);
        AccountResponseData account = got[0].getAccounts().get(0);
        assertEquals("0007", account.getAccountNumber());
        assertEquals(Long.valueOf(7), account.getId());
        // toPlainString compares the parsed decimal exactly, without exponent notation.
        assertEquals("1500.25", account.getBalance().toPlainString());
        assertNotNull(account.getLastMovementDate());
    }

    @Test
    public void errorStatusReachesTheScreenWithItsCodeAndMessage() {
        _replies.put("GET /api/auth/accounts/9", "409 {\"code\":\"ACC09\",\"message\":\"Conta bloqueada\"}");
        final WebRequest[] failed = new WebRequest[1];
        _accounts.getAccountById(_screen, "9", new BaiWebRequest("t", 2), new RequestManager.RequestListener<AccountResponseData>() {
            @Override
            public void onRequestSuccess(AccountResponseData bodyEntity) {
            }

            @Override
            public void onRequestFail(WebRequest webRequest) {
                failed[0] = webRequest;
            }
        });
        AppDriver.waitFor(() -> failed[0] != null);

        // The 409 the server sent must survive to the failed request's error, not be replaced by a
        // generic failure.
        assertEquals(409, failed[0].getRequestError().networkResponse.statusCode);
        // The server's message text must appear somewhere in the views of the most recent dialog.
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Conta bloqueada"));
    }

    @Test
    public void deleteWithBodyGoesThroughTheApacheClientAndIsParsed() {
        _replies.put("DELETE /api/auth/operations", "200 {\"data\":{\"customerOperations\":[{\"id\":41,\"description\":\"Anulada\"}]}}");
        final ListCustomerOperationsResponseData[] got = new ListCustomerOperationsResponseData[1];
        Map<String, String> headers = new HashMap<>();
        RequestManager.buildRequest(_screen, new BaiWebRequest("t", 3), _base + "/operations", RequestManager.RequestMethod.DELETE)
                .withHeaders(headers)
                .withRequestListener(new RequestManager.RequestListener<ListCustomerOperationsResponseData>() {
                    @Override
                    public void onRequestSuccess(ListCustomerOperationsResponseData bodyEntity) {
                        got[0] = bodyEntity;
                    }
                }, ListCustomerOperationsResponseData.class)
                .withRequestEntity(new DeleteOperationsRequestData(new ArrayList<>(Arrays.asList("41", "42"))),
                        DeleteOperationsRequestData.class)
                .startRequest();
        AppDriver.waitFor(() -> got[0] != null);

        // The query-less URI is followed by the entity serialised as JSON: the list of ids becomes
        // an "id" array.
        assertEquals("DELETE /api/auth/operations {\"id\":[\"41\",\"42\"]}", _seen);
        assertEquals("Anulada", got[0].getCustomerOperations().get(0).getDescription());
    }
}
