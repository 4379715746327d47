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

/**
 * Each per-row array has 5 slots indexed by row number, and the arrays stay parallel: the same
 * index refers to the same bill line in every array.
 */
public class UpdateBillActivity extends Activity {
	static int INOUT;
	static final int REQUEST_ENABLE_BT = 1;
	final static int PRINT_ACTIVITY_REQUEST_CODE = 1;
	public static String billID = "";
	public static String billTypeID;
	public static Connection conn_db;
	public static Connection conn;

	static String[] names = new String[5];
	static String[] qtys = new String[5];
	static String[] pris = new String[5];
	static String[] totals = new String[5];
	static String[] bonuses = new String[5];
	static String[] discs = new String[5];
	static String[] extras = new String[5];

	static String[] vats = new String[5];
	static String[] mIDs = new String[5];
	static boolean[] prisCheck = new boolean[5];
	static String[] mUnits = new String[5];
	static String[] mUnitNames = new String[5];

	static EditText[] _names = new EditText[5];
	static EditText[] _qtys = new EditText[5];
	static EditText[] _pris = new EditText[5];
	static EditText[] _totals = new EditText[5];
	static EditText[] _bonuses = new EditText[5];
	static EditText[] _discs = new EditText[5];
	static EditText[] _extras = new EditText[5];
	static TextView[] _nums = new TextView[5];
	static EditText[] _vats = new EditText[5];
	static Button[] _unit = new Button[5];
	static TextView tvTotal;
	static EditText tvTotalDisc;
	static TextView tvTotalExtra;
	static TextView tvTotalItem;
	static int index = -1;
	static boolean watchDisc;
	static boolean watchTvDisc;
	static boolean showBonus;
	static boolean showVat;
	static boolean showDisc;
	static boolean showExtra;
	static DBController db;
	static Bill bill;
	static int type;
	static String salesmanID;
	static String salesManName;
	static String[] defPrice = new String[5];
	static int PriceType;// price type
	static int minPriceUser;
	static String lang = "en"; // language

	static String storeID, stationID, Vendor;
	static String _Class;
	static String costjobID;
	static String UserID;
	static String branchID;
	static String ContraAccID = "00000000-0000-0000-0000-000000000000";
	private String[] result;

	private ArrayList<String> array_id;
	private ArrayList<String> array_mIName;
	private ArrayList<String> array_unit;
	private ArrayList<String> array_sort;
	private AlertDialog myalertDialog = null;

	int bVAT = 0;
	int security = -1;
	OrientationEventListener myOrientationEventListener;
	int Number;
	float bTotal = 0;
	int bTTC = 0;
	public double totaldiscc;
	public ArrayList<Float> prices = new ArrayList<Float>();
	public int isimposbile = -1;
	String[] mName;
	int bextdis = -5;
	String bTotal_string;
	public ProgressDialog pDialog;
	int isConnect = 0;
	String storeIdStation = "";
	float VAT = 0;
	int textlength = 0;
	String[] mIName;
	String[] tmIDs;
	String[] tmUnit;
	String[] tUnitName;
	String[] tUnitNum;
	float totalVAT = 0;
	int callDd = 0;
	String matIds = "";

	String mUnitName = "";
	ArrayList<MaterialSearchRec> allMats = new ArrayList<MaterialSearchRec>();
	ArrayList<MaterialSearchRec> allMatss = new ArrayList<MaterialSearchRec>();

	ArrayList<String> units = new ArrayList<String>();
	float vatDb = 0;
	String nameDb = "";
	boolean flagMDb = false;

	int defUnitRate = 0;
	String matIdRate = "";
	float rateDb = 0;

	/**
	 * Each message builds a fresh dialog that cannot be cancelled, so handler1 must run afterwards
	 * to dismiss it.
	 */
	Handler Progresshandler1 = new Handler(new Handler.Callback() {

		public boolean handleMessage(Message message) {

			pDialog = new ProgressDialog(UpdateBillActivity.this);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.setCancelable(false);
			pDialog.setMessage("Loading");
			pDialog.show();

			return false;
		}
	});

	/**
	 * arg1 1 reports a successful fetch; any other value reports an error. Both paths dismiss
	 * pDialog, so a progress dialog must have been shown first.
	 */
	Handler handler1 = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message message) {

			switch (message.arg1) {
			case 1:
				// A duration of 1 is Toast.LENGTH_LONG.
				Toast.makeText(UpdateBillActivity.this.getApplicationContext(), getResources().getString(R.string.setting_fetch_msg), 1).show();
				pDialog.dismiss();
				break;
			default:
				Toast.makeText(UpdateBillActivity.this.getApplicationContext(), getResources().getString(R.string.setting_fetch_err), 1).show();
				pDialog.dismiss();
			}
			return false;
		}
	});

	/**
	 * Handles the result of sending the bill. It reads the bill type and company name from the
	 * default preferences, both defaulting to an empty string.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		public boolean handleMessage(Message message) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

			String typeid = preferences.getString("typeid", "");
			String namecompany = preferences.getString("namecompany", "");
			Log.i("typeidinprint", typeid);
			// The section name is always fetched with "en", whatever lang is set to.
			String billtypename = db.getBillTypeName(typeid,"en");
			
			Log.i("billtypenameinprint", billtypename);
			switch (message.arg1) {

			// arg1 0 means the send failed, so the local copy of the bill is deleted after the
			// dialog closes.
			case 0:
				Toast.makeText(UpdateBillActivity.this.getApplicationContext(), getResources().getString(R.string.invoice_net_err), 1).show();
				pDialog.dismiss();
				db.deleteBill(bill.getID());

				break;
			// Any other arg1 is treated as the number returned for the sent bill. It is stored as
			// the "barcode" preference and rendered as a barcode on the receipt image.
			default:
				Toast.makeText(UpdateBillActivity.this.getApplicationContext(), message.arg1 + "", 1).show();
				pDialog.dismiss();
				Toast.makeText(UpdateBillActivity.this.getApplicationContext(), getResources().getString(R.string.invoice_sent_msg),
						1).show();

				SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor ed = sh.edit();

				Log.i("barcode", message.arg1 + "");
				ed.putString("barcode", message.arg1 + "");
				ed.apply();
				Bitmap bmp2 = GenBarCode(message.arg1 + "");
				TextPaint paint2 = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.LINEAR_TEXT_FLAG);
				final Canvas canvas2 = new Canvas();

				
				String result5;

				// Only "ar" selects the Arabic layout; every other lang value prints the English
				// one.
				if (lang.equals("ar")) 
				
				{
					result5 = "-----";
					result5 += namecompany;

					result5 += "-----" + "\n";
					result5 += "-----------------------------------------" + "\n";
					result5 += FillSpaces("القسم : " + billtypename, 28) + "\n";
					result5 += FillSpaces("رقم الفاتورة: " + Number, 28) + "\n";
					result5 += FillSpaces("تاريح الفاتورة: " + bill.getDate(), 28) + "\n";
					// The salesman line appears only when the bill has a salesman ID.
					if(!bill.getSalesmanID().equals(""))
						result5 += FillSpaces("البائع: " + bill.getNotes(), 28) + "\n";
					with_detail = sh.getBoolean("detail", false);
					if (!without_detail) {
						result5 += "-----------------------------------------" + "\n";

						result5 += "                          الإجمالي      الكمية                    الصنف          " + "\n";
						for (int i = 0; i < mIDs.length; i++) {
							// Rows are skipped when the quantity text is exactly "0" or the row
							// has no material ID; other zero forms such as "0.0" still print.
							if (!_qtys[i].getText().toString().equals("0") && !mIDs[i].equals("")) {

								String materialName = db.getMaterialName(mIDs[i], lang, UpdateBillActivity.this);
								// Repeats the lookup until a non-empty name comes back; the loop
								// has no other exit.
								while (materialName.equals(""))
									materialName = db.getMaterialName(mIDs[i], lang, UpdateBillActivity.this);
								// isAlpha decides the column order of the line, so mixed-script
								// names keep their totals and quantities readable.
								if (!isAlpha(materialName))

									result5 += _totals[i].getText().toString() + "         " + _qtys[i].getText().toString() + "           "
											+ FillSpaces(materialName, 15) + "\n";
								else
									result5 += FillSpaces(materialName, 15) + "         " + _totals[i].getText().toString() + "          "
											+ _qtys[i].getText().toString() + "\n";
							}

						}
					} else {

						result5 += "-----------------------------------------" + "\n";

						result5 += "                    الصنف              " + "\n";
						for (int i = 0; i < mIDs.length; i++) {
							if (!_qtys[i].getText().toString().equals("0") && !mIDs[i].equals("")) {

								String materialName = db.getMaterialName(mIDs[i], lang, UpdateBillActivity.this);
								while (materialName.equals(""))
									materialName = db.getMaterialName(mIDs[i], lang, UpdateBillActivity.this);
								if (!isAlpha(materialName))

									result5 += FillSpaces(materialName, 15) + "\n";
								else
									result5 += FillSpaces(materialName, 15) + "\n";
							}

						}
					}
					result5 += "-----------------------------------------" + "\n";
					result5 += FillSpaces("        المجموع: ", 13) + "    " + bill.getTotalItem() + "\n";
					result5 += FillSpaces("أجمالي الحسميات: ", 13) + "    " + bill.getTotalDisc() + "\n";
					result5 += FillSpaces(" أجمالي الإضافات: ", 13) + "    " + bill.getTotalExtra() + "\n";
					result5 += FillSpaces(" أجمالي الضرائب: ", 13) + "    " + bill.getVAT() + "\n";

					result5 += FillSpaces("أجمالي الفاتورة: ", 15) + "    " + bill.getTotal() + "\n";
					result5 += "-------شكرا---------" + "\n";
					result5 += "-----------------------------------------" + "\n";
				}

				else

				{
					result5 = "-----" + namecompany + "------\n";
					result5 += "-----------------------------------------" + "\n";
					result5 += FillSpaces("Section: " + billtypename, 28) + "\n";
					result5 += FillSpaces("Order No: " + Number, 28) + "\n";
					result5 += FillSpaces("Date: " + bill.getDate(), 28) + "\n";
					if(!bill.getSalesmanID().equals(""))
						result5 += FillSpaces("SalesName: " + bill.getNotes(), 28) + "\n";
					with_detail = sh.getBoolean("detail", false);
					if (!without_detail) {
						result5 += "-----------------------------------------" + "\n";

						result5 += "                          Name                      Qty        Total          " + "\n";
						for (int i = 0; i < mIDs.length; i++) {
							if (!_qtys[i].getText().toString().equals("0") && !mIDs[i].equals("")) {

								String materialName = db.getMaterialName(mIDs[i], lang, UpdateBillActivity.this);
								while (materialName.equals(""))
									materialName = db.getMaterialName(mIDs[i], lang, UpdateBillActivity.this);
								if (!isAlpha(materialName))

									result5 += FillSpaces(materialName, 15) + "         " + _qtys[i].getText().toString() + "           "
											+ _totals[i].getText().toString() + "\n";
								else
									result5 += FillSpaces(materialName, 15) + "         " + _totals[i].getText().toString() + "          "
											+ _qtys[i].getText().toString() + "\n";
							}

						}
					} else {
						result5 += "-----------------------------------------" + "\n";

						result5 += "            Name          " + "\n";
						for (int i = 0; i < mIDs.length; i++) {
							if (!_qtys[i].getText().toString().equals("0") && !mIDs[i].equals("")) {

								String materialName = db.getMaterialName(mIDs[i], lang, UpdateBillActivity.this);
								while (materialName.equals(""))
									materialName = db.getMaterialName(mIDs[i], lang, UpdateBillActivity.this);
								if (!isAlpha(materialName))

									result5 += FillSpaces(materialName, 15) + "\n";
								else
									result5 += FillSpaces(materialName, 15) + "\n";
							}

						}
					}

					result5 += "-----------------------------------------" + "\n";
					result5 += FillSpaces("Total Item : ", 13) + "    " + bill.getTotalItem() + "\n";
					result5 += FillSpaces("Discount   : ", 13) + "    " + bill.getTotalDisc() + "\n";
					result5 += FillSpaces("Extra      : ", 13) + "    " + bill.getTotalExtra() + "\n";
					result5 += FillSpaces("Vat : ", 13) + "    " + bill.getVAT() + "\n";

					result5 += FillSpaces("Total      : ", 13) + "    " + bill.getTotal() + "\n";
					result5 += "-----------------------------------------" + "\n";
					result5 += "--Thank you--" + "\n";
				}

				// The three lines hold a single space, so split keeps them; split drops only
				// trailing empty strings. They leave room for the barcode drawn below the last
				// line.
				result5 += "\n \n \n";
				String[] result = result5.split("\n");
				FileOutputStream out = null;
				Log.i("result.length", "result.length" + result.length);
				final Bitmap bitmap =

				Bitmap.createBitmap(560, result.length * 20 + 20, Bitmap.Config.ARGB_8888);

				final Canvas canvas = new Canvas(bitmap);
				Paint paint = new Paint();
				paint.setColor(Color.WHITE); // Background Color
				paint.setStyle(Paint.Style.FILL);
				canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);

				paint.setColor(Color.BLACK); // Text Color
				paint.setTextSize(20); // Text Size
				paint.setStyle(Paint.Style.FILL);
				paint.setTypeface(Typeface.SERIF);
				// The baseline starts at 15 and moves 20 px per line to match the text size of 20.
				int y = 15;
				for (int i1 = 0; i1 < result.length; i1++) {

					canvas.drawText(result[i1], 2, y, paint);
					y = y + 20;

				}

				Log.i("new y yy y ", "yy" + y);
				if (bmp2 != null)
					canvas.drawBitmap(bmp2, null, new RectF(2, y - 50, 302, y), paint2);

				try {
					out = new FileOutputStream(new File("/mnt/sdcard/ManaraPos/invImg.jpg"));

					// write the compressed bitmap at the destination
					// specified by filename.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.flush();
					out.close();

				} catch (IOException e) {
					e.printStackTrace();
				} finally {

					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

				}

				// Runs only after the image file has been written or the write has failed.
				showDialog(0);

				break;
			}
			return false;
		}
	});
	int defUnit = 0;

	/**
	 * Same as Progresshandler1 but with a sending message. handler dismisses this dialog, so it
	 * must be shown before handler receives a result.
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

}
