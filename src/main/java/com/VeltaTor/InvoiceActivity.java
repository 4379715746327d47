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
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.OrientationEventListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.quameria.R;
import java.sql.Connection;
import java.util.ArrayList;

public class InvoiceActivity extends Activity {
    static String UserID;
    static String branchID;
    static String storeID;
    static String _Class;
    static String stationID;
    public static String billTypeID;
    static String Vendor;
    static String salesManName;
    static int PriceType;
    static float VAT;
    static int maxDisc;
    static int type;
    static int minPriceUser;
    static boolean showDisc;
    static boolean showVat;
    static boolean showExtra;
    static boolean showBonus;
    static int QTY_DIGIT;
    static int PRICE_DIGIT;
    static String salesmanID;
    static String costjobID;
    static int INOUT;
    static String ContraAccID = "00000000-0000-0000-0000-000000000000";
    public static Context context;
    public static Connection conn;
    public static String billID = "";
    public static Connection conn_db;
    static Bill bill;
    static float totalVAT;
    /**
     * These value arrays, the widget arrays below and defPrice are parallel, one slot per invoice
     * row. The same index means the same row in each, so they must all keep length 5 and be
     * updated together.
     */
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
    static EditText[] _pris = new EditText[5];
    static EditText[] _qtys = new EditText[5];
    static EditText[] _totals = new EditText[5];
    static EditText[] _bonuses = new EditText[5];
    static EditText[] _discs = new EditText[5];
    static EditText[] _extras = new EditText[5];
    static TextView[] _nums = new TextView[5];
    static EditText[] _vats = new EditText[5];
    static Button[] _nums_button=new Button[5];
    static TextView tvTotal;
    static TextView tvTotalItem;
    static TextView tvTotalExtra;
    static EditText tvTotalDisc;
    static final int PRINT_ACTIVITY_REQUEST_CODE = 1;
    static final int REQUEST_ENABLE_BT = 1;
    static int index = -1;
    public static int isimposbile = -1;
    public static EditText names_new;
    static boolean watchTvDisc;
    static boolean watchDisc;
    /**
     * These DecimalFormat patterns group digits by three and have no fraction digits, so 1234567.6
     * formats as "1,234,568". The trailing 0 in the first two patterns forces at least one integer
     * digit.
     */
    public static String patternPrice = "#,###,###,###,###0";
    public static String patternQty = "#,###,###,###0";
    public static String patternPrice_sec = "#,###,###,###,###";
    static DBController db;
    public double totaldiscc;
    String[] mIName;
    String bTotal_string;
    public static int security = -1;
    int bVAT = 0;
    boolean with_detail,without_detail;
    float bTotal = 0;
    int bTTC = 0;
    static String lang = "en";
    int Number;
    OrientationEventListener myOrientationEventListener;
    private WebView myWebView;

    public ArrayList<Float> prices = new ArrayList<>();
    public ArrayList<BillItem> allBillItems = new ArrayList<>();



    boolean toprint = false;

    String storeIdStation="";


    ArrayList<BillandBillItem> bills = new ArrayList<>();
    ArrayList<String> bills_id = new ArrayList<>();

    int textlength=0;

    private AlertDialog myalertDialog=null;
    public boolean update=false;
    int callDd=0;
    int defUnit=0;
    String matIds="";
    public boolean update_press=false;
    String mUnitName="";

    ArrayList<MaterialSearchRec> allMats=new ArrayList<>();
    ArrayList<MaterialSearchRec> allMatss=new ArrayList<>();
    String[] mName;
    String[] tmIDs;
    String[] tmUnit;
    String[] tUnitName;
    String[] tUnitNum;
    static String numberofsearch;
    ArrayList<String> units=new ArrayList<>();

    float vatDb=0;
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
    int bextdis=-5;
    static String[] defPrice=new String[5];

    // Shows a blocking "Loading" progress dialog.
    Handler Progresshandler1 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Field initializers run while the Activity is built on the main thread, so these
            // handlers use the main looper and may touch views. Each message creates a new dialog
            // and overwrites pDialog. Send it once per request, before the result, because the
            // result handlers dismiss only the dialog held in pDialog.
            pDialog = new ProgressDialog(InvoiceActivity.this);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setCancelable(false);
            pDialog.setMessage("Loading");
            pDialog.show();
            // Returning false also runs Handler.handleMessage, which does nothing in the base
            // Handler.
            return false;
        }
    });

    // Reports the result of fetching settings; arg1 == 1 means success.
    Handler handler1 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // pDialog must already have been set by a progress message. It starts out null, so
            // dismiss would throw.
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
            // Zero is reserved for failure, so a barcode of 0 can never be reported as a success.
            if (msg.arg1 == 0) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.invoice_net_err), Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            } else {
                // Shows the raw barcode number before the localized success text.
                Toast.makeText(getApplicationContext(), "" + msg.arg1, Toast.LENGTH_LONG).show();
                pDialog.dismiss();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.invoice_sent_msg), Toast.LENGTH_LONG).show();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                Log.i("barcode", String.valueOf(msg.arg1));
                // The barcode is stored as a string. apply() updates the in-memory preferences at
                // once and writes to disk later, so the dialog opened next already sees the new
                // value.
                editor.putString("barcode", String.valueOf(msg.arg1));
                editor.apply();
                // Dialog id 4 follows an update. The plain send handler opens id 0 instead, and
                // that is the only difference between the two flows.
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
                showDialog(0);
            }
            return false;
        }
    });

    // Shows a blocking "Sending Data..." progress dialog.
    Handler Progresshandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Same dialog setup as Progresshandler1, with a different message. Only one of them
            // should run per request, because both write the single pDialog field.
            pDialog = new ProgressDialog(InvoiceActivity.this);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setCancelable(false);
            pDialog.setMessage("Sending Data...");
            pDialog.show();
            return false;
        }
    });
}
