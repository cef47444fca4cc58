package pt.inm.bai;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bankstub.BankServer;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LoginSmokeTest {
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
    public void login() {
        AuthenticatedMainScreen main = AppDriver.login();
        assertNotNull(main);
    }
}
