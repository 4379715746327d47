/*
 * Builds a sales order on screen from typed, scanned or picked materials, sends it to a SQL Server
 * database over JDBC, and mirrors each bill and bill item into the local store through
 * DBController. A lookup goes through findMaterialbyNumber, then a stock check with
 * getQtytMatStore, then addOrderItem, which appends a line to the OrderAdapter and refreshes the
 * totals. The send button queues a progress dialog and starts Task on a new thread. Task fills
 * orderList1 with the unsent lines, writes the item rows and then the bill row, assigns the static
 * bill and posts the outcome to handler. On the UI thread, handler either marks those lines sent,
 * renders a receipt bitmap with a Code 128 barcode and asks about printing, or deletes the local
 * bill; bill, orderList1 and blNum carry state from Task to handler and the print dialogs.
 */
package com.VeltaTor;

import DBLayer.DBController;
import DBLayer.Utility;

import ModelLayer.Bill;
import ModelLayer.BillItem;
import ModelLayer.Material;
import ModelLayer.MaterialSearchRec;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.quameria.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The activity registers itself as click and long-click listener only on the image buttons built
 * by insertTextPhoto; its own onClick, onLongClick and makeView bodies do nothing, so those
 * buttons react to nothing here.
 */
public class NewOrderActivity extends Activity implements View.OnClickListener,
        View.OnLongClickListener, ViewSwitcher.ViewFactory {
    /**
     * Filtered view of the multi-match pick dialog. It holds the display names, and the three
     * lists after it run in parallel, so position i in array_sort and position i in array_id
     * describe the same material.
     */
    private ArrayList<String> array_sort;
    /**
     * Material IDs matching array_sort by position. The item click handler reads the chosen ID
     * from here with the clicked position.
     */
    private ArrayList<String> array_id;
    /**
     * Unit field (the fourth tab-separated field of a lookup result) for each entry of array_sort.
     */
    private ArrayList<String> array_unit;
    /**
     * Third tab-separated lookup field for each match. It is handed to the first
     * CustomAlertAdapter together with array_sort, but the filter does not clear or rebuild it.
     */
    private ArrayList<String> array_mIName;
    Bitmap[] mINameBitmap;
    /**
     * Full, unfiltered columns of the last multi-match lookup. The dialog filter rebuilds
     * array_sort, array_id and array_unit from these arrays every time the search text changes.
     */
    String[] tmIDs;
    String[] tmUnit;
    String[] mIName;
    String[] tUnitName, tUnitNum;
    /**
     * Read from the "detail" preference (default false). When true, the receipt built in handler
     * lists every sent line with quantity, price, total and VAT.
     */
    boolean with_detail, without_detail;
    /**
     * Per-user IDs loaded from the local database in onCreate. Task writes them into every server
     * row and local mirror row, and because they are static a later instance of the activity
     * overwrites them for all.
     */
    static String salesmanID, costjobID, branchID, storeID, Vendor,
            _Class, stationID;
    /**
     * Copy of storeID. The stock checks compare it with the all-zero ID to decide which store's
     * quantity to read.
     */
    String STOREID, billTypeID, userID;
    /**
     * Store ID found for the station from the "sID" preference; the stock checks use it in place
     * of STOREID when STOREID is the all-zero ID.
     */
    String storeIdStation = "", hallID, tableID, tableName, tableNewName;
    /**
     * 1 lets a material be added even when its stock quantity is zero or below; any other value
     * shows the "negative" toast instead. Read from preferences, then forced to 1 when Security is
     * 1.
     */
    public int isimposbile = -1;
    int security = -1;
    /**
     * First read from the local database in onCreate, then overwritten by Task from the server's
     * mnrUserObject row; the last row returned wins.
     */
    int ChangePrice = 0;
    /**
     * Server bill number of the last successful send. Task resets it to 0, sets it to
     * max(Number)+1 and passes it to handler as msg.arg1; showOrderNumber prints it.
     */
    double blNum = 0;
    int nCategoryID, nCategory2ID, nCounter, nTemp, isConnect = 0;
    /**
     * id holds the material ID picked in the multi-match dialog. language is the preference code
     * that sets the locale and picks Arabic or Latin names in lookups and the receipt.
     */
    String id = "", language = "";
    /**
     * Kept so the dialog's item click handler can dismiss the dialog it belongs to.
     */
    private AlertDialog myalertDialog = null;
    DBController db;
    EditText editItem;
    String[] mName;
    /**
     * Array copy of array_sort, rebuilt alongside it whenever the filter runs.
     */
    private String[] result;
    ListView lvOrder;
    OrderAdapter orderAdapter;
    List<OrderItem> itemsList;
    OrderActivity orderActivity;
    OrderItem orderItem;
    RemarkAdapter remarkAdapter;
    /**
     * Filled by findMaterial from DBController.materials.
     */
    ArrayList<MaterialSearchRec> allMats = new ArrayList<MaterialSearchRec>();
    /**
     * Candidates returned by getMatInfofromnumberr for the last findMaterialbyNumber call.
     */
    ArrayList<MaterialSearchRec> allMatss = new ArrayList<MaterialSearchRec>();
    /**
     * Result of the last getMatInfo call. Each add path uses only its first element for number,
     * price (EndUser1) and VAT.
     */
    ArrayList<Material> matInfo = new ArrayList<Material>();
    /**
     * Lines that one send covers. Task fills it on its thread before any server write; handler
     * later prints it in the receipt and flags each entry sent.
     */
    ArrayList<OrderItem> orderList1 = new ArrayList<OrderItem>();
    float vat = 0, price = 0;
    long number = 0;
    static boolean active = false;
    /**
     * Created and shown by Progresshandler, dismissed by handler on both success and failure.
     * handler relies on it being set before Task posts its result.
     */
    public ProgressDialog pDialog;
    /**
     * Replaced at every send. The result handler and the print dialogs read this field.
     */
    static Bill bill;
    /**
     * Bill type number for billTypeID. Task sets the local copy's InOut to 1 when this is 2 or 3,
     * and to -1 otherwise.
     */
    static int type;
    /**
     * Set to 0 when a long press starts the scanner.
     */
    static int index = -1;
    /**
     * Fractions of the screen height. On a 1280 px tall screen height is 1280/6 = 213 and
     * buttonHeight is (int)(1280/4.4) = 290.
     */
    int height, buttonHeight;
    int width;
    ListView lView;

    /**
     * Request code checked in onActivityResult. The scanner uses request code 0, so the two
     * results never mix.
     */
    static final int REQUEST_ENABLE_BT = 1;
    /**
     * Length of the text in the pick dialog's search box, used to skip names shorter than the
     * query.
     */
    int textlength = 0;
    /**
     * The order remark field; OrderActivity's layout names it orderRemarkEditText.
     */
    int remarkEditTextID = R.id.orderRemarkEditText1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The locale is switched below before setContentView, so the layout and every string
        // resource load in the chosen language.
        super.onCreate(savedInstanceState);

        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        // getting language prefrence
        String lang = "en";
        // Falls back to "en" when the "language" preference is missing.
        language = sp.getString("language", lang);
        // Sets the process default locale and updates the base context's resources so later
        // getString calls and inflated views use it.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.activity_new_order);
        // Two receipt flags from preferences; only with_detail is read by the receipt code.
        with_detail = sp.getBoolean("detail", false);
        without_detail = sp.getBoolean("woutDet", true);
        db = new DBController(getApplicationContext());
        // Hands FirstActivity's price and quantity format settings to Utility, which
        // customFormatPrice uses in updateTotalPrice.
        Utility.setFormat(FirstActivity.priceFloat,
                FirstActivity.qtyFloat);
        lvOrder = (ListView) findViewById(R.id.orderList);
        ArrayList<OrderItem> listData = new ArrayList<OrderItem>();
        // Starts with an empty list; every line added later goes through orderAdapter.addItem.
        orderAdapter = new OrderAdapter(this, listData, 2);
        lvOrder.setAdapter(orderAdapter);
        userID = sp.getString("userid", "");
        // Keeps -1 as default when "Security" is absent. A value of 1 then overrides isimposbile
        // to 1, so stock checks never block adding.
        security = sp.getInt("Security", security);
        isimposbile = sp.getInt("isimposbile", isimposbile);
        Log.i("security", "security" + security);
        if (security == 1) {
            isimposbile = 1;
        }
        Intent oldIntent = getIntent();
        // Hall and table of the order, taken from the launching intent; null when the extras are
        // absent.
        hallID = oldIntent.getStringExtra("hallID");
        tableID = oldIntent.getStringExtra("tableID");
        tableName = oldIntent.getStringExtra("tableName");

        // Each ID is looked up by userID in the local database and later copied into every bill
        // and item row Task writes.
        salesmanID = db.getSalesmanID(userID);
        costjobID = db.getCostJobID(userID);
        branchID = db.getBranchID(userID);
        storeID = db.getStoreID(userID);
        STOREID = storeID;
        Vendor = db.getVendor(userID);
        _Class = db.get_Class(userID);
        stationID = sp.getString("sID", "");
        // Used only when STOREID is the all-zero ID, as the store whose stock is checked.
        storeIdStation = db.getStorIDInStation(stationID, this);
        ArrayList<String> allTypes = db.getUserBillType(userID);
        // Each entry is tab-separated with the bill type ID first. Only the first entry is used,
        // and an empty list makes get(0) throw, so the user needs at least one bill type.
        String templine1 = allTypes.get(0);
        String templine2[] = templine1.split("\t");
        billTypeID = templine2[0];
        type = db.getBillTypeNum(billTypeID);
        // getChangePrice returns an array; only its first element is kept here, and Task refreshes
        // ChangePrice from the server later.
        int[] changePriceStatus = db.getChangePrice(this, userID,
                billTypeID);
        ChangePrice = changePriceStatus[0];

        // Reads the real display size for the sizing fields below.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        height = dm.heightPixels / 6;
        buttonHeight = (int) (dm.heightPixels / 4.4);
        width = dm.widthPixels;

        final Button sendOrderButton = (Button) findViewById(R.id.sendOrderButton1);
        final Button cancelOrderButton = (Button) findViewById(R.id.cancelOrderButton1);
        final Button IncreaseQuantity = (Button) findViewById(R.id.increaseQuantityButton1);
        final Button DecreaseQuantity = (Button) findViewById(R.id.decreaseQuantityButton1);

        // The same listener dispatches all four buttons by view ID.
        sendOrderButton.setOnClickListener(buttonClickListener);
        cancelOrderButton.setOnClickListener(buttonClickListener);
        IncreaseQuantity.setOnClickListener(buttonClickListener);
        DecreaseQuantity.setOnClickListener(buttonClickListener);
        editItem = (EditText) findViewById(R.id.IeditItem);

        // a scanner ends its input with a line break: look the code up when it arrives
        editItem.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Empty text, as after setText(""), is ignored.
                if (s.length() != 0) {
                    char end = s.charAt(s.length() - 1);
                    if (end == '\n' || end == '\r') {

                        // Copies every character but the last; for "4006381\n" sCode becomes
                        // "4006381". Only the single trailing break is removed.
                        char[] charArray = s.toString().toCharArray();
                        String sCode = "";
                        for (int i = 0; i < charArray.length - 1; i++) {

                            sCode += String.valueOf(charArray[i]);

                        }
                        // This setText fires onTextChanged again, but the new text has no trailing
                        // break, so that call does nothing.
                        editItem.setText(sCode);

                        ArrayList<String> res = new ArrayList<String>();
                        // The code is lowercased because the name-based fallback in
                        // findMaterialbyNumber compares against lowercased names.
                        res = findMaterialbyNumber(sCode.toLowerCase(), language);
                        Log.i("ss", "ss" + res.size());

                        // No match clears the box for the next scan; one match is added at once;
                        // several open a pick dialog.
                        if (res.isEmpty()) {
                            editItem.setText("");
                        } else if (res.size() == 1) {


                            // Result fields are tab-separated: material ID, display name, a third
                            // name field, a unit or barcode position, then VAT.
                            String[] temp = res.get(0).split("\t");

                            String matID = temp[0];
                            float QtyMatStore = 0;
                            Log.i("float QtyMatStore=0;", "float QtyMatStore=0;");
                            Log.i("float STOREID=0;", "float STOREID=0;" + STOREID);

                            // The branch picks whose stock is read: the station's store when the
                            // user's store ID is the all-zero ID, otherwise the user's store.
                            if (STOREID.equals("00000000-0000-0000-0000-000000000000")) {

                                Log.i("if(storeID.equals(", "storeID.equals" + STOREID);
                                Log.i("storeIdStation;", "storeIdStation");
                                try {
                                    // A thrown SQLException is only logged, so QtyMatStore stays 0
                                    // and the code takes the out-of-stock path.
                                    QtyMatStore = db.getQtytMatStore(matID,
                                            storeIdStation, NewOrderActivity.this);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Log.i("if(storeID.Notquals(", "storeID.NOTequals" + STOREID);
                                Log.i("mIDs[index]", "mIDs[index]" + matID);
                                try {
                                    QtyMatStore = db.getQtytMatStore(matID,
                                            STOREID, NewOrderActivity.this);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                            Log.i("QtyMatStore", "QtyMatStore" + QtyMatStore);
                            // Zero or negative stock adds the item only when isimposbile is 1;
                            // otherwise a centred "negative" toast is shown and nothing is added.
                            if (QtyMatStore <= 0) {
                                Log.i("isimposbile", "isimposbileinmat  " + isimposbile);
                                if (isimposbile == 1) {
                                    // Display name is the second field of the single match.
                                    String name = res.get(0).split("\t")[1];
                                    // Moves the cursor to the end of the code box.
                                    Editable e = editItem.getText();
                                    Selection.setSelection(e, e.length());
                                    matInfo = db.getMatInfo
                                            (matID, NewOrderActivity.this);
                                    Material mat_info = new Material();
                                    mat_info = matInfo.get(0);
                                    // Adds one unit with an empty remark, using the material's
                                    // Number as the line ID, EndUser1 as the price and its VAT.
                                    NewOrderActivity.this.addOrderItem(mat_info
                                                    .getNumber(), name, "",
                                            mat_info.getEndUser1(), mat_info
                                                    .getVAT());
                                } else {
                                    Toast toast = Toast
                                            .makeText(getApplicationContext(),
                                                    R.string.negative,
                                                    Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            } else {
                                // In-stock path: the same add as above, without the isimposbile
                                // check.
                                String name = res.get(0).split("\t")[1];
                                Editable e = editItem.getText();
                                Selection.setSelection(e, e.length());
                                matInfo = db.getMatInfo
                                        (matID,
                                                NewOrderActivity.this);
                                Material mat_info = new Material();
                                mat_info = matInfo.get(0);
                                NewOrderActivity.this.addOrderItem(mat_info
                                                .getNumber(), name, "",
                                        mat_info.getEndUser1(), mat_info
                                                .getVAT());
                            }


                        } else {
                            // Splits every match once into the parallel arrays: field 1 name,
                            // field 0 ID, field 3 unit, field 2 third name field.
                            mName = new String[res.size()];
                            tmIDs = new String[res.size()];
                            tmUnit = new String[res.size()];
                            mIName = new String[res.size()];
                            for (int k = 0; k < res.size(); k++) {
                                mName[k] = res.get(k).split("\t")[1];
                                tmIDs[k] = res.get(k).split("\t")[0];
                                tmUnit[k] = res.get(k).split("\t")[3];
                                mIName[k] = res.get(k).split("\t")[2];
                            }

                            // several matches: let the user pick one from a filterable list
                            final AlertDialog.Builder alert = new AlertDialog.Builder(
                                    NewOrderActivity.this);
                            // The dialog holds a search box above a list of the matches.
                            alert.setTitle("Choose mat");
                            alert.setIcon(R.drawable.ic_launcher);
                            final EditText editText = new EditText(
                                    NewOrderActivity.this);
                            final ListView listview = new ListView(
                                    NewOrderActivity.this);

                            // Wrapped in ArrayList copies because the filter clears and refills
                            // these lists; a list from Arrays.asList alone cannot change size.
                            array_sort = new ArrayList<String>(Arrays.asList
                                    (mName));
                            array_id = new ArrayList<String>(Arrays.asList
                                    (tmIDs));
                            array_unit = new ArrayList<String>(Arrays.asList
                                    (tmUnit));
                            array_mIName = new ArrayList<String>(Arrays.asList
                                    (mIName));
                            // Array copy of the current names.
                            result = new String[array_sort.size()];
                            for (int rr = 0; rr < array_sort.size(); rr++) {
                                result[rr] = array_sort.get(rr);

                            }

                            // Search box first, list below, stacked vertically as the dialog's
                            // view.
                            LinearLayout ll = new LinearLayout(
                                    NewOrderActivity.this);
                            ll.setOrientation(LinearLayout.VERTICAL);
                            ll.addView(editText);
                            ll.addView(listview);

                            alert.setView(ll);

                            // Initial adapter shows every match with its third name field.
                            listview.setAdapter(new CustomAlertAdapter(
                                    NewOrderActivity.this, array_sort
                                    , array_mIName));

                            // position indexes the current filtered lists, so array_sort and
                            // array_id give the clicked name and ID.
                            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent,
                                                        View v, int position, long rowId) {
                                    // Dismisses the dialog before the stock check, so a toast or
                                    // an added line shows on the order screen.
                                    myalertDialog.dismiss();
                                    String selectedFromList = (array_sort.get(
                                            position));
                                    // The chosen ID is stored in the activity field and read from
                                    // there by the stock check and getMatInfo below.
                                    NewOrderActivity.this.id = (array_id.get
                                            (position));
                                    Editable e = editItem.getText();
                                    Selection.setSelection(e, e.length());
                                    Log.i("id", "" + NewOrderActivity.this.id);
                                    float QtyMatStore = 0;
                                    Log.i("float QtyMatStore=0;", "float QtyMatStore=0;");
                                    Log.i("float STOREID=0;", "float STOREID=0;" + STOREID);

                                    // Same store choice as for a single match: station store for
                                    // the all-zero user store, else the user's store.
                                    if (STOREID.equals("00000000-0000-0000-0000-000000000000")) {

                                        Log.i("if(storeID.equals(", "storeID.equals" + STOREID);
                                        Log.i("storeIdStation;", "storeIdStation");
                                        try {
                                            // An SQLException is logged and leaves QtyMatStore at
                                            // 0, which the check below treats as out of stock.
                                            QtyMatStore = db.getQtytMatStore(id,
                                                    storeIdStation, NewOrderActivity.this);
                                        } catch (SQLException e1) {
                                            e1.printStackTrace();
                                        }
                                    } else {
                                        Log.i("if(storeID.Notquals(", "storeID.NOTequals" + STOREID);
                                        Log.i("mIDs[index]", "mIDs[index]" + id);
                                        try {
                                            QtyMatStore = db.getQtytMatStore(id,
                                                    STOREID, NewOrderActivity.this);
                                        } catch (SQLException e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                    Log.i("QtyMatStore", "QtyMatStore" + QtyMatStore);
                                    // Out of stock adds the line only when isimposbile is 1;
                                    // otherwise the "negative" toast is shown.
                                    if (QtyMatStore <= 0) {
                                        Log.i("isimposbile", "isimposbileinmat  " + isimposbile);
                                        if (isimposbile == 1) {
                                            Material mat_info = new Material();
                                            matInfo = db.getMatInfo
                                                    (NewOrderActivity.this.id, NewOrderActivity.this);
                                            // a material no longer on the server is not added
                                            if (matInfo.isEmpty())
                                                return;
                                            mat_info = matInfo.get(0);
                                            // The line's name is the text the user picked, not a
                                            // fresh name from the database.
                                            NewOrderActivity.this.addOrderItem
                                                    (mat_info.getNumber(), selectedFromList, "",
                                                    mat_info.getEndUser1(), mat_info
                                                            .getVAT());
                                        } else {
                                            Toast toast = Toast
                                                    .makeText(
                                                            getApplicationContext(),
                                                            R.string.negative,
                                                            Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        }
                                    } else {

                                        // In-stock path; an empty getMatInfo result returns
                                        // without adding.
                                        Material mat_info = new Material();
                                        matInfo = db.getMatInfo
                                                (NewOrderActivity.this.id, NewOrderActivity.this);
                                        if (matInfo.isEmpty())
                                            return;
                                        mat_info = matInfo.get(0);
                                        NewOrderActivity.this.addOrderItem
                                                (mat_info.getNumber(), selectedFromList, "",
                                                mat_info.getEndUser1(), mat_info
                                                        .getVAT());
                                    }
                                }
                            });

                            // filter the list while the user types in the dialog
                            editText.addTextChangedListener(new TextWatcher() {

                                // Every keystroke rebuilds the lists from the full arrays by
                                // case-insensitive substring match on the trimmed query. Typing
                                // "ab" over "Cable" and "Pen" keeps only "Cable".
                                @Override
                                public void onTextChanged(CharSequence s, int start,
                                                          int before, int count) {
                                    // Removes any icon drawn inside the search box.
                                    editText.setCompoundDrawablesWithIntrinsicBounds
                                            (0, 0, 0, 0);
                                    textlength = editText.getText().length();
                                    // array_mIName is not cleared here, so the filtered list gets
                                    // an adapter without it.
                                    array_sort.clear();
                                    array_id.clear();
                                    array_unit.clear();
                                    for (int i = 0; i < mName.length; i++) {
                                        // A name shorter than the query text cannot contain it, so
                                        // it is skipped before the substring test.
                                        if (textlength <= mName[i].length()) {
                                            if (mName[i]
                                                    .toLowerCase()
                                                    .contains(
                                                            editText.getText()
                                                                    .toString()
                                                                    .toLowerCase()
                                                                    .trim())) {
                                                array_sort.add(mName[i]);
                                                array_id.add(tmIDs[i]);
                                                array_unit.add(tmUnit[i]);

                                            }
                                        }
                                        // Recomputed inside the loop; after the last pass result
                                        // mirrors the filtered names.
                                        result = new String[array_sort.size()];
                                        for (int rr = 0; rr < array_sort.size(); rr++) {
                                            result[rr] = array_sort.get(rr);

                                        }
                                    }
                                    // A new adapter is set each time so the list shows exactly the
                                    // filtered names.
                                    listview.setAdapter(new CustomAlertAdapter(
                                            NewOrderActivity.this, array_sort));

                                }

                                @Override
                                public void beforeTextChanged(CharSequence s,
                                                              int start, int count, int after) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });

                            // Cancel also clears the code box so the next scan starts from an
                            // empty field.
                            alert.setNegativeButton("cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            editItem.setText("");

                                        }

                                    });

                            // show returns the dialog, kept so the item click handler can dismiss
                            // it.
                            myalertDialog = alert.show();

                        }

                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        // A long press on the code box opens an external scanner through the ZXing SCAN intent;
        // its result comes back in onActivityResult with request code 0.
        editItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Resets the shared index before scanning.
                index = 0;
                Intent callScannerApp = new Intent(
                        "com.google.zxing.client.android.SCAN");
                startActivityForResult(callScannerApp, 0);
                // Returning false leaves the long click unconsumed, so the normal long-press
                // handling of the EditText still runs.
                return false;
            }
        });
    }

    // OrderActivity's buttons (the ids without the 1) use this listener too.
    View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each action is reached from either ID, so the same buttons work in both layouts.
            switch (v.getId()) {

                case R.id.sendOrderButton:
                case R.id.sendOrderButton1:
                    sendItemsToServer();
                    break;

                case R.id.cancelOrderButton:
                case R.id.cancelOrderButton1:
                    cancelOrder();
                    break;

                case R.id.increaseQuantityButton:
                case R.id.increaseQuantityButton1:
                    increaseOrderQuantity();
                    break;

                case R.id.decreaseQuantityButton:
                case R.id.decreaseQuantityButton1:
                    decreaseOrderQuantity();
                    break;
            }
        }
    };

    /**
     * Closes at once when no line is still unsent; otherwise asks for confirmation, and only "yes"
     * finishes the activity.
     */
    void cancelOrder() {
        boolean hasNewItem = orderAdapter.hasNewItem();

        if (!hasNewItem) {
            closeOrderActivity();
            return;
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getResources().getString(R.string.confirm));
        alert.setMessage(getResources().getString(R.string.question_cancel_order));
        alert.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                closeOrderActivity();
                dialog.dismiss();
            }
        });
        alert.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * Only finishes this activity; any unsent lines are dropped with it.
     */
    public void closeOrderActivity() {
        finish();
    }

    /**
     * Built during construction on the UI thread, so it runs there; Task posts one message per
     * send. arg1 above 0 is the server bill number, and -1 marks failure.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            // Success path. pDialog was created by Progresshandler before Task started, so it
            // exists here.
            if (msg.arg1 > 0) {
                Toast.makeText(getApplicationContext(), msg.arg1 + "",
                        Toast.LENGTH_LONG).show();
                pDialog.dismiss();
                // The lines just sent are now sent, so a later send leaves them out.
                for (OrderItem item : orderList1)
                    item.setSent(true);
                // Redraws the list so the now-sent lines show their new state.
                orderAdapter.notifyDataSetChanged();
                Toast.makeText(
                        getApplicationContext(),
                        getResources().getString(R.string.invoice_sent_msg),
                        Toast.LENGTH_LONG).show();
                // Barcode of the server bill number; for bill 42 the encoded text is "42".
                Bitmap b = null;
                b = GenBarCode(String.valueOf(msg.arg1));
                TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);

                // Receipt text is built line by line with "\n", then split and drawn row by row
                // into a bitmap.
                String resAll = "";

                // Arabic labels when the language preference is "ar", English labels otherwise;
                // both print the same values.
                if (language.equals("ar")) {
                    resAll = resAll + "";
                    resAll = resAll + "----مؤسسة النجمة للتجارة----\n";
                    resAll = resAll + "-----------------------------------------\n";
                    resAll = resAll + FillSpaces("رقم الطلبية: " + msg.arg1
                            , 28)
                            + "\n";
                    resAll = resAll + FillSpaces("تاريح الفاتورة: " + bill.getDate()
                            , 28)
                            + "\n";
                    // The notes line appears only when the bill has notes.
                    if (!bill.getNotes().equals(""))
                        resAll = resAll + FillSpaces("البيان: " + bill.getNotes()
                                , 28)
                                + "\n";

                    // The line table appears only when the "detail" preference is on.
                    if (with_detail) {
                        resAll = resAll + "-----------------------------------------\n";
                        resAll = resAll + "الإجمالي   الكمية  الأفرادي    الصنف \n";
                        for (int i = 0; i < orderList1.size(); i++) {
                            double orderQuantity = orderList1.get(i).getQuantity();
                            double price = orderList1.get(i).getPrice();
                            double vat = orderList1.get(i).getVat();
                            String temp = orderList1.get(i).getName();

                            // Per-line VAT and net total: quantity 3 at price 4 with VAT 5 prints
                            // VAT 0.6 and total 12.0.
                            Double vatPerItem = (vat * (price * orderQuantity)) / 100.0;
                            Double total = price * orderQuantity;
                            // A name made only of ASCII letters prints first, left to right; any
                            // other name, such as Arabic text or one with a space or digit, prints
                            // last with the numbers reversed.
                            if (!isAlpha(temp))
                                resAll = resAll + vatPerItem + "   " + total
                                        + "   " + price + "   "
                                        + orderQuantity + "   "
                                        + FillSpaces(temp, 15) + "\n";
                            else
                                resAll = resAll + FillSpaces(temp, 15) + "   "
                                        + orderQuantity + "   " + price + "   "
                                        + total + "   " + vatPerItem + "\n";

                        }
                    }

                    resAll = resAll + "-----------------------------------------\n";
                    // Footer totals come from the bill that Task filled for this send, not from
                    // the adapter.
                    resAll = resAll + FillSpaces("        المجموع: ", 13)
                            + "    " + bill.getTotalItem()
                            + "\n";
                    resAll = resAll + FillSpaces("أجمالي الحسميات: ", 13)
                            + "    " + bill.getTotalDisc()
                            + "\n";
                    resAll = resAll + FillSpaces(" أجمالي الإضافات: ", 13)
                            + "    " + bill.getVAT() + "\n";
                    resAll = resAll + FillSpaces("أجمالي الفاتورة: ", 15)
                            + "    " + bill.getTotal() + "\n";
                    resAll = resAll + "-------شكرا---------\n";
                    resAll = resAll + "-----------------------------------------\n";
                } else {

                    // English receipt, same structure and values as the Arabic one.
                    resAll = resAll + "--Najma Trading Est.--\n";
                    resAll = resAll + "-----------------------------------------\n";
                    resAll = resAll + FillSpaces("Order No: " + msg.arg1,
                            28) + "\n";
                    resAll = resAll + FillSpaces("Date: " + bill.getDate(), 28)
                            + "\n";
                    if (!bill.getNotes().equals(""))
                        resAll = resAll + FillSpaces("Notes: " +
                                bill.getNotes(), 28)
                                + "\n";

                    if (with_detail) {
                        resAll = resAll + "-----------------------------------------\n";
                        resAll = resAll + ("Name     Qty  Price  Total\n");
                        // Same per-line arithmetic and column order rule as the Arabic table.
                        for (int i = 0; i < orderList1.size(); i++) {
                            double orderQuantity = orderList1.get(i).getQuantity();
                            double price = orderList1.get(i).getPrice();
                            double vat = orderList1.get(i).getVat();

                            Double vatPerItem = (vat * (price * orderQuantity)) / 100.0;
                            Double total = price * orderQuantity;
                            String temp_mIName = orderList1.get(i).getName();
                            if (!isAlpha(temp_mIName))
                                resAll = resAll + vatPerItem + "   " + total
                                        + "   " + price + "   "
                                        + orderQuantity + "   "
                                        + FillSpaces(temp_mIName, 15) + "\n";
                            else
                                resAll = resAll + FillSpaces(temp_mIName, 15) + "   "
                                        + orderQuantity + "   " + price + "   "
                                        + total + "   " + vatPerItem + "\n";
                        }
                    }
                    resAll = resAll + "-----------------------------------------\n";
                    resAll = resAll + FillSpaces("Total Item : ", 13) + "    "
                            + bill.getTotalItem() + "\n";
                    resAll = resAll + FillSpaces("Discount   : ", 13) + "    "
                            + bill.getTotalDisc() + "\n";
                    resAll = resAll + FillSpaces("Extra      : ", 13) + "    "
                            + bill.getVAT() + "\n";
                    resAll = resAll + FillSpaces("Total      : ", 13) + "    "
                            + bill.getTotal() + "\n";
                    resAll = resAll + "-----------------------------------------\n";
                    resAll = resAll + "--Thank you--\n";
                }
                // Three blank rows leave room at the bottom for the barcode drawn later.
                resAll = resAll + "\n \n \n";
                // Height is 20 px per row plus 20; a receipt of 20 rows gives a 224 x 420 bitmap.
                String[] msg1 = resAll.split("\n");
                Bitmap bitmapTextImage = Bitmap.createBitmap(224,
                        msg1.length * 20 + 20, Bitmap.Config.ARGB_8888);

                Canvas canvas1 = new Canvas(bitmapTextImage);
                Paint p = new Paint();
                p.setColor(Color.WHITE);
                // White background first, so the PNG has no transparent areas.
                canvas1.drawRect(0, 0, canvas1.getWidth(),
                        canvas1.getHeight(), p);
                p.setColor(Color.BLACK);
                p.setTextSize(14);
                p.setTypeface(Typeface.SERIF);
                // First baseline at y = 15, then one row every 20 px.
                int h = 15;
                for (int i = 0; i < msg1.length; i++) {
                    canvas1.drawText(msg1[i], 2, h, p);
                    h += 20;
                }
                FileOutputStream out = null;
                int x, y;
                x = 2;
                y = h;
                // After the loop, h is one row below the last baseline. The barcode fills the 50
                // px band ending there, over the blank rows appended above, scaled to the
                // receipt's width.
                if (b != null)
                    canvas1.drawBitmap(b, null, new RectF(x, y - 50,
                            bitmapTextImage.getWidth() - x, y), mTextPaint);
                try {
                    // The receipt image goes to a fixed path on external storage and is replaced
                    // on every send.
                    out = new FileOutputStream(new File(
                            "/mnt/sdcard/ManaraPos/invImg.jpg"));
                    bitmapTextImage.compress(Bitmap.CompressFormat.PNG,
                            100, out);
                    out.flush();
                    out.close();

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The stream may already be closed by the try block; a second close is caught
                    // and only logged.
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Opens dialog 3, which asks whether to print and reads the static bill.
                showDialog(3);

                // A second 350 x 100 image holds only the barcode, drawn into the band from (2,
                // 20) to (302, 70).
                Bitmap barcode = Bitmap.createBitmap(350, 100,
                        Bitmap.Config.ARGB_8888);

                Canvas canvas2 = new Canvas(barcode);
                Paint p2 = new Paint();
                p2.setColor(Color.WHITE);
                p2.setStyle(Paint.Style.FILL);

                canvas2.drawRect(0, 0, canvas1.getWidth(),
                        canvas1.getHeight(), p2);
                p2.setColor(Color.BLACK);
                p2.setTextSize(20);
                p2.setStyle(Paint.Style.FILL);
                p2.setTypeface(Typeface.SERIF);

                // A fresh barcode bitmap, generated again from the same number.
                Bitmap barcodeNew = GenBarCode(String.valueOf(msg.arg1));
                Log.i("newnewnew", "newnewDone" + barcodeNew);
                if (barcodeNew != null)
                    canvas2.drawBitmap(barcodeNew, null, new RectF(x, 20,
                            302, 70), mTextPaint);

                try {

                    // Written to its own fixed path next to the receipt image.
                    out = new FileOutputStream(new File(
                            "/mnt/sdcard/ManaraPos/invImgnew.jpg"));

                    Log.i("newnewnew", "newnewDone");
                    barcode.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                // Failure path: arg1 is -1 or 0. Task assigns bill before posting any failure, so
                // deleteBill gets the ID of the bill from this send.
                Toast.makeText(
                        getApplicationContext(),
                        getResources().getString(R.string.invoice_net_err),
                        Toast.LENGTH_LONG).show();
                pDialog.dismiss();
                db.deleteBill(bill.getID());
            }

            // Returning false means the message also falls through to the Handler's own
            // handleMessage.
            return false;
        }

    });

    /**
     * Draws a 300 x 50 Code 128 barcode pixel by pixel from the BitMatrix. If encoding throws, the
     * exception is logged and the blank, fully transparent bitmap already created is returned; it
     * is null only when createBitmap itself fails.
     */
    public static Bitmap GenBarCode(String data) {
        Bitmap mBitmap = null;
        Writer code128Writer = new Code128Writer();

        try {
            mBitmap = Bitmap.createBitmap(300, 50, Bitmap.Config.ARGB_8888);
            BitMatrix matrix = code128Writer.encode(data,
                    BarcodeFormat.CODE_128, 300, 50);

            for (int i = 0; i < 300; i++) {
                for (int j = 0; j < 50; j++) {
                    mBitmap.setPixel(i, j,
                            matrix.get(i, j) ? Color.BLACK : Color.WHITE);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mBitmap;
    }

    /**
     * True only for one or more ASCII letters; an empty name, a space, a digit or any non-Latin
     * letter gives false.
     */
    public boolean isAlpha(String name) {
        return name.matches("[a-zA-Z]+");
    }

    /**
     * Pads the text on the right with spaces up to num characters; longer text is returned
     * unchanged. FillSpaces("Tea", 5) gives "Tea  ".
     */
    public String FillSpaces(String var, int num) {
        if (var.length() >= num)
            return var;

        int diff = num - var.length();
        for (int i = 0; i < diff; i++)
            var += " ";
        return var;

    }

    /**
     * The adapter changes the quantity itself; the list is then redrawn and both totals
     * recomputed.
     */
    void increaseOrderQuantity() {
        orderAdapter.IncreaseQuantity();
        orderAdapter.notifyDataSetChanged();
        updateTotalPrice();
    }

    /**
     * Mirror of increaseOrderQuantity; totals are recomputed after the adapter's change.
     */
    void decreaseOrderQuantity() {
        orderAdapter.decreaseQuantity();
        orderAdapter.notifyDataSetChanged();
        updateTotalPrice();
    }

    /**
     * Shows two totals: the adapter's net total, and that total plus its VAT. Net 12 with 0.6 VAT
     * shows 12 and 12.6, formatted by Utility.
     */
    void updateTotalPrice() {
        TextView priceTextview = (TextView) findViewById(R.id.totalPriceTextView);
        priceTextview.setText(getResources().getString(R.string.total) + ' ' + Utility.customFormatPrice(orderAdapter.calculateTotal()));

        Double totalWithTax = 0.0;
        totalWithTax = orderAdapter.calculateTotalVat() + orderAdapter.calculateTotal();
        TextView priceTextviewVat = (TextView) findViewById(R.id.totalPriceVatTextView);
        priceTextviewVat.setText(getResources().getString(R.string.totalVat) + ' ' + Utility.customFormatPrice(totalWithTax));

    }

    /**
     * Scrolls the list to the given row.
     */
    void selectLastAdded(int position) {
        lvOrder.setSelection(position);
    }

    /**
     * New lines start at quantity 1.0, unsent, with no remark selections; addItem's returned row
     * is then scrolled into view.
     */
    void addOrderItem(long orderid, String name, String remark, double price, double vat) {
        int rowid = orderAdapter.addItem(orderid, name, remark, price, vat, 1.0, false, null);

        orderAdapter.notifyDataSetChanged();
        selectLastAdded(rowid);
        updateTotalPrice();
    }

    /**
     * Exposes the adapter so other screens can read or change the order lines.
     */
    public OrderAdapter getNewOrderAdapter() {
        return orderAdapter;
    }

    /**
     * The progress dialog is queued on the UI thread first, so the result that Task posts from
     * its thread always finds it; Task does the network work without blocking the UI thread.
     */
    public void SendOrderDirectly() {
        new Progress().run();

        // The server work runs on its own thread; results return only through handler.
        Thread t = new Thread(new Task());
        t.start();
    }

    /**
     * A send with no unsent line stops with a toast, so Task never runs on an empty list.
     */
    void sendItemsToServer() {
        boolean hasNewItem = orderAdapter.hasNewItem();

        if (!hasNewItem) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.no_ordered_item),
                    Toast.LENGTH_LONG).show();
            return;
        }
        String timeStamp = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US)
                .format(new Date());
        String remark = ((EditText) findViewById(remarkEditTextID)).getText().toString() + "\t" + timeStamp + "\t1";
        // Queues the progress dialog, then starts Task.
        SendOrderDirectly();

    }

    /**
     * Posting an empty message makes Progresshandler build the dialog on the UI thread; run is
     * called directly, so the message is queued before Task's thread starts.
     */
    class Progress implements Runnable {
        public void run() {
            Message msg = new Message();
            Progresshandler.sendMessage(msg);
        }

    }

    /**
     * The dialog cannot be cancelled by touch or back, so the user waits until handler dismisses
     * it.
     */
    Handler Progresshandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            pDialog = new ProgressDialog(NewOrderActivity.this);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setCancelable(false);

            // setting progress bar message
            pDialog.setMessage(getResources().getString(
                    R.string.send_status));
            // show the progress bar
            pDialog.show();

            return false;
        }
    });

    /**
     * One full send: connect, validate the user, write every unsent line and its remarks, then the
     * bill header, then the local bill, and post the result. Each early failure posts arg1 -1 and
     * returns.
     */
    class Task implements Runnable {

        @Override
        public void run() {
            try {
                // The bill being sent. A failed send deletes what was saved locally under its ID.
                String unique = UUID.randomUUID().toString();
                // bill is assigned before any step that can fail, so handler's failure path always
                // has this send's ID.
                bill = new Bill();
                bill.setID(unique);
                // Connection settings come from preferences; missing keys give empty strings.
                String ip = "", port = "", sql_name = "", db_name = "", userName = "", userPass = "";
                SharedPreferences settings = PreferenceManager
                        .getDefaultSharedPreferences(getApplicationContext());
                ip = settings.getString("ip", "");
                port = settings.getString("port", "");
                sql_name = settings.getString("instance", "");
                db_name = settings.getString("db", "");
                userName = settings.getString("suser", "");
                userPass = settings.getString("spass", "");

                Connection con = null;
                try {
                    // Loads the jTDS driver class by name so DriverManager can open jdbc:jtds
                    // URLs.
                    Class.forName("net.sourceforge.jtds.jdbc.Driver")
                            .newInstance();
                    String strCon;
                    // The instance parameter is added only when an instance name is set.
                    if (sql_name == null || sql_name.isEmpty()) {

                        strCon = "jdbc:jtds:sqlserver://" + ip + ":" + port
                                + ";DatabaseName=" + db_name + ";user="
                                + userName + ";password=" + userPass;

                    } else {
                        strCon = "jdbc:jtds:sqlserver://" + ip + ":" + port
                                + ";DatabaseName=" + db_name + ";instance="
                                + sql_name + ";user=" + userName + ";password="
                                + userPass;

                    }

                    con = DriverManager.getConnection(strCon);

                } catch (Exception e) {
                    e.printStackTrace();

                }

                // No connection means nothing was written anywhere, and handler reports the
                // failure.
                if (con == null) {

                    Message msg = new Message();
                    msg.arg1 = -1;
                    msg.obj = "";
                    handler.sendMessage(msg);
                    return;
                }

                // Refreshes ChangePrice from the server for this user and bill type; with several
                // rows the last one read wins.
                PreparedStatement changePriceQuery = con.prepareStatement(
                        "select distinct ChangePrice from mnrUserObject where UserID = ? and TypeID=?");
                changePriceQuery.setString(1, userID);
                changePriceQuery.setString(2, billTypeID);
                ResultSet rs0 = changePriceQuery.executeQuery();
                while (rs0.next()) {
                    ChangePrice = rs0.getInt("ChangePrice");
                }

                // One timestamp in yyyy/MM/dd HH:mm:ss with US digits, used for the bill date on
                // both the server and the local copy.
                String timeStamp = new SimpleDateFormat(
                        "yyyy/MM/dd HH:mm:ss", Locale.US)
                        .format(new Date());

                // The user must exist exactly once on the server: a second row or no row posts -1
                // before anything is written.
                int userCount = 0;
                String query = "SELECT US.ID as USERID FROM mnrUsers as US where US.ID = ?";
                // This one Statement runs every later lookup. Under JDBC, running another query on
                // a Statement closes its open ResultSet, so each result is read to the end before
                // the next query.
                Statement sta = con.createStatement();
                PreparedStatement userQuery = con.prepareStatement(query);
                userQuery.setString(1, userID);
                ResultSet rs = userQuery.executeQuery();
                String userID_ = "";
                while (rs.next()) {
                    if (userCount >= 1) {
                        Message msg = new Message();
                        msg.arg1 = -1;
                        msg.obj = "";
                        handler.sendMessage(msg);
                        return;
                    }

                    userCount++;
                    userID_ = rs.getString("USERID");

                }

                if (userCount == 0) {
                    Message msg = new Message();
                    msg.arg1 = -1;
                    msg.obj = "";
                    handler.sendMessage(msg);
                    return;
                }
                SharedPreferences sp = PreferenceManager
                        .getDefaultSharedPreferences(getApplicationContext());
                // The remark text becomes the bill's notes on the server and in the local copy.
                String remarkText = ((EditText) findViewById(remarkEditTextID)).getText().toString();

                // orderList1, the list the send loop and the receipt both read, is refilled with the
                // lines not yet flagged as sent.
                orderList1.clear();
                for (int i = 0; i < orderAdapter.getList().size(); i++) {
                    if (orderAdapter.getList().get(i).isSent() == false)
                        orderList1.add(orderAdapter.getList().get(i));
                }
                // Reset so a failed send cannot leave the previous bill number behind.
                blNum = 0.0;
                UUID.fromString("38400000-8cf0-11ad-b23e-10b96ef");
                // Running totals over all lines and remark rows: sum is net, total_vat is VAT.
                double sum = 0, total_vat = 0, amount = 0, mat_vat_ratio = 0, amountVat = 0;
                String mat_id = "";
                String name_temp = "";
                int temp_status = 0;
                int item_number = 0;

                // Each unsent line becomes one server item row plus one row per selected remark.
                for (int i = 0; i < orderList1.size(); i++) {

                    // The line's ID holds the material Number, which must match exactly one server
                    // material; zero or several matches abort with -1.
                    ResultSet mats = sta
                            .executeQuery(("SELECT MT.ID as MATID FROM mnrMaterial as MT where MT.Number = "
                                    + orderList1.get(i).getID()));
                    ResultSet where;

                    userCount = 0;
                    while (mats.next()) {
                        if (userCount >= 1) {
                            Message msg = new Message();
                            msg.arg1 = -1;
                            msg.obj = "";
                            handler.sendMessage(msg);
                            return;
                        }

                        userCount++;
                        mat_id = mats.getString("MATID");

                    }

                    if (userCount == 0) {
                        Message msg = new Message();
                        msg.arg1 = -1;
                        msg.obj = "";
                        handler.sendMessage(msg);
                        return;
                    }

                    double quantity = orderList1.get(i).getQuantity();
                    double linePrice = orderList1.get(i).getPrice();

                    String remark = orderList1.get(i).getRemark();

                    double vat = orderList1.get(i).getVat();

                    // Worked example: quantity 3 at price 4 with VAT 5 gives amount 12, amountVat
                    // 0.6 and mat_vat_ratio 0.05. The net sum grows by 12 and total_vat by 0.6.
                    amount = quantity * linePrice;
                    sum += amount;
                    amountVat = amount * vat / 100;
                    mat_vat_ratio = vat / 100;

                    total_vat += amountVat;

                    // A zero quantity is still written, with its deleted flag set to 1.
                    if (quantity == 0)
                        temp_status = 1;
                    else
                        temp_status = 0;

                    // New ID for the line's server row and its local mirror.
                    String i_id = UUID.randomUUID().toString();
                    // inOut goes into the server row's InOut column: -1 for a negative quantity,
                    // otherwise 1. The sign therefore travels in InOut, while Qty on the server is
                    // written as the absolute value.
                    int inOut = quantity < 0 ? -1 : 1;
                    // the server row stores the absolute quantity, the local copy and remark totals keep the sign
                    double signedQuantity = quantity;
                    if (quantity < 0)
                        quantity = -1 * quantity;
                    // Only the Notes value, the line's remark, is bound as a parameter; the other
                    // values are concatenated into the SQL text.
                    PreparedStatement itemInsert = con.prepareStatement("INSERT INTO mnrPOSBillItem("
                            + "[ID],[ParentID],[Number],"
                            + " InOut ,"
                            + "[MatID],[Qty],[Unit],[Price],[Disc],[Extra],[Bonus],"
                            + "[Length],[Width],[Height],[ExpireDate],[ProductDate],[VAT],"
                            + "[VATRatio],[Notes],[CostJobID],[SalesmanID],[deleted],"
                            + "[Cnt],[Class],[Vendor],[Status],[Printed])"
                            + " " + " "
                            + " VALUES " + "(" + "CONVERT(uniqueidentifier,'"
                            + i_id + "')," + "CONVERT(uniqueidentifier,'"
                            + unique + "" + "')," + item_number + "," + inOut
                            + ","
                            + "CONVERT(uniqueidentifier,'" + mat_id
                            + "')," + "" + quantity + "," + 1
                            + "," + linePrice + "," + "0" + "," + "0" + ","
                            + "0" + "," + "0" + "," + "0"
                            + "," + "0" + ","
                            + "CONVERT(datetime,'" + "1980-01-01 00:00:00.000" + "')," + "CONVERT(datetime,'"
                            + "1980-01-01 00:00:00.000" + "')," + amountVat + "," + mat_vat_ratio + ",?,"
                            + "CONVERT(uniqueidentifier,'"
                            + costjobID
                            + "')," + "CONVERT(uniqueidentifier,'"
                            + salesmanID + "'),"
                            + temp_status + "," + "0" + ",'" + _Class
                            + "','" + Vendor + "'," + 0
                            + "," + 0 + ")");
                    itemInsert.setString(1, remark);
                    // Each line is written as soon as it is built, so a later abort leaves earlier
                    // rows on the server.
                    itemInsert.executeUpdate();

                    // add item to local DB
                    Log.i("type type", "type type" + type);
                    // Local mirror of the server row, with the same IDs and amounts.
                    BillItem billItem = new BillItem();
                    billItem.setID(i_id);
                    billItem.setParentID(unique);
                    billItem.setNumber(item_number);
                    billItem.setType(0);
                    Log.i("type type", "type type" + type);
                    // The local InOut comes from the bill type (1 for types 2 and 3, -1
                    // otherwise), unlike the server row, which takes the quantity's sign.
                    if (type == 3 || type == 2)
                        billItem.setInOut(1);
                    else
                        billItem.setInOut(-1);
                    Log.i("MATID MATID", "MATID MATID" + mat_id);
                    billItem.setMatID(mat_id);
                    billItem.setQty(signedQuantity);
                    billItem.setUnit(1);
                    // The local copy, which the printed bill lists, keeps the signed quantity. The
                    // server row carries the absolute quantity.
                    billItem.setPrice(linePrice);
                    billItem.setDisc(0.0);
                    billItem.setExtra(0.0);
                    billItem.setBonus(0f);
                    billItem.setLength(0f);
                    billItem.setWidth(0f);
                    billItem.setHeight(0f);
                    billItem.setExpireDate("1980-01-01 00:00:00.000");
                    billItem.setProductDate("1980-01-01 00:00:00.000");
                    // The double amounts pass through their string form to become floats for
                    // BillItem.
                    billItem.setVAT(Float.parseFloat("" + amountVat));
                    billItem.setVATRatio(Float.parseFloat("" + mat_vat_ratio));
                    billItem.setCostJobID(costjobID);
                    billItem.setSalesmanID(salesmanID);
                    billItem.setDeleted(temp_status);
                    billItem.setCnt(0f);
                    billItem.set_Class(_Class);
                    billItem.setVendor(Vendor);
                    billItem.setStatus(0);
                    billItem.setPrinted(0);

                    // Insert time with English digits.
                    billItem.setiTime(new SimpleDateFormat(
                            "yyyy/MM/dd HH:mm:ss", Locale.ENGLISH)
                            .format(new Date()));

                    Log.i("id_item", "id_item" + i_id);

                    db.createBillItem(billItem);

                    // Numbers increase by one per row written, so remark rows take the numbers
                    // right after their line.
                    item_number++;
                    // Selected remark numbers of the line; a line with none moves on to the next
                    // line.
                    ArrayList<?> rem = (ArrayList<?>) orderList1
                            .get(i).getSelectionList();
                    if (rem == null || rem.size() <= 0) {
                        continue;
                    }

                    // each selected remark becomes its own bill item row
                    double price_r = 0;
                    // Each remark number must match exactly one mnrMatRem row, which gives its
                    // price and name; zero or several matches abort with -1.
                    for (int j = 0; j < rem.size(); j++) {

                        where = sta
                                .executeQuery(("SELECT MR.Value as PRICE,MR.[Name] FROM mnrMatRem as MR where MR.Number = "
                                        + rem.get(j)));

                        userCount = 0;
                        price_r = 0;
                        while (where.next()) {
                            if (userCount >= 1) {
                                Message msg = new Message();
                                msg.arg1 = -1;
                                msg.obj = "";
                                handler.sendMessage(msg);
                                return;
                            }

                            userCount++;

                            price_r = where.getDouble("PRICE");
                            name_temp = where.getString("Name");

                        }

                        if (userCount == 0) {
                            Message msg = new Message();
                            msg.arg1 = -1;
                            msg.obj = "";
                            handler.sendMessage(msg);
                            return;
                        }
                        // the remark row carries its own VAT
                        amountVat = price_r * signedQuantity * vat / 100;
                        // Remark row: Type 1, quantity 0, the remark's price in the Extra column,
                        // its number in RemarkNum, and the same ID and material as its line.
                        PreparedStatement remarkInsert = con.prepareStatement("INSERT INTO mnrPOSBillItem("
                                + "[ID],[ParentID],[Number],[Type],"
                                + " InOut,"
                                + "[MatID],[Qty],[Unit],[Price],[Disc],[Extra],[Bonus],"
                                + "[Length],[Width],[Height],[ExpireDate],[ProductDate],[VAT],"
                                + "[VATRatio],[Notes],[CostJobID],[SalesmanID],[deleted],"
                                + "[Cnt],[Class],[Vendor],[Status],[RemarkNum],[Printed])"
                                + " " + " "
                                + " VALUES " + "(" + "CONVERT(uniqueidentifier,'"
                                + i_id + "')," + "CONVERT(uniqueidentifier,'"
                                + unique + "" + "')," + item_number + "," + 1
                                + ","
                                + inOut
                                + ","
                                + "CONVERT(uniqueidentifier,'" + mat_id
                                + "')," + "" + 0 + "," + 1
                                + "," + "0" + "," + "0" + "," + price_r + ","
                                + "0" + "," + "0" + "," + "0"
                                + "," + "0" + ","
                                + "CONVERT(datetime,'" + "1980-01-01 00:00:00.000" + "')," + "CONVERT(datetime,'"
                                + "1980-01-01 00:00:00.000" + "')," + amountVat + "," + mat_vat_ratio + ",?,"
                                + "CONVERT(uniqueidentifier,'"
                                + costjobID
                                + "')," + "CONVERT(uniqueidentifier,'"
                                + salesmanID + "'),"
                                + temp_status + "," + "0" + ",'" + _Class
                                + "','" + Vendor + "'," + 0
                                + "," + rem.get(j) + "," + 0 + ")");
                        // The remark's name goes into Notes as the bound parameter.
                        remarkInsert.setString(1, name_temp);
                        remarkInsert.executeUpdate();

                        Log.i("BillItem billItem",
                                "BillItem billItem");
                        // Local copy of the remark row, with price 0 and the remark name as notes.
                        BillItem Item = new BillItem();
                        Item.setID(i_id);
                        Item.setParentID(bill.getID());
                        Item.setNumber(item_number);
                        Item.setType(0);

                        Log.i("type type", "type type" + type);
                        if (type == 3 || type == 2)
                            Item.setInOut(1);
                        else
                            Item.setInOut(-1);
                        Log.i("MATID MATID", "MATID MATID" + mat_id);
                        Item.setMatID(mat_id);
                        Item.setQty(signedQuantity);
                        Item.setUnit(1);
                        Item.setPrice(0.0);
                        Item.setDisc(0.0);
                        Item.setExtra(0.0);
                        Item.setBonus(0f);
                        Item.setLength(0f);
                        Item.setWidth(0f);
                        Item.setHeight(0f);
                        Item.setExpireDate("1980-01-01 00:00:00.000");
                        Item.setProductDate("1980-01-01 00:00:00.000");
                        Item.setVAT(Float.parseFloat("" + amountVat));
                        Item.setVATRatio(Float.parseFloat("" + mat_vat_ratio));
                        Item.setNotes(name_temp);

                        Item.setCostJobID(costjobID);
                        Item.setSalesmanID(salesmanID);
                        Item.setDeleted(temp_status);
                        Item.setCnt(0f);
                        Item.set_Class(_Class);
                        Item.setVendor(Vendor);
                        Item.setStatus(0);
                        // The remark number is parsed through its string form, so a non-numeric
                        // value throws and the catch posts -1.
                        Item.setRemarkNum(Integer.parseInt("" + rem.get(j)));
                        Item.setPrinted(0);
                        Item.setiTime(new SimpleDateFormat(
                                "yyyy/MM/dd HH:mm:ss", Locale.ENGLISH)
                                .format(new Date()));
                        Log.i("bill.getID()", "bill.getID()" + bill.getID());
                        Log.i("id_item", "id_item" + i_id);
                        db.createBillItem(Item);

                        // Remark price times signed quantity joins the net sum. A remark price of
                        // 1.5 on quantity 3 with VAT 5 adds 4.5 to sum and 0.225 to total_vat.
                        sum += price_r * signedQuantity;
                        total_vat += amountVat;
                        item_number++;

                    }

                }

                // The new bill number is one above the highest on the server. With a highest of 41
                // the bill gets 42; on an empty table max() is NULL, getInt returns 0, and the
                // first bill gets 1.
                ResultSet bills = sta
                        .executeQuery("select max(Number) as Mx from mnrPOSBill ");

                int max = 0;
                while (bills.next()) {
                    max = bills.getInt("Mx");
                }
                max++;
                blNum = max;
                // Gross total: net sum plus VAT, such as 12 + 0.6 = 12.6.
                double subtotal = sum + total_vat;
                Log.i("Newnum000", "Newnum" + max);
                // Header row with the same ID as the items' ParentID. Notes is the only bound
                // parameter; the rest is concatenated.
                PreparedStatement billInsert = con
                        .prepareStatement("INSERT INTO mnrPOSBill (" + "[ID],"
                                + "[Number]," + "[Date]," + "[AccCustID],"
                                + "[AccCustName]," + "[PayType],"
                                + "[AccAccountID]," + "[Notes]," + "[Total],"
                                + "[TotalItem]," + "[TotalReCash],"
                                + "[TotalExtra]," + "[TotalDisc]"
                                + ",[ItemsExtra],[ItemsDisc]"
                                + ",[Status],[StoreID],"
                                + "[CostJobID],[BranchID],"
                                + "[SalesmanID],[Vendor],"
                                + "[UserID],[VAT],"
                                + "[Class],[str1],"
                                + "[str2],[str3],"
                                + "[str4],[str5],"
                                + "[str6],[Date1],[Date2],"
                                + "[Date3],[Type],"
                                + "[Bill1ID],[Bill2ID],"
                                + "[TotalTax1],[TotalTax2],"
                                + "[TotalTax3],[ToStoreID],"
                                + "[SectorID],[DriverID],[bTable],[StationID]"
                                + ")" + "VALUES" + " (" + "CONVERT("
                                + "uniqueidentifier,'" + unique + "')" + ","
                                + max + "," + "CONVERT(datetime,'" + timeStamp
                                + "')," + "CONVERT(uniqueidentifier,'"
                                + "{00000000-0000-0000-0000-000000000000}"
                                + "')," + "'" + " " + "'," + 0 + ","
                                + "CONVERT(uniqueidentifier,'"
                                + "{00000000-0000-0000-0000-000000000000}"
                                + "')," + "?," + subtotal
                                + "," + sum + "," + 0 + "," + 0 + "," + 0 + ","
                                + 0 + "," + 0 + "," + 0 + "," + "CONVERT"
                                + "(uniqueidentifier,'" + storeID + "')" + ","
                                + "" + "CONVERT(uniqueidentifier,'"
                                + costjobID + "')" + "," + ""
                                + "CONVERT(uniqueidentifier,'" + branchID
                                + "')" + "," + "" + "CONVERT"
                                + "(uniqueidentifier,'" + salesmanID + "')"
                                + "," + "" + "'" + Vendor + "'" + "," + ""
                                + "CONVERT(uniqueidentifier,'" + userID_ + "')"
                                + "," + "" + total_vat + "," + "" + "'"
                                + _Class + "'" + "," + "'" + " " + "'" + "," + ""
                                + "'" + " " + "'" + "," + "'" + " " + "'" + ","
                                + "'" + " " + "'" + "," + "'" + " " + "'" + ""
                                + "," + "'" + " " + "'" + "," + "" + "CONVERT"
                                + "(datetime,'" + "1980-01-01 00:00:00.000"
                                + "')" + "," + "" + "CONVERT(" + "datetime,'"
                                + "1980-01-01 00:00:00.000" + "')" + "," + ""
                                + "CONVERT(" + "datetime,'"
                                + "1980-01-01 00:00:00.000" + "')" + "," + 0
                                + "," + "CONVERT" + "(uniqueidentifier,'"
                                + "{00000000-0000-0000-0000-000000000000}"
                                + "')" + "," + "" + "CONVERT"
                                + "(uniqueidentifier,'"
                                + "{00000000-0000-0000-0000-000000000000}"
                                + "')" + "," + 0 + "," + 0 + "," + 0 + "," + ""
                                + "CONVERT" + "(uniqueidentifier,'"
                                + "{00000000-0000-0000-0000-000000000000}"
                                + "')" + "," + "" + "CONVERT"
                                + "(uniqueidentifier,'"
                                + "{00000000-0000-0000-0000-000000000000}"
                                + "')" + "," + "" + "CONVERT(" + "uniqueidentifier,'"
                                + "{00000000-0000-0000-0000-000000000000}"
                                + "')" + "," + "" + "0," + "" + "CONVERT"
                                + "(uniqueidentifier,'" + stationID + "')"
                                + ")");
                // The server notes get "//" in front of the remark text; the local copy stores the
                // remark unprefixed.
                billInsert.setString(1, "//" + remarkText);
                billInsert.executeUpdate();

                UUID.fromString("38400000-8cf0-11bd-b23e-10b96ef");
                // InvoiceActivity receives a fresh random ID, distinct from this bill's ID unique.
                String unique2 = UUID.randomUUID().toString();
                InvoiceActivity.billID = unique2;
                // The local bill number is the local maximum plus one and can differ from the
                // server number in blNum.
                int newOrderNum = db.getMaxBillNumber() + 1;

                SharedPreferences  myPrefs = PreferenceManager
                        .getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = myPrefs.edit();
                Log.i("barcode","" + max);
                // The server bill number is saved under the "barcode" preference.
                editor.putString("barcode", "" + max);
                editor.apply();
                // Local copy of the header; totals match what was written to the server.
                bill.setNumber(newOrderNum);
                bill.setDate(timeStamp);
                bill.setAccCustID("{00000000-0000-0000-0000-000000000000}");
                bill.setAccCustName(" ");
                bill.setPayType(0);
                bill.setAccAccountID("{00000000-0000-0000-0000-000000000000}");
                bill.setNotes(remarkText);
                bill.setTotal(subtotal);
                bill.setTotalItem((float) sum);
                bill.setTotalReCash(0f);
                bill.setTotalExtra(0f);
                bill.setTotalDisc(0.0);
                bill.setItemsExtra(0f);
                bill.setItemsDisc(0f);
                bill.setStatus(0);
                bill.setStoreID(storeID);
                bill.setCostJobID(costjobID);
                bill.setBranchID(branchID);
                bill.setSalesmanID(salesmanID);
                bill.setVendor(Vendor);
                bill.setUserID(userID);
                bill.setVAT(total_vat);
                bill.set_Class(_Class);
                bill.setDate1("1980-01-01 00:00:00.000");
                bill.setDate2("1980-01-01 00:00:00.000");
                bill.setDate3("1980-01-01 00:00:00.000");
                bill.setType(0);
                bill.setBill1ID("");
                bill.setBill2ID("");
                bill.setTotalTax1(0f);
                bill.setTotalTax2(0f);
                bill.setTotalTax3(0f);
                bill.setToStoreID("");
                bill.setSectorID("");
                bill.setDriverID("");
                bill.setbTable(0);
                bill.setBill3ID("");
                bill.setBill4ID("");
                bill.setStationID(stationID);
                bill.setOrderNumber(0f);
                // The local bill is created after its items.
                db.createBill(bill);

                // Success message: arg1 is the server bill number (at least 1), obj the bill ID.
                Message msg = new Message();
                msg.arg1 = (int) blNum;
                msg.obj = unique;
                handler.sendMessage(msg);

            } catch (Exception e) {
                // Any exception posts -1 with the exception's message; rows already written are
                // not rolled back here, and handler only calls deleteBill.
                Message msg = new Message();
                msg.arg1 = -1;
                msg.obj = e.getMessage();
                handler.sendMessage(msg);
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows blNum as a double, so bill 42 reads "Order Number Is:42.0".
     */
    public void showOrderNumber() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("Order Number Is:" + blNum);

        alert.setCancelable(true);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });

        final AlertDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * Dialog IDs 0 and 3 ask whether to print, 1 asks about going back; any other ID returns null.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 0:
                dialog = new AlertDialog.Builder(this)
                        .setIcon(R.drawable.app_icon)
                        .setTitle(R.string.invoice_print)
                        .setPositiveButton(R.string.app_yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                                Log.i("billTypeID", "billTypeID" + billTypeID);
                                try {
                                    Log.i("billTypeID", "billTypeID" + billTypeID);
                                    // Renders the static bill as HTML for its bill type and
                                    // replaces the file index.html on external storage, which
                                    // PrintActivity is started for next.
                                    String html = Utility.genBillHtml(NewOrderActivity.this, bill, billTypeID);
                                    Log.i("billTypeID", "billTypeID" + billTypeID);
                                    File file = new File(Environment
                                            .getExternalStorageDirectory()
                                            .toString() + "/ManaraPos/index.html");
                                    if (file.exists())
                                        file.delete();
                                    file.createNewFile();
                                    BufferedWriter out = new BufferedWriter(
                                            new FileWriter(file));
                                    out.write(html);
                                    out.close();

                                } catch (Exception e) {
                                	Log.i("billTypeID", "billTypeID" + billTypeID);
                                }
                                Log.i("billTypeID", "billTypeID" + billTypeID);
                                // PrintActivity starts even when writing the HTML failed; the
                                // exception is swallowed.
                                Intent intent = new Intent(
                                        NewOrderActivity.this,
                                        PrintActivity.class);
                                startActivity(intent);

                            }
                        })
                        .setNeutralButton(R.string.app_no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                Intent intent = new Intent(
                                        NewOrderActivity.this,
                                        FirstActivity.class);
                                SharedPreferences sp = PreferenceManager
                                        .getDefaultSharedPreferences(getApplicationContext());
                                startActivity(intent);
                            }
                        })
                        .create();
                break;
            case 1:
                dialog = new AlertDialog.Builder(this)
                        .setIcon(R.drawable.app_icon)
                        .setTitle(R.string.invoice_back_msg)
                        .setPositiveButton(R.string.app_yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {

                                        // Going back starts FirstActivity; the opened editor is
                                        // never committed.
                                        Intent intent = new Intent(NewOrderActivity.this,
                                                FirstActivity.class);
                                        SharedPreferences sp = PreferenceManager
                                                .getDefaultSharedPreferences(getApplicationContext());
                                        SharedPreferences.Editor ed = sp.edit();
                                        startActivity(intent);

                                    }
                                })
                        .setNeutralButton(R.string.app_no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                            }
                        })
                        .create();
                break;

            // Same print question as dialog 0; handler opens it after a successful send.
            case 3:
                dialog = new AlertDialog.Builder(this)
                        .setIcon(R.drawable.app_icon)
                        .setTitle(R.string.invoice_print)
                        .setPositiveButton(R.string.app_yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {

                                        try {

                                            Log.i("billTypeID", "billTypeID" + billTypeID);
                                            String html = Utility.genBillHtml(
                                                    NewOrderActivity.this, bill,
                                                    billTypeID);

                                            File file = new File(Environment
                                                    .getExternalStorageDirectory()
                                                    .toString() + "/ManaraPos/index.html");
                                            if (file.exists())
                                                file.delete();
                                            file.createNewFile();
                                            BufferedWriter out = new BufferedWriter(
                                                    new FileWriter(file));
                                            out.write(html);
                                            out.close();

                                        } catch (Exception e) {

                                        }
                                        Intent intent = new Intent(
                                                NewOrderActivity.this,
                                                PrintActivity.class);
                                        startActivity(intent);

                                    }
                                })
                        .setNeutralButton(R.string.app_no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                Intent intent = new Intent(
                                        NewOrderActivity.this,
                                        FirstActivity.class);
                                startActivity(intent);
                            }
                        })
                        .create();

        }
        return dialog;
    }

    /**
     * Two passes over DBController.materials. The first stops at the first material whose barcodes
     * contain the text and stores index + 1 as the last field. Only if none match, the second
     * collects every material whose lowercased code, name and Latin name contain the text, with
     * its default unit. Results are tab-separated: ID, code-name, third name field, unit.
     */
    public ArrayList<String> findMaterial(String text_material, String strLang) {
        ArrayList<String> res = new ArrayList<String>();
        // getAllMat is called first, but the list actually read is DBController.materials.
        allMats = db.getAllMat(this);

        allMats = DBController.materials;
        // An empty query skips the barcode pass; in the name pass an empty string is contained in
        // every name, so every material is returned.
        if (!text_material.isEmpty()) {
            for (int i = 0; i < allMats.size(); i++) {
                int index = allMats.get(i).getBarcodes().indexOf(text_material);
                if (index != -1) {
                    if (strLang.equals("ar")) {
                        res.add(allMats.get(i).getID() + "\t"
                                + allMats.get(i).getCode() + "-"
                                + allMats.get(i).getName() + "\t"
                                + allMats.get(i).getIName() + "\t"
                                + String.valueOf(index + 1));
                    } else {
                        // Outside Arabic, the Latin name is shown when it is not empty, otherwise
                        // the regular name.
                        if (!(allMats.get(i).getLatinName().equals(""))) {
                            res.add(allMats.get(i).getID() + "\t"
                                    + allMats.get(i).getCode() + "-"
                                    + allMats.get(i).getLatinName() + "\t"
                                    + allMats.get(i).getIName() + "\t"
                                    + String.valueOf(index + 1));

                        } else {
                            res.add(allMats.get(i).getID() + "\t"
                                    + allMats.get(i).getCode() + "-"
                                    + allMats.get(i).getName() + "\t"
                                    + allMats.get(i).getIName() + "\t"
                                    + String.valueOf(index + 1));
                        }
                    }
                    break;
                }
            }

        }

        if (res.size() > 0) {
            return res;
        }

        for (int i = 0; i < allMats.size(); i++) {

            String temp = allMats.get(i).getCode() + allMats.get(i).getName()
                    + allMats.get(i).getLatinName();
            // Only the material side is lowercased, so a query with capitals matches nothing in
            // this pass.
            if (temp.toLowerCase().contains(text_material)) {
                int def_unit = allMats.get(i).getDefUnit();
                Log.i("1", allMats.get(i).getID() + allMats.get(i).getName());
                if (strLang.equals("ar")) {
                    res.add(allMats.get(i).getID() + "\t"
                            + allMats.get(i).getCode() + "-"
                            + allMats.get(i).getName() + "\t"
                            + allMats.get(i).getIName() + "\t"
                            + String.valueOf(def_unit));
                } else {
                    if (!(allMats.get(i).getLatinName().equals(""))) {
                        res.add(allMats.get(i).getID() + "\t"
                                + allMats.get(i).getCode() + "-"
                                + allMats.get(i).getLatinName() + "\t"
                                + allMats.get(i).getIName() + "\t"
                                + String.valueOf(def_unit));

                    } else {
                        res.add(allMats.get(i).getID() + "\t"
                                + allMats.get(i).getCode() + "-"
                                + allMats.get(i).getName() + "\t"
                                + allMats.get(i).getIName() + "\t"
                                + String.valueOf(def_unit));
                    }
                }
            }

        }

        return res;

    }

    /**
     * super is not called, so this activity is not finished; FirstActivity is started on top of
     * it.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, FirstActivity.class);
        startActivity(i);
    }

    /**
     * Decodes a file downscaled for a target size: the first pass reads only the dimensions, the
     * second decodes with the sample size derived from them. Any exception returns null.
     */
    public static Bitmap decodeSampledBitmapFromUri(String path, int w, int h) {
        try {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, w, h);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Chooses the sample size from the shorter side. A 3000 x 2000 image with a 150 x 150 target
     * gives round(2000 / 150) = 13. Rounding can give 0 for thin images, and BitmapFactory treats
     * any value of 1 or below as 1.
     */
    public static int calculateInSampleSize(

            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            if (width > height)
                inSampleSize = Math.round((float) height / (float) reqHeight);
            else
                inSampleSize = Math.round((float) width / (float) reqWidth);
        }

        return inSampleSize;
    }

    /**
     * Builds one tile of width w and height h: an image button taking three quarters of h and a
     * centred label under it. The label's ID is the button's ID plus 1000, and the button's tag
     * holds b.
     */
    View insertTextPhoto(int w, int h, OrderActivity.buttonInfo b) {
        LinearLayout layout = null;

        ImageButton button = null;
        TextView textView = null;

        // The image file is looked up by name in the app's folder on external storage; a missing
        // or unreadable file leaves the button without an image.
        String extr = Environment.getExternalStorageDirectory().toString();
        String imageName = b.strImageName;
        File file = new File(extr + "/ManaraPos");
        Bitmap bitmap = decodeSampledBitmapFromUri(file.getPath()
                + File.separator + imageName, 150, 150);
        layout = new LinearLayout(new ContextThemeWrapper(getApplicationContext(), R.style.AppTheme));

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(w, h);
        layout.setLayoutParams(params);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.VERTICAL);

        button = new ImageButton(layout.getContext());
        button.setId(b.nID);
        button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h * 3 / 4));
        button.setScaleType(ImageView.ScaleType.FIT_XY);

        button.setTag(b);
        if (bitmap != null)
            button.setImageBitmap(doGamma(bitmap, 0.7, 0.7, 0.7));
        button.setOnClickListener(this);
        button.setOnLongClickListener(this);
        textView = new TextView(layout.getContext());
        textView.setId(b.nID + 1000);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setText(b.strName);
        layout.addView(button);

        layout.addView(textView);

        return layout;
    }

    /**
     * Applies a per-channel gamma through 256-entry lookup tables, then copies every pixel into a
     * new bitmap of the same size, keeping alpha. With 0.7 a channel value of 128 becomes 255 *
     * (128/255)^(1/0.7) + 0.5, which truncates to 95.
     */
    public Bitmap doGamma(Bitmap original, double redValue, double greenValue,
                          double blueValue) {

        Bitmap bm = Bitmap.createBitmap(original.getWidth(), original.getHeight(), original.getConfig());

        // get image size
        int width = original.getWidth();
        int height = original.getHeight();
        // color information
        int A, R, G, B;
        // constant value previously calculated
        int[] gammaR = new int[256];
        int[] gammaG = new int[256];
        int[] gammaB = new int[256];

        // setting values for every gamma channels
        for (int i = 0; i < 256; ++i) {
            // The + 0.5 before the int cast rounds to nearest, and min(255) keeps the table within
            // a byte.
            gammaR[i] = Math.min(
                    255,
                    (int) ((255.0 * Math.pow(i / 255.0, 1.0 / redValue)) + 0.5));
            gammaG[i] = Math.min(
                    255,
                    (int) ((255.0 * Math.pow(i / 255.0, 1.0 / greenValue)) + 0.5));
            gammaB[i] = Math.min(255,
                    (int) ((255.0 * Math.pow(i / 255.0, 1.0 / blueValue)) + 0.5));

        }

        // apply gamma table
        for (int x = 0; x < width; ++x)
            for (int y = 0; y < height; ++y) {
                // get pixel color
                int pixel = original.getPixel(x, y);

                A = Color.alpha(pixel);
                // look up gamma
                R = gammaR[Color.red(pixel)];
                G = gammaG[Color.green(pixel)];
                B = gammaB[Color.blue(pixel)];
                // set new color to pixel
                bm.setPixel(x, y, Color.argb(A, R, G, B));
            }

        return bm;
    }

    /**
     * Empty body, so the image buttons from insertTextPhoto do nothing on click.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Returns false, so long clicks on those buttons are not consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /**
     * Returns null; no ViewSwitcher uses this factory in the code shown.
     */
    @Override
    public View makeView() {
        return null;
    }

    /**
     * Same two passes as findMaterial, but over getMatInfofromnumberr's candidates and with VAT as
     * a sixth field. The first barcode hit ends the search with index + 1; otherwise every
     * material whose lowercased code, name and Latin name contain the text is returned.
     */
    public ArrayList<String> findMaterialbyNumber(String TextMaterial,
                                                  String strLang) {

        ArrayList<String> res = new ArrayList<String>();
        allMatss = db.getMatInfofromnumberr(TextMaterial,
                getApplicationContext());
        Log.i("allMatss", "" + allMatss.size());
        // An empty code skips the barcode pass; the name pass then matches every candidate.
        if (!TextMaterial.isEmpty()) {
            Log.i("!searchStr.isEmpty()", "!searchStr.isEmpty(");
            for (int i = 0; i < allMatss.size(); i++) {

                int index = allMatss.get(i).getBarcodes().indexOf(TextMaterial);
                Log.i("index", "" + index);
                if (index != -1) {
                    Log.i("if (index != -1) {", "if (index != -1) {");
                    if (strLang.equals("ar")) {
                        res.add(allMatss.get(i).getID() + "\t"
                                + allMatss.get(i).getCode() + "-"
                                + allMatss.get(i).getName() + "\t"
                                + allMatss.get(i).getIName() + "\t"
                                + String.valueOf(index + 1) + "\t"
                                + allMatss.get(i).getVAT());
                    } else {
                        // Outside Arabic with a Latin name, the second field is code-name and the
                        // third the Latin name; without one, the third is the third name field
                        // from the material.
                        if (!(allMatss.get(i).getLatinName().equals(""))) {
                            res.add(allMatss.get(i).getID() + "\t"
                                    + allMatss.get(i).getCode() + "-"
                                    + allMatss.get(i).getName() + "\t"
                                    + allMatss.get(i).getLatinName() + "\t"
                                    + String.valueOf(index + 1) + "\t"
                                    + allMatss.get(i).getVAT());

                        } else {
                            res.add((allMatss.get(i).getID() + "\t"
                                    + allMatss.get(i).getCode() + "-"
                                    + allMatss.get(i).getName() + "\t"
                                    + allMatss.get(i).getIName() + "\t"
                                    + String.valueOf(index + 1) + "\t"
                                    + allMatss.get(i).getVAT()));
                        }
                    }
                    break;
                }
            }

        }
        Log.i("res.size", "" + res.size());
        if (res.size() > 0) {
            return res;
        }

        for (int i = 0; i < allMatss.size(); i++) {

            String temp = allMatss.get(i).getCode() + allMatss.get(i).getName()
                    + allMatss.get(i).getLatinName();
            Log.i("temp", "temp" + temp);
            // TextMaterial is expected in lowercase; the callers lowercase it before the call.
            if (temp.toLowerCase().contains(TextMaterial)) {
                int def_unit = allMatss.get(i).getDefUnit();
                Log.i("1", allMatss.get(i).getID() + allMatss.get(i).getName());
                if (strLang.equals("ar")) {
                    Log.i("lang.equals(ar)", "lang.equals(ar)");
                    res.add(allMatss.get(i).getID() + "\t"
                            + allMatss.get(i).getCode() + "-"
                            + allMatss.get(i).getName() + "\t"
                            + allMatss.get(i).getIName() + "\t"
                            + String.valueOf(def_unit) + "\t"
                            + allMatss.get(i).getVAT());
                } else {
                    // In this pass the Latin name replaces the regular name in the second field
                    // when it is not empty.
                    if (!(allMatss.get(i).getLatinName().equals(""))) {
                        Log.i("!allMatss.get(i).getLatinName().equals ", "!allMatss.get(i).getLatinName().equals tester ");
                        res.add(allMatss.get(i).getID() + "\t"
                                + allMatss.get(i).getCode() + "-"
                                + allMatss.get(i).getLatinName() + "\t"
                                + allMatss.get(i).getIName() + "\t"
                                + String.valueOf(def_unit) + "\t"
                                + allMatss.get(i).getVAT());

                    } else {
                        Log.i("else ", "else tester ");
                        res.add(allMatss.get(i).getID() + "\t"
                                + allMatss.get(i).getCode() + "-"
                                + allMatss.get(i).getName() + "\t"
                                + allMatss.get(i).getIName() + "\t"
                                + String.valueOf(def_unit) + "\t"
                                + allMatss.get(i).getVAT());
                    }
                }
            }

        }

        return res;

    }

    /**
     * Request code 1 leads to PrintActivity on success, or to FirstActivity on RESULT_CANCELED.
     * Request code 0 carries the external scanner's result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1: OK opens PrintActivity, cancel returns to FirstActivity; any other
        // result does nothing.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == Activity.RESULT_OK) {
                try {

                    Intent ite = new Intent(this, PrintActivity.class);
                    startActivity(ite);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Intent intent1 = new Intent(this, FirstActivity.class);
                SharedPreferences sp = PreferenceManager
                        .getDefaultSharedPreferences(getApplicationContext());
                startActivity(intent1);

            }
        } else if (requestCode == 0) {

            if (resultCode == RESULT_OK) {
                try {

                    // The external scanner returns the decoded code in the "SCAN_RESULT" extra; a
                    // null result throws on toLowerCase and reaches the toast below.
                    String contents = intent.getStringExtra("SCAN_RESULT");
                    Log.i("contents", "contents" + contents);
                    ArrayList<String> res = new ArrayList<String>();
                    res = findMaterialbyNumber(contents.toLowerCase(), language);
                    Log.i("ss", "ss" + res.size());

                    // No match clears the code box. Unlike typed codes, a scan with several
                    // matches takes the first one without asking.
                    if (res.isEmpty()) {
                        editItem.setText("");
                    } else {
                        float QtyMatStore = 0;
                        String[] temp = res.get(0).split("\t");
                        String id_mat = temp[0];


                        // Same store choice as the other add paths: station store for the all-zero
                        // user store, else the user's store.
                        if (STOREID.equals("00000000-0000-0000-0000-000000000000")) {

                            Log.i("if(storeID.equals(", "storeID.equals" + STOREID);
                            Log.i("storeIdStation;", "storeIdStation");
                            try {
                                QtyMatStore = db.getQtytMatStore(id_mat,
                                        storeIdStation, this);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.i("if(storeID.Notquals(", "storeID.NOTequals" + STOREID);
                            Log.i("mIDs[index]", "mIDs[index]" + id_mat);
                            try {
                                QtyMatStore = db.getQtytMatStore(id_mat,
                                        STOREID, this);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                        Log.i("QtyMatStore", "QtyMatStore" + QtyMatStore);
                        // Out-of-stock scans are added only when isimposbile is 1; otherwise the
                        // centred "negative" toast is shown.
                        if (QtyMatStore <= 0) {
                            Log.i("isimposbile", "isimposbileinmat  " + isimposbile);
                            if (isimposbile == 1) {
                                String name = res.get(0).split("\t")[1];
                                Editable e = editItem.getText();
                                Selection.setSelection(e, e.length());
                                matInfo = db.getMatInfo(id_mat, this);
                                Material mat_info = new Material();
                                mat_info = matInfo.get(0);
                                addOrderItem(mat_info.getNumber(), name, "",
                                        mat_info.getEndUser1(), mat_info.getVAT());
                            } else {
                                Toast toast = Toast.makeText(getApplicationContext(), R.string.negative, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }

                        }
                        else {
                            // In-stock path: adds one unit under the display name from the lookup.
                            String name = res.get(0).split("\t")[1];
                            Editable e = editItem.getText();
                            Selection.setSelection(e, e.length());
                            matInfo = db.getMatInfo(id_mat, this);
                            Material mat_info = new Material();
                            mat_info = matInfo.get(0);
                            addOrderItem(mat_info.getNumber(), name, "",
                                    mat_info.getEndUser1(), mat_info.getVAT());
                        }


                    }
                } catch (Exception e) {
                    // Any exception in the scan handling shows its message as a long toast instead
                    // of crashing.
                    Toast.makeText(getApplicationContext(), e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
            } else if (resultCode == RESULT_CANCELED) {
                // A cancelled scan shows a toast offset from the top of the screen.
                Toast toast = Toast.makeText(this, "Scan was Cancelled!",
                        Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP, 25, 400);
                toast.show();
            }
        }
    }
}
