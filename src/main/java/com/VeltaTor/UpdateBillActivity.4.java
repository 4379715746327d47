package com.VeltaTor;
import DBLayer.Utility;

import ModelLayer.Bill;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.quameria.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

/**
 * Screen for an existing bill that offers to print it or to leave, then resets the five saved item
 * rows before moving on.
 */
public class UpdateBillActivity extends Activity {

    /**
     * Passed unchanged to Utility.genBillHtml along with bill when the print HTML is built.
     */
    public static String billTypeID;
    /**
     * Static, so every instance shares the bill that the print HTML is built from.
     */
    static Bill bill;
    /**
     * Every row array holds five slots, and the reset loops use names.length, so all eight arrays
     * must keep the same length.
     */
    static String[] names = new String[5];
    static String[] qtys = new String[5];
    static String[] pris = new String[5];
    static String[] totals = new String[5];
    /**
     * All five slots must hold a view before any dialog button is pressed, because each reset loop
     * reads the text of every slot.
     */
    static EditText[] _names = new EditText[5];
    static EditText[] _qtys = new EditText[5];
    static EditText[] _pris = new EditText[5];
    static EditText[] _totals = new EditText[5];

    /**
     * Ids 0 and 3 build the same print dialog, id 1 asks whether to go back, and any other id gets
     * no dialog.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        if (id == 0) {
            return new AlertDialog.Builder(UpdateBillActivity.this)
                    .setIcon(R.drawable.app_icon)
                    .setTitle(R.string.invoice_print)
                    .setPositiveButton(R.string.app_yes, new DialogInterface.OnClickListener() {
                        // Writes the bill as HTML, resets the saved rows, then opens
                        // PrintActivity.
                        public void onClick(DialogInterface dialog, int whichButton) {

                            // Any failure while writing is swallowed, so PrintActivity still opens
                            // even if the file was not written.
                            try {
                                String reportString;

                                //genrate string of the html code of your bill
                                reportString = Utility.genBillHtml(UpdateBillActivity.this, bill, billTypeID);

                                // The same name is reused each time, so only the most recent
                                // bill's HTML is kept.
                                String filename = "index.html";

                                //change the following directory to your working one
                                File file = new File(Environment.getExternalStorageDirectory().toString() + "/ManaraPos/" + filename);
                                // Any earlier index.html is removed first, so the file holds only
                                // this bill.
                                if (file.exists())
                                    file.delete();
                                //create new file
                                file.createNewFile();
                                BufferedWriter buff;
                                buff = new BufferedWriter(new FileWriter(file));
                                //write html code with its tags into the html file
                                buff.write(reportString);
                                buff.close();
                            } catch (Exception e) {
                            }

                            // Ids 0 and 3 both start PrintActivity after the file step, whether or
                            // not the write succeeded.
                            Intent intent = new Intent(UpdateBillActivity.this, PrintActivity.class);

                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();

                            // Copies each row's current text into the static arrays, then blanks
                            // that row's saved keys, for example "n0" through "n4".
                            for (int i = 0; i < names.length; i++) {
                                names[i] = _names[i].getText().toString();
                                editor.putString("n" + i, "");

                                qtys[i] = _qtys[i].getText().toString();
                                // Quantity resets to "1" rather than empty, so a cleared row
                                // starts at one unit.
                                editor.putString("q" + i, "1");

                                pris[i] = _pris[i].getText().toString();
                                editor.putString("p" + i, "");

                                totals[i] = _totals[i].getText().toString();
                                editor.putString("t" + i, "");

                                // Every row gets the same nine keys. Adding a new per-row key
                                // means changing all four copies of this loop.
                                editor.putBoolean("pc" + i, false);
                                editor.putString("mID" + i, "");
                                editor.putString("u" + i, "");
                                editor.putString("un" + i, "");
                                editor.putString("def" + i, "");
                            }

                            // apply() updates the in-memory preferences at once, so the next
                            // activity reads the reset values even though the disk write is still
                            // pending.
                            editor.apply();
                            startActivity(intent);
                        }
                    })
                    .setNeutralButton(R.string.app_no, new DialogInterface.OnClickListener() {
                        // Skips printing, but still resets the rows before returning to
                        // FirstActivity.
                        public void onClick(DialogInterface dialog, int whichButton) {

                            Intent intent = new Intent(UpdateBillActivity.this, FirstActivity.class);

                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();

                            for (int i = 0; i < names.length; i++) {
                                names[i] = _names[i].getText().toString();
                                editor.putString("n" + i, "");

                                qtys[i] = _qtys[i].getText().toString();
                                editor.putString("q" + i, "1");

                                pris[i] = _pris[i].getText().toString();
                                editor.putString("p" + i, "");

                                totals[i] = _totals[i].getText().toString();
                                editor.putString("t" + i, "");

                                editor.putBoolean("pc" + i, false);
                                editor.putString("mID" + i, "");
                                editor.putString("u" + i, "");
                                editor.putString("un" + i, "");
                                editor.putString("def" + i, "");
                            }

                            editor.apply();
                            startActivity(intent);
                        }
                    })
                    .create();
        } else if (id == 1) {
            return new AlertDialog.Builder(UpdateBillActivity.this)
                    .setIcon(R.drawable.app_icon)
                    .setTitle(R.string.invoice_back_msg)
                    .setPositiveButton(R.string.app_yes, new DialogInterface.OnClickListener() {
                        // Leaving the bill resets the saved rows the same way the print path does.
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent = new Intent(UpdateBillActivity.this, FirstActivity.class);

                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();

                            for (int i = 0; i < names.length; i++) {
                                names[i] = _names[i].getText().toString();
                                editor.putString("n" + i, "");

                                qtys[i] = _qtys[i].getText().toString();
                                editor.putString("q" + i, "1");

                                pris[i] = _pris[i].getText().toString();
                                editor.putString("p" + i, "");

                                totals[i] = _totals[i].getText().toString();
                                editor.putString("t" + i, "");

                                editor.putBoolean("pc" + i, false);
                                editor.putString("mID" + i, "");
                                editor.putString("u" + i, "");
                                editor.putString("un" + i, "");
                                editor.putString("def" + i, "");
                            }

                            editor.apply();
                            startActivity(intent);
                        }
                    })
                    .setNeutralButton(R.string.app_no, new DialogInterface.OnClickListener() {
                        // Leaves everything unchanged, and the dialog simply closes.
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    })
                    .create();
        } else if (id == 3) {
            // Same behaviour as id 0.
            return new AlertDialog.Builder(UpdateBillActivity.this)
                    .setIcon(R.drawable.app_icon)
                    .setTitle(R.string.invoice_print)
                    .setPositiveButton(R.string.app_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            try {
                                String reportString;

                                //genrate string of the html code of your bill
                                reportString = Utility.genBillHtml(UpdateBillActivity.this, bill, billTypeID);

                                String filename = "index.html";

                                //change the following directory to your working one
                                File file = new File(Environment.getExternalStorageDirectory().toString() + "/ManaraPos/" + filename);
                                if (file.exists())
                                    file.delete();
                                //create new file
                                file.createNewFile();
                                BufferedWriter buff;
                                buff = new BufferedWriter(new FileWriter(file));
                                //write html code with its tags into the html file
                                buff.write(reportString);
                                buff.close();
                            } catch (Exception e) {
                            }

                            Intent intent = new Intent(UpdateBillActivity.this, PrintActivity.class);

                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();

                            for (int i = 0; i < names.length; i++) {
                                names[i] = _names[i].getText().toString();
                                editor.putString("n" + i, "");

                                qtys[i] = _qtys[i].getText().toString();
                                editor.putString("q" + i, "1");

                                pris[i] = _pris[i].getText().toString();
                                editor.putString("p" + i, "");

                                totals[i] = _totals[i].getText().toString();
                                editor.putString("t" + i, "");

                                editor.putBoolean("pc" + i, false);
                                editor.putString("mID" + i, "");
                                editor.putString("u" + i, "");
                                editor.putString("un" + i, "");
                                editor.putString("def" + i, "");
                            }

                            editor.apply();
                            startActivity(intent);
                        }
                    })
                    .setNeutralButton(R.string.app_no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            Intent intent = new Intent(UpdateBillActivity.this, FirstActivity.class);

                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();

                            for (int i = 0; i < names.length; i++) {
                                names[i] = _names[i].getText().toString();
                                editor.putString("n" + i, "");

                                qtys[i] = _qtys[i].getText().toString();
                                editor.putString("q" + i, "1");

                                pris[i] = _pris[i].getText().toString();
                                editor.putString("p" + i, "");

                                totals[i] = _totals[i].getText().toString();
                                editor.putString("t" + i, "");

                                editor.putBoolean("pc" + i, false);
                                editor.putString("mID" + i, "");
                                editor.putString("u" + i, "");
                                editor.putString("un" + i, "");
                                editor.putString("def" + i, "");
                            }

                            editor.apply();
                            startActivity(intent);
                        }
                    })
                    .create();
        }

        // Returning null means no dialog is shown for this id.
        return null;
    }

    /**
     * Returns a 200x50 Code 128 barcode for str, drawn black on white.
     */
    public static Bitmap GenBarCode(String str) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        Bitmap bmp = null;
        try {
            // The bitmap exists before encoding, so if encoding fails the caller still gets a
            // bitmap, left unfilled rather than null.
            bmp = Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888);
            // The matrix is requested at the bitmap's exact size, so the loops below can read
            // every cell without a bounds check.
            BitMatrix bitMatrix = multiFormatWriter.encode(str, BarcodeFormat.CODE_128, 200, 50);
            // These bounds must match the encode width and height, or bitMatrix.get reads outside
            // the matrix.
            for (int x = 0; x < 200; x++) {
                for (int y = 0; y < 50; y++) {
                    bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is null only if the bitmap itself could not be created.
        return bmp;
    }
}
