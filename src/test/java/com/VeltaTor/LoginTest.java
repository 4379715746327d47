/*
 * Robolectric tests of the login screen, each run against a fresh Shop and driven through
 * Shop.login, which returns the Intent for the next screen or null. The first test checks both the
 * target screen and what the login left behind. That covers reset invoice preferences, rows in the
 * local DBController database, preferences and a static name copied in, and a picture file on
 * external storage. The other tests cover a slow connection, a wrong password, a missing database
 * setting and the trial's local bill limit, each refused with null and its own toast.
 */
package com.VeltaTor;

import android.content.Intent;
import android.os.Environment;

import com.quameria.R;

import DBLayer.DBController;
import ModelLayer.Bill;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Created before and closed after every test, so each test starts from its own Shop instance.
     */
    Shop shop;

    @Before
    public void setUp() throws Exception {
        shop = new Shop();
    }

    @After
    public void tearDown() {
        shop.close();
    }

    @Test
    public void loginDownloadsTheShopAndOpensTheWorkScreen() throws Exception {
        // Registers a 4x4 picture under this ID; after login it is expected on external storage as
        // R_5.jpg.
        shop.picture("dddddddd-0000-0000-0000-000000000001", 4, 4);
        // Leftovers the login must reset: afterwards vat0 reads back empty while disc reads back
        // "0", not empty.
        Shop.prefs().edit().putString("vat0", "0.40").putString("disc", "10").commit();
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();

        Intent work = Shop.login(first, "cashier", "42");

        // None of the mode preferences that NewOrderTest turns off are set here, and the login
        // leads to InvoiceActivity.
        assertEquals(InvoiceActivity.class.getName(), work.getComponent().getClassName());
        // the invoice rows of an earlier session are cleared, their VAT and the discount too
        assertEquals("", Shop.prefs().getString("vat0", null));
        assertEquals("0", Shop.prefs().getString("disc", null));
        DBController db = new DBController(RuntimeEnvironment.getApplication());
        // Login info is stored as one string: an ID, the user name and the password, joined by
        // tabs.
        assertEquals("33333333-0000-0000-0000-000000000001\tcashier\t42", db.getLoginInfo());
        // Station rows come back as tab-separated strings with the name in the second field.
        assertEquals("Till", db.getAllStations().get(0).split("\t")[1]);
        assertEquals("Sliced", db.getAllRemark().get(0).getName());
        assertEquals("Sales", db.getBillTypeName("55555555-0000-0000-0000-000000000001", "en"));
        assertEquals(1, db.getAllCurrency("en").size());
        assertEquals("11111111-0000-0000-0000-000000000001", Shop.prefs().getString("sID", ""));
        // The -1 defaults tell an unset key apart from the 2 the login is expected to store.
        assertEquals(2, Shop.prefs().getInt("priceFloat", -1));
        assertEquals(2, Shop.prefs().getInt("minPriceUser", -1));
        // The login fills a static field on FirstActivity, so the value outlives the activity
        // instance.
        assertEquals("Rita", FirstActivity.SalesManName);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "ManaraPos/R_5.jpg").exists());
    }

    @Test
    public void aConnectionSlowerThanThreeSecondsStillLogsIn() throws Exception {
        // The first delay, 3500, is set above the three seconds named by the test, so the login
        // has to keep waiting past that point and still hand back the work screen.
        shop.slow(3500, 0);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();

        Intent work = Shop.login(first, "cashier", "42");

        assertNotNull(work);
        assertEquals(InvoiceActivity.class.getName(), work.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordAndMissingSettingsAreRefused() throws Exception {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();

        // The password "41" is one off from the right "42"; the refusal must also leave the stored
        // login info empty.
        assertNull(Shop.login(first, "cashier", "41"));
        assertEquals(first.getString(R.string.setting_fetch_err), ShadowToast.getTextOfLatestToast());
        assertEquals("", new DBController(first).getLoginInfo());

        // With the right password again, the refusal below can come only from the removed db
        // setting, and it shows setting_invalid rather than setting_fetch_err.
        Shop.prefs().edit().remove("db").commit();
        assertNull(Shop.login(first, "cashier", "42"));
        assertEquals(first.getString(R.string.setting_invalid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trialRefusesLoginAfterTenLocalBills() throws Exception {
        DBController db = new DBController(RuntimeEnvironment.getApplication());
        // Eleven bills, one more than the ten in the test's name, each with its own random ID so
        // every insert creates a separate row.
        for (int i = 0; i < 11; i++) {
            Bill bill = new Bill();
            bill.setID(UUID.randomUUID().toString());
            db.createBill(bill);
        }
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();

        assertNull(Shop.login(first, "cashier", "42"));
        assertEquals(first.getString(R.string.bill_exceed), ShadowToast.getTextOfLatestToast());
        // A refused login must not write userid to the preferences.
        assertFalse(Shop.prefs().contains("userid"));
    }
}
