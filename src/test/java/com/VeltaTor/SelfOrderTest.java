/*
 * Robolectric tests of the self-order screen, reached by logging in with s_order on and pressing
 * new order on SelfOrderActivity. setUp opens the only department and its first group, so the item
 * tiles are on screen. The tests then order two tiles, change a quantity in the dialog, send and
 * print. They also rebuild the screen with the network slowed and long-press a tile to open its
 * picture.
 */
package com.VeltaTor;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import static com.VeltaTor.NewOrderTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelfOrderTest {

    Shop shop;
    OrderActivity order;

    /** Logs in in self-order mode, opens a new order and shows the Food department's Bakery tiles. */
    @Before
    public void setUp() throws Exception {
        shop = new Shop();
        // A 6x4 picture for Bread; the long-press test checks the shown bitmap has exactly these
        // sizes.
        shop.picture("cccccccc-0000-0000-0000-000000000001", 6, 4); // Bread
        // s_order true makes the login lead to SelfOrderActivity.
        Shop.prefs().edit().putBoolean("s_order", true).commit();
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        SelfOrderActivity self = Robolectric.buildActivity(SelfOrderActivity.class,
                Shop.login(first, "cashier", "42")).setup().get();
        self.findViewById(R.id.new_order_btn).performClick();
        // The new order button starts OrderActivity, which is built from that started Intent.
        order = Robolectric.buildActivity(OrderActivity.class, shadowOf(self).getNextStartedActivity()).setup().get();

        final LinearLayout departments = (LinearLayout) order.findViewById(R.id.categor2Layout);
        // Departments are added after setup, so the test waits for the single one before reading
        // it.
        until(() -> departments.getChildCount() == 1);
        assertEquals("Food", ((Button) departments.getChildAt(0)).getText());
        departments.getChildAt(0).performClick();
        LinearLayout groups = (LinearLayout) order.findViewById(R.id.categoryLayout);
        assertEquals("Bakery", ((Button) groups.getChildAt(0)).getText());
        groups.getChildAt(0).performClick();
    }

    @After
    public void tearDown() {
        shop.close();
    }

    @Test
    public void aSelfOrderOfTwoTilesIsSentAndPrinted() throws Exception {
        // Tiles are found by view IDs 21 and 22, where 22 is Cake's material number as the query
        // below shows; each click adds one row.
        order.findViewById(21).performClick();
        order.findViewById(22).performClick();
        final ListView list = (ListView) order.findViewById(R.id.orderList);
        until(() -> list.getChildCount() == 2);

        // Cake's dialog: quantity 1 + 1
        list.getChildAt(1).findViewById(R.id.quantityButton).performClick();
        OrderDialog dialog = (OrderDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.increaseButton).performClick();
        dialog.findViewById(R.id.orderDialogOkButton).performClick();
        // 4 + 2 * 6.5, VAT 10% on Bread's 4
        assertEquals(order.getString(R.string.totalVat) + " 17.40",
                ((TextView) order.findViewById(R.id.totalPriceVatTextView)).getText().toString());

        order.findViewById(R.id.sendOrderButton).performClick();
        until(() -> order.getString(R.string.invoice_print).equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        // 4 plus 13 is 17; adding the 0.40 VAT gives the 17.40 shown and stored.
        assertEquals(17.4, ((Number) shop.value("SELECT Total FROM mnrPOSBill WHERE Number = 1")).doubleValue(), 1e-9);
        // The second Cake raises Qty to 2 on one row instead of adding a row, as the count of 2
        // confirms.
        assertEquals(2.0, ((Number) shop.value("SELECT i.Qty FROM mnrPOSBillItem i JOIN mnrPOSBill b ON b.ID = i.ParentID"
                + " JOIN mnrMaterial m ON m.ID = i.MatID WHERE m.Number = 22")).doubleValue(), 1e-9);
        assertEquals(2L, ((Number) shop.value("SELECT COUNT(*) FROM mnrPOSBillItem")).longValue());

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PrintActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onASlowNetworkTheScreenStillShowsItsDepartmentsGroupsAndTiles() throws Exception {
        // Unlike setUp, nothing here waits with until: with shop.slow(0, 300) in force, the fresh
        // screen must show its department, group and tiles as soon as setup returns.
        shop.slow(0, 300);
        OrderActivity slow = Robolectric.buildActivity(OrderActivity.class, order.getIntent()).setup().get();
        LinearLayout departments = (LinearLayout) slow.findViewById(R.id.categor2Layout);
        assertEquals(1, departments.getChildCount());
        departments.getChildAt(0).performClick();
        ((LinearLayout) slow.findViewById(R.id.categoryLayout)).getChildAt(0).performClick();
        assertNotNull(slow.findViewById(21));
        assertNotNull(slow.findViewById(22));
    }

    @Test
    public void aTilesLongPressShowsItsPicture() throws Exception {
        // A long press starts ImageActivity, which must show Bread's picture at its original 6x4
        // size.
        order.findViewById(21).performLongClick();

        Intent picture = shadowOf(order).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), picture.getComponent().getClassName());
        ImageActivity image = Robolectric.buildActivity(ImageActivity.class, picture).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) image.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        assertEquals(6, shown.getWidth());
        assertEquals(4, shown.getHeight());
    }
}
