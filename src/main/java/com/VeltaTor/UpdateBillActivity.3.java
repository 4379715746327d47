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
import java.sql.Connection;
import java.util.ArrayList;

/**
 * Bill editor with a fixed five rows. Every row array is static, so it is shared by all instances
 * and reachable from the static changeprice; each array's index i is the same bill row.
 */
public class UpdateBillActivity  extends Activity{
	public static Connection conn_db;
	int defUnit=0;
	static DBController db;
	static String[] names = new String[5];
	static String[] qtys = new String[5];
	static String[] pris = new String[5];
	static String[] totals= new String[5];
	static String[] mIDs = new String[5];
	static boolean[] prisCheck = new boolean[5];
	static String[] mUnits = new String[5];
	static String[] mUnitNames = new String[5];
	static EditText[] _names=new EditText[5];
	static EditText[] _qtys=new EditText[5];
	static EditText[] _pris=new EditText[5];
	static EditText[] _totals=new EditText[5];
	static String[] defPrice = new String[5];
	ArrayList<MaterialSearchRec> allMats=new ArrayList<MaterialSearchRec>();
	ArrayList<MaterialSearchRec> allMatss=new ArrayList<MaterialSearchRec>();




    /**
     * Only ASCII letters count, so Arabic letters, digits and spaces fail. An empty string returns
     * false because at least one letter is required, and null throws.
     */
    public boolean isAlpha(String name) {
        return name.matches("[a-zA-Z]+");
    }

	// Pads the string with trailing spaces up to the given length
	public String FillSpaces(String s,int newLenght)
	{
	    // Strings already at or past the length come back as they are, never cut short.
	    if(s.length()>=newLenght)
	        return s;
	    else {
	        // Example: "ab" with length 5 gives delta 3 and returns "ab   ".
	        int delta=newLenght-s.length();
	        for (int i = 0; i <  delta; i++) 
	        {
	            s+=" ";
	        }
	        return s;
	    }
	}


public ArrayList<String>  findMaterial(String barcode, String lang) {
	ArrayList<String> res = new ArrayList<String>();
    String temp = "";
    // The cache is reloaded whenever it holds ten or fewer materials, so a catalogue that small is
    // reloaded on every call.
    if (allMats.size() <= 10) {
        allMats = db.getAllMat(UpdateBillActivity.this);
    	// After this assignment the result of getAllMat is replaced by the static
    	// DBController.materials list.
    	allMats=DBController.materials;
    }
    Log.i("allMats", "" + allMats.size());

    // Barcode pass. An empty string skips it and goes straight to the text search below.
    if (!barcode.isEmpty()) {
        for (int i = 0; i < allMats.size(); i++) {
            // The position of the barcode in the material's barcode list, counted from 0. -1 means
            // the material does not carry it.
            int index = allMats.get(i).getBarcodes().indexOf(
                    barcode);
            Log.i("index", "" + index);
            if (index != -1) {
                Log.i("inter in index", "" + index);
                if (lang.equals("ar")) {
                    // Row format is ID, tab, Code-Name, tab, IName, tab, a number. Here the number
                    // is the barcode position plus one; the text search puts the default unit in
                    // the same field. Example: a barcode at position 0 of material 12, code A7,
                    // gives "12\tA7-Name\tIName\t1".
                    res.add(allMats.get(i).getID() + "\t"
                            + allMats.get(i).getCode() + "-"
                            + allMats.get(i).getName() + "\t"
                            + allMats.get(i).getIName() + "\t"
                            + String.valueOf(index+1));
                } else {
                    // Any lang other than "ar" uses the Latin name when it is not empty and falls
                    // back to Name otherwise. A null lang throws.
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

                // Only the first material holding the barcode is returned, even if others hold it
                // too.
                break;
            }
        }
    }
    // A barcode hit returns at once; the text search runs only when no barcode matched.
    if (res.size() > 0) {
        return res;
    }

    // The text is code, name and Latin name joined with no separator, so a search can match across
    // their boundary.
    for (int i = 0; i < allMats.size(); i++) {
        temp = allMats.get(i).getCode() + allMats.get(i).getName()
                + allMats.get(i).getLatinName();
        Log.i("temp", temp);
        // The search string is not lowercased, so it must already be lowercase for letters to
        // match. An empty search string matches every material, so the whole list comes back.
        if (temp.toLowerCase().contains(barcode)) {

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
    return res;
}

public ArrayList<String>  findMaterialbybarcode(String barcode, String lang) {
	ArrayList<String> res = new ArrayList<String>();
    String temp = "";
     // The candidate list comes from the database for this barcode and replaces allMatss on every
     // call.
     allMatss = db.getMatInfofrombarcode(barcode,this.getApplicationContext());
        Log.i("allMatss", "" + allMatss.size());

    if (!barcode.isEmpty()) {
        Log.i("!searchStr.isEmpty()","!searchStr.isEmpty(");
        for (int i = 0; i < allMatss.size(); i++) {
            int index = allMatss.get(i).getBarcodes().indexOf(
                    barcode);
            Log.i("index", "" + index);
            if (index != -1) {
                Log.i("if (index != -1) {","if (index != -1) {");
                if (lang.equals("ar")) {
                    // Same row layout as findMaterial with a fifth field, VAT, after the number.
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
        if (temp.toLowerCase().contains(barcode)) {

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


public ArrayList<String>  findMaterialbyNumber(String barcode, String lang) {
	ArrayList<String> res = new ArrayList<String>();
    String temp = "";
     // Same flow as findMaterialbybarcode, but the candidates come from getMatInfofromnumberr.
     allMatss = db.getMatInfofromnumberr(barcode,this.getApplicationContext());
    Log.i("allMatss", "" + allMatss.size());

    if (!barcode.isEmpty()) {
        Log.i("!searchStr.isEmpty()","!searchStr.isEmpty(");
        for (int i = 0; i < allMatss.size(); i++) {
            int index = allMatss.get(i).getBarcodes().indexOf(
                    barcode);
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
                                + allMatss.get(i).getName() + "\t"
                                + allMatss.get(i).getLatinName() + "\t"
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
        if (temp.toLowerCase().contains(barcode)) {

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

public ArrayList<String>  findMaterialbyprocedure(String barcode, String lang) {

	ArrayList<String> res = new ArrayList<String>();
    String temp = "";
     // Uses the static conn_db rather than a Context, so conn_db has to be set before this runs.
     allMatss = db.getMatInfofromprocdure(barcode,conn_db);
    Log.i("allMatss", "" + allMatss.size());

    if (!barcode.isEmpty()) {
        Log.i("!searchStr.isEmpty()","!searchStr.isEmpty(");
        for (int i = 0; i < allMatss.size(); i++) {
            int index = allMatss.get(i).getBarcodes().indexOf(
                    barcode);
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
                                + allMatss.get(i).getName() + "\t"
                                + allMatss.get(i).getLatinName() + "\t"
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
        if (temp.toLowerCase().contains(barcode)) {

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

@Override
protected void onPause() {

    super.onPause();
    // Both orientations save the same keys. A configuration that is neither landscape nor portrait
    // saves nothing.
    if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(this.getApplicationContext());
        SharedPreferences.Editor editor;
        editor = sharedPreferences.edit();

        // Every entry of _names, _qtys, _pris and _totals must hold a view by now, or getText
        // throws. Keys are a prefix plus the row index, e.g. "n0" to "n4" and "q0" to "q4", with
        // "length" holding 5.
        for (int i = 0; i < names.length; i++) {

            // The static string arrays are refreshed from the views before saving, so they match
            // what was stored.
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
        // apply writes in the background and does not report failure.
        editor.apply();

    }// end landscape

else if (getResources().getConfiguration().orientation
        == Configuration.ORIENTATION_PORTRAIT){

        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(this.getApplicationContext());
        SharedPreferences.Editor editor;
        editor = sharedPreferences.edit();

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
        editor.apply();
    }

}
@Override
public void onBackPressed() {
    Log.i("onBackPressed","onBackPressed");
    // super.onBackPressed is not called, so Back does not finish the activity here; it only opens
    // dialog 1.
    showDialog(1);
}
/**
 * row must be 0 to 4, the size of the row arrays, or it throws. Static, so it works on whichever
 * views the shared arrays hold.
 */
public static void changeprice(float price, int qnt,int row){
	// The int goes through a string and back, so the quantity field holds its plain decimal form,
	// e.g. 3 becomes "3".
	_qtys[row].setText(""+ Utility.tryParseInt(qnt+""));
	// Going through Float.toString keeps the short decimal. 2.1f becomes "2.1" and then 2.1,
	// whereas widening the float directly would give 2.0999999046325684.
	double price2=Utility.tryParseDouble(price+"");
	   _pris[row].setText(""+ Utility.customFormatPrice(price2));
	   // move focus to the next row, if there is one
	   if (row + 1 < _names.length)
	       _names[row + 1].requestFocus();
}


}
