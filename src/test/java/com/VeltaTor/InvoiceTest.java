/*
 * Drives InvoiceActivity under Robolectric against the test server that Shop holds; each test
 * edits the server's database through its h2 connection and reads it back with value. A test logs
 * in through FirstActivity, builds the invoice screen from the intent that Shop.login gives, then
 * adds rows by typing or scanning codes and answering the ChangePrice_Qyt dialog. It then checks
 * the row views, the totals, the rows the server saved and the bill written to
 * ManaraPos/index.html. Sending and loading run off the main thread, so their results are waited
 * for with until and untilToast, not read at once.
 */
package com.VeltaTor;

import DBLayer.Utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quameria.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.Statement;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    /**
     * Made again before each test; the checks that count exactly one mnrPOSBill row rely on that.
     */
    Shop shop;
    /**
     * Kept so that scan can pause and resume the same screen the test is working on.
     */
    ActivityController<InvoiceActivity> screen;

    @Before
    public void setUp() throws Exception {
        shop = new Shop();
    }

    @After
    public void tearDown() {
        shop.close();
    }

    /** Logs in as the cashier and opens the POS invoice screen that the login starts. */
    InvoiceActivity open() throws Exception {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Shop.login gives the intent that the invoice screen is built from, using the
        // FirstActivity set up just above.
        screen = Robolectric.buildActivity(InvoiceActivity.class, Shop.login(first, "cashier", "42")).setup();
        return screen.get();
    }

    /** Enters a code with the scanner's line break and answers the price dialog it opens. */
    static ChangePrice_Qyt add(String code, String qty, String price) {
        // names_new and the row arrays are static fields of InvoiceActivity, so these helpers act
        // on the screen built last and need no reference to it.
        InvoiceActivity.names_new.setText(code + "\n");
        // The dialog is taken as the latest one shown, so it must be the one the text change just
        // opened; if another dialog came last, the cast throws.
        ChangePrice_Qyt dialog = (ChangePrice_Qyt) ShadowDialog.getLatestDialog();
        dialog.quantityEditText.setText(qty);
        dialog.priceEditText.setText(price);
        dialog.okButton.performClick();
        return dialog;
    }

    /** Scans a code with the scanner app (long press, its result, the screen's resume); returns the price dialog. */
    ChangePrice_Qyt scan(InvoiceActivity invoice, String code) {
        InvoiceActivity.names_new.performLongClick();
        // The screen is paused before the scanner's result is delivered and resumed after it, the
        // order a real return from the scanner app takes; the price dialog is read only after the
        // resume.
        screen.pause();
        Intent scan = shadowOf(invoice).getNextStartedActivityForResult().intent;
        shadowOf(invoice).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        screen.resume();
        return (ChangePrice_Qyt) ShadowDialog.getLatestDialog();
    }

    static void until(Callable<Boolean> condition) throws Exception {
        // Up to 400 rounds 50 ms apart, about 20 seconds in all; each round idles the main looper
        // so work posted back from background threads runs before the condition is checked.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    static String text(InvoiceActivity invoice, int id) {
        return ((TextView) invoice.findViewById(id)).getText().toString();
    }

    static void untilToast(final InvoiceActivity invoice, final int id) throws Exception {
        // Only the latest toast is compared, so a matching toast shown earlier and never replaced
        // would end the wait at once.
        until(() -> invoice.getString(id).equals(ShadowToast.getTextOfLatestToast()));
    }

    static String printed() throws Exception {
        // Read as UTF-8, the charset the page declares, so Arabic labels would come back intact.
        return new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "ManaraPos/index.html").toPath()), "UTF-8");
    }

    @Test
    public void twoItemBillIsSavedSentAndPrinted() throws Exception {
        InvoiceActivity invoice = open();
        add("B21", "2", "4");
        add("4000022", "1", "6.5");
        ((EditText) invoice.findViewById(R.id.IeditDisc)).setText("10");
        // Row 0 is 2 × 4 = 8.00 with 0.80 VAT; the second row adds 6.50 and no VAT of its own, as
        // the saved VAT of 0.8 below shows.
        assertEquals("8.00", InvoiceActivity._totals[0].getText().toString());
        assertEquals("0.80", InvoiceActivity._vats[0].getText().toString());

        // the screen is rebuilt on every resume from what onPause saved
        screen.pause().resume();
        assertEquals("B21-Bread", InvoiceActivity._names[0].getText().toString());
        assertEquals("2", InvoiceActivity._qtys[0].getText().toString());
        // IeditDisc holds a percent: 10 % of 14.50 is the 1.45 shown in IeditdVal, and 14.50 +
        // 0.80 − 1.45 = 13.85.
        assertEquals("14.50", text(invoice, R.id.ItextTotalItem));
        assertEquals("1.45", text(invoice, R.id.IeditdVal));
        assertEquals("13.85", text(invoice, R.id.ItextTotal));

        ((Button) invoice.findViewById(R.id.Iadd_btn)).performClick();
        // The queries below run only after invoice_sent_msg, so the server rows are already
        // written.
        untilToast(invoice, R.string.invoice_sent_msg);

        assertEquals(1, ((Number) shop.value("SELECT COUNT(*) FROM mnrPOSBill")).intValue());
        assertEquals(13.85, (Double) shop.value("SELECT Total FROM mnrPOSBill"), 0.001);
        assertEquals(14.5, (Double) shop.value("SELECT TotalItem FROM mnrPOSBill"), 0.001);
        assertEquals(0.8, (Double) shop.value("SELECT VAT FROM mnrPOSBill"), 0.001);
        assertEquals(1.45, (Double) shop.value("SELECT TotalDisc FROM mnrPOSBill"), 0.001);
        // Quantities are stored in unit 1, and a loaf is unit 1, so the two loaves come back as
        // 2.0.
        assertEquals(2.0, (Double) shop.value("SELECT i.Qty FROM mnrPOSBillItem i JOIN mnrMaterial m ON m.ID = i.MatID WHERE m.Code = 'B21'"), 0);
        assertEquals(6.5, (Double) shop.value("SELECT i.Price FROM mnrPOSBillItem i JOIN mnrMaterial m ON m.ID = i.MatID WHERE m.Code = 'C22'"), 0.001);

        // printing: ManaraPos/index.html, loaded into a WebView that prints once the page is there
        assertTrue(printed().contains("13.85"));
        // myWebView is private, so it is reached by reflection; the data it loaded must equal the
        // saved file, so the page that prints is the one on disk.
        Field field = InvoiceActivity.class.getDeclaredField("myWebView");
        field.setAccessible(true);
        WebView webView = (WebView) field.get(invoice);
        assertEquals(printed(), shadowOf(webView).getLastLoadDataWithBaseURL().data);
        // Robolectric loads no page, so onPageFinished is called by hand to start the print job;
        // toprint is expected to be set afterwards.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "");
        assertTrue(invoice.toprint);
    }

    @Test
    public void scannedItemIsKeptWhenTheScreenIsRebuilt() throws Exception {
        InvoiceActivity invoice = open();
        // Scanning the loaf barcode opens the dialog at the price of 4, so a quantity of 2 gives
        // 8.00.
        ChangePrice_Qyt dialog = scan(invoice, "4000021");
        dialog.quantityEditText.setText("2");
        dialog.okButton.performClick();

        assertEquals("Bread", InvoiceActivity._names[0].getText().toString());
        assertEquals("8.00", InvoiceActivity._totals[0].getText().toString());
    }

    @Test
    public void onASlowNetworkAScannedRowStillGetsItsPriceAndVat() throws Exception {
        shop.slow(0, 150);
        // The static connection is cleared first, so the wait below can only end once this screen
        // has opened its own connection.
        InvoiceActivity.conn_db = null;
        InvoiceActivity invoice = open();
        // the scan searches over the screen's own connection, opened as the screen starts
        until(() -> InvoiceActivity.conn_db != null);
        ChangePrice_Qyt dialog = scan(invoice, "4000021");
        // The dialog already holds the material's price when it opens, so the price and, as the
        // 0.80 below shows, the VAT arrived over the slow connection before the row was built.
        assertEquals("4.0", dialog.priceEditText.getText().toString());
        dialog.quantityEditText.setText("2");
        dialog.okButton.performClick();

        assertEquals("Loaf", InvoiceActivity.mUnitNames[0]);
        assertEquals("8.00", InvoiceActivity._totals[0].getText().toString());
        assertEquals("0.80", InvoiceActivity._vats[0].getText().toString());
    }

    @Test
    public void theMinimumPriceIsThatOfTheRowsUnit() throws Exception {
        try (Connection h2 = shop.server.h2(); Statement st = h2.createStatement()) {
            st.execute("UPDATE mnrUsers SET Security = 0");
            // the user's minimum is the wholesale price: 3 a loaf, 30 a crate of 10, the default unit
            st.execute("UPDATE mnrMaterial SET Whole1 = 3, Whole2 = 30, DefUnit = 2, Barcode2 = '4000121' WHERE Code = 'B21'");
        }
        InvoiceActivity invoice = open();
        ChangePrice_Qyt dialog = scan(invoice, "4000021");
        // With DefUnit 2 the scanned loaf barcode opens the row in crates, whose minimum is 30, so
        // 25 is refused with minPrice and the dialog stays open.
        dialog.priceEditText.setText("25");
        dialog.okButton.performClick();
        assertEquals(invoice.getString(R.string.minPrice), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.priceEditText.setText("30");
        dialog.okButton.performClick();
        // One crate at 30 gives 30.00.
        assertEquals("30.00", InvoiceActivity._totals[0].getText().toString());

        // typed in, the crate's barcode
        dialog = add("4000121", "1", "25");
        // The crate's own barcode puts row 1 in crates; 25 is again under 30, so the dialog is
        // still showing.
        assertEquals("Crate", InvoiceActivity.mUnitNames[1]);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aRowWhoseMaterialLeftTheServerStillOpensItsPriceDialog() throws Exception {
        InvoiceActivity invoice = open();
        ChangePrice_Qyt first = add("B21", "2", "4");
        try (Connection h2 = shop.server.h2(); Statement st = h2.createStatement()) {
            st.execute("DELETE FROM mnrMaterial WHERE Code = 'B21'");
        }
        // The material is gone from the server, yet tapping the row's price still opens a new
        // dialog filled from the row's own price of 4.
        InvoiceActivity._pris[0].performClick();
        ChangePrice_Qyt dialog = (ChangePrice_Qyt) ShadowDialog.getLatestDialog();
        assertTrue(dialog != first && dialog.isShowing());
        assertEquals("4.0", dialog.priceEditText.getText().toString());
    }

    @Test
    public void billLoadedByNumberIsChangedAndSentBack() throws Exception {
        try (Connection h2 = shop.server.h2(); Statement st = h2.createStatement()) {
            // a 4% discount: 0.58 of 14.50
            st.execute("INSERT INTO mnrPOSBill (ID, Number, Total, TotalItem, VAT, TotalDisc) VALUES ('eeeeeeee-0000-0000-0000-000000000001', 7, 14.72, 14.5, 0.8, 0.58)");
            // Number 7 is what the update dialog below types in to load this bill.
            st.execute("INSERT INTO mnrPOSBillItem (ID, ParentID, Number, MatID, Qty, Unit, Price) VALUES "
                    + "(RANDOM_UUID(), 'eeeeeeee-0000-0000-0000-000000000001', 1, 'cccccccc-0000-0000-0000-000000000001', 2, 1, 4), "
                    + "(RANDOM_UUID(), 'eeeeeeee-0000-0000-0000-000000000001', 2, 'cccccccc-0000-0000-0000-000000000002', 1, 1, 6.5)");
        }
        InvoiceActivity invoice = open();

        ((Button) invoice.findViewById(R.id.Iupdate_btn)).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("7");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Loading runs in the background; the total reaching the stored 14.72 marks it done, and
        // the 0.58 discount shows as 4.00 percent of 14.50.
        until(() -> text(invoice, R.id.ItextTotal).equals("14.72"));
        assertEquals("4.00", text(invoice, R.id.IeditDisc));
        // The loaded rows need not follow the order of their Number, so bread's row index is
        // looked up from its material id, ignoring case.
        int bread = InvoiceActivity.mIDs[0].equalsIgnoreCase("cccccccc-0000-0000-0000-000000000001") ? 0 : 1;
        InvoiceActivity._qtys[bread].setText("3");
        // 18.50 + 1.20 VAT - 0.74 discount
        assertEquals("18.96", text(invoice, R.id.ItextTotal));

        ((Button) invoice.findViewById(R.id.Iadd_btn)).performClick();
        untilToast(invoice, R.string.invoice_sent_msg);

        // Still one bill: the changed bill replaces the loaded one under the same number, and its
        // two items keep their ParentID.
        assertEquals(1, ((Number) shop.value("SELECT COUNT(*) FROM mnrPOSBill")).intValue());
        assertEquals(18.96, (Double) shop.value("SELECT Total FROM mnrPOSBill WHERE Number = 7"), 0.001);
        assertEquals(0.74, (Double) shop.value("SELECT TotalDisc FROM mnrPOSBill WHERE Number = 7"), 0.001);
        assertEquals(2, ((Number) shop.value("SELECT COUNT(*) FROM mnrPOSBillItem WHERE ParentID = 'eeeeeeee-0000-0000-0000-000000000001'")).intValue());
        assertEquals(3.0, (Double) shop.value("SELECT Qty FROM mnrPOSBillItem WHERE MatID = 'cccccccc-0000-0000-0000-000000000001'"), 0);
        assertTrue(printed().contains("18.96"));
    }

    @Test
    public void rowInASecondUnitIsSavedInUnitOneAndPrintedInItsUnit() throws Exception {
        try (Connection h2 = shop.server.h2(); Statement st = h2.createStatement()) {
            // bread comes by the crate of 10, which has a barcode of its own
            st.execute("UPDATE mnrMaterial SET Barcode2 = '4000121' WHERE Code = 'B21'");
        }
        Shop.prefs().edit().putBoolean("woutDet", false).commit();
        InvoiceActivity invoice = open();
        // Two crates at 38 each give 76.00.
        add("4000121", "2", "38");
        assertEquals("Crate", InvoiceActivity.mUnitNames[0]);
        assertEquals("76.00", InvoiceActivity._totals[0].getText().toString());

        ((Button) invoice.findViewById(R.id.Iadd_btn)).performClick();
        untilToast(invoice, R.string.invoice_sent_msg);
        // Saved in unit 1: 2 crates × 10 = 20 loaves, while the price stays the crate's 38.
        assertEquals(20.0, (Double) shop.value("SELECT Qty FROM mnrPOSBillItem WHERE Unit = 2"), 0);
        assertEquals(38.0, (Double) shop.value("SELECT Price FROM mnrPOSBillItem WHERE Unit = 2"), 0.001);
        // With woutDet false, genBillHtmlUpdate divides the stored 20 by the crate's rate of 10,
        // so the printed line shows 2.00 crates at 38.00, making 76.00.
        assertTrue(printed(), printed().contains("<td>2.00</td><td>38.00</td><td>76.00</td>"));

        // loaded back by its number, the row shows crates again
        ((Button) invoice.findViewById(R.id.Iupdate_btn)).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText(shop.value("SELECT Number FROM mnrPOSBill").toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> text(invoice, R.id.ItextTotalItem).equals("76.00"));
        // Loaded back, the row shows crates again: 2, not 20.
        assertEquals(2.0, Utility.tryParseDouble(InvoiceActivity._qtys[0].getText().toString()), 0);
    }

    @Test
    public void refusals() throws Exception {
        try (Connection h2 = shop.server.h2(); Statement st = h2.createStatement()) {
            st.execute("UPDATE mnrUsers SET Security = 0");
            st.execute("UPDATE mnrMaterial SET Whole1 = 3 WHERE Code = 'B21'");
        }
        InvoiceActivity invoice = open();
        Button save = (Button) invoice.findViewById(R.id.Iadd_btn);
        save.performClick();
        // With no rows, saving is refused with invoice_noitem_err and nothing is sent.
        assertEquals(invoice.getString(R.string.invoice_noitem_err), ShadowToast.getTextOfLatestToast());

        // the user's minimum price is the wholesale price (minprice 2): 2.5 is refused, 3 is taken
        ChangePrice_Qyt dialog = add("B21", "2", "2.5");
        assertEquals(invoice.getString(R.string.minPrice), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The refused price leaves the row at its earlier price of 4.00.
        assertEquals("4.00", InvoiceActivity._pris[0].getText().toString());
        dialog.priceEditText.setText("3");
        dialog.okButton.performClick();
        assertEquals("6.00", InvoiceActivity._totals[0].getText().toString());

        // An empty quantity is refused with invoice_qty_err before anything is sent.
        InvoiceActivity._qtys[0].setText("");
        save.performClick();
        assertEquals(invoice.getString(R.string.invoice_qty_err), ShadowToast.getTextOfLatestToast());

        InvoiceActivity._qtys[0].setText("2");
        // With the server closed the send fails in the background, so the test waits for the
        // invoice_net_err toast.
        shop.close();
        save.performClick();
        untilToast(invoice, R.string.invoice_net_err);
    }
}
