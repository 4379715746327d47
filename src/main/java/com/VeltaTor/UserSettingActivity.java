/*
 * Edits and stores the SQL Server connection settings in the default SharedPreferences, and builds
 * jTDS connections from them. onCreate fills the fields from the saved values, and the save button
 * writes them back once the required fields are filled. getConnection and the Dummy thread read
 * the same keys to build a connection URL. Two handlers show a loading dialog and then report a
 * fetch result; the result handler stores the price type and ID of the first entry in the static
 * stations list.
 */
package com.VeltaTor;

import DBLayer.DBController;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quameria.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Locale;

public class UserSettingActivity extends Activity {

    /**
     * Static, so each onCreate replaces the instance seen by every other user of this field.
     */
    static DBController db;
    public ProgressDialog pDialog;
    /**
     * These statics are shared across instances and with other classes in the package.
     */
    static String SalesManName = "";
    static String SalesManID = "";
    static String userOptionID = "";
    static int qtyFloat = 0;
    static int bMergeQty = 0;
    static int priceFloat = 0;
    static int bVAT = 0;
    static int bTTC = 0;
    static int ChangePrice = 0;
    static int vatOnTotal = 0;
    /**
     * Each entry is a tab-separated record; the result handler reads fields 0 and 2 of the first
     * entry.
     */
    static ArrayList<String> stations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Keeps the soft keyboard hidden when the screen opens, even though the IP field gets
        // focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        String lang = prefs.getString("language", "en");
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // The locale is set before setContentView so the layout's strings load in the chosen
        // language.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_user_setting);
        db = new DBController(getApplicationContext());

        final EditText server_edit = (EditText) findViewById(R.id.editLocalIP);
        // Each field is filled from its preference key, showing an empty field when nothing is
        // saved.
        server_edit.setText(prefs.getString("ip", ""));
        server_edit.requestFocus();

        final EditText port_edit = (EditText) findViewById(R.id.Port);
        port_edit.setText(prefs.getString("port", ""));

        final EditText instance_edit = (EditText) findViewById(R.id.Instance);
        instance_edit.setText(prefs.getString("instance", ""));

        final EditText db_edit = (EditText) findViewById(R.id.DataBase);
        db_edit.setText(prefs.getString("db",""));

        final EditText sql_user_edit = (EditText) findViewById(R.id.edit_sql_user);
        sql_user_edit.setText(prefs.getString("suser", ""));

        final EditText sql_pass_edit = (EditText) findViewById(R.id.edit_sql_pass);
        sql_pass_edit.setText(prefs.getString("spass", ""));

        Button btn1 = (Button) findViewById(R.id.save_btn);
        btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String ip = server_edit.getText().toString();
                String port = port_edit.getText().toString();
                String db = db_edit.getText().toString();
                String suser = sql_user_edit.getText().toString();
                String spass = sql_pass_edit.getText().toString();
                String instance = instance_edit.getText().toString();

                // Instance is the only optional field; left empty, the connection URL is built
                // without an instance parameter.
                if(ip.isEmpty() || port.isEmpty() || db.isEmpty() || suser.isEmpty() || spass.isEmpty()){
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.u_setval_err), Toast.LENGTH_LONG).show();
                }else{
                    // apply writes the preferences in the background, so the confirmation toast
                    // can show before the write finishes.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                    editor.putString("ip", ip);
                    editor.putString("port", port);
                    editor.putString("instance", instance);
                    editor.putString("db", db);
                    editor.putString("suser", suser);
                    editor.putString("spass", spass);
                    editor.apply();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.setting_save_msg), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Builds the connection URL from the saved settings and keeps the connection in a volatile
     * field so other threads see it; on failure the trace is printed and conn stays null.
     */
    public class Dummy extends Thread {

        private volatile Connection conn = null;
        public void run()

        {
            try {
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String ip_conn = prefs.getString("ip", "");
                String port = prefs.getString("port", "");
                String instance = prefs.getString("instance", "");
                String db = prefs.getString("db", "");
                String suser = prefs.getString("suser", "");
                String spass = prefs.getString("spass", "");

                String ConnURL = null;
                // Loading the jTDS driver class registers it, so DriverManager can resolve the
                // jdbc:jtds URL.
                Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();
                if (instance == null || instance.isEmpty()) {
                    ConnURL = "jdbc:jtds:sqlserver://" + ip_conn + ":" + port + ";DatabaseName=" + db + ";user=" + suser + ";password=" + spass;
                } else {
                    ConnURL = "jdbc:jtds:sqlserver://" + ip_conn + ":" + port + ";DatabaseName=" + db + ";instance=" + instance + ";user=" + suser + ";password=" + spass;
                }
                conn = DriverManager.getConnection(ConnURL);
            }
            catch (Exception e) {e.printStackTrace();}
        }
    }
    /**
     * Bound to the looper of the thread that builds the activity; each message creates and shows a
     * new loading dialog that cannot be cancelled, and stores it in pDialog.
     */
    Handler Progresshandler= new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            pDialog=new ProgressDialog(UserSettingActivity.this);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setCancelable(false);
            pDialog.setMessage("Loading");
            pDialog.show();
            return false;
        }
    });
    Handler handler= new Handler(new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message msg) {
                                    // arg1 of 1 means success; any other value shows the fetch
                                    // error toast.
                                    if (msg.arg1 == 1) {
                                        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                        SharedPreferences.Editor editor = prefs.edit();
                                        // Only the first station is used, and it needs at least
                                        // three tab-separated fields with an integer third field,
                                        // or parsing throws.
                                        if (!stations.isEmpty()) {
                                            String[] str = stations.get(0).split("\t");
                                            editor.putInt("PriceType", Integer.parseInt(str[2]));
                                            editor.putString("sID", str[0]);
                                        }
                                        editor.apply();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.setting_fetch_msg), Toast.LENGTH_LONG).show();
                                        // Progresshandler must have shown the dialog before this
                                        // message arrives, since pDialog is dismissed on both
                                        // paths.
                                        pDialog.dismiss();
                                    } else {
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.setting_fetch_err), Toast.LENGTH_LONG).show();
                                        pDialog.dismiss();
                                    }
                                    return false;
                                }
                            }
    );

    /**
     * Posts an empty message to Progresshandler, so it can run on any thread while the dialog is
     * shown on the handler's thread.
     */
    class Progress implements  Runnable {
        @Override
        public void run() {
            Message msg = new Message();
            Progresshandler.sendMessage(msg);
        }
    }

    /**
     * Synchronized on the class, so calls from different threads run one at a time; any failure is
     * printed and null is returned, so callers must check for null.
     */
    public static synchronized Connection getConnection(Context context)
		{
			Connection conn = null;
			try {
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                String ip_conn = prefs.getString("ip", "");
                String port = prefs.getString("port", "");
                String instance = prefs.getString("instance", "");
                String db = prefs.getString("db", "");
                String suser = prefs.getString("suser", "");
                String spass = prefs.getString("spass", "");

                String ConnURL = null;
				Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();
                if (instance == null || instance.isEmpty()) {
                    ConnURL = "jdbc:jtds:sqlserver://" + ip_conn + ":" + port + ";DatabaseName=" + db + ";user=" + suser + ";password=" + spass;
                } else {
                    ConnURL = "jdbc:jtds:sqlserver://" + ip_conn + ":" + port + ";DatabaseName=" + db + ";instance=" + instance + ";user=" + suser + ";password=" + spass;
                }
                conn = DriverManager.getConnection(ConnURL);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
			return conn;
    }

    @Override
    public void onBackPressed() {
        Intent in = new Intent(this, FirstActivity.class);
        startActivity(in);
    }

    /**
     * Compresses the bitmap to JPEG at quality 90 in memory, then writes the bytes over the file,
     * creating it if needed, and returns the same File.
     */
    public static File savebitmap(Bitmap bmp, File pFile) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        pFile.createNewFile();
        FileOutputStream fo = new FileOutputStream(pFile);
        fo.write(bytes.toByteArray());
        fo.close();
        return pFile;
    }
}
