/*
 * Lets a salesperson fill in a bill row by row and keeps each row's total and VAT, and the bill's
 * totals, up to date as any field changes. onCreate reads the bill-type flags and the saved row
 * values from the default SharedPreferences, then builds one horizontal line of views per row.
 * Text watchers on those views recompute the row and then rebuild every bill total from the text
 * of all rows. The add button checks the rows, writes a Bill and its BillItems through
 * DBController, raises the progress dialog and starts Task on a thread. Task copies the bill to
 * SQL Server under the next free server number, and handler draws a receipt image for that number
 * and offers printing. The print, leave and back dialogs blank the saved row keys before starting
 * the next screen.
 */
package com.VeltaTor;

import DBLayer.DBController;

import ModelLayer.Bill;
import ModelLayer.MaterialSearchRec;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextPaint;
import android.util.Log;
import android.view.OrientationEventListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.quameria.R;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import DBLayer.Utility;
import ModelLayer.BillItem;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import java.nio.charset.Charset;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import android.app.Dialog;
import android.os.Environment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.DriverManager;
import java.sql.ResultSet;

/**
 * Bill entry screen: builds the item rows, keeps the totals up to date and saves the bill with its items.
 *
 * The number of rows is the "length" preference (5 at first). Each per-row array has one slot per
 * row, and the arrays stay parallel: the same index refers to the same bill line in every array.
 * Every row array is static, so it is shared by all instances and reachable from the static
 * changeprice.
 *
 * After a bill is sent it offers to print it or to leave, then resets all saved item rows before
 * moving on.
 * @see Activity
 * @see Bill
 * @see DBController
 */
public class UpdateBillActivity extends Activity {
	/**
	 * Set in onCreate to 1 when db.getBillTypeInOut returns true for the chosen bill type and to 0
	 * otherwise. The item InOut written by the add button is derived from type instead.
	 */
	static int INOUT;
	static final int REQUEST_ENABLE_BT = 1;
	/**
	 * Request code that onActivityResult tests first. The barcode scan started by a long press on
	 * a name uses request code 0, so the two result branches there never match the same request.
	 */
	final static int PRINT_ACTIVITY_REQUEST_CODE = 1;
	/**
	 * ID of the bill most recently written to the local database. The add button sets it before
	 * starting Task, and Task reads the bill and its items back by this ID, so it must not change
	 * while a send is running.
	 */
	public static String billID = "";
	/**
	 * Bill type in use: the first tab-separated field of the first line that db.getUserBillType
	 * returns for the user. It decides the title, the type number, the VAT mode and which optional
	 * columns exist.
	 */
	public static String billTypeID;
	/**
	 * Server connection opened by ConnectData on its own thread during onCreate. On failure it
	 * keeps its earlier value, null if no connection was ever made. The scan result handler passes
	 * it to getMatInfofromprocdure, and findMaterialbyprocedure uses it too.
	 */
	public static Connection conn_db;
	public static Connection conn;

	/**
	 * Five-slot arrays used only until onCreate runs. It replaces each of them with an array of
	 * the saved row count before any row view is built or read.
	 */
	static String[] names = new String[5];
	static String[] qtys = new String[5];
	static String[] pris = new String[5];
	static String[] totals = new String[5];
	static String[] bonuses = new String[5];
	static String[] discs = new String[5];
	static String[] extras = new String[5];

	/**
	 * Saved VAT text per row. The array is null when the bill type hides the VAT column, like
	 * bonuses, discs and extras for their columns.
	 */
	static String[] vats = new String[5];
	static String[] mIDs = new String[5];
	/**
	 * True for a row whose price field was opened for entry by hand because no list price was
	 * found, or because PriceType is 0. It is saved under "pc" plus the row index and restored by
	 * onCreate.
	 */
	static boolean[] prisCheck = new boolean[5];
	/**
	 * Unit number of each row's material, kept as text. The add button parses it, so a row with a
	 * material must also hold a unit here.
	 */
	static String[] mUnits = new String[5];
	static String[] mUnitNames = new String[5];

	/**
	 * Row views. onCreate creates them again on every build. The bonus, discount, VAT and extra
	 * arrays are null when that column is hidden, so code that touches them first tests the show
	 * flag or a null check.
	 */
	static EditText[] _names = new EditText[5];
	static EditText[] _qtys = new EditText[5];
	static EditText[] _pris = new EditText[5];
	static EditText[] _totals = new EditText[5];
	static EditText[] _bonuses = new EditText[5];
	static EditText[] _discs = new EditText[5];
	static EditText[] _extras = new EditText[5];
	static TextView[] _nums = new TextView[5];
	/**
	 * VAT views are built disabled. Their text is computed by the watchers and summed into
	 * totalVAT.
	 */
	static EditText[] _vats = new EditText[5];
	/**
	 * One unit button per row. It lists the material's units and reprices the row when one is
	 * picked.
	 */
	static Button[] _unit = new Button[5];
	/**
	 * Bill total as shown on screen. The add button parses this text into the bill total, so it
	 * includes the bill-level discount.
	 */
	static TextView tvTotal;
	/**
	 * Bill discount as an amount. It is kept in step with the percent field through the watchers
	 * attached near the end of onCreate.
	 */
	static EditText tvTotalDisc;
	static TextView tvTotalExtra;
	static TextView tvTotalItem;
	/**
	 * Row that the latest name change, long press or unit click came from. The scan result, the
	 * material chooser and the price and VAT code write into this row, so it must be set before
	 * they run.
	 */
	static int index = -1;
	/**
	 * Set by the focus listeners of the two discount fields: watchDisc lets the percent field's
	 * watcher act, watchTvDisc the amount field's. Both start false, so neither watcher reacts
	 * until one of those fields has gained focus.
	 */
	static boolean watchDisc;
	static boolean watchTvDisc;
	/**
	 * True when the matching db.showBonus, showDisc, showExtra or showVat call for the bill type
	 * does not return -1. They decide whether the column arrays exist, whether the header is
	 * blanked and which views a row holds.
	 */
	static boolean showBonus;
	static boolean showVat;
	static boolean showDisc;
	static boolean showExtra;
	/**
	 * Local database access. onCreate replaces it on each build, and the static changeprice never
	 * uses it.
	 */
	static DBController db;
	/**
	 * Bill built by the last press of the add button. handler and the print dialogs read it for
	 * the receipt and the HTML, so the add button must set it before Task's result arrives.
	 */
	static Bill bill;
	/**
	 * Bill type number from db.getBillTypeNum. In the add button, 3 or 5 gives bill type 0 and
	 * anything else 1, while 2 or 3 gives item InOut 1 and anything else -1.
	 */
	static int type;
	/**
	 * Looked up per user in onCreate and copied into the bill and each item. The receipt prints a
	 * salesman line only when the bill's salesman ID is not empty.
	 */
	static String salesmanID;
	static String salesManName;
	/**
	 * List price that filled each row's price, or empty when the price was typed by hand. It is
	 * saved under "def" plus the row index.
	 */
	static String[] defPrice = new String[5];
	/**
	 * Index into the current unit's prices list, counted from 1: prices.get(PriceType - 1) gives
	 * the sale price, so 2 picks the second entry. 0 means no list price and leaves the price
	 * field open.
	 */
	static int PriceType;// price type
	/**
	 * Floor-price index into the same prices list, counted from 1, which is passed to
	 * ChangePrice_Qyt as minPrice. 0 turns the floor off.
	 */
	static int minPriceUser;
	/**
	 * Language code from the "language" preference. "ar" reverses the column order, picks the
	 * local material name and builds the right-to-left receipt.
	 */
	static String lang = "en"; // language

	/**
	 * Per-user values from DBController that the add button copies into the bill. storeID also
	 * picks the store used for stock lookups, and STOREID holds a copy of it.
	 */
	static String storeID, stationID, Vendor;
	static String _Class;
	static String costjobID;
	/**
	 * User ID from the "userid" preference, with the current value as default so a rebuild keeps
	 * it. It keys the user lookups and is saved into the bill.
	 */
	static String UserID;
	/**
	 * Branch of the user, read once per build and written into the bill.
	 */
	static String branchID;
	/**
	 * All-zero GUID. It is written into every reference field the bill does not fill.
	 */
	static String ContraAccID = "00000000-0000-0000-0000-000000000000";
	/**
	 * Names currently listed in the material chooser, rebuilt from array_sort each time the filter
	 * text changes.
	 */
	private String[] result;

	/**
	 * Lists behind the material chooser, kept at the same positions: the item-click handler reads
	 * array_sort, array_id and array_unit at the clicked position, so the filter must rebuild them
	 * together.
	 */
	private ArrayList<String> array_id;
	private ArrayList<String> array_mIName;
	private ArrayList<String> array_unit;
	private ArrayList<String> array_sort;
	/**
	 * The chooser or unit dialog now on screen. Their item clicks dismiss it through this field,
	 * so it is assigned from builder.show().
	 */
	private AlertDialog myalertDialog = null;

	/**
	 * 1 when the bill type adds VAT on top of prices, from db.showVat. Row VAT is then total ×
	 * rate / 100, and the bill total adds the VAT of every row.
	 */
	int bVAT = 0;
	/**
	 * Stays -1 unless the "Security" preference holds another value. 1 turns isimposbile on and
	 * removes the minimum price, since it stays 0.
	 */
	int security = -1;
	OrientationEventListener myOrientationEventListener;
	/**
	 * Server bill number. Task sets it to MAX(Number)+1 on its own thread before sending the
	 * message, and handler prints it on the receipt afterwards.
	 */
	int Number;
	float bTotal = 0;
	/**
	 * 1 when the bill type's prices already include VAT, from db.showtccVat. Row VAT is then total
	 * × rate / (100 + rate), and the bill total adds nothing for VAT.
	 */
	int bTTC = 0;
	/**
	 * Sum of the row discounts from the latest watcher run.
	 */
	public double totaldiscc;
	/**
	 * Prices of the current row's unit, replaced on every lookup. prices.get(PriceType - 1) is the
	 * sale price and prices.get(minPriceUser - 1) the floor price.
	 */
	public ArrayList<Float> prices = new ArrayList<Float>();
	/**
	 * When 1, a material with no stock in the store can still be put on a row. Otherwise such a
	 * pick shows the R.string.negative toast and clears the name. It is read from the
	 * "isimposbile" preference.
	 */
	public int isimposbile = -1;
	String[] mName;
	/**
	 * When 1, a row's VAT is taken on total - discount + extra instead of the total alone. -5 is
	 * the default when the "bextdis" preference is missing, which leaves the total alone as the
	 * base.
	 */
	int bextdis = -5;
	/**
	 * Formatted bill total as the watchers last computed it. In most branches it leaves out the
	 * bill discount.
	 */
	String bTotal_string;
	/**
	 * Progress dialog created by Progresshandler or Progresshandler1 and dismissed by handler or
	 * handler1, so the showing handler must have run before a result arrives.
	 */
	public ProgressDialog pDialog;
	int isConnect = 0;
	/**
	 * Store of the device's station, read through db.getStorIDInStation. Stock lookups use it in
	 * place of storeID when storeID equals the all-zero GUID.
	 */
	String storeIdStation = "";
	/**
	 * VAT rate of the current row as a percent, e.g. 15 for 15%. Every VAT calculation reuses this
	 * field.
	 */
	float VAT = 0;
	/**
	 * Length of the chooser's filter text, set on each change before the names are compared.
	 */
	int textlength = 0;
	String[] mIName;
	String[] tmIDs;
	String[] tmUnit;
	String[] tUnitName;
	String[] tUnitNum;
	/**
	 * Sum of every row's VAT text, recomputed from zero by each watcher. The add button saves it
	 * as the bill VAT and adds it into TotalExtra.
	 */
	float totalVAT = 0;
	int callDd = 0;
	String matIds = "";

	String mUnitName = "";
	/**
	 * Material cache used by findMaterial. It is reloaded while it holds 10 or fewer entries.
	 */
	ArrayList<MaterialSearchRec> allMats = new ArrayList<MaterialSearchRec>();
	/**
	 * Candidates of the latest database search. Each find method and the scan result handler
	 * overwrite it, so its contents belong to the last caller.
	 */
	ArrayList<MaterialSearchRec> allMatss = new ArrayList<MaterialSearchRec>();

	ArrayList<String> units = new ArrayList<String>();
	float vatDb = 0;
	String nameDb = "";
	boolean flagMDb = false;

	int defUnitRate = 0;
	String matIdRate = "";
	float rateDb = 0;

	/**
	 * Shows a "Loading" dialog on the UI thread when Progress1 posts to it. The dialog ignores
	 * back and outside touches, so handler1 must close it.
	 */
	Handler Progresshandler1 = new Handler(new Handler.Callback() {

		public boolean handleMessage(Message message) {

			// A new dialog is made on each message and the old reference in pDialog is
			// overwritten, so only the latest one can be dismissed.
			pDialog = new ProgressDialog(UpdateBillActivity.this);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.setCancelable(false);
			pDialog.setMessage("Loading");
			pDialog.show();

			return false;
		}
	});

	/**
	 * Reports the end of a settings fetch: arg1 1 shows R.string.setting_fetch_msg and any other
	 * value shows R.string.setting_fetch_err. Both paths dismiss pDialog.
	 */
	Handler handler1 = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message message) {

			switch (message.arg1) {
			case 1:
				Toast.makeText(UpdateBillActivity.this.getApplicationContext(), getResources().getString(R.string.setting_fetch_msg), Toast.LENGTH_LONG).show();
				pDialog.dismiss();
				break;
			default:
				Toast.makeText(UpdateBillActivity.this.getApplicationContext(), getResources().getString(R.string.setting_fetch_err), Toast.LENGTH_LONG).show();
				pDialog.dismiss();
			}
			return false;
		}
	});

	/**
	 * Receives Task's result on the UI thread. arg1 0 means the send failed, and any other value
	 * is the server bill number, which is turned into the receipt image and the print question.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		public boolean handleMessage(Message message) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

			// The company name and the bill type ID come from preferences and head the receipt.
			// The type name is looked up in English whatever lang is set to.
			String typeid = preferences.getString("typeid", "");
			String namecompany = preferences.getString("namecompany", "");
			Log.i("typeidinprint", typeid);
			String billtypename = db.getBillTypeName(typeid,"en");
			
			Log.i("billtypenameinprint", billtypename);
			switch (message.arg1) {

			case 0:
				Toast.makeText(UpdateBillActivity.this.getApplicationContext(), getResources().getString(R.string.invoice_net_err), Toast.LENGTH_LONG).show();
				pDialog.dismiss();
				// Deletes the local bill that Task failed to send, using the ID of the bill the
				// add button built.
				db.deleteBill(bill.getID());

				break;
			default:
				// Shows the raw server number first, then the sent message.
				Toast.makeText(UpdateBillActivity.this.getApplicationContext(), message.arg1 + "", Toast.LENGTH_LONG).show();
				pDialog.dismiss();
				Toast.makeText(UpdateBillActivity.this.getApplicationContext(), getResources().getString(R.string.invoice_sent_msg),
						Toast.LENGTH_LONG).show();

				// Saves the server number under "barcode", and the same text is encoded into the
				// receipt barcode.
				SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor ed = sh.edit();

				Log.i("barcode", message.arg1 + "");
				ed.putString("barcode", message.arg1 + "");
				ed.apply();
				// CODE_128 image of the number, 200×50 pixels, or null when the bitmap could not
				// be made. It is drawn under the text after the lines are laid out.
				Bitmap barcodeBitmap = GenBarCode(message.arg1 + "");
				// Paint for drawing the barcode bitmap with anti-aliasing. The receipt text uses
				// its own Paint further down.
				TextPaint barcodePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.LINEAR_TEXT_FLAG);
				final Canvas canvas2 = new Canvas();

				
				String receipt;

				// Receipt for the Arabic UI. An item line puts the total first, then the quantity,
				// then the name for a name that is not made only of ASCII letters, such as an
				// Arabic one, and the name first for a plain ASCII name.
				if (lang.equals("ar")) 
				
				{
					receipt = "-----";
					receipt += namecompany;

					receipt += "-----" + "\n";
					receipt += "-----------------------------------------" + "\n";
					// FillSpaces pads each header line to 28 characters and leaves a longer one
					// whole.
					receipt += FillSpaces("القسم : " + billtypename, 28) + "\n";
					receipt += FillSpaces("رقم الفاتورة: " + Number, 28) + "\n";
					receipt += FillSpaces("تاريح الفاتورة: " + bill.getDate(), 28) + "\n";
					if(!bill.getSalesmanID().equals(""))
						receipt += FillSpaces("البائع: " + bill.getNotes(), 28) + "\n";
					with_detail = sh.getBoolean("detail", false);
					if (!without_detail) {
						receipt += "-----------------------------------------" + "\n";

						receipt += "                          الإجمالي      الكمية                    الصنف          " + "\n";
						// Prints each row whose quantity text is not exactly "0" and whose
						// material ID is not empty, so blank rows are left out.
						for (int i = 0; i < mIDs.length; i++) {
							if (!_qtys[i].getText().toString().equals("0") && !mIDs[i].equals("")) {

								String materialName = db.getMaterialName(mIDs[i], lang, UpdateBillActivity.this);
								// isAlpha is true only for a run of ASCII letters, so "Cola" is
								// true but "Coca Cola", with its space, is false and takes the
								// first layout.
								if (!isAlpha(materialName))

									receipt += _totals[i].getText().toString() + "         " + _qtys[i].getText().toString() + "           "
											+ FillSpaces(materialName, 15) + "\n";
								else
									receipt += FillSpaces(materialName, 15) + "         " + _totals[i].getText().toString() + "          "
											+ _qtys[i].getText().toString() + "\n";
							}

						}
					} else {

						receipt += "-----------------------------------------" + "\n";

						receipt += "                    الصنف              " + "\n";
						for (int i = 0; i < mIDs.length; i++) {
							if (!_qtys[i].getText().toString().equals("0") && !mIDs[i].equals("")) {

								String materialName = db.getMaterialName(mIDs[i], lang, UpdateBillActivity.this);
								if (!isAlpha(materialName))

									receipt += FillSpaces(materialName, 15) + "\n";
								else
									receipt += FillSpaces(materialName, 15) + "\n";
							}

						}
					}
					// The footer amounts come from the saved Bill rather than the screen fields,
					// so the receipt shows the values that were sent.
					receipt += "-----------------------------------------" + "\n";
					receipt += FillSpaces("        المجموع: ", 13) + "    " + bill.getTotalItem() + "\n";
					receipt += FillSpaces("أجمالي الحسميات: ", 13) + "    " + bill.getTotalDisc() + "\n";
					receipt += FillSpaces(" أجمالي الإضافات: ", 13) + "    " + bill.getTotalExtra() + "\n";
					receipt += FillSpaces(" أجمالي الضرائب: ", 13) + "    " + bill.getVAT() + "\n";

					receipt += FillSpaces("أجمالي الفاتورة: ", 15) + "    " + bill.getTotal() + "\n";
					receipt += "-------شكرا---------" + "\n";
					receipt += "-----------------------------------------" + "\n";
				}

				else

				{
					// English receipt: the same sections as the Arabic one, with the header, item
					// and footer labels in English.
					receipt = "-----" + namecompany + "------\n";
					receipt += "-----------------------------------------" + "\n";
					receipt += FillSpaces("Section: " + billtypename, 28) + "\n";
					receipt += FillSpaces("Order No: " + Number, 28) + "\n";
					receipt += FillSpaces("Date: " + bill.getDate(), 28) + "\n";
					if(!bill.getSalesmanID().equals(""))
						receipt += FillSpaces("SalesName: " + bill.getNotes(), 28) + "\n";
					with_detail = sh.getBoolean("detail", false);
					if (!without_detail) {
						receipt += "-----------------------------------------" + "\n";

						receipt += "                          Name                      Qty        Total          " + "\n";
						// Same row filter as the Arabic branch: the quantity text is not "0" and
						// there is a material ID.
						for (int i = 0; i < mIDs.length; i++) {
							if (!_qtys[i].getText().toString().equals("0") && !mIDs[i].equals("")) {

								String materialName = db.getMaterialName(mIDs[i], lang, UpdateBillActivity.this);
								// A name made only of ASCII letters prints the total before the
								// quantity. Any other name, such as one with a space or a digit,
								// follows the header order: name, quantity, total.
								if (!isAlpha(materialName))

									receipt += FillSpaces(materialName, 15) + "         " + _qtys[i].getText().toString() + "           "
											+ _totals[i].getText().toString() + "\n";
								else
									receipt += FillSpaces(materialName, 15) + "         " + _totals[i].getText().toString() + "          "
											+ _qtys[i].getText().toString() + "\n";
							}

						}
					} else {
						receipt += "-----------------------------------------" + "\n";

						receipt += "            Name          " + "\n";
						for (int i = 0; i < mIDs.length; i++) {
							if (!_qtys[i].getText().toString().equals("0") && !mIDs[i].equals("")) {

								String materialName = db.getMaterialName(mIDs[i], lang, UpdateBillActivity.this);
								if (!isAlpha(materialName))

									receipt += FillSpaces(materialName, 15) + "\n";
								else
									receipt += FillSpaces(materialName, 15) + "\n";
							}

						}
					}

					// Footer amounts are read from the saved bill, padded to 13 characters.
					receipt += "-----------------------------------------" + "\n";
					receipt += FillSpaces("Total Item : ", 13) + "    " + bill.getTotalItem() + "\n";
					receipt += FillSpaces("Discount   : ", 13) + "    " + bill.getTotalDisc() + "\n";
					receipt += FillSpaces("Extra      : ", 13) + "    " + bill.getTotalExtra() + "\n";
					receipt += FillSpaces("Vat : ", 13) + "    " + bill.getVAT() + "\n";

					receipt += FillSpaces("Total      : ", 13) + "    " + bill.getTotal() + "\n";
					receipt += "-----------------------------------------" + "\n";
					receipt += "--Thank you--" + "\n";
				}

				// The added line breaks give the receipt blank lines at the bottom, and the
				// barcode is drawn over them.
				receipt += "\n \n \n";
				// Each line of the text becomes one drawn line. split drops only empty strings at
				// the end, so the lines holding a single space are still counted.
				String[] result = receipt.split("\n");
				FileOutputStream out = null;
				Log.i("result.length", "result.length" + result.length);
				// 560 pixels wide and 20 pixels per line plus 20. For example, 30 lines give a
				// bitmap 620 pixels high.
				final Bitmap bitmap =

				Bitmap.createBitmap(560, result.length * 20 + 20, Bitmap.Config.ARGB_8888);

				// The canvas draws straight into the bitmap that is written to file below.
				final Canvas canvas = new Canvas(bitmap);
				Paint paint = new Paint();
				paint.setColor(Color.WHITE); // Background Color
				paint.setStyle(Paint.Style.FILL);
				// Fills the whole bitmap with white before any text is drawn, so the saved image
				// has a white background.
				canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);

				paint.setColor(Color.BLACK); // Text Color
				paint.setTextSize(20); // Text Size
				paint.setStyle(Paint.Style.FILL);
				paint.setTypeface(Typeface.SERIF);
				// The first baseline is 15 and each line moves down 20, in step with the 20 pixels
				// per line in the bitmap height.
				int y = 15;
				for (int i1 = 0; i1 < result.length; i1++) {

					canvas.drawText(result[i1], 2, y, paint);
					y = y + 20;

				}

				Log.i("new y yy y ", "yy" + y);
				// After the loop y is one line below the last text. The barcode is stretched from
				// 200 to 300 pixels wide and fills the 50 pixels above y, over the blank tail
				// lines. A null barcode is skipped.
				if (barcodeBitmap != null)
					canvas.drawBitmap(barcodeBitmap, null, new RectF(2, y - 50, 302, y), barcodePaint);

				try {
					// Writes the image as PNG data to a fixed file on external storage. An
					// IOException is only logged, and dialog 0 is shown either way.
					out = new FileOutputStream(new File("/mnt/sdcard/ManaraPos/invImg.jpg"));

					// write the compressed bitmap at the destination
					// specified by filename.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.flush();
					out.close();

				} catch (IOException e) {
					e.printStackTrace();
				} finally {

					// On success out was already closed in the try block. This second close
					// matters when compress or flush threw first.
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

				}

				// Dialog 0 asks whether to print. Both of its buttons blank the saved rows before
				// moving on.
				showDialog(0);

				break;
			}
			return false;
		}
	});
	int defUnit = 0;

	/**
	 * Shows the "Sending Data..." dialog that handler dismisses once Task reports. The dialog
	 * ignores back and outside touches.
	 */
	Handler Progresshandler = new Handler(new Handler.Callback() {

		public boolean handleMessage(Message message) {

			pDialog = new ProgressDialog(UpdateBillActivity.this);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.setCancelable(false);
			pDialog.setMessage("Sending Data...");
			pDialog.show();

			return false;
		}
	});

    /**
     * Receipt detail flags from the "detail" and "woutDet" preferences. The receipt prints each
     * item's quantity and total only when without_detail is false, and woutDet defaults to true.
     */
    boolean with_detail, without_detail;
    /**
     * Copy of storeID that the stock checks compare with the all-zero GUID.
     */
    String STOREID;

    /**
     * Posts one empty Message to Progresshandler. The save handler runs it on the UI thread after
     * the bill and all its items are written, before Task starts, so the dialog is up when Task's
     * result arrives.
     */
    class Progress implements Runnable {
        @Override
        public void run() {
            Message message = new Message();
            UpdateBillActivity.this.Progresshandler.sendMessage(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new DBController on each build. The static field is shared, so every instance uses the
        // last one made.
        db = new DBController(getApplicationContext());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String value = prefs.getString("language", "en");
        minPriceUser = prefs.getInt("minPriceUser", -1);

        // The saved language is applied to the default locale and the resources before
        // setContentView, so the layout's strings load in that language on this build.
        Locale myLocale = new Locale(value);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        // Inflating here drops any row views from an earlier build. The Items layout found later
        // starts empty.
        this.setContentView(R.layout.activity_update_bill);


        // Full-screen window, with the soft keyboard hidden when the screen opens.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Both receipt flags are read once per build, and handler reads "detail" again when it
        // prints.
        with_detail = prefs.getBoolean("detail", false);

        without_detail = prefs.getBoolean("woutDet", true);
        // Opens conn_db in the background. onCreate goes on without waiting, so a scan result can
        // arrive before the connection exists.
        Thread t = new Thread(new ConnectData());
        t.start();


        Log.i("morshed","without_detailin invoice "+without_detail);
        Log.i("morshed","with_detail in invoice "+with_detail);
        // The current value is the default, so a missing key keeps the UserID of the previous
        // build.
        UserID = prefs.getString("userid",UserID);

        // A saved Security value of 1 forces isimposbile to 1 whatever the isimposbile preference
        // holds.
        security = prefs.getInt("Security",security);
        isimposbile=prefs.getInt("isimposbile",isimposbile);
        Log.i("security","security"+security);
        if(security==1)  isimposbile=1;
        // Read again on each build, so a changed preference takes effect when the rows grow.
        bextdis = prefs.getInt("bextdis", -5);
        Log.i("bextdis","bextdis in db = new DBControlle"+bextdis);
        Log.i("isimposbile","isimposbile"+isimposbile);
        // lang takes the same key as the locale above, so the UI language and the material names
        // agree.
        lang = prefs.getString("language", "en");
        PriceType = prefs.getInt("PriceType", PriceType);
        // Number of rows. It grows by 10 each time the last row gets focus, through the "length"
        // key written in the name focus listener; it starts at 5 as the login writes it.
        int numItems=prefs.getInt("length",5);
        Log.i("length in pos ",""+numItems);

        // Each line is tab-separated and the bill type ID is its first field. An empty list throws
        // at get(0).
        ArrayList<String> userBiltypes = db.getUserBillType(UserID);

        billTypeID = userBiltypes.get(0).split("\t")[0];

        setTitle(db.getBillTypeName(billTypeID, lang));

        Log.i("billTypeID0000", "billTypeID" + billTypeID);
        // The type number, the in/out flag and the four column flags all come from the same bill
        // type, so they change together when billTypeID does.
        type = db.getBillTypeNum(billTypeID);

        INOUT = db.getBillTypeInOut(billTypeID)?1:0;
        // Each show call returns -1 when the column is off. Any other value turns it on.
        showBonus = db.showBonus(billTypeID) != -1;
        showDisc = db.showDisc(billTypeID) != -1;
        showExtra = db.showExtra(billTypeID) != -1;
        showVat = db.showVat(billTypeID) != -1;

        Log.i("showVat","showVat"+showVat);
        Log.i("vtccc","vtccc"+db.showtccVat(billTypeID));

        Log.i("BVAT","bvT"+db.showVat(billTypeID));
        // bTTC and bVAT decide the VAT formula in every watcher. They are read from the database
        // once per build.
        bTTC=db.showtccVat(billTypeID);
        bVAT=db.showVat(billTypeID);

        // Every row array is reallocated at numItems. Optional columns get null arrays when they
        // are hidden, which is why later code tests the show flags before touching them.
        names = new String[numItems];
        qtys = new String[numItems];
        pris = new String[numItems];
        totals = new String[numItems];
        bonuses = showBonus ? new String[numItems] : null;
        discs = showDisc ? new String[numItems] : null;
        extras = showExtra ? new String[numItems] : null;
        vats = showVat ? new String[numItems] : null;
        mIDs = new String[numItems];
        prisCheck = new boolean[numItems];
        mUnits = new String[numItems];
        mUnitNames = new String[numItems];
        defPrice = new String[numItems];

        // New view arrays of the same length, filled by the build loop below. The old views belong
        // to the replaced layout.
        _names = new EditText[numItems];
        _qtys = new EditText[numItems];
        _pris = new EditText[numItems];
        _totals = new EditText[numItems];
        _bonuses = showBonus ? new EditText[numItems] : null;
        _discs = showDisc ? new EditText[numItems] : null;
        _vats = showVat ? new EditText[numItems] : null;
        _extras = showExtra ? new EditText[numItems] : null;
        _nums = new TextView[numItems];
        _unit = new Button[numItems];


        // Sets the number formats that customFormatPrice uses before any total is formatted on
        // this screen.
        Utility.setFormat(FirstActivity.priceFloat, FirstActivity.qtyFloat);


        // Restores every row from keys made of a prefix and the row index. Quantity defaults to
        // "1" and the other fields to empty, so a fresh row shows quantity 1 and nothing else.
        for (int i = 0; i < names.length; i++) {
            names[i] = prefs.getString("n" + i, "");
            qtys[i] = prefs.getString("q" + i, "1");
            pris[i] = prefs.getString("p" + i, "");
            totals[i] = prefs.getString("t" + i, "");
            if (showBonus)
                bonuses[i] = prefs.getString("bo" + i, "");
            if (showDisc)
                discs[i] = prefs.getString("di" + i, "");
            if (showVat)
                vats[i] = prefs.getString("vat" + i, "");
            if (showExtra)
                extras[i] = prefs.getString("ex" + i, "");
            // The optional columns are restored only when shown, while prisCheck, material, unit,
            // unit name and list price are restored for every row.
            prisCheck[i] = prefs.getBoolean("pc" + i, false);
            mIDs[i] = prefs.getString("mID" + i, "");
            mUnits[i] = prefs.getString("u" + i, "");
            mUnitNames[i] = prefs.getString("un" + i, "");
            defPrice[i] = prefs.getString("def" + i, "");
        }


        // The bill date is the time the screen was built, not the time of saving. The add button
        // copies this text into the bill and every item's time.
        TextView tvDate = (TextView) findViewById(R.id.ItextDate_update);

        // Locale.ENGLISH keeps the digits Western whatever UI language is set, so the text is
        // written to the server as a date.
        SimpleDateFormat dates = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
        Date date = new Date();
        String dateText = dates.format(date);
        tvDate.setText(dateText);

        // The salesman name comes from FirstActivity's static field, not from the database.
        salesManName = FirstActivity.SalesManName;
        TextView tvUser = (TextView) findViewById(R.id.ItextSellMan_update);
        tvUser.setText(FirstActivity.SalesManName);

        TextView tvbonus=((TextView) findViewById(R.id.mtextBonus_update));
        // A hidden column keeps its header view, but the view is emptied and shrunk to 1 pixel, so
        // the headers still line up with the built row views.
        if(!showBonus){
            tvbonus.setText("");
            tvbonus.setWidth(1);
        }

        TextView tvvat=((TextView) findViewById(R.id.mtextVat_update));
        Log.i("showVat","showVat"+showVat);

        if(!showVat){
            tvvat.setText("");
            tvvat.setWidth(1);
        }

        TextView tvdisc=((TextView) findViewById(R.id.mtextDisc_update));
        if(!showDisc){
            tvdisc.setText("");
            tvdisc.setWidth(1);
        }

        TextView tvextra=((TextView) findViewById(R.id.mtextExtra_update));
        if(!showExtra){
            tvextra.setText("");
            tvextra.setWidth(1);
        }

        // The user lookups that fill the bill: salesman, cost job, branch and store. They are read
        // on each build.
        salesmanID = db.getSalesmanID(UserID);
        Log.i("morshed","mnrBillItem.salesManID"+salesmanID);
        costjobID = db.getCostJobID(UserID);
        Log.i("morshed","mnrBillItem.costjobID"+costjobID);
        branchID= db.getBranchID(UserID);
        storeID = db.getStoreID(UserID);

        // STOREID is the field that the stock checks test.
        STOREID = storeID;

        Log.i("storeID","mnrBillItem.storeID"+storeID);
        Vendor= db.getVendor(UserID);
        _Class= db.get_Class(UserID);

        // Station ID from the "sID" preference. Its store is the stock source when the user has no
        // store of their own.
        stationID = prefs.getString("sID","");
        Log.i("stationID","mnrBillItem.stationID"+stationID);
        storeIdStation=db.getStorIDInStation(stationID,this);
        Log.i("storeIdStation","storeIdStation.storeIdStation"+storeIdStation);
        // The bill-level totals views. The watchers write them and the add button reads them.
        tvTotalDisc = (EditText) findViewById(R.id.IeditdVal_update);
        tvTotal = (TextView) findViewById(R.id.ItextTotal_update);
        tvTotalExtra = (TextView) findViewById(R.id.editTotalExtra_update);
        tvTotalItem = (TextView) findViewById(R.id.ItextTotalItem_update);

        // Parent of every row line. Each row is one horizontal LinearLayout added in order, so row
        // i is the i-th child.
        final LinearLayout Items = (LinearLayout) findViewById(R.id.items_update);

        // Widths below are dp values turned into pixels and rounded. For example, 180 dp at
        // density 2 gives 360 pixels, since 180 × 2 + 0.5 is cut to 360.
        final float density = getBaseContext().getResources().getDisplayMetrics().density;

        // One pass per row creates its views and listeners. Each row's saved text is set before
        // its watcher is attached, so restoring a row triggers no lookup and no total.
        for (int i = 0; i < names.length; i++) {

            // Copied into a final local so that every listener on this row keeps its own row
            // number.
            final int position = i;

            // Row number, counted from 1. It is an EditText built disabled so it cannot be edited.
            _nums[i] = new EditText(this);
            _nums[i].setWidth((int) (40 * density + 0.5f));
            _nums[i].setTextSize(13f);
            _nums[i].setText(String.valueOf(i + 1));
            _nums[i].setEnabled(false);
            _nums[i].setGravity(Gravity.CENTER);
            // 48 dp row height, shared by every view in the row.
            int h = (int) (48 * density + 0.5f);
            _nums[i].setHeight(h);
            // Grey background marks the number cell as not editable.
            _nums[i].setBackgroundColor(Color.parseColor("#dddddd"));

            // The horizontal line that holds this row's views. Its child order depends on lang.
            final LinearLayout ll = new LinearLayout(this);
            _names[i] = new EditText(this);
            _names[i].setWidth((int) (180 * density + 0.5f));
            _names[i].setText(names[i]);
            _names[i].setTextSize(14f);
            _names[i].setHeight(h);
            _names[i].setGravity(Gravity.CENTER);
            // Selecting all text on focus and on click lets a new search replace the old name in
            // one go.
            _names[i].setSelectAllOnFocus(true);
            _names[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _names[position].selectAll();
                }
            });
            // Focusing the last row saves the current rows and rebuilds the screen with ten more rows.
            _names[i].setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Only the last row triggers growth. With 5 rows, focusing row 5 (index 4)
                    // saves all rows, writes "length" 15 and rebuilds with 15 rows, restoring rows
                    // 1 to 5 from the keys written here.
                    if (hasFocus && position == names.length - 1) {

                        // Only the four main fields and the shown optional columns are read from
                        // the views. Material, unit and list price are written from the arrays.
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                        for (int i = 0; i < names.length; i++) {
                            names[i] = _names[i].getText().toString();
                            editor.putString("n" + i, names[i]);
                            qtys[i] = _qtys[i].getText().toString();
                            editor.putString("q" + i, qtys[i]);
                            pris[i] = _pris[i].getText().toString();
                            editor.putString("p" + i, pris[i]);
                            totals[i] = _totals[i].getText().toString();
                            editor.putString("t" + i, totals[i]);
                            if (showBonus) {
                                bonuses[i] = _bonuses[i].getText().toString();
                                editor.putString("bo" + i, bonuses[i]);
                            }
                            if (showDisc) {
                                discs[i] = _discs[i].getText().toString();
                                editor.putString("di" + i, discs[i]);
                            }
                            if (showVat) {
                                vats[i] = _vats[i].getText().toString();
                                editor.putString("vat" + i, vats[i]);
                            }
                            if (showExtra) {
                                extras[i] = _extras[i].getText().toString();
                                editor.putString("ex" + i, extras[i]);
                            }
                            // Written on every pass with the same value, the current row count
                            // plus ten.
                            editor.putInt("length", names.length+10);
                            editor.putBoolean("pc" + i, prisCheck[i]);
                            editor.putString("mID" + i, mIDs[i]);
                            editor.putString("u" + i, mUnits[i]);
                            editor.putString("un" + i, mUnitNames[i]);
                            editor.putString("def" + i, defPrice[i]);


                        }
                        // apply() puts the values in memory at once, so the onCreate call below
                        // already reads the new length and rows.
                        editor.apply();


                        // Calling onCreate again runs setContentView and rebuilds every row at the
                        // new length without restarting the activity. Instance fields keep their
                        // values, while the static arrays are replaced.
                        UpdateBillActivity.this.onCreate(null);

                    }
                }
            });
            // A long press on a name starts a barcode scan. index records the row, and the result
            // comes back in onActivityResult with request code 0.
            _names[i].setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    index = position;

                    Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                    startActivityForResult(intent, 0);

                    // Returning false leaves the long click unconsumed, so other long-click
                    // handling still runs.
                    return false;
                }
            });

            // A name that ends with a line break starts a material lookup. An emptied name resets
            // the row.
            _names[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // index follows the row being typed in, so the lookup and the chooser below
                    // write to it.
                    index=position;
                    // Only a non-empty name is checked for a trailing break. An emptied name goes
                    // to the reset branch further down.
                    if (s.length() != 0) {
                        char ch = s.charAt(s.length() - 1);
                        Log.i("asciiii","asciiii"+(int)ch);
                        // A trailing line break (scanner or Enter) starts the material lookup.
                        if ((ch=='\n'||ch=='\r')&&_names[position].getText().length()!=0)      {
                            // Rebuilds the text without its last character, the break, and writes
                            // it back. That setText runs this watcher again, but the new text no
                            // longer ends with a break, so the lookup runs once.
                            char[] strChar=s.toString().toCharArray();
                            String retStr = "";
                            for(int i=0; i < strChar.length-1;i++) {
                                retStr+=(String.valueOf(strChar[i]));
                            }
                            Log.i("seratchhh",retStr);
                            _names[position].setText(retStr);

                            // The typed text is searched in lower case. Each result line has
                            // tab-separated fields: ID, code-name, I-name, unit field and VAT
                            // rate.
                            ArrayList<String> ss = findMaterialbyNumber(retStr.toLowerCase(),lang);
                            Log.i("s.size",""+ss.size());
                            // No match empties the name, and that re-entry with empty text resets
                            // the rest of the row.
                            if(ss.isEmpty()){
                                Log.i("s.isEmpty(","s.isEmpty(");
                                _names[position].setText("");
                                }
                            else if(ss.size()==1){
                                Log.i("is not empty ","is not empty == 1 ");
                                // The material ID is field 0 of the line and the display name,
                                // code-name, is field 1.
                                mIDs[index] = ss.get(0).split("\t")[0];
                                String tempName = ss.get(0).split("\t")[1];
                               // VAT rate from field 4 of the search line. Float.parseFloat throws
                               // if the field is not a number.
                               float vatt = Float.parseFloat(ss.get(0).split("\t")[4]);
                                Log.i("Tempname",tempName);
                                // Puts the cursor at the end of the name.
                                Editable etext = _names[index].getText();
                                Selection.setSelection(etext, etext.length());


                                // Stock comes from the user's store, or from the station's store
                                // when STOREID equals the all-zero GUID. A SQLException is logged
                                // and leaves the stock at 0, which counts as none below.
                                float QtyMatStore=0;
                                Log.i("float QtyMatStore=0;","float QtyMatStore=0;");
                                Log.i("float STOREID=0;","float STOREID=0;"+STOREID);
                                if(STOREID.equals("00000000-0000-0000-0000-000000000000")){
                                    Log.i("if(storeID.equals(","storeID.equals"+STOREID);
                                    Log.i("storeIdStation;","storeIdStation");
                                    try {
                                        QtyMatStore=db.getQtytMatStore(mIDs[index], storeIdStation,UpdateBillActivity.this);
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                }
                                else{
                                    Log.i("if(storeID.Notquals(","storeID.NOTequals"+STOREID);
                                    Log.i("mIDs[index]","mIDs[index]"+mIDs[index]);
                                    try {
                                        QtyMatStore=db.getQtytMatStore(mIDs[index], STOREID,UpdateBillActivity.this);
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                }
                                Log.i("QtyMatStore","QtyMatStore"+QtyMatStore);

                                // With stock on hand the row is filled and priced. Without it, the
                                // row is filled only when isimposbile is 1, and otherwise it is
                                // cleared with a toast.
                                if (QtyMatStore > 0) {

                                    Log.i("sssss", "ssss" + ss.get(0));
                                    Log.i("potpotp", "tempName" + ss.get(0).split("\t")[1]);
                                    Log.i("potpotp", "defUnit" + ss.get(0).split("\t")[3]);
                                    Log.i("potpotp", "vatttt" + ss.get(0).split("\t")[4]);

                                    _names[index].setText(tempName);
                                    // Unit from field 3 of the search line, the value
                                    // findMaterialbyNumber put there. Integer.parseInt throws on a
                                    // non-numeric field.
                                    int defUnit = Integer.parseInt(ss.get(0).split("\t")[3]);
                                    mUnits[index] = String.valueOf(defUnit);
                                    // The unit name is looked up for this material and unit, then
                                    // shown on the unit button.
                                    mUnitNames[index] = db.getUnitName(mIDs[index], defUnit, UpdateBillActivity.this);
                                    _unit[index].setText(mUnitNames[index]);
                                    // In this stock-on-hand path the unit button is disabled
                                    // whatever the number of units.
                                    _unit[index].setEnabled(false);

                                    // price stays 0 unless the list lookup below finds one.
                                    float price = 0.0f;
                                    // Empty when the server has no prices for the material.
                                    prices = db.getUnitPrices(mIDs[index], defUnit, UpdateBillActivity.this);
                                    Log.i("morshedprices","prices"+prices    );
                                    Log.i("morshedPriceType","PriceType"+PriceType);

                                    // PriceType 2 picks prices.get(1). With PriceType 0, or no
                                    // such price, price stays 0 and the next block treats the row
                                    // as hand-priced.
                                    if (PriceType != 0 && prices.size() >= PriceType) {
                                        price = prices.get(PriceType - 1);
                                        Log.i("morshedqwe","price"+price)   ;
                                    }
                                    else
                                    {
                                        Log.i("mporshedelse","price"+price);
                                        _pris[index].setEnabled(true);
                                        prisCheck[index] = true;
                                    }
                                    // A price of 0, whether from no list price or from a listed 0,
                                    // opens the price for entry by hand, clears defPrice and shows
                                    // ChangePrice_Qyt with price 0.
                                    if (price == 0) {
                                        Log.i("mporshedelse","price == 0" + price)   ;
                                        _pris[index].setEnabled(true);
                                        prisCheck[index] = true;
                                        defPrice[index] = "";
                                        _pris[index].setSelectAllOnFocus(true);
                                        // The quantity is rounded to a whole number for the
                                        // dialog, so "1.5" gives 2.
                                        int qty = (int) Math.round(Utility.tryParseDouble(_qtys[index].getText().toString()));

                                        Log.i("ChangePrice_Qyt","ChangePrice_Qytbefore");
                                        // Starts at 0 so that ChangePrice_Qyt gets no floor unless
                                        // the conditions below set one.
                                        float minPrice = 0;
                                        // Floor price for ChangePrice_Qyt. It is
                                        // prices.get(minPriceUser - 1) unless minPriceUser is 0,
                                        // security is 1 or there is no such price, in which case
                                        // it is 0.
                                        if (minPriceUser != 0 && prices.size() >= minPriceUser) {
                                            // Security 1 keeps the floor at 0 even when a floor
                                            // index is set.
                                            if (security != 1)
                                                minPrice = prices.get(minPriceUser - 1);
                                        }
                                        // ChangePrice_Qyt gets the rounded quantity, a price of 0,
                                        // the row and the floor price.
                                        ChangePrice_Qyt cpq = new ChangePrice_Qyt(UpdateBillActivity.this, qty, 0, index, minPrice);
                                        cpq.show();
                                        // price is 0 here, so the field shows "0.0", and the price
                                        // watcher sets the row total to 0 until a price is
                                        // entered.
                                        _pris[index].setText(String.valueOf(price));
                                        // Clicking the opened price field selects its text so a
                                        // new value replaces it.
                                        _pris[index].setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                _pris[index].selectAll();
                                               Log.i("ChangePrice_Qyt after","ChangePrice_Qyt after ");
                                            }
                                        });
                                    }
                                    else {
                                        Log.i("morshedqwe","price"+price);
                                        // Same rounding as the no-price branch: quantity "1.5"
                                        // reaches the dialog as 2.
                                        int qty = (int) Math.round(Utility.tryParseDouble(_qtys[index].getText().toString()));

                                        Log.i("ChangePrice_Qyt","ChangePrice_Qytbefore");
                                        float minPrice = 0;
                                        if (minPriceUser != 0 && prices.size() >= minPriceUser) {
                                            if (security != 1)
                                                minPrice = prices.get(minPriceUser - 1);
                                        }

                                        // The dialog opens with the list price filled in and the
                                        // same floor rule.
                                        ChangePrice_Qyt cpq = new ChangePrice_Qyt(UpdateBillActivity.this, qty, price, index, minPrice);
                                        cpq.show();
                                        Log.i("ChangePrice_Qyt after","ChangePrice_Qyt after ");
                                        _pris[index].setText(String.valueOf(price));
                                        // Records the list price for the row, so it is saved with
                                        // the row.
                                        defPrice[index] = String.valueOf(price);
                                        // Total is quantity × price as a plain double string, for
                                        // example "3.0" for 2 × 1.5. Setting the price above
                                        // already fired the price watcher, and this line
                                        // overwrites the formatted total it wrote.
                                        if (!_qtys[index].getText().toString().equals("")) {
                                            _totals[index].setText(String.valueOf(Utility.tryParseDouble(_qtys[index].getText().toString()) * Utility.tryParseDouble(_pris[index].getText().toString())));

                                            Log.i("showVat", "showVat" + showVat);
                                            // The row's VAT is recomputed with the new total, and
                                            // the discount and extra count only when their columns
                                            // are shown and not empty.
                                            if (showVat) {
                                                Double tempExtra =0.0,tempDisc=0.0;
                                                Double tempTotal = Double.parseDouble(_totals[index].getText().toString());
                                                if(showExtra){
                                                    if(!_extras[index].getText().toString().isEmpty())
                                                        tempExtra = Double.parseDouble(_extras[index].getText().toString());}
                                                if(showDisc){
                                                    if (!_discs[index].getText().toString().isEmpty())
                                                        tempDisc = Double.parseDouble(_discs[index].getText().toString());
                                                }

                                                // The rate used below is taken from column 4 of the
                                                // search line.
                                                VAT = db.getVatMat(mIDs[index], UpdateBillActivity.this);
                                                Log.i("vatd","vatd"+vatt);
                                                // The rate from the search line replaces the one
                                                // getVatMat returned on the line above.
                                                VAT=vatt;
                                                    Log.i("VAT", "VAT" + VAT);
                                                    double vat;
                                                    Log.i("Discount", "Discount" + tempDisc);
                                                    Log.i("extra", "extra" + tempExtra);
                                                    Log.i("total", "total" + tempTotal);
                                                    Log.i("VAT", "VAT" + VAT);
                                                    // bVAT 1, VAT on top: 200 at 15% gives 30. bTTC 1,
                                                    // VAT included: 230 at 15% gives 230 × 15 / 115 =
                                                    // 30. With bextdis 1 the base becomes total -
                                                    // discount + extra in either mode, and with neither
                                                    // mode the VAT is 0.
                                                    if (bVAT == 1) {

                                                        if (bextdis == 1) {
                                                            double x2 = tempTotal - tempDisc+tempExtra;
                                                            vat = ((x2 * VAT) / 100);
                                                        } else {
                                                            vat = ((tempTotal * VAT) / 100);
                                                        }

                                                    } else if (bTTC == 1) {
                                                        double total = 100 + VAT;
                                                        if (bextdis == 1) {
                                                            double x2 = tempTotal - tempDisc+tempExtra;
                                                            vat = ((x2 * VAT) / total);
                                                        } else {
                                                            vat = (tempTotal * VAT) / total;
                                                        }
                                                    } else
                                                        vat = 0;

                                                    // The VAT text is formatted with customFormatPrice
                                                    // and later summed into totalVAT by the watchers.
                                                    _vats[index].setText("" + Utility.customFormatPrice(vat));

                                                    // Price and total are written again after the VAT,
                                                    // so the total ends as the plain product of quantity
                                                    // and price.
                                                    _pris[index].setText(String.valueOf(price));
                                                _totals[index].setText(String.valueOf(Utility.tryParseDouble(_qtys[index].getText().toString()) * Utility.tryParseDouble(_pris[index].getText().toString())));

                                            }
                                        }

                                    }
                                } else {
                                    Log.i("isimposbile","isimposbileinmat  "+isimposbile);
                                    // No stock on hand: isimposbile 1 still fills the row, and any
                                    // other value clears it with a toast.
                                    if(isimposbile==1) {
                                        Log.i("sssss", "ssss" + ss.get(0));
                                        Log.i("potpotp", "tempName" + ss.get(0).split("\t")[1]);
                                        Log.i("potpotp", "defUnit" + ss.get(0).split("\t")[3]);
                                        Log.i("potpotp", "vatttt" + ss.get(0).split("\t")[4]);

                                        _names[index].setText(tempName);
                                        // Unit from field 3 of the search line, as in the
                                        // stock-on-hand path.
                                        int defUnit = Integer.parseInt(ss.get(0).split("\t")[3]);
                                        mUnits[index] = String.valueOf(defUnit);
                                        mUnitNames[index] = db.getUnitName(mIDs[index], defUnit, UpdateBillActivity.this);
                                        _unit[index].setText(mUnitNames[index]);
                                        // In this path the unit button stays enabled when the
                                        // material has more than one unit.
                                        List<String> allUnit = db.getAllUnit(mIDs[index],UpdateBillActivity.this);
                                        if (allUnit.size() == 1)
                                            _unit[index].setEnabled(false);

                                        float price = 0.0f;
                                        prices = db.getUnitPrices(mIDs[index], defUnit, UpdateBillActivity.this);
                                        Log.i("morshedprices", "prices" + prices);
                                        Log.i("morshedPriceType", "PriceType" + PriceType);

                                        if (PriceType != 0 && prices.size() >= PriceType) {
                                            price = prices.get(PriceType - 1);
                                            Log.i("morshedqwe", "price" + price);
                                        } else {
                                            Log.i("mporshedelse", "price" + price);
                                            _pris[index].setEnabled(true);
                                            prisCheck[index] = true;
                                        }
                                        // Same price rule as the stock-on-hand path: a price of 0
                                        // opens the field and the dialog with 0.
                                        if (price == 0) {
                                            Log.i("mporshedelse", "price == 0" + price);
                                            _pris[index].setEnabled(true);
                                            prisCheck[index] = true;
                                            defPrice[index] = "";
                                            _pris[index].setSelectAllOnFocus(true);
                                            int qty = (int) Math.round(Utility.tryParseDouble(_qtys[index].getText().toString()));


                                            Log.i("ChangePrice_Qyt","ChangePrice_Qytbefore");
                                            float minPrice = 0;
                                            if (minPriceUser != 0 && prices.size() >= minPriceUser) {
                                                if (security != 1)
                                                    minPrice = prices.get(minPriceUser - 1);
                                            }
                                            ChangePrice_Qyt cpq = new ChangePrice_Qyt(UpdateBillActivity.this, qty, 0, index, minPrice);
                                            cpq.show();
                                            _pris[index].setText(String.valueOf(price));
                                            _pris[index].setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    _pris[index].selectAll();
                                                    Log.i("ChangePrice_Qyt after","ChangePrice_Qyt after ");
                                                }
                                            });
                                        } else {
                                            // A list price was found. The dialog opens with it and
                                            // the row total follows.
                                            Log.i("morshed chanegeprice", "price" + price);
                                            int qty = (int) Math.round(Utility.tryParseDouble(_qtys[index].getText().toString()));

                                            Log.i("ChangePrice_Qyt","ChangePrice_Qytbefore");

                                            float minPrice = 0;
                                            if (minPriceUser != 0 && prices.size() >= minPriceUser) {
                                                if (security != 1)
                                                    minPrice = prices.get(minPriceUser - 1);
                                            }

                                            ChangePrice_Qyt cpq = new ChangePrice_Qyt(UpdateBillActivity.this, qty, price, index, minPrice);
                                            cpq.show();
                                            Log.i("ChangePrice_Qyt after","ChangePrice_Qyt after ");
                                            Log.i("ChangePrice_Qyt","ChangePrice_Qyt after ");
                                            _pris[index].setText(String.valueOf(price));
                                            defPrice[index] = String.valueOf(price);
                                            // The total is computed only when a quantity is
                                            // present, and an empty quantity leaves the old total
                                            // in place.
                                            if (!_qtys[index].getText().toString().equals("")) {
                                                _totals[index].setText(String.valueOf(Utility.tryParseDouble(_qtys[index].getText().toString()) * Utility.tryParseDouble(_pris[index].getText().toString())));

                                                Log.i("showVat", "showVat" + showVat);
                                                if (showVat) {
                                                    Double tempExtra =0.0,tempDisc=0.0;
                                                    Double tempTotal = Double.parseDouble(_totals[index].getText().toString());
                                                    if(showExtra){
                                                        if(!_extras[index].getText().toString().isEmpty())
                                                            tempExtra = Double.parseDouble(_extras[index].getText().toString());}
                                                    if(showDisc){
                                                        if (!_discs[index].getText().toString().isEmpty())
                                                            tempDisc = Double.parseDouble(_discs[index].getText().toString());
                                                    }

                                                    // The VAT from the database is read, then replaced
                                                    // on the next lines by the rate from the search
                                                    // line.
                                                    VAT = db.getVatMat(mIDs[index], UpdateBillActivity.this);



                                                        Log.i("vatd","vatd"+vatt);
                                                        VAT=vatt;
                                                       Log.i("VAT", "VAT" + VAT);
                                                    double vat;
                                                    Log.i("Discount", "Discount" + tempDisc);
                                                    Log.i("extra", "extra" + tempExtra);
                                                    Log.i("total", "total" + tempTotal);
                                                    Log.i("VAT", "VAT" + VAT);
                                                    if (bVAT == 1) {

                                                        if (bextdis == 1) {
                                                            double x2 = tempTotal - tempDisc+tempExtra;
                                                            vat = ((x2 * VAT) / 100);
                                                        } else {
                                                            vat = ((tempTotal * VAT) / 100);
                                                        }

                                                    } else if (bTTC == 1) {
                                                        double total = 100 + VAT;
                                                        if (bextdis == 1) {
                                                            double x2 = tempTotal - tempDisc+tempExtra;
                                                            vat = ((x2 * VAT) / total);
                                                        } else {
                                                            vat = (tempTotal * VAT) / total;
                                                        }
                                                    } else
                                                        vat = 0;

                                                    _vats[index].setText("" + Utility.customFormatPrice(vat));

                                                    Log.i("ChangePrice_Qyt","ChangePrice_Qytbefore");
                                                    _totals[index].setText(String.valueOf(Utility.tryParseDouble(_qtys[index].getText().toString()) * Utility.tryParseDouble(_pris[index].getText().toString())));

                                                }
                                            }

                                        }
                                    }
                                    else
                                    {
                                        // Centered toast for a material with no stock, after which
                                        // the name is cleared.
                                        Toast toast2 = Toast.makeText(UpdateBillActivity.this.getApplicationContext(),
                                                R.string.negative, Toast.LENGTH_SHORT);
                                        toast2.setGravity(Gravity.CENTER, 0, 0);
                                        toast2.show();
                                        // Clearing the name runs this watcher again with empty
                                        // text, which resets the row's material, price and total.
                                        _names[index].setText("");
                                    }
                                }



                            } else{
                                // Several matches: the four arrays keep each match's name, ID,
                                // unit field and I-name at the same position, and a chooser with a
                                // filter box lists them.
                                mName = new String[ss.size()];
                                tmIDs= new String[ss.size()];
                                tmUnit= new String[ss.size()];
                                mIName= new String[ss.size()];

                                for(int x=0;x<ss.size();x++){
                                    mName[x]=ss.get(x).split("\t")[1];
                                    tmIDs[x]=ss.get(x).split("\t")[0];
                                    tmUnit[x]=ss.get(x).split("\t")[3];
                                    mIName[x]=ss.get(x).split("\t")[2];

                                    Log.i("sssss", "ssss" + ss.get(x));
                                    Log.i("potpotp", "tempName" + ss.get(x).split("\t")[1]);
                                    Log.i("potpotp", "defUnit" + ss.get(x).split("\t")[2]);
                                    Log.i("potpotp", "defUnit" + ss.get(x).split("\t")[3]);
                                    Log.i("potpotp", "vatttt" + ss.get(x).split("\t")[4]);

                                }


                                // The chooser is a dialog with a filter box above a list. Item
                                // clicks and the filter both work on the lists built below.
                                final AlertDialog.Builder builder = new AlertDialog.Builder(UpdateBillActivity.this);
                                builder.setTitle(R.string.Choose_mat);
                                builder.setIcon(R.drawable.ic_launcher);


                                final EditText editText = new EditText(UpdateBillActivity.this);

                                final ListView lv = new ListView(UpdateBillActivity.this);
                                // The lists are built from the arrays so that the filter can clear
                                // and refill them without changing the full match set in mName and
                                // friends.
                                array_sort= new ArrayList<String>(Arrays.asList(mName));
                                array_id=new ArrayList<String>(Arrays.asList(tmIDs));
                                array_unit=new ArrayList<String>(Arrays.asList(tmUnit));
                                array_mIName=new ArrayList<String>(Arrays.asList(mIName));

                                // result mirrors array_sort as an array. It is rebuilt each time
                                // the filter changes.
                                result = new String[array_sort.size()];
                                for (int f=0;f<array_sort.size();f++){
                                    result[f] = array_sort.get(f);
                                }
                                // Vertical layout: filter box on top, list below.
                                LinearLayout layout = new LinearLayout(UpdateBillActivity.this);
                                layout.setOrientation(LinearLayout.VERTICAL);
                                layout.addView(editText);
                                layout.addView(lv);
                                builder.setView(layout);
                                // The adapter shows each name with its I-name. The filter below
                                // rebuilds it with names only.
                                lv.setAdapter(new CustomAlertAdapter(UpdateBillActivity.this, array_sort,array_mIName));

                                // Picks the material at the clicked position in the filtered
                                // lists. The ID and unit are read at the same position as the
                                // name.
                                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Dismisses the chooser first, so the lookups below run
                                        // with no dialog open.
                                        myalertDialog.dismiss();
                                        String selectedFromList = (array_sort.get(position));
                                        // Writes the pick into the row saved in index when the
                                        // name watcher ran.
                                        mIDs[index] = (array_id.get(position));

                                        // Stock is checked the same way as for a single match: the
                                        // user's store, or the station's store when STOREID equals
                                        // the all-zero GUID.
                                        float QtyMatStore=0;
                                        Log.i("float QtyMatStore=0;","float QtyMatStore=0;");
                                        Log.i("float STOREID=0;","float STOREID=0;"+STOREID);
                                        if(STOREID.equals("00000000-0000-0000-0000-000000000000")){
                                            Log.i("if(storeID.equals(","storeID.equals"+STOREID);
                                            Log.i("storeIdStation;","storeIdStation");
                                            try {
                                                QtyMatStore=db.getQtytMatStore(mIDs[index], storeIdStation,UpdateBillActivity.this);
                                            } catch (SQLException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        else{
                                            Log.i("if(storeID.Notquals(","storeID.NOTequals"+STOREID);
                                            Log.i("mIDs[index]","mIDs[index]"+mIDs[index]);
                                            try {
                                                QtyMatStore=db.getQtytMatStore(mIDs[index], STOREID,UpdateBillActivity.this);
                                            } catch (SQLException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        Log.i("QtyMatStore","QtyMatStore"+QtyMatStore);

                                        // With stock on hand the pick fills the row. Otherwise it
                                        // is filled only when isimposbile is 1.
                                        if (QtyMatStore > 0) {
                                            // The unit is taken at the clicked position, then set
                                            // again from the parsed value a few lines below.
                                            mUnits[index] = (array_unit.get(position));
                                            _names[index].setText(selectedFromList);
                                            Editable etext = _names[index].getText();
                                            Selection.setSelection(etext, etext.length());

                                            // Moves focus to the quantity with the cursor at its
                                            // end, so the next keystrokes go to the quantity.
                                            _qtys[index].requestFocus();
                                            Editable etext2 = _qtys[index].getText();
                                            Selection.setSelection(etext2, etext2.length());

                                            int defUnit = Integer.parseInt(array_unit.get(position));
                                            mUnits[index] = String.valueOf(defUnit);
                                            // The chooser path reads the unit name and prices
                                            // through getUnitNamee and getUnitPricess, and leaves
                                            // the unit button enabled.
                                            mUnitNames[index] = db.getUnitNamee(mIDs[index], defUnit, UpdateBillActivity.this);
                                            _unit[index].setText(mUnitNames[index]);


                                            float price = 0.0f;
                                            prices = db.getUnitPricess(mIDs[index], defUnit, UpdateBillActivity.this);
                                            // PriceType 0 leaves price 0 and opens the price field
                                            // for entry by hand.
                                            if (PriceType != 0) {
                                                price = prices.get(PriceType - 1);
                                            } else {
                                                _pris[index].setEnabled(true);
                                                prisCheck[index] = true;
                                            }

                                            // A price of 0 opens the price dialog with 0. A list
                                            // price fills the row and its VAT.
                                            if (price == 0) {
                                                _pris[index].setEnabled(true);
                                                prisCheck[index] = true;
                                                defPrice[index] = "";
                                                _pris[index].setSelectAllOnFocus(true);
                                                int qty = (int) Math.round(Utility.tryParseDouble(_qtys[index].getText().toString()));


                                                Log.i("ChangePrice_Qyt","ChangePrice_Qytbefore");
                                                db.getmnrUserDiscSec(UserID,billTypeID,UpdateBillActivity.this);
                                                // The floor price starts at 0 and is set only when
                                                // minPriceUser is not 0 and security is not 1.
                                                float minPrice = 0;
                                                if (minPriceUser != 0) {
                                                    if (security != 1)
                                                        minPrice = prices.get(minPriceUser - 1);
                                                }
                                                // The dialog gets the rounded quantity, price 0, the
                                                // row and the floor price.
                                                ChangePrice_Qyt cpq = new ChangePrice_Qyt(UpdateBillActivity.this, qty, 0, index, minPrice);
                                                cpq.show();

                                                _pris[index].setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        _pris[index].selectAll();
                                                        Log.i("ChangePrice_Qyt after","ChangePrice_Qyt after ");
                                                    }
                                                });
                                            } else {
                                                // List price path: the quantity rounded to a whole
                                                // number goes to the dialog.
                                                int qty = (int) Math.round(Utility.tryParseDouble(_qtys[index].getText().toString()));

                                                Log.i("ChangePrice_Qyt","ChangePrice_Qytbefore");

                                                int disc = db.getmnrUserDiscSec(UserID,billTypeID,UpdateBillActivity.this);
                                                if (disc > 0 && disc <= prices.size()) {
                                                    prices.get(disc - 1).floatValue();
                                                }
                                                float minPrice = 0;
                                                if (minPriceUser != 0) {
                                                    if (security != 1)
                                                        minPrice = prices.get(minPriceUser - 1);
                                                }

                                                // The dialog opens with the list price. Then the
                                                // price, list price and total are written to the
                                                // row.
                                                ChangePrice_Qyt cpq = new ChangePrice_Qyt(UpdateBillActivity.this, qty, price, index, minPrice);
                                                cpq.show();
                                                PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                                Log.i("ChangePrice_Qyt after","ChangePrice_Qyt after ");
                                                _pris[index].setText(String.valueOf(price));
                                                defPrice[index] = String.valueOf(price);
                                                // The total and VAT are updated only when a quantity
                                                // is present.
                                                if (!_qtys[index].getText().toString().equals("")) {
                                                    _totals[index].setText(String.valueOf(Utility.tryParseDouble(_qtys[index].getText().toString()) * Utility.tryParseDouble(_pris[index].getText().toString())));

                                                    Log.i("showVat", "showVat" + showVat);
                                                    if (showVat) {
                                                        Double tempExtra =0.0,tempDisc=0.0;
                                                        Double tempTotal = Double.parseDouble(_totals[index].getText().toString());
                                                        if(showExtra){
                                                            if(!_extras[index].getText().toString().isEmpty())
                                                                tempExtra = Double.parseDouble(_extras[index].getText().toString());}
                                                        if(showDisc){
                                                            if (!_discs[index].getText().toString().isEmpty())
                                                                tempDisc = Double.parseDouble(_discs[index].getText().toString());
                                                        }

                                                        // The chooser path uses the rate from getVatMat,
                                                        // since the chooser keeps no VAT field for its
                                                        // matches.
                                                        VAT = db.getVatMat(mIDs[index], UpdateBillActivity.this);

                                                        Log.i("VAT", "VAT" + VAT);
                                                        double vat;
                                                        Log.i("Discount", "Discount" + tempDisc);
                                                        Log.i("extra", "extra" + tempExtra);
                                                        Log.i("total", "total" + tempTotal);
                                                        Log.i("VAT", "VAT" + VAT);
                                                        if (bVAT == 1) {

                                                            if (bextdis == 1) {
                                                                double x2 = tempTotal - tempDisc+tempExtra;
                                                                vat = ((x2 * VAT) / 100);
                                                            } else {
                                                                vat = ((tempTotal * VAT) / 100);
                                                            }

                                                        } else if (bTTC == 1) {
                                                            double total = 100 + VAT;
                                                            if (bextdis == 1) {
                                                                double x2 = tempTotal - tempDisc+tempExtra;
                                                                vat = ((x2 * VAT) / total);
                                                            } else {
                                                                vat = (tempTotal * VAT) / total;
                                                            }
                                                        } else
                                                            vat = 0;

                                                        _vats[index].setText("" + Utility.customFormatPrice(vat));

                                                    }
                                                }

                                            }

                                        } else {
                                            Log.i("isimposbile","isimposbileinmat  "+isimposbile);
                                            // No stock on hand: the pick fills the row only when
                                            // isimposbile is 1, the same rule as for a single
                                            // match.
                                            if (isimposbile == 1) {
                                                mUnits[index] = (array_unit.get(position));
                                                _names[index].setText(selectedFromList);
                                                Editable etext = _names[index].getText();
                                                Selection.setSelection(etext, etext.length());

                                                _qtys[index].requestFocus();
                                                Editable etext2 = _qtys[index].getText();
                                                Selection.setSelection(etext2, etext2.length());

                                                // The same unit and price steps as the stock-on-hand
                                                // branch of the chooser.
                                                int defUnit = Integer.parseInt(array_unit.get(position));
                                                mUnits[index] = String.valueOf(defUnit);
                                                mUnitNames[index] = db.getUnitNamee(mIDs[index], defUnit, UpdateBillActivity.this);
                                                _unit[index].setText(mUnitNames[index]);


                                                float price = 0.0f;
                                                prices = db.getUnitPricess(mIDs[index], defUnit, UpdateBillActivity.this);
                                                if (PriceType != 0) {
                                                    price = prices.get(PriceType - 1);
                                                } else {
                                                    _pris[index].setEnabled(true);
                                                    prisCheck[index] = true;
                                                }

                                                // A price of 0 opens the field for entry by hand and
                                                // shows the dialog with 0.
                                                if (price == 0) {
                                                    _pris[index].setEnabled(true);
                                                    prisCheck[index] = true;
                                                    defPrice[index] = "";
                                                    _pris[index].setSelectAllOnFocus(true);
                                                    int qty = (int) Math.round(Utility.tryParseDouble(_qtys[index].getText().toString()));


                                                    Log.i("ChangePrice_Qyt","ChangePrice_Qytbefore");
                                                    db.getmnrUserDiscSec(UserID,billTypeID,UpdateBillActivity.this);
                                                    float minPrice = 0;
                                                    if (minPriceUser != 0) {
                                                        if (security != 1)
                                                            minPrice = prices.get(minPriceUser - 1);
                                                    }
                                                    ChangePrice_Qyt cpq = new ChangePrice_Qyt(UpdateBillActivity.this, qty, 0, index, minPrice);
                                                    cpq.show();

                                                    _pris[index].setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            _pris[index].selectAll();
                                                            Log.i("ChangePrice_Qyt after","ChangePrice_Qyt after ");
                                                        }
                                                    });
                                                } else {
                                                    Log.i("ChangePrice_Qyt","ChangePrice_Qytbefore");
                                                    int qty = (int) Math.round(Utility.tryParseDouble(_qtys[index].getText().toString()));

                                                    Log.i("ChangePrice_Qyt","ChangePrice_Qytbefore");
                                                    int disc = db.getmnrUserDiscSec(UserID,billTypeID,UpdateBillActivity.this);
                                                    if (disc > 0 && disc <= prices.size()) {
                                                        prices.get(disc - 1).floatValue();
                                                    }
                                                    float minPrice = 0;
                                                    if (minPriceUser != 0) {
                                                        if (security != 1)
                                                            minPrice = prices.get(minPriceUser - 1);
                                                    }

                                                    // The dialog opens with the list price and the row
                                                    // total and VAT follow.
                                                    ChangePrice_Qyt cpq = new ChangePrice_Qyt(UpdateBillActivity.this, qty, price, index, minPrice);
                                                    cpq.show();
                                                    Log.i("ChangePrice_Qyt after","ChangePrice_Qyt after ");
                                                    _pris[index].setText(String.valueOf(price));
                                                    defPrice[index] = String.valueOf(price);
                                                    if (!_qtys[index].getText().toString().equals("")) {
                                                        _totals[index].setText(String.valueOf(Utility.tryParseDouble(_qtys[index].getText().toString()) * Utility.tryParseDouble(_pris[index].getText().toString())));

                                                        Log.i("showVat", "showVat" + showVat);
                                                        if (showVat) {
                                                            Double tempExtra =0.0,tempDisc=0.0;
                                                            Double tempTotal = Double.parseDouble(_totals[index].getText().toString());
                                                            if(showExtra){
                                                                if(!_extras[index].getText().toString().isEmpty())
                                                                    tempExtra = Double.parseDouble(_extras[index].getText().toString());}
                                                            if(showDisc){
                                                                if (!_discs[index].getText().toString().isEmpty())
                                                                    tempDisc = Double.parseDouble(_discs[index].getText().toString());
                                                            }

                                                            VAT = db.getVatMat(mIDs[index], UpdateBillActivity.this);

                                                            Log.i("VAT", "VAT" + VAT);
                                                            double vat;
                                                            Log.i("Discount", "Discount" + tempDisc);
                                                            Log.i("extra", "extra" + tempExtra);
                                                            Log.i("total", "total" + tempTotal);
                                                            Log.i("VAT", "VAT" + VAT);
                                                            if (bVAT == 1) {

                                                                if (bextdis == 1) {
                                                                    double x2 = tempTotal - tempDisc+tempExtra;
                                                                    vat = ((x2 * VAT) / 100);
                                                                } else {
                                                                    vat = ((tempTotal * VAT) / 100);
                                                                }

                                                            } else if (bTTC == 1) {
                                                                double total = 100 + VAT;
                                                                if (bextdis == 1) {
                                                                    double x2 = tempTotal - tempDisc+tempExtra;
                                                                    vat = ((x2 * VAT) / total);
                                                                } else {
                                                                    vat = (tempTotal * VAT) / total;
                                                                }
                                                            } else
                                                                vat = 0;

                                                            _vats[index].setText("" + Utility.customFormatPrice(vat));

                                                        }
                                                    }

                                                }
                                            } else {

                                                // Centered toast for a pick with no stock, after
                                                // which the name is cleared.
                                                Toast toast2 = Toast.makeText(UpdateBillActivity.this.getApplicationContext(),
                                                        R.string.negative, Toast.LENGTH_SHORT);
                                                toast2.setGravity(Gravity.CENTER, 0, 0);
                                                toast2.show();
                                                _names[index].setText("");
                                            }

                                        }
                                    }
                                });
                                // Filters the chooser as text is typed. A name is kept when it
                                // contains the typed text, both lower-cased and the typed text
                                // trimmed, so typing "cola" keeps "Coca COLA".
                                editText.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before,
                                                              int count) {

                                        // Clears any drawable on the filter box.
                                        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                        // textlength is the raw length, spaces included, of the
                                        // filter text, read before the names are compared.
                                        textlength = editText.getText().length();
                                        array_sort.clear();
                                        array_id.clear();
                                        array_unit.clear();
                                        // The IDs and units are refilled in step with the names,
                                        // so a click position still points at the same material.
                                        for (int i = 0; i < mName.length; i++) {
                                            // A name shorter than the typed text is skipped before
                                            // the contains test, since it cannot contain it.
                                            if (textlength <= mName[i].length()) {
                                                if(mName[i].toLowerCase().contains(editText.getText().toString().toLowerCase().trim())){
                                                    array_sort.add(mName[i]);
                                                    array_id.add(tmIDs[i]);

                                                    array_unit.add(tmUnit[i]);
                                                }
                                            }
                                            // result is rebuilt inside the loop and ends as a copy
                                            // of the filtered names.
                                            result = new String[array_sort.size()];
                                            for (int f=0;f<array_sort.size();f++){
                                                result[f] = array_sort.get(f);
                                            }
                                        }
                                        // The new adapter shows the filtered names without
                                        // I-names.
                                        lv.setAdapter(new CustomAlertAdapter(UpdateBillActivity.this, array_sort));
                                    }
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                                  int after) {
                                    }
                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });

                                // Cancel resets the row to blank: no material, quantity "1", empty
                                // price and total, the shown optional fields cleared and the price
                                // editable.
                                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Emptying the name runs the name watcher again with empty
                                        // text, which resets the same fields once more.
                                        _names[index].setText("");
                                        mIDs[index] = "";
                                        _qtys[index].setText("1");
                                        _pris[index].setText("");
                                        _totals[index].setText("");
                                        if (showBonus)
                                            _bonuses[index].setText("");
                                        Log.i("showVat", "showVat" + showVat);
                                        if (showVat)
                                            _vats[index].setText("");
                                        if (showDisc)
                                            _discs[index].setText("");
                                        if (showExtra)
                                            _extras[index].setText("");
                                        // Cancel also clears the hand-priced flag of the row.
                                        prisCheck[index] = false;
                                        _pris[index].setEnabled(true);
                                    }
                                });
                                // The shown dialog is kept in myalertDialog so that an item click
                                // can dismiss it.
                                myalertDialog = builder.show();

                            }


                    }
                    }
                    else {
                        // The name was emptied, so the row goes back to blank: no material,
                        // quantity 1, empty price and total, shown optional fields cleared, and
                        // the price editable and not marked as hand-priced.
                        mIDs[position] =  "";
                        _qtys[position].setText("1");
                        _pris[position].setText("");
                        _totals[position].setText("");
                        if (showBonus)
                            _bonuses[position].setText("");
                        if (showDisc)
                            _discs[position].setText("");
                        Log.i("showVat","showVat"+showVat);
                        if(showVat)
                            _vats[position].setText("");
                        if (showExtra)
                            _extras[position].setText("");
                        prisCheck[position] = false;
                        _pris[position].setEnabled(true);
                    }

                    try {
                        if(storeID.equals("00000000-0000-0000-0000-000000000000")){
                            db.getQtytMatStore(mIDs[index], storeIdStation,UpdateBillActivity.this);
                        }
                        else{

                            db.getQtytMatStore(mIDs[index], storeID,UpdateBillActivity.this);
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                }
            });

            // Quantity field that takes decimal numbers, filled with the saved text before its
            // watcher is attached.
            _qtys[i] = new EditText(this);
            _qtys[i].setWidth((int) (70 * density + 0.5f));
            _qtys[i].setText(qtys[i]);
            // Decimal input allows fractional quantities such as 1.5. The price dialog receives
            // them rounded.
            _qtys[i].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            _qtys[i].setHeight(h);
            _qtys[i].setTextSize(14f);

            // Selecting all on focus and on click lets a new quantity replace the old one.
            _qtys[i].setSelectAllOnFocus(true);
            _qtys[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _qtys[position].selectAll();
                }
            });

            // Recomputes this row's total and VAT from quantity × price, then rebuilds every bill
            // total. An empty quantity or price blanks the row total.
            _qtys[i].addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Both quantity and price must be present. Otherwise the row total becomes
                    // empty and drops out of the sums.
                    if (s.length() != 0) {
                        if (_pris[position].getText().toString().length() != 0) {

                            if (_discs != null && _discs[position] != null && !_discs[position].getText().toString().isEmpty())
                                Utility.tryParseDouble(_discs[position].getText().toString());

                            if (_extras != null && _extras[position] != null && !_extras[position].getText().toString().isEmpty())
                                Utility.tryParseDouble(_extras[position].getText().toString());


                            // The row total is formatted, so the sums below parse formatted text.
                            _totals[position].setText("" + Utility.customFormatPrice(Utility.tryParseDouble(_qtys[position].getText().toString()) * Utility.tryParseDouble(_pris[position].getText().toString())));

                            Log.i("showVat", "showVat" + showVat);
                            // The VAT uses the row total just written, parsed back as a float, and
                            // the row's discount and extra when shown.
                            if (showVat) {
                                float rowTotal = 0.0f;
                                if (!_totals[position].getText().toString().equals("")) {
                                    rowTotal = Utility.tryParseFloat(_totals[position].getText().toString());
                                }
                                Double tempExtra1 = 0.0, tempDisc1 = 0.0;
                                if (showExtra) {
                                    if (!_extras[position].getText().toString().isEmpty())
                                        tempExtra1 = Double.parseDouble(_extras[position].getText().toString());
                                }
                                if (showDisc) {
                                    if (!_discs[position].getText().toString().isEmpty())
                                        tempDisc1 = Double.parseDouble(_discs[position].getText().toString());
                                }

                                // The rate is read once here.
                                VAT = db.getVatMat(mIDs[position], UpdateBillActivity.this);

                                double vat = 0;
                                // bVAT 1 takes the rate on top: 100 at 15% gives 15. bTTC 1 takes
                                // it out of an inclusive total: 115 at 15% gives 115 × 15 / 115 =
                                // 15. bextdis 1 makes the base total - discount + extra.
                                if (bVAT == 1) {

                                    if (bextdis == 1) {
                                        double x = rowTotal - tempDisc1 + tempExtra1;
                                        vat = ((x * VAT) / 100);
                                    } else {
                                        vat = ((rowTotal * VAT) / 100);
                                    }
                                } else if (bTTC == 1) {
                                    float total = 100 + VAT;
                                    if (bextdis == 1) {
                                        double x = rowTotal - tempDisc1 + tempExtra1;
                                        vat = ((x * VAT) / total);
                                    } else {
                                        vat = (rowTotal * VAT) / total;
                                    }
                                } else
                                    vat = 0;
                                // The row VAT field is only written here, never read for this
                                // row's own total.
                                _vats[position].setText("" + Utility.customFormatPrice(vat));
                            }

                        } else
                            _totals[position].setText("");
                    } else
                        _totals[position].setText("");

                    // Bill totals are rebuilt from the text of every row, not kept as running
                    // sums, so a change made to any row by another path is picked up too.
                    float totalTotals = 0;

                    for (int i = 0; i < _names.length; i++) {

                        if(!_totals[i].getText().toString().equals("")) {
                            totalTotals += Utility.tryParseDouble(_totals[i].getText().toString());
                        }
                        }

                    // Items total shown before VAT, discounts and extras.
                    tvTotalItem.setText("" + Utility.customFormatPrice(totalTotals));
                    // totalVAT starts at 0 each time and sums every row's VAT text when the column
                    // is shown.
                    totalVAT = 0;
                    Log.i("showVat", "showVat" + showVat);
                    if (showVat) {
                        for (int i = 0; i < _names.length; i++) {
                            if (!_vats[i].getText().toString().equals("")) {
                                totalVAT += Utility.tryParseDouble(_vats[i].getText().toString());
                            }
                        }
                    }

                    // Row discounts and row extras are summed only when their columns exist.
                    float actualDisc = 0;
                    if (showDisc) {
                        for (int j = 0; j < _names.length; j++) {
                            if (!_discs[j].getText().toString().equals("")) {
                                actualDisc += Utility.tryParseDouble(_discs[j].getText().toString());
                            }
                        }
                    }
                    float itemExtra = 0;
                    if (showExtra) {
                        for (int j = 0; j < _names.length; j++) {
                            if (!_extras[j].getText().toString().equals("")) {
                                itemExtra += Utility.tryParseDouble(_extras[j].getText().toString());
                            }
                        }
                    }

                    // Bill discount percent field. Its share of the items total is subtracted from
                    // the shown total: 10 on 250 gives 25.
                    EditText editDiscVal = (EditText) findViewById(R.id.IeditDisc_update);

                    double tempDisc = 0.0;
                    if (!editDiscVal.getText().toString().equals("")) {
                        tempDisc = Utility.tryParseDouble(editDiscVal.getText().toString()) * totalTotals / 100;
                    }
                    // totaldiscc keeps the summed row discounts, without the bill discount.
                    totaldiscc = actualDisc;

                    // VAT on top: the extra view shows VAT plus extras, and the total is items +
                    // VAT + extras - row discounts - bill discount. For example 200 + 30 - 20 =
                    // 210. bTotal leaves out the bill discount.
                    if(bVAT==1){
                        tvTotalExtra.setText("" + Utility.customFormatPrice(totalVAT + itemExtra));

                        tvTotal.setText("" + Utility.customFormatPrice(totalVAT + totalTotals + itemExtra - actualDisc - tempDisc));
                        bTotal_string = Utility.customFormatPrice(totalVAT + totalTotals + itemExtra - actualDisc - tempDisc);
                        bTotal = totalTotals + totalVAT + itemExtra - actualDisc;
                    } else {

                        // VAT included, or no VAT. The VAT already sits in the items total, so only
                        // the extras are shown as extra and nothing is added for VAT.
                        tvTotalExtra.setText("" + Utility.customFormatPrice(itemExtra));
                        tvTotal.setText("" + Utility.customFormatPrice(totalTotals + itemExtra - actualDisc - tempDisc));
                        // The stored total leaves out the bill discount, while the shown total
                        // subtracts it.
                        bTotal_string = Utility.customFormatPrice(totalTotals + itemExtra - actualDisc);
                        bTotal = (totalTotals + itemExtra - actualDisc);
                    }
                    Log.i("itemExtra", "itemExtra" + itemExtra);
                    // The amount field shows the bill discount just computed from the percent.
                    tvTotalDisc.setText("" + Utility.customFormatPrice(tempDisc));
                }
            });

            // Unit button: lists the material's units. Picking one sets the unit, reloads that
            // unit's prices and reprices the row.
            _unit[i] = new Button(this);
            _unit[i].setWidth((int) (90 * density + 0.5f));
            _unit[i].setText(mUnitNames[i]);
            _unit[i].setTextSize(14f);
            _unit[i].setGravity(Gravity.CENTER);
            // The click works only for a row with a material. On an empty row nothing happens.
            _unit[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = position;
                    if (!mIDs[position].equals("")) {

                        // Each unit line is tab-separated, with the name in field 0 and the unit
                        // number in field 1.
                        ArrayList<String> units = db.getAllUnit(mIDs[position],UpdateBillActivity.this);
                        tUnitName = new String[units.size()];
                        tUnitNum = new String[units.size()];

                        for (int i = 0; i < units.size(); i++) {
                            tUnitNum[i] = (units.get(i).split("\t")[1]);
                            tUnitName[i] = (units.get(i).split("\t")[0]);
                        }

                        // A list dialog of unit names with a cancel button. The click position
                        // indexes tUnitName and tUnitNum.
                        AlertDialog.Builder builder = new AlertDialog.Builder(UpdateBillActivity.this);
                        builder.setTitle("choose unit");
                        builder.setIcon(R.drawable.ic_launcher);




                        final ListView lv = new ListView(UpdateBillActivity.this);
                        LinearLayout layout = new LinearLayout(UpdateBillActivity.this);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        layout.addView(lv);
                        builder.setView(layout);

                        List<String> strings = Arrays.asList(tUnitName);
                        ArrayList<String> strings2 = new ArrayList<String>(strings);
                        lv.setAdapter(new CustomAlertAdapter(UpdateBillActivity.this,strings2));

                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {

                                // The dialog is closed before the row is changed.
                                myalertDialog.dismiss();

                                // The button shows the picked name, and the row's unit and unit
                                // name are updated.
                                _unit[position].setText(tUnitName[which]);
                                mUnits[index] = tUnitNum[which];
                                mUnitNames[index] = tUnitName[which];


                                float price = 0.0f;
                                // prices is replaced with an empty list first, so a unit number
                                // that does not parse leaves no prices at all.
                                prices = new ArrayList<Float>();

                                // A unit number that cannot be parsed is logged and prices stays
                                // empty.
                                int uNum=0;
                                try{
                                    uNum = Integer.parseInt(tUnitNum[which]);
                                    prices=(db.getUnitPrices(mIDs[index], uNum, UpdateBillActivity.this));
                                }
                                catch(NumberFormatException nfe){
                                    nfe.printStackTrace();
                                }
                                // PriceType picks the sale price from the new unit's list. 0 opens
                                // the price field instead.
                                if(PriceType!=0) {
                                    price = prices.get(PriceType - 1);
                                }
                                else {
                                    _pris[index].setEnabled(true);
                                    prisCheck[index] = true;
                                }
                                // A price of 0 opens the field for entry by hand and shows the
                                // price dialog with 0. The old price text stays in the field until
                                // then.
                                if (price == 0) {
                                    _pris[index].setEnabled(true);
                                    prisCheck[index] = true;
                                    _pris[index].setSelectAllOnFocus(true);
                                    int qty=(int) Math.round(Utility.tryParseDouble(_qtys[index].getText().toString()));


                                    Log.i("ChangePrice_Qyt","ChangePrice_Qytbefore");
                                    db.getmnrUserDiscSec(UserID,billTypeID,UpdateBillActivity.this);
                                    // The floor price starts at 0 and is set only when
                                    // minPriceUser is not 0 and security is not 1.
                                    float minPrice = 0;
                                    if (minPriceUser != 0)
                                    {
                                        if(security!=1)
                                            minPrice=prices.get(minPriceUser-1);
                                    }
                                    ChangePrice_Qyt cpq=new ChangePrice_Qyt(UpdateBillActivity.this,qty,0,index,minPrice);
                                    cpq.show();
                                    _pris[index].setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            _pris[index].selectAll();
                                        }
                                    });
                                }
                                else {
                                    // A list price replaces the row price, and the price watcher
                                    // recomputes the row and bill totals.
                                    _pris[index].setText(String.valueOf(price));
                                    defPrice[index] = String.valueOf(price);
                                    // The plain product then replaces the formatted total that the
                                    // price watcher wrote.
                                    if (!_qtys[index].getText().toString().equals("")) {
                                        _totals[index].setText(String.valueOf(Utility.tryParseDouble(_qtys[index].getText().toString()) * Utility.tryParseDouble(_pris[index].getText().toString())));

                                        Log.i("showVat", "showVat" + showVat);
                                        // The VAT is recomputed for the new unit's total with the
                                        // material's rate from getVatMat.
                                        if (showVat) {
                                            Double tempExtra=0.0,tempDisc=0.0;
                                            Double tempTotal = Double.parseDouble(_totals[index].getText().toString());
                                            if(showExtra){
                                                if(!_extras[index].getText().toString().isEmpty())
                                                    tempExtra = Double.parseDouble(_extras[index].getText().toString());}
                                            if(showDisc){
                                                if (!_discs[position].getText().toString().isEmpty())
                                                    tempDisc = Double.parseDouble(_discs[index].getText().toString());
                                            }

                                            VAT=db.getVatMat(mIDs[index],UpdateBillActivity.this);

                                            // In this branch, a bill type with neither VAT mode
                                            // leaves the VAT at 0.
                                            double vat=0.0f;
                                            if (bVAT == 1) {

                                                if (bextdis == 1) {
                                                    double x2 = tempTotal - tempDisc+tempExtra;
                                                    vat = ((x2 * VAT) / 100);
                                                } else {
                                                    vat = ((tempTotal * VAT) / 100);
                                                }

                                            } else if (bTTC == 1) {
                                                double total = 100 + VAT;
                                                if (bextdis == 1) {
                                                    double x2 = tempTotal - tempDisc+tempExtra;
                                                    vat = ((x2 * VAT) / total);
                                                } else {
                                                    vat = (tempTotal * VAT) / total;
                                                }
                                            }

                                            _vats[index].setText("" + Utility.customFormatPrice(vat));

                                        }
                                    }

                                }
                            }
                        });

                        // Cancel closes the unit list and leaves the row as it was.
                        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        // Kept so that an item click can dismiss the dialog.
                        myalertDialog = builder.show();
                    }

                }
            });


            // Price field that takes decimal numbers. The saved text is set before the watcher is
            // attached, so restoring a row does not trigger it.
            _pris[i] = new EditText(this);
            _pris[i].setWidth((int) (100 * density + 0.5f));
            _pris[i].setText(pris[i]);
            _pris[i].setTextSize(14f);
            _pris[i].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            _pris[i].setEnabled(true);
            _pris[i].setHeight(h);

            // Wipes a price typed into a row with no material. Otherwise it recomputes the row
            // total and VAT, then every bill total.
            _pris[i].addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A price on a row with no material is cleared at once. The clear runs this
                    // watcher again with empty text, which blanks the row total and reruns the
                    // sums.
                    if (mIDs[position].isEmpty() && s.length() != 0) {
                        _pris[position].setText("");
                    } else {
                        // An empty price blanks the row total.
                        if (s.length() != 0) {

                            // The row total needs a quantity too. Without one it is blanked.
                            if (_qtys[position].getText().toString().length() != 0) {

                                if (_discs != null && _discs[position] != null && !_discs[position].getText().toString().isEmpty())
                                    Utility.tryParseDouble(_discs[position].getText().toString());

                                if (_extras != null && _extras[position] != null && !_extras[position].getText().toString().isEmpty())
                                    Utility.tryParseDouble(_extras[position].getText().toString());

                                // The row total is quantity × price, formatted with
                                // customFormatPrice.
                                _totals[position].setText("" + Utility.customFormatPrice(Utility.tryParseDouble(_qtys[position].getText().toString()) * Utility.tryParseDouble(_pris[position].getText().toString())));
                                Log.i("showVat\u0641\u0634\u0642\u0634\u0644\u0627", "showVat" + showVat);
                                // The VAT below uses the product of quantity and price rather than
                                // parsing the formatted total.
                                if (showVat) {

                                    Double tempTotal, tempExtra1, tempDisc1;
                                    // When the total is empty the base is 0, so the VAT is 0 as
                                    // well.
                                    if (!_totals[position].getText().toString().isEmpty())
                                        tempTotal = (Utility.tryParseDouble(_qtys[position].getText().toString()) * Utility.tryParseDouble(_pris[position].getText().toString()));
                                    else
                                        tempTotal = 0.0;
                                    if (showExtra) {
                                        if (!_extras[position].getText().toString().isEmpty())
                                            tempExtra1 = Double.parseDouble(_extras[position].getText().toString());
                                        else
                                            tempExtra1 = 0.0;
                                    } else {
                                        tempExtra1 = 0.0;
                                    }
                                    if (showDisc) {
                                        if (!_discs[position].getText().toString().isEmpty())
                                            tempDisc1 = Double.parseDouble(_discs[position].getText().toString());
                                        else
                                            tempDisc1 = 0.0;
                                    } else {
                                        tempDisc1 = 0.0;
                                    }

                                    // The VAT rate comes from getVatMat for the row's material.
                                    VAT = db.getVatMat(mIDs[position], UpdateBillActivity.this);

                                    Log.i("Discount in change pris", "Discount" + tempDisc1);
                                    Log.i("extra in change pris", "extra" + tempExtra1);
                                    Log.i("total in change pris", "total" + tempTotal);
                                    Log.i("VAT in change pris", "VAT" + VAT);
                                    Log.i("bVAT in change pris", "bVAT" + bVAT);
                                    Log.i("bTTC in change pris", "bTTC" + bTTC);
                                    // bVAT 1: 100 at 15% gives 15. bTTC 1: 115 at 15% gives 15.
                                    // bextdis 1 switches the base to total - discount + extra.
                                    double vat;
                                    if (bVAT == 1) {
                                        if (bextdis == 1) {
                                            double x = tempTotal - tempDisc1 + tempExtra1;
                                            vat = ((x * VAT) / 100);
                                        } else {
                                            vat = ((tempTotal * VAT) / 100);
                                        }
                                    } else if (bTTC == 1) {
                                        double total = 100 + VAT;
                                        if (bextdis == 1) {
                                            double x = tempTotal - tempDisc1 + tempExtra1;
                                            vat = ((x * VAT) / total);
                                        } else {
                                            vat = (tempTotal * VAT) / total;
                                        }
                                    } else
                                        vat = 0;

                                    Log.i("VATINPRICE", "VATINPRICE" + vat);
                                    // The formatted VAT goes to the row field and is summed below.
                                    _vats[position].setText("" + Utility.customFormatPrice(vat));


                                }
                            } else
                                _totals[position].setText("");
                        } else
                            _totals[position].setText("");

                        // The bill totals are rebuilt from every row's text after this row
                        // changed.
                        float totalTotals = 0;
                        for (int i = 0; i < _names.length; i++) {
                            if (!_totals[i].getText().toString().equals("")) {

                                totalTotals += Utility.tryParseDouble(_totals[i].getText().toString());
                            }

                            }

                        // Items total shown before VAT and discounts.
                        tvTotalItem.setText("" + Utility.customFormatPrice(totalTotals));
                        totalVAT = 0.0f;
                        Log.i("showVat", "showVat" + showVat);

                        if (showVat) {
                            for (int i = 0; i < _names.length; i++) {
                                if (!_vats[i].getText().toString().equals("")) {
                                    totalVAT += Utility.tryParseDouble(_vats[i].getText().toString());
                                }
                            }
                        }

                        float actualDiscount = 0;
                        if (showDisc) {
                            for (int j = 0; j < _names.length; j++) {
                                if (!_discs[j].getText().toString().equals("")) {
                                    actualDiscount += Utility.tryParseDouble(_discs[j].getText().toString());
                                }
                            }
                        }
                        float itemExtra = 0;
                        if (showExtra) {
                            for (int j = 0; j < _names.length; j++) {
                                if (!_extras[j].getText().toString().equals("")) {
                                    itemExtra += Utility.tryParseDouble(_extras[j].getText().toString());
                                }
                            }
                        }
                        // Bill discount amount = percent × items total / 100: 5 on 400 gives 20.
                        EditText editDiscVal = (EditText) findViewById(R.id.IeditDisc_update);
                        double tempDisc = 0.0;
                        if (!editDiscVal.getText().toString().equals("")) {
                            tempDisc = Utility.tryParseDouble(editDiscVal.getText().toString()) * totalTotals / 100;
                        }
                        // VAT included: the extra view shows the extras only, and the total is
                        // items + extras - row discounts - bill discount.
                        if(bTTC==1){
                            Log.i("Utility.customFormatPrice(totalVAT+itemExtra)","(totalVAT+itemExtra)"+Utility.customFormatPrice(itemExtra));
                            tvTotalExtra.setText("" + Utility.customFormatPrice(itemExtra));
                            tvTotal.setText("" + Utility.customFormatPrice(totalTotals + itemExtra - actualDiscount - tempDisc));
                            bTotal_string = Utility.customFormatPrice(totalTotals + itemExtra - actualDiscount - tempDisc);
                            bTotal = (totalTotals + itemExtra - actualDiscount);
                        }
                        else if(bVAT==1){
                            Log.i("Utility.customFormatPrice(totalVAT+itemExtra)","(totalVAT+itemExtra)"+Utility.customFormatPrice(totalVAT+itemExtra));
                            tvTotalExtra.setText("" + Utility.customFormatPrice(totalVAT + itemExtra));
                            tvTotal.setText("" + Utility.customFormatPrice(totalVAT + totalTotals + itemExtra - actualDiscount - tempDisc));
                            bTotal_string = Utility.customFormatPrice(totalVAT + totalTotals + itemExtra - actualDiscount - tempDisc);
                            bTotal = totalVAT + totalTotals + itemExtra - actualDiscount;

                        }
                        else{
                            // No VAT mode: the same total as VAT included, with nothing added for
                            // VAT.
                            tvTotalExtra.setText("" + Utility.customFormatPrice(itemExtra));
                            tvTotal.setText("" + Utility.customFormatPrice(totalTotals + itemExtra - actualDiscount - tempDisc));
                            bTotal_string = Utility.customFormatPrice(totalTotals + itemExtra - actualDiscount);
                            bTotal = (totalTotals + itemExtra - actualDiscount);
                        }

                        // Shows the bill discount amount next to the percent field.
                        tvTotalDisc.setText("" + Utility.customFormatPrice(tempDisc));
                    }
                }
            });
            // Row total field, built disabled: only the watchers write it.
            _totals[i] = new EditText(this);
            _totals[i].setWidth((int) (120 * density + 0.5f));
            _totals[i].setText(totals[i]);
            _totals[i].setTextSize(14f);
            // Disabled so that the total changes only through quantity, price and discount.
            _totals[i].setEnabled(false);
            _totals[i].setGravity(Gravity.CENTER);
            _totals[i].setHeight(h);

            // The bonus is a whole number, and it has no watcher: it affects no total and is only
            // saved with the item.
            if (showBonus) {
                _bonuses[i] = new EditText(this);
                _bonuses[i].setWidth((int) (120 * density + 0.5f));
                _bonuses[i].setText(bonuses[i]);
                _bonuses[i].setTextSize(14f);
                _bonuses[i].setGravity(Gravity.CENTER);
                _bonuses[i].setInputType(InputType.TYPE_CLASS_NUMBER);
                _bonuses[i].setHeight(h);
            }
            Log.i("showVat","showVat"+showVat);
            // The VAT field is read only and filled by the watchers.
            if (showVat) {
                _vats[i] = new EditText(this);
                _vats[i].setWidth((int) (100 * density + 0.5f));
                _vats[i].setText(vats[i]);
                _vats[i].setTextSize(14f);
                _vats[i].setGravity(Gravity.CENTER);
                _vats[i].setInputType(InputType.TYPE_CLASS_NUMBER);
                _vats[i].setHeight(h);
                _vats[i].setEnabled(false);
            }

            // Discount field taking decimal amounts, filled with the saved text before its watcher
            // is attached.
            if (showDisc) {
                _discs[i] = new EditText(this);
                _discs[i].setWidth((int) (100 * density + 0.5f));
                _discs[i].setText(discs[i]);
                _discs[i].setTextSize(14f);
                _discs[i].setGravity(Gravity.CENTER);
                _discs[i].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                _discs[i].setHeight(h);
                // Caps the row discount at quantity × price, recomputes the row VAT and then
                // rebuilds every bill total.
                _discs[i].addTextChangedListener(new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        Double tempTotal,tempExtra1,tempDisc1;

                        // The row extra when the extras column exists and is not empty, otherwise
                        // 0.
                        double tempExtraVal=0;


                        if(_extras != null && !_extras[position].getText().toString().isEmpty())
                            tempExtraVal=Utility.tryParseDouble(_extras[position].getText().toString());
                        // A non-empty discount needs both price and quantity. Without either, the
                        // total and the discount are cleared.
                        if (s.length()>0) {
                            if((_pris[position].getText().toString().length() != 0&&_qtys[position].getText().toString().length() != 0)){
                                // Row value before discount, quantity × price: 2 × 20 gives 40.
                                double temp=(Utility.tryParseDouble(_pris[position].getText().toString()) * Utility.tryParseDouble(_qtys[position].getText().toString()));

                                Log.i("showVat", "showVat" + showVat);
                                // The VAT is taken on the current row total with the row's
                                // discount and extra. bextdis 1 makes the base total - discount +
                                // extra.
                                if(showVat)
                                {
                                    if(tempExtraVal==0) {
                                        Log.i("extraVal==0","extraVal==0"+showVat);
                                        // Double.parseDouble reads the total text already in the
                                        // field.
                                        tempTotal = Double.parseDouble(_totals[position].getText().toString());
                                        if (showExtra)
                                        {
                                            if(!_extras[position].getText().toString().isEmpty())
                                                tempExtra1 = Double.parseDouble(_extras[position].getText().toString());
                                            else
                                                tempExtra1=0.0;
                                        }
                                        else
                                        {
                                            tempExtra1=0.0;
                                        }
                                        if (showDisc) {
                                            if (!_discs[position].getText().toString().isEmpty())
                                                tempDisc1 = Double.parseDouble(_discs[position].getText().toString());
                                            else
                                                tempDisc1=0.0;
                                        }
                                        else
                                        {
                                            tempDisc1=0.0;
                                        }
                                        // The VAT rate comes from getVatMat for the row's
                                        // material.
                                        VAT = db.getVatMat(mIDs[position], UpdateBillActivity.this);

                                        double vat;
                                        Log.i("Discount", "Discount" + tempDisc1);
                                        Log.i("extra", "extra" + tempExtra1);
                                        Log.i("total", "total" + tempTotal);
                                        Log.i("VAT", "VAT" + VAT);
                                        if (bVAT == 1) {

                                            if (bextdis == 1) {
                                                double x = tempTotal - tempDisc1 + tempExtra1;
                                                vat = ((x * VAT) / 100);
                                            } else {
                                                vat = ((tempTotal * VAT) / 100);
                                            }

                                        } else if (bTTC == 1) {
                                            double total = 100 + VAT;
                                            if (bextdis == 1) {
                                                double x = tempTotal - tempDisc1 + tempExtra1;
                                                vat = ((x * VAT) / total);
                                            } else {
                                                vat = (tempTotal * VAT) / total;
                                            }
                                        } else
                                            vat = 0;

                                        // The formatted VAT goes into the row's VAT field.
                                        _vats[position].setText("" + Utility.customFormatPrice(vat));
                                    }
                                    else{
                                        Log.i("elseextraVal==0","elseextraVal==0"+showVat);
                                        tempTotal = Double.parseDouble(_totals[position].getText().toString());
                                        if (showExtra)
                                        {
                                            if(!_extras[position].getText().toString().isEmpty())
                                                tempExtra1 = Double.parseDouble(_extras[position].getText().toString());
                                            else
                                                tempExtra1=0.0;
                                        }
                                        else
                                        {
                                            tempExtra1=0.0;
                                        }
                                        if (showDisc) {
                                            if (!_discs[position].getText().toString().isEmpty())
                                                tempDisc1 = Double.parseDouble(_discs[position].getText().toString());
                                            else
                                                tempDisc1=0.0;
                                        }
                                        else
                                        {
                                            tempDisc1=0.0;
                                        }
                                        VAT = db.getVatMat(mIDs[position], UpdateBillActivity.this);

                                        double vat;
                                        Log.i("Discount", "Discount" + tempDisc1);
                                        Log.i("extra", "extra" + tempExtra1);
                                        Log.i("total", "total" + tempTotal);
                                        Log.i("VAT", "VAT" + VAT);
                                        if (bVAT == 1) {

                                            if (bextdis == 1) {
                                                double x = tempTotal - tempDisc1 + tempExtra1;
                                                vat = ((x * VAT) / 100);
                                            } else {
                                                vat = ((tempTotal * VAT) / 100);
                                            }

                                        } else if (bTTC == 1) {
                                            double total = 100 + VAT;
                                            if (bextdis == 1) {
                                                double x = tempTotal - tempDisc1 + tempExtra1;
                                                vat = ((x * VAT) / total);
                                            } else {
                                                vat = (tempTotal * VAT) / total;
                                            }
                                        } else
                                            vat = 0;

                                        _vats[position].setText("" + Utility.customFormatPrice(vat));
                                    }

                                }

                                // A discount above the row value is replaced with the row value,
                                // so 50 on a row of 2 × 20 becomes "40.0". That setText runs this
                                // watcher again, which then finds the discount not above the value
                                // and writes the total.
                                if (_discs != null) {
                                   if (Utility.tryParseDouble(_discs[position].getText().toString()) > temp) {
                                        _discs[position].setText(String.valueOf(temp));
                                    }
                                    else
                                       _totals[position].setText(String.valueOf(temp));
                                } else
                                    _totals[position].setText(String.valueOf(temp));
                            }
                            else {
                                // A missing price or quantity clears both the total and the
                                // discount. The cleared discount runs this watcher again with
                                // empty text.
                                _totals[position].setText("");
                                if (_discs != null)
                                    _discs[position].setText("");
                            }
                        }
                        else {
                            // An emptied discount puts back the plain total when price and
                            // quantity exist.
                            if((_pris[position].getText().toString().length() != 0&&_qtys[position].getText().toString().length() != 0)){
                                double temp=(Utility.tryParseDouble(_pris[position].getText().toString()) * Utility.tryParseDouble(_qtys[position].getText().toString()));
                                _totals[position].setText(String.valueOf(temp));
                            }
                            else
                                _totals[position].setText("");
                        }
                        // Totals are rebuilt from all rows, as in the quantity and price watchers.
                        double totalTotals = 0;

                        for (int i = 0; i < _names.length; i++) {
                            if (!_totals[i].getText().toString().equals("")) {
                                totalTotals += Utility.tryParseDouble(_totals[i].getText().toString());
                            }
                        }
                        tvTotalItem.setText("" + Utility.customFormatPrice(totalTotals));
                        totalVAT = 0.0f;
                        Log.i("showVat", "showVat" + showVat);
                        if (showVat) {
                            for (int i = 0; i < _names.length; i++) {
                                if (!_vats[i].getText().toString().equals("")) {
                                    totalVAT += Utility.tryParseDouble(_vats[i].getText().toString());
                                }
                            }
                        }

                        float actualDiscount = 0;
                        if (showDisc) {
                            for (int j = 0; j < _names.length; j++) {
                                if (!_discs[j].getText().toString().equals("")) {
                                    actualDiscount += Utility.tryParseDouble(_discs[j].getText().toString());
                                }
                            }
                        }
                        float itemExtra = 0;
                        if (showExtra) {
                            for (int j = 0; j < _names.length; j++) {
                                if (!_extras[j].getText().toString().equals("")) {
                                    itemExtra += Utility.tryParseDouble(_extras[j].getText().toString());
                                }
                            }
                        }

                        // Bill discount amount = percent × items total / 100.
                        EditText editDiscVal = (EditText) findViewById(R.id.IeditDisc_update);
                        double tempDisc = 0.0;
                        if (!editDiscVal.getText().toString().equals("")) {
                            Log.i("totalin disc ", "totalin disc " + totalTotals);
                            tempDisc = Utility.tryParseDouble(editDiscVal.getText().toString()) * totalTotals / 100;
                        }
                        Log.i("itemDiscount ", "itemDiscount " + actualDiscount);
                        // totaldiscc keeps the row discounts alone.
                        totaldiscc = actualDiscount;
                        // VAT on top: the shown total is items + VAT + extras - row discounts -
                        // bill discount.
                        if(bVAT==1) {
                            tvTotalExtra.setText("" + Utility.customFormatPrice(totalVAT + itemExtra));
                            tvTotal.setText("" + Utility.customFormatPrice(totalTotals + totalVAT + itemExtra - actualDiscount - tempDisc));
                            bTotal_string = "";
                        }
                        else if (bTTC == 1) {
                            tvTotalExtra.setText("" + Utility.customFormatPrice(itemExtra));
                            tvTotal.setText("" + Utility.customFormatPrice(totalTotals + itemExtra - actualDiscount - tempDisc));
                            bTotal_string = "";
                        }
                        else {
                            tvTotalExtra.setText("" + Utility.customFormatPrice(itemExtra));
                            // Without VAT the subtotal is items + extras - row discounts. The
                            // shown total also subtracts the bill discount, and bTotal keeps the
                            // subtotal.
                            double subTotal = totalTotals + itemExtra - actualDiscount;
                            tvTotal.setText("" + Utility.customFormatPrice(subTotal - tempDisc));
                            bTotal_string = Utility.customFormatPrice(subTotal);
                            bTotal = (float) subTotal;
                        }


                        Log.i("itemExtra", "itemExtra" + itemExtra);
                        Log.i("tempTotalDisc", "tempTotalDisc" + tempDisc);

                        // The amount field shows the bill discount computed from the percent.
                        tvTotalDisc.setText("" + Utility.customFormatPrice(tempDisc));
                    }
                });
            }

            // The extra field takes decimal amounts. Its watcher recomputes the row total and VAT,
            // then every bill total.
            if (showExtra) {
                _extras[i] = new EditText(this);
                _extras[i].setWidth((int) (100 * density + 0.5f));
                _extras[i].setText(extras[i]);
                _extras[i].setTextSize(14f);
                _extras[i].setGravity(Gravity.CENTER);
                _extras[i].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                _extras[i].setHeight(h);
                _extras[i].addTextChangedListener(new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        Double tempTotal,tempExtra1,tempDisc1;
                        // The row discount when the discounts column exists and is not empty,
                        // otherwise 0.
                        double discDouble=0;

                        if(_discs != null && !_discs[position].getText().toString().isEmpty())
                            discDouble=Utility.tryParseDouble(_discs[position].getText().toString());
                        // A non-empty extra needs price and quantity. Without either, the total
                        // and any discount are cleared.
                        if (s.length()>0) {
                            if((_pris[position].getText().toString().length() != 0&&_qtys[position].getText().toString().length() != 0)) {
                                // The row total is reset to quantity × price. The extra is not
                                // added to it but summed separately into the bill total.
                                double temp = (Utility.tryParseDouble(_pris[position].getText().toString()) * Utility.tryParseDouble(_qtys[position].getText().toString()));
                                _totals[position].setText(String.valueOf(temp));
                                Log.i("showVat", "showVat" + showVat);
                                if(showVat) {
                                    // The VAT is recomputed with the current discount and extra.
                                    // bextdis 1 makes the base total - discount + extra.
                                    if(discDouble==0){
                                        Log.i("discVal==0","discVal==0");
                                        tempTotal = Double.parseDouble(_totals[position].getText().toString());
                                        if (showExtra)
                                        {
                                            if(!_extras[position].getText().toString().isEmpty())
                                                tempExtra1 = Double.parseDouble(_extras[position].getText().toString());
                                            else
                                                tempExtra1=0.0;
                                        }
                                        else
                                        {
                                            tempExtra1=0.0;
                                        }
                                        if (showDisc) {
                                            if (!_discs[position].getText().toString().isEmpty())
                                                tempDisc1 = Double.parseDouble(_discs[position].getText().toString());
                                            else
                                                tempDisc1=0.0;
                                        }
                                        else
                                        {
                                            tempDisc1=0.0;
                                        }
                                        VAT = db.getVatMat(mIDs[position], UpdateBillActivity.this);

                                        double vat;
                                        Log.i("Discount", "Discount" + tempDisc1);
                                        Log.i("extra", "extra" + tempExtra1);
                                        Log.i("total", "total" + tempTotal);
                                        Log.i("VAT", "VAT" + VAT);
                                        if (bVAT == 1) {

                                            if (bextdis == 1) {
                                                double x = tempTotal - tempDisc1 + tempExtra1;
                                                vat = ((x * VAT) / 100);
                                            } else {
                                                vat = ((tempTotal * VAT) / 100);
                                            }

                                        } else if (bTTC == 1) {
                                            double total = 100 + VAT;
                                            if (bextdis == 1) {
                                                double x = tempTotal - tempDisc1 + tempExtra1;
                                                vat = ((x * VAT) / total);
                                            } else {
                                                vat = (tempTotal * VAT) / total;
                                            }
                                        } else
                                            vat = 0;

                                        _vats[position].setText("" + Utility.customFormatPrice(vat));
                                    }
                                    else{
                                        Log.i("discVal!=0","discVal!=0");
                                        tempTotal = Double.parseDouble(_totals[position].getText().toString());
                                        if (showExtra)
                                        {
                                            if(!_extras[position].getText().toString().isEmpty())
                                                tempExtra1 = Double.parseDouble(_extras[position].getText().toString());
                                            else
                                                tempExtra1=0.0;
                                        }
                                        else
                                        {
                                            tempExtra1=0.0;
                                        }
                                        if (showDisc) {
                                            if (!_discs[position].getText().toString().isEmpty())
                                                tempDisc1 = Double.parseDouble(_discs[position].getText().toString());
                                            else
                                                tempDisc1=0.0;
                                        }
                                        else
                                        {
                                            tempDisc1=0.0;
                                        }
                                        VAT = db.getVatMat(mIDs[position], UpdateBillActivity.this);

                                        double vat;
                                        Log.i("Discount", "Discount" + tempDisc1);
                                        Log.i("extra", "extra" + tempExtra1);
                                        Log.i("total", "total" + tempTotal);
                                        Log.i("VAT", "VAT" + VAT);
                                        if (bVAT == 1) {

                                            if (bextdis == 1) {
                                                double x = tempTotal - tempDisc1 + tempExtra1;
                                                vat = ((x * VAT) / 100);
                                            } else {
                                                vat = ((tempTotal * VAT) / 100);
                                            }

                                        } else if (bTTC == 1) {
                                            double total = 100 + VAT;
                                            if (bextdis == 1) {
                                                double x = tempTotal - tempDisc1 + tempExtra1;
                                                vat = ((x * VAT) / total);
                                            } else {
                                                vat = (tempTotal * VAT) / total;
                                            }
                                        } else
                                            vat = 0;

                                        _vats[position].setText("" + Utility.customFormatPrice(vat));
                                    }
                                }
                            }
                            else {
                                // Clearing the discount here runs the discount watcher, which
                                // recomputes the bill totals too.
                                _totals[position].setText("");
                                if (_discs != null)
                                    _discs[position].setText("");
                            }
                        }
                        else {
                            // An emptied extra still leaves the plain total when price and
                            // quantity exist.
                            if((_pris[position].getText().toString().length() != 0&&_qtys[position].getText().toString().length() != 0)){
                                double temp=(Utility.tryParseDouble(_pris[position].getText().toString()) * Utility.tryParseDouble(_qtys[position].getText().toString()));
                                _totals[position].setText(String.valueOf(temp));
                            }
                            else
                                _totals[position].setText("");
                        }
                        // Totals are rebuilt from every row's text.
                        float totalTotals = 0;
                        for (int i = 0; i < _names.length; i++) {
                            if (!_totals[i].getText().toString().equals("")) {
                                totalTotals += Utility.tryParseDouble(_totals[i].getText().toString());
                            }
                        }
                        tvTotalItem.setText(Utility.customFormatPrice(totalTotals));
                        totalVAT = 0.0f;
                        Log.i("showVat", "showVat" + showVat);
                        if (showVat) {
                            for (int i = 0; i < _names.length; i++) {
                                if (!_vats[i].getText().toString().equals("")) {
                                    totalVAT += Utility.tryParseDouble(_vats[i].getText().toString());
                                }
                            }
                        }

                        float actualDiscount = 0;
                        if (showDisc) {
                            for (int j = 0; j < _names.length; j++) {
                                if (!_discs[j].getText().toString().equals("")) {
                                    actualDiscount += Utility.tryParseDouble(_discs[j].getText().toString());
                                }
                            }
                        }
                        float itemExtra = 0;
                        if (showExtra) {
                            for (int j = 0; j < _names.length; j++) {
                                if (!_extras[j].getText().toString().equals("")) {
                                    itemExtra += Utility.tryParseDouble(_extras[j].getText().toString());
                                }
                            }
                        }

                        // Bill discount amount = percent × items total / 100.
                        EditText editDiscVal = (EditText) findViewById(R.id.IeditDisc_update);
                        double tempDisc = 0.0;
                        if (!editDiscVal.getText().toString().equals("")) {
                            tempDisc = Utility.tryParseDouble(editDiscVal.getText().toString()) * totalTotals / 100;
                        }
                        // totaldiscc keeps the row discounts alone.
                        totaldiscc = actualDiscount;
                        // VAT on top: the shown total is VAT + items + extras - row discounts - bill discount.
                        if(bVAT==1){
                            Log.i("Utility.customFormatPrice(totalVAT+itemExtra)","(totalVAT+itemExtra)"+Utility.customFormatPrice(totalVAT+itemExtra));
                            tvTotalExtra.setText("" + Utility.customFormatPrice(totalVAT + itemExtra));
                            tvTotal.setText("" + Utility.customFormatPrice(totalVAT + totalTotals + itemExtra - actualDiscount - tempDisc));
                            bTotal_string = Utility.customFormatPrice(totalVAT + totalTotals + itemExtra - actualDiscount - tempDisc);
                            bTotal = (float) (totalTotals + totalVAT + itemExtra - actualDiscount - tempDisc);

                        }
                        else if(bTTC==1){
                            Log.i("Utility.customFormatPrice(totalVAT+itemExtra)","(totalVAT+itemExtra)"+Utility.customFormatPrice(itemExtra));
                            tvTotalExtra.setText("" + Utility.customFormatPrice(itemExtra));
                            tvTotal.setText("" + Utility.customFormatPrice(totalTotals + itemExtra - actualDiscount - tempDisc));
                            bTotal_string = Utility.customFormatPrice(totalTotals + itemExtra - actualDiscount);
                            bTotal = (totalTotals + itemExtra - actualDiscount);
                        }
                        else{
                            // No VAT mode: the total is items + extras - row discounts - bill
                            // discount, and bTotal leaves out the bill discount.
                            tvTotalExtra.setText("" + Utility.customFormatPrice(itemExtra));
                            tvTotal.setText("" + Utility.customFormatPrice(totalTotals + itemExtra - actualDiscount - tempDisc));
                            bTotal_string = Utility.customFormatPrice(totalTotals + itemExtra - actualDiscount);
                            bTotal = (totalTotals + itemExtra - actualDiscount);
                        }

                        Log.i("totalVAT", "totalVAT" + totalVAT);
                        Log.i("itemExtra", "itemExtra" + itemExtra);

                        // Shows the bill discount amount next to the percent field.
                        tvTotalDisc.setText("" + Utility.customFormatPrice(tempDisc));
                    }
                });
            }


            // The Arabic layout adds the same views in reverse order, so the row reads right to
            // left: optional columns first, the number last.
            if (lang.equals("ar")) {
                if (showBonus) {
                    ll.addView(_bonuses[i]);
                }
                if (showExtra) {
                    ll.addView(_extras[i]);
                }
                if (showDisc) {
                    ll.addView(_discs[i]);
                }
                Log.i("showVat","showVat"+showVat);
                if (showVat) {
                    ll.addView(_vats[i]);
                }
                // Total, price, unit, quantity, name and number come after the optional columns,
                // mirroring the left-to-right order.
                ll.addView(_totals[i]);
                ll.addView(_pris[i]);
                ll.addView(_unit[i]);
                ll.addView(_qtys[i]);
                ll.addView(_names[i]);
                ll.addView(_nums[i]);
            } else {
                // Left to right: number, name, quantity, unit, price, total, then the shown VAT,
                // discount, extra and bonus columns.
                ll.addView(_nums[i]);
                ll.addView(_names[i]);
                ll.addView(_qtys[i]);
                ll.addView(_unit[i]);
                ll.addView(_pris[i]);
                ll.addView(_totals[i]);
                if (showVat) {
                    ll.addView(_vats[i]);
                }
                if (showDisc) {
                    ll.addView(_discs[i]);
                }
                if (showExtra) {
                    ll.addView(_extras[i]);
                }
                if (showBonus) {
                    ll.addView(_bonuses[i]);
                }
            }
            // Adds the row line to the list in build order, so row i is the i-th child.
            Items.addView(ll);

        }
        // A fresh 5-row screen focuses the first name. After growth the focus goes to the row that
        // was last before it: with 15 rows, index 15 - 11 = 4, row 5.
        if (names.length == 5) {
            _names[0].requestFocus();
        } else {
            // That row is no longer the last one, so focusing it does not grow the rows again.
            _names[names.length - 11].requestFocus();
        }
        // Initial totals from the restored rows, so a rebuilt screen shows the same sums as
        // before.
        float totalTotals=0;

        for (int i = 0; i < _names.length; i++) {
            if (!_totals[i].getText().toString().equals("")) {
                totalTotals += Utility.tryParseDouble(_totals[i].getText().toString());
            }
            }
        tvTotalItem.setText("" + Utility.customFormatPrice(totalTotals));
        totalVAT = 0.0f;
        Log.i("showVat", "showVat" + showVat);
        if (showVat) {
            for (int i = 0; i < _names.length; i++) {
                if (!_vats[i].getText().toString().equals("")) {
                    totalVAT += Utility.tryParseDouble(_vats[i].getText().toString());
                }
            }
        }

        float actualDiscount = 0;
        if (showDisc) {
            for (int j = 0; j < _names.length; j++) {
                if (!_discs[j].getText().toString().equals("")) {
                    actualDiscount += Utility.tryParseDouble(_discs[j].getText().toString());
                }
            }
        }
        float itemExtra = 0;
        if (showExtra) {
            for (int j = 0; j < _names.length; j++) {
                if (!_extras[j].getText().toString().equals("")) {
                    itemExtra += Utility.tryParseDouble(_extras[j].getText().toString());
                }
            }
        }
        // Bill discount percent field. Its watcher and focus listener are attached below.
        final EditText disc = (EditText) findViewById(R.id.IeditDisc_update);
        float tempDisc = 0.0f;
        if (!disc.getText().toString().equals("")) {
            // Float.parseFloat throws on text that is not a number.
            tempDisc = Float.parseFloat(disc.getText().toString()) * totalTotals / 100;
        }
        // VAT included: the total adds nothing for VAT. The order of these tests decides the
        // result only when both bTTC and bVAT are 1.
        if(bTTC==1){
            Log.i("Utility.customFormatPrice(totalVAT+itemExtra)","(totalVAT+itemExtra)"+Utility.customFormatPrice(itemExtra));
            tvTotalExtra.setText("" + Utility.customFormatPrice(itemExtra));
            tvTotal.setText("" + Utility.customFormatPrice(totalTotals + itemExtra - actualDiscount - tempDisc));
            bTotal_string = Utility.customFormatPrice(totalTotals + itemExtra - actualDiscount);
            bTotal = (totalTotals + itemExtra - actualDiscount);
        }
        else if(bVAT==1){
            Log.i("Utility.customFormatPrice(totalVAT+itemExtra)","(totalVAT+itemExtra)"+Utility.customFormatPrice(totalVAT+itemExtra));
            tvTotalExtra.setText("" + Utility.customFormatPrice(totalVAT + itemExtra));
            tvTotal.setText("" + Utility.customFormatPrice(totalVAT + totalTotals + itemExtra - actualDiscount - tempDisc));
            bTotal_string = Utility.customFormatPrice(totalVAT + totalTotals + itemExtra - actualDiscount);
            bTotal = (totalVAT + totalTotals + itemExtra - actualDiscount);

        }
        else{
            // No VAT mode: items + extras - row discounts - bill discount.
            tvTotalExtra.setText("" + Utility.customFormatPrice(itemExtra));
            tvTotal.setText("" + Utility.customFormatPrice(totalTotals + itemExtra - actualDiscount - tempDisc));
            bTotal_string = Utility.customFormatPrice(totalTotals + itemExtra - actualDiscount);
            bTotal = (totalTotals + itemExtra - actualDiscount);
          }
        // The amount field starts with the bill discount from the restored percent.
        tvTotalDisc.setText("" + Utility.customFormatPrice(tempDisc));

        // Selecting all on focus and on click lets a new percent replace the old one.
        disc.setSelectAllOnFocus(true);
        disc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disc.selectAll();
            }
        });
        // The percentage field and the amount field update each other; only the focused one is watched.
        disc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    watchTvDisc = false;
                    watchDisc = true;
                }

            }
        });


        disc.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Recomputes the bill discount from the percent while the percent field owns the edit.
        disc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Acts only after the percent field has gained focus, so writes coming from the
                // amount watcher do not start a loop.
                if (watchDisc) {
                    // An empty percent sets the amount to "0".
                    if (disc.getText().toString().length() == 0) {
                        tvTotalDisc.setText("0");
                    } else {
                        // Rebuilds all sums from the rows, as the row watchers do.
                        float totalTotals=0;
                        for (int i = 0; i < _names.length; i++) {
                            if (!_totals[i].getText().toString().equals("")) {
                                totalTotals += Utility.tryParseDouble(_totals[i].getText().toString());
                            }
                        }
                        tvTotalItem.setText("" + Utility.customFormatPrice(totalTotals));
                        totalVAT = 0.0f;
                        if (showVat) {
                            for (int i = 0; i < _names.length; i++) {
                                if (!_vats[i].getText().toString().equals("")) {
                                    totalVAT += Utility.tryParseDouble(_vats[i].getText().toString());
                                }
                            }
                        }

                        float actualDiscount = 0;
                        if (showDisc) {
                            for (int j = 0; j < _names.length; j++) {
                                if (!_discs[j].getText().toString().equals("")) {
                                    actualDiscount += Utility.tryParseDouble(_discs[j].getText().toString());
                                }
                            }
                        }
                        float itemExtra = 0;
                        if (showExtra) {
                            for (int j = 0; j < _names.length; j++) {
                                if (!_extras[j].getText().toString().equals("")) {
                                    itemExtra += Utility.tryParseDouble(_extras[j].getText().toString());
                                }
                            }
                        }

                        // With no items the percent is cleared instead. That runs this watcher
                        // again with empty text, which sets the amount to "0".
                        if (totalTotals != 0.0) {
                            final EditText disc = (EditText) findViewById(R.id.IeditDisc_update);
                            double tempDisc = 0.0;
                            if (disc.getText().toString().equals("")) {
                                tempDisc = 0;
                            } else {
                                tempDisc = Utility.tryParseDouble(disc.getText().toString()) * totalTotals / 100;
                            }
                            // A discount above the items total is capped at it and the percent is
                            // rewritten: 150% on 200 gives 300, capped to 200, with the percent
                            // set to 200 × 100 / 200 = "100.0". The rewrite runs this watcher
                            // again, which finds no excess.
                            if (tempDisc > Utility.tryParseDouble(tvTotalItem.getText().toString())) {
                                tempDisc = Utility.tryParseDouble(tvTotalItem.getText().toString());
                                disc.setText(String.valueOf(Float.parseFloat(tvTotalItem.getText().toString()) * 100 / totalTotals));
                            }
                            // The same three total formulas as the row watchers, with the capped
                            // discount.
                            if(bTTC==1){
                                Log.i("Utility.customFormatPrice(totalVAT+itemExtra)","(totalVAT+itemExtra)"+Utility.customFormatPrice(itemExtra));
                                tvTotalExtra.setText("" + Utility.customFormatPrice(itemExtra));
                                tvTotal.setText("" + Utility.customFormatPrice(totalTotals + itemExtra - actualDiscount - tempDisc));
                                bTotal_string = Utility.customFormatPrice(totalTotals + itemExtra - actualDiscount);
                                bTotal = (totalTotals + itemExtra - actualDiscount);
                            }
                            else if(bVAT==1){
                                Log.i("Utility.customFormatPrice(totalVAT+itemExtra)","(totalVAT+itemExtra)"+Utility.customFormatPrice(totalVAT+itemExtra));
                                tvTotalExtra.setText("" + Utility.customFormatPrice(totalVAT + itemExtra));
                                tvTotal.setText("" + Utility.customFormatPrice(totalVAT + totalTotals + itemExtra - actualDiscount - tempDisc));
                                bTotal_string = Utility.customFormatPrice(totalVAT + totalTotals + itemExtra - actualDiscount);
                                bTotal = (totalVAT + totalTotals + itemExtra - actualDiscount);

                            }
                            else{
                                tvTotalExtra.setText("" + Utility.customFormatPrice(itemExtra));
                                tvTotal.setText("" + Utility.customFormatPrice(totalTotals + itemExtra - actualDiscount - tempDisc));
                                bTotal_string = Utility.customFormatPrice(totalTotals + itemExtra - actualDiscount);
                                bTotal = (totalTotals + itemExtra - actualDiscount);
                            }
                            tvTotalDisc.setText("" + Utility.customFormatPrice(tempDisc));
                        } else
                            disc.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The amount field selects all on focus and on click, like the percent field.
        tvTotalDisc.setSelectAllOnFocus(true);
        tvTotalDisc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTotalDisc.selectAll();
            }
        });
        // Focus on the amount field hands the watching to it, so its edits drive the percent and
        // not the other way round.
        tvTotalDisc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    watchTvDisc = true;
                    watchDisc = false;
                }
            }
        });
        // Recomputes the percent from a typed discount amount, caps it at the items total and
        // updates the shown totals.
        tvTotalDisc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Acts only after the amount field has gained focus.
                if (watchTvDisc) {
                    Utility.tryParseDouble(tvTotalItem.getText().toString());
                    EditText disc = (EditText) findViewById(R.id.IeditDisc_update);
                    // An empty amount sets the percent to "0". The percent watcher is off while
                    // this field has focus, so that write does not come back.
                    if (tvTotalDisc.getText().toString().length() == 0) {
                        disc.setText("0");
                    } else {
                        // Rebuilds the sums from all rows before comparing the amount with the
                        // items total.
                        float totalTotals2 = 0;
                        for (int i = 0; i < _names.length; i++) {
                            if (!_totals[i].getText().toString().equals("")) {
                                totalTotals2 += Utility.tryParseDouble(_totals[i].getText().toString());
                            }
                        }
                        tvTotalItem.setText("" + Utility.customFormatPrice(totalTotals2));
                        totalVAT = 0.0f;
                        if (showVat) {
                            for (int i = 0; i < _names.length; i++) {
                                if (!_vats[i].getText().toString().equals("")) {
                                    totalVAT += Utility.tryParseDouble(_vats[i].getText().toString());
                                }
                            }
                        }

                        float actualDiscount = 0;
                        if (showDisc) {
                            for (int j = 0; j < _names.length; j++) {
                                if (!_discs[j].getText().toString().equals("")) {
                                    actualDiscount += Utility.tryParseDouble(_discs[j].getText().toString());
                                }
                            }
                        }
                        float itemExtra = 0;
                        if (showExtra) {
                            for (int j = 0; j < _names.length; j++) {
                                if (!_extras[j].getText().toString().equals("")) {
                                    itemExtra += Utility.tryParseDouble(_extras[j].getText().toString());
                                }
                            }
                        }

                        // With no items the amount is cleared instead, and the resulting empty
                        // text sets the percent to "0".
                        if (totalTotals2 != 0.0) {
                            double tempDisc = 0.0;
                            if (tvTotalDisc.getText().toString().length() == 0) {
                                tempDisc = 0;
                            } else {
                                // The try block resets the amount to "0" if parsing throws.
                                try {
                                    tempDisc = Utility.tryParseDouble(tvTotalDisc.getText().toString());
                                } catch (Exception e) {
                                    tvTotalDisc.setText("0");
                                }
                            }

                            // Percent = amount × 100 / items total: 25 on 250 gives "10.0".
                            if (tvTotalDisc.getText().toString().length() != 0)
                                disc.setText(String.valueOf(Float.parseFloat(tvTotalDisc.getText().toString()) * 100 / totalTotals2));
                            else
                                disc.setText("0");
                            // An amount above the items total is capped at it and the percent is
                            // rewritten to 100.
                            if (tempDisc > Utility.tryParseDouble(tvTotalItem.getText().toString())) {

                                tempDisc = Utility.tryParseDouble(tvTotalItem.getText().toString());
                                // Rewriting the amount runs this watcher again, which then finds
                                // it within the total.
                                tvTotalDisc.setText("" + tempDisc);
                                disc.setText(String.valueOf(Float.parseFloat(tvTotalDisc.getText().toString()) * 100 / totalTotals2));
                            }

                            // the VAT is added only on top of the prices (bVAT 1), as in the other totals
                            tvTotalExtra.setText("" + Utility.customFormatPrice((bVAT == 1 ? totalVAT : 0) + itemExtra));
                            tvTotal.setText("" + Utility.customFormatPrice(totalTotals2 + (bVAT == 1 ? totalVAT : 0) + itemExtra - actualDiscount - tempDisc));
                        } else
                            tvTotalDisc.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tvTotalDisc.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter moves the focus back to the percentage field.
                if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
                    tvTotalDisc.clearFocus();
                    disc.requestFocus();
                }
                // Returning false lets the field handle the key as well.
                return false;
            }
        });

        // Saves the bill. It checks that some row has a material and that each such row has a
        // quantity and a price, then writes the bill and its items locally and starts the send.
        Button bAdd = (Button) findViewById(R.id.Iadd_btn_update);
        bAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The search stops at the first row with a material ID.
                boolean itemSelected = false;
                for (int i = 0; i < mIDs.length; i++) {
                    if (!mIDs[i].equals("")) {
                        itemSelected = true;
                        break;
                    }
                }

                if (itemSelected) {

                    // The check stops at the first row with a material that lacks a quantity or a
                    // price, and noQtyRow or noPriceRow name that row for the focus move. Quantity
                    // is checked before price.
                    boolean allSelectedHaveQty = true, noPris = false;
                    // noQtyRow ends as the row where the loop stopped, or the last row with a
                    // material when every row passes.
                    int noQtyRow=-1,noPriceRow=-1;
                    for (int i = 0; i < mIDs.length; i++) {
                        if (!mIDs[i].equals("")) {
                            noQtyRow=i;
                            if (_qtys[i].getText().toString().equals("")) {
                                allSelectedHaveQty = false;
                                break;
                            }
                            if (_pris[i].getText().toString().equals("")) {
                                noPris=true;
                                noPriceRow=i;
                                break;
                            }
                        }
                    }
                    // The bill is built and saved only when every row with a material has both
                    // fields.
                    if (allSelectedHaveQty && !noPris) {
                                bill = new Bill();
                                UUID.fromString("38400000-8cf0-11bd-b23e-10b96ef");
                                // A random UUID is the bill's ID, and billID keeps it for Task.
                                final String myID1 = UUID.randomUUID().toString();
                                bill.setID(myID1);
                                billID = myID1;
                                // The local number is the local maximum plus one. The server
                                // number is chosen separately by Task.
                                int newnum=db.getMaxBillNumber()+1;
                                bill.setNumber(newnum);
                                Log.i("newnum","newnum"+newnum);
                                // The date view filled in onCreate gives the bill date and the
                                // time of every item.
                                final TextView dateSalesTime = (TextView) findViewById(R.id.ItextDate_update);

                                bill.setDate(dateSalesTime.getText().toString());
                                // Customer and account are set to the all-zero GUID, with an empty
                                // customer name and pay type 0.
                                bill.setAccCustID(ContraAccID);
                                bill.setAccCustName("");
                                bill.setPayType(0);
                                bill.setAccAccountID(ContraAccID);

                            EditText tvNote = (EditText) findViewById(R.id.IeditNotes_update);
                                String userName = db.getUserName();
                                // The notes are the user name, ": " and the note text.
                                String text = userName + ": " + tvNote.getText().toString();

                                String notes = new String(text.getBytes(), Charset.forName("utf8"));
                                bill.setNotes(notes);



                                // The bill total is the shown total, bill discount included,
                                // parsed back from its formatted text.
                                bill.setTotal(Utility.tryParseDouble(tvTotal.getText().toString()));

                                // The items total is parsed from the items total view.
                                bill.setTotalItem(Utility.tryParseFloat(tvTotalItem.getText().toString()));

                                bill.setTotalReCash(0);

                                // Sums the row discounts, skipping rows whose discount view is
                                // null or empty.
                                float actualDisc = 0;
                                if (showDisc) {
                                    if(_discs!=null){
                                    for (int j = 0; j < _discs.length; j++) {
                                        if(_discs[j] != null && !_discs[j].getText().toString().isEmpty()){
                                            actualDisc += Utility.tryParseDouble(_discs[j].getText().toString());
                                    }
                                    }}
                                }
                                // Sums the row extras when the column is shown.
                                float itemExtra = 0;
                                if (showExtra) {
                                    for (int j = 0; j < _names.length; j++) {
                                        if (!_extras[j].getText().toString().equals("")) {
                                            itemExtra += Utility.tryParseDouble(_extras[j].getText().toString());
                                        }
                                    }
                                }
                                // TotalExtra stores VAT plus row extras whatever the VAT mode.
                                // TotalDisc stores the bill discount amount plus the row
                                // discounts, so 20 and 5 give 25.
                                bill.setTotalExtra(totalVAT+itemExtra);
                                bill.setTotalDisc(Utility.tryParseDouble(tvTotalDisc.getText().toString()) + actualDisc);
                                // Row extras summed again, this time for ItemsExtra, and ItemsDisc
                                // takes the row discounts.
                                float allExtra=0;
                                if (_extras != null) {
                                    for (int j = 0; j < _extras.length; j++) {
                                        if(_extras[j] != null && !_extras[j].getText().toString().isEmpty()){
                                        allExtra += Utility.tryParseDouble(_extras[j].getText().toString());
                                    }
                                    }}
                            bill.setItemsExtra(allExtra);
                            bill.setItemsDisc(actualDisc);

                            bill.setStatus(0);
                                // The store, cost job, branch, salesman, vendor, user and class
                                // from the user lookups are written into the bill.
                                bill.setStoreID(storeID);
                                bill.setCostJobID(costjobID);
                                bill.setBranchID(branchID);
                                bill.setSalesmanID(salesmanID);
                                bill.setVendor(Vendor);
                                bill.setUserID(UserID);
                                // totalVAT is whatever the last watcher run summed.
                                bill.setVAT(totalVAT);
                                bill.set_Class(_Class);
                                // The three extra dates get a fixed placeholder date.
                                bill.setDate1("1980-01-01 00:00:00.000");
                                bill.setDate2("1980-01-01 00:00:00.000");
                                bill.setDate3("1980-01-01 00:00:00.000");

                                // Bill type 0 for type numbers 3 and 5, 1 for the rest.
                                if (type == 3 || type == 5)
                                    bill.setType(0);
                                else
                                    bill.setType(1);

                                //setting these to default

                                bill.setBill1ID(ContraAccID);
                                bill.setBill2ID(ContraAccID);

                                // The three tax totals are 0, and the linked bills, store, sector
                                // and driver are set to the all-zero GUID.
                                bill.setTotalTax1(0);
                                bill.setTotalTax2(0);
                                bill.setTotalTax3(0);

                                bill.setToStoreID(ContraAccID);
                                bill.setSectorID(ContraAccID);
                                bill.setDriverID(ContraAccID);
                                bill.setbTable(0);
                                bill.setBill3ID(ContraAccID);
                                bill.setBill4ID(ContraAccID);
                                // The station from the "sID" preference, with table 0 and order
                                // number 0.
                                bill.setStationID(stationID);
                                bill.setOrderNumber(0);
                                // The bill is written before its items, and Task later reads both
                                // back by billID.
                                db.createBill(bill);

                                // One BillItem per row with a material. Rows with no material are
                                // skipped.
                                for (int i = 0; i < mIDs.length; i++) {
                                    if (!mIDs[i].equals("") ) {

                                        // Each item gets its own random UUID and the bill's ID as
                                        // parent.
                                        BillItem mnrBillItem = new BillItem();
                                        final String myID = UUID.randomUUID().toString();
                                        mnrBillItem.setID(myID);
                                        mnrBillItem.setParentID(bill.getID());
                                        // The item number is read after each createBillItem, so
                                        // numbers rise by one per item.
                                        mnrBillItem.setNumber(db.getMaxBillItemNumber() + 1);
                                        mnrBillItem.setType(0);
                                        // InOut 1 for type numbers 2 and 3, -1 for the rest.
                                        if (type == 3 || type == 2)
                                            mnrBillItem.setInOut(1);
                                        else
                                            mnrBillItem.setInOut(-1);

                                        mnrBillItem.setMatID(mIDs[i]);

                                        // Unit 1 keeps the quantity as typed. Other units multiply
                                        // it by getUnitRate: 2 at rate 12 stores 24.
                                        if(Integer.parseInt(mUnits[i])==1) {
                                            mnrBillItem.setQty((Utility.tryParseDouble(_qtys[i].getText().toString())));
                                        }
                                        else{
                                        defUnitRate=Integer.parseInt(mUnits[i]);
                                            matIdRate = mIDs[i];
                                        float rate = 0.0f;
                                            try {
                                        rate = db.getUnitRate(mIDs[i],Integer.parseInt(mUnits[i]),UpdateBillActivity.this);
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                        mnrBillItem.setQty(Utility.tryParseDouble(_qtys[i].getText().toString()) * rate);}

                                        // The unit number itself is saved with the item.
                                        mnrBillItem.setUnit(Integer.parseInt(mUnits[i]));
                                        // The price is parsed from the row's price text.
                                        mnrBillItem.setPrice(Utility.tryParseDouble(_pris[i].getText().toString()));
                                        // The discount and extra are 0 when their column is hidden
                                        // or the field is empty.
                                        double tempDisc=0.0;

                                        if(_discs != null && _discs[i] != null && !_discs[i].getText().toString().isEmpty()){
                                            tempDisc=Utility.tryParseDouble(_discs[i].getText().toString());
                                        }
                                        mnrBillItem.setDisc(tempDisc);

                                        double tempExtra=0.0;
                                        if(_extras != null && _extras[i] != null && !_extras[i].getText().toString().isEmpty()){
                                            tempExtra=Utility.tryParseDouble(_extras[i].getText().toString());
                                        }

                                        mnrBillItem.setExtra(tempExtra);

                                        // The bonus follows the quantity rule: as typed for unit
                                        // 1, times getUnitRate for other units, and 0 when the
                                        // column is hidden or the field is empty.
                                        if (Integer.parseInt(mUnits[i]) == 1) {
                                            if (showBonus && !_bonuses[i].getText().toString().isEmpty())
                                                mnrBillItem.setBonus(Float.parseFloat(_bonuses[i].getText().toString()));
                                            else
                                                mnrBillItem.setBonus(0.0f);
                                        } else {
                                            if (showBonus && !_bonuses[i].getText().toString().isEmpty()) {
                                                float rate = 0.0f;
                                                try {
                                                    rate = db.getUnitRate(mIDs[i],Integer.parseInt(mUnits[i]),UpdateBillActivity.this);
                                                } catch (NumberFormatException e) {
                                                    e.printStackTrace();
                                                }
                                                mnrBillItem.setBonus(Float.parseFloat(_bonuses[i].getText().toString()) * rate);
                                            } else
                                                mnrBillItem.setBonus(0.0f);
                                        }

                                        // Size fields, expiry and production date get fixed
                                        // values.
                                        mnrBillItem.setLength(0);
                                        mnrBillItem.setWidth(0);
                                        mnrBillItem.setHeight(0);

                                        mnrBillItem.setExpireDate("1980-01-01 00:00:00.000");
                                        mnrBillItem.setProductDate("1980-01-01 00:00:00.000");

                                        // The item VAT is parsed from the row field, and 0 when
                                        // the column is hidden or the field is empty.
                                        if (_vats != null && _vats[i] != null && !_vats[i].getText().toString().isEmpty())
                                            mnrBillItem.setVAT(Float.parseFloat(_vats[i].getText().toString()));
                                        else
                                            mnrBillItem.setVAT(0.0f);
                                        mnrBillItem.setVATRatio(0);



                                        // Notes, class and vendor are empty strings. The cost job
                                        // and salesman come from the user.
                                        mnrBillItem.setNotes("");
                                        mnrBillItem.setCostJobID(costjobID);
                                        mnrBillItem.setSalesmanID(salesmanID);

                                        mnrBillItem.setDeleted(0);
                                        mnrBillItem.setCnt(0);
                                        mnrBillItem.set_Class("");
                                        mnrBillItem.setVendor("");
                                        mnrBillItem.setStatus(0);
                                        mnrBillItem.setRemarkNum(0);
                                        mnrBillItem.setPrinted(0);
                                        // The item time is the bill date shown on screen.
                                        mnrBillItem.setiTime(dateSalesTime.getText().toString());
                                        db.createBillItem(mnrBillItem);
                                    }
                                }

                                // run is called on this thread, not on a new one. It only queues
                                // the message, so the dialog shows after this click handler
                                // returns.
                                new Progress().run();
                                // Task runs on its own thread and reports through handler.
                                Thread ta = new Thread(new Task());
                                ta.start();

                        } else if(noPris){
                            // Reports the missing price and moves focus to that row's price.
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.invoice_pris_err), Toast.LENGTH_LONG).show();
                            _pris[noPriceRow].requestFocus();



                        }

                        else {
                            // Reports the missing quantity and moves focus to that row's quantity.
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.invoice_qty_err), Toast.LENGTH_LONG).show();
                            _qtys[noQtyRow].requestFocus();
                        }
                    } else {
                        // No row has a material, so nothing is saved.
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.invoice_noitem_err), Toast.LENGTH_LONG).show();
                    }

                }


        });
    }

    /**
     * True only for a non-empty string of ASCII letters: "Cola" is true, while "Coca Cola"
     * (space), "7Up" and "" are false.
     */
    public boolean isAlpha(String name) {
        return name.matches("[a-zA-Z]+");
    }

	// Pads the string with trailing spaces up to the given length
	public String FillSpaces(String s,int newLenght)
	{
	    // A string already at or past the length is returned whole, not cut. ("abc", 5) gives "abc
	    // " and ("abcdef", 5) gives "abcdef".
	    if(s.length()>=newLenght)
	        return s;
	    else {
	        // The number of spaces to add, one per loop pass.
	        int delta=newLenght-s.length();
	        for (int i = 0; i <  delta; i++) 
	        {
	            s+=" ";
	        }
	        return s;
	    }
	}


/**
 * Searches the material cache in two passes and returns result lines of four tab-separated fields:
 * ID, code-name, I-name and a unit field. Unlike the other find methods it adds no VAT field.
 */
public ArrayList<String>  findMaterial(String searchStr, String lang) {
	ArrayList<String> res = new ArrayList<String>();
    String temp = "";
    // The cache is loaded while it holds at most 10 entries. The next line replaces the loaded
    // list with DBController.materials.
    if (allMats.size() <= 10) {
        allMats = db.getAllMat(UpdateBillActivity.this);
    	allMats=DBController.materials;
    }
    Log.i("allMats", "" + allMats.size());

    // First pass: the first material whose getBarcodes() yields an index for the text. Its line
    // puts that index plus one in the unit field.
    if (!searchStr.isEmpty()) {
        for (int i = 0; i < allMats.size(); i++) {
            int index = allMats.get(i).getBarcodes().indexOf(
                    searchStr);
            Log.i("index", "" + index);
            if (index != -1) {
                Log.i("inter in index", "" + index);
                // "ar" uses the local name. Other languages use the Latin name unless it is empty.
                if (lang.equals("ar")) {
                    res.add(allMats.get(i).getID() + "\t"
                            + allMats.get(i).getCode() + "-"
                            + allMats.get(i).getName() + "\t"
                            + allMats.get(i).getIName() + "\t"
                            + String.valueOf(index+1));
                } else {
                    if (!allMats.get(i).getLatinName().equals("")) {
                        res.add(allMats.get(i).getID() + "\t"
                                + allMats.get(i).getCode() + "-"
                                + allMats.get(i).getLatinName() + "\t"
                                + allMats.get(i).getIName() + "\t"
                                + String.valueOf(index+1));
                    } else {
                        res.add(allMats.get(i).getID() + "\t"
                                + allMats.get(i).getCode() + "-"
                                + allMats.get(i).getName() + "\t"
                                + allMats.get(i).getIName() + "\t"
                                + String.valueOf(index+1));
                    }
                }

                // Stops at the first barcode hit, so this pass gives at most one line.
                break;
            }
        }
    }
    // A barcode hit wins and the name search is skipped.
    if (res.size() > 0) {
        return res;
    }

    // Second pass: every material whose code, name and Latin name, joined and lower-cased, contain
    // the text. These lines carry the default unit.
    for (int i = 0; i < allMats.size(); i++) {
        temp = allMats.get(i).getCode() + allMats.get(i).getName()
                + allMats.get(i).getLatinName();
        Log.i("temp", temp);
        // The joined text is lowered but searchStr is not, so upper-case letters in searchStr
        // never match.
        if (temp.toLowerCase().contains(searchStr)) {

            int defunit = allMats.get(i).getDefUnit();

            Log.i("1", allMats.get(i).getID()
                    + allMats.get(i).getName());
            if (lang.equals("ar")) {
                res.add(allMats.get(i).getID() + "\t"
                        + allMats.get(i).getCode() + "-"
                        + allMats.get(i).getName() + "\t"
                        + allMats.get(i).getIName() + "\t"
                        + String.valueOf(defunit));
            } else {
                if (!allMats.get(i).getLatinName().equals("")) {
                    res.add(allMats.get(i).getID() + "\t"
                            + allMats.get(i).getCode() + "-"
                            + allMats.get(i).getLatinName() + "\t"
                            + allMats.get(i).getIName() + "\t"
                            + String.valueOf(defunit));
                } else {
                    res.add(allMats.get(i).getID() + "\t"
                            + allMats.get(i).getCode() + "-"
                            + allMats.get(i).getName() + "\t"
                            + allMats.get(i).getIName() + "\t"
                            + String.valueOf(defunit));
                }
            }

        }
    }// end for
    // Empty when neither pass matched.
    return res;
}

/**
 * Same two passes as findMaterial over the candidates that getMatInfofrombarcode returns for the
 * text, with the VAT rate as a fifth field.
 */
public ArrayList<String>  findMaterialbybarcode(String searchStr, String lang) {
	ArrayList<String> res = new ArrayList<String>();
    String temp = "";
     // The candidate list comes from the database for this search text and replaces allMatss on
     // every call.
     allMatss = db.getMatInfofrombarcode(searchStr,this.getApplicationContext());
        Log.i("allMatss", "" + allMatss.size());

    // First pass: the first candidate whose getBarcodes() yields an index for the text, with that
    // index plus one in field 3.
    if (!searchStr.isEmpty()) {
        Log.i("!searchStr.isEmpty()","!searchStr.isEmpty(");
        for (int i = 0; i < allMatss.size(); i++) {
            int index = allMatss.get(i).getBarcodes().indexOf(
                    searchStr);
            Log.i("index", "" + index);
            if (index != -1) {
                Log.i("if (index != -1) {","if (index != -1) {");
                if (lang.equals("ar")) {
                    res.add(allMatss.get(i).getID() + "\t"
                            + allMatss.get(i).getCode() + "-"
                            + allMatss.get(i).getName() + "\t"
                            + allMatss.get(i).getIName() + "\t"
                            + String.valueOf(index+1)+ "\t"
                            + allMatss.get(i).getVAT());
                } else {
                    if (!allMatss.get(i).getLatinName().equals("")) {
                        res.add(allMatss.get(i).getID() + "\t"
                                + allMatss.get(i).getCode() + "-"
                                + allMatss.get(i).getLatinName() + "\t"
                                + allMatss.get(i).getIName() + "\t"
                                + String.valueOf(index+1) + "\t"
                                + allMatss.get(i).getVAT());
                    } else {
                        res.add(allMatss.get(i).getID() + "\t"
                                + allMatss.get(i).getCode() + "-"
                                + allMatss.get(i).getName() + "\t"
                                + allMatss.get(i).getIName() + "\t"
                                + String.valueOf(index+1)+ "\t"
                                + allMatss.get(i).getVAT());
                    }
                }

                // Only the first barcode hit is kept.
                break;
            }
        }
    }
    Log.i("res.size","" + res.size());
    // A barcode hit is returned alone and the name pass is skipped.
    if (res.size() > 0) {
        return res;
    }

    // Second pass: candidates whose lower-cased code, name and Latin name contain the text, each
    // with its default unit and VAT rate.
    for (int i = 0; i < allMatss.size(); i++) {
        temp = allMatss.get(i).getCode() + allMatss.get(i).getName()
                + allMatss.get(i).getLatinName();
        Log.i("temp", "temp" + temp);
        if (temp.toLowerCase().contains(searchStr)) {

            int defunit = allMatss.get(i).getDefUnit();

            Log.i("1", allMatss.get(i).getID()
                    + allMatss.get(i).getName());
            if (lang.equals("ar")) {
                res.add(allMatss.get(i).getID() + "\t"
                        + allMatss.get(i).getCode() + "-"
                        + allMatss.get(i).getName() + "\t"
                        + allMatss.get(i).getIName() + "\t"
                        + String.valueOf(defunit) + "\t"
                        + allMatss.get(i).getVAT());
            } else {
                if (!allMatss.get(i).getLatinName().equals("")) {
                    res.add(allMatss.get(i).getID() + "\t"
                            + allMatss.get(i).getCode() + "-"
                            + allMatss.get(i).getLatinName() + "\t"
                            + allMatss.get(i).getIName() + "\t"
                            + String.valueOf(defunit) + "\t"
                            + allMatss.get(i).getVAT());
                } else {
                    res.add(allMatss.get(i).getID() + "\t"
                            + allMatss.get(i).getCode() + "-"
                            + allMatss.get(i).getName() + "\t"
                            + allMatss.get(i).getIName() + "\t"
                            + String.valueOf(defunit) + "\t"
                            + allMatss.get(i).getVAT());
                }
            }

        }
    }// end for
    // Empty when neither pass matched.
    return res;
}


/**
 * Same two passes over the candidates from getMatInfofromnumberr. The name watcher calls it with
 * lower-case text and reads fields 0, 1, 3 and 4 of each line.
 */
public ArrayList<String>  findMaterialbyNumber(String searchStr, String lang) {
	ArrayList<String> res = new ArrayList<String>();
    String temp = "";
     // The candidates replace allMatss on each call.
     allMatss = db.getMatInfofromnumberr(searchStr,this.getApplicationContext());
    Log.i("allMatss", "" + allMatss.size());

    // First pass: the first candidate whose getBarcodes() yields an index for the text, with that
    // index plus one in field 3.
    if (!searchStr.isEmpty()) {
        Log.i("!searchStr.isEmpty()","!searchStr.isEmpty(");
        for (int i = 0; i < allMatss.size(); i++) {
            int index = allMatss.get(i).getBarcodes().indexOf(
                    searchStr);
            Log.i("index", "" + index);
            if (index != -1) {
                Log.i("if (index != -1) {","if (index != -1) {");
                if (lang.equals("ar")) {
                    res.add(allMatss.get(i).getID() + "\t"
                            + allMatss.get(i).getCode() + "-"
                            + allMatss.get(i).getName() + "\t"
                            + allMatss.get(i).getIName() + "\t"
                            + String.valueOf(index+1)+ "\t"
                            + allMatss.get(i).getVAT());
                } else {
                    if (!allMatss.get(i).getLatinName().equals("")) {
                        res.add(allMatss.get(i).getID() + "\t"
                                + allMatss.get(i).getCode() + "-"
                                + allMatss.get(i).getLatinName() + "\t"
                                + allMatss.get(i).getIName() + "\t"
                                + String.valueOf(index+1) + "\t"
                                + allMatss.get(i).getVAT());
                    } else {
                        res.add(allMatss.get(i).getID() + "\t"
                                + allMatss.get(i).getCode() + "-"
                                + allMatss.get(i).getName() + "\t"
                                + allMatss.get(i).getIName() + "\t"
                                + String.valueOf(index+1)+ "\t"
                                + allMatss.get(i).getVAT());
                    }
                }
                break;
            }
        }
    }
    Log.i("res.size","" + res.size());
    // A barcode hit returns one line and skips the name pass.
    if (res.size() > 0) {
        return res;
    }

    // Second pass: candidates whose lower-cased code, name and Latin name contain the text.
    for (int i = 0; i < allMatss.size(); i++) {
        temp = allMatss.get(i).getCode() + allMatss.get(i).getName()
                + allMatss.get(i).getLatinName();
        Log.i("temp", "temp" + temp);
        if (temp.toLowerCase().contains(searchStr)) {

            int defunit = allMatss.get(i).getDefUnit();

            Log.i("1", allMatss.get(i).getID()
                    + allMatss.get(i).getName());
            if (lang.equals("ar")) {
                res.add(allMatss.get(i).getID() + "\t"
                        + allMatss.get(i).getCode() + "-"
                        + allMatss.get(i).getName() + "\t"
                        + allMatss.get(i).getIName() + "\t"
                        + String.valueOf(defunit) + "\t"
                        + allMatss.get(i).getVAT());
            } else {
                if (!allMatss.get(i).getLatinName().equals("")) {
                    res.add(allMatss.get(i).getID() + "\t"
                            + allMatss.get(i).getCode() + "-"
                            + allMatss.get(i).getLatinName() + "\t"
                            + allMatss.get(i).getIName() + "\t"
                            + String.valueOf(defunit) + "\t"
                            + allMatss.get(i).getVAT());
                } else {
                    res.add(allMatss.get(i).getID() + "\t"
                            + allMatss.get(i).getCode() + "-"
                            + allMatss.get(i).getName() + "\t"
                            + allMatss.get(i).getIName() + "\t"
                            + String.valueOf(defunit) + "\t"
                            + allMatss.get(i).getVAT());
                }
            }

        }
    }// end for
    return res;
}

/**
 * Same two passes over candidates fetched through getMatInfofromprocdure on the shared server
 * connection conn_db.
 */
public ArrayList<String>  findMaterialbyprocedure(String searchStr, String lang) {

	ArrayList<String> res = new ArrayList<String>();
    String temp = "";
     // The candidates depend on conn_db, which ConnectData opens in the background.
     allMatss = db.getMatInfofromprocdure(searchStr,conn_db);
    Log.i("allMatss", "" + allMatss.size());

    // First pass: the first barcode hit only.
    if (!searchStr.isEmpty()) {
        Log.i("!searchStr.isEmpty()","!searchStr.isEmpty(");
        for (int i = 0; i < allMatss.size(); i++) {
            int index = allMatss.get(i).getBarcodes().indexOf(
                    searchStr);
            Log.i("index", "" + index);
            if (index != -1) {
                Log.i("if (index != -1) {","if (index != -1) {");
                if (lang.equals("ar")) {
                    res.add(allMatss.get(i).getID() + "\t"
                            + allMatss.get(i).getCode() + "-"
                            + allMatss.get(i).getName() + "\t"
                            + allMatss.get(i).getIName() + "\t"
                            + String.valueOf(index+1)+ "\t"
                            + allMatss.get(i).getVAT());
                } else {
                    if (!allMatss.get(i).getLatinName().equals("")) {
                        res.add(allMatss.get(i).getID() + "\t"
                                + allMatss.get(i).getCode() + "-"
                                + allMatss.get(i).getLatinName() + "\t"
                                + allMatss.get(i).getIName() + "\t"
                                + String.valueOf(index+1) + "\t"
                                + allMatss.get(i).getVAT());
                    } else {
                        res.add(allMatss.get(i).getID() + "\t"
                                + allMatss.get(i).getCode() + "-"
                                + allMatss.get(i).getName() + "\t"
                                + allMatss.get(i).getIName() + "\t"
                                + String.valueOf(index+1)+ "\t"
                                + allMatss.get(i).getVAT());
                    }
                }
                break;
            }
        }
    }
    Log.i("res.size","" + res.size());
    if (res.size() > 0) {
        return res;
    }

    for (int i = 0; i < allMatss.size(); i++) {
        temp = allMatss.get(i).getCode() + allMatss.get(i).getName()
                + allMatss.get(i).getLatinName();
        Log.i("temp", "temp" + temp);
        // Second pass: candidates whose lower-cased code, name and Latin name contain the text.
        if (temp.toLowerCase().contains(searchStr)) {

            int defunit = allMatss.get(i).getDefUnit();

            Log.i("1", allMatss.get(i).getID()
                    + allMatss.get(i).getName());
            if (lang.equals("ar")) {
                res.add(allMatss.get(i).getID() + "\t"
                        + allMatss.get(i).getCode() + "-"
                        + allMatss.get(i).getName() + "\t"
                        + allMatss.get(i).getIName() + "\t"
                        + String.valueOf(defunit) + "\t"
                        + allMatss.get(i).getVAT());
            } else {
                if (!allMatss.get(i).getLatinName().equals("")) {
                    res.add(allMatss.get(i).getID() + "\t"
                            + allMatss.get(i).getCode() + "-"
                            + allMatss.get(i).getLatinName() + "\t"
                            + allMatss.get(i).getIName() + "\t"
                            + String.valueOf(defunit) + "\t"
                            + allMatss.get(i).getVAT());
                } else {
                    res.add(allMatss.get(i).getID() + "\t"
                            + allMatss.get(i).getCode() + "-"
                            + allMatss.get(i).getName() + "\t"
                            + allMatss.get(i).getIName() + "\t"
                            + String.valueOf(defunit) + "\t"
                            + allMatss.get(i).getVAT());
                }
            }

        }
    }// end for
    // Empty when neither pass matched.
    return res;
}

/**
 * Saves each row's name, quantity, price, total, material, unit, unit name, list price and
 * hand-priced flag, so onCreate can restore them. The landscape and portrait branches write the
 * same keys, and any other orientation value saves nothing.
 */
@Override
protected void onPause() {

    super.onPause();
    // Bonus, discount, VAT and extra are not written here, so a restored row takes them from their
    // last save by the name focus listener.
    if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(this.getApplicationContext());
        SharedPreferences.Editor editor;
        editor = sharedPreferences.edit();

        // Every entry of _names, _qtys, _pris and _totals must hold a view by now, or getText
        // throws. Keys are a prefix plus the row index, e.g. "n0" to "n4" and "q0" to "q4", with
        // "length" holding the row count.
        for (int i = 0; i < names.length; i++) {

            names[i] = _names[i].getText().toString();
            editor.putString("n" + i, names[i]);

            qtys[i] = _qtys[i].getText().toString();
            editor.putString("q" + i, qtys[i]);
            pris[i] = _pris[i].getText().toString();

            editor.putString("p" + i, pris[i]);
            totals[i] = _totals[i].getText().toString();
            editor.putString("t" + i, totals[i]);
            // "length" keeps the current row count, so the rebuild restores the same number of
            // rows.
            editor.putInt("length", names.length);
            editor.putBoolean("pc" + i, prisCheck[i]);

            editor.putString("mID" + i, mIDs[i]);
            editor.putString("u" + i, mUnits[i]);
            editor.putString("un" + i, mUnitNames[i]);
            editor.putString("def" + i, defPrice[i]);
        }//end for
        // apply() writes in the background and does not block the pause.
        editor.apply();

    }// end landscape

else if (getResources().getConfiguration().orientation
        == Configuration.ORIENTATION_PORTRAIT){

        // Same keys as the landscape branch.
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(this.getApplicationContext());
        SharedPreferences.Editor editor;
        editor = sharedPreferences.edit();

        // One pass per row, writing the same keys as the landscape branch.
        for (int i = 0; i < names.length; i++) {

            names[i] = _names[i].getText().toString();
            editor.putString("n" + i, names[i]);
            qtys[i] = _qtys[i].getText().toString();
            editor.putString("q" + i, qtys[i]);
            pris[i] = _pris[i].getText().toString();
            editor.putString("p" + i, pris[i]);
            totals[i] = _totals[i].getText().toString();
            editor.putString("t" + i, totals[i]);
            editor.putInt("length", names.length);

            editor.putBoolean("pc" + i, prisCheck[i]);
            editor.putString("mID" + i, mIDs[i]);
            editor.putString("u" + i, mUnits[i]);
            editor.putString("un" + i, mUnitNames[i]);
            editor.putString("def" + i, defPrice[i]);
        }//end for
        // The portrait branch also commits with apply().
        editor.apply();
    }

}
/**
 * Back does not leave at once: dialog 1 asks first, and only its yes button clears the rows and
 * leaves.
 */
@Override
public void onBackPressed() {
    Log.i("onBackPressed","onBackPressed");
    // Dialog 1 is built by onCreateDialog.
    showDialog(1);
}
/**
 * row must be below _names.length, the size of the row arrays, or it throws. Static, so it works
 * on whichever views the shared arrays hold.
 */
public static void changeprice(float price, int qnt,int row){
	// The quantity goes through tryParseInt on its own decimal text, and the price is formatted
	// with customFormatPrice. Each setText fires that row's watchers, which recompute the row and
	// the bill totals.
	_qtys[row].setText(""+ Utility.tryParseInt(qnt+""));
	// The float price is turned into text and read back as a double before formatting.
	double price2=Utility.tryParseDouble(price+"");
	   _pris[row].setText(""+ Utility.customFormatPrice(price2));
	   // move focus to the next row, if there is one
	   if (row + 1 < _names.length)
	       _names[row + 1].requestFocus();
}

    /**
     * Builds dialogs 0 and 3, which ask about printing, and 1, which confirms leaving. Any other
     * id gives null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        // Yes writes the HTML bill and opens PrintActivity. No goes back to FirstActivity. Both
        // blank the saved rows first.
        if (id == 0) {
            return new AlertDialog.Builder(UpdateBillActivity.this)
                    .setIcon(R.drawable.app_icon)
                    .setTitle(R.string.invoice_print)
                    .setPositiveButton(R.string.app_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            // Any failure while writing the file is caught and ignored, and
                            // PrintActivity still starts.
                            try {
                                String reportString;

                                //genrate string of the html code of your bill
                                reportString = Utility.genBillHtml(UpdateBillActivity.this, bill, billTypeID);

                                // index.html is deleted if present and written again from
                                // genBillHtml's result.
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

                            // PrintActivity is started after the rows are blanked below.
                            Intent intent = new Intent(UpdateBillActivity.this, PrintActivity.class);

                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();

                            // Blanks every row key for the current row count. Quantity goes back
                            // to "1", so the next screen starts empty.
                            for (int i = 0; i < names.length; i++) {
                                names[i] = _names[i].getText().toString();
                                editor.putString("n" + i, "");

                                qtys[i] = _qtys[i].getText().toString();
                                editor.putString("q" + i, "1");

                                pris[i] = _pris[i].getText().toString();
                                editor.putString("p" + i, "");

                                totals[i] = _totals[i].getText().toString();
                                editor.putString("t" + i, "");

                                // Every row gets the same nine keys. Adding a new per-row key
                                // means changing every copy of this loop.
                                editor.putBoolean("pc" + i, false);
                                editor.putString("mID" + i, "");
                                editor.putString("u" + i, "");
                                editor.putString("un" + i, "");
                                editor.putString("def" + i, "");
                            }

                            // The blanked keys are committed with apply() before the next screen
                            // starts.
                            editor.apply();
                            // The next screen starts on top of this one, and this activity is not
                            // finished here.
                            startActivity(intent);
                        }
                    })
                    .setNeutralButton(R.string.app_no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            // No: blanks the rows the same way and returns to FirstActivity
                            // without printing.
                            Intent intent = new Intent(UpdateBillActivity.this, FirstActivity.class);

                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();

                            // The same per-row blanking as the yes button.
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
            // Confirms leaving: yes blanks the saved rows and opens FirstActivity, no closes the
            // dialog and stays.
            return new AlertDialog.Builder(UpdateBillActivity.this)
                    .setIcon(R.drawable.app_icon)
                    .setTitle(R.string.invoice_back_msg)
                    .setPositiveButton(R.string.app_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The rows are blanked before FirstActivity starts, so an unsent bill
                            // is discarded.
                            Intent intent = new Intent(UpdateBillActivity.this, FirstActivity.class);

                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();

                            // The same per-row blanking as dialog 0.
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
                        // No does nothing, and the dialog simply closes.
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    })
                    .create();
        } else if (id == 3) {
            // Same buttons and steps as dialog 0.
            return new AlertDialog.Builder(UpdateBillActivity.this)
                    .setIcon(R.drawable.app_icon)
                    .setTitle(R.string.invoice_print)
                    .setPositiveButton(R.string.app_yes, new DialogInterface.OnClickListener() {
                        // Yes writes the HTML bill and opens PrintActivity after blanking the
                        // rows.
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

                            // PrintActivity starts even if writing the file failed.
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

                            // No returns to FirstActivity after blanking the rows.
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

        // Unknown ids build no dialog.
        return null;
    }

    /**
     * Encodes the text as CODE_128 into a 200×50 matrix and copies it pixel by pixel, black for
     * set bits and white for the rest. Any exception is logged, and the bitmap, blank or partly
     * drawn, or null if creating it failed, is returned.
     */
    public static Bitmap GenBarCode(String str) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        Bitmap bmp = null;
        try {
            // The bitmap is made before encoding, so an encoding failure returns it still blank.
            bmp = Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888);
            BitMatrix bitMatrix = multiFormatWriter.encode(str, BarcodeFormat.CODE_128, 200, 50);
            // One setPixel per module: 200 × 50 = 10,000 calls.
            for (int x = 0; x < 200; x++) {
                for (int y = 0; y < 50; y++) {
                    bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The caller draws the bitmap only when it is not null.
        return bmp;
    }

    /**
     * Two kinds of result arrive here: request code 1 and the barcode scan, request code 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PRINT_ACTIVITY_REQUEST_CODE clears the saved rows whether the result is OK or cancelled.
        // Only the next screen differs: PrintActivity or FirstActivity.
        if (requestCode == PRINT_ACTIVITY_REQUEST_CODE) {
            // On OK it blanks the saved rows and opens PrintActivity. An exception is only logged.
            if (resultCode == Activity.RESULT_OK) {

                try {


                    // PrintActivity starts after the blanked rows are committed below.
                    Intent myIntent = new Intent(UpdateBillActivity.this, PrintActivity.class);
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
                    // The blanked keys are committed before PrintActivity starts.
                    editor.apply();
                    startActivity(myIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (resultCode == Activity.RESULT_CANCELED) {
                // On cancel it blanks the rows the same way and returns to FirstActivity.
                Intent myIntent = new Intent(UpdateBillActivity.this, FirstActivity.class);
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
                startActivity(myIntent);
            }
        }
        // Request code 0 is the scan started by a long press on a name, and the result fills row
        // index.
        if (requestCode == 0) {
            // Any exception in this branch is caught by the catch at its end and ignored, leaving
            // the row as it was.
            if (resultCode == RESULT_OK) {

                try {
                    // The scanned text comes from the SCAN_RESULT extra.
                    String scanResult = data.getStringExtra("SCAN_RESULT");

                    Log.i("SCAN_RESULT", scanResult);
                    Log.i("conn_db", "conn_db" + conn_db);

                    // Looks the scanned text up over the server connection, and the first
                    // candidate fills the row.
                    allMatss = db.getMatInfofromprocdure(scanResult, conn_db);

                    Log.i("allMatss", "allMatss in scan " + allMatss.size());

                    // No candidate empties the name, and the name watcher then resets the row.
                    if (allMatss.size() == 0) {
                        Log.i("if (s.isEmpty()) {", "if (s.isEmpty()) { in Scan");
                        _names[index].setText("");
                    } else {
                        // Only the first candidate is used, whatever the count.
                        mIDs[index] = allMatss.get(0).getID();
                        Log.i("seratchhh", "else {");
                        String tempName;
                        Log.i("allMatss.get(0).getName()", "w" + allMatss.get(0).getName());
                        Log.i("allMatss.get(0).getName()", "w" + allMatss.get(0).getName());
                        // Arabic UI uses the local name, otherwise the Latin name if there is one
                        if (lang.equals("ar"))
                            tempName = allMatss.get(0).getName();
                        else if (allMatss.get(0).getLatinName().equals(""))
                            tempName = allMatss.get(0).getName();
                        else
                            tempName = allMatss.get(0).getLatinName();
                        Log.i("tempName", "" + tempName);

                        // The default unit and VAT rate come straight from the candidate record,
                        // and no stock check is made on this path.
                        int defUnit = allMatss.get(0).getDefUnit();
                        Log.i("defUnit", "" + defUnit);
                        float vat = allMatss.get(0).getVAT();
                        Log.i("vatd", "vatd" + vat);

                        Log.i(" QtyMatStore", " QtyMatStore   " + 0.0F);
                        Log.i(" isimposbile", " isimposbile   " + isimposbile);
                        Log.i("float STOREID=0;", "float STOREID=0;" + STOREID);

                        Log.i("mIDs[index]", "" + mIDs[index]);

                        Log.i("tempName", "" + tempName);


                        // Setting the name fires the name watcher, and the unit and prices are set
                        // after it.
                        _names[index].setText(tempName);
                        // The unit number is saved as text.
                        mUnits[index] = String.valueOf(defUnit);
                        // The unit name comes from the record, not from a database lookup.
                        mUnitNames[index] = allMatss.get(0).getUnitName();
                        Log.i("mUnitNames[index]", "mUnitNames[index]" + mUnitNames[index]);
                        // Puts the cursor at the end of the name.
                        Editable etext = _names[index].getText();
                        Selection.setSelection(etext, etext.length());
                        _unit[index].setText(mUnitNames[index]);

                        Log.i("mIDs[index]", "" + mIDs[index]);

                        Log.i("tempName", "" + tempName);


                        Log.i("defUnit", "" + defUnit);


                        Log.i("vatd", "" + vat);

                        Log.i("mUnitNames[index]", "" + mUnitNames[index]);


                        Log.i("BEFORE IF b.getAllUni ", "BEFORE IF b.getAllUni");

                        // The unit button is disabled when the material has one unit, and stays
                        // enabled otherwise.
                        if (db.getAllUnit(mIDs[index], UpdateBillActivity.this).size() == 1) {
                            _unit[index].setEnabled(false);
                        }

                        Log.i("AFTER IF b.getAllUni ", "aFTER IF b.getAllUni");

                        // Eleven prices for the default unit in a fixed order: the eight
                        // unit-specific prices, then last price, last purchase and average cost.
                        // PriceType 1 picks the first. A default unit outside 1 to 5 leaves the
                        // list empty.
                        prices = new ArrayList<>();

                        Log.i("BEFORE IF defUnit ", "BEFORE IF defUnit");

                        if (defUnit == 1) {
                            prices.add(0, allMatss.get(0).getEndUser11());
                            prices.add(1, allMatss.get(0).getWhole1());
                            prices.add(2, allMatss.get(0).getRetail1());
                            prices.add(3, allMatss.get(0).getExport1());
                            prices.add(4, allMatss.get(0).getImport1());
                            prices.add(5, allMatss.get(0).getDealer1());
                            prices.add(6, allMatss.get(0).getGeneral1());
                            prices.add(7, allMatss.get(0).getVendor1());
                            // The last three entries are the same for every unit.
                            prices.add(8, allMatss.get(0).getLastprice());
                            prices.add(9, allMatss.get(0).getLastpurch());
                            prices.add(10, allMatss.get(0).getAvgCostPrice());
                        }
                        if (defUnit == 2) {
                            prices.add(0, allMatss.get(0).getEndUser2());
                            prices.add(1, allMatss.get(0).getWhole2());
                            prices.add(2, allMatss.get(0).getRetail2());
                            prices.add(3, allMatss.get(0).getExport2());
                            prices.add(4, allMatss.get(0).getImport2());
                            prices.add(5, allMatss.get(0).getDealer2());
                            prices.add(6, allMatss.get(0).getGeneral2());
                            prices.add(7, allMatss.get(0).getVendor2());
                            prices.add(8, allMatss.get(0).getLastprice());
                            prices.add(9, allMatss.get(0).getLastpurch());
                            prices.add(10, allMatss.get(0).getAvgCostPrice());
                        }
                        if (defUnit == 3) {
                            prices.add(0, allMatss.get(0).getEndUser3());
                            prices.add(1, allMatss.get(0).getWhole3());
                            prices.add(2, allMatss.get(0).getRetail3());
                            prices.add(3, allMatss.get(0).getExport3());
                            prices.add(4, allMatss.get(0).getImport3());
                            prices.add(5, allMatss.get(0).getDealer3());
                            prices.add(6, allMatss.get(0).getGeneral3());
                            prices.add(7, allMatss.get(0).getVendor3());
                            prices.add(8, allMatss.get(0).getLastprice());
                            prices.add(9, allMatss.get(0).getLastpurch());
                            prices.add(10, allMatss.get(0).getAvgCostPrice());
                        }
                        if (defUnit == 4) {
                            prices.add(0, allMatss.get(0).getEndUser4());
                            prices.add(1, allMatss.get(0).getWhole4());
                            prices.add(2, allMatss.get(0).getRetail4());
                            prices.add(3, allMatss.get(0).getExport4());
                            prices.add(4, allMatss.get(0).getImport4());
                            prices.add(5, allMatss.get(0).getDealer4());
                            prices.add(6, allMatss.get(0).getGeneral4());
                            prices.add(7, allMatss.get(0).getVendor4());
                            prices.add(8, allMatss.get(0).getLastprice());
                            prices.add(9, allMatss.get(0).getLastpurch());
                            prices.add(10, allMatss.get(0).getAvgCostPrice());
                        }
                        if (defUnit == 5) {
                            prices.add(0, allMatss.get(0).getEndUser5());
                            prices.add(1, allMatss.get(0).getWhole5());
                            prices.add(2, allMatss.get(0).getRetail5());
                            prices.add(3, allMatss.get(0).getExport5());
                            prices.add(4, allMatss.get(0).getImport5());
                            prices.add(5, allMatss.get(0).getDealer5());
                            prices.add(6, allMatss.get(0).getGeneral5());
                            prices.add(7, allMatss.get(0).getVendor5());
                            prices.add(8, allMatss.get(0).getLastprice());
                            prices.add(9, allMatss.get(0).getLastpurch());
                            prices.add(10, allMatss.get(0).getAvgCostPrice());
                        }
                        Log.i("pricessss", "pricessss" + prices);


                        // pri stays 0 when PriceType is 0.
                        float pri = 0f;
                        // PriceType counts from 1, so the entry at PriceType - 1 is the sale
                        // price.
                        if (PriceType != 0) {
                            pri = prices.get(PriceType - 1);
                        } else {
                            _pris[index].setEnabled(true);
                            prisCheck[index] = true;
                        }
                        //============code for check the price is enterd or not================================


                        if (pri == 0f) {
                            // A price of 0 opens the field for entry by hand and shows the price
                            // dialog with 0.
                            _pris[index].setEnabled(true);
                            prisCheck[index] = true;
                            defPrice[index] = "";
                            _pris[index].setSelectAllOnFocus(true);

                            // The quantity is rounded to a whole number for the dialog.
                            int qty = (int) Math.round(Utility.tryParseDouble(_qtys[index].getText().toString()));
                            Log.i("ChangePrice_Qyt", "ChangePrice_Qytbefore");

                            // The floor price is set when minPriceUser is not 0 and security is
                            // not 1, with no check on the list size.
                            float minPrice = 0f;
                            if (minPriceUser != 0 && security != 1)
                                minPrice = prices.get(minPriceUser - 1);
                            // The dialog gets the rounded quantity, price 0, the row and the
                            // floor.
                            ChangePrice_Qyt p = new ChangePrice_Qyt(this, qty, 0f, index, minPrice);
                            p.show();
                            // The field shows "0.0" until the dialog supplies a price.
                            _pris[index].setText(String.valueOf(pri));
                            _pris[index].setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    _pris[index].selectAll();
                                }
                            });

                        } else {


                            // The quantity is rounded to a whole number for the dialog.
                            int qty = (int) Math.round(Utility.tryParseDouble(_qtys[index].getText().toString()));
                            Log.i("ChangePrice_Qyt", "ChangePrice_Qytbefore");

                            // Same floor rule as the no-price branch.
                            float minPrice = 0f;

                            if (minPriceUser != 0 && security != 1)
                                minPrice = prices.get(minPriceUser - 1);

                            // The dialog opens with the list price, and the row is filled with
                            // that price right after.
                            ChangePrice_Qyt p = new ChangePrice_Qyt(this, qty, pri, index, minPrice);
                            p.show();
                            // Setting the price fires the price watcher, which recomputes the
                            // totals.
                            _pris[index].setText(String.valueOf(pri));


                            Log.i("ChangePrice_Qyt after", "ChangePrice_Qyt after ");

                            // The total is quantity × price, formatted, and computed only when a
                            // quantity is present.
                            if(!_qtys[index].getText().toString().equals("")){
                                _totals[index].setText("" + Utility.customFormatPrice(Utility.tryParseDouble(_qtys[index].getText().toString()) *
                                  Utility.tryParseDouble(_pris[index].getText().toString())));
                        //=+++++++++++++++++++++++++++++++++++++++++calculation of vat for bill++++++++++++++++++++++=
            if(showVat){
                        // The formatted total is parsed back as the VAT base. The discount and
                        // extra count only when their columns are shown and not empty.
                        Double total_ = Double.parseDouble(_totals[index].getText().toString());
                        // The discount and extra default to 0.
                        Double extra_ = 0d, disc_ = 0d;
                        if (showExtra) {
                            String extra = _extras[index].getText().toString();
                            if (!extra.isEmpty()) {
                                extra_ = Double.parseDouble(extra);
                            }
                        }
                        if (showDisc) {
                            String disc = _discs[index].getText().toString();
                            if (!disc.isEmpty()) {
                                disc_ = Double.parseDouble(disc);
                            }
                        }
                        // the material's VAT rate, -1 when it cannot be read
                        VAT = db.getVatMat(mIDs[index], UpdateBillActivity.this);
                        Log.i("Discount", "Discount" + disc_);
                        Log.i("extra", "extra" + extra_);
                        Log.i("total", "total" + total_);
                        Log.i("VAT", "VAT" + VAT);
            // bVAT 1: 200 at 15% gives 30. bTTC 1: 230 at 15% gives 230 × 15 / 115 = 30. bextdis 1
            // makes the base total - discount + extra. With neither mode the VAT is 0.
            if (bVAT == 1) {
            // Each setText below sits in its own try, so a failure there leaves the row VAT
            // unchanged.
            Double vat_;
            if (bextdis == 1) {
            vat_ = ((total_ - disc_ + extra_) * VAT) / 100;
            } else {
            vat_ = (total_ * VAT) / 100;
            }
            try {
            _vats[index].setText("" + Utility.customFormatPrice(vat_));
            } catch (Exception ex) {

            }

            } else if (bTTC == 1) {
            //TTC: prices include VAT
            float RATE = 100 + VAT;
            // The TTC base and the VAT use the same rate, read from getVatMat.
            Double vat_;
            if (bextdis == 1) {
            Double ht2 = total_ - disc_ + extra_;
            vat_ = (ht2 * VAT) / RATE;
            } else {
            vat_ = (total_ * VAT) / RATE;
            }
            try {
            _vats[index].setText("" + Utility.customFormatPrice(vat_));
            } catch (Exception ex) {

            }

            } else {
            // With neither VAT mode the VAT is formatted from 0.
            try {
            _vats[index].setText("" + Utility.customFormatPrice(0d));
            } catch (Exception ex) {

            }
            }
                            }
            }

                        }

                    }
                } catch (Exception e) {
                }

            } else if (resultCode == RESULT_CANCELED) {
                // Toast near the top of the screen for a cancelled scan, and the row is left as it
                // was.
                Toast toast = Toast.makeText(this, "Scan was Cancelled!", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP, 25, 400);
                toast.show();
            }
        }
    }



    /**
     * Opens the server connection once per onCreate on its own thread and leaves it in conn_db. On
     * failure the stack trace is printed and conn_db keeps its earlier value.
     */
    class ConnectData implements Runnable {
        // opens the SQL Server connection from the saved settings
        public void run() {
            // Any failure is caught and printed, and conn_db is assigned only when getConnection
            // succeeds.
            try {
                // Server address, database and login come from the same preference keys that Task
                // reads.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String ip = prefs.getString("ip", "");
                String port = prefs.getString("port", "");
                String instance = prefs.getString("instance", "");
                String db = prefs.getString("db", "");
                Log.i("dbd", "dbd" + db);
                String suser = prefs.getString("suser", "");
                String spass = prefs.getString("spass", "");
                // Loading the jTDS driver class lets DriverManager resolve the jdbc:jtds URL.
                Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();
                // The instance name goes into the URL only when one is saved.
                if (instance == null || instance.isEmpty())
                    conn_db = DriverManager.
                            getConnection("jdbc:jtds:sqlserver://" + ip + ":" + port + ";DatabaseName=" + db + ";" + "user=" + suser + ";password=" + spass + "");
                else
                    conn_db = DriverManager.
                            getConnection("jdbc:jtds:sqlserver://" + ip + ":" + port + ";"
                                    + "DatabaseName=" + db + ";instance=" + instance + ";user=" + suser + ";password=" + spass);
            } catch (Exception e) {
                e.printStackTrace();

            }
            // Logs the connection for checking.
            Log.i("conn_db", "conn_db" + conn_db);
            if (conn_db == null) {
            }


        }
    }

	/**
	 * Posts to Progresshandler1 to raise the Loading dialog. The handler was made when the
	 * activity was created, so the dialog shows on that thread whichever thread calls run.
	 */
	class Progress1 implements Runnable {
		public void run() {
			Message message = new Message();
			// An empty Message is enough, since the handler ignores its contents.
			Progresshandler1.sendMessage(message);
		}
	} 
	// Copies the local bill and its items into the server tables under the next free bill number
	// and reports that number (or 0 with an error message) through handler.
	class Task implements Runnable {
		/**
		 * Opens its own connection with the same settings as ConnectData instead of reusing
		 * conn_db, so a send does not depend on that background connection.
		 */
		public void run() {
			// conn stays null until getConnection succeeds, and the null check below decides the
			// failure path.
			Connection conn = null;
			try {
				// Connection errors are only printed here. The null check right after turns them
				// into a failure message.
				try {
					SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					String ip = pref.getString("ip", "");
					String port = pref.getString("port", "");
					String db_instance =pref.getString("instance", "");
					String db_name = pref.getString("db", "");
					String db_username = pref.getString("suser", "");
					String db_password = pref.getString("spass", "");
					Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();
					String constring;
					// The instance name goes into the URL only when one is saved.
					if(db_instance!= null &&  !db_instance.isEmpty()){
						constring = "jdbc:jtds:sqlserver://" + ip + ":"+ port+";DatabaseName=" + db_name +";instance=" + db_instance + ";user=" + db_username +";password=" + db_password;
					}else {    
						constring = "jdbc:jtds:sqlserver://" + ip + ":"+ port+";DatabaseName=" + db_name + ";user=" + db_username +";password=" + db_password;
					}  
					// DriverManager picks the jTDS driver loaded above for this URL.
					conn = DriverManager.getConnection(constring);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// No connection: arg1 0 makes handler show the error and delete the local bill.
				if (conn == null) {
					Message m = new Message();
					m.arg1 = 0;
					m.obj = "";
					handler.sendMessage(m);
					return;
				}
				java.sql.Statement stmt;
				// Number is reset before the query, so an empty result still starts from 0.
				Number = 0;
				// the number, the items and the bill are written together or not at all; the lock
				// keeps another device from taking the same number until this send commits
				conn.setAutoCommit(false);
				// The statement runs inside the open transaction, so every insert below commits or
				// rolls back together.
				stmt = conn.createStatement();
				// With no rows MAX returns NULL, getInt reads it as 0, and the first bill gets
				// number 1.
				ResultSet rec = stmt
						.executeQuery("select MAX(Number) as Number from mnrPOSBill WITH (UPDLOCK, HOLDLOCK)");
				while (rec.next()) {
					Number = rec.getInt("Number");
				}
				// The new bill number is one above the current server maximum.
				Number++;
				ArrayList<BillItem> list = new ArrayList<BillItem>();
				BillItem bitem;
				// The items are read back from the local database by billID, as the add button
				// wrote them.
				list=db.getBillItemForBill(billID);			
				// The item rows are inserted before the bill row. Each item keeps its local
				// Number, and only the bill takes the server number.
				for (int i=0;i < list.size();i++){	
					bitem =list.get(i);
					String sql;
	
					// Values are joined into the SQL text. String columns double their single
					// quotes, and GUID and date columns go through CONVERT.
					sql = "INSERT INTO mnrPOSBillItem([ID],[ParentID],[Number],[Type],[InOut],[MatID],[Qty],[Unit],[Price],[Disc],[Extra],[Bonus],[Length],[Width],[Height],[ExpireDate],[ProductDate],[VAT],[VATRatio],[Notes],[CostJobID],[SalesmanID],[deleted],[Cnt],[Class],[Vendor],[Status],[RemarkNum],[Printed],[iTime]) "
							+ " VALUES (CONVERT(uniqueidentifier,'"
							+ bitem.getID()
							+ "'),"
							+ "CONVERT(uniqueidentifier,'"
							+ bitem.getParentID()
							+ "'),"
							+ (bitem.getNumber())
							+ ","
							+ (bitem.getType())
							+ ","
							+ (bitem.getInOut())
							+ ","
							+"CONVERT(uniqueidentifier,'"
							+ (bitem.getMatID())
							+ "'),"
							+ (bitem.getQty())
							+ ","
							+ (bitem.getUnit())
							+ ","
							+ (bitem.getPrice())
							+ ","
							+ (bitem.getDisc())
							+ ","
							+ (bitem.getExtra())
							+ ","
							+ (bitem.getBonus())
							+ ","
							+ (bitem.getLength())
							+ ","
							+ (bitem.getWidth())
							+ ","
							+ (bitem.getHeight())
							+ ","
							+"CONVERT(datetime,'"
							+(bitem.getExpireDate())
							+ "'),"
							+"CONVERT(datetime,'"
							+(bitem.getProductDate())
							+ "'),"
							+ (bitem.getVAT())
							+ ","
							+ (bitem.getVATRatio())
							+ ","
							+ ("'" +String.valueOf(bitem.getNotes()).replace("'", "''") + "'")
							+ ","
							+"CONVERT(uniqueidentifier,'"
							+ (bitem.getCostJobID())
							+ "'),"
							+ "CONVERT(uniqueidentifier,'"
							+ (bitem.getSalesmanID())
							+ "'),"
							+ (bitem.getDeleted())
							+ ","
							+(bitem.getCnt())
							+ ","
							+ ("'" +String.valueOf(bitem.get_Class()).replace("'", "''") + "'")
							+ ","
							+ ("'" +String.valueOf(bitem.getVendor()).replace("'", "''") + "'")
							+ ","
							+ (bitem.getStatus())
							+ ","
							+ (bitem.getRemarkNum())
							+ ","
							+ (bitem.getPrinted())
							+ ","
							+"CONVERT(datetime,'"
							+ (bitem.getiTime()) + "'))";
					// Each item is its own INSERT on the same statement within the transaction.
					stmt.executeUpdate(sql);
				}
				// The bill is read back from the local database and inserted with the server
				// Number, not the local one. The six str columns get empty strings.
				Bill item = db.getBillByID(billID);
				String sql;
				// The column list and the VALUES list follow the same order, so a new column must
				// be added to both at the same place.
				sql = "INSERT INTO mnrPOSBill ([ID],[Number],[Date],[AccCustID],[AccCustName],[PayType],[AccAccountID],[Notes],[Total],[TotalItem],[TotalReCash],[TotalExtra],[TotalDisc],[ItemsExtra],[ItemsDisc],[Status],[StoreID],[CostJobID],[BranchID],[SalesmanID],[Vendor],[UserID],[VAT],[Class],[str1],[str2],[str3],[str4],[str5],[str6],[Date1],[Date2],[Date3],[Type],[Bill1ID],[Bill2ID],[TotalTax1],[TotalTax2],[TotalTax3],[ToStoreID],[SectorID],[DriverID],[bTable],[Bill3ID],[Bill4ID],[StationID],[OrderNumber])"+
						"VALUES (CONVERT(uniqueidentifier,'"+ item.getID()+ "')," + Number + ","
						+"CONVERT(datetime,'"
						+ item.getDate() + "'),"
						+ "CONVERT(uniqueidentifier,'"
						+ (item.getAccCustID()) + "'),"
						+ ("'" +String.valueOf(item.getAccCustName()).replace("'", "''") + "'")
						+","
						+ item.getPayType()
						+ ","
						+"CONVERT(uniqueidentifier,'"
						+ (item.getAccAccountID())
						+ "'),"
						+ ("'" +String.valueOf(item.getNotes()).replace("'", "''") + "'")
						+ ","
						+ item.getTotal()
						+ ","
						+ item.getTotalItem()
						+ ","
						+ item.getTotalReCash()
						+ ","
						+ item.getTotalExtra()
						+ ","
						+ item.getTotalDisc()
						+ ","
						+ item.getItemsExtra()
						+ ","
						+ item.getItemsDisc()
						+ ","
						+ item.getStatus()
						+ ","
						+"CONVERT(uniqueidentifier,'"
						+ (item.getStoreID())
						+ "'),"
						+ "CONVERT(uniqueidentifier,'"
						+(item.getCostJobID())
						+ "'),"
						+"CONVERT(uniqueidentifier,'"
						+ (item.getBranchID())
						+ "'),"
						+ "CONVERT(uniqueidentifier,'"
						+(item.getSalesmanID())
						+ "'),"
						+ ("'" +String.valueOf(item.getVendor()).replace("'", "''") + "'")
						+","
						+"CONVERT(uniqueidentifier,'"
						+(item.getUserID())
						+ "'),"
						+ item.getVAT()
						+ ","
						+ ("'" +String.valueOf(item.get_Class()).replace("'", "''") + "'")
						+ ",'','','','','',''"
						+","
						+"CONVERT(datetime,'"
						+ item.getDate1()
						+ "'),"
						+"CONVERT(datetime,'"
						+ item.getDate2()
						+ "'),"
						+"CONVERT(datetime,'"
						+ item.getDate3()
						+ "'),"
						+ item.getType()
						+ ","
						+"CONVERT(uniqueidentifier,'"
						+ item.getBill1ID()
						+ "'),"
						+ "CONVERT(uniqueidentifier,'"
						+item.getBill2ID()
						+ "'),"
						+ item.getTotalTax1()
						+ ","
						+ item.getTotalTax2()
						+ ","
						+ item.getTotalTax3()
						+ ","
						+"CONVERT(uniqueidentifier,'"
						+item.getToStoreID()
						+ "'),"
						+"CONVERT(uniqueidentifier,'"
						+ item.getSectorID()
						+ "'),"
						+"CONVERT(uniqueidentifier,'"
						+(item.getDriverID())
						+ "'),"
						+ item.getbTable()
						+ ","
						+"CONVERT(uniqueidentifier,'"
						+(item.getBill3ID())
						+ "'),"
						+"CONVERT(uniqueidentifier,'"
						+item.getBill4ID()
						+ "'),"
						+ "CONVERT(uniqueidentifier,'"
						+ item.getStationID()
						+ "'),"
						+ item.getOrderNumber() + ")";
				// The bill row goes in last, after all of its items.
				stmt.executeUpdate(sql);
				// Commit ends the transaction, which releases the lock on the number and makes the
				// items and the bill visible.
				conn.commit();
				// Reports success only after the commit has gone through.
				Message m = new Message();
				// arg1 carries the server number to handler, which treats any value but 0 as
				// success.
				m.arg1 = Number;
				Log.i("msg.arg100","as"+  m.arg1);
				handler.sendMessage(m);
			} catch (Exception ex) {
				// Any failure after connecting reports 0 with the exception message in obj. The
				// commit did not run, so no part of this send is kept.
				Message m = new Message();
				m.arg1 = 0;
				m.obj = ex.getMessage();
				handler.sendMessage(m);
				ex.printStackTrace();
			} finally {
				// closing the connection also rolls back a send that did not commit
				try {
					// conn is null only when the connection failed, and then there is nothing to
					// close.
					if (conn != null)
						conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	} 
}
