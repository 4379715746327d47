/*
 * Robolectric tests of the screens opened from the login screen: server settings, display
 * settings, about and activation. The small static helpers follow the started Intent into the next
 * activity, read or type a field and build the options menu. Only the display test creates a Shop.
 * It adds a second station to the server database and registers Gallery to answer the image
 * picker's lookup. The other tests read preferences through the static Shop.prefs(), and one
 * asserts they start empty.
 */
package com.VeltaTor;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.quameria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Server settings, display settings, about and activation, each opened from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The gallery's side of the picker: answers the _data column with the picked file's path. */
    public static class Gallery extends ContentProvider {
        /**
         * Set before the provider is registered; each query returns one row holding this path, so
         * the request must name exactly one column, or MatrixCursor.addRow rejects the row.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[] {path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    /**
     * Takes the next started Intent, asserts its target and builds that activity; each call
     * consumes one Intent, so successive calls walk through the started screens in order.
     */
    static <T extends Activity> T started(Class<T> type, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Builds a new login screen each time it is called.
     */
    static FirstActivity login() {
        return Robolectric.buildActivity(FirstActivity.class).setup().get();
    }

    /** The options menu as the action bar gets it from the activity. */
    static Menu menu(Activity a) {
        // A PopupMenu provides a real Menu for onCreateOptionsMenu to fill; the assertion requires
        // that the activity returns true.
        Menu menu = new PopupMenu(a, a.getWindow().getDecorView()).getMenu();
        assertTrue(a.onCreateOptionsMenu(menu));
        return menu;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void serverSettingsShowTheSavedValuesAndSaveNewOnes() {
        // Saved values are shown in the fields when the screen opens.
        Shop.prefs().edit().putString("ip", "127.0.0.1").putString("port", "1433").putString("instance", "SHOP")
                .putString("db", "POS").putString("suser", "sa").putString("spass", "pw").commit();
        FirstActivity first = login();
        first.findViewById(R.id.userSetBtn).performClick();
        UserSettingActivity set = started(UserSettingActivity.class, first);
        // Joins the six fields with spaces so one assertion checks them all.
        assertEquals("127.0.0.1 1433 SHOP POS sa pw", text(set, R.id.editLocalIP) + " " + text(set, R.id.Port) + " "
                + text(set, R.id.Instance) + " " + text(set, R.id.DataBase) + " " + text(set, R.id.edit_sql_user)
                + " " + text(set, R.id.edit_sql_pass));

        type(set, R.id.Port, "1500");
        // An empty Instance is accepted and saved as "". So in the next test, where Instance and
        // the password are left empty, the refusal comes from the password.
        type(set, R.id.Instance, "");
        type(set, R.id.edit_sql_pass, "secret");
        set.findViewById(R.id.save_btn).performClick();

        assertEquals(set.getString(R.string.setting_save_msg), ShadowToast.getTextOfLatestToast());
        assertEquals("1500", Shop.prefs().getString("port", ""));
        assertEquals("", Shop.prefs().getString("instance", null));
        assertEquals("secret", Shop.prefs().getString("spass", ""));
    }

    @Test
    public void serverSettingsRefuseAnEmptyFieldAndStoreNothing() {
        FirstActivity first = login();
        first.findViewById(R.id.userSetBtn).performClick();
        UserSettingActivity set = started(UserSettingActivity.class, first);
        type(set, R.id.editLocalIP, "127.0.0.1");
        type(set, R.id.Port, "1433");
        type(set, R.id.DataBase, "POS");
        type(set, R.id.edit_sql_user, "sa");
        set.findViewById(R.id.save_btn).performClick();

        assertEquals(set.getString(R.string.u_setval_err), ShadowToast.getTextOfLatestToast());
        // A refused save must write no preference at all.
        assertTrue(Shop.prefs().getAll().isEmpty());
    }

    /**
     * Native graphics mode, so the PNG written below encodes and decodes to a real 3x2 bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void displaySettingsSaveTheChoicesAndTheNextLoginOpensTheChosenMode() throws Exception {
        try (Shop shop = new Shop()) {
            // A second station is added straight to the server's database, so the spinner offers
            // two.
            try (Connection h2 = shop.server.h2()) {
                h2.createStatement().executeUpdate("INSERT INTO mnrPOSStation (ID, Name, PriceType, StoreID) VALUES "
                        + "('11111111-0000-0000-0000-000000000002', 'Bar', 2, '22222222-0000-0000-0000-000000000001')");
            }
            FirstActivity first = login();
            // Before any display setting is saved, the login leads to InvoiceActivity.
            assertEquals(InvoiceActivity.class.getName(), Shop.login(first, "cashier", "42").getComponent().getClassName());

            assertTrue(shadowOf(first).clickMenuItem(R.id.action_settings));
            DisplaySettingActivity display = started(DisplaySettingActivity.class, first);
            // the screen shows the mode and print setting in force before any is saved
            assertTrue(((RadioButton) display.findViewById(R.id.pos_radio)).isChecked());
            assertTrue(((RadioButton) display.findViewById(R.id.radWoutDet)).isChecked());

            ((RadioButton) display.findViewById(R.id.new_radio)).setChecked(true);
            ((RadioButton) display.findViewById(R.id.radfr)).setChecked(true);
            ((RadioButton) display.findViewById(R.id.radWithDet)).setChecked(true);
            Spinner station = (Spinner) display.findViewById(R.id.station_spinner);
            // The spinner's order is not assumed; the index of "Bar" is looked up instead.
            int bar = station.getItemAtPosition(0).equals("Bar") ? 0 : 1;
            station.setSelection(bar);
            // Idling delivers the spinner's selection to its listener before the other fields are
            // set.
            shadowOf(Looper.getMainLooper()).idle();
            type(display, R.id.et_namecompany, "Corner Bakery");

            File logo = new File(Environment.getExternalStorageDirectory(), "logo.png");
            try (FileOutputStream out = new FileOutputStream(logo)) {
                Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Gallery.path = logo.getPath();
            // Registered under the authority "media", which matches the content URI returned as
            // the pick result.
            Robolectric.setupContentProvider(Gallery.class, "media");
            display.findViewById(R.id.buttonLoadPicture).performClick();
            Intent pick = shadowOf(display).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            shadowOf(display).receiveResult(pick, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://media/external/images/media/7")));
            // Picking a picture stores picturePath at once, before Save is pressed.
            assertEquals(logo.getPath(), Shop.prefs().getString("picturePath", ""));
            assertEquals(3, ((BitmapDrawable) ((ImageView) display.findViewById(R.id.imgView)).getDrawable()).getBitmap().getWidth());

            // Save stores the language "fr", detail on and woutDet off, and the Bar station's ID
            // with its PriceType 2 from the inserted row.
            display.findViewById(R.id.saveDisplay).performClick();
            assertEquals("fr", Shop.prefs().getString("language", ""));
            assertTrue(Shop.prefs().getBoolean("detail", false));
            assertFalse(Shop.prefs().getBoolean("woutDet", true));
            assertEquals("11111111-0000-0000-0000-000000000002", Shop.prefs().getString("sID", ""));
            assertEquals(2, Shop.prefs().getInt("PriceType", 0));
            assertEquals("Corner Bakery", Shop.prefs().getString("namecompany", ""));
            // Saving leads back to the login screen.
            FirstActivity next = started(FirstActivity.class, display);

            Intent work = Shop.login(next, "cashier", "42");
            // The new_radio choice makes the next login open NewOrderActivity.
            assertEquals(NewOrderActivity.class.getName(), work.getComponent().getClassName());
            // the login keeps the picked station, and the work screen sends under it
            assertEquals("11111111-0000-0000-0000-000000000002",
                    Robolectric.buildActivity(NewOrderActivity.class, work).setup().get().stationID);
            assertTrue(shadowOf(next).clickMenuItem(R.id.action_settings));
            DisplaySettingActivity again = started(DisplaySettingActivity.class, next);
            assertEquals("Corner Bakery", text(again, R.id.et_namecompany));
            // opened again and left with Back, the screen keeps the logo
            again.onBackPressed();
            assertEquals(logo.getPath(), Shop.prefs().getString("picturePath", ""));
        }
    }

    @Test
    public void aboutOpensFromTheMenu() {
        FirstActivity first = login();
        assertTrue(shadowOf(first).clickMenuItem(R.id.action_about));
        AboutActivity about = started(AboutActivity.class, first);
        // The content view's first child holds the about_mnrver text.
        TextView version = (TextView) ((ViewGroup) shadowOf(about).getContentView()).getChildAt(0);
        assertEquals(about.getString(R.string.about_mnrver), version.getText().toString());
    }

    @Test
    public void activationRefusesAWrongKeyAndTheMenuKeepsTheItem() {
        FirstActivity first = login();
        // A fixed device ID is set before activation; both keys below are refused with it in
        // place.
        Settings.Secure.putString(first.getContentResolver(), Settings.Secure.ANDROID_ID, "5d2f8c1a9b7e3f60");
        assertNotNull(menu(first).findItem(R.id.action_activate));
        assertTrue(shadowOf(first).clickMenuItem(R.id.action_activate));
        ActivationActivity activation = started(ActivationActivity.class, first);
        Button activate = (Button) activation.findViewById(R.id.activebtn);

        // A 20-character key and a short one both show active_no.
        for (String key : new String[] {"0123456789ABCDEF0123", "short"}) {
            type(activation, R.id.activeEdit, key);
            activate.performClick();
            assertEquals(activation.getString(R.string.active_no), ShadowToast.getTextOfLatestToast());
        }
        // A refusal stores no active preference, leaves the static flag off, starts no activity,
        // and a fresh login screen still offers the activate item.
        assertFalse(Shop.prefs().contains("active"));
        assertFalse(FirstActivity.active);
        assertNull(shadowOf(activation).getNextStartedActivity());
        assertNotNull(menu(login()).findItem(R.id.action_activate));
    }
}
