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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;
import com.quameria.R;
import java.sql.Connection;
import java.util.ArrayList;

/**
 * Invoice entry screen with five fixed rows. Each static array holds one entry per row, at the
 * same position across arrays. Fields are static, so they outlive one instance of the activity.
 */
public class InvoiceActivity extends Activity {
    static int PriceType;
    static float VAT;
    public static Connection conn_db;
    static DBController db;
    static int index = -1;
    public static int isimposbile = -1;
    static String lang = "en";
    static int minPriceUser;
    public static int security = -1;
    static boolean showDisc;
    static boolean showExtra;
    static boolean showVat;
    static String[] names = new String[5];
    static String[] qtys = new String[5];
    static String[] pris = new String[5];
    static String[] totals = new String[5];
    static String[] mIDs = new String[5];
    static boolean[] prisCheck = new boolean[5];
    static String[] mUnits = new String[5];
    static String[] mUnitNames = new String[5];
    static EditText[] _names = new EditText[5];
    static EditText[] _pris = new EditText[5];
    static EditText[] _qtys = new EditText[5];
    static EditText[] _totals = new EditText[5];
    static EditText[] _discs = new EditText[5];
    static EditText[] _extras = new EditText[5];
    static EditText[] _vats = new EditText[5];
    static String[] defPrice = new String[5];
    String STOREID;
    int bVAT = 0;
    int bTTC = 0;
    public ArrayList<Float> prices = new ArrayList();

    int bextdis = -5;
    int defUnit = 0;
    ArrayList<MaterialSearchRec> allMatss = new ArrayList();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

          if (requestCode == 1) {
              if (resultCode == RESULT_OK) {
                  try {
                      Intent intent = new Intent(this, PrintActivity.class);
                      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                      SharedPreferences.Editor editor = sp.edit();
                      // The current field values are copied into the static arrays before the
                      // stored row state is cleared. The arrays keep the last invoice while the
                      // preferences are reset to an empty row with quantity "1".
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
                          // "disc" is one key for the whole invoice, written several times per
                          // row; only the last write before apply counts.
                          editor.putString("disc", "0");
                          _disc.setText("0");
                          editor.putString("disc", "0");

                      }
                      editor.putString("disc", "0");
                      // apply() writes asynchronously; the in-memory values are already visible to
                      // the next screen.
                      editor.apply();
                      startActivity(intent);
                  } catch (Exception ex) {
                      ex.printStackTrace();
                  }
              } else if (resultCode == RESULT_CANCELED) {
                  // A cancelled print still clears the saved rows, then returns to FirstActivity
                  // instead of PrintActivity.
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

                      // Request 0 is the barcode scan; its text comes in the "SCAN_RESULT" extra.
                      String scanContent = data.getStringExtra("SCAN_RESULT");
                      Log.i("SCAN_RESULT",scanContent);

                      Log.i("conn_db","conn_db"+conn_db);
                      allMatss = db.getMatInfofromprocdure(scanContent,conn_db);
                      Log.i("allMatss","allMatss in scan "+allMatss.size());
                      if (allMatss.size() == 0) {
                          Log.i("if (s.isEmpty()) {","if (s.isEmpty()) { in Scan");
                          // index must hold the row (0 to 4) the scan was started for; all row
                          // arrays below are written at that position. An unknown barcode only
                          // clears the name.
                          _names[index].setText("");

                      } else {
                          // Only the first record of the result is used; any further matches are
                          // ignored.
                          mIDs[index] = allMatss.get(0).getID();
                          Log.i("seratchhh","else {");
                          Log.i("allMatss.get(0).getName()","w"+allMatss.get(0).getName());
                          Log.i("allMatss.get(0).getName()","w"+allMatss.get(0).getName());
                          String tempName;
                          // Arabic uses the main name. Other languages use the Latin name and fall
                          // back to the main name when the Latin name is empty.
                          if (lang.equals("ar")) {
                              tempName = allMatss.get(0).getName();
                          } else {
                              if (allMatss.get(0).getLatinName().equals(""))
                                  tempName = allMatss.get(0).getName();
                              else
                                  tempName = allMatss.get(0).getLatinName();
                          }
                          Log.i("tempName",""+tempName);
                          // This local hides the field defUnit, so the field is not changed by a
                          // scan.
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

                          Editable etext = _names[index].getText();
                          // Puts the cursor after the inserted name.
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

                          // Each unit fills the same eleven slots in the same order; only slots 0
                          // to 7 depend on the unit. Slots 8 to 10 are per material. Any new price
                          // type must be added at the same position in all five blocks.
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

                          Log.i("pricessss","pricessss"+prices);
                          float prcenter  = 0;
                          if(PriceType!=0) {
                               // PriceType is 1-based and picks a slot in the list above: 1 is end
                               // user, 2 wholesale, 3 retail and so on up to 11, average cost.
                               // With defUnit outside 1 to 5 the list stays empty, so this get
                               // throws and the outer catch drops the rest of the scan.
                               prcenter = prices.get(PriceType - 1);
                              }
                      else
                      {
                          // With PriceType 0 no price is chosen, prcenter stays 0, and the
                          // zero-price branch below always runs.
                          _pris[index].setEnabled(true);
                          prisCheck[index] = true;
                      }
                      if (prcenter == 0 ) {
                          // no usable price for this type: let the user enter one
                          _pris[index].setEnabled(true);
                          prisCheck[index] = true;
                          defPrice[index] ="";
                          _pris[index].setSelectAllOnFocus(true);

                          ChangePrice_Qyt myDiag;
                          int qty;
                          float pre;
                          // Quantity is rounded to a whole number before the dialog opens, so
                          // "2.6" becomes 3 and an unparsable entry becomes whatever
                          // tryParseDouble returns for it.
                          qty = (int) Math.round(Utility.tryParseDouble(_qtys[index].getText().toString()));
                          pre = 0;

                          Log.i("ChangePrice_Qyt","ChangePrice_Qytbefore");
                          float chMinPrice = 0;

                          prices=new ArrayList<Float>();
                          // Repeats the query until it returns at least one price for unit 1; this
                          // loop has no other exit, and it runs on the thread that delivers
                          // activity results.
                          while (prices.size() ==0) {
                              prices = db.getUnitPrices(mIDs[index], 1, InvoiceActivity.this);
                          }


                          // minPriceUser is also a 1-based slot, but it reads from the unit 1
                          // prices, not the scanned unit. For example, minPriceUser 2 reads slot
                          // 1, the unit 1 wholesale price. When minPriceUser is 0 or security is
                          // 1, 0 is passed as the minimum.
                          if (minPriceUser != 0 && security != 1) {
                              chMinPrice = prices.get(minPriceUser - 1);
                          }
                          myDiag = new ChangePrice_Qyt(this, qty, pre, index, chMinPrice);
                          myDiag.show();
                          myDiag.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                          InputMethodManager imm22 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                          imm22.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);


                          _pris[index].setText(String.valueOf(prcenter));
                          // Later taps on the price cell reopen the dialog with the current price
                          // and quantity. The listener reads the static index when tapped, not the
                          // row it was set up for.
                          _pris[index].setOnClickListener(new View.OnClickListener() {
                              public void onClick(View v) {
                                  Log.i("you press in the line ","line  "+index);

                                  ChangePrice_Qyt myDiag;
                                  int qty;
                                  float pre;
                                  qty = (int) Math.round(Utility.tryParseDouble(_qtys[index].getText().toString()));
                                  pre = Utility.tryParseFloatf(_pris[index].getText().toString());
                                  Log.i("ChangePrice_Qyt","ChangePrice_Qytbefore");
                                  float chMinPrice = 0;

                                  prices=new ArrayList<Float>();
                                  while (prices.size() ==0) {
                                      prices = db.getUnitPrices(mIDs[index], 1, InvoiceActivity.this);
                                  }


                                  if (minPriceUser != 0 && security != 1) {
                                      chMinPrice = prices.get(minPriceUser - 1);
                                  }
                                  myDiag = new ChangePrice_Qyt(InvoiceActivity.this, qty, pre, index, chMinPrice);
                                  myDiag.show();
                                  myDiag.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                  InputMethodManager imm22 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                  imm22.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                              }
                          });
                      }
                      else
                      {
                          ChangePrice_Qyt myDiag;
                          int qty;
                          float pre;
                          qty = (int) Math.round(Utility.tryParseDouble(_qtys[index].getText().toString()));
                          pre = prcenter;



                          float chMinPrice = 0;
                          prices=new ArrayList<Float>();
                          while (prices.size() ==0) {
                              prices = db.getUnitPrices(mIDs[index], 1, InvoiceActivity.this);
                          }

                          if (minPriceUser != 0 && security != 1) {
                              chMinPrice = prices.get(minPriceUser - 1);
                          }
                          myDiag = new ChangePrice_Qyt(this, qty, pre, index, chMinPrice);
                          myDiag.show();
                          myDiag.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                          InputMethodManager imm22 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                          imm22.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);


                          _pris[index].setText(String.valueOf(prcenter));

                          if(_qtys[index].getText().toString().equals(""))
                          {}
                          else {
                              // Line total is quantity times unit price, for example 3 * 2.5 =
                              // 7.5. An empty quantity leaves the old total in place.
                              _totals[index].setText("" + customFormatPrice
                                      (Utility.tryParseDouble(_qtys[index].getText().toString()) * Utility.tryParseDouble(_pris[index].getText().toString())));


                              // With VAT hidden, the method ends here, after the total but before
                              // any VAT work.
                              if (showVat == false)
                                  return;

                              Double getTotal = 0d, extra = 0d, discount = 0d;
                              double vat = 0 ;

                              // This reads back the text customFormatPrice wrote above, so that
                              // text must parse with Double.parseDouble. Otherwise the exception
                              // ends up in the empty catch and the VAT cell keeps its old value.
                              getTotal = Double.parseDouble(_totals[index].getText().toString());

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

                              VAT = -1;
                              // -1 means no VAT rate was read; the query is repeated until it
                              // returns another value.
                              while(VAT == -1)
                                  VAT = db.getVatMat(mIDs[index],this);

                              Log.i("Discount","Discount"+discount);
                              Log.i("extra","extra"+extra);
                              Log.i("total","total"+getTotal);
                              Log.i("VAT","VAT"+VAT);
                              // VAT added on top of the price. For a total of 200 at VAT 5 this
                              // gives 10. With bextdis 1 the base is net of discount and extra:
                              // (200 - 20 + 10) * 5 / 100 = 9.5. bextdis starts at -5, so the
                              // plain total is used unless it is set to 1.
                              if(bVAT==1)

                              {

                                  if(bextdis==1)
                                  {

                                      vat = (getTotal -discount + extra) * VAT / 100;
                                  }
                                  else{

                                      vat = getTotal * VAT / 100;
                                  }

                              }
                              else if(bTTC==1)
                              {
                                  // price includes VAT: extract the VAT part
                                  float ddd=100+VAT;

                                  if(bextdis==1)
                                  {

                                      vat = (getTotal -discount + extra) * VAT / ddd;
                                  }
                                  else{

                                      vat = getTotal*VAT/ddd;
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
                  // Shows the notice near the top of the screen, so it is not hidden behind the
                  // keyboard.
                  toast.setGravity(Gravity.TOP, 25, 400);
                  toast.show();
              }
          }
    }


    /**
     * Opens the database connection as a Runnable so it can run off the main thread; Android does
     * not allow network I/O there.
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
            // On failure conn_db stays null; users of conn_db must check for null themselves,
            // since this return changes nothing.
            if (conn_db == null) //cannot connect
                return;

        }
    }
}
