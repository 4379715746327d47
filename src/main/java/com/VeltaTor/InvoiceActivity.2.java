package com.VeltaTor;

import DBLayer.DBController;
import DBLayer.Utility;
import ModelLayer.MaterialSearchRec;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.EditText;
import com.quameria.R;
import java.sql.Connection;
import java.util.ArrayList;

public class InvoiceActivity extends Activity {

    // allows accesses to database
    static DBController db;
    // global connection
    public static Connection conn_db;

    /**
     * Each invoice line is one index, 0 to 4, shared across all these parallel static arrays.
     * onPause loops over names.length and reads every array at the same index, so all of them must
     * keep the same length.
     */
    static int index = -1;
    static String[] names = new String[5];
    static String[] qtys = new String[5];
    static String[] pris = new String[5];
    static String[] totals = new String[5];
    static String[] vats = new String[5];
    static String[] mIDs = new String[5];
    static boolean[] prisCheck = new boolean[5];
    // unit of material in certain line
    static String[] mUnits = new String[5];
    // unit name of material in certain line
    static String[] mUnitNames = new String[5];
    /**
     * onPause calls getText on every slot of these arrays, so all five must hold views before the
     * first pause.
     */
    static EditText[] _names = new EditText[5];
    static EditText[] _pris = new EditText[5];
    static EditText[] _qtys = new EditText[5];
    static EditText[] _totals = new EditText[5];
    static EditText[] _vats = new EditText[5];
    static String[] defPrice = new String[5];
    int defUnit = 0;

    // cached list of all materials
    ArrayList<MaterialSearchRec> allMats = new ArrayList<MaterialSearchRec>();

    /**
     * True only for one or more ASCII letters, so an empty string gives false.
     */
    public boolean isAlpha(String name) {
        return name.matches("[a-zA-Z]+");
    }

    // pads the string with spaces up to the given length
    public String FillSpaces(String s, int size) {
        String rs = "";
        rs = s;
        if (s.length() >= size)
            return s;

        int n = size - s.length();
        for (int i = 0; i < n; i++)
            rs += " ";

        return rs;
    }

    /**
     * Returns rows of the form "ID\tCode-Name\tIName\tunit". Barcode hits win: if any material
     * matches by barcode, the substring search is skipped. An empty search skips the barcode pass,
     * and because every string contains "", it then lists every cached material with its default
     * unit.
     */
    public ArrayList<String> findMaterial(String searchStr , String language)
    {
        ArrayList<String> res = new ArrayList<String>();

        // get all materials from DB
        if (allMats.size() <= 10) {
            allMats=db.getAllMat(this);
            allMats= db.materials;
        }
        Log.i("allMats",allMats.size()+"");


        if (!searchStr.isEmpty()) {
            for (int i = 0; i < allMats.size(); i++) {
                // check if material has this barcode
                int index = allMats.get(i).getBarcodes().indexOf(searchStr);
                Log.i("index",""+index);
                if (index != -1) {
                    Log.i("inter in index",""+index);
                    int unit = index + 1;

                    // For "ar" the Name is shown. Any other language shows the LatinName, or the
                    // Name when the LatinName is empty.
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

        if (res.size() > 0)
            return res;

        for (int i = 0; i < allMats.size(); i++) {
            // Code, name and latin name are joined with no separator, so a match may span two
            // fields. For example, code "12" and name "3A" match "23". The match is
            // case-sensitive.
            String temp = allMats.get(i).getCode() + allMats.get(i).getName() + allMats.get(i).getLatinName();
            Log.i("temp",temp);
            if (temp.contains(searchStr)) {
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

    ArrayList<MaterialSearchRec> allMatss=new ArrayList<>();
    /**
     * Same row layout as findMaterial plus a fifth field, the VAT. The candidates come from a
     * fresh barcode query on every call rather than from the allMats cache, and they replace
     * allMatss.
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
     * An S_number of 0 looks materials up with getMatInfofromnumberr and any other value with
     * getMatInfofromnumberName. With a non-empty search, every returned material is listed with
     * unit 1 and no text check. The substring pass runs only when the search is empty or the query
     * returns nothing.
     */
    public ArrayList<String> findMaterialbyNumber(String searchStr , String language,int S_number)
    {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        int priceFloat=pref.getInt("priceFloat", 0);
        int qtyFloat=pref.getInt("qtyFloat", 0);

        // The price and quantity decimal places come from preferences and default to 0 when unset.
        // They are applied to Utility before the query runs.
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
                        // In this branch the second field keeps the Name and the LatinName goes in
                        // the third field, whereas the other searches put the LatinName in the
                        // second field.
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
     * Same output as findMaterialbyNumber, but the query goes through the static conn_db shared by
     * all instances, so that connection has to be set before this search is called.
     */
    public ArrayList<String> findMaterialbyprocedure(String searchStr , String language)
    {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        Utility.setFormat(pref.getInt("priceFloat", 0),pref.getInt("qtyFloat", 0));
        Utility.setQtyFloat(pref.getInt("qtyFloat", 0));
        Utility.setpriceFloat(pref.getInt("priceFloat", 0));
        ArrayList<String> res = new ArrayList<String>();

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
     * When true, onPause clears the stored invoice instead of saving it. It is set back to false
     * after each pause, so only one pause after printing clears.
     */
    boolean toprint = false;

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("onresume", "onresume");
       // Every resume re-runs onCreate with a null bundle, so the screen is rebuilt each time and
       // line contents come back only from the preferences written in onPause, never from a
       // saved-instance bundle.
       onCreate(null);
    }

    /**
     * Saves the five lines to preferences under the keys n, q, p, t, vat, pc, mID, u, un and def
     * with the line index appended, plus "length" and "disc". Whether it saves or clears depends
     * on toprint and the screen orientation.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.i("onpause", "onpause");

        Log.i("toprint", "toprint" + toprint);
        // The landscape and portrait branches write the same keys. Any other orientation value
        // falls through to the clearing branch.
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

                    // This writes the same value, 5, on every pass.
                    editor.putInt("length", names.length);
                    editor.putBoolean("pc" + i, prisCheck[i]);

                    editor.putString("mID" + i, mIDs[i]);

                    editor.putString("u" + i, mUnits[i]);
                    editor.putString("un" + i, mUnitNames[i]);
                    editor.putString("def" + i, defPrice[i]);

                    EditText disc = (EditText) findViewById(R.id.IeditDisc);
                    editor.putString("disc", disc.getText().toString());


                }

                // The last "disc" value put before apply is the one stored.
                EditText disc = (EditText) findViewById(R.id.IeditDisc);
                editor.putString("disc", disc.getText().toString());
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the onCreate run from onResume sees these values.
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
                    // The static arrays still take the on-screen text even though the stored
                    // values are blanked.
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

            // After printing, the stored invoice is reset to the same cleared state as the
            // non-landscape, non-portrait branch.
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

            // Reset so that the next pause saves the invoice again.
            toprint = false;
        }

    }



}
