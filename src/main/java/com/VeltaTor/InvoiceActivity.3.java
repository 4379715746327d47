package com.VeltaTor;
import DBLayer.Utility;

import ModelLayer.Bill;
import ModelLayer.BillItem;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.InputType;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.quameria.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Invoice screen with five item rows. Row state lives in static fields, so every instance shares
 * it and the static methods can reach the views without an instance.
 */
public class InvoiceActivity extends Activity {
    
    /**
     * Row text is copied into these arrays just before the saved row keys are cleared. Slot i
     * pairs with preference keys such as "n"+i and "q"+i.
     */
    static String []names =new String[5];

    static String []qtys=new String[5];
    static String []pris=new String[5];
    static String []totals=new String[5];
  
    /**
     * Row views for the five slots. These must all be filled before any reset loop or changeprice
     * runs, because those index them directly.
     */
    static EditText[] _names=new EditText[5];
    static EditText[] _pris=new EditText[5];
    static EditText[] _qtys=new EditText[5];
    static EditText[] _totals=new EditText[5];
    static EditText[] _vats=new EditText[5];

    
    /**
     * Row chosen for deletion. -1 means no row is chosen. It must be set to 0..4 before
     * showDialog(5), or the delete button indexes out of range.
     */
    static int index=-1;
    
      public static EditText names_new;
    static Bill bill;
    
    public ArrayList<BillItem> allBillItems=new ArrayList<>();
    
   /**
    * Must be set before the first call to customFormatPrice, which reads preferences through it.
    */
   public static Context context;
    private WebView myWebView;

    /**
     * The last group, "###0", is four wide. This pattern is only applied to values below 1000, so
     * no separator appears, and the trailing 0 keeps a leading zero before the decimal point.
     */
    public static   String patternPrice="#,###,###,###,###0";
    public static   String patternPrice_sec="#,###,###,###,###";

    public static   String patternQty="#,###,###,###0";

    /**
     * Written by setFormat. customFormatPrice shadows both with locals read from preferences.
     */
    static int PRICE_DIGIT;
    static int QTY_DIGIT; 
    
    public static String billTypeID;

    /**
     * Back never leaves directly. Dialog 1 asks first, and only its yes button moves on.
     */
    @Override
    public void onBackPressed() {
        Log.i("onBackPressed","onBackPressed");

        showDialog(1);
    }
    
     /**
      * Reset to false each time onCreateDialog runs, and set to true once a print job is started.
      */
     boolean toprint=false;
    
        /**
         * Writes quantity and formatted price into row position, which must be 0..4. It then
         * empties names_new and puts focus back on it. Both values of mode take the same steps.
         */
        public static void changeprice(float price, int qty, int position,
                int mode) {
            if (mode == 1) {
                Log.i("the iiii is", "the iiii is    " + position);
                _qtys[position].setText("" + Utility.tryParseInt("" + qty));
                double d = Utility.tryParseDouble("" + price);
                _pris[position].setText("" + customFormatPrice(d));
                // Switching to TYPE_NULL and back leaves the input type unchanged but makes the
                // field apply it again, which restarts the keyboard for that field.
                final int inputType = InvoiceActivity.names_new.getInputType();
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
       * Dialogs 1, 3 and 5 are returned and cached by the activity, so their bodies run only on
       * the first showDialog for that id. Ids 0 and 4 return null, nothing is cached, and every
       * showDialog(0) or showDialog(4) builds and prints the bill again.
       */
      @Override
    protected Dialog onCreateDialog(final int id) {
        toprint=false;
        if (id == 0) {
           
            String myText = null;
             try{
          myText=Utility.genBillHtml(this,bill,billTypeID);
           
           
             
             // The HTML is written to ManaraPos/index.html on external storage, replacing any
             // earlier copy. Any failure in building or writing is shown only as a toast, and the
             // steps below still run.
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
              Toast.makeText(this, "error "+e.getMessage(),Toast.LENGTH_LONG).show();  
            }
            
                        // Clears every saved row: name, price, total, item and unit keys become
                        // empty, quantity becomes "1", "pc"+i becomes false and the discount
                        // becomes "0". Current field text is copied into the static arrays first.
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

                           // The view with id IeditDisc must be in the current layout, or this
                           // cast target is null and setText fails.
                           EditText editDisc =(EditText)findViewById(R.id.IeditDisc);
                   
                           editor.putString("disc", "0");
                           editDisc.setText("0");
                           editor.putString("disc", "0");
                    }
                      editor.putString("disc", "0");
                    editor. apply();
            WebView wv = new WebView(this);

            wv.getSettings().setJavaScriptEnabled(true);

            wv.getSettings().setSaveFormData(true);

 

            wv.getSettings().setBuiltInZoomControls(true);

            // Printing starts only in onPageFinished, because the print adapter needs the page to
            // be fully loaded.
            wv.setWebViewClient(new WebViewClient() {

 

            @Override
            public void onPageFinished(WebView view, String url) {
Log.i("inter increateWebPrintJob ","inter increateWebPrintJob ");

            try {
                view.setPadding(0, 0,0, 0);

                createWebPrintJob(view);                       
            } catch (IOException ex) {
                ex.printStackTrace();
            }
         }

 

           // Returning false keeps link loads inside this WebView instead of handing them to
           // another app.
           @Override

           public boolean shouldOverrideUrlLoading(WebView view, String url){
                           return false;
                   }
                          });

            // Page content comes from myText, not from the file. The file path is only the base
            // URL, so relative links in the HTML resolve inside the ManaraPos folder.
            wv.loadDataWithBaseURL("file://" + Environment.getExternalStorageDirectory() + "/ManaraPos/index.html", myText, "text/html", "UTF-8", null);

              // Keeping a reference stops the off-screen WebView from being garbage collected
              // before the print job is created.
              myWebView = wv;

             // No dialog is shown for this id; its whole effect is the print job.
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
              
               // Runs once, when dialog 3 is first created, not on every later show. startActivity
               // throws ActivityNotFoundException if no installed app handles this action.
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
          // Builds the HTML from allBillItems as well as the bill. Write failures here are ignored
          // silently.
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

                                        // Yes button: rebuilds the bill HTML, clears the saved
                                        // rows, and prints through a new WebView, the same way as
                                        // dialog 0.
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
                                     // No button: clears the saved rows, then runs onCreate again
                                     // on this same instance with a null bundle. intent_n is built
                                     // but never started.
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

                                         // Calling onCreate directly starts no new activity and
                                         // keeps this one on the back stack.
                                         onCreate(null);

                                }
                            }).create();
        }
        else if(id==4){
            
            
            // Same flow as the yes button of dialog 3, but it starts at once without asking, and
            // returns null so the activity caches no dialog.
            String myText = null;
             try{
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
                                    // Deletion only empties the name field of row index and
                                    // focuses it. Other fields of that row are left as they are.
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
      * Sends the loaded page to the system print service on A6 paper with no minimum margins. The
      * job name is the app name followed by " Print Test".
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
                 printManager.print(jobName, printAdapter, 
                           attributes);
                    
        }


     
           /**
            * Draws str as a 300x140 CODE_128 barcode: black where the matrix is set, white
            * elsewhere. If encoding fails, the exception is only printed, and the bitmap comes
            * back with no bars drawn. It is null only if the bitmap could not be created.
            */
           public  static Bitmap GenBarCode(String str ) {
        MultiFormatWriter writer = new MultiFormatWriter();
        Bitmap bitmap = null;

        try {
            bitmap = Bitmap.createBitmap(300, 140, Bitmap.Config.ARGB_8888);

        // The pixel loop reads only the first 300x140 cells of the matrix.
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
      * Rebuilds the three patterns from their bases on every call, so repeated calls never add
      * extra zeros. For example, priceDigit 2 and QtyDigit 3 give "#,###,###,###,###0.00" and
      * "#,###,###,###0.000". Zero or negative digit counts add no decimal point.
      */
     public static   void setFormat(int priceDigit,int QtyDigit){
     PRICE_DIGIT=priceDigit;
     QTY_DIGIT=QtyDigit;
      patternPrice="#,###,###,###,###0";
       patternPrice_sec="#,###,###,###,###";
     patternQty="#,###,###,###0";
     
    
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
     * Formats a price using the digit counts stored under "priceFloat" and "qtyFloat", both
     * defaulting to 0. It also overwrites the static patterns and digit counts as a side effect.
     */
    public static String customFormatPrice(double n) {
        SharedPreferences sPref =PreferenceManager.getDefaultSharedPreferences(context);
        int  PRICE_DIGIT = sPref.getInt("priceFloat",0);
        
          int    QTY_DIGIT = sPref.getInt("qtyFloat",0);
        
          setFormat(PRICE_DIGIT,QTY_DIGIT);
      
           // Locale.US fixes ',' as the grouping sign and '.' as the decimal sign whatever the
           // device locale. DecimalFormat rounds half-even, so with 0 price digits 2.5 gives "2"
           // and 3.5 gives "4".
           DecimalFormat dff=(DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        // Below 1000, a non-negative value has at most three integer digits, so the four-wide
        // grouping never shows. With two price digits, 0.5 gives "0.50". From 1000 up,
        // patternPrice_sec groups by three, so 1234.5 gives "1,234.50".
        if(n<1000){
             dff.applyPattern(patternPrice);
        }
        else{
            dff.applyPattern(patternPrice_sec);
        }
         Log.i("value in custom ",n+"");

      return dff.format(n);
    }      
   
}
