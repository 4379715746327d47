package DBLayer;
import ModelLayer.MaterialSearchRec;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.VeltaTor.UserSettingActivity;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Helper for the local SQLite file "POSOrderDB", plus two lookups that read a connection from
 * UserSettingActivity.getConnection on a worker thread.
 */
public class DBController extends SQLiteOpenHelper {

    private static final String KEY_RSBillTypeID = "RSBillTypeID";
    private static final String KEY_Rate2Fixed = "Rate2Fixed";
    private static final String KEY_Rate3Fixed = "Rate3Fixed";
    private static final String KEY_Rate4Fixed = "Rate4Fixed";
    private static final String KEY_Rate5Fixed = "Rate5Fixed";
    private static final String KEY_RemarkNum = "RemarkNum";
    private static final String KEY_Retail1 = "Retail1";
    private static final String KEY_Retail2 = "Retail2";
    private static final String KEY_Retail3 = "Retail3";
    private static final String KEY_Retail4 = "Retail4";
    private static final String KEY_Retail5 = "Retail5";
    private static final String KEY_RoundTo = "RoundTo";
    private static final String KEY_RoundType = "RoundType";
    private static final String KEY_SALESMANID = "SalesmanID";
    private static final String KEY_SBillTypeID = "SBillTypeID";
    private static final String KEY_SectorID = "SectorID";
    private static final String KEY_Shasseh = "Shasseh";
    private static final String KEY_Size = "Size";
    private static final String KEY_SnFlag = "SnFlag";
    private static final String KEY_SnFlagIn = "SnFlagIn";
    private static final String KEY_SnFlagOut = "SnFlagOut";
    private static final String KEY_Spec = "Spec";
    private static final String KEY_StationID = "StationID";
    private static final String KEY_Status = "Status";
    private static final String KEY_StoreID = "StoreID";
    private static final String KEY_TBillTypeID = "TBillTypeID";
    private static final String KEY_TERMCNT = "TermCnt";
    private static final String KEY_TERMTYPE = "TermType";
    private static final String KEY_TYPE = "Type";
    private static final String KEY_TYPEID = "TypeID";
    private static final String KEY_TimePrep = "TimePrep";
    private static final String KEY_ToStoreID = "ToStoreID";
    private static final String KEY_Total = "Total";
    private static final String KEY_TotalDisc = "TotalDisc";
    private static final String KEY_TotalExtra = "TotalExtra";
    private static final String KEY_TotalItem = "TotalItem";
    private static final String KEY_TotalReCash = "TotalReCash";
    private static final String KEY_TotalTax1 = "TotalTax1";
    private static final String KEY_TotalTax2 = "TotalTax2";
    private static final String KEY_TotalTax3 = "TotalTax3";
    private static final String KEY_USERID = "userID";
    private static final String KEY_Unit = "Unit";
    private static final String KEY_Unit1 = "Unit1";
    private static final String KEY_Unit2 = "Unit2";
    private static final String KEY_Unit2Rate = "Unit2Rate";
    private static final String KEY_Unit3 = "Unit3";
    private static final String KEY_Unit3Rate = "Unit3Rate";
    private static final String KEY_Unit4 = "Unit4";
    private static final String KEY_Unit4Rate = "Unit4Rate";
    private static final String KEY_Unit5 = "Unit5";
    private static final String KEY_Unit5Rate = "Unit5Rate";
    private static final String KEY_UseFlage = "UseFlage";
    private static final String KEY_UserLatinName = "UserLatinName";
    private static final String KEY_UserName = "UserName";
    private static final String KEY_UserOptionID = "UserOptionID";
    private static final String KEY_UserType = "UserType";
    private static final String KEY_VAT = "VAT";
    private static final String KEY_VATRatio = "VATRatio";
    private static final String KEY_Vendor = "Vendor";
    private static final String KEY_Vendor1 = "Vendor1";
    private static final String KEY_Vendor2 = "Vendor2";
    private static final String KEY_Vendor3 = "Vendor3";
    private static final String KEY_Vendor4 = "Vendor4";
    private static final String KEY_Vendor5 = "Vendor5";
    private static final String KEY_Weight = "Weight";
    private static final String KEY_Whole1 = "Whole1";
    private static final String KEY_Whole2 = "Whole2";
    private static final String KEY_Whole3 = "Whole3";
    private static final String KEY_Whole4 = "Whole4";
    private static final String KEY_Whole5 = "Whole5";
    private static final String KEY_Width = "Width";
    private static final String KEY_bInOut = "bInOut";
    private static final String KEY_bPayTerm = "bPayTerm";
    private static final String KEY_bTCC = "bTTC";
    private static final String KEY_bTable = "bTable";
    private static final String KEY_bVAT = "bVAT";
    private static final String KEY_deleted = "deleted";
    private static final String KEY_iTime = "iTime";
    private static final String TABLE_BILL = "mnrBill";
    private static final String TABLE_BILLITEM = "mnrBillItem";
    private static final String TABLE_BILLTYPE = "mnrBillType";
    private static final String TABLE_CATEGORY = "mnrCategory";
    private static final String TABLE_CATEGORY2 = "mnrCategory2";
    private static final String TABLE_CURRENCY = "mnrCurrency";
    private static final String TABLE_IMAGENAME = "mnrImage";
    private static final String TABLE_MATERIAL = "mnrMaterial";
    private static final String TABLE_REMARK = "mnrRemark";
    private static final String TABLE_STATION = "mnrStations";
    private static final String TABLE_STATIONUSER = "mnrStationUser";
    private static final String TABLE_USEROB = "mnrUserObject";
    private static final String TABLE_USEROPTION = "mnrUserOption";

    private static Connection sInstance;

    public static ArrayList<MaterialSearchRec> materials = new ArrayList<>();
    public static boolean[] finish = new boolean[1];

    /**
     * Declaring the database version
     */
    public static int DATABASE_VERSION = 12;

    public ProgressDialog pDialog;

    Connection conn = null;

    /**
     * Declaring the context
     */
    Context context;

    /**
     * Constructor of this class
     *
     * @param context
     */
    public DBController(Context context) {
        // Passing null uses the default cursor factory. The file is created or opened only when a
        // readable or writable database is first requested, not here.
        super(context, "POSOrderDB", null, DATABASE_VERSION);
        this.context = context;
        Log.d("d", "here");
    }

    /**
     * Creating the POSOrderDB
     * @param db database which this method will create
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String query;

        query = "CREATE TABLE IF NOT EXISTS mnrBill(ID TEXT PRIMARY KEY NOT NULL,Number FLOAT NULL,Date TEXT NULL,AccCustID TEXT NULL,AccCustName TEXT NULL,PayType INTEGER NULL,AccAccountID TEXT NULL,Notes TEXT NULL,Total FLOAT NULL,TotalItem FLOAT NULL,TotalReCash FLOAT NULL,TotalExtra FLOAT NULL,TotalDisc FLOAT NULL,ItemsExtra FLOAT NULL,ItemsDisc FLOAT NULL,Status INTEGER NULL,StoreID TEXT NULL,CostJobID TEXT NULL,BranchID TEXT NULL,SalesmanID TEXT NULL,Vendor TEXT NULL,userID TEXT NULL,VAT FLOAT NULL,Class TEXT NULL,Date1 TEXT NULL,Date2 TEXT NULL,Date3 TEXT NULL,Type INTEGER NULL,Bill1ID TEXT NULL,Bill2ID TEXT NULL,TotalTax1 FLOAT NULL,TotalTax2 FLOAT NULL,TotalTax3 FLOAT NULL,ToStoreID TEXT NULL,SectorID TEXT NULL,DriverID TEXT NULL,bTable INTEGER NULL,Bill3ID TEXT NULL,Bill4ID TEXT NULL,StationID TEXT NULL,OrderNumber FLOAT NULL,Flag INTEGER NULL)";
        db.execSQL(query);

        query = "CREATE TABLE IF NOT EXISTS mnrBillItem(ID TEXT PRIMARY KEY NOT NULL,ParentID TEXT NULL,Number INTEGER NULL,Type INTEGER NULL,IsNew INTEGER DEFAULT 0,InOut INTEGER NULL,MatID TEXT NULL,Qty FLOAT NULL,Unit INTEGER NULL,Price FLOAT NULL,Disc FLOAT NULL,Extra FLOAT NULL,Bonus FLOAT NULL,Length FLOAT NULL,Width FLOAT NULL,Height FLOAT NULL,ExpireDate TEXT NULL,ProductDate TEXT NULL,VAT FLOAT NULL,VATRatio FLOAT NULL,Notes TEXT NULL,CostJobID TEXT NULL,SalesmanID TEXT NULL,deleted INTEGER NULL,Cnt FLOAT NULL,Class TEXT NULL,Vendor TEXT NULL,Status INTEGER NULL,RemarkNum INTEGER NULL,Printed INTEGER NULL,iTime TEXT NULL,Flag INTEGER NULL)";
        db.execSQL(query);

        query = "CREATE TABLE IF NOT EXISTS mnrBillType(ID TEXT PRIMARY KEY NOT NULL,Number INTEGER NULL,Code TEXT NULL,Name TEXT NULL,LatinName TEXT NULL,Type INTEGER NULL,bInOut INTEGER NULL,DefPayType INTEGER NULL,FldMat INTEGER NULL,FldBarCode INTEGER NULL,FldNotes INTEGER NULL,FldPrice INTEGER NULL,FldTotalPrice INTEGER NULL,FldStore INTEGER NULL,FldCost INTEGER NULL,FldDiscValue INTEGER NULL,FldExtraValue INTEGER NULL,FldDiscRatio INTEGER NULL,FldExtraRatio INTEGER NULL,FldQty INTEGER NULL,FldQty2 INTEGER NULL,FldQty3 INTEGER NULL,FldQty4 INTEGER NULL,FldQty5 INTEGER NULL,FldUnit INTEGER NULL,FldBonus1 INTEGER NULL,FldBonus2 INTEGER NULL,FldBonus3 INTEGER NULL,FldBonus4 INTEGER NULL,FldBonus5 INTEGER NULL,FldProdDate INTEGER NULL,FldExpireDate INTEGER NULL,FldSellMan INTEGER NULL,FldCostItem INTEGER NULL,FldLength INTEGER NULL,FldWidth INTEGER NULL,FldHigh INTEGER NULL,DefPriceType INTEGER NULL,DefCostPriceType INTEGER NULL,DefBonusPriceType INTEGER NULL,DefStoreID TEXT NULL,bVAT INTEGER NULL,bTTC INTEGER NULL,DefVATAccID TEXT NULL,FldClass INTEGER NULL,FldVAT INTEGER NULL,FldVendor INTEGER NULL,bPayTerm INTEGER NULL,TermType INTEGER NULL,TermCnt INTEGER NULL,FldCnt INTEGER NULL,DefCurID TEXT NULL)";
        db.execSQL(query);

        query = "CREATE TABLE IF NOT EXISTS mnrCurrency(ID TEXT PRIMARY KEY NOT NULL,Number INTEGER NULL,Name TEXT NOT NULL,LatinName TEXT NULL,Code TEXT NOT NULL,PartName TEXT NULL,PartLatinName TEXT NULL,PartRate FLOAT NULL,CurrencyVal FLOAT NULL)";
        db.execSQL(query);

        // Price columns follow the pattern name plus unit number, Whole1 to Whole5 for units 1 to
        // 5. getUnitPriceswithoutdef builds the same names from DefUnit, so renaming these breaks
        // that lookup pattern.
        query = "CREATE TABLE IF NOT EXISTS mnrMaterial(ID TEXT PRIMARY KEY NOT NULL,Number INTEGER NULL,Code TEXT NULL,Name TEXT NULL,LatinName TEXT NULL,ParentID TEXT NULL,Unit1 TEXT NULL,Unit2 TEXT NULL,Unit2Rate FLOAT NULL,Rate2Fixed INTEGER NULL,Unit3 TEXT NULL,Unit3Rate FLOAT NULL,Rate3Fixed INTEGER NULL,Unit4 TEXT NULL,Unit4Rate FLOAT NULL,Rate4Fixed INTEGER NULL,Unit5 TEXT NULL,Unit5Rate FLOAT NULL,Rate5Fixed INTEGER NULL,DefUnit INTEGER NULL,Barcode1 TEXT NULL,Barcode2 TEXT NULL,Barcode3 TEXT NULL,Barcode4 TEXT NULL,Barcode5 TEXT NULL,Color TEXT NULL,Status TEXT NULL,Brand TEXT NULL,Size TEXT NULL,Origin TEXT NULL,Company TEXT NULL,Shasseh TEXT NULL,Location TEXT NULL,Producer TEXT NULL,Distributor TEXT NULL,Provenance TEXT NULL,Quality TEXT NULL,Model TEXT NULL,Vendor TEXT NULL,Spec TEXT NULL,OldCode TEXT NULL,NewCode TEXT NULL,Type INTEGER NULL,ExpireFlag INTEGER NULL,SnFlag INTEGER NULL,MaxLimit FLOAT NULL,MinLimit FLOAT NULL,OrderLimit FLOAT NULL,Length FLOAT NULL,Width FLOAT NULL,Height FLOAT NULL,Weight FLOAT NULL,Qty1 FLOAT NULL,Qty2 FLOAT NULL,Qty3 FLOAT NULL,Qty4 FLOAT NULL,Qty5 FLOAT NULL,CurrencyID TEXT NULL,CurrencyVal FLOAT NULL,LastSellPrice FLOAT NULL,LastSellPriceDate TEXT NULL,LastPurchasePrice FLOAT NULL,LastPurchasePriceDate TEXT NULL,AvgCostPrice FLOAT NULL,Whole1 FLOAT NULL,Retail1 FLOAT NULL,Export1 FLOAT NULL,Import1 FLOAT NULL,Dealer1 FLOAT NULL,General1 FLOAT NULL,Vendor1 FLOAT NULL,EndUser1 FLOAT NULL,Whole2 FLOAT NULL,Retail2 FLOAT NULL,Export2 FLOAT NULL,Import2 FLOAT NULL,Dealer2 FLOAT NULL,General2 FLOAT NULL,Vendor2 FLOAT NULL,EndUser2 FLOAT NULL,Whole3 FLOAT NULL,Retail3 FLOAT NULL,Export3 FLOAT NULL,Import3 FLOAT NULL,Dealer3 FLOAT NULL,General3 FLOAT NULL,Vendor3 FLOAT NULL,EndUser3 FLOAT NULL,Whole4 FLOAT NULL,Retail4 FLOAT NULL,Export4 FLOAT NULL,Import4 FLOAT NULL,Dealer4 FLOAT NULL,General4 FLOAT NULL,Vendor4 FLOAT NULL,EndUser4 FLOAT NULL,Whole5 FLOAT NULL,Retail5 FLOAT NULL,Export5 FLOAT NULL,Import5 FLOAT NULL,Dealer5 FLOAT NULL,General5 FLOAT NULL,Vendor5 FLOAT NULL,EndUser5 FLOAT NULL,UseFlage INTEGER NULL,VAT FLOAT NULL,SnFlagIn INTEGER NULL,SnFlagOut INTEGER NULL,DimUnit INTEGER NULL,CollectFlag INTEGER NULL,TimePrep FLOAT NULL,BonusQty FLOAT NULL,BonusTo FLOAT NULL,ExSMask1 INTEGER NULL,ExSMask2 INTEGER NULL ,CategoryID INTEGER NULL ,IName TEXT NULL )";
        db.execSQL(query);

        query = "CREATE TABLE IF NOT EXISTS mnrStationUser(ID TEXT PRIMARY KEY NOT NULL,Number INTEGER NULL,StationID TEXT NULL,UserOptionID TEXT NULL,CanChangePrice INTEGER NULL)";
        db.execSQL(query);

        query = "CREATE TABLE IF NOT EXISTS mnrUserOption(ID TEXT PRIMARY KEY NOT NULL,Number INTEGER NULL,userID TEXT NOT NULL,UserName TEXT NULL,UserLatinName TEXT NOT NULL,StoreID TEXT NULL,CostJobID TEXT NULL,BranchID TEXT NULL,SalesmanID TEXT NULL,Vendor TEXT NULL,Class TEXT NULL,SBillTypeID TEXT NULL,RSBillTypeID TEXT NULL,PBillTypeID TEXT NULL,RPBillTypeID TEXT NULL,OBillTypeID TEXT NULL,IBillTypeID TEXT NULL,TBillTypeID TEXT NULL,OutPayTypeID TEXT NULL,InPayTypeID TEXT NULL,RoundType INTEGER NULL,RoundTo INTEGER NULL,Password TEXT NULL,UserType INTEGER NULL,JrnPayTypeID TEXT NULL,CloseAccID TEXT NULL)";
        db.execSQL(query);

        query = "CREATE TABLE IF NOT EXISTS mnrCategory(ID INTEGER PRIMARY KEY NOT NULL,CategoryID INTEGER NULL,Name TEXT NULL,IName TEXT NULL)";
        db.execSQL(query);

        query = "CREATE TABLE IF NOT EXISTS mnrCategory2(ID INTEGER PRIMARY KEY NOT NULL,Name TEXT NULL)";
        db.execSQL(query);

        query = "CREATE TABLE IF NOT EXISTS mnrRemark(ID INTEGER PRIMARY KEY NOT NULL,MaterialID INTEGER NOT NULL,Name TEXT NULL,Price FLOAT NULL,IName TEXT NULL)";
        db.execSQL(query);

        // There is no key here, so the same image name can be stored more than once.
        query = "CREATE TABLE IF NOT EXISTS mnrImage(Name TEXT NULL)";
        db.execSQL(query);

        query = "CREATE TABLE IF NOT EXISTS mnrStations(ID TEXT PRIMARY KEY NOT NULL,PriceType INTEGER NULL,Name TEXT NULL)";
        db.execSQL(query);


    }


    /**
     * Returns the prices of a material's default unit, 11 values per matching row, in a fixed
     * order that callers index by position. The order is EndUser, Whole, Retail, Export, Import,
     * Dealer, General, Vendor, then LastSellPrice, LastPurchasePrice and AvgCostPrice. The list is
     * empty when no connection is obtained or no row matches.
     */
    public ArrayList<Float> getUnitPriceswithoutdef(final String matID, final Context mContext) {
        // This flag belongs to each call and hides the static field of the same name, so parallel
        // calls do not signal each other.
        final boolean[] finish = new boolean[1];
        final ArrayList res = new ArrayList();

        // Thread that connects to sql and reads the prices of the material's default unit
        Thread t1 = new Thread(new Runnable() {
            @Override
            public void run() {
                Connection conn = null;
                try {
                    // The connection and query run on this worker thread rather than the caller's
                    // thread.
                    conn = UserSettingActivity.getConnection(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                    conn = null;
                }

                // Without a connection the flag is still raised so the waiting loop can end, and
                // the list stays empty.
                if (conn == null) {
                    finish[0] = true;
                    return;
                }
                try {
                    PreparedStatement statement = conn.prepareStatement("SELECT * FROM mnrMaterial where id=?");
                    statement.setString(1, matID);
                    ResultSet result = statement.executeQuery();
                    while (result.next()) {


                        // JDBC getInt returns 0 for SQL NULL. A NULL DefUnit therefore asks for
                        // "EndUser0", which is not a column, and the exception goes to the catch
                        // below.
                        Integer defunit = result.getInt("DefUnit") ;
                        Log.i("defunit","defunit in new"+defunit);


                        // With DefUnit 2 this reads EndUser2, then Whole2, Retail2 and so on down
                        // to Vendor2.
                        Float EndUser = result.getFloat("EndUser" + defunit);
                        res.add(EndUser);

                        Float Whole = result.getFloat("Whole" + defunit);
                        res.add(Whole);

                        Float Retail = result.getFloat("Retail" + defunit);
                        res.add(Retail);

                        Float Export = result.getFloat("Export" + defunit);
                        res.add(Export);

                        Float Import = result.getFloat("Import" + defunit);
                        res.add(Import);

                        Float Dealer = result.getFloat("Dealer" + defunit);
                        res.add(Dealer);

                        Float General = result.getFloat("General" + defunit);
                        res.add(General);


                        Float Vendor = result.getFloat("Vendor" + defunit);
                        res.add(Vendor);

                        // These three columns have no unit suffix, so they are the same whichever
                        // unit is the default.
                        Float LastSellPrice = result.getFloat("LastSellPrice");
                        res.add(LastSellPrice);

                        Float LastPurchasePrice = result.getFloat("LastPurchasePrice");
                        res.add(LastPurchasePrice);

                        Float AvgCostPrice = result.getFloat("AvgCostPrice");
                        res.add(AvgCostPrice);

                        Log.i("EndUser getUnitPriceswithoutdef", "" + EndUser);

                    }
                } catch (Exception e) {
                    // query errors are ignored
                }
                // The flag is raised after the query whether it succeeded or threw.
                finish[0] = true;

            }
        });
        //runs the thread
        t1.start();

        // Wait once, briefly, for the thread to finish its task
        while (finish[0] != true) {
            try {
                // The returned list is the same object the worker fills. What it holds depends on
                // how far the worker got during this sleep.
                Thread.sleep(100);
                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Log.i("res getUnitPriceswithoutdef", "res" + res );

        return res;
    }

    /**
     * Returns MinPrice from mnrUserDiscSec for the given user and type. It returns -7 when no row
     * was read. If several rows match, the last one read wins, so rows of 10 then 15 give 15.
     */
    public int getmnrUserDiscSec(final String userid,final String typeid,final Context mContext){
        final boolean[] finish = new boolean[1];
        // One-element arrays let the anonymous Runnable write results the outer method can read,
        // since captured locals must be effectively final. Only index 0 of each is used.
        final int[] minprice = new int[2];
        final boolean[] inter = new boolean[2];

        // Thread that connects to sql and reads the user's minimum price for the type
        Thread t1 = new Thread(new Runnable() {
            @Override
            public void run() {
                Connection conn = null;
                try {
                    conn = UserSettingActivity.getConnection(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                    conn = null;
                }

                // A missing connection leaves inter[0] false, so the method returns -7.
                if (conn == null) {
                    Log.i("conn == null","conn == null");
                    finish[0] = true;
                    return;
                }
                try {
                    Log.i("conn ","conn ");
                    // Both parameters are bound as strings. Placeholders keep the values out of
                    // the SQL text.
                    PreparedStatement statement = conn.prepareStatement("select MinPrice from mnrUserDiscSec where userid=? and typeid  = ?");
                    statement.setString(1, userid);
                    statement.setString(2, typeid);
                    ResultSet result = statement.executeQuery();


                    while (result.next()) {
                        // This is set before reading the value, so a row with NULL MinPrice gives
                        // 0, not -7.
                        inter[0] = true;
                        Log.i("in while","while in new");
                        // getInt truncates any fraction stored in MinPrice.
                        int MinPrice = result.getInt("MinPrice") ;
                        minprice[0] = MinPrice;
                        Log.i("MinPrice","MinPrice in new"+minprice);

                    }
                } catch (Exception e) {
                    // query errors are ignored
                }
                // Raised on success and on a failed query alike, so the wait below can end either
                // way.
                finish[0] = true;

            }
        });
        //runs the thread
        t1.start();

        // Wait once, briefly, for the thread to finish its task
        while (finish[0] != true) {
            try {
                // This wait is 50 ms, half the wait used for prices.
                Thread.sleep(50);
                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Log.i("inter[0]","inter[0][0] in db "+inter[0]);
        // no row found: -7 marks a missing minimum price
        if(inter[0] != true){

            // -7 also results when the connection fails, the query throws, or the worker has not
            // read its row by the time the wait ends.
            minprice[0] = -7;
        }

        Log.i("minprice[0]","minprice[0] in db "+minprice[0]);

        return minprice[0];

    }

  }
