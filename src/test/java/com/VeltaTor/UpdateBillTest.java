/*
 * Drives the bill entry screen end to end against the TdsServer loaded with shop.sql. Each test
 * gets a fresh Shop, logs in as the cashier and opens the screen from the invoice menu. It then
 * fills rows through a barcode scan and the price dialog, checks the totals on screen, and finally
 * checks the bill the app saved in the H2 database. Rows and totals are read through static fields
 * of UpdateBillActivity rather than through a screen object.
 */
package com.VeltaTor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.quameria.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.sql.Connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateBillTest {

    Shop shop;

    @Before
    public void setUp() throws Exception {
        // A new Shop for each test: its TdsServer has its own in-memory database and the server
        // settings are written again, so bill number 1 in one test never meets another test's
        // bill.
        shop = new Shop();
    }

    @After
    public void tearDown() {
        // Closes the relay opened by slow, if any, and then the server.
        shop.close();
    }

    /** Scans a barcode into a row's name and answers the price dialog it opens. */
    static void add(int row, String barcode, String qty, String price) {
        // In these tests, the newline after the barcode is what starts the lookup. The dialog it
        // opens is taken as the latest one, and the cast fails if some other dialog came up
        // instead.
        UpdateBillActivity._names[row].setText(barcode + "\n");
        ChangePrice_Qyt dialog = (ChangePrice_Qyt) ShadowDialog.getLatestDialog();
        dialog.quantityEditText.setText(qty);
        dialog.priceEditText.setText(price);
        // OK puts the dialog's quantity and price into the row; the first test shows 2 and 4.5
        // arriving as "2" and "4.50".
        dialog.okButton.performClick();
    }

    /** Logs in and opens the bill entry screen from the invoice menu. */
    static UpdateBillActivity open() throws Exception {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // The cashier user and password 42 are expected in shop.sql.
        InvoiceActivity invoice = Robolectric.buildActivity(InvoiceActivity.class, Shop.login(first, "cashier", "42")).setup().get();
        RoboMenu menu = new RoboMenu(invoice);
        invoice.onCreateOptionsMenu(menu);
        // Item 0 must be the new bill entry; the title check makes a reordered menu fail here
        // rather than open some other screen.
        assertEquals(invoice.getString(R.string.btnnewbill), menu.getItem(0).getTitle());
        invoice.onOptionsItemSelected(menu.getItem(0));
        // Under Robolectric, selecting the item only records the start intent; the bill screen is
        // built from that intent, so whatever the invoice screen put in it reaches the bill
        // screen.
        Intent next = shadowOf(invoice).getNextStartedActivity();
        assertEquals(UpdateBillActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(UpdateBillActivity.class, next).setup().get();
    }

    @Test
    public void billFromTheInvoiceMenuIsSentAndPrinted() throws Exception {
        UpdateBillActivity bill = open();

        add(0, "4000021", "2", "4.5");
        add(1, "4000022", "1", "6.5");
        assertEquals("2", UpdateBillActivity._qtys[0].getText().toString());
        assertEquals("4.50", UpdateBillActivity._pris[0].getText().toString());
        // With row 1's quantity emptied, sending must refuse with the invoice_qty_err toast.
        UpdateBillActivity._qtys[1].setText("");
        Button send = (Button) bill.findViewById(R.id.Iadd_btn_update);
        send.performClick();
        assertEquals(bill.getString(R.string.invoice_qty_err), ShadowToast.getTextOfLatestToast());

        UpdateBillActivity._qtys[1].setText("3");
        // 2 * 4.50 + 3 * 6.50, and 10% VAT on the bread
        assertEquals("28.50", UpdateBillActivity.tvTotalItem.getText().toString());
        // 29.40 is 28.50 plus 0.90 VAT, which is 10% of the bread's 2 x 4.50 = 9.00.
        assertEquals("29.40", UpdateBillActivity.tvTotal.getText().toString());
        send.performClick();
        // Waits for the alert dialog that follows the send; the saved bill is then read straight
        // from the H2 database.
        InvoiceTest.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());

        assertEquals(29.4, (Double) shop.value("SELECT Total FROM mnrPOSBill WHERE Number = 1"), 0.001);
        assertEquals(0.9, (Double) shop.value("SELECT VAT FROM mnrPOSBill WHERE Number = 1"), 0.001);
        // The cake's saved quantity is the edited 3, not the 1 given in its price dialog.
        assertEquals(3.0, (Double) shop.value("SELECT i.Qty FROM mnrPOSBillItem i JOIN mnrMaterial m ON m.ID = i.MatID WHERE m.Code = 'C22'"), 0);
        assertEquals(4.5, (Double) shop.value("SELECT i.Price FROM mnrPOSBillItem i JOIN mnrMaterial m ON m.ID = i.MatID WHERE m.Code = 'B21'"), 0.001);

        // Confirming the dialog starts PrintActivity; idle runs what the click posted before the
        // started intent is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(bill).getNextStartedActivity();
        assertEquals(PrintActivity.class.getName(), next.getComponent().getClassName());
        // The printed output must carry the bill total.
        assertTrue(InvoiceTest.printed().contains("29.40"));
        PrintActivity print = Robolectric.buildActivity(PrintActivity.class, next).setup().get();
        WebView webView = (WebView) print.findViewById(R.id.webView);
        // The print screen shows the page written under ManaraPos on external storage.
        assertEquals("file://" + new File(Environment.getExternalStorageDirectory(), "ManaraPos/index.html"), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void onASlowNetworkTheBillIsStillFilledSentAndPrinted() throws Exception {
        // No delay on connecting but 150 ms on each request through the relay; the row must still
        // get its unit name and VAT after the slower lookups.
        shop.slow(0, 150);
        UpdateBillActivity bill = open();
        add(0, "4000021", "2", "4.5");
        assertEquals("Loaf", UpdateBillActivity.mUnitNames[0]);
        assertEquals("0.90", UpdateBillActivity._vats[0].getText().toString());
        bill.findViewById(R.id.Iadd_btn_update).performClick();
        InvoiceTest.until(() -> bill.getString(R.string.invoice_print).equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        // 9.9 is 2 x 4.50 = 9.00 plus the bread's 10% VAT of 0.90.
        assertEquals(9.9, (Double) shop.value("SELECT Total FROM mnrPOSBill WHERE Number = 1"), 0.001);
    }

    @Test
    public void aLatinNamedItemScannedOntoAFractionalQuantityOfTheFirstRow() throws Exception {
        try (Connection h2 = shop.server.h2()) {
            // Gives the bread a Latin name, which the row later shows after the code.
            h2.createStatement().executeUpdate("UPDATE mnrMaterial SET LatinName = 'White loaf' WHERE Code = 'B21'");
        }
        open();
        // the screen opened with no row count saved
        Shop.prefs().edit().remove("length").commit();
        // A second bill screen, built with no intent and no saved row count; the static row fields
        // now hold its rows, and the check expects the default of five.
        Robolectric.buildActivity(UpdateBillActivity.class).setup();
        assertEquals(5, UpdateBillActivity._names.length);

        // Quantity 1.5 is typed before the scan, yet the dialog that opens shows 2.
        UpdateBillActivity._qtys[0].setText("1.5");
        UpdateBillActivity._names[0].setText("4000021\n");
        ChangePrice_Qyt dialog = (ChangePrice_Qyt) ShadowDialog.getLatestDialog();
        assertEquals("2", dialog.quantityEditText.getText().toString());
        // The row name becomes the material code and its Latin name joined by a hyphen.
        assertEquals("B21-White loaf", UpdateBillActivity._names[0].getText().toString());
        assertEquals("Loaf", UpdateBillActivity.mUnitNames[0]);
    }

    @Test
    public void theTotalFollowsTheBillTypesVatMode() throws Exception {
        // no VAT on top and none included: a new quantity gives a new total
        try (Connection h2 = shop.server.h2()) {
            // Changes every bill type, so whichever one the screen uses has neither flag set.
            h2.createStatement().executeUpdate("UPDATE mnrBillType SET bVAT = 0, bTTC = 0");
        }
        open();
        add(0, "4000021", "2", "4.5");
        UpdateBillActivity._qtys[0].setText("3");
        // 3 x 4.50 = 13.50, with no VAT added.
        assertEquals("13.50", UpdateBillActivity.tvTotal.getText().toString());

        // VAT included in the prices: a discount amount leaves it out of the total
        try (Connection h2 = shop.server.h2()) {
            h2.createStatement().executeUpdate("UPDATE mnrBillType SET bTTC = 1");
        }
        // Opened again so the screen is built after the change to bTTC.
        open();
        add(0, "4000021", "2", "4.5");
        // With VAT inside the price, the 9.00 holds 9.00 x 10 / 110 = 0.818..., shown as 0.82.
        assertEquals("0.82", UpdateBillActivity._vats[0].getText().toString());
        // The focus listener is called by hand, since a tap on the field would focus it before any
        // typing.
        UpdateBillActivity.tvTotalDisc.getOnFocusChangeListener().onFocusChange(UpdateBillActivity.tvTotalDisc, true);
        UpdateBillActivity.tvTotalDisc.setText("1");
        // 9.00 - 1 discount = 8.00; the 0.82 VAT is already inside the prices, so it is not added.
        assertEquals("8.00", UpdateBillActivity.tvTotal.getText().toString());
    }

    @Test
    public void rowDiscountAndExtraWorkOnTheirOwnRowAndTheTotalKeepsTheBillDiscount() throws Exception {
        // discounts and extras enter the VAT base
        try (Connection h2 = shop.server.h2()) {
            h2.createStatement().executeUpdate("UPDATE mnrFileOption SET Value = 1 WHERE Number = 65647");
        }
        UpdateBillActivity bill = open();
        add(0, "4000021", "2", "4.5");
        add(1, "4000022", "3", "6.5");
        // row 0 is bread (10% VAT); the cake (no VAT) was looked up last
        UpdateBillActivity._discs[0].setText("1");
        // (9.00 - 1) x 10% = 0.80, the discount being taken off before the VAT.
        assertEquals("0.80", UpdateBillActivity._vats[0].getText().toString());
        UpdateBillActivity._extras[0].setText("0.5");
        // (9.00 - 1 + 0.50) x 10% = 0.85.
        assertEquals("0.85", UpdateBillActivity._vats[0].getText().toString());
        // The cake row has no VAT, so it stays at 0.00 while row 0 changes.
        assertEquals("0.00", UpdateBillActivity._vats[1].getText().toString());

        ((EditText) bill.findViewById(R.id.IeditDisc_update)).setText("10");
        // With the bill discount field at 10, the bill discount is 10% of the 28.50 items, which
        // is 2.85.
        UpdateBillActivity._extras[0].setText("0.50");
        // 28.50 + 0.85 VAT + 0.50 extra - 1 row discount - 2.85 bill discount
        assertEquals("26.00", UpdateBillActivity.tvTotal.getText().toString());
        bill.findViewById(R.id.Iadd_btn_update).performClick();
        InvoiceTest.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The saved total must match the 26.00 on screen.
        assertEquals(26.0, (Double) shop.value("SELECT Total FROM mnrPOSBill WHERE Number = 1"), 0.001);
    }
}
