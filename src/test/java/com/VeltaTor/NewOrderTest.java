/*
 * Robolectric tests of the new-order screen, reached by logging in with self-order, p_order and
 * woutDet turned off. The main test adds two items by two input paths and ticks a remark in the
 * item dialog. It then checks the totals and VAT on screen, sends the order and reads back the
 * rows written to the server through shop.value. Finally it prints the bill and checks that a
 * second send is refused. until pumps the main looper and is shared with SelfOrderTest by static
 * import. The second test covers an empty order and a send that fails on the network.
 */
package com.VeltaTor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quameria.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewOrderTest {

    Shop shop;
    NewOrderActivity order;

    @Before
    public void setUp() throws Exception {
        shop = new Shop();
        // The picture lets the remark's list row show an image, which the main test asserts is
        // present.
        shop.picture("dddddddd-0000-0000-0000-000000000001", 3, 3); // the remark Sliced
        // With these three preferences false, the login leads to NewOrderActivity, as the next
        // assertion requires.
        Shop.prefs().edit().putBoolean("s_order", false).putBoolean("p_order", false)
                .putBoolean("woutDet", false).commit();
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Intent work = Shop.login(first, "cashier", "42");
        assertEquals(NewOrderActivity.class.getName(), work.getComponent().getClassName());
        // Built from the login's Intent so the screen receives whatever extras the login put in
        // it.
        order = Robolectric.buildActivity(NewOrderActivity.class, work).setup().get();
    }

    @After
    public void tearDown() {
        shop.close();
    }

    /** Runs the main looper until the condition holds (bounded). */
    static void until(Callable<Boolean> condition) throws Exception {
        // Bounded at 200 rounds of idling plus a 50 ms sleep, roughly ten seconds in all; the
        // sleep leaves time for work on other threads to post back to the main looper.
        for (int i = 0; i < 200; i++) {
            // Runs every task queued on the main looper before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return;
            Thread.sleep(50);
        }
        // Reached only when the condition never held; the AssertionError fails the calling test.
        throw new AssertionError("timed out");
    }

    @Test
    public void anOrderOfTwoItemsWithARemarkIsSentAndPrinted() throws Exception {
        // Bread typed with the scanner's line break, Cake from the scanner app
        ((EditText) order.findViewById(R.id.IeditItem)).setText("4000021\n");
        // The long press must start an activity first, because getNextStartedActivity supplies the
        // request that receiveResult then answers with the scanned number.
        order.findViewById(R.id.IeditItem).performLongClick();
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "4000022"));
        final ListView list = (ListView) order.findViewById(R.id.orderList);
        // The two rows appear only after queued work runs, so the test waits instead of asserting
        // at once.
        until(() -> list.getChildCount() == 2);

        // Bread's dialog: the remark "Sliced" (0.5) is ticked
        list.getChildAt(0).findViewById(R.id.quantityButton).performClick();
        // The item dialog is the latest dialog; its remark list lView fills in later, hence the
        // wait below.
        final OrderDialog dialog = (OrderDialog) ShadowDialog.getLatestDialog();
        until(() -> dialog.lView.getChildCount() == 1);
        assertEquals("Sliced", ((TextView) dialog.lView.getChildAt(0).findViewById(R.id.remarkListName)).getText());
        assertNotNull(((ImageView) dialog.lView.getChildAt(0).findViewById(R.id.remarkListImgage)).getDrawable());
        // Ticking the checkbox and then pressing OK is what attaches the remark to Bread.
        dialog.lView.getChildAt(0).findViewById(R.id.remarkListCheckBox).performClick();
        dialog.findViewById(R.id.orderDialogOkButton).performClick();
        // 4 + 0.5 + 6.5, VAT 10% on Bread's 4.5
        assertEquals(order.getString(R.string.totalVat) + " 11.45",
                ((TextView) order.findViewById(R.id.totalPriceVatTextView)).getText().toString());
        // Bread's row counts its remark too
        until(() -> "4.50".equals(((TextView) list.getChildAt(0).findViewById(R.id.orderPriceTotalTextView)).getText().toString()));
        // Bread's row VAT is 10% of its 4.50, and 11 plus 0.45 gives the 11.45 total shown above.
        assertEquals("0.45", ((TextView) list.getChildAt(0).findViewById(R.id.orderPriceVatTextView)).getText().toString());

        // Cancelling first asks for confirmation; the negative answer must leave the screen open.
        order.findViewById(R.id.cancelOrderButton1).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(order.getString(R.string.question_cancel_order), shadowOf(ask).getMessage());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(order.isFinishing());

        ((EditText) order.findViewById(R.id.orderRemarkEditText1)).setText("table 4");
        // The order remark typed here is stored on the bill as "//table 4".
        order.findViewById(R.id.sendOrderButton1).performClick();
        // The print dialog's title is the sign that the send finished.
        until(() -> order.getString(R.string.invoice_print).equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));

        // The stored total includes VAT, matching the 11.45 on screen.
        assertEquals(11.45, ((Number) shop.value("SELECT Total FROM mnrPOSBill WHERE Number = 1")).doubleValue(), 1e-9);
        assertEquals("//table 4", shop.value("SELECT Notes FROM mnrPOSBill"));
        // Three rows for two items: Bread, Cake and a separate row for the remark.
        assertEquals(3L, ((Number) shop.value("SELECT COUNT(*) FROM mnrPOSBillItem i JOIN mnrPOSBill b ON b.ID = i.ParentID")).longValue());
        // The remark row has Type 1, RemarkNum 5, its name in Notes and its 0.5 price in Extra.
        assertEquals(0.5, ((Number) shop.value("SELECT Extra FROM mnrPOSBillItem WHERE Type = 1 AND RemarkNum = 5 AND Notes = 'Sliced'")).doubleValue(), 1e-9);
        assertEquals(6.5, ((Number) shop.value("SELECT i.Price FROM mnrPOSBillItem i JOIN mnrMaterial m ON m.ID = i.MatID WHERE m.Number = 22")).doubleValue(), 1e-9);
        // each row carries its own VAT: Bread's 0.40 and its remark's 0.05 add up to the bill's 0.45
        assertEquals(0.05, ((Number) shop.value("SELECT VAT FROM mnrPOSBillItem WHERE Type = 1")).doubleValue(), 1e-4);
        // The bill's VAT must equal the sum of its rows' VAT, within 1e-4 for rounding.
        assertEquals(((Number) shop.value("SELECT VAT FROM mnrPOSBill")).doubleValue(),
                ((Number) shop.value("SELECT SUM(VAT) FROM mnrPOSBillItem")).doubleValue(), 1e-4);

        // the print dialog writes the bill with its real lines and barcode, then PrintActivity prints it
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button starts PrintActivity after writing the HTML file read below.
        assertEquals(PrintActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        String html = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(),
                "ManaraPos/index.html").toPath()), "UTF-8");
        // Each bill line is written as name, quantity, unit price and line total cells.
        assertTrue(html, html.contains("<td>Bread</td><td>1.00</td><td>4.00</td><td>4.00</td>"));
        // The barcode encodes the bill number, 1 for this first bill.
        assertTrue(html, html.contains("JsBarcode(\"#barcode\", \"1\""));

        // the sent lines are not sent again, and show as sent
        order.findViewById(R.id.sendOrderButton1).performClick();
        assertEquals(order.getString(R.string.no_ordered_item), ShadowToast.getTextOfLatestToast());
        // Still three rows, so the second send wrote nothing.
        assertEquals(3L, ((Number) shop.value("SELECT COUNT(*) FROM mnrPOSBillItem")).longValue());
        // Sent rows turn from white to another color once the list is redrawn.
        until(() -> ((ColorDrawable) list.getChildAt(0).getBackground()).getColor() != Color.WHITE);
    }

    @Test
    public void nothingOrderedAndAFailedSendAreRefused() throws Exception {
        // With no items, the send is refused at once with a toast.
        order.findViewById(R.id.sendOrderButton1).performClick();
        assertEquals(order.getString(R.string.no_ordered_item), ShadowToast.getTextOfLatestToast());

        ((EditText) order.findViewById(R.id.IeditItem)).setText("4000022\n");
        // Port "1" makes the send fail; the test then waits for invoice_net_err and checks that
        // the progress dialog pDialog was closed.
        Shop.prefs().edit().putString("port", "1").commit();
        order.findViewById(R.id.sendOrderButton1).performClick();
        until(() -> order.getString(R.string.invoice_net_err).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(order.pDialog.isShowing());
    }
}
