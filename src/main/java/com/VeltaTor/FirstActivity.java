/*
 * Logs a point-of-sale user in against a remote SQL Server database, copies that server's setup
 * into the local database, and then opens an order screen. onCreate applies the saved language,
 * pre-fills saved credentials, copies two script assets to external storage and wires the login
 * button. The button checks the trial limit and the server settings, shows a progress dialog, and
 * starts Task on a new thread. Task has Dummy open the JDBC connection, downloads stations,
 * options, user rights, currencies, remarks, bill types and station users, and rewrites the local
 * tables through DBController. It stores the flags it reads in static fields and shared
 * preferences, and posts the outcome to handler, which runs on the main thread; on success Task
 * itself starts the next activity.
 */
package com.VeltaTor;

import DBLayer.DBController;
import DBLayer.Utility;

import ModelLayer.BillType;
import ModelLayer.Currency;
import ModelLayer.Remark;
import ModelLayer.StationUser;
import ModelLayer.UserOption;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quameria.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Locale;

public class FirstActivity extends Activity {

    /**
     * Each entry is "ID\tName\tPriceType" for one mnrPOSStation row, e.g. "A1\tFront\t2". Task
     * fills the list, and both the save loop and chosenStation split it back on tabs, so the three
     * fields come out right only while station names hold no tab.
     */
    static ArrayList<String> stations = new ArrayList<>();
    /**
     * StoreID of the last station row read. It becomes the store of any matched user option whose
     * own store ID is all zeros.
     */
    public static String storeIDinStation = "";
    /**
     * Local database helper created in onCreate. The login button, Task and doLogin all use it, so
     * onCreate must have run before any of them.
     */
    static DBController db;
    static int ChangePrice;

    /**
     * vatOnTotal, priceFloat and qtyFloat come from one mnrFileOption query in Task and keep their
     * previous values, 0 at first, when it returns no row. bTTC and bVAT are reset to 0 and then
     * read from the user's first bill type. bMergeQty is read from the chosen station and keeps
     * its old value when no row matches.
     */
    static int vatOnTotal;
    static int bTTC;
    static int priceFloat;
    static int bVAT;
    static int bMergeQty;
    static int qtyFloat ;

    static String UserID = "";
    static String userName = "";
    static String SalesManID = "";
    /**
     * Password taken from the local login info in Task, or empty when that info has only two
     * fields. It is saved back to preferences as the password that pre-fills the form.
     */
    static String pass = "";

    /**
     * ID of the last mnrPOSuseroption row matched at login; Task uses it to select the matching
     * station users.
     */
    static String userOptionID = "";
    /**
     * Name read from mnrSellMan for SalesManID, which is the SalesmanID of the last matched
     * user-option row.
     */
    static String SalesManName = "";
    /**
     * Security and bextdis stay -1 until Task reads them, and they keep -1 when their query
     * returns no row; Task then copies them into preferences.
     */
    public int Security = -1;
    public int bextdis =-1;
    private static Connection connection;
    /**
     * Set by Dummy to the connection it opens.
     */
    private static Connection sInstance;
    /**
     * Task sets this to true right before the check that gates the move to the next screen.
     */
    public boolean finish = true;
    /**
     * Browse value of the user's mnrUserObject row for object '265'. It keeps its last value,
     * initially -1, when no such row exists.
     */
    static int isimposbile = -1;
    /**
     * Activation flag read from the "active" preference in onCreate. While it is false, a trial
     * toast shows, the activate menu item stays, and login is refused once the local bill count
     * exceeds 10.
     */
    static boolean active =false;
    /**
     * minPriceUser and maxDisc hold the minprice and MaxDisc of the last matched user-option row.
     * They are -1 until a login finds one, and they are written to preferences even when no row
     * matches.
     */
    static int minPriceUser = -1;
    static int maxDisc = -1;
    /**
     * Created on the main thread by Progresshandler and dismissed by handler; handler relies on it
     * already being set.
     */
    public ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*********************************** Localization ******************************/
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The language must be applied before setContentView so the layout's strings resolve in
        // it. English is used when no language was saved.
        String language = prefs.getString("language", "en");
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        /**********************************End Localization ******************************/
        setContentView(R.layout.activity_first);
        EditText userEdit = (EditText) findViewById(R.id.editUser);
        EditText passEdit = (EditText) findViewById(R.id.editPass);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(FirstActivity.this.getApplicationContext());
        String savedUser = preferences.getString("userNamerowan", "");
        String savedPass = preferences.getString("passrowan", "");
        // Pre-fills the form from the credentials Task saves after a successful download. Neither
        // field is filled unless a username was saved.
        if(!savedUser.equals("")){
            userEdit.setText(savedUser);
            passEdit.setText(savedPass);
        }

        /*************************************** create jquery-3.1.1.min.js JsBarcode.all.min.js **********************************/
        String iDFolder = Environment.getExternalStorageDirectory().toString();
        // Both script files are deleted and copied again from the app assets on every start, so
        // the external copies are refreshed from whatever assets the installed app bundles.
        File morshedFile = new File(iDFolder + "/ManaraPos");
        if(!morshedFile.exists())
            morshedFile.mkdir();

        // mkdir can fail, so the folder's existence is checked again before any file is written
        // into it.
        if(morshedFile.exists()) {

            File oldJsBarcodeFile = new File(morshedFile , "JsBarcode.all.min.js");
            if(oldJsBarcodeFile.exists())
                oldJsBarcodeFile.delete();

            File JsBarcode_file = new File(morshedFile, "JsBarcode.all.min.js");
            // After the delete above this check is normally true, so the copy runs on each start.
            if (!JsBarcode_file.exists()) {
                JsBarcode_file = new File(morshedFile, "JsBarcode.all.min.js");
                AssetManager assetManager = getApplication().getAssets();

                InputStream in = null;
                OutputStream out = null;
                try {
                    in = assetManager.open("JsBarcode.all.min.js");
                    out = new FileOutputStream(JsBarcode_file);
                    // Copies in 1 KB chunks until read returns -1 at end of stream. An IOException
                    // is only printed, which leaves the file partly written or absent.
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    in.close();
                    in = null;
                    out.flush();
                    out.close();
                    out = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Same delete-and-copy sequence as for the barcode script, this time for the jQuery
            // asset.
            File oldJqueryFile = new File(morshedFile , "jquery-3.1.1.min.js");
            if(oldJqueryFile.exists())
                oldJqueryFile.delete();

            File jQUery_file = new File(morshedFile, "jquery-3.1.1.min.js");
            if (!jQUery_file.exists()) {
                jQUery_file = new File(morshedFile, "jquery-3.1.1.min.js");
                AssetManager assetManager1 = getApplication().getAssets();

                InputStream in = null;
                OutputStream out = null;
                try {
                    in = assetManager1.open("jquery-3.1.1.min.js");
                    out = new FileOutputStream(jQUery_file);
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    in.close();
                    in = null;
                    out.flush();
                    out.close();
                    out = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        /*************************************** end create jquery-3.1.1.min.js **********************************/
        active = preferences.getBoolean("active" ,active);
        db = new DBController(getApplicationContext());
        final Button logBtn = (Button) findViewById(R.id.logBtn);

        // The folder is created here too when it is still absent, for example after the earlier
        // mkdir failed.
        String mFolder = Environment.getExternalStorageDirectory().toString();
        File f = new File(mFolder+"/ManaraPos");
        if(!f.exists())
            f.mkdir();

        if(!active)
            Toast.makeText(getApplicationContext() , getResources().getString(R.string.trial_msg) ,
                    Toast.LENGTH_LONG).show();
        logBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText usr = (EditText) findViewById(R.id.editUser);
                EditText pass = (EditText) findViewById(R.id.editPass);
                // With a non-empty username, the trial limit is checked first, then the server
                // settings, and only then does the download start.
                if(!usr.getText().toString().equals("")) {
                    // Example: with 11 local bills and no activation, login is refused; with 10
                    // bills it proceeds.
                    if (db.getBillCount() > 10 && !active)
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.bill_exceed), Toast.LENGTH_LONG).show();
                    else {

                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(FirstActivity.this.getApplicationContext());
                        String ip = preferences.getString("ip", "");
                        String port = preferences.getString("port", "");
                        // This local String db shadows the static DBController db until the end of
                        // this block, so DBController calls must come before this line.
                        String db = preferences.getString("db", "");
                        String sUser = preferences.getString("suser", "");
                        String sPass = preferences.getString("spass", "");


                        // Every setting except the optional instance name must be present. Dummy
                        // builds the connection URL from these same keys.
                        if (ip.isEmpty() || port.isEmpty() || db.isEmpty() || sUser.isEmpty() || sPass.isEmpty()) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.setting_invalid), Toast.LENGTH_LONG).show();
                            return;
                        }

                        // run() is called directly on the main thread and only posts a message, so
                        // the dialog appears once this click handler returns. Task runs on its own
                        // thread because Android does not allow network access on the main thread.
                        new Progress().run();
                        new Thread(new Task()).start();

                        Log.i("fifnsh ", "" + finish);
                    }
                }
                else
                    Toast.makeText(getApplicationContext() , getResources().getString(R.string.first_login) , Toast.LENGTH_LONG).show();
            }
        });

        // Opens the user settings screen; it needs no connection or login.
        final Button userBtn = (Button) findViewById(R.id.userSetBtn);
        userBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FirstActivity.this,UserSettingActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.first, menu);
        // Once activated, the activate entry is removed so only settings and about remain.
        if (active)
            menu.removeItem(R.id.action_activate);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Each known item opens its screen and consumes the event; any other item goes to the
        // default handling.
        switch (item.getItemId()) {
            case R.id.action_settings:
                startActivity(new Intent(this,DisplaySettingActivity.class));
                return true;
            case R.id.action_about:
                startActivity(new Intent(this,AboutActivity.class));
                return true;
            case R.id.action_activate:
                startActivity(new Intent(this,ActivationActivity.class));
                return true;
        }

        return super.onMenuItemSelected(featureId, item);
    }
    @Override
    public void onBackPressed() {
        // Goes to the home screen instead of finishing, so this activity stays in the back stack
        // and is shown again when the app returns.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Opens the SQL Server connection on its own thread and publishes it in conn. The field is
     * volatile so Task's thread sees the write after join; on any failure conn stays null.
     */
    public class Dummy extends Thread{
        public volatile Connection conn = null;
        public void run(){
            try {
                      Log.i("Dummy" , "Dummy extends Thread");
                           SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(FirstActivity.this.getApplicationContext());
                           String ip = preferences.getString("ip", "");
                           String port = preferences.getString("port", "");
                           String instance = preferences.getString("instance", "");
                           String db = preferences.getString("db","");
                           String sUser = preferences.getString("suser", "");
                           String sPass = preferences.getString("spass", "");
                           Log.i("ip" , ""+ip);
                           Log.i("port" , ""+port);
                           Log.i("instance" , ""+instance);
                           Log.i("db" , ""+db);
                           Log.i("sUser" , ""+sUser);
                           // Loads the jTDS driver by reflection so DriverManager can resolve
                           // jdbc:jtds URLs.
                           Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();
                           String connectionURL;
                           if(instance == null || instance.isEmpty())
                               connectionURL = "jdbc:jtds:sqlserver://" + ip+":"+port + ";DatabaseName=" + db+";user="+sUser+";password="+sPass;
                           else
                               connectionURL = "jdbc:jtds:sqlserver://" + ip+":"+port + ";DatabaseName=" + db+";instance="+instance+";user="+sUser+";password="+sPass;

                           conn = DriverManager.getConnection(connectionURL);
                           FirstActivity.sInstance = conn;
                            Log.i("rowan" , "this.conn in Dummy " + conn);

            }
            catch(Exception e) {
                // A missing driver, an unreachable server or rejected credentials all end here and
                // leave conn null, which Task reports as failure.
                e.printStackTrace();
            }
        }

    }

    /********************* for progress ******************/
    class Progress implements Runnable{
        @Override
        public void run() {
            // An empty message is enough, since Progresshandler ignores its contents.
            Message m = new Message();
            Progresshandler.sendMessage(m);
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so it runs there and may create
     * the dialog. The dialog cannot be cancelled by the user; only handler dismisses it.
     */
    Handler Progresshandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            pDialog = new ProgressDialog(FirstActivity.this);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setCancelable(false);
            pDialog.setMessage("Loading");
            pDialog.show();
            return false;
        }
    });

    private AlertDialog myalertDialog = null;
    /*********************** for progress *****************/
    class Task implements Runnable{
        @Override
        public void run() {
            try {
               Connection conn = null;
                    // Dummy connects on a separate thread. When it has not published a connection
                    // yet, join waits for it to end, after which d.conn holds either the
                    // connection or null.
                    Dummy d = new Dummy();
                    d.start();

                            try {
                                if(d.conn != null)conn = d.conn;
                                else d.join();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                    if(conn == null) {conn = d.conn;
                        Log.i("rowan" , "conn = d.conn;" + conn);
                    }
                Log.i("rowan"  ,"final final " + conn);
                // With no connection, failure is posted so that handler dismisses the dialog;
                // handler never reads obj.
                if(conn == null) {
                    Log.i("rowan" , "conn == null final qwer");
                    Message message = new Message();
                    message.arg1 = 0;
                    message.obj = "";
                    handler.sendMessage(message);
                    return;
                }

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(FirstActivity.this.getApplicationContext());

                // Reads the typed credentials from this worker thread; the user-option query below
                // binds them.
                EditText usr = (EditText) findViewById(R.id.editUser);
                EditText pass = (EditText) findViewById(R.id.editPass);
                String username = usr.getText().toString();
                String password = pass.getText().toString();

                ArrayList<Currency> curencies = new ArrayList<>();
                ArrayList<BillType> billTypes = new ArrayList<>();
                ArrayList<StationUser> stationUsers = new ArrayList<>();
                ArrayList<UserOption> userOption = new ArrayList<>();
                ArrayList<Remark> remarks = new ArrayList<>();

                // This first statement serves only the station query; later queries use statement3
                // and dedicated statements.
                Statement statement = conn.createStatement();

                String query = " select ID , Name , PriceType , StoreID from mnrPOSStation ";
                ResultSet rs_station = statement.executeQuery(query);
                // The list and storeIDinStation are cleared before being refilled, so entries from
                // an earlier login attempt do not remain.
                stations.clear();
                storeIDinStation = "";
                while (rs_station.next()){
                    stations.add(rs_station.getString("ID") +"\t" + rs_station.getString("Name")+"\t" + String.valueOf(rs_station.getInt("PriceType")));
                    // Overwritten for each row, so the StoreID of the last row returned is kept.
                    storeIDinStation = rs_station.getString("StoreID");
                }

                // statement3 is reused for most later queries. JDBC closes a statement's open
                // ResultSet when it runs another query, so each result set is read completely
                // before the next executeQuery.
                Statement statement3 = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE , ResultSet.CONCUR_READ_ONLY);
                // The five aliases are cross-joined and each is filtered to one option number, so
                // a row comes back only when all five numbers exist; f1 and f2 only filter. With
                // no row the three static fields keep their earlier values, and with duplicate
                // rows the last one wins.
                String vatSql = "select f3.Value as vatOnTotal ,f4.value as priceFloat,f5.Value as qtyFloat from mnrFileOption f1 , mnrFileOption f2 , mnrFileOption f3,mnrFileOption f4 , mnrFileOption f5 where f1.Number = 65586  AND f2.Number = 65587 AND f3.Number = 65647 AND f4.Number = 65544 AND f5.Number = 65541";
                ResultSet rs_vat = statement3.executeQuery(vatSql);
                while (rs_vat.next()){
                    vatOnTotal = rs_vat.getInt("vatOnTotal");
                    priceFloat = rs_vat.getInt("priceFloat");
                    qtyFloat = rs_vat.getInt("qtyFloat");
                }
                // The three values go into preferences, and the price and quantity values also go
                // into Utility's setters.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("vatOnTotal", vatOnTotal);
                editor.putInt("priceFloat", priceFloat);
                editor.putInt("qtyFloat", qtyFloat);
                Utility.setQtyFloat(qtyFloat);
                Utility.setpriceFloat(priceFloat);
                editor.apply();

                // Bound parameters match the mnrUsers name and the option password, and distinct
                // removes duplicate joined rows. Each remaining row becomes one UserOption.
                query = "select distinct puo.StoreID as SStoreID,u.Name , u.minprice ,u.MaxDisc, u.LName,puo.* from mnrPOSuseroption puo inner join mnrUsers u on u.ID = puo.UserID where u.Name=? and puo.password=?";
                PreparedStatement userStatement = conn.prepareStatement(query, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                userStatement.setString(1, username);
                userStatement.setString(2, password);
                ResultSet rs = userStatement.executeQuery();
                while(rs.next()){
                        Log.i("rowan" , "(resultSet.next()) {" );
                        UserOption uo = new UserOption();
                        uo.setID(rs.getString("ID"));

                        // When several rows match, these static copies end up with the last row's
                        // values.
                        userOptionID = rs.getString("ID");

                        uo.setNumber(rs.getFloat("Number"));
                        uo.setUserID(rs.getString("UserID"));
                        uo.setUserName(rs.getString("Name"));
                        uo.setUserLatinName(rs.getString("LName"));
                    // A user option whose store ID is all zeros takes storeIDinStation, the
                    // StoreID of the last station row read above.
                    if(rs.getString("SStoreID").equals("00000000-0000-0000-0000-000000000000"))
                        uo.setStoreID(storeIDinStation);
                    else
                        uo.setStoreID(rs.getString("SStoreID"));

                    uo.setCostJobID(rs.getString("CostJobID"));
                        uo.setBranchID(rs.getString("BranchID"));
                        uo.setSalesmanID(rs.getString("SalesmanID"));
                        SalesManID = rs.getString("SalesmanID");
                        uo.setVendor(rs.getString("Vendor"));
                        uo.set_Class(rs.getString("Class"));

                        uo.setSBillTypeID(rs.getString("SBillTypeID"));
                        uo.setRSBillTypeID(rs.getString("RSBillTypeID"));
                        uo.setPBillTypeID(rs.getString("PBillTypeID"));

                        // These six bill and pay type IDs are fixed to "00" instead of being read
                        // from the row.
                        uo.setRPBillTypeID("00");
                        uo.setOBillTypeID("00");
                        uo.setIBillTypeID("00");
                        uo.setTBillTypeID("00");
                        uo.setOutPayTypeID("00");
                        uo.setInPayTypeID("00");

                        uo.setPassword(rs.getString("Password"));
                        uo.setJrnPayTypeID(rs.getString("JrnPayTypeID"));
                        uo.setCloseAccID(rs.getString("CloseAccID"));
                        uo.setUserType(rs.getInt("UserType"));

                        uo.setRoundType(rs.getInt("RoundType"));
                        uo.setRoundTo(rs.getInt("RoundTo"));

                        minPriceUser=rs.getInt("minprice");
                        maxDisc = rs.getInt("MaxDisc");
                        userOption.add(uo);

                    }

                /************************** save in shared pref *******************/
                SharedPreferences.Editor editor1 = preferences.edit();
                // Written before the empty check below, so even a failed match stores the current
                // static values.
                editor1.putInt("minPriceUser" ,minPriceUser );
                editor1.putInt("maxDisc" ,maxDisc );
                editor1.apply();

                // An empty list means the name and password matched no row. Failure is reported
                // and the local tables stay unchanged.
                if(userOption.isEmpty()) {
                    Log.i("rowan", "userOptions.isEmpty()) {");
                    Message message = new Message();
                    message.arg1 = 0;
                    message.obj = "";
                    handler.sendMessage(message);
                    return;
                }

                /**************************** Currency **************************************/
                query = "select * from mnrCurrency";
                // Every currency row is kept, whatever the user or station.
                rs = statement3.executeQuery(query);
                while (rs.next()){
                    Log.i("rowan"," new Currency();");
                    Currency c = new Currency();
                    c.setID(rs.getString("ID"));

                    c.setNumber(rs.getInt("Number"));
                    c.setName(rs.getString("Name"));
                    c.setLatinName(rs.getString("LatinName"));
                    c.setCode(rs.getString("Code"));
                    c.setPartName(rs.getString("PartName"));
                    c.setPartLatinName(rs.getString("PartLatinName"));
                    c.setPartRate(rs.getFloat("PartRate"));
                    c.setCurrencyVal(rs.getFloat("CurrencyVal"));
                    curencies.add(c);
                }
            /**************************** Remark **************************************/

                ResultSet m_result;
                // Joins each remark through its material, group, POS group and POS
                // department-station links to an optional image. A remark reachable through
                // several such links comes back once per match, and one with no image gets a null
                // picture.
                final String m_query = "SELECT  PR.Number as ID,MA.Number as MaterialID,PR.Name as NAME,PR.Value as PRICE,Im.Picture as INAME FROM mnrMatRem PR inner join  mnrMaterial MA on PR.MatID=MA.ID inner join mnrGrp GR on MA.ParentID=GR.ID inner join mnrPOSGrp PG on PG.GrpID=GR.ID inner join mnrPOSDepStation PDG on PG.DepID = PDG.DepID left join mnrImage as Im on Im.ObjID=PR.ID";
                m_result = statement3.executeQuery(m_query);
                while (m_result.next())   {
                    Log.i("rowan" , " new Remark();");
                    Remark r = new Remark() ;
                    r.setID(m_result.getInt("ID"));
                    r.setMaterialID((m_result.getInt("MaterialID")));
                    r.setName(m_result.getString("NAME"));
                    r.setPrice(m_result.getFloat("PRICE"));
                    // The image column is read as a string only to test for null or empty; the
                    // bytes are read again as a Blob below.
                    String name = m_result.getString("INAME");
                    if(name == null || name.isEmpty()) {
                        r.setIName("");
                    }
                    else {
                        String iDFolder = Environment.getExternalStorageDirectory().toString();
                        File morshedFile = new File(iDFolder + "/ManaraPos");
                        // The file name comes from the remark number, e.g. remark 12 gives
                        // R_12.jpg, and any earlier file with that name is replaced.
                        File file_new = new File(morshedFile, "R_" + r.getID() + ".jpg");
                        if (file_new.exists())
                            file_new.delete();

                        Blob blob = m_result.getBlob("INAME");
                        // JDBC Blob positions start at 1. The int cast limits a picture to what
                        // fits in one byte array.
                        byte[] data = blob.getBytes(1, (int)blob.length());

                        // decodeByteArray returns null for bytes it cannot decode. savebitmap then
                        // throws, and the whole download ends in the catch below as a failure.
                        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                        FirstActivity.savebitmap(bmp , file_new);
                        // Only the file name, not the folder path, is stored on the remark.
                        r.setIName("R_" + r.getID() + ".jpg");
                    }
                    remarks.add(r);
                }
            /**************************** BillType **************************************/
                ResultSet bt_result;
                String bt_query = "select * from mnrBillType";
                bt_result = statement3.executeQuery(bt_query);
                // Each mnrBillType row is copied column by column into a BillType, with flags as
                // ints and IDs as strings.
                while (bt_result.next()){
                    Log.i("rowan","BillType();");
                    BillType bt = new BillType();
                    bt.setID(bt_result.getString("ID"));
                    bt.setNumber(bt_result.getInt("Number"));
                    bt.setCode(bt_result.getString("Code"));
                    bt.setName(bt_result.getString("Name"));
                    bt.setLatinName(bt_result.getString("LatinName"));
                    bt.setbInOut(bt_result.getInt("bInOut"));

                    bt.setDefPayType(bt_result.getInt("DefPayType"));
                    bt.setFldMat(bt_result.getInt("FldMat"));
                    bt.setFldBarCode(bt_result.getInt("FldBarCode"));
                    bt.setFldNotes(bt_result.getInt("FldNotes"));
                    bt.setFldPrice(bt_result.getInt("FldPrice"));
                    bt.setFldTotalPrice(bt_result.getInt("FldTotalPrice"));

                    bt.setFldStore(bt_result.getInt("FldStore"));
                    bt.setFldCost(bt_result.getInt("FldCost"));
                    bt.setFldDiscValue(bt_result.getInt("FldDiscValue"));
                    bt.setFldExtraValue(bt_result.getInt("FldExtraValue"));
                    bt.setFldDiscRatio(bt_result.getInt("FldDiscRatio"));
                    bt.setFldExtraRatio(bt_result.getInt("FldExtraRatio"));

                    bt.setFldQty(bt_result.getInt("FldQty"));
                    bt.setFldQty2(bt_result.getInt("FldQty2"));
                    bt.setFldQty3(bt_result.getInt("FldQty3"));
                    bt.setFldQty4(bt_result.getInt("FldQty4"));
                    bt.setFldQty5(bt_result.getInt("FldQty5"));
                    bt.setFldUnit(bt_result.getInt("FldUnit"));

                    bt.setFldBonus1(bt_result.getInt("FldBonus1"));
                    bt.setFldBonus2(bt_result.getInt("FldBonus2"));
                    bt.setFldBonus3(bt_result.getInt("FldBonus3"));
                    bt.setFldBonus4(bt_result.getInt("FldBonus4"));
                    bt.setFldBonus5(bt_result.getInt("FldBonus5"));

                    bt.setFldProdDate(bt_result.getInt("FldProdDate"));
                    bt.setFldExpireDate(bt_result.getInt("FldExpireDate"));

                    bt.setFldSellMan(bt_result.getInt("FldSellMan"));
                    bt.setFldCostItem(bt_result.getInt("FldCostItem"));

                    bt.setFldLength(bt_result.getInt("FldLength"));
                    bt.setFldWidth(bt_result.getInt("FldWidth"));
                    bt.setFldHigh(bt_result.getInt("FldHigh"));
                    bt.setDefPriceType(bt_result.getInt("DefPriceType"));

                    bt.setDefCostPriceType(bt_result.getInt("DefCostPriceType"));
                    bt.setDefBonusPriceType(bt_result.getInt("DefBonusPriceType"));

                    bt.setType(bt_result.getInt("Type"));
                    bt.setDefStoreID(bt_result.getString("DefStoreID"));
                    bt.setbVAT(bt_result.getInt("bVAT"));
                    bt.setbTTC(bt_result.getInt("bttC"));

                    bt.setDefVATAccID(bt_result.getString("DefVATAccID"));
                    bt.setFldClass(bt_result.getInt("FldClass"));
                    bt.setFldVAT(bt_result.getInt("FldVAT"));
                    bt.setFldVendor(bt_result.getInt("FldVendor"));

                    bt.setbPayTerm(bt_result.getInt("bPayTerm"));
                    bt.setTermType(bt_result.getInt("TermType"));
                    bt.setTermCnt(bt_result.getInt("TermCnt"));
                    bt.setFldCnt(bt_result.getInt("FldCnt"));
                    bt.setDefCurID(bt_result.getString("DefCurID"));

                    billTypes.add(bt);
                }
            /**************************** StationUser **************************************/
                String ss_query = "select * from mnrPOSStationUser Where UserOptionID='" +  userOptionID+"'" ;
                ResultSet ss_result = statement3.executeQuery(ss_query);
                while (ss_result.next()){
                    Log.i("wdawfwa" ,"StationUser()");
                    StationUser ss = new StationUser();
                    ss.setID(ss_result.getString("ID"));
                    ss.setNumber(ss_result.getFloat("Number"));
                    ss.setStationID(ss_result.getString("StationID"));
                    ss.setUserOptionID(ss_result.getString("UserOptionID"));
                    ss.setCanChangePrice(ss_result.getInt("CanChangePrice"));

                    stationUsers.add(ss);
                }
            /**************************** save into local db **************************************/
                db.ClearDB();
                for (int i=0;i<curencies.size();i++){
                    Currency currency = curencies.get(i);
                    db.createCurrency(currency);
                }
                for (int i=0;i<remarks.size();i++){
                    Remark remark = remarks.get(i);
                    db.createRemark(remark);
                }
                for (int i=0;i<billTypes.size();i++){
                    BillType bts = billTypes.get(i);
                    db.createBillType(bts);
                }
                for (int i=0;i<stationUsers.size();i++){
                    StationUser ss = stationUsers.get(i);
                    db.createStationUser(ss);
                }
                for (int i=0;i<stations.size();i++){
                    // Splits each stations entry back into ID, name and price type; see the field
                    // comment for the format.
                    String s[] = stations.get(i).split("\t");
                    db.createStation(s[0] , s[1] , s[2]);
                }
                for (int i=0;i<userOption.size();i++){
                    UserOption uo = userOption.get(i);
                    db.createUserOption(uo);
                }
            /*******************************************************************************/
                ChangePrice = 0;
                bTTC = 0;
                bVAT = 0;
                String userId;
                // The split expects "userID\tname" or "userID\tname\tpassword", or an empty
                // string. For example, "U7\tcashier\t1234" gives userId U7, username cashier and
                // pass 1234.
                String loginInfo = db.getLoginInfo();
                if (!loginInfo.equals("")) {
                    String[] userData = loginInfo.split("\t");
                    userId = userData[0];
                    username = userData[1];
                    if (userData.length == 3)
                        FirstActivity.pass = userData[2];
                    else
                        FirstActivity.pass = "";
                } else {
                    userId = "";
                }

                // Takes the first bill type listed for the user, whose first tab field is the bill
                // type ID. An empty list throws here, and the catch reports failure.
                ArrayList<String> boolBilltype = db.getUserBillType(userId);

                query = "SELECT bTTC,bVAT FROM mnrBillType where ID = '" +  boolBilltype.get(0).split("\t")[0]+"'" ;
                rs = statement3.executeQuery(query);
                while (rs.next()){
                    bTTC = rs.getInt("bTTC");
                    bVAT = rs.getInt("bVAT");
                }
            //save the station into preferences: the stored one when it is among the downloaded ones, else the first
                if (!stations.isEmpty()){
                    // Example: a saved sID B with stations A and B keeps B, while a saved sID not
                    // in the list, or none, falls back to A. apply updates the in-memory
                    // preferences at once, so the query below reads the ID just stored.
                    String[] station = chosenStation(preferences.getString("sID", ""));
                    editor1.putInt("PriceType", Integer.parseInt(station[2]));
                    editor1.putString("sID", station[0]);
                    editor1.apply();
                    Log.i("PriceType" , "" +  Integer.parseInt(station[2]));
                    Log.i("sID" , "" +  station[0]);
                }
                // When stations is empty, this query uses whatever sID was saved earlier, possibly
                // an empty one.
                query = "SELECT bMergeQty FROM mnrPosStation where ID = '" +  preferences.getString("sID","")+"'" ;
                rs = statement3.executeQuery(query);
                Log.i("rowan" , "statement.executeQuery(sql);");
                while (rs.next()){
                    bMergeQty = rs.getInt("bMergeQty");
                }
                // SalesManName keeps its previous value when no mnrSellMan row has this ID.
                query = "SELECT Name FROM mnrSellMan where ID = '" +  SalesManID+"'" ;
                rs = statement3.executeQuery(query);
                while (rs.next()){
                    SalesManName = rs.getString("Name");
                }

                // Reads the Browse flag for object '265' of the user ID taken from the local login
                // info.
                String bwrows = "select [Browse] from mnrUserObject where UserID = '" + userId + "' and Object ='265'";
                Statement bwstatement = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
                ResultSet result = bwstatement.executeQuery(bwrows);
                while (result.next()) {
                    isimposbile = result.getInt("Browse");
                    Log.i("Browse" , "Browse" + isimposbile);
                }

                String secquery = "SELECT * FROM mnrUsers where ID = '" + userId + "'";
                Statement secstatement = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
                ResultSet secresultSet = secstatement.executeQuery(secquery);
                // Security stays at its previous value when no mnrUsers row has this ID.
                while (secresultSet.next()) {
                    Security = secresultSet.getInt("Security");
                }

                // bextdis is read with its own query from the same option number that the earlier
                // query returned as vatOnTotal.
                String sql = "SELECT value  FROM mnrFileOption where number = '65647'";
                statement = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
                result = statement.executeQuery(sql);
                while (result.next()) {
                    bextdis = result.getInt("value");
                }
                // Saves the rights and the credentials. Next time, onCreate pre-fills the form
                // from the saved username and password keys.
                SharedPreferences defaultPrefs =PreferenceManager.getDefaultSharedPreferences(FirstActivity.this.getApplicationContext());
                SharedPreferences.Editor editor2 = defaultPrefs.edit();
                editor2.putInt("bextdis", bextdis);

                editor2.putInt("Security", Security);
                editor2.putString("userid", userId);
                editor2.putInt("isimposbile", isimposbile);
                editor2.putString("userNamerowan", username);
                editor2.putString("passrowan", FirstActivity.pass);
                editor2.apply();
                // Success is posted before the connection is closed and before the next activity
                // starts; handler dismisses the dialog on the main thread.
                Message message = new Message();
                message.arg1 = 1;
                handler.sendMessage(message);
            finish = true;

           if(conn != null)
                conn.close();

                // Picks the next screen: self-order when s_order is set, otherwise the invoice
                // screen when p_order is set (its default is true), otherwise the new-order
                // screen.
                boolean selfOrder = preferences.getBoolean("s_order", false);
                boolean printOrder = preferences.getBoolean("p_order", true);
                if(finish) {
                    if (selfOrder) {
                        Intent intent = new Intent(FirstActivity.this, SelfOrderActivity.class);
                        startActivity(intent);
                    } else if (printOrder) {
                        Intent intent = new Intent(FirstActivity.this, InvoiceActivity.class);

                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor invoiceEditor = prefs.edit();
                        // Seeds an empty five-line invoice: for each row i from 0 to 4, q<i> gets
                        // "1", pc<i> gets false and the other per-row keys get empty text. length
                        // records the five rows and disc starts at "0".
                        invoiceEditor.putInt("length", 5);

                        for(int i=0;i<5;i++){
                            invoiceEditor.putString("n" + i, "");
                            invoiceEditor.putString("q" + i, "1");
                            invoiceEditor.putString("p" + i, "");
                            invoiceEditor.putString("t" + i, "");
                            invoiceEditor.putString("vat" + i, "");
                            invoiceEditor.putString("bo"+i,"");
                            invoiceEditor.putString("di"+i,"");
                            invoiceEditor.putString("ex"+i,"");
                            invoiceEditor.putBoolean("pc"+i,false);
                            invoiceEditor.putString("mID"+i,"");
                            invoiceEditor.putString("u"+i,"");
                            invoiceEditor.putString("un"+i,"");
                            invoiceEditor.putString("def"+i,"");
                        }
                        invoiceEditor.putString("disc", "0");
                        invoiceEditor.apply();

                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(FirstActivity.this, NewOrderActivity.class);
                        startActivity(intent);
                    }
                }
            } catch (Exception ex) {
                // Any exception in the download, such as an SQL error or an empty bill type list,
                // reports failure with its message. handler shows the same error toast whatever
                // the message.
                Message message = new Message();
                message.arg1 = 0;
                message.obj = ex.getMessage();
                handler.sendMessage(message);
                ex.printStackTrace();
            }
        }
    }

    /**
     * Bound to the main thread; arg1 1 means success and anything else means failure. Both
     * branches dismiss pDialog, which Progresshandler has already created because its message was
     * queued on the same looper before Task started.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.arg1 == 1) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = preferences.edit();

                // Repeats the station choice Task already saved; with the same stations and sID it
                // stores the same values.
                if (!stations.isEmpty()) {
                    String[] station = chosenStation(preferences.getString("sID", ""));
                    editor.putInt("PriceType", Integer.parseInt(station[2]));
                    editor.putString("sID", station[0]);
                    Log.i("PriceType", "" + Integer.parseInt(station[2]));
                    Log.i("sID", "" + station[0]);
                }
                editor.apply();

                Toast.makeText(getApplicationContext(), getResources().getString(R.string.setting_fetch_msg), Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            }
            else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.setting_fetch_err), Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            }
            return false;
        }
    });

    /** The downloaded station whose ID is sID, or the first one when none is. */
    String[] chosenStation(String sID) {
        // Precondition: stations is non-empty, or get(0) throws; both callers check this first.
        // Example: with "A\tFront\t2" and "B\tBar\t1", sID "B" gives {B, Bar, 1} and "" gives {A,
        // Front, 2}.
        for (String station : stations)
            if (station.split("\t")[0].equals(sID))
                return station.split("\t");
        return stations.get(0).split("\t");
    }

    /**
     * Checks the credentials only against the local login info, with no server call; userData[1]
     * is the name and the optional third field is the password. Example: stored "U7\tcashier"
     * accepts cashier with an empty password. With no stored info both expected values are empty,
     * so only an empty username and password match.
     */
    public boolean doLogin(String username , String password) {
        String us = "";
        String pa = "";
        boolean bValid = false;
        String logField = db.getLoginInfo();
        if (!logField.equals("")){
            String[] userData = logField.split("\t");
            us = userData[1];
            if(userData.length == 3)
            pa = userData[2];
        }
        if (username.equals(us) && password.equals(pa))
            bValid = true;
        return bValid;
    }

    /**
     * Compresses the bitmap to JPEG at quality 90 in memory, then writes the bytes to path and
     * returns that same File. createNewFile does nothing when the file exists, and
     * FileOutputStream truncates it. A null bitmap or a write error throws, and Task treats that
     * as a failed download.
     */
    public static File savebitmap(Bitmap bmp,File path) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        path.createNewFile();
        FileOutputStream fo = new FileOutputStream(path);
        fo.write(bytes.toByteArray());
        fo.close();
        return path;
    }

}
