package com.VeltaTor;

import DBLayer.DBController;
import DBLayer.Utility;
import ModelLayer.MaterialSearchRec;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;

public class UpdateBillActivity extends Activity {

    public static Connection conn_db;


    /**
     * This is the row a scan result fills. Every array access below uses it, so it must be 0 to 4
     * when a result with request code 0 arrives.
     */
    static int index = -1;
    static DBController db;
    static boolean[] prisCheck = new boolean[5];
    static int PriceType;
    static String lang = "en";
    public ArrayList<Float> prices = new ArrayList<>();
    /**
     * These are parallel per-row arrays of five slots. Slot i in each array describes the same
     * bill row.
     */
    static String[] names = new String[5], qtys = new String[5],
            pris = new String[5], totals = new String[5], mIDs = new String[5],
            mUnits = new String[5], mUnitNames = new String[5], defPrice = new String[5];
    static EditText[] _names = new EditText[5], _qtys = new EditText[5], _pris = new EditText[5],
            _totals = new EditText[5], _discs = new EditText[5], _extras = new EditText[5],
            _vats = new EditText[5];
    static Button[] _unit = new Button[5];
    String STOREID;
    int bVAT = 0, security = -1, bTTC = 0, bextdis = -5;
    public int isimposbile = -1;
    float VAT = 0f;
    static int minPriceUser;
    int defUnit = 0;
    static boolean showVat = false, showExtra = false, showDisc = false;
    ArrayList<MaterialSearchRec> allMatss = new ArrayList<>();


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 clears the saved rows whether the result is OK or cancelled. Only the
        // next screen differs: PrintActivity or FirstActivity.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {

                try {


                    Intent myIntent = new Intent(UpdateBillActivity.this, PrintActivity.class);
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();

                    // This copies each row's field text into the static arrays, then blanks that
                    // row's saved keys. The quantity resets to "1" rather than an empty string.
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
                    // apply updates the in-memory preferences at once, so the started activity
                    // already sees the cleared rows.
                    editor.apply();
                    startActivity(myIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (resultCode == Activity.RESULT_CANCELED) {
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
        // Request code 0 carries a barcode in the SCAN_RESULT extra, looked up through the shared
        // connection.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {

                try {
                    String scanResult = data.getStringExtra("SCAN_RESULT");

                    Log.i("SCAN_RESULT", scanResult);
                    Log.i("conn_db", "conn_db" + conn_db);

                    allMatss = db.getMatInfofromprocdure(scanResult, conn_db);

                    Log.i("allMatss", "allMatss in scan " + allMatss.size());

                    // When no material matches, the row name is cleared and the other row fields
                    // keep their values.
                    if (allMatss.size() == 0) {
                        Log.i("if (s.isEmpty()) {", "if (s.isEmpty()) { in Scan");
                        _names[index].setText("");
                    } else {
                        // Only the first match is used when several materials come back.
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

                        // This local hides the defUnit field, so the field is not updated by a
                        // scan.
                        int defUnit = allMatss.get(0).getDefUnit();
                        Log.i("defUnit", "" + defUnit);
                        float vat = allMatss.get(0).getVAT();
                        Log.i("vatd", "vatd" + vat);

                        Log.i(" QtyMatStore", " QtyMatStore   " + 0.0F);
                        Log.i(" isimposbile", " isimposbile   " + isimposbile);
                        Log.i("float STOREID=0;", "float STOREID=0;" + STOREID);

                        Log.i("mIDs[index]", "" + mIDs[index]);

                        Log.i("tempName", "" + tempName);


                        _names[index].setText(tempName);
                        mUnits[index] = String.valueOf(defUnit);
                        mUnitNames[index] = allMatss.get(0).getUnitName();
                        Log.i("mUnitNames[index]", "mUnitNames[index]" + mUnitNames[index]);
                        Editable etext = _names[index].getText();
                        // This moves the cursor to the end of the filled-in name.
                        Selection.setSelection(etext, etext.length());
                        _unit[index].setText(mUnitNames[index]);

                        Log.i("mIDs[index]", "" + mIDs[index]);

                        Log.i("tempName", "" + tempName);


                        Log.i("defUnit", "" + defUnit);


                        Log.i("vatd", "" + vat);

                        Log.i("mUnitNames[index]", "" + mUnitNames[index]);


                        Log.i("BEFORE IF b.getAllUni ", "BEFORE IF b.getAllUni");

                        // When a material has a single unit, the unit button is disabled because
                        // there is nothing to choose.
                        if (db.getAllUnit(mIDs[index], UpdateBillActivity.this).size() == 1) {
                            _unit[index].setEnabled(false);
                        }

                        Log.i("AFTER IF b.getAllUni ", "aFTER IF b.getAllUni");

                        // Eleven prices for the default unit, in a fixed order: price types 1 to
                        // 11 map to positions 0 to 10. PriceType and minPriceUser are both read as
                        // position plus one. If defUnit is outside 1 to 5, the list stays empty
                        // and the get below throws. The outer catch then swallows that, and the
                        // rest of the row setup is skipped.
                        prices = new ArrayList<>();

                        Log.i("BEFORE IF defUnit ", "BEFORE IF defUnit");

                        // Adding at 0 through 10 in sequence is the same as appending, so the
                        // order of these lines is the price-type order.
                        if (defUnit == 1) {
                            prices.add(0, allMatss.get(0).getEndUser11());
                            prices.add(1, allMatss.get(0).getWhole1());
                            prices.add(2, allMatss.get(0).getRetail1());
                            prices.add(3, allMatss.get(0).getExport1());
                            prices.add(4, allMatss.get(0).getImport1());
                            prices.add(5, allMatss.get(0).getDealer1());
                            prices.add(6, allMatss.get(0).getGeneral1());
                            prices.add(7, allMatss.get(0).getVendor1());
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


                        // Price type 0 leaves pri at 0, so the zero-price branch below also runs
                        // and the user types the price.
                        float pri = 0f;
                        if (PriceType != 0) {
                            pri = prices.get(PriceType - 1);
                        } else {
                            _pris[index].setEnabled(true);
                            prisCheck[index] = true;
                        }
                        //============code for check the price is enterd or not================================


                        if (pri == 0f) {
                            // A zero price, whether from manual pricing or a material with no
                            // price of this type, opens the price field for entry and clears the
                            // default price for the row.
                            _pris[index].setEnabled(true);
                            prisCheck[index] = true;
                            defPrice[index] = "";
                            _pris[index].setSelectAllOnFocus(true);

                            // The quantity must parse as a whole number. An empty or decimal value
                            // throws, the dialog is not shown, and the outer catch hides the
                            // error.
                            int yty = Integer.parseInt(_qtys[index].getText().toString());
                            Log.i("ChangePrice_Qyt", "ChangePrice_Qytbefore");

                            // The limit comes from the price type set by minPriceUser, and only
                            // when that is nonzero and security is not 1. Otherwise 0 is passed.
                            float maxprice = 0f;
                            if (minPriceUser != 0 && security != 1)
                                maxprice = prices.get(minPriceUser - 1);
                            // The dialog gets 0 as the price here. The branch below passes the
                            // looked-up price instead.
                            ChangePrice_Qyt p = new ChangePrice_Qyt(this, yty, 0f, index, maxprice);
                            p.show();
                            _pris[index].setText(String.valueOf(pri));
                            _pris[index].setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    _pris[index].selectAll();
                                }
                            });

                        } else {


                            int yty = Integer.parseInt(_qtys[index].getText().toString());
                            Log.i("ChangePrice_Qyt", "ChangePrice_Qytbefore");

                            float maxprice = 0f;

                            if (minPriceUser != 0 && security != 1)
                                maxprice = prices.get(minPriceUser - 1);

                            ChangePrice_Qyt p = new ChangePrice_Qyt(this, yty, pri, index, maxprice);
                            p.show();
                            _pris[index].setText(String.valueOf(pri));


                            Log.i("ChangePrice_Qyt after", "ChangePrice_Qyt after ");

                            // The total is quantity times price, for example 3 * 2.5 = 7.5, then
                            // formatted. Nothing is computed while the quantity is empty.
                            if(!_qtys[index].getText().toString().equals("")){
                                _totals[index].setText("" + Utility.customFormatPrice(Utility.tryParseDouble(_qtys[index].getText().toString()) *
                                  Utility.tryParseDouble(_pris[index].getText().toString())));
                        //=+++++++++++++++++++++++++++++++++++++++++calculation of vat for bill++++++++++++++++++++++=
            if(showVat){
                        // The formatted total is parsed back, so customFormatPrice output must be
                        // readable by Double.parseDouble.
                        Double total_ = Double.parseDouble(_totals[index].getText().toString());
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
                        // retry until the material's VAT rate is read
                        VAT = -1;
                        // Repeats the lookup with no limit until it returns a value other than -1,
                        // so this line waits until the material's VAT rate can be read.
                        while (VAT == -1) {
                            VAT = db.getVatMat(mIDs[index], UpdateBillActivity.this);
                        }
                        Log.i("Discount", "Discount" + disc_);
                        Log.i("extra", "extra" + extra_);
                        Log.i("total", "total" + total_);
                        Log.i("VAT", "VAT" + VAT);
            // VAT is added on top of the net line. With total 100, discount 10, extra 5 and VAT
            // 11, bextdis 1 gives (100 - 10 + 5) * 11 / 100 = 10.45. Otherwise it is 100 * 11 /
            // 100 = 11.
            if (bVAT == 1) {
            Double vat_;
            // bextdis 1 puts discount and extra into the VAT base. Any other value uses the bare
            // total.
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
            // With neither VAT mode on, the row's VAT shows as zero.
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
                // A cancelled scan only shows a message, and the row is left unchanged.
                Toast toast = Toast.makeText(this, "Scan was Cancelled!", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP, 25, 400);
                toast.show();
            }
        }
    }



    /**
     * This opens the jTDS connection to SQL Server from saved settings into the static conn_db,
     * which the scan lookup uses. On failure, conn_db keeps its earlier value, which is null if it
     * was never set.
     */
    class ConnectData implements Runnable {
        // opens the SQL Server connection from the saved settings
        public void run() {
            try {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String ip = prefs.getString("ip", "");
                String port = prefs.getString("port", "");
                String instance = prefs.getString("instance", "");
                String db = prefs.getString("db", "");
                Log.i("dbd", "dbd" + db);
                String suser = prefs.getString("suser", "");
                String spass = prefs.getString("spass", "");
                // Loading the jTDS class registers its driver with DriverManager before the
                // connection is requested.
                Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();
                // The instance parameter is added to the URL only when a non-empty instance is
                // saved.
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
            Log.i("conn_db", "conn_db" + conn_db);
            if (conn_db == null) {
            }


        }
    }
}
