/*
 * Runs a five-row invoice screen on Android. The user finds materials by typed or scanned codes
 * and sets a price and quantity for each row, and text watchers recompute the row totals, the VAT
 * and the bill totals as cells change. Saving writes a new bill and its items to the local
 * database through DBController; a background thread then inserts them into SQL Server over jTDS
 * in one transaction, while a bill loaded by number is replaced on the server instead. Server
 * results come back to the main thread as Handler messages whose arg1 holds the bill number, or 0
 * for failure, and success leads to an HTML receipt that a WebView hands to the Android print
 * service. Row state lives in static arrays, is saved to default SharedPreferences in onPause and
 * reloaded in onCreate, and printing or confirmed leaving clears it there.
 */
package com.VeltaTor;

import DBLayer.DBController;

import ModelLayer.Bill;
import ModelLayer.BillItem;
import ModelLayer.BillandBillItem;
import ModelLayer.MaterialSearchRec;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.OrientationEventListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.quameria.R;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import DBLayer.Utility;
import android.content.res.Configuration;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.InputType;
import android.webkit.WebViewClient;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.Selection;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Invoice entry screen with five fixed rows. Each static array holds one entry per row, at the
 * same position across arrays. Row state lives in static fields, so every instance shares it, it
 * outlives one instance of the activity, and the static methods can reach the views without an
 * instance.
 */
public class InvoiceActivity extends Activity {
    /**
     * User id from the "userid" preference; the DBController lookups for bill type, salesman, cost
     * job, branch, store, vendor and _Class all use it as their key.
     */
    static String UserID;
    static String branchID;
    static String storeID;
    static String _Class;
    static String stationID;
    /**
     * The first tab-separated field of the user's first bill type record. It determines type, bVAT
     * and bTTC and is passed to the receipt HTML builders.
     */
    public static String billTypeID;
    static String Vendor;
    static String salesManName;
    /**
     * 1-based slot into a unit's price list, read from preferences; 0 selects no price. For
     * example, PriceType 3 reads prices.get(2).
     */
    static int PriceType;
    /**
     * VAT percentage of the material last passed to db.getVatMat. The row watchers and the scan
     * path overwrite it before each use, so it only holds the rate of the latest row computed.
     */
    static float VAT;
    static int maxDisc;
    /**
     * Bill type number from db.getBillTypeNum. Types 3 and 5 set the bill's flag to 0 at save
     * time, and types 2 and 3 give items an in/out value of 1 instead of -1.
     */
    static int type;
    /**
     * 1-based slot in the unit's prices whose value is passed to ChangePrice_Qyt as the lowest
     * price; 0 passes no minimum.
     */
    static int minPriceUser;
    static boolean showDisc;
    /**
     * False only when db.showVat returns -1 for the bill type; while it is false, no row VAT is
     * computed.
     */
    static boolean showVat;
    static boolean showExtra;
    static boolean showBonus;
    /**
     * Digit counts last passed to setFormat; customFormatPrice reloads them from the preferences
     * on every call.
     */
    static int QTY_DIGIT;
    static int PRICE_DIGIT;
    static String salesmanID;
    static String costjobID;
    static int INOUT;
    static String ContraAccID = "00000000-0000-0000-0000-000000000000";
    /**
     * Application context set in onCreate. The static customFormatPrice reads preferences through
     * it, so formatting needs onCreate to have run first.
     */
    public static Context context;
    public static Connection conn;
    /**
     * Id of the bill last written to the local database; Task reads that bill and its items back
     * by this id.
     */
    public static String billID = "";
    // global connection
    public static Connection conn_db;
    /**
     * The bill being saved, or the loaded bill while update is true. The save button builds a new
     * object but keeps the loaded id and number for an update, and TaskUpdate and the receipt
     * builders read it.
     */
    static Bill bill;
    /**
     * Sum of the rows' VAT cells, kept by totalsWatcher and written into two fields of the Bill at
     * save time.
     */
    static float totalVAT;
    /**
     * Snapshot arrays of the cell texts, filled from the views whenever state is saved or cleared;
     * the views stay the source that saving reads.
     */
    static String[] names = new String[5];
    static String[] qtys = new String[5];
    static String[] pris = new String[5];
    static String[] totals = new String[5];
    static String[] bonuses = new String[5];
    static String[] discs = new String[5];
    static String[] extras = new String[5];
    static String[] vats = new String[5];
    /**
     * Material id of each row. An empty string marks a free row: the search and the scan fill the
     * first free row, and the save skips free rows.
     */
    static String[] mIDs = new String[5];
    /**
     * True when no price was found for the row's material, so that the price is entered by hand.
     */
    static boolean[] prisCheck = new boolean[5];
    // unit of material in certain line
    static String[] mUnits = new String[5];
    // unit name of material in certain line
    static String[] mUnitNames = new String[5];
    /**
     * Row cell views, rebuilt on every onCreate; they are static so that changeprice can write to
     * them without an instance.
     */
    static EditText[] _names = new EditText[5];
    static EditText[] _pris = new EditText[5];
    static EditText[] _qtys = new EditText[5];
    static EditText[] _totals = new EditText[5];
    static EditText[] _bonuses = new EditText[5];
    static EditText[] _discs = new EditText[5];
    static EditText[] _extras = new EditText[5];
    static TextView[] _nums = new TextView[5];
    static EditText[] _vats = new EditText[5];
    /**
     * Row number buttons; tapping one asks whether to delete that row.
     */
    static Button[] _nums_button=new Button[5];
    static TextView tvTotal;
    static TextView tvTotalItem;
    static TextView tvTotalExtra;
    /**
     * Cell for the discount amount, written by totalsWatcher from the percentage typed in
     * IeditDisc.
     */
    static EditText tvTotalDisc;
    /**
     * Request code 1 is shared by PRINT_ACTIVITY_REQUEST_CODE and REQUEST_ENABLE_BT;
     * onActivityResult tests the first name.
     */
    static final int PRINT_ACTIVITY_REQUEST_CODE = 1;
    static final int REQUEST_ENABLE_BT = 1;
    /**
     * Row that a dialog, a scan or the price listener acts on. It is -1 before any row is picked,
     * and it is also what indexOf returns when all five rows are taken.
     */
    static int index = -1;
    public static int isimposbile = -1;
    /**
     * Search box. Text that ends in a line break runs the material search, and changeprice empties
     * it and gives it focus again.
     */
    public static EditText names_new;
    static boolean watchTvDisc;
    static boolean watchDisc;
    /**
     * These DecimalFormat patterns have no fraction digits. The first two group digits by four, so
     * 1234567.6 formats as "123,4568", and their trailing 0 forces at least one integer digit;
     * patternPrice_sec groups by three, giving "1,234,568".
     */
    public static String patternPrice = "#,###,###,###,###0";
    public static String patternQty = "#,###,###,###0";
    public static String patternPrice_sec = "#,###,###,###,###";
    // allows accesses to database
    static DBController db;
    public double totaldiscc;
    String[] mIName;
    String bTotal_string;
    /**
     * Read from the "Security" preference; the value 1 drops the minimum price passed to
     * ChangePrice_Qyt.
     */
    public static int security = -1;
    /**
     * From db.showVat: 1 adds row VAT on top of the bill total, and -1 turns VAT off.
     */
    int bVAT = 0;
    boolean with_detail,without_detail;
    float bTotal = 0;
    /**
     * From db.showtccVat: when bVAT is not 1, a value of 1 treats prices as VAT-inclusive, so the
     * VAT part of a row is total * VAT / (100 + VAT).
     */
    int bTTC = 0;
    /**
     * Language from preferences. "ar" picks the material's Name; any other value picks the Latin
     * name unless that is empty.
     */
    static String lang = "en";
    /**
     * Bill number that Task reads back from the server; it keeps its previous value if the select
     * returns no row.
     */
    int Number;
    OrientationEventListener myOrientationEventListener;
    private WebView myWebView;

    /**
     * Price list of the unit last looked up; pick and the scan path read it at PriceType - 1 and
     * minPriceUser - 1.
     */
    public ArrayList<Float> prices = new ArrayList<>();
    /**
     * Items of the bill being updated; TaskUpdate sends them, and the receipts of dialogs 3 and 4
     * are built from them.
     */
    public ArrayList<BillItem> allBillItems = new ArrayList<>();



    /**
     * Set when a print job starts. The next onPause then clears the saved rows instead of saving
     * them, and resets this flag.
     */
    boolean toprint = false;

    String storeIdStation="";


    /**
     * Rows of the bill loaded by number, one per item; each row also carries the bill's number and
     * totals.
     */
    ArrayList<BillandBillItem> bills = new ArrayList<>();
    ArrayList<String> bills_id = new ArrayList<>();

    int textlength=0;

    private AlertDialog myalertDialog=null;
    /**
     * True after a bill is loaded by number, so that the next save reuses its id and number and
     * goes to TaskUpdate. handlerupdate sets it back to false only after a successful send.
     */
    public boolean update=false;
    int callDd=0;
    int defUnit=0;
    String matIds="";
    public boolean update_press=false;
    String mUnitName="";

    // cached list of all materials
    ArrayList<MaterialSearchRec> allMats=new ArrayList<>();
    /**
     * Materials from the most recent database search; each find method and the scan overwrite it.
     */
    ArrayList<MaterialSearchRec> allMatss=new ArrayList<>();
    /**
     * Parallel arrays for the current search matches (display text, material id and unit), indexed
     * like the list that pick receives.
     */
    String[] mName;
    String[] tmIDs;
    String[] tmUnit;
    String[] tUnitName;
    String[] tUnitNum;
    static String numberofsearch;
    ArrayList<String> units=new ArrayList<>();

    float vatDb=0;
    /**
     * Progress dialog opened by Progresshandler or Progresshandler1 and dismissed by the result
     * handlers.
     */
    public ProgressDialog pDialog;

    private ArrayList<String> array_unit;
    private ArrayList<String> array_sort;
    private ArrayList<String> array_id;
    private ArrayList<String>array_mIName;
    private String[] result;
    float rateDb=0;
    int defUnitRate=0;
    String matIdRate="";
    boolean flagMDb=false;
    String nameDb="";

    String STOREID;
    int isConnect=0;
    /**
     * Starts at -5. Only the value 1 makes the scan path compute VAT on the row total minus
     * discount plus extra.
     */
    int bextdis=-5;
    /**
     * Price found for each row, as text, or empty when none was found; it is saved under the "def"
     * keys.
     */
    static String[] defPrice=new String[5];

    // Shows a blocking "Loading" progress dialog.
    Handler Progresshandler1 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // These handlers are created in field initialisers while the activity is built on the
            // main thread, so they use the main looper. The background Runnables can therefore
            // post to them, and their callbacks may touch views.
            pDialog = new ProgressDialog(InvoiceActivity.this);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setCancelable(false);
            pDialog.setMessage("Loading");
            pDialog.show();
            return false;
        }
    });

    // Reports the result of fetching settings; arg1 == 1 means success.
    Handler handler1 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.setting_fetch_msg), Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.setting_fetch_err), Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            }
            return false;
        }
    });

    // Handles the result of sending an updated bill; arg1 carries the barcode, 0 means failure.
    Handler handlerupdate = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String typeId = prefs.getString("typeid", "");
            prefs.getString("namecompany", "");
            db.getBillTypeName(typeId, "en");
            // Task and TaskUpdate put 0 in arg1 for a failed connection and for any exception, so
            // every nonzero value counts as a successful send.
            if (msg.arg1 == 0) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.invoice_net_err), Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            } else {
                // The first toast shows the number the server returned, which for an update is the
                // bill's unchanged number.
                Toast.makeText(getApplicationContext(), "" + msg.arg1, Toast.LENGTH_LONG).show();
                pDialog.dismiss();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.invoice_sent_msg), Toast.LENGTH_LONG).show();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                Log.i("barcode", String.valueOf(msg.arg1));
                // The bill number is stored as text under the "barcode" preference key.
                editor.putString("barcode", String.valueOf(msg.arg1));
                editor.apply();
                // Sent: the next save is a new bill again. After a failure it is sent as the update.
                update = false;
                // Dialog id 4 follows an update. The plain send handler opens id 0 instead.
                showDialog(4);
            }
            return false;
        }
    });

    // Handles the result of sending a bill; arg1 carries the barcode, 0 means failure.
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String typeId = prefs.getString("typeid", "");
            prefs.getString("namecompany", "");
            Log.i("typeidinprint", typeId);
            Log.i("billtypenameinprint", db.getBillTypeName(typeId, "en"));
            // A zero arg1 is the failure signal from Task; a nonzero value is the bill number the
            // server assigned.
            if (msg.arg1 == 0) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.invoice_net_err), Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            } else {
                Toast.makeText(getApplicationContext(), "" + msg.arg1, Toast.LENGTH_LONG).show();
                pDialog.dismiss();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.invoice_sent_msg), Toast.LENGTH_LONG).show();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                Log.i("barcode", String.valueOf(msg.arg1));
                editor.putString("barcode", String.valueOf(msg.arg1));
                editor.apply();
                // Dialog 0 builds the receipt for the new bill and starts printing. onCreateDialog
                // returns null for it, so it runs again on every showDialog(0).
                showDialog(0);
            }
            return false;
        }
    });

    // Shows a blocking "Sending Data..." progress dialog.
    Handler Progresshandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            pDialog = new ProgressDialog(InvoiceActivity.this);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setCancelable(false);
            pDialog.setMessage("Sending Data...");
            pDialog.show();
            return false;
        }
    });

    /**
     * True only for a non-empty string made entirely of ASCII letters; matches needs the whole
     * string to match, so "abc1" and "" both give false.
     */
    public boolean isAlpha(String name) {
        return name.matches("[a-zA-Z]+");
    }

    // pads the string with spaces up to the given length
    public String FillSpaces(String s, int size) {
        // Example: FillSpaces("ab", 5) gives "ab   ", and a string already at or past size comes
        // back unchanged.
        String rs = s;
        if (s.length() >= size)
            return s;

        int n = size - s.length();
        for (int i = 0; i < n; i++)
            rs += " ";

        return rs;
    }

    /**
     * Searches the cached material list and returns tab-separated records of id, code-name, IName
     * and unit. Barcode matches take precedence: if any material's barcodes contain searchStr,
     * only those are returned; otherwise a substring search over code and names runs with each
     * material's default unit.
     */
    public ArrayList<String> findMaterial(String searchStr , String language)
    {
        ArrayList<String> res = new ArrayList<String>();

        // get all materials from DB
        if (allMats.size() <= 10) {
            // The cache is reloaded whenever it holds 10 or fewer materials, so a catalogue that
            // small is read from the database on every search. The list kept is db.materials after
            // getAllMat has run.
            allMats=db.getAllMat(this);
            allMats= db.materials;
        }
        Log.i("allMats",allMats.size()+"");


        // An empty search skips the barcode pass.
        if (!searchStr.isEmpty()) {
            for (int i = 0; i < allMats.size(); i++) {
                // check if material has this barcode
                int index = allMats.get(i).getBarcodes().indexOf(searchStr);
                Log.i("index",""+index);
                if (index != -1) {
                    Log.i("inter in index",""+index);
                    // The result of indexOf plus one is passed as the unit field, so an index of 0
                    // gives unit 1.
                    int unit = index + 1;

                    // The displayed name is Name for "ar"; otherwise it is the Latin name, or Name
                    // when the Latin name is empty.
                    if(language.equals("ar"))
                        res.add(allMats.get(i).getID() + "\t" + allMats.get(i).getCode() + "-" + allMats.get(i).getName() + "\t" + allMats.get(i).getIName() + "\t" + String.valueOf(unit));

                    else {
                        if (!allMats.get(i).getLatinName().equals(""))
                            res.add(allMats.get(i).getID() + "\t" + allMats.get(i).getCode() + "-" + allMats.get(i).getLatinName() + "\t" + allMats.get(i).getIName() + "\t" + String.valueOf(unit));
                        else
                            res.add(allMats.get(i).getID() + "\t" + allMats.get(i).getCode() + "-" + allMats.get(i).getName() + "\t" + allMats.get(i).getIName() + "\t" + String.valueOf(unit));

                    }

                }

            }
        }

        // Barcode matches are returned at once, without running the substring search.
        if (res.size() > 0)
            return res;

        for (int i = 0; i < allMats.size(); i++) {
            // Code, name and Latin name are joined with no separator, so a search can match across
            // their boundary: code "A1" with name "BC" matches "1B". An empty search matches every
            // material, because contains("") is true.
            String temp = allMats.get(i).getCode() + allMats.get(i).getName() + allMats.get(i).getLatinName();
            Log.i("temp",temp);
            if (temp.contains(searchStr)) {
                // Substring matches use the material's default unit.
                int unit = allMats.get(i).getDefUnit();
                Log.i("1",allMats.get(i).getID()+allMats.get(i).getName());

                if(language.equals("ar"))
                    res.add(allMats.get(i).getID() + "\t" + allMats.get(i).getCode() + "-" + allMats.get(i).getName() + "\t" + allMats.get(i).getIName() + "\t" + String.valueOf(unit));

                else {
                    if (!allMats.get(i).getLatinName().equals(""))
                        res.add(allMats.get(i).getID() + "\t" + allMats.get(i).getCode() + "-" + allMats.get(i).getLatinName() + "\t" + allMats.get(i).getIName() + "\t" + String.valueOf(unit));
                    else
                        res.add(allMats.get(i).getID() + "\t" + allMats.get(i).getCode() + "-" + allMats.get(i).getName() + "\t" + allMats.get(i).getIName() + "\t" + String.valueOf(unit));
                }
            }
        }
        return res;
    }
    /**
     * Works like findMaterial, but over the materials that db.getMatInfofrombarcode returns for
     * searchStr, and each record has a fifth tab-separated field holding the material's VAT.
     */
    public ArrayList<String> findMaterialbybarcode(String searchStr , String language)
    {
        ArrayList<String> res = new ArrayList<String>();

       allMatss=db.getMatInfofrombarcode(searchStr,getApplicationContext());
        Log.i("allMatss",allMatss.size()+"");


        if (!searchStr.isEmpty()) {
            Log.i("!searchStr.isEmpty()","!searchStr.isEmpty(");
            for (int i = 0; i < allMatss.size(); i++) {
                // check if material has this barcode
                int index = allMatss.get(i).getBarcodes().indexOf(searchStr);
                Log.i("index",""+index);
                if (index != -1) {
                    Log.i("if (index != -1) {","if (index != -1) {");
                    int unit = index + 1;

                    if(language.equals("ar"))
                        res.add(allMatss.get(i).getID() + "\t" + allMatss.get(i).getCode() + "-" + allMatss.get(i).getName() + "\t" + allMatss.get(i).getIName() + "\t" + String.valueOf(unit) +"\t"+allMatss.get(i).getVAT() );

                    else {
                        if (!allMatss.get(i).getLatinName().equals(""))
                            res.add(allMatss.get(i).getID() + "\t" + allMatss.get(i).getCode() + "-" + allMatss.get(i).getLatinName()  + "\t" + allMatss.get(i).getIName() + "\t" + String.valueOf(unit) +"\t"+allMatss.get(i).getVAT());
                        else
                            res.add(allMatss.get(i).getID() + "\t" + allMatss.get(i).getCode() + "-" + allMatss.get(i).getName() + "\t" + allMatss.get(i).getIName() + "\t" + String.valueOf(unit) +"\t"+allMatss.get(i).getVAT());

                    }

                }

            }
        }
        Log.i("res.size",""+res.size());

        if (res.size() > 0)
            return res;

        for (int i = 0; i < allMatss.size(); i++) {
            String temp = allMatss.get(i).getCode() + allMatss.get(i).getName() + allMatss.get(i).getLatinName();
            Log.i("temp","temp"+temp);
            if (temp.contains(searchStr)) {
                int unit = allMatss.get(i).getDefUnit();
                Log.i("1",allMatss.get(i).getID()+allMatss.get(i).getName());

                if(language.equals("ar"))
                    res.add(allMatss.get(i).getID() + "\t" + allMatss.get(i).getCode() + "-" + allMatss.get(i).getName() + "\t" + allMatss.get(i).getIName() + "\t" + String.valueOf(unit)+"\t"+allMatss.get(i).getVAT());

                else {
                    if (!allMatss.get(i).getLatinName().equals(""))
                        res.add(allMatss.get(i).getID() + "\t" + allMatss.get(i).getCode() + "-" + allMatss.get(i).getLatinName()  + "\t" + allMatss.get(i).getIName() + "\t" + String.valueOf(unit) +"\t"+allMatss.get(i).getVAT());
                    else
                        res.add(allMatss.get(i).getID() + "\t" + allMatss.get(i).getCode() + "-" + allMatss.get(i).getName() + "\t" + allMatss.get(i).getIName() + "\t" + String.valueOf(unit) +"\t"+allMatss.get(i).getVAT());
                }
            }
        }
        return res;
    }

    /**
     * Queries db.getMatInfofromnumberr when S_number is 0 and db.getMatInfofromnumberName
     * otherwise. For a non-empty search every returned material is taken with unit 1, so the
     * substring pass below only adds records when searchStr is empty, and then it adds every
     * returned material with its default unit.
     */
    public ArrayList<String> findMaterialbyNumber(String searchStr , String language,int S_number)
    {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        Utility.setFormat(pref.getInt("priceFloat", 0),pref.getInt("qtyFloat", 0));
        Utility.setQtyFloat(pref.getInt("qtyFloat", 0));
        Utility.setpriceFloat(pref.getInt("priceFloat", 0));
        ArrayList<String> res = new ArrayList<String>();

        if(S_number==0)
        allMatss=db.getMatInfofromnumberr(searchStr,getApplicationContext());
        else
            allMatss=db.getMatInfofromnumberName(searchStr,getApplicationContext());

        Log.i("allMatss",allMatss.size()+"");


        if (!searchStr.isEmpty()) {
            Log.i("!searchStr.isEmpty()","!searchStr.isEmpty(");
            for (int i = 0; i < allMatss.size(); i++) {
                int index = 0;
                Log.i("index",""+index);
                    Log.i("if (index != -1) {","if (index != -1) {");
                    int unit = 1;

                    if(language.equals("ar"))
                        res.add(allMatss.get(i).getID() + "\t" + allMatss.get(i).getCode() + "-" + allMatss.get(i).getName() + "\t" + allMatss.get(i).getIName() + "\t" + String.valueOf(unit) +"\t"+allMatss.get(i).getVAT() );

                    else {
                        // In this branch the second field keeps Name and the third carries the
                        // Latin name; onCreate reads only fields 0, 1 and 3.
                        if (!allMatss.get(i).getLatinName().equals(""))
                            res.add(allMatss.get(i).getID() + "\t" + allMatss.get(i).getCode() + "-" + allMatss.get(i).getName() + "\t" + allMatss.get(i).getLatinName() + "\t" + String.valueOf(unit) +"\t"+allMatss.get(i).getVAT());
                        else
                            res.add(allMatss.get(i).getID() + "\t" + allMatss.get(i).getCode() + "-" + allMatss.get(i).getName() + "\t" + allMatss.get(i).getIName() + "\t" + String.valueOf(unit) +"\t"+allMatss.get(i).getVAT());

                    }

                }

        }
        Log.i("res.size",""+res.size());

        if (res.size() > 0)
            return res;

        for (int i = 0; i < allMatss.size(); i++) {
            String temp = allMatss.get(i).getCode() + allMatss.get(i).getName() + allMatss.get(i).getLatinName();
            Log.i("temp","temp"+temp);
            if (temp.contains(searchStr)) {
                int unit = allMatss.get(i).getDefUnit();
                Log.i("1",allMatss.get(i).getID()+allMatss.get(i).getName());

                if(language.equals("ar"))
                    res.add(allMatss.get(i).getID() + "\t" + allMatss.get(i).getCode() + "-" + allMatss.get(i).getName() + "\t" + allMatss.get(i).getIName() + "\t" + String.valueOf(unit)+"\t"+allMatss.get(i).getVAT());

                else {
                    if (!allMatss.get(i).getLatinName().equals(""))
                        res.add(allMatss.get(i).getID() + "\t" + allMatss.get(i).getCode() + "-" + allMatss.get(i).getLatinName()  + "\t" + allMatss.get(i).getIName() + "\t" + String.valueOf(unit) +"\t"+allMatss.get(i).getVAT());
                    else
                        res.add(allMatss.get(i).getID() + "\t" + allMatss.get(i).getCode() + "-" + allMatss.get(i).getName() + "\t" + allMatss.get(i).getIName() + "\t" + String.valueOf(unit) +"\t"+allMatss.get(i).getVAT());
                }
            }
        }
        return res;
    }

    /**
     * Same record format as findMaterialbybarcode, built from the server procedure that
     * db.getMatInfofromprocdure runs on conn_db. As in findMaterialbyNumber, a non-empty search
     * takes every result with unit 1.
     */
    public ArrayList<String> findMaterialbyprocedure(String searchStr , String language)
    {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        Utility.setFormat(pref.getInt("priceFloat", 0),pref.getInt("qtyFloat", 0));
        Utility.setQtyFloat(pref.getInt("qtyFloat", 0));
        Utility.setpriceFloat(pref.getInt("priceFloat", 0));
        ArrayList<String> res = new ArrayList<String>();

        // conn_db is assigned by a thread that onCreate starts, so a search right after the screen
        // opens may run before it is set.
        allMatss=db.getMatInfofromprocdure(searchStr,conn_db);
        Log.i("allMatss",allMatss.size()+"");


        if (!searchStr.isEmpty()) {
            Log.i("!searchStr.isEmpty()","!searchStr.isEmpty(");
            for (int i = 0; i < allMatss.size(); i++) {
                Log.i("index",""+index);
                    Log.i("if (index != -1) {","if (index != -1) {");
                    int unit = 1;

                    if(language.equals("ar"))
                        res.add(allMatss.get(i).getID() + "\t" + allMatss.get(i).getCode() + "-" + allMatss.get(i).getName() + "\t" + allMatss.get(i).getIName() + "\t" + String.valueOf(unit) +"\t"+allMatss.get(i).getVAT() );

                    else {
                        if (!allMatss.get(i).getLatinName().equals(""))
                            res.add(allMatss.get(i).getID() + "\t" + allMatss.get(i).getCode() + "-" + allMatss.get(i).getName() + "\t" + allMatss.get(i).getLatinName() + "\t" + String.valueOf(unit) +"\t"+allMatss.get(i).getVAT());
                        else
                            res.add(allMatss.get(i).getID() + "\t" + allMatss.get(i).getCode() + "-" + allMatss.get(i).getName() + "\t" + allMatss.get(i).getIName() + "\t" + String.valueOf(unit) +"\t"+allMatss.get(i).getVAT());

                    }

                }

        }
        Log.i("res.size",""+res.size());

        if (res.size() > 0)
            return res;

        for (int i = 0; i < allMatss.size(); i++) {
            String temp = allMatss.get(i).getCode() + allMatss.get(i).getName() + allMatss.get(i).getLatinName();
            Log.i("temp","temp"+temp);
            if (temp.contains(searchStr)) {
                int unit = allMatss.get(i).getDefUnit();
                Log.i("1",allMatss.get(i).getID()+allMatss.get(i).getName());

                if(language.equals("ar"))
                    res.add(allMatss.get(i).getID() + "\t" + allMatss.get(i).getCode() + "-" + allMatss.get(i).getName() + "\t" + allMatss.get(i).getIName() + "\t" + String.valueOf(unit)+"\t"+allMatss.get(i).getVAT());

                else {
                    if (!allMatss.get(i).getLatinName().equals(""))
                        res.add(allMatss.get(i).getID() + "\t" + allMatss.get(i).getCode() + "-" + allMatss.get(i).getLatinName()  + "\t" + allMatss.get(i).getIName() + "\t" + String.valueOf(unit) +"\t"+allMatss.get(i).getVAT());
                    else
                        res.add(allMatss.get(i).getID() + "\t" + allMatss.get(i).getCode() + "-" + allMatss.get(i).getName() + "\t" + allMatss.get(i).getIName() + "\t" + String.valueOf(unit) +"\t"+allMatss.get(i).getVAT());
                }
            }
        }
        return res;
    }

    /**
     * Builds the screen: the five rows restored from the preferences that FirstActivity and
     * onPause write, names_new, which finds a material for the first free row and opens
     * ChangePrice_Qyt for it, the discount and the totals, save and send (Task, or TaskUpdate for
     * a bill loaded by number) and the loading of a bill by number. onResume runs it again with a
     * null bundle, and each run replaces the layout and the static views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new DBController is created on every onCreate, and onResume calls onCreate, so each
        // return to the screen replaces the shared db.
        db = new DBController(getApplicationContext());
        context = getApplicationContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        lang = prefs.getString("language", "en");
        // The chosen language becomes the default locale and the resources' configuration before
        // setContentView, so the layout inflates with that language's strings.
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_invoice);
        // conn_db is opened on a background thread; the procedure search and the scan use it once
        // it has been set.
        new Thread(new ConnectData()).start();

        // UserID, security and PriceType fall back to their static values, so a missing key keeps
        // whatever an earlier run loaded.
        UserID = prefs.getString("userid", UserID);
        security = prefs.getInt("Security", security);
        minPriceUser = prefs.getInt("minPriceUser", -1);
        PriceType = prefs.getInt("PriceType", PriceType);
        stationID = prefs.getString("sID", "");
        // Takes the first bill type listed for the user; get(0) requires the user to have at least
        // one.
        billTypeID = db.getUserBillType(UserID).get(0).split("\t")[0];
        type = db.getBillTypeNum(billTypeID);
        bVAT = db.showVat(billTypeID);
        bTTC = db.showtccVat(billTypeID);
        showVat = bVAT != -1;
        salesmanID = db.getSalesmanID(UserID);
        costjobID = db.getCostJobID(UserID);
        branchID = db.getBranchID(UserID);
        storeID = db.getStoreID(UserID);
        Vendor = db.getVendor(UserID);
        _Class = db.get_Class(UserID);
        // The salesman name is taken from a static field of FirstActivity.
        salesManName = FirstActivity.SalesManName;

        // disc is the field for the discount percentage.
        final EditText disc = (EditText) findViewById(R.id.IeditDisc);
        tvTotalDisc = (EditText) findViewById(R.id.IeditdVal);
        tvTotal = (TextView) findViewById(R.id.ItextTotal);
        tvTotalExtra = (TextView) findViewById(R.id.editTotalExtra);
        tvTotalItem = (TextView) findViewById(R.id.ItextTotalItem);
        names_new = (EditText) findViewById(R.id.interedit);
        final LinearLayout Items = (LinearLayout) findViewById(R.id.items);

        // Bill totals, summed again from every row on each change: the VAT is added on top only
        // when bVAT is 1, and the discount field is a percentage of the items total.
        final TextWatcher totalsWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                double totalTotals = 0;
                totalVAT = 0;
                // All five rows are summed again on every change rather than adjusted by the
                // difference, so the order in which cells update does not matter.
                for (int i = 0; i < names.length; i++) {
                    totalTotals += Utility.tryParseDouble(_totals[i].getText().toString());
                    totalVAT += Utility.tryParseDouble(_vats[i].getText().toString());
                }
                // Example: totals 100 and 50, VAT 16 and 8, discount 10. The items total is 150
                // and the discount 15; with bVAT 1 the total is 150 + 24 - 15 = 159, otherwise
                // 135.
                double discount = Utility.tryParseDouble(disc.getText().toString()) * totalTotals / 100;
                tvTotalItem.setText(customFormatPrice(totalTotals));
                tvTotalExtra.setText(customFormatPrice(bVAT == 1 ? totalVAT : 0));
                tvTotalDisc.setText(customFormatPrice(discount));
                tvTotal.setText(customFormatPrice(totalTotals + (bVAT == 1 ? totalVAT : 0) - discount));
            }

            public void afterTextChanged(Editable s) {
            }
        };

        // Column widths in dp for number, name, quantity, unit, price, total and VAT. Each is
        // scaled by density and rounded, so 70 at density 1.5 becomes (int) (105 + 0.5) = 105
        // pixels.
        final int[] widths = {40, 180, 70, 90, 100, 120, 100};
        final float density = getResources().getDisplayMetrics().density;
        // The unit label cells are local to this run of onCreate; the listeners created here reach
        // them through the closure.
        final TextView[] _unit = new TextView[names.length];
        // One listener serves every row; each caller sets the static index before invoking it.
        final ChangePriceClickListener changePrice = new ChangePriceClickListener(this);
        for (int i = 0; i < names.length; i++) {
            final int position = i;
            _nums_button[i] = new Button(this);
            _nums_button[i].setText(String.valueOf(i + 1));
            _names[i] = new EditText(this);
            // Every cell starts from the preference onPause saved for it; quantity defaults to "1"
            // and the other cells to empty text.
            _names[i].setText(prefs.getString("n" + i, ""));
            // Name and total cells are disabled and the price cell is not focusable, so they
            // change only through the search, the price dialog and the watchers.
            _names[i].setEnabled(false);
            _qtys[i] = new EditText(this);
            _qtys[i].setText(prefs.getString("q" + i, "1"));
            _qtys[i].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            _unit[i] = new TextView(this);
            _unit[i].setText(prefs.getString("un" + i, ""));
            _pris[i] = new EditText(this);
            _pris[i].setText(prefs.getString("p" + i, ""));
            _pris[i].setFocusable(false);
            _totals[i] = new EditText(this);
            _totals[i].setText(prefs.getString("t" + i, ""));
            _totals[i].setEnabled(false);
            _vats[i] = new EditText(this);
            _vats[i].setText(prefs.getString("vat" + i, ""));
            _vats[i].setEnabled(false);
            mIDs[i] = prefs.getString("mID" + i, "");
            mUnits[i] = prefs.getString("u" + i, "");
            mUnitNames[i] = prefs.getString("un" + i, "");
            prisCheck[i] = prefs.getBoolean("pc" + i, false);
            defPrice[i] = prefs.getString("def" + i, "");
            LinearLayout ll = new LinearLayout(this);
            View[] cells = {_nums_button[i], _names[i], _qtys[i], _unit[i], _pris[i], _totals[i], _vats[i]};
            for (int c = 0; c < cells.length; c++)
                ll.addView(cells[c], new LinearLayout.LayoutParams((int) (widths[c] * density + 0.5f), LinearLayout.LayoutParams.WRAP_CONTENT));
            Items.addView(ll);

            // The row number asks whether to delete the row (dialog 5).
            _nums_button[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // index must be set before showDialog(5), because the cached delete dialog
                    // reads it when Yes is pressed.
                    index = position;
                    showDialog(5);
                }
            });
            // A tap on the price of a row with a material opens ChangePrice_Qyt for that row.
            _pris[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Taps on the price of a row without a material do nothing.
                    index = position;
                    if (!mIDs[position].equals(""))
                        changePrice.onClick(v);
                }
            });
            // An emptied name frees the row.
            _names[i].addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() == 0) {
                        // mIDs is cleared before the quantity and price are reset, so the row
                        // watcher those writes trigger sees a free row and blanks the total and
                        // VAT.
                        mIDs[position] = "";
                        mUnits[position] = "";
                        mUnitNames[position] = "";
                        _unit[position].setText("");
                        prisCheck[position] = false;
                        defPrice[position] = "";
                        _qtys[position].setText("1");
                        _pris[position].setText("");
                    }
                }

                public void afterTextChanged(Editable s) {
                }
            });
            // Row total = quantity * price. The VAT is the material's rate of it, on top (bVAT) or
            // included in it (bTTC).
            TextWatcher rowWatcher = new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A row without a material, quantity or price shows a blank total and VAT, and
                    // totalsWatcher then recomputes the bill from the blank cells.
                    if (mIDs[position].equals("") || _qtys[position].length() == 0 || _pris[position].length() == 0) {
                        _totals[position].setText("");
                        _vats[position].setText("");
                        return;
                    }
                    // Example: quantity 3 at price 20 gives 60. At a 15 percent rate, bVAT 1 gives
                    // 9, and bTTC 1 gives 60 * 15 / 115, about 7.83, shown as 8 with no price
                    // digits.
                    double total = Utility.tryParseDouble(_qtys[position].getText().toString()) * Utility.tryParseDouble(_pris[position].getText().toString());
                    _totals[position].setText(customFormatPrice(total));
                    if (showVat) {
                        // The rate is read from the database on every keystroke in the row.
                        VAT = db.getVatMat(mIDs[position], InvoiceActivity.this);
                        _vats[position].setText(customFormatPrice(bVAT == 1 ? total * VAT / 100 : bTTC == 1 ? total * VAT / (100 + VAT) : 0));
                    }
                }

                public void afterTextChanged(Editable s) {
                }
            };
            // The same watcher listens to quantity and price, and the total and VAT cells feed
            // totalsWatcher, so one keystroke cascades up to the bill totals.
            _qtys[i].addTextChangedListener(rowWatcher);
            _pris[i].addTextChangedListener(rowWatcher);
            _totals[i].addTextChangedListener(totalsWatcher);
            _vats[i].addTextChangedListener(totalsWatcher);
        }
        // The discount watcher is attached before the saved percentage is restored, so restoring
        // it also computes the totals once.
        disc.addTextChangedListener(totalsWatcher);
        disc.setText(prefs.getString("disc", "0"));

        // Puts the found material tmIDs[which] in the first free row with its unit and the price of
        // the station's price type, then opens ChangePrice_Qyt for the row.
        final DialogInterface.OnClickListener pick = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The first free row takes the material. When all five rows are in use, indexOf
                // gives -1 and the pick is dropped.
                index = Arrays.asList(mIDs).indexOf("");
                if (index == -1)
                    return;
                // tmUnit holds the fourth field of the search record; parseInt throws if it is not
                // a number.
                int unit = Integer.parseInt(tmUnit[which]);
                // The id must be set before the price text, because the row watcher triggered by
                // the price ignores rows whose id is empty.
                mIDs[index] = tmIDs[which];
                mUnits[index] = tmUnit[which];
                mUnitNames[index] = db.getUnitName(mIDs[index], unit, InvoiceActivity.this);
                _unit[index].setText(mUnitNames[index]);
                _names[index].setText(mName[which]);
                prices = db.getUnitPrices(mIDs[index], unit, InvoiceActivity.this);
                // PriceType is 1-based, so PriceType 2 with prices [10, 8, 9] gives 8. A PriceType
                // of 0, or one beyond the list, gives 0, which marks the price as missing.
                float price = PriceType != 0 && prices.size() >= PriceType ? prices.get(PriceType - 1) : 0;
                prisCheck[index] = price == 0;
                defPrice[index] = price == 0 ? "" : String.valueOf(price);
                _pris[index].setText(customFormatPrice(price));
                changePrice.onClick(null);
            }
        };
        // A trailing line break (scanner or Enter) starts the search: by barcode, by code or name,
        // with the server's search procedure, then in the list of all materials. Several matches
        // are offered in a list.
        names_new.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only text of two or more characters that ends in \n or \r runs the search.
                if (s.length() < 2 || (s.charAt(s.length() - 1) != '\n' && s.charAt(s.length() - 1) != '\r'))
                    return;
                String text = s.toString().trim();
                // Writing the trimmed text back re-enters this watcher, which returns at once
                // because the text no longer ends in a line break.
                names_new.setText(text);
                // The searches run in order and the first non-empty result is used: barcode, then
                // code or name with S_number 1, then the server procedure, then the cached list.
                ArrayList<String> ss = findMaterialbybarcode(text, lang);
                if (ss.isEmpty())
                    ss = findMaterialbyNumber(text, lang, 1);
                if (ss.isEmpty())
                    ss = findMaterialbyprocedure(text, lang);
                if (ss.isEmpty())
                    ss = findMaterial(text, lang);
                if (ss.isEmpty()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.invoice_mat_err), Toast.LENGTH_LONG).show();
                    return;
                }
                mName = new String[ss.size()];
                tmIDs = new String[ss.size()];
                tmUnit = new String[ss.size()];
                for (int x = 0; x < ss.size(); x++) {
                    // Fields of each record: 0 is the material id, 1 the code-name text shown in
                    // the list, and 3 the unit.
                    tmIDs[x] = ss.get(x).split("\t")[0];
                    mName[x] = ss.get(x).split("\t")[1];
                    tmUnit[x] = ss.get(x).split("\t")[3];
                }
                // A single match is taken without asking, as if its list entry had been chosen.
                if (ss.size() == 1)
                    pick.onClick(null, 0);
                else
                    new AlertDialog.Builder(InvoiceActivity.this).setTitle(R.string.Choose_mat).setItems(mName, pick).show();
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // A long press scans a barcode for the first free row (onActivityResult, request 0).
        names_new.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                // The free row is recorded now because onActivityResult fills row index when the
                // scan returns.
                index = Arrays.asList(mIDs).indexOf("");
                // ZXing's scan intent; request code 0 sends the result to the scan branch of
                // onActivityResult.
                startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), 0);
                return false;
            }
        });

        // Save and send. It refuses a bill with no item or an item with no quantity. A new bill and
        // its items are written locally and sent by Task; a bill loaded by number is sent back by
        // TaskUpdate.
        ((Button) findViewById(R.id.Iadd_btn)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // noQty records the first used row with an empty quantity, so that focus can be
                // moved there.
                int count = 0, noQty = -1;
                for (int i = 0; i < names.length; i++)
                    if (!mIDs[i].equals("")) {
                        count++;
                        if (noQty == -1 && _qtys[i].length() == 0)
                            noQty = i;
                    }
                if (count == 0) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.invoice_noitem_err), Toast.LENGTH_LONG).show();
                    return;
                }
                if (noQty != -1) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.invoice_qty_err), Toast.LENGTH_LONG).show();
                    _qtys[noQty].requestFocus();
                    return;
                }
                // The date is formatted with an English locale so its digits are ASCII whatever
                // the app language.
                String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                String id = update ? bill.getID() : UUID.randomUUID().toString();
                // A new bill's local number is the local maximum plus one, so 41 gives 42. Task
                // lets the server assign its own number, and that number is the one shown and
                // stored afterwards.
                float number = update ? bill.getNumber() : db.getMaxBillNumber() + 1;
                String none = "1980-01-01 00:00:00.000";
                bill = new Bill(id, number, date, ContraAccID, "", 0, ContraAccID, salesManName, Utility.tryParseFloat(tvTotal.getText().toString()),
                        Utility.tryParseFloat(tvTotalItem.getText().toString()), 0, totalVAT, Utility.tryParseFloat(tvTotalDisc.getText().toString()), 0, 0,
                        0, storeID, costjobID, branchID, salesmanID, Vendor, UserID, totalVAT, _Class, none, none, none, type == 3 || type == 5 ? 0 : 1,
                        ContraAccID, ContraAccID, 0, 0, 0, ContraAccID, ContraAccID, ContraAccID, 0, ContraAccID, ContraAccID, stationID, 0);
                ArrayList<BillItem> items = new ArrayList<BillItem>();
                // Item numbers continue from the local maximum: with 100 stored, the items get
                // 101, 102 and so on. In/out is 1 for bill types 2 and 3 and -1 otherwise, and a
                // quantity of 2 in a unit whose rate is 12 is saved as 24.
                int itemNumber = db.getMaxBillItemNumber();
                // As the bill entry saves them: the quantity in unit 1 (times the unit's rate), the
                // price that of the row's unit.
                for (int i = 0; i < names.length; i++)
                    if (!mIDs[i].equals(""))
                        items.add(new BillItem(UUID.randomUUID().toString(), id, ++itemNumber, 0, type == 3 || type == 2 ? 1 : -1, mIDs[i],
                                Utility.tryParseFloat(_qtys[i].getText().toString()) * Utility.unitRate(db, mIDs[i], Utility.tryParseInt(mUnits[i]), InvoiceActivity.this),
                                Utility.tryParseInt(mUnits[i]), Utility.tryParseFloat(_pris[i].getText().toString()),
                                0, 0, 0, 0, 0, 0, none, none, Utility.tryParseFloat(_vats[i].getText().toString()), 0, "", costjobID, salesmanID, 0, 0, "", "", 0, 0, 0, date));
                // run() is called directly on the main thread and only posts a message, so the
                // progress dialog appears once this click handler returns.
                new Progress().run();
                if (update) {
                    // allBillItems keeps the items for TaskUpdate to send and for the receipt of
                    // dialog 4; an update writes nothing to the local database.
                    allBillItems = items;
                    new Thread(new TaskUpdate()).start();
                } else {
                    // The bill and its items go to the local database first, and billID is set
                    // before the thread starts, because Task reads them back from there by that
                    // id.
                    db.createBill(bill);
                    for (BillItem item : items)
                        db.createBillItem(item);
                    billID = id;
                    new Thread(new Task()).start();
                }
            }
        });

        // Asks for a bill number and loads that bill from the server into the rows, each in its
        // unit, and its discount; the next save sends it back.
        ((Button) findViewById(R.id.Iupdate_btn)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final EditText number = new EditText(InvoiceActivity.this);
                number.setInputType(InputType.TYPE_CLASS_NUMBER);
                new AlertDialog.Builder(InvoiceActivity.this).setTitle(R.string.invoice_numbertoupdate).setView(number)
                        .setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // db.getBillFromNumber returns one row per item; when nothing
                                // matches, the screen is left as it is.
                                bills = db.getBillFromNumber(number.getText().toString(), InvoiceActivity.this);
                                if (bills.isEmpty())
                                    return;
                                update = true;
                                bill = new Bill();
                                bill.setID(bills.get(0).getParentID());
                                bill.setNumber(bills.get(0).getNumber());
                                for (int i = 0; i < names.length; i++) {
                                    // Emptying the name first frees the row through the name
                                    // watcher, so rows beyond the loaded items end up empty and
                                    // loaded rows start from a clean state.
                                    _names[i].setText("");
                                    // Items beyond the fifth are not shown.
                                    if (i >= bills.size())
                                        continue;
                                    BillandBillItem item = bills.get(i);
                                    mIDs[i] = item.getMatID();
                                    mUnits[i] = String.valueOf(item.getUnit());
                                    mUnitNames[i] = db.getUnitName(mIDs[i], item.getUnit(), InvoiceActivity.this);
                                    _unit[i].setText(mUnitNames[i]);
                                    _names[i].setText(lang.equals("ar") || item.getMatLatinName().equals("") ? item.getMatName() : item.getMatLatinName());
                                    // The stored quantity is in unit 1, so it is divided by the
                                    // unit's rate: 24 in a unit of rate 12 shows as 2.0.
                                    _qtys[i].setText(String.valueOf(item.getQty() / Utility.unitRate(db, mIDs[i], item.getUnit(), InvoiceActivity.this)));
                                    _pris[i].setText(customFormatPrice(item.getPrice()));
                                }
                                // the bill's discount back as the percentage of the items' total that the field takes
                                double totalItem = bills.get(0).getTotalItem();
                                // Example: a discount of 15 on an items total of 150 gives 10. A
                                // zero items total gives 0 rather than dividing by zero.
                                disc.setText(customFormatPrice(totalItem == 0 ? 0 : bills.get(0).getTotalDisc() * 100 / totalItem));
                            }
                        }).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.invoice, menu);
        return true;
    }

    // The menu's one item opens the bill entry screen.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivity(new Intent(this, UpdateBillActivity.class));
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("onresume", "onresume");
       // Android calls onResume after every onCreate, so the screen is built twice on first start.
       // Each call rebuilds the layout, the views and the listeners from the preferences onPause
       // saved, and starts another ConnectData.
       onCreate(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("onpause", "onpause");

        Log.i("toprint", "toprint" + toprint);
        // While the bill is still being edited, landscape and portrait save every row cell and the
        // discount under the keys onCreate reads; any other orientation value clears them instead.
        if (!toprint) {// did not print yet, still editing
            int orientation = this.getResources().getConfiguration().orientation;

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // convrt arrays to string then save it in shared preferences
                SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = mPrefs.edit();
                // getting materials and their inforemation from edit text and save them in sharedprefernce to reload them entering activity
                for (int i = 0; i < names.length; i++) {
                    names[i] = _names[i].getText().toString();
                    editor.putString("n"+i,names[i]);

                    qtys[i] = _qtys[i].getText().toString();
                    editor.putString("q" + i, qtys[i]);

                    pris[i] = _pris[i].getText().toString();
                    editor.putString("p" + i, pris[i]);

                    totals[i] = _totals[i].getText().toString();
                    editor.putString("t" + i, totals[i]);

                    vats[i] = _vats[i].getText().toString();
                    editor.putString("vat" + i, vats[i]);

                    editor.putInt("length", names.length);
                    editor.putBoolean("pc" + i, prisCheck[i]);

                    editor.putString("mID" + i, mIDs[i]);

                    editor.putString("u" + i, mUnits[i]);
                    editor.putString("un" + i, mUnitNames[i]);
                    editor.putString("def" + i, defPrice[i]);

                    EditText disc = (EditText) findViewById(R.id.IeditDisc);
                    editor.putString("disc", disc.getText().toString());


                }

                EditText disc = (EditText) findViewById(R.id.IeditDisc);
                editor.putString("disc", disc.getText().toString());
                editor.apply();

            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // convrt arrays to string then save it in shared preferences
                SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = mPrefs.edit();
                // getting materials and their inforemation from edit text and save them in sharedprefernce to reload them entering activity
                for (int i = 0; i < names.length; i++) {
                    names[i] = _names[i].getText().toString();
                    editor.putString("n"+i,names[i]);

                    qtys[i] = _qtys[i].getText().toString();
                    editor.putString("q" + i, qtys[i]);

                    pris[i] = _pris[i].getText().toString();
                    editor.putString("p" + i, pris[i]);

                    totals[i] = _totals[i].getText().toString();
                    editor.putString("t" + i, totals[i]);

                    vats[i] = _vats[i].getText().toString();
                    editor.putString("vat" + i, vats[i]);

                    editor.putInt("length", names.length);
                    editor.putBoolean("pc" + i, prisCheck[i]);

                    editor.putString("mID" + i, mIDs[i]);

                    editor.putString("u" + i, mUnits[i]);
                    editor.putString("un" + i, mUnitNames[i]);
                    editor.putString("def" + i, defPrice[i]);
                    EditText disc = (EditText) findViewById(R.id.IeditDisc);
                    editor.putString("disc", disc.getText().toString());


                }
                EditText disc = (EditText) findViewById(R.id.IeditDisc);
                editor.putString("disc", disc.getText().toString());
                editor.apply();

            } else {


                // convrt arrays to string then save it in shared preferences
                SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = mPrefs.edit();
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
                    editor.putString("vat" + i, "");
                    // In this branch the VAT cells and the discount field are blanked on screen as
                    // well as in the preferences; the other cells keep their text until the next
                    // onCreate rebuilds them from the cleared keys.
                    _vats[i].setText("");

                    EditText disc = (EditText) findViewById(R.id.IeditDisc);
                    editor.putString("disc", "0");
                  disc.setText("0");
                editor.putString("disc", "0");



                }
                editor.putString("disc", "0");

                editor.apply();
                toprint = false;
            }

        }
        else{// after click print, clear all invoice fields

            // After a print has started, the saved rows are cleared, so the onCreate that onResume
            // triggers opens an empty invoice; toprint is reset afterwards.
            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = mPrefs.edit();
            for (int i = 0; i < names.length; i++) {
                names[i] = _names[i].getText().toString();
                editor.putString("n"+i,"");

                qtys[i] = _qtys[i].getText().toString();
                editor.putString("q" + i, "1");

                pris[i] = _pris[i].getText().toString();
                editor.putString("p" + i, "");

                totals[i] = _totals[i].getText().toString();
                editor.putString("t" + i, "");

                editor.putString("vat" + i, "");
                _vats[i].setText("");

                editor.putBoolean("pc"+i,false);

                editor.putString("mID" + i, "");

                editor.putString("u" + i, "");
                editor.putString("un" + i, "");
                editor.putString("def" + i, "");


                // discount
                EditText disc = (EditText)findViewById(R.id.IeditDisc);
                editor.putString("disc", "0");
                disc.setText("0");
                editor.putString("disc", "0");

            }
            editor.putString("disc", "0");

            editor.apply();

            toprint = false;
        }

    }

    @Override
    public void onBackPressed() {
        Log.i("onBackPressed","onBackPressed");

        // Back does not leave the screen directly; dialog 1 asks first.
        showDialog(1);
    }
    
        /**
         * Writes a quantity and price into row position through the static views, without needing
         * an instance; mode 1 and any other mode take the same steps. The quantity is whole and
         * the price goes through customFormatPrice, so 12.5 with no price digits shows as 12 under
         * half-even rounding. These writes fire the row watcher, which recomputes the row and the
         * bill totals.
         */
        public static void changeprice(float price, int qty, int position,
                int mode) {
            if (mode == 1) {
                Log.i("the iiii is", "the iiii is    " + position);
                _qtys[position].setText("" + Utility.tryParseInt("" + qty));
                double d = Utility.tryParseDouble("" + price);
                _pris[position].setText("" + customFormatPrice(d));
                final int inputType = InvoiceActivity.names_new.getInputType();
                // The input type is set to TYPE_NULL and straight back, and then the search box is
                // emptied and focused for the next scan or entry. Emptying it does not start a
                // search, because the watcher needs at least two characters.
                InvoiceActivity.names_new.setInputType(InputType.TYPE_NULL);
                InvoiceActivity.names_new.setInputType(inputType);
                InvoiceActivity.names_new.setText("");
                InvoiceActivity.names_new.requestFocus();
            } else {
                Log.i("the iiii is", "the iiii is    " + position);
                _qtys[position].setText("" + Utility.tryParseInt("" + qty));
                double d = Utility.tryParseDouble("" + price);
                _pris[position].setText("" + customFormatPrice(d));
                final int inputType = InvoiceActivity.names_new.getInputType();
                InvoiceActivity.names_new.setInputType(InputType.TYPE_NULL);
                InvoiceActivity.names_new.setInputType(inputType);
                InvoiceActivity.names_new.setText("");
                InvoiceActivity.names_new.requestFocus();
            }
        }
        
            
      /**
       * Builds the screen's dialogs by id: 0 and 4 print a receipt and return null, 1 confirms
       * leaving, 3 offers to print, and 5 confirms deleting a row. A non-null dialog is created
       * once per activity and reused by later showDialog calls, but a null result is not kept, so
       * ids 0 and 4 run again on each call. toprint is reset first and set again when a print job
       * starts.
       */
      @Override
    protected Dialog onCreateDialog(final int id) {
        toprint=false;
        if (id == 0) {
           
            String myText = null;
             try{
          // The receipt HTML for a new bill comes from Utility.genBillHtml and is written to
          // index.html in a folder under external storage, replacing any earlier file.
          myText=Utility.genBillHtml(this,bill,billTypeID);
           
           
             
             File root = new File(Environment.getExternalStorageDirectory().toString()+"/ManaraPos");
          
          File gpxfile = new File(root, "index"+".html");
            if(gpxfile.exists())
                {
                        gpxfile.delete();
                }
            // createNewFile throws if the folder is missing. The toast then shows the error, but
            // any receipt text already generated is still loaded below.
            gpxfile.createNewFile();
            FileWriter writer = null;
      
            writer = new FileWriter(gpxfile);
                
            BufferedWriter bw = new BufferedWriter(writer);
            bw.write(myText);
            bw.close();
           
           }catch(Exception e) {
              Toast.makeText(this, "error "+e.getMessage(),Toast.LENGTH_LONG).show();  
            }
            
                        SharedPreferences settings = PreferenceManager
                                .getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = settings.edit();

             // The saved rows are cleared before printing, so the screen shows an empty invoice
             // when it returns after the print job.
             for(int i=0;i<names.length;i++){
                    
                names[i]=_names[i].getText().toString();
                editor.putString("n"+i, "") ;
                qtys[i]=_qtys[i].getText().toString();
                editor.putString("q"+i, "1") ;
                pris[i]=_pris[i].getText().toString();  
                editor.putString("p"+i, "") ;
                totals[i]=_totals[i].getText().toString();
                editor.putString("t"+i, "") ;
                editor.putBoolean("pc"+i, false) ;

                editor.putString("mID"+i, "") ;
                        editor.putString("u"+i, "") ;
                        editor.putString("un"+i, "") ;
                        editor.putString("def"+i, "") ;
                        
                          editor.putString("vat"+i, "") ;
                        _vats[i].setText("");

                           EditText editDisc =(EditText)findViewById(R.id.IeditDisc);
                   
                           editor.putString("disc", "0");
                           editDisc.setText("0");
                           editor.putString("disc", "0");
                    }
                      editor.putString("disc", "0");
                    editor. apply();
            // The WebView is not added to any layout; it only renders the receipt for printing,
            // and myWebView keeps a reference to it after this method returns.
            WebView wv = new WebView(this);

            wv.getSettings().setJavaScriptEnabled(true);

            wv.getSettings().setSaveFormData(true);

 

            wv.getSettings().setBuiltInZoomControls(true);

            wv.setWebViewClient(new WebViewClient() {

 

            @Override
            public void onPageFinished(WebView view, String url) {
Log.i("inter increateWebPrintJob ","inter increateWebPrintJob ");

            try {
                view.setPadding(0, 0,0, 0);

                // The print job is created in onPageFinished because the page must be loaded
                // before it can be printed.
                createWebPrintJob(view);                       
            } catch (IOException ex) {
                ex.printStackTrace();
            }
         }

 

           @Override

           public boolean shouldOverrideUrlLoading(WebView view, String url){
                           // Returning false lets the WebView load any link itself.
                           return false;
                   }
                          });

            // The base URL points at the written file, so relative links in the HTML resolve
            // against its folder, while the content itself is passed in directly.
            wv.loadDataWithBaseURL("file://" + Environment.getExternalStorageDirectory() + "/ManaraPos/index.html", myText, "text/html", "UTF-8", null);

              myWebView = wv;

             return null;
        }
        if (id == 1) {
            return new AlertDialog.Builder(InvoiceActivity.this)
                    .setIcon(R.drawable.app_icon)
                    .setTitle(R.string.invoice_back_msg)
                    .setPositiveButton(R.string.app_yes,
                            new DialogInterface.OnClickListener() {

                                public void onClick(
                                        DialogInterface dialog,
                                        int whichButton) {
                                    // Yes clears every saved row and the discount and then opens
                                    // FirstActivity; this activity is not finished here.
                                    SharedPreferences settings = PreferenceManager
                                            .getDefaultSharedPreferences(getApplicationContext());
                                    SharedPreferences.Editor editor = settings.edit();

                                    Log.i("names.length","names.length"+names.length);
                                    for(int i=0;i<names.length;i++){
                                      
                                    	
                                         names[i]=_names[i].getText().toString();
                                    	editor.putString("n"+i, "") ;
                                    	qtys[i]=_qtys[i].getText().toString();
                                    	editor.putString("q"+i, "1") ;
                                    	pris[i]=_pris[i].getText().toString();  
                                    	editor.putString("p"+i, "") ;
                                    	totals[i]=_totals[i].getText().toString();
                                    	editor.putString("t"+i, "") ;
                                    	editor.putBoolean("pc"+i, false) ;
                                    	editor.putString("mID"+i, "") ;
                                        editor.putString("u"+i, "") ;
                                        editor.putString("un"+i, "") ;
                                        editor.putString("def"+i, "") ;
                                        
                                          editor.putString("vat"+i, "") ;
                                        _vats[i].setText("");
                                        
                                           EditText editDisc =(EditText)findViewById(R.id.IeditDisc);
                                           editDisc.setText("0");
                                	   editor.putString("disc", "0");
                                           editDisc.setText("0");
                                	   editor.putString("disc", "0");
                                    }
                                        editor.putString("disc", "0");
                               
                                    editor. apply();
                                    String disc = settings.getString(
                                "disc", "0");
                                    
                                    Intent intent = new Intent(
                                            InvoiceActivity.this,
                                            FirstActivity.class);
                                    startActivity(intent);
                                }
                            })
                    .setNeutralButton(R.string.app_no,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                }
                            }).create();
        } else if (id == 3) {
              
               // Dialog 3 first sends a fixed block of tagged text, as plain text, to the app that
               // handles this print action; startActivity throws if no app does.
               Intent printIntent = new Intent("pe.diegoveloper.printing");
		printIntent.setType("text/plain");
		//Creating text to print
		 printIntent.putExtra(Intent.EXTRA_TEXT,"<BIG>Text Title<BR>" + "Testing <BIG>BIG<BR>"+
		 "<BIG><BOLD>string <SMALL> text" + "<BR>" +"<LEFT>Left aligned"+"<BR>"+ 
		 "<CENTER>Center aligned"+ "<BR>"+"<UNDERLINE>underline text" + "<BR>"+
		 "<QR>12345678" +  "<BR>"+ "<CENTER>QR: 12345678" +  "<BR>"+
		 "Line"+"<BR>"+"<LINE><BR>"+ "Double Line" + "<BR>"+
		 "<DLINE>" + "<BR>" + "<CUT>");
		 startActivity(printIntent);
              
                        Log.i("on create Dialog 3","on create Dialog 3");
            return new AlertDialog.Builder(InvoiceActivity.this)
                    .setIcon(R.drawable.app_icon)
                    .setTitle(R.string.invoice_print)
                    .setPositiveButton(R.string.app_yes,
                            new DialogInterface.OnClickListener() {

                                public void onClick(
                                        DialogInterface dialog,
                                        int whichButton) {
                                     
            String myText = null;
            try{
          // Yes builds the receipt from the updated bill and allBillItems, writes it as dialog 0
          // does, clears the saved rows, sets toprint and prints through a WebView. Errors while
          // writing the file are ignored.
          myText=Utility.genBillHtmlUpdate(InvoiceActivity.this,bill,billTypeID,allBillItems);
           
           
             
             File root = new File(Environment.getExternalStorageDirectory().toString()+"/ManaraPos");
          
          File gpxfile = new File(root, "index"+".html");
            if(gpxfile.exists())
                {
                        gpxfile.delete();
                }
            gpxfile.createNewFile();
            FileWriter writer = null;
      
            writer = new FileWriter(gpxfile);
                
            BufferedWriter bw = new BufferedWriter(writer);
            bw.write(myText);
            bw.close();
           
           }catch(Exception e) { 
            }
            
                                    
                                           SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor = settings.edit();

                                        for(int i=0;i<names.length;i++){
                                        	names[i]=_names[i].getText().toString();
                                        	editor.putString("n"+i, "") ;
                                        	qtys[i]=_qtys[i].getText().toString();
                                        	editor.putString("q"+i, "1") ;
                                        	pris[i]=_pris[i].getText().toString();  
                                        	editor.putString("p"+i, "") ;
                                        	totals[i]=_totals[i].getText().toString();
                                        	editor.putString("t"+i, "") ;
                                        	editor.putBoolean("pc"+i, false) ;
                                                editor.putString("mID"+i, "") ;
                                                editor.putString("u"+i, "") ;
                                                editor.putString("un"+i, "") ;
                                                editor.putString("def"+i, "") ;
                                                
                                                  editor.putString("vat"+i, "") ;
                                                _vats[i].setText("");
                                                
                                                   EditText editDisc =(EditText)findViewById(R.id.IeditDisc);
                   
                                                   editor.putString("disc", "0");
                                                   editDisc.setText("0");
                                                   editor.putString("disc", "0");
                                        }
                                         editor.putString("disc", "0");
                                        editor.apply();

                                        toprint=true;
                                    WebView wv = new WebView(InvoiceActivity.this);
                               wv.getSettings().setJavaScriptEnabled(true);
                                wv.getSettings().setSaveFormData(true);
                                wv.getSettings().setBuiltInZoomControls(true);
                                wv.setWebViewClient(new WebViewClient() {
                                  @Override
               public void onPageFinished(WebView view, String url) {
                    Log.i("inter increateWebPrintJob ","inter increateWebPrintJob ");

                 try {
                  createWebPrintJob(view);                       
                    } catch (IOException ex) {
                 ex.printStackTrace();
                    }
                   }
                     @Override
              public boolean shouldOverrideUrlLoading(WebView view, String url){
                           return false;
                   }
                          });
                     wv.loadDataWithBaseURL("file://" + Environment.getExternalStorageDirectory() + "/ManaraPos/index.html", myText, "text/html", "UTF-8", null);
                    myWebView = wv;
                                        
                                }
                            })
                    .setNeutralButton(R.string.app_no,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                     // No clears the saved rows and rebuilds the screen with
                                     // onCreate.
                                     Intent intent_n = new Intent(
                                                          InvoiceActivity.this,
                                                          FirstActivity.class);

                                   SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor = settings.edit();

                                        for(int i=0;i<names.length;i++){
                                        	names[i]=_names[i].getText().toString();
                                        	editor.putString("n"+i, "") ;
                                        	qtys[i]=_qtys[i].getText().toString();
                                        	editor.putString("q"+i, "1") ;
                                        	pris[i]=_pris[i].getText().toString();  
                                        	editor.putString("p"+i, "") ;
                                        	totals[i]=_totals[i].getText().toString();
                                        	editor.putString("t"+i, "") ;
                                        	editor.putBoolean("pc"+i, false) ;
                                                editor.putString("mID"+i, "") ;
                                                editor.putString("u"+i, "") ;
                                                editor.putString("un"+i, "") ;
                                                editor.putString("def"+i, "") ;
                                                
                                                  editor.putString("vat"+i, "") ;
                                                _vats[i].setText("");
                                                
                                                   EditText editDisc =(EditText)findViewById(R.id.IeditDisc);
                   
                                                   editor.putString("disc", "0");
                                                   editDisc.setText("0");
                                                   editor.putString("disc", "0");
                                        }
                                         editor.putString("disc", "0");
                                        editor.apply();

                                         onCreate(null);

                                }
                            }).create();
        }
        else if(id==4){
            
            
            String myText = null;
             try{
          // Dialog 4 follows a successful update and prints the same receipt as dialog 3's Yes,
          // without asking.
          myText=Utility.genBillHtmlUpdate(this,bill,billTypeID,allBillItems);
           
           
             
             File root = new File(Environment.getExternalStorageDirectory().toString()+"/ManaraPos");
          
          File gpxfile = new File(root, "index"+".html");
            if(gpxfile.exists())
                {
                        gpxfile.delete();
                }
            gpxfile.createNewFile();
            FileWriter writer = null;
      
            writer = new FileWriter(gpxfile);
                
            BufferedWriter bw = new BufferedWriter(writer);
            bw.write(myText);
            bw.close();
           
           }catch(Exception e) { 
            }
            
                                    
                                           SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor = settings.edit();

                                        for(int i=0;i<names.length;i++){
                                        	names[i]=_names[i].getText().toString();
                                        	editor.putString("n"+i, "") ;
                                        	qtys[i]=_qtys[i].getText().toString();
                                        	editor.putString("q"+i, "1") ;
                                        	pris[i]=_pris[i].getText().toString();  
                                        	editor.putString("p"+i, "") ;
                                        	totals[i]=_totals[i].getText().toString();
                                        	editor.putString("t"+i, "") ;
                                        	editor.putBoolean("pc"+i, false) ;
                                                editor.putString("mID"+i, "") ;
                                                editor.putString("u"+i, "") ;
                                                editor.putString("un"+i, "") ;
                                                editor.putString("def"+i, "") ;
                                                
                                                  editor.putString("vat"+i, "") ;
                                                _vats[i].setText("");
                                                
                                                   EditText editDisc =(EditText)findViewById(R.id.IeditDisc);
                                                   editor.putString("disc", "0");
                                                   editDisc.setText("0");
                                                   editor.putString("disc", "0");
                                        }
                                         editor.putString("disc", "0");
                                        editor.apply();

                                        toprint=true;
                                    WebView wv = new WebView(InvoiceActivity.this);

                               wv.getSettings().setJavaScriptEnabled(true);

                                wv.getSettings().setSaveFormData(true);

 

                                wv.getSettings().setBuiltInZoomControls(true);
                                wv.setWebViewClient(new WebViewClient() {

 

                                  @Override
                                 public void onPageFinished(WebView view, String url) {

                                 try {
                                 createWebPrintJob(view);                       
                                    } catch (IOException ex) {
                                     ex.printStackTrace();
                                    }
                                 }

 

                                @Override

                                 public boolean shouldOverrideUrlLoading(WebView view, String url){
                           return false;
                   }
                          });

                     wv.loadDataWithBaseURL("file://" + Environment.getExternalStorageDirectory() + "/ManaraPos/index.html", myText, "text/html", "UTF-8", null);

                    myWebView = wv;

                      return null;
        }
        else if(id==5){
         return new AlertDialog.Builder(InvoiceActivity.this)
                    .setIcon(R.drawable.app_icon)
                    .setTitle(R.string.invoice_delete_msg)
                    .setPositiveButton(R.string.app_yes,
                            new DialogInterface.OnClickListener() {

                                public void onClick(
                                        DialogInterface dialog,
                                        int whichButton) {
                                    // Deletion empties the name field of row index and focuses
                                    // it; the name watcher set in onCreate then frees the row.
                                    _names[index].setText("");
                                    _names[index].requestFocus();
                                }
                            })
                    .setNeutralButton(R.string.app_no,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {


                                }
                            }).create();
            
        }
        return null;
    }


     /**
      * Sends the loaded WebView to the Android print service as an A6 page without margins.
      * toprint is set first because the print UI that opens over this screen pauses it, and that
      * onPause must clear the saved rows.
      */
     private void createWebPrintJob(WebView webView) throws IOException {
  toprint=true;

         PrintAttributes attributes = new PrintAttributes.Builder().setMediaSize(
                    PrintAttributes.MediaSize.ISO_A6).
                     setMinMargins(PrintAttributes.Margins.NO_MARGINS).
                     build();

                 PrintManager printManager = (PrintManager) 
                          this.getSystemService(Context.PRINT_SERVICE);
                 PrintDocumentAdapter printAdapter =  
                           webView.createPrintDocumentAdapter();
                 String jobName = getString(R.string.app_name) + " Print Test";
                 // The job name is the app name followed by a fixed suffix.
                 printManager.print(jobName, printAdapter, 
                           attributes);
                    
        }


     
           /**
            * Draws str as a Code 128 barcode on a 300 by 140 bitmap, one pixel per matrix cell,
            * black for set cells and white for the rest. If encoding fails, the exception is
            * printed and the bitmap comes back unpainted; if the bitmap cannot be created, null is
            * returned.
            */
           public  static Bitmap GenBarCode(String str ) {
        MultiFormatWriter writer = new MultiFormatWriter();
        Bitmap bitmap = null;

        try {
            bitmap = Bitmap.createBitmap(300, 140, Bitmap.Config.ARGB_8888);

        BitMatrix bm = writer.encode(str, BarcodeFormat.CODE_128, 300, 140);

            for (int i = 0; i < 300; i++) {// width
                for (int j = 0; j < 140; j++) {// height 
                    bitmap.setPixel(i, j, bm.get(i, j) ? Color.BLACK :Color.WHITE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }
    
        
     /**
      * Rebuilds all three patterns from their base text for the given digit counts, so repeated
      * calls do not accumulate decimals. Example: priceDigit 2 gives "#,###,###,###,###0.00" and
      * "#,###,###,###,###.00", and QtyDigit 0 leaves "#,###,###,###0" whole.
      */
     public static   void setFormat(int priceDigit,int QtyDigit){
     PRICE_DIGIT=priceDigit;
     QTY_DIGIT=QtyDigit;
      patternPrice="#,###,###,###,###0";
       patternPrice_sec="#,###,###,###,###";
     patternQty="#,###,###,###0";
     
    
      // A decimal point is added only for a positive count; zero or a negative count leaves
      // whole-number patterns.
      if(PRICE_DIGIT>0){
     patternPrice += '.';     
     patternPrice_sec += '.'; 
          
     }
     
      if(QTY_DIGIT>0){
     patternQty += '.';     
          
     }
     
     for(int i=0;i<PRICE_DIGIT;i++){
         
         patternPrice+='0';
         patternPrice_sec+='0';

     }

     for(int i=0;i<QTY_DIGIT;i++){
         
         patternQty+='0';
     }
     
     
 }
      
    /**
     * Formats a price with the number of digits stored in the "priceFloat" preference, which is
     * read through the static context on every call. Values below 1000, negatives included, use
     * patternPrice and larger values patternPrice_sec. With 2 digits, 999.5 gives "999.50" and
     * 1234.5 gives "1,234.50"; with 0 digits, 2.5 gives "2" under half-even rounding and -12345
     * gives "-1,2345".
     */
    public static String customFormatPrice(double n) {
        SharedPreferences sPref =PreferenceManager.getDefaultSharedPreferences(context);
        int  PRICE_DIGIT = sPref.getInt("priceFloat",0);
        
          int    QTY_DIGIT = sPref.getInt("qtyFloat",0);
        
          setFormat(PRICE_DIGIT,QTY_DIGIT);
      
           // A US-locale format keeps a comma as the grouping mark and a point as the decimal mark
           // whatever the app language.
           DecimalFormat dff=(DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        if(n<1000){
             dff.applyPattern(patternPrice);
        }
        else{
            dff.applyPattern(patternPrice_sec);
        }
         Log.i("value in custom ",n+"");

      return dff.format(n);
    }      

    /**
     * Handles two request codes. For PRINT_ACTIVITY_REQUEST_CODE, both OK and cancel clear the
     * saved rows and then open PrintActivity or FirstActivity respectively. Request 0 is the ZXing
     * scan started by a long press on the search box.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

          if (requestCode == PRINT_ACTIVITY_REQUEST_CODE) {
              if (resultCode == RESULT_OK) {
                  try {
                      Intent intent = new Intent(this, PrintActivity.class);
                      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                      SharedPreferences.Editor editor = sp.edit();
                      for (int x = 0; x < names.length; x++) {
                          names[x] = _names[x].getText().toString();
                          editor.putString("n" + x, "");

                          qtys[x] = _qtys[x].getText().toString();
                          editor.putString("q" + x, "1");

                          pris[x] = _pris[x].getText().toString();
                          editor.putString("p" + x, "");

                          totals[x] = _totals[x].getText().toString();
                          editor.putString("t" + x, "");

                          editor.putBoolean("pc" + x, false);
                          editor.putString("mID" + x, "");
                          editor.putString("u" + x, "");
                          editor.putString("un" + x, "");
                          editor.putString("def" + x, "");
                          editor.putString("vat" + x, "");
                          _vats[x].setText("");
                          EditText _disc = (EditText) findViewById(R.id.IeditDisc);
                          editor.putString("disc", "0");
                          _disc.setText("0");
                          editor.putString("disc", "0");

                      }
                      editor.putString("disc", "0");
                      editor.apply();
                      startActivity(intent);
                  } catch (Exception ex) {
                      ex.printStackTrace();
                  }
              } else if (resultCode == RESULT_CANCELED) {
                  Intent intent = new Intent(this, FirstActivity.class);
                  SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                  SharedPreferences.Editor editor = sp.edit();
                  for (int x = 0; x < names.length; x++) {
                      names[x] = _names[x].getText().toString();
                      editor.putString("n" + x, "");

                      qtys[x] = _qtys[x].getText().toString();
                      editor.putString("q" + x, "1");

                      pris[x] = _pris[x].getText().toString();
                      editor.putString("p" + x, "");

                      totals[x] = _totals[x].getText().toString();
                      editor.putString("t" + x, "");

                      editor.putBoolean("pc" + x, false);
                      editor.putString("mID" + x, "");
                      editor.putString("u" + x, "");
                      editor.putString("un" + x, "");
                      editor.putString("def" + x, "");
                      editor.putString("vat" + x, "");
                      _vats[x].setText("");
                      EditText _disc = (EditText) findViewById(R.id.IeditDisc);
                      editor.putString("disc", "0");
                      _disc.setText("0");
                      editor.putString("disc", "0");
                  }
                  editor.putString("disc", "0");
                  editor.apply();
                  startActivity(intent);
              }
          } else if (requestCode == 0) {
              if (resultCode == RESULT_OK) {
                  try {

                      // The scanned text is looked up with the server procedure on conn_db, and
                      // only the first material returned is used.
                      String scanContent = data.getStringExtra("SCAN_RESULT");
                      Log.i("SCAN_RESULT",scanContent);

                      Log.i("conn_db","conn_db"+conn_db);
                      allMatss = db.getMatInfofromprocdure(scanContent,conn_db);
                      Log.i("allMatss","allMatss in scan "+allMatss.size());
                      if (allMatss.size() == 0) {
                          Log.i("if (s.isEmpty()) {","if (s.isEmpty()) { in Scan");
                          // With no match, the row's name is emptied, which frees the row through
                          // the name watcher.
                          _names[index].setText("");

                      } else {
                          mIDs[index] = allMatss.get(0).getID();
                          Log.i("seratchhh","else {");
                          Log.i("allMatss.get(0).getName()","w"+allMatss.get(0).getName());
                          Log.i("allMatss.get(0).getName()","w"+allMatss.get(0).getName());
                          String tempName;
                          if (lang.equals("ar")) {
                              tempName = allMatss.get(0).getName();
                          } else {
                              if (allMatss.get(0).getLatinName().equals(""))
                                  tempName = allMatss.get(0).getName();
                              else
                                  tempName = allMatss.get(0).getLatinName();
                          }
                          Log.i("tempName",""+tempName);
                          int defUnit = allMatss.get(0).getDefUnit();
                          Log.i("defUnit",""+defUnit);

                          float vatd = allMatss.get(0).getVAT();
                          Log.i("vatd","vatd"+vatd);
                          float QtyMatStore=0;

                          Log.i(" QtyMatStore"," QtyMatStore   "+QtyMatStore);
                          Log.i(" isimposbile"," isimposbile   "+isimposbile);

                              Log.i("float STOREID=0;","float STOREID=0;"+STOREID);
                              Log.i("mIDs[index]",""+mIDs[index]);

                          _names[index].setText(tempName);
                          mUnits[index] = String.valueOf(defUnit);
                          mUnitNames[index] = allMatss.get(0).getUnitName();
                          Log.i("mUnitNames[index]","mUnitNames[index]"+mUnitNames[index]);
                          // onResume rebuilds the rows from the preferences, so the scanned row is
                          // kept there too.
                          PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                                  .putString("n" + index, tempName).putString("mID" + index, mIDs[index])
                                  .putString("u" + index, mUnits[index]).putString("un" + index, mUnitNames[index]).apply();

                          Editable etext = _names[index].getText();
                          Selection.setSelection(etext, etext.length());
                          Log.i("mIDs[index]",""+mIDs[index]);
                          Log.i("defUnit",""+defUnit);
                          Log.i("vatd",""+vatd);
                          Log.i("mUnitNames[index]",""+mUnitNames[index]);

                          Log.i("BEFORE IF b.getAllUni ","BEFORE IF b.getAllUni");
                          db.getAllUnit(mIDs[index],InvoiceActivity.this).size();

                          Log.i("AFTER IF b.getAllUni ","aFTER IF b.getAllUni");

                          prices = new ArrayList<Float>();
                          Log.i("BEFORE IF defUnit ",
                                  "BEFORE IF defUnit");

                          // The eleven price slots follow the default unit. Slots 0 to 7 come from
                          // that unit's EndUser, Whole, Retail, Export, Import, Dealer, General
                          // and Vendor getters, and slots 8 to 10 from getLastprice, getLastpurch
                          // and getAvgCostPrice, which are the same for every unit.
                          if(defUnit==1) {

                              prices.add(0,allMatss.get(0).getEndUser11());
                              prices.add(1,allMatss.get(0).getWhole1());
                              prices.add(2,allMatss.get(0).getRetail1());
                              prices.add(3,allMatss.get(0).getExport1());
                              prices.add(4,allMatss.get(0).getImport1());
                              prices.add(5,allMatss.get(0).getDealer1());
                              prices.add(6,allMatss.get(0).getGeneral1());
                              prices.add(7,allMatss.get(0).getVendor1());
                              prices.add(8,allMatss.get(0).getLastprice());
                              prices.add(9,allMatss.get(0).getLastpurch());
                              prices.add(10,allMatss.get(0).getAvgCostPrice());
                          }

                          if(defUnit==2) {
                              prices.add(0,allMatss.get(0).getEndUser2());
                              prices.add(1,allMatss.get(0).getWhole2());
                              prices.add(2,allMatss.get(0).getRetail2());
                              prices.add(3,allMatss.get(0).getExport2());
                              prices.add(4,allMatss.get(0).getImport2());
                              prices.add(5,allMatss.get(0).getDealer2());
                              prices.add(6,allMatss.get(0).getGeneral2());
                              prices.add(7,allMatss.get(0).getVendor2());
                              prices.add(8,allMatss.get(0).getLastprice());
                              prices.add(9,allMatss.get(0).getLastpurch());
                              prices.add(10,allMatss.get(0).getAvgCostPrice());
                          }

                          if(defUnit==3)
                          {
                              prices.add(0,allMatss.get(0).getEndUser3());
                              prices.add(1,allMatss.get(0).getWhole3());
                              prices.add(2,allMatss.get(0).getRetail3());
                              prices.add(3,allMatss.get(0).getExport3());
                              prices.add(4,allMatss.get(0).getImport3());
                              prices.add(5,allMatss.get(0).getDealer3());
                              prices.add(6,allMatss.get(0).getGeneral3());
                              prices.add(7,allMatss.get(0).getVendor3());
                              prices.add(8,allMatss.get(0).getLastprice());
                              prices.add(9,allMatss.get(0).getLastpurch());
                              prices.add(10,allMatss.get(0).getAvgCostPrice());
                          }

                          if(defUnit==4)
                          {
                              prices.add(0,allMatss.get(0).getEndUser4());
                              prices.add(1,allMatss.get(0).getWhole4());
                              prices.add(2,allMatss.get(0).getRetail4());
                              prices.add(3,allMatss.get(0).getExport4());
                              prices.add(4,allMatss.get(0).getImport4());
                              prices.add(5,allMatss.get(0).getDealer4());
                              prices.add(6,allMatss.get(0).getGeneral4());
                              prices.add(7,allMatss.get(0).getVendor4());
                              prices.add(8,allMatss.get(0).getLastprice());
                              prices.add(9,allMatss.get(0).getLastpurch());
                              prices.add(10,allMatss.get(0).getAvgCostPrice());
                          }

                          if(defUnit==5)
                          {
                              prices.add(0,allMatss.get(0).getEndUser5());
                              prices.add(1,allMatss.get(0).getWhole5());
                              prices.add(2,allMatss.get(0).getRetail5());
                              prices.add(3,allMatss.get(0).getExport5());
                              prices.add(4,allMatss.get(0).getImport5());
                              prices.add(5,allMatss.get(0).getDealer5());
                              prices.add(6,allMatss.get(0).getGeneral5());
                              prices.add(7,allMatss.get(0).getVendor5());
                              prices.add(8,allMatss.get(0).getLastprice());
                              prices.add(9,allMatss.get(0).getLastpurch());
                              prices.add(10,allMatss.get(0).getAvgCostPrice());
                          }

                          // For a default unit outside 1 to 5 the list stays empty, so with a
                          // nonzero PriceType the get below throws, and the catch at the end stops
                          // the handling after the name and unit have been written.
                          Log.i("pricessss","pricessss"+prices);
                          float chosenPrice  = 0;
                          // PriceType is a 1-based slot here too, so 1 reads the EndUser price and
                          // 9 the last price.
                          if(PriceType!=0) {
                               chosenPrice = prices.get(PriceType - 1);
                              }
                      else
                      {
                          // With PriceType 0 no price is chosen, chosenPrice stays 0, and the
                          // zero-price branch below always runs.
                          _pris[index].setEnabled(true);
                          prisCheck[index] = true;
                      }
                      if (chosenPrice == 0 ) {
                          // no usable price for this type: let the user enter one
                          _pris[index].setEnabled(true);
                          prisCheck[index] = true;
                          defPrice[index] ="";
                          _pris[index].setSelectAllOnFocus(true);

                          ChangePrice_Qyt myDiag;
                          int qty;
                          float pre;
                          // The quantity is rounded to a whole number for the dialog, so 2.6
                          // becomes 3.
                          qty = (int) Math.round(Utility.tryParseDouble(_qtys[index].getText().toString()));
                          pre = 0;

                          Log.i("ChangePrice_Qyt","ChangePrice_Qytbefore");
                          float chMinPrice = 0;

                          // The prices of the scanned unit; empty when the server has none.
                          prices = db.getUnitPrices(mIDs[index], defUnit, InvoiceActivity.this);


                          // minPriceUser is also a 1-based slot in the scanned unit's prices. For
                          // example, minPriceUser 2 reads slot 1, the wholesale price. When
                          // minPriceUser is 0, security is 1 or there is no such price, 0 is
                          // passed as the minimum.
                          if (minPriceUser != 0 && security != 1 && prices.size() >= minPriceUser) {
                              chMinPrice = prices.get(minPriceUser - 1);
                          }
                          // The dialog receives the row's quantity, a price of 0, the row and the
                          // minimum price, and the soft keyboard is forced open for entry.
                          myDiag = new ChangePrice_Qyt(this, qty, pre, index, chMinPrice);
                          myDiag.show();
                          myDiag.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                          InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                          imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);


                          // String.valueOf is used here instead of customFormatPrice, so the cell
                          // shows 0.0; the row watcher still recomputes the total.
                          _pris[index].setText(String.valueOf(chosenPrice));
                          // Later taps on the price cell reopen the dialog for this row with its
                          // current price and quantity.
                          final int row = index;
                          // This replaces the price listener that onCreate gave the row, until the
                          // next onCreate rebuilds the views.
                          _pris[index].setOnClickListener(new View.OnClickListener() {
                              public void onClick(View v) {
                                  index = row;
                                  Log.i("you press in the line ","line  "+index);

                                  ChangePrice_Qyt myDiag;
                                  int qty;
                                  float pre;
                                  qty = (int) Math.round(Utility.tryParseDouble(_qtys[index].getText().toString()));
                                  pre = Utility.tryParseFloatf(_pris[index].getText().toString());
                                  Log.i("ChangePrice_Qyt","ChangePrice_Qytbefore");
                                  float chMinPrice = 0;

                                  prices = db.getUnitPrices(mIDs[index], Utility.tryParseInt(mUnits[index]), InvoiceActivity.this);


                                  if (minPriceUser != 0 && security != 1 && prices.size() >= minPriceUser) {
                                      chMinPrice = prices.get(minPriceUser - 1);
                                  }
                                  myDiag = new ChangePrice_Qyt(InvoiceActivity.this, qty, pre, index, chMinPrice);
                                  myDiag.show();
                                  myDiag.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                  InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                  imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                              }
                          });
                      }
                      else
                      {
                          ChangePrice_Qyt myDiag;
                          int qty;
                          float pre;
                          qty = (int) Math.round(Utility.tryParseDouble(_qtys[index].getText().toString()));
                          // A price was found, so the dialog opens with it already filled in.
                          pre = chosenPrice;



                          float chMinPrice = 0;
                          prices = db.getUnitPrices(mIDs[index], defUnit, InvoiceActivity.this);

                          if (minPriceUser != 0 && security != 1 && prices.size() >= minPriceUser) {
                              chMinPrice = prices.get(minPriceUser - 1);
                          }
                          myDiag = new ChangePrice_Qyt(this, qty, pre, index, chMinPrice);
                          myDiag.show();
                          myDiag.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                          InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                          imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);


                          // Setting the price fires the row watcher, and the block below then
                          // writes the total and VAT for this row again.
                          _pris[index].setText(String.valueOf(chosenPrice));

                          if(_qtys[index].getText().toString().equals(""))
                          {}
                          else {
                              _totals[index].setText("" + customFormatPrice
                                      (Utility.tryParseDouble(_qtys[index].getText().toString()) * Utility.tryParseDouble(_pris[index].getText().toString())));


                              if (showVat == false)
                                  return;

                              Double rowTotal = 0d, extra = 0d, discount = 0d;
                              double vat = 0 ;

                              rowTotal = Double.parseDouble(_totals[index].getText().toString());

                              // Extra and discount are read only when showExtra and showDisc are
                              // set, and they affect the VAT only when bextdis is 1.
                              if (showExtra) {

                                  if (!_extras[index].getText().toString().isEmpty()) {
                                      extra=Double.parseDouble(_extras[index].getText().toString());
                                  }else
                                      extra=0d;
                              }
                              if (showDisc) {
                                  if (!_discs[index].getText().toString().isEmpty()) {
                                      discount=Double.parseDouble(_discs[index].getText().toString());
                                  }else
                                      discount=0d;
                              }

                              // -1 means no VAT rate was read.
                              VAT = db.getVatMat(mIDs[index],this);

                              Log.i("Discount","Discount"+discount);
                              Log.i("extra","extra"+extra);
                              Log.i("total","total"+rowTotal);
                              Log.i("VAT","VAT"+VAT);
                              // Example with rowTotal 200 and VAT 10: bVAT 1 gives 20, and bTTC 1
                              // gives 200 * 10 / 110, about 18.18. With bextdis 1, a discount of
                              // 20 and no extra, bVAT 1 gives 18.
                              if(bVAT==1)

                              {

                                  if(bextdis==1)
                                  {

                                      vat = (rowTotal -discount + extra) * VAT / 100;
                                  }
                                  else{

                                      vat = rowTotal * VAT / 100;
                                  }

                              }
                              else if(bTTC==1)
                              {
                                  // price includes VAT: extract the VAT part
                                  float vatDivisor=100+VAT;

                                  if(bextdis==1)
                                  {

                                      vat = (rowTotal -discount + extra) * VAT / vatDivisor;
                                  }
                                  else{

                                      vat = rowTotal*VAT/vatDivisor;
                                  }
                              }


                              _vats[index].setText("" + customFormatPrice(vat));
                          }


                      }

                      }
                  }
                  catch (Exception ew)
                  {

                  }
              }  else if (resultCode == RESULT_CANCELED) {
                  //Handle cancel
                  Toast toast = Toast.makeText(this, "Scan was Cancelled!", Toast.LENGTH_LONG);
                  // The cancel toast is placed near the top of the screen, offset 25 pixels to the
                  // right and 400 down.
                  toast.setGravity(Gravity.TOP, 25, 400);
                  toast.show();
              }
          }
    }


    /**
     * Opens the shared conn_db through UserSettingActivity.getConnection on a background thread. A
     * failure is printed and leaves conn_db as it was, and the thread then ends.
     */
    class ConnectData implements Runnable {
        @Override
        public void run() {

            try {
                conn_db=UserSettingActivity.getConnection(InvoiceActivity.this);

            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i("conn_db","conn_db"+conn_db);
            if (conn_db == null) //cannot connect
                return;

        }
    }

    // Doubles single quotes so a value can sit inside a SQL string literal
    private static String escapeSql(Object value) {
        // Example: it's becomes it''s, and null becomes the text "null" through String.valueOf.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Sends the locally saved bill billID to SQL Server over its own connection and reports to
     * handler. arg1 is the bill number the server assigned, or 0 when the connection or any
     * statement fails, with the error text in obj.
     */
    class Task implements Runnable {
        @Override
        public void run() {
            Connection conn = null;
            String ConnURL = null;
            int returnedNumber = 0;
            try {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String ipaddr = prefs.getString("ip", "");
                String port = prefs.getString("port", "");
                String instance = prefs.getString("instance", "");
                String db = prefs.getString("db", "");
                String user = prefs.getString("suser", "");
                String pass = prefs.getString("spass", "");
                // Loading the jTDS driver class registers it with DriverManager. The URL carries
                // server, port, database, an optional named instance, and the user and password
                // from preferences.
                Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();
                if (instance != null && !instance.isEmpty()) {
                    ConnURL = "jdbc:jtds:sqlserver://" + ipaddr + ":" + port+ ";" + "DatabaseName=" + db + ";instance="+instance + ";user=" + user + ";password="+ pass;
                } else {
                    ConnURL = "jdbc:jtds:sqlserver://" + ipaddr + ":" + port+ ";" + "DatabaseName=" + db + ";user=" + user + ";password=" + pass;
                }
                conn = DriverManager.getConnection(ConnURL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A failed connection reports 0 with an empty message, the same signal as any
                // other failure.
                if (conn == null) {
                    Message msg = new Message();
                    msg.arg1 = returnedNumber;
                    msg.obj = "";
                    handler.sendMessage(msg);
                } else {
                    // the items and the bill are written together or not at all
                    conn.setAutoCommit(false);
                    Statement statement = conn.createStatement();
                    ArrayList<BillItem> Items = new ArrayList<BillItem>();
                    // Items are read back from the local database by billID, which the save button
                    // set before starting this thread.
                    Items = db.getBillItemForBill(billID);
                    for (int i = 0; i < Items.size(); i++) {
                        BillItem billItem = new BillItem();
                        billItem = Items.get(i);
                        // Values are built into the SQL text. String fields from the record go
                        // through escapeSql, and ids and dates are wrapped in CONVERT.
                        statement.executeUpdate("INSERT INTO mnrPOSBillItem([ID],[ParentID],[Number],[Type],[InOut],[MatID],[Qty],[Unit],[Price],[Disc],[Extra],[Bonus],[Length],[Width],[Height],[ExpireDate],[ProductDate],[VAT],[VATRatio],[Notes],[CostJobID],[SalesmanID],[deleted],[Cnt],[Class],[Vendor],[Status],[RemarkNum],[Printed],[iTime]) " +
                                " VALUES (CONVERT(uniqueidentifier,'" + billItem.getID() + "'),CONVERT(uniqueidentifier,'"
                                + billItem.getParentID() + "'),"
                                + billItem.getNumber() + "," + billItem.getType() + "," + billItem.getInOut()
                                + ",CONVERT(uniqueidentifier,'" + billItem.getMatID() + "')," + billItem.getQty() + ","
                                + billItem.getUnit() + "," + billItem.getPrice() + "," + billItem.getDisc() + ","
                                + billItem.getExtra() + "," + billItem.getBonus() + "," + billItem.getLength() + ","
                                + billItem.getWidth() + "," + billItem.getHeight() + ",CONVERT(datetime,'" + billItem.getExpireDate()
                                + "'),CONVERT(datetime,'" + billItem.getProductDate() + "')," + billItem.getVAT() + "," + billItem.getVATRatio() + ",'"
                                + escapeSql(billItem.getNotes()) + "',CONVERT(uniqueidentifier,'" + billItem.getCostJobID() + "'),CONVERT(uniqueidentifier,'" + billItem.getSalesmanID()
                                + "')," + billItem.getDeleted() + "," + billItem.getCnt() + ",'" + billItem.get_Class() + "','" + escapeSql(billItem.getVendor()) + "',"
                                + billItem.getStatus() + "," + billItem.getRemarkNum() + "," + billItem.getPrinted() + ",CONVERT(datetime,'" + billItem.getiTime()
                                + "'))");
                    }
                    // Both inserts share the one transaction, so the items are not visible outside
                    // it before the bill row.
                    Bill myBill = db.getBillByID(billID);
                    // The server number is its current maximum plus one, computed inside the
                    // insert. UPDLOCK and HOLDLOCK hold that lock until commit, so two concurrent
                    // sends cannot take the same number. The locally assigned number is not sent.
                    statement.execute("INSERT INTO mnrPOSBill ([ID],[Number],[Date],[AccCustID],[AccCustName],[PayType],[AccAccountID],[Notes],[Total]," +
                            "[TotalItem],[TotalReCash],[TotalExtra],[TotalDisc],[ItemsExtra],[ItemsDisc],[Status],[StoreID],[CostJobID],[BranchID],[SalesmanID],[Vendor]" +
                            ",[UserID],[VAT],[Class],[str1],[str2],[str3],[str4],[str5],[str6],[Date1],[Date2],[Date3],[Type],[Bill1ID],[Bill2ID]" +
                            ",[TotalTax1],[TotalTax2],[TotalTax3],[ToStoreID],[SectorID],[DriverID],[bTable],[Bill3ID],[Bill4ID],[StationID],[OrderNumber])" +
                            "VALUES (CONVERT(uniqueidentifier,'" + myBill.getID() + "'),(select ISNULL(MAX(Number), 0) as Number from mnrPOSBill WITH (UPDLOCK, HOLDLOCK)) +1,CONVERT(datetime,'" + myBill.getDate() + "'),CONVERT(uniqueidentifier,'"
                            + myBill.getAccCustID() + "'),'" + escapeSql(myBill.getAccCustName()) + "'," + myBill.getPayType() + ",CONVERT(uniqueidentifier,'" + myBill.getAccAccountID()
                            + "'),'" + escapeSql(myBill.getNotes()) + "'," + myBill.getTotal() + "," + myBill.getTotalItem() + "," + myBill.getTotalReCash() + "," + myBill.getTotalExtra()
                            + "," + myBill.getTotalDisc() + "," + myBill.getItemsExtra() + "," + myBill.getItemsDisc() + "," + myBill.getStatus() + ",CONVERT(uniqueidentifier,'"
                            + myBill.getStoreID() + "'),CONVERT(uniqueidentifier,'" + myBill.getCostJobID() + "'),CONVERT(uniqueidentifier,'"
                            + myBill.getBranchID() + "'),CONVERT(uniqueidentifier,'" + myBill.getSalesmanID() + "'),'" + escapeSql(myBill.getVendor()) + "',CONVERT(uniqueidentifier,'"
                            + myBill.getUserID() + "')," + myBill.getVAT() + ",'" + myBill.get_Class() + "','','','','','','',CONVERT(datetime,'"
                            + myBill.getDate1()
                            +"'),CONVERT(datetime,'" + myBill.getDate2() + "'),CONVERT(datetime,'" + myBill.getDate3()
                            + "')," + myBill.getType() + ",CONVERT(uniqueidentifier,'" + myBill.getBill1ID() + "'),CONVERT(uniqueidentifier,'" + myBill.getBill2ID()
                            + "')," + myBill.getTotalTax1() + "," + myBill.getTotalTax2() + "," + myBill.getTotalTax3() + ",CONVERT(uniqueidentifier,'" + myBill.getToStoreID()
                            + "'),CONVERT(uniqueidentifier,'" + myBill.getSectorID() + "'),CONVERT(uniqueidentifier,'" + myBill.getDriverID() + "')," + myBill.getbTable()
                            + ",CONVERT(uniqueidentifier,'" + myBill.getBill3ID() + "'),CONVERT(uniqueidentifier,'" + myBill.getBill4ID()
                            + "'),CONVERT(uniqueidentifier,'" + myBill.getStationID() + "')," + myBill.getOrderNumber() + ")");
                    // The number the server assigned is read back by id inside the same
                    // transaction, before commit.
                    ResultSet resultSet = statement.executeQuery("select Number from mnrPOSBill where id = '"+myBill.getID()+"'");
                    while (resultSet.next()) {
                        Number = resultSet.getInt("Number");
                    }
                    conn.commit();
                    Message msg = new Message();
                    msg.arg1 = Number;
                    Log.i("msg.arg100", "as" + msg.arg1);
                    // arg1 carries that number to handler, which stores it and opens the receipt
                    // dialog.
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                Message msg = new Message();
                msg.arg1 = returnedNumber;
                msg.obj = e.getMessage();
                handler.sendMessage(msg);
                e.printStackTrace();

            } finally {
                // closing the connection also rolls back a send that did not commit
                try {
                    if (conn != null)
                        conn.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only posts an empty message to Progresshandler; called with run() on the main thread, it
     * shows the dialog once the current callback returns.
     */
    class Progress implements Runnable {
        @Override
        public void run() {
            Message msg = new Message();
            Progresshandler.sendMessage(msg);
        }
    }

    /**
     * Same as Progress, for the "Loading" dialog of Progresshandler1.
     */
    class Progress1 implements Runnable {
        @Override
        public void run() {
            Message msg = new Message();
            Progresshandler1.sendMessage(msg);
        }
    }

    //update save method
    class TaskUpdate implements Runnable {
        @Override
        public void run() {
            // Replaces the server copy of the loaded bill: it deletes the bill's items by parent
            // id, inserts allBillItems, and updates the bill row's date, totals, user and VAT
            // where both ID and Number match. Results go to handlerupdate, with arg1 the bill
            // number or 0 on failure.
            Connection conn = null;
            String ConnURL = null;
            int returnedNumber = 0;
            try {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String ipaddr = prefs.getString("ip", "");
                String port = prefs.getString("port", "");
                String instance = prefs.getString("instance", "");
                String db = prefs.getString("db", "");
                String user = prefs.getString("suser", "");
                String pass = prefs.getString("spass", "");

                Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();
                if (instance != null && !instance.isEmpty()) {
                    ConnURL = "jdbc:jtds:sqlserver://" + ipaddr + ":" + port + ";" + "DatabaseName=" + db + ";instance=" + instance + ";user=" + user + ";password=" + pass;
                } else {
                    ConnURL = "jdbc:jtds:sqlserver://" + ipaddr + ":" + port + ";" + "DatabaseName=" + db + ";user=" + user + ";password=" + pass;
                }
                conn = DriverManager.getConnection(ConnURL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (conn == null) {
                    Message msg = new Message();
                    msg.arg1 = returnedNumber;
                    msg.obj = "";
                    handlerupdate.sendMessage(msg);
                } else {
                    // the old items are replaced and the bill updated together or not at all
                    conn.setAutoCommit(false);
                    Statement statement = conn.createStatement();
                    ArrayList<BillItem> billitems = new ArrayList<BillItem>();

                    Log.i("Before Delete ", "Before Delete " + bill.getID());
                    // The delete removes every item row with this parent id, so items removed on
                    // screen are gone once the new items are inserted.
                    statement.executeUpdate("delete from mnrposbillitem WHERE parentid = '" + bill.getID() + "'");
                    billitems = allBillItems;
                    Log.i("in update billItems.size() ", billitems.size() + "");

                    for (int i = 0; i < billitems.size(); i++) {
                        BillItem billItem = new BillItem();
                        billItem = billitems.get(i);
                        Log.i("billItem.isIsnew() == true", "billItem.isIsnew() == true" + billItem.getParentID());

                        statement.executeUpdate("INSERT INTO mnrPOSBillItem([ID],[ParentID],[Number],[Type],[InOut],[MatID],[Qty],[Unit],[Price],[Disc],[Extra],[Bonus],[Length],[Width],[Height],[ExpireDate],[ProductDate],[VAT],[VATRatio],[Notes],[CostJobID],[SalesmanID],[deleted],[Cnt],[Class],[Vendor],[Status],[RemarkNum],[Printed],[iTime]) " +
                                " VALUES (CONVERT(uniqueidentifier,'" + billItem.getID() + "'),CONVERT(uniqueidentifier,'"  + billItem.getParentID() + "'),"
                                + billItem.getNumber() + "," + billItem.getType() + "," + billItem.getInOut()  + ",CONVERT(uniqueidentifier,'" + billItem.getMatID() + "')," + billItem.getQty() + ","
                                + billItem.getUnit() + "," + billItem.getPrice() + "," + billItem.getDisc() + "," + billItem.getExtra() + "," + billItem.getBonus() + "," + billItem.getLength() + ","
                                + billItem.getWidth() + "," + billItem.getHeight() + ",CONVERT(datetime,'" + billItem.getExpireDate() + "'),CONVERT(datetime,'" + billItem.getProductDate() + "')," + billItem.getVAT() + "," + billItem.getVATRatio() + ",'"
                                + escapeSql(billItem.getNotes()) + "',CONVERT(uniqueidentifier,'" + billItem.getCostJobID() + "'),CONVERT(uniqueidentifier,'" + billItem.getSalesmanID() + "')," + billItem.getDeleted() + "," + billItem.getCnt() + ",'"
                                + billItem.get_Class() + "','" + escapeSql(billItem.getVendor()) + "'," + billItem.getStatus() + "," + billItem.getRemarkNum() + "," + billItem.getPrinted() + ",CONVERT(datetime,'" + billItem.getiTime() + "'))");
                    }
                    Log.i("in update ", "billID" + billID);
                    billitems = new ArrayList<BillItem>();
                    Log.i("bill.getID()", "bill.getID()" + bill.getID());

                    // stamp the bill with the current time before updating it
                    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
                    Date date = new Date();
                    // The bill object also receives the new time, so a receipt printed afterwards
                    // shows it.
                    bill.setDate(format.format(date));
                    Log.i("bill.getNumber())", "bill.getNumber()" + bill.getNumber());

                    //update mnrPOSBill with date, totals, user and VAT
                    String billUpdate = "UPDATE mnrPosBill SET Date = '"+bill.getDate()+"' , Total= '"+bill.getTotal()+"' ," +
                            "TotalItem = '"+bill.getTotalItem()+"' , TotalExtra = '"+bill.getTotalExtra()+"' , TotalDisc = '"+bill.getTotalDisc()+"' , " +
                            "UserID = '"+bill.getUserID()+"' , VAT = '"+bill.getVAT()+"' WHERE ID = '"+bill.getID()+"' AND Number = '"+bill.getNumber()+"'";
                    // Numbers are sent as quoted text, which SQL Server converts to the column
                    // types. If ID and Number do not both match, no bill row changes, but the
                    // items are still replaced.
                    statement.executeUpdate(billUpdate);
                    conn.commit();
                    Message msg = new Message();
                    // The float number is cast to int, so 57.0 gives 57.
                    msg.arg1 = (int) bill.getNumber();
                    Log.i("msg.arg100", "as" + msg.arg1);
                    handlerupdate.sendMessage(msg);

                }
            } catch (Exception e) {
                Message msg = new Message();
                msg.arg1 = returnedNumber;
                msg.obj = e.getMessage();
                handlerupdate.sendMessage(msg);
                e.printStackTrace();

            } finally {
                try {
                    if (conn != null)
                        conn.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }
}
