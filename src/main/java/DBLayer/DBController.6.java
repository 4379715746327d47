package DBLayer;

import ModelLayer.Bill;
import ModelLayer.Material;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.VeltaTor.UserSettingActivity;
import java.io.File;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Local tables (mnrStations, mnrBillType, mnrCurrency, mnrBill, mnrBillItem) are read through this
 * SQLiteOpenHelper. Methods that take a Context read from the server instead, through the JDBC
 * connection from UserSettingActivity.
 */
public class DBController extends SQLiteOpenHelper {
    public static boolean[] finish=new boolean[1];
//################################Getting Function######################################
    //Return the materials of a category from the server, saving their images locally
    public ArrayList<Material> getAllMaterials(final Context mContext, final int nCategoryID)
    {
        final boolean[] finish = new boolean[1];
        final ArrayList<Material> materials = new ArrayList<Material>();

        // The server query runs on its own thread because Android does not allow network I/O on
        // the main thread. The worker fills the materials list and sets finish[0] when it is done.
        new Thread(new Runnable() {
            public void run() {
                Connection con = null;
                try {
                    con = UserSettingActivity.getConnection(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Without a connection the worker stops here, and the caller gets an empty list.
                if (con == null)
                {
                    finish[0] = true;
                    return;
                }
                try {

                    // A second Statement is kept for the image lookup. Running a query on a
                    // Statement closes its open ResultSet, so reusing st1 would end the outer loop
                    // over rs.
                    Statement st1 = con.createStatement();
                    Statement st2 = con.createStatement();
                    ResultSet rs = st1.executeQuery("exec mnrPrcGetPOSMat " + nCategoryID);
                    while (rs.next()) {

                        Material material = new Material();
                        material.setID(rs.getString("ID"));
                        material.setCategoryID(rs.getInt("CategoryID"));
                        material.setNumber(rs.getInt("Number"));
                        material.setName(rs.getString("Name"));
                        material.setEndUser1(rs.getFloat("EndUser1"));
                        material.setVAT(rs.getFloat("VAT"));
                        // The left join gives at least one row per existing material, with INAME
                        // null when no image is linked. Null or empty INAME leads to an IName of
                        // "".
                        ResultSet rsiname = st2.executeQuery("select im.Picture as INAME from mnrMaterial m left join mnrImage im on im.ObjID = m.ID where m.ID='" + material.getID() + "'");
                        while (rsiname.next()) {

                            String filename = rsiname.getString("INAME");
                            if (filename != null && !filename.isEmpty()) {
                                String filePath = Environment.getExternalStorageDirectory().toString();
                                File myDir = new File(filePath + "/ManaraPos");
                                // The file name comes from the material Number, not its ID. Number
                                // 42 gives ManaraPos/M_42.jpg under external storage.
                                File file = new File(myDir, "M_" + material.getNumber() + ".jpg");
                                // The old file is removed first so the image just read from the
                                // server replaces it.
                                if (file.exists()) file.delete();
                                //Create Image & Save in app ManaraPos folder

                                Blob blob = rsiname.getBlob("INAME");
                                // The blob length is cast to int, so only blobs under 2^31 bytes
                                // fit. JDBC blob offsets start at 1, not 0.
                                int len = (int) blob.length();
                                byte[] data = blob.getBytes(1, len);
                                try {
                                    // decodeByteArray returns null when the bytes are not a
                                    // decodable image.
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                                    savebitmap(bitmap, file);
                                } catch (OutOfMemoryError error) {

                                }

                                // IName is set to the expected file name even when decoding ran
                                // out of memory and no file was written.
                                material.setIName("M_" + material.getNumber() + ".jpg");
                            } else material.setIName("");
                        }
                        // The material is added after all its image rows are handled. With several
                        // image rows, the last one decides IName.
                        materials.add(material);
                    }

                } catch (Exception e) {
                }
                finish[0] = true;
            }
        }).start();

        boolean over = false;
        while (finish[0] == false && !over) {


            try {
                Thread.sleep(1 * 1000);
                over = true;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


        }
        // return materials list
        return materials;
    }



    /**
     * Each entry is "ID\tName\tPriceType". A station with ID S1, name Main and PriceType 2 gives
     * "S1\tMain\t2".
     */
    public ArrayList<String> getAllStations() // mnrStations
    {
        // Select All Query
        ArrayList<String> stations=new ArrayList<String>();
        String selectQuery="SELECT * FROM mnrStations";
        SQLiteDatabase database=this.getReadableDatabase();
        Cursor cursor=database.rawQuery(selectQuery,null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) { do {
            stations.add(cursor.getString(cursor.getColumnIndex("ID"))+"\t" +
                    cursor.getString(cursor.getColumnIndex("Name"))+"\t" +
                    cursor.getInt(cursor.getColumnIndex("PriceType"))); }
            while (cursor.moveToNext()); }
        // return station list
        return stations;
    }

    /**
     * Each entry is "unitName\tindex", where index 1 to 5 names the UnitN column it came from.
     * Empty names are skipped, so list position does not match the index. Unit1 "pc", Unit2 "" and
     * Unit3 "box" give ["pc\t1", "box\t3"].
     */
    public ArrayList<String> getAllUnit(final String matID, final Context mContext)
    {
        final boolean[] finish=new boolean[1];
        final ArrayList<String> units=new ArrayList<String>();
        new Thread(new Runnable() {
            public void run() {


                Connection con = null;
                try {
                    con = UserSettingActivity.getConnection(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (con == null)
                {
                    finish[0]=true;
                    return;
                }

                String selectQuery="SELECT * FROM mnrMaterial where id=?";
                try {
                    PreparedStatement st = con.prepareStatement(selectQuery);
                    st.setString(1, matID);
                    ResultSet rs = st.executeQuery();
                    while (rs.next()) {
                        // looping through all rows and adding to list
                        String unit1 = rs.getString("Unit1");
                        // Skipping empty names here is what makes list positions and unit indexes
                        // differ.
                        if (!unit1.equals("")) {
                            units.add(unit1 + "\t" + 1);
                        }

                        String unit2 = rs.getString("Unit2");
                        if (!unit2.equals("")) {
                            units.add(unit2 + "\t" + 2);
                        }

                        String unit3 = rs.getString("Unit3");
                        if (!unit3.equals("")) {
                            units.add(unit3 + "\t" + 3);
                        }

                        String unit4 = rs.getString("Unit4");
                        if (!unit4.equals("")) {
                            units.add(unit4 + "\t" + 4);
                        }

                        String unit5 = rs.getString("Unit5");
                        if (!unit5.equals("")) {
                            units.add(unit5 + "\t" + 5);
                        }
                    }
                }catch (Exception e){

                }
                finish[0]=true;
            }
        }).start();

        boolean over=false;


        while (finish[0]==false&&!over) {


            try {
                Thread.sleep(5 * 1);
                over = true;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


        }

        // return unit list
        return units;
    }

    /**
     * Returns the UnitNRate of the material for unit defUnit. It stays 0 when there is no
     * connection or no matching row.
     */
    public float getUnitRate(final String matID, final int defUnit, final Context mContext)
    {
        final boolean[] finish=new boolean[1];
        final float[] r = {0};

        new Thread(new Runnable() {
            public void run() {

                Connection con = null;

                try {
                    con = UserSettingActivity.getConnection(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (con == null)
                {
                    finish[0]=true;
                    return;
                }
                try {
                    PreparedStatement st = con.prepareStatement("SELECT * FROM mnrMaterial where id=?");
                    st.setString(1, matID);
                    ResultSet rs = st.executeQuery();
                    while (rs.next()) {
                        // The column name is built from defUnit, so defUnit must be a unit index
                        // that has a rate column. defUnit 2 reads "Unit2Rate". If several rows
                        // match, the last one wins.
                        Float rat=rs.getFloat("Unit" + defUnit + "Rate");
                        r[0] =rat;
                    }
                }catch (Exception e){

                }

                finish[0]=true;
            }
        }).start();

        boolean over=false;
        while (finish[0]==false&&!over) {



            try {
                Thread.sleep(100 * 1);
                over = true;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


        }
        // return unit rate
        return r[0];
    }

    /**
     * Returns 0 when no bill type matches. If several rows share the ID, the last one wins.
     */
    public int getDefaultBillPriceType(String billTypeID)
    {
        // Select All Query
        int defPriceType=0;
        String selectQuery="SELECT * FROM mnrBillType where ID=?";
        SQLiteDatabase database=this.getReadableDatabase();
        Cursor cursor=database.rawQuery(selectQuery,new String[]{String.valueOf(billTypeID)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) { do {
            defPriceType=cursor.getInt(cursor.getColumnIndex("DefPriceType"));
        }
            while (cursor.moveToNext()); }
        return defPriceType;
    }

    /**
     * The list holds 11 values per matching row, in fixed order. Indexes 0 to 7 are EndUser,
     * Whole, Retail, Export, Import, Dealer, General and Vendor for unit defUnit. Indexes 8 to 10
     * are LastSellPrice, LastPurchasePrice and AvgCostPrice, which do not depend on the unit.
     * Callers index by position, so this order must be kept.
     */
    public ArrayList<Float> getUnitPricess(final String matID, final int defUnit, final Context mContext)
    {
        final boolean[] finish=new boolean[1];
        final ArrayList<Float> r=new ArrayList<Float>();

        new Thread(new Runnable() {
            public void run() {
                Connection con = null;
                try {
                    con = UserSettingActivity.getConnection(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (con == null)
                {
                    finish[0]=true;
                    return;
                }
                try {
                    PreparedStatement st = con.prepareStatement("SELECT * FROM mnrMaterial where id=?");
                    st.setString(1, matID);
                    ResultSet rs = st.executeQuery();
                    while (rs.next()) {
                        // looping through all rows and adding to list
                        Float endU=rs.getFloat("EndUser"+defUnit);
                        r.add(endU);
                        Float who=rs.getFloat("Whole"+defUnit);
                        r.add(who);
                        Float retai=rs.getFloat("Retail"+defUnit);
                        r.add(retai);
                        Float exp=rs.getFloat("Export"+defUnit);
                        r.add(exp);
                        Float impo=rs.getFloat("Import"+defUnit);
                        r.add(impo);
                        Float deal=rs.getFloat("Dealer"+defUnit);
                        r.add(deal);
                        Float gene=rs.getFloat("General"+defUnit);
                        r.add(gene);
                        Float vend=rs.getFloat("Vendor"+defUnit);
                        r.add(vend);
                        Float lastSel=rs.getFloat("LastSellPrice");
                        r.add(lastSel);
                        Float lastPu=rs.getFloat("LastPurchasePrice");
                        r.add(lastPu);
                        Float avgCost=rs.getFloat("AvgCostPrice");
                        r.add(avgCost);
                        Log.i("EndUser in get unit getUnitPricess",""+endU);
                    }
                }catch (Exception e){

                }
                finish[0]=true;
            }
        }).start();

        boolean over=false;


        while (finish[0]==false&&!over) {



            try {
                Thread.sleep(300 * 1);
                over = true;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        Log.i("EndUser in get unit price",""+r);

        // return price list
        return r;
    }


    /**
     * Same query and the same 11-value layout as getUnitPricess, with a shorter sleep. The list is
     * empty when there is no connection or no matching material.
     */
    public ArrayList<Float> getUnitPrices(final String matID, final int defUnit, final Context mContext)
    {
        final boolean[] finish=new boolean[1];
        final ArrayList<Float> r=new ArrayList<Float>();
        new Thread(new Runnable() {
            public void run() {
                Connection con = null;
                try {
                    con = UserSettingActivity.getConnection(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (con == null)
                {
                    finish[0]=true;
                    return;
                }
                try {
                    PreparedStatement st = con.prepareStatement("SELECT * FROM mnrMaterial where id=?");
                    st.setString(1, matID);
                    ResultSet rs = st.executeQuery();
                    while (rs.next()) {
                        // looping through all rows and adding to list
                        Float endU=rs.getFloat("EndUser"+defUnit);
                        r.add(endU);
                        Float who=rs.getFloat("Whole"+defUnit);
                        r.add(who);
                        Float retai=rs.getFloat("Retail"+defUnit);
                        r.add(retai);
                        Float exp=rs.getFloat("Export"+defUnit);
                        r.add(exp);
                        Float impo=rs.getFloat("Import"+defUnit);
                        r.add(impo);
                        Float deal=rs.getFloat("Dealer"+defUnit);
                        r.add(deal);
                        Float gene=rs.getFloat("General"+defUnit);
                        r.add(gene);
                        Float vend=rs.getFloat("Vendor"+defUnit);
                        r.add(vend);
                        Float lastSel=rs.getFloat("LastSellPrice");
                        r.add(lastSel);
                        Float lastPu=rs.getFloat("LastPurchasePrice");
                        r.add(lastPu);
                        Float avgCost=rs.getFloat("AvgCostPrice");
                        r.add(avgCost);
                        Log.i("EndUser getUnitPrices",""+endU);
                    }
                }catch (Exception e){

                }
                finish[0]=true;
            }
        }).start();

        boolean over=false;


        while (finish[0]==false&&!over) {




            try {
                Thread.sleep(75*1);
                over=true;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


        }

        // return price list
        return r;
    }

    /**
     * Returns "11" when no currency has this ID. The last matching row decides the name.
     */
    public String getCurName(String currencyID, String lang)
    {
        // Select All Query
        String cur_name="11";
        String selectQuery="SELECT * FROM mnrCurrency where ID=?";
        SQLiteDatabase database=this.getReadableDatabase();
        Cursor cursor=database.rawQuery(selectQuery,new String[]{String.valueOf(currencyID)});
        // looping through all rows; the Latin name is used for non-Arabic languages when it is set
        if (cursor.moveToFirst()) { do {
            cur_name=!lang.equals("ar")&&!cursor.getString(cursor.getColumnIndex("LatinName")).equals("")?cursor.getString(cursor.getColumnIndex("LatinName")):cursor.getString(cursor.getColumnIndex("Name"));
        }
            while (cursor.moveToNext()); }
        // return currency name
        return cur_name;

    }

    /**
     * The result is "name\tCurrencyVal". When no row matches, it is only the fallback from
     * getCurName, with nothing appended.
     */
    public String getCurrency(String currencyID, String lang)
    {
        // Select All Query
        String cur_name=getCurName(currencyID,lang);

        String selectQuery="SELECT * FROM mnrCurrency where ID=?";
        SQLiteDatabase database=this.getReadableDatabase();
        Cursor cursor=database.rawQuery(selectQuery,new String[]{String.valueOf(currencyID)});
        // append the value of the first matching row
        if (cursor.moveToFirst() && !cursor.isAfterLast()) {
            cur_name+="\t"+cursor.getString(cursor.getColumnIndex("CurrencyVal"));
        }
        return cur_name;

    }

    /**
     * The default currency is the one whose CurrencyVal equals 1. Returns "" when none does, and
     * the first such row when several do.
     */
    public String getDefaultCur()
    {
        // Select All Query
        String cur_id="";
        String selectQuery="SELECT * FROM mnrCurrency where CurrencyVal=1";
        SQLiteDatabase database=this.getReadableDatabase();
        Cursor cursor=database.rawQuery(selectQuery,null);
        // take the first matching row
        if (cursor.moveToFirst() && !cursor.isAfterLast()) {
            cur_id=cursor.getString(cursor.getColumnIndex("ID"));
        }
        return cur_id;

    }


    /**
     * Each entry is "ID\tname\tvalue". The value goes through getFloat, so a CurrencyVal of 1
     * shows as "1.0". The Latin name is used only for non-Arabic languages and only when it is not
     * empty.
     */
    public ArrayList<String> getAllCurrency(String lang)
    {
        // Select All Query
        ArrayList<String> curencies=new ArrayList<String>();
        String selectQuery="SELECT  * FROM mnrCurrency";
        SQLiteDatabase database=this.getReadableDatabase();
        Cursor cursor=database.rawQuery(selectQuery,null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) { do {

            curencies.add(!lang.equals("ar")&&!cursor.getString(cursor.getColumnIndex("LatinName")).equals("")?
                    cursor.getString(cursor.getColumnIndex("ID"))+"\t"+
                            cursor.getString(cursor.getColumnIndex("LatinName"))+"\t"+
                            String.valueOf(cursor.getFloat(cursor.getColumnIndex("CurrencyVal")))
                    :cursor.getString(cursor.getColumnIndex("ID"))+"\t"+
                    cursor.getString(cursor.getColumnIndex("Name"))+"\t"+

                    String.valueOf(cursor.getFloat(cursor.getColumnIndex("CurrencyVal"))));}
        while (cursor.moveToNext());
        }
        // return currency list
        return curencies;
    }

    /**
     * Every bill number is scanned in Java. The result is 0 for an empty table and never below 0,
     * since negative numbers never beat the starting value.
     */
    public int getMaxBillNumber() {
        int maxBillNumber = 0;
        String query = "SELECT Number FROM mnrBill";
        Cursor cursor = getReadableDatabase().rawQuery(query, null);
        if (cursor.moveToFirst())
            do {
                int temp = cursor.getInt(cursor.getColumnIndex("Number"));
                if (temp > maxBillNumber)
                    maxBillNumber = temp;
            } while (cursor.moveToNext());
        return maxBillNumber;
    }

    /**
     * Same scan as getMaxBillNumber, over mnrBillItem. It returns 0 when there are no items.
     */
    public int getMaxBillItemNumber() {
        int maxBillItemNumber = 0;
        String query = "SELECT Number FROM mnrBillItem";
        Cursor cursor = getReadableDatabase().rawQuery(query, null);
        if (cursor.moveToFirst())
            do {
                int temp = cursor.getInt(cursor.getColumnIndex("Number"));
                if (temp > maxBillItemNumber)
                    maxBillItemNumber = temp;
            } while (cursor.moveToNext());
        return maxBillItemNumber;
    }

    //Return bill by ID
    public ArrayList<Bill> getBillByIDOnline(final String billID, final Context mContext){

        final boolean[] finish = new boolean[1];
        final int[] tot=new int[1];
        tot[0]=0;
        final ArrayList<Bill> tempbills = new ArrayList<Bill>();
        new Thread(new Runnable() {
            public void run() {

                Connection con = null;
                try {
                    con = UserSettingActivity.getConnection(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (con == null)
                {
                    finish[0]=true;
                    return;
                }
                try {
                    // The bill is read from the server table mnrPosBill, not from the local
                    // mnrBill. An ID that matches nothing gives an empty list.
                    PreparedStatement st = con.prepareStatement("SELECT * FROM mnrPosBill WHERE ID = ?");
                    st.setString(1, billID);
                    ResultSet rs = st.executeQuery();
                    while (rs.next()) {

                        Bill bill = new Bill();
                        bill.setID(rs.getString("ID"));

                        bill.setDate(rs.getString("Date"));
                        bill.setAccCustID(rs.getString("AccCustID"));
                        bill.setAccCustName(rs.getString("AccCustName"));
                        bill.setAccAccountID(rs.getString("AccAccountID"));
                        bill.setNotes(rs.getString("Notes"));
                        bill.setStoreID(rs.getString("StoreID"));
                        bill.setCostJobID(rs.getString("CostJobID"));
                        bill.setBranchID(rs.getString("BranchID"));
                        bill.setSalesmanID(rs.getString("SalesmanID"));
                        bill.setVendor(rs.getString("Vendor"));
                        bill.setUserID(rs.getString("userID"));
                        bill.set_Class(rs.getString("Class"));
                        bill.setDate1(rs.getString("Date1"));
                        bill.setDate2(rs.getString("Date2"));
                        bill.setDate3(rs.getString("Date3"));
                        bill.setBill1ID(rs.getString("Bill1ID"));
                        bill.setBill2ID(rs.getString("Bill2ID"));
                        bill.setToStoreID(rs.getString("ToStoreID"));
                        bill.setSectorID(rs.getString("SectorID"));
                        bill.setDriverID(rs.getString("DriverID"));
                        bill.setBill3ID(rs.getString("Bill3ID"));
                        bill.setBill4ID(rs.getString("Bill4ID"));
                        bill.setStationID(rs.getString("StationID"));
                        bill.setPayType(rs.getInt("PayType"));
                        bill.setStatus(rs.getInt("Status"));
                        bill.setType(rs.getInt("Type"));
                        bill.setbTable(rs.getInt("bTable"));
                        // Number and OrderNumber are read as floats here, while the local tables
                        // read Number as an int.
                        bill.setNumber(rs.getFloat("Number"));
                        bill.setTotal(rs.getFloat("Total"));
                        bill.setTotalItem(rs.getFloat("TotalItem"));
                        bill.setTotalReCash(rs.getFloat("TotalReCash"));
                        bill.setTotalExtra(rs.getFloat("TotalExtra"));
                        bill.setTotalDisc(rs.getFloat("TotalDisc"));
                        bill.setItemsExtra(rs.getFloat("ItemsExtra"));
                        bill.setItemsDisc(rs.getFloat("ItemsDisc"));
                        bill.setVAT(rs.getFloat("VAT"));
                        bill.setTotalTax1(rs.getFloat("TotalTax1"));
                        bill.setTotalTax2(rs.getFloat("TotalTax2"));
                        bill.setTotalTax3(rs.getFloat("TotalTax3"));
                        bill.setOrderNumber(rs.getFloat("OrderNumber"));

                        tempbills.add(bill);
                    }
                }catch (Exception e){

                }

                finish[0]=true;
            }
        }).start();

        boolean over=false;


        while (finish[0]==false&&!over) {


            try {
                Thread.sleep(100*1);
                over=true;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        return tempbills;

    }
    /**
     * Every server material is compared against matName in the form "Code-Name" or
     * "Code-LatinName". Code A7 with name Tea matches "A7-Tea". A null column is concatenated as
     * "null".
     */
    public boolean checkExists(final String matName, final Context mContext) {
        boolean result = false;

        final boolean[] finish = new boolean[1];
        final int[] value = {0};

        new Thread(new Runnable() {
            public void run() {

                Connection con = null;

                try {
                    con = UserSettingActivity.getConnection(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (con == null)
                {
                    finish[0]=true;
                    return;
                }
                try {
                    Statement st = con.createStatement();
                    ResultSet rs = st.executeQuery("SELECT * FROM mnrMaterial");
                    while (rs.next()) {
                        String namee = rs.getString("Code") + "-" + rs.getString("Name");
                        String Latin = rs.getString("Code") + "-" + rs.getString("LatinName");
                        if (namee.equals(matName) || Latin.equals(matName))
                            value[0] = 1;
                    }
                }catch (Exception e){

                }

                finish[0]=true;
            }
        }).start();

        boolean over=false;


        while (finish[0]==false&&!over) {


            try {
                Thread.sleep(100*1);
                over=true;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }



        }


        // value stays 0 when there is no connection or the scan has not found a match, so the
        // result is false.
        if (value[0] == 1) {

            result = true;
        }

        return result;
    }

    /**
     * Only mnrCurrency is dropped. IF EXISTS makes a repeated call do nothing instead of failing.
     */
    public void deleteTable(){
        SQLiteDatabase database=this.getWritableDatabase();
        database.execSQL("DROP TABLE IF EXISTS "+"mnrCurrency");
    }

    /**
     * Deletes the whole local database file, POSOrderDB, through the Context and not through this
     * helper.
     */
    public void deleteDB(Context context){
        context.deleteDatabase("POSOrderDB");
    }

    /**
     * Returns "" when no bill type matches. The Latin name is used only for non-Arabic languages
     * and only when it is not empty.
     */
    public String getBillTypeName(String billTypeID, String lang) {
        String query = "SELECT * FROM mnrBillType WHERE ID=?";
        Cursor cursor = getReadableDatabase().rawQuery(query, new String[]{String.valueOf(billTypeID)});
        if (cursor.moveToFirst() && !cursor.isAfterLast())
            return !lang.equals("ar") && !cursor.getString(cursor.getColumnIndex("LatinName")).equals("")
                    ? cursor.getString(cursor.getColumnIndex("LatinName"))
                    : cursor.getString(cursor.getColumnIndex("Name"));

        return "";
    }

    /**
     * Returns -1 when no bill type matches, so it can be told apart from a stored Type of 0.
     */
    public int getBillTypeNum(String billTypeID) {
        String query = "SELECT * FROM mnrBillType WHERE ID=?";
        Cursor cursor = getReadableDatabase().rawQuery(query, new String[]{String.valueOf(billTypeID)});
        if (cursor.moveToFirst() && !cursor.isAfterLast())
            return cursor.getInt(cursor.getColumnIndex("Type"));

        return -1;
    }

}
