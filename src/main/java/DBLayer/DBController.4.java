package DBLayer;
import ModelLayer.BillItem;
import ModelLayer.Material;
import ModelLayer.MaterialSearchRec;
import ModelLayer.StationUser;
import ModelLayer.UserOption;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.VeltaTor.UserSettingActivity;
import java.io.File;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Writes go to local SQLite tables named mnr*. The get* methods read over a JDBC connection from
 * UserSettingActivity.getConnection, each on its own background thread.
 */
public class DBController extends SQLiteOpenHelper {

    /**
     * Shared by all instances and filled from getAllMat's background thread.
     */
    public static ArrayList<MaterialSearchRec> materials = new ArrayList<>();
    /**
     * A one-slot array so the anonymous task can write to it. Methods below declare their own
     * local finish, which hides this field.
     */
    public static boolean[] finish = new boolean[1];
    /**
     * Set only by getAllMat's task; the other methods open their own local connection.
     */
    Connection conn = null;

    // Adding new Invoice Item v
    public long createBillItem(BillItem item) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("ID", item.getID());
        values.put("ParentID", item.getParentID());
        values.put("Number", item.getNumber());
        values.put("Type", item.getType());
        values.put("InOut", item.getInOut());
        values.put("MatID", item.getMatID());
        values.put("Qty", item.getQty());
        values.put("Unit", item.getUnit());
        values.put("Price", item.getPrice());
        values.put("Disc", item.getDisc());
        values.put("Extra", item.getExtra());
        values.put("Bonus", item.getBonus());
        values.put("Length", item.getLength());
        values.put("Width", item.getWidth());
        values.put("Height", item.getHeight());
        values.put("ExpireDate", item.getExpireDate());
        values.put("ProductDate", item.getProductDate());
        values.put("VAT", item.getVAT());
        values.put("VATRatio", item.getVATRatio());
        values.put("Notes", item.getNotes());
        values.put("CostJobID", item.getCostJobID());
        values.put("SalesmanID", item.getSalesmanID());
        values.put("deleted", item.getDeleted());
        values.put("Cnt", item.getCnt());
        values.put("Class", item.get_Class());
        values.put("Vendor", item.getVendor());
        values.put("Status", item.getStatus());
        values.put("RemarkNum", item.getRemarkNum());
        values.put("Printed", item.getPrinted());
        values.put("iTime", item.getiTime());
        // New rows always start with Flag 0.
        values.put("Flag", 0);
        // Only exactly 1 counts as new; any other value, such as 2 or -1, is stored as 0.
        if (item.isIsnew() == 1) {
            values.put("IsNew", 1);
        } else {
            values.put("IsNew", 0);
        }
        long todo_id = db.insert("mnrBillItem", null, values);

        Log.i("createBillItem", "createBillItem" + todo_id);
        return todo_id;
    }

    /**
     * Updates nine columns of the row whose ID matches and leaves the rest unchanged; nothing
     * changes if no row has that ID. The argument array must follow the placeholder order MatID,
     * Qty, Unit, Disc, VAT, Bonus, Extra, IsNew, Price, ID. Price comes after IsNew, unlike the
     * order of the puts.
     */
    public void updateBillItem(BillItem item) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        Log.i("updateBillItem",item.getMatID());
        Log.i("updateBillItem",""+item.getQty());
        Log.i("updateBillItem",""+item.getUnit());
        Log.i("updateBillItem",""+item.getDisc());
        Log.i("updateBillItem",""+item.getVAT());
        Log.i("updateBillItem",""+item.getPrice());
        Log.i("updateBillItem",""+item.getBonus());
        Log.i("updateBillItem",""+item.getExtra());

        values.put("MatID", item.getMatID());
        values.put("Qty", item.getQty());
        values.put("Unit", item.getUnit());
        values.put("Price", item.getPrice());
        values.put("Disc", item.getDisc());
        values.put("Extra", item.getExtra());
        values.put("Bonus", item.getBonus());
        values.put("VAT", item.getVAT());
        values.put("IsNew", item.isIsnew());

        // values are bound as text, as the quoted literals were
        db.execSQL("UPDATE mnrBillItem " +
                        "SET MatID=?," +
                        "Qty=?," +
                        "Unit=?," +
                        "Disc=?," +
                        "VAT=?," +
                        "Bonus=?," +
                        "Extra=?," +
                        "IsNew=?," +
                        "Price=?" +
                " WHERE ID=?",
                new Object[]{item.getMatID(), String.valueOf(item.getQty()), String.valueOf(item.getUnit()),
                        String.valueOf(item.getDisc()), String.valueOf(item.getVAT()), String.valueOf(item.getBonus()),
                        String.valueOf(item.getExtra()), String.valueOf(item.isIsnew()), String.valueOf(item.getPrice()),
                        item.getID()});

        // Closes the helper's database. The next getWritableDatabase call opens it again.
        db.close();
    }
    // Adding new Invoice Item ^

    // Adding new StationUser v
    public long createStationUser(StationUser stationUser) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("ID", stationUser.getID());
        values.put("Number", stationUser.getNumber());
        values.put("StationID", stationUser.getStationID());
        values.put("UserOptionID", stationUser.getUserOptionID());
        values.put("CanChangePrice", stationUser.getCanChangePrice());
        long todo_id = db.insert("mnrStationUser", null, values);
        return todo_id;
    }
    // Adding new StationUser ^

    // Adding new Stations v
    public long createStation(String stationID, String stationName, String stationPriceType) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("ID", stationID);
        values.put("Name", stationName);
        values.put("PriceType", Integer.parseInt(stationPriceType));

        long todo_id = db.insert("mnrStations", null, values);
        return todo_id;
    }
    // Adding new Stations ^

    // Adding new UserOption v
    public long createUserOption(UserOption userOpt) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("ID", userOpt.getID());
        values.put("Number", userOpt.getNumber());
        values.put("userID", userOpt.getUserID());
        values.put("UserName", userOpt.getUserName());
        values.put("UserLatinName", userOpt.getUserLatinName());
        values.put("StoreID", userOpt.getStoreID());
        values.put("CostJobID", userOpt.getCostJobID());
        values.put("BranchID", userOpt.getBranchID());
        values.put("SalesmanID", userOpt.getSalesmanID());
        values.put("Vendor", userOpt.getVendor());
        values.put("Class", userOpt.get_Class());
        values.put("SBillTypeID", userOpt.getSBillTypeID());
        values.put("RSBillTypeID", userOpt.getRSBillTypeID());
        values.put("PBillTypeID", userOpt.getPBillTypeID());
        values.put("RPBillTypeID", userOpt.getRPBillTypeID());
        values.put("OBillTypeID", userOpt.getOBillTypeID());
        values.put("IBillTypeID", userOpt.getIBillTypeID());
        values.put("TBillTypeID", userOpt.getTBillTypeID());
        values.put("OutPayTypeID", userOpt.getOutPayTypeID());
        values.put("InPayTypeID", userOpt.getInPayTypeID());
        values.put("RoundType", userOpt.getRoundType());
        values.put("RoundTo", userOpt.getRoundTo());
        values.put("Password", userOpt.getPassword());
        values.put("UserType", userOpt.getUserType());
        values.put("JrnPayTypeID", userOpt.getJrnPayTypeID());
        values.put("CloseAccID", userOpt.getCloseAccID());

        long todo_id = db.insert("mnrUserOption", null, values);
        return todo_id;
    }
    // Adding new UserOption ^

    //GET DATA
    public ArrayList<MaterialSearchRec> getAllMat (final Context mContext) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    conn = UserSettingActivity.getConnection(mContext);
                }catch (Exception e){
                    e.printStackTrace();
                }

                // With no connection, finish[0] is set to false and no rows are added.
                if (conn == null){
                    finish[0] = false;
                    return finish;

                }
                try {
                    Statement sta, sta2;
                    sta = conn.createStatement();
                    sta2 = conn.createStatement();
                    String sql = "SELECT * FROM mnrMaterial";
                    ResultSet rst = sta.executeQuery(sql);
                    int counter = 0;
                    while (rst.next()) {
                        MaterialSearchRec materialSearchRec = new MaterialSearchRec();
                        materialSearchRec.setID(rst.getString("ID"));
                        materialSearchRec.setCode(rst.getString("Code"));
                        materialSearchRec.setName(rst.getString("Name"));
                        Log.i("matName",""+materialSearchRec.getName());
                        materialSearchRec.setNumber(rst.getInt("Number"));
                        materialSearchRec.setLatinName(rst.getString("LatinName"));
                        materialSearchRec.setDefUnit(rst.getInt("DefUnit"));
                        materialSearchRec.setEndUser1(rst.getFloat("EndUser1"));
                        materialSearchRec.setVAT(rst.getFloat("VAT"));

                        // The five barcode slots keep column order, and null barcodes are kept as
                        // null entries.
                        ArrayList<String> tempb = new ArrayList<>();
                        tempb.add(rst.getString("Barcode1"));
                        tempb.add(rst.getString("Barcode2"));
                        tempb.add(rst.getString("Barcode3"));
                        tempb.add(rst.getString("Barcode4"));
                        tempb.add(rst.getString("Barcode5"));
                        materialSearchRec.setBarcodes(tempb);


                        //---------------------------------------fill images of materials in local device---------------------
                        String vlk = "select im.Picture as INAME from mnrMaterial m left join mnrImage im on im.ObjID = m.ID where m.ID='"+materialSearchRec.getID()+"'";
                        // The image query runs on sta2 while rst is still open. Running it on sta
                        // would close rst, since a JDBC Statement closes its current ResultSet
                        // when it executes again.
                        ResultSet res = sta2.executeQuery(vlk);
                        while (res.next()) {
                            String s = res.getString("INAME");
                            if (s != null && !s.isEmpty()) {
                                String bb = Environment.getExternalStorageDirectory().toString();
                                // Images are stored under external storage and named after the
                                // material number, e.g. Number 17 gives M_17.jpg.
                                File fileimage = new File(bb + "/ManaraPos");
                                File file = new File(fileimage, "M_" + materialSearchRec.getNumber() + ".jpg");
                                // The old file is removed before decoding, so a picture that fails
                                // to decode leaves no earlier image behind under this name.
                                if (file.exists()) {
                                    file.delete();
                                }
                                Blob blob = res.getBlob("INAME");
                                // Blob positions start at 1. The length is cast to int, so the
                                // whole picture is read into one array.
                                byte[] data = blob.getBytes(1, (int) blob.length());
                                try {
                                    // An OutOfMemoryError from a large picture is caught here, so
                                    // the loop goes on with the next material.
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                                    savebitmap(bitmap, file);
                                } catch (OutOfMemoryError o) {
                                }
                                materialSearchRec.setIName("M_" + materialSearchRec.getNumber() + ".jpg");
                            } else {
                                materialSearchRec.setIName("");
                            }
                        }
                        //---------------------------------------fill images of materials---------------------
                        Log.i("matName1",""+materialSearchRec.getName());

                        // Each call appends to the static list; nothing here clears it, so a
                        // second call adds the rows again.
                        materials.add(materialSearchRec);
                        counter++;
                        Log.i("iiiiiiii","iii"+counter);
                    }
                } catch (Exception ex) {

                }
                Log.i("materials.size",""+materials.size());
                return materials;
            }
        }.execute(null, null, null);

        return null;
    }

    /**
     * Collects the value column of every mnrFileOption row with number '65647'. The list is empty
     * when there is no connection or the query fails.
     */
    public ArrayList<Integer> getdisandext (final Context mContext) {
        // Local flag; only this method's thread sets it.
        final boolean[] finish = new boolean[1];
        final ArrayList<Integer> Value= new ArrayList<Integer>();
        Runnable runnable = new Runnable() {
            public void run() {
                Connection conn = null;
                try {
                    conn = UserSettingActivity.getConnection(mContext);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    conn = null;
                }


                if (conn == null) {
                    finish[0] = true;
                }
                else {

                    try {

                        Statement sta = conn.createStatement();
                        String sql = "SELECT value  FROM mnrFileOption where number = '65647'";
                        ResultSet rst = sta.executeQuery(sql);
                        while (rst.next()) {
                            int value=rst.getInt("value");
                            Value.add(value);
                            Log.i("value in db","value"+value);
                        }
                    } catch (Exception ex) {

                    }

                    finish[0] = true;
                }
            }
        };
        Thread mythread = new Thread(runnable);
        mythread.start();
        while (finish[0] != true) {
            try {
                Thread.sleep(200);

                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        Log.i("value","value"+Value);
        return Value;
    }



    /**
     * Uses a bound parameter for the user ID and adds one Security value per matching mnrUsers
     * row. The list is empty when there is none.
     */
    public ArrayList<Integer> getSecurity (final Context mContext,final String userid) {
        final boolean[] finish = new boolean[1];
        final ArrayList<Integer> Value= new ArrayList<Integer>();
        Runnable runnable = new Runnable() {
            public void run() {
                Connection conn = null;
                try {
                    conn = UserSettingActivity.getConnection(mContext);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    conn = null;
                }


                if (conn == null) {
                    finish[0] = true;
                }
                else {

                    try {

                        String sql = "SELECT Security FROM mnrUsers where ID = ?";
                        PreparedStatement sta = conn.prepareStatement(sql);
                        sta.setString(1, userid);
                        ResultSet rst = sta.executeQuery();
                        while (rst.next()) {
                            int value=rst.getInt("Security");
                            Log.i("Security in db","Security in db"+value);
                            Value.add(value);

                        }

                    } catch (Exception ex) {


                    }

                    finish[0] = true;
                }
            }
        };
        Thread mythread = new Thread(runnable);
        mythread.start();
        while (finish[0] != true) {
            try {
                Thread.sleep(500);

                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        Log.i("value","value"+Value.size());
        return Value;
    }




    /**
     * Returns -1 when there is no connection, no matching row, or the query fails. With several
     * rows, the last one wins.
     */
    public float getVatMat (final String id,final Context mContext) {
        final boolean[] finish= new boolean[1];
        final float[] Val = {-1};
        Runnable runnable = new Runnable() {
            public void run() {
                Connection conn = null;
                try {
                    conn = UserSettingActivity.getConnection(mContext);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    conn = null;
                }


                if (conn == null) {
                    finish[0] = true;
                }
                else {

                    try {

                        String sql = "SELECT Vat FROM mnrMaterial where id=?";
                        PreparedStatement sta = conn.prepareStatement(sql);
                        sta.setString(1, id);
                        ResultSet rst = sta.executeQuery();
                        while (rst.next()) {
                            // The query selects Vat but reads "VAT". JDBC column labels are
                            // matched case-insensitively, so both refer to the same column.
                            Float value=rst.getFloat("VAT");
                            Val[0] =value;
                        }
                    } catch (Exception ex) {


                    }

                    finish[0] = true;
                }
            }
        };
        Thread mythread = new Thread(runnable);
        mythread.start();
        while (finish[0] != true) {
            try {
                Thread.sleep(100);

                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return Val[0];
    }



    /**
     * Returns 0 when there is no connection, no mnrMatStore row for this material and store, or
     * the query fails. With several rows, the last Qty1 wins.
     */
    public float getQtytMatStore (final String matId,final String storId,final Context mContext) throws SQLException {
        final boolean[] finish= new boolean[1];
        final float[] Qty = {0};
        Runnable runnable = new Runnable() {
            public void run() {
                Connection conn = null;
                try {
                    conn = UserSettingActivity.getConnection(mContext);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    conn = null;
                }


                if (conn == null) {
                    finish[0] = true;
                }
                else {

                    try {

                        String sql = "SELECT Qty1 FROM  mnrMatStore where MatID=? AND StoreID=?";
                        PreparedStatement sta = conn.prepareStatement(sql);
                        sta.setString(1, matId);
                        sta.setString(2, storId);
                        ResultSet rst = sta.executeQuery();
                        while (rst.next()) {
                            Float qty=rst.getFloat("Qty1");
                            Qty[0] =qty;
                        }
                    } catch (Exception ex) {


                    }

                    finish[0] = true;
                }
            }
        };
        Thread mythread = new Thread(runnable);
        mythread.start();
        while (finish[0] != true) {
            try {
                Thread.sleep(50);

                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return Qty[0];

    }


    /**
     * The local materials list hides the static field. Each Material gets only VAT, EndUser1 and
     * Number.
     */
    public ArrayList<Material> getMatInfo (final String id,final Context mContext) {
        final boolean[] finish = new boolean[1];
        final ArrayList<Material> materials = new ArrayList<Material>();
        Runnable runnable = new Runnable() {
            public void run() {
                Connection conn = null;
                try {
                    conn = UserSettingActivity.getConnection(mContext);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    conn = null;
                }


                if (conn == null) {
                    finish[0] = true;
                }
                else {

                    try {

                        String sql = "SELECT Vat,EndUser1, Number FROM mnrMaterial where id=?";
                        PreparedStatement sta = conn.prepareStatement(sql);
                        sta.setString(1, id);
                        ResultSet rst = sta.executeQuery();
                        while (rst.next()) {
                            Material material = new Material();
                            Log.i("VAT","VAT"+rst.getFloat("VAT"));
                            material.setVAT(rst.getFloat("VAT"));
                            material.setEndUser1(rst.getFloat("EndUser1"));
                            material.setNumber(rst.getInt("Number"));
                            materials.add(material);
                        }
                    } catch (Exception ex) {


                    }

                    finish[0] = true;

                }
            }
        };
        Thread mythread = new Thread(runnable);
        mythread.start();
        while (finish[0] != true) {
            try {
                Thread.sleep(300);
                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        Log.i("materials","materials"+materials);
        return materials;
    }



    /**
     * Returns the Browse value of object '265' for the user, or 0 when there is no row, no
     * connection or an error.
     */
    public int getimpossiblematnegative(final Context mContext,final String userID){
        final boolean[] finish = new boolean[1];
        final int Value[]= new int[2];
        Runnable runnable = new Runnable() {
            public void run() {
                Connection conn = null;
                try {
                    conn = UserSettingActivity.getConnection(mContext);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    conn = null;
                }

                if (conn == null) {
                    finish[0] = true;
                }
                else {

                    try {
                        Log.i("userID","userID"+userID);
                        String sql = "select [Browse] from mnrUserObject where UserID = ? and Object ='265'";
                        PreparedStatement sta = conn.prepareStatement(sql);
                        sta.setString(1, userID);
                        ResultSet rst = sta.executeQuery();
                        while (rst.next()) {
                            int value=rst.getInt("Browse");
                            Value[0]=value;

                            Log.i("Browse","Browse"+value);
                        }

                    } catch (Exception ex) {


                    }
                    finish[0] = true;
                }
            }
        };
        Thread mythread = new Thread(runnable);
        mythread.start();
        while (finish[0] != true) {
            try {
                Thread.sleep(50);

                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return Value[0];
    }
    /**
     * Matches the input exactly against the five barcode columns and as a substring of Name or
     * Code. For example, "12" finds barcode "12" and the name "Box 12 pack". % and _ in the input
     * are not escaped, so they act as LIKE wildcards.
     */
    public ArrayList<MaterialSearchRec> getMatInfofromnumberName (final String number,final Context mContext){
        final boolean[] finish = new boolean[1];
        final ArrayList<MaterialSearchRec> materials = new ArrayList<MaterialSearchRec>();
        Runnable runnable = new Runnable() {
            public void run() {
                Connection conn = null;
                try{
                    conn = UserSettingActivity.getConnection(mContext);
                    Log.i(" (conn  {"," conn"+conn);
                } catch (Exception ex){
                    ex.printStackTrace();
                }
                if (conn == null) {
                    finish[0] = true;
                }else {

                    try {

                        String sql = "SELECT * FROM mnrMaterial WHERE Barcode1 = ? or Barcode2 =? or Barcode3 = ? or Barcode4 = ? or Barcode5 = ? or  Name LIKE ? or  Code LIKE ? ";
                        PreparedStatement sta = conn.prepareStatement(sql);
                        // Parameters 1 to 5 are the barcodes; 6 and 7 are the LIKE patterns.
                        for (int p = 1; p <= 5; p++) {
                            sta.setString(p, number);
                        }
                        sta.setString(6, "%" + number + "%");
                        sta.setString(7, "%" + number + "%");
                        ResultSet rst = sta.executeQuery();
                        while (rst.next()) {
                            MaterialSearchRec materialSearchRec = new MaterialSearchRec();
                            materialSearchRec.setID(rst.getString("ID"));
                            materialSearchRec.setCode(rst.getString("Code"));
                            materialSearchRec.setName(rst.getString("Name"));
                            materialSearchRec.setNumber(rst.getInt("Number"));
                            materialSearchRec.setLatinName(rst.getString("LatinName"));
                            materialSearchRec.setDefUnit(rst.getInt("DefUnit"));
                            materialSearchRec.setEndUser1(rst.getFloat("EndUser1"));
                            materialSearchRec.setVAT(rst.getFloat("VAT"));

                            ArrayList<String> tempb = new ArrayList<>();
                            tempb.add(rst.getString("Barcode1"));
                            tempb.add(rst.getString("Barcode2"));
                            tempb.add(rst.getString("Barcode3"));
                            tempb.add(rst.getString("Barcode4"));
                            tempb.add(rst.getString("Barcode5"));
                                materialSearchRec.setBarcodes(tempb);

                            materials.add(materialSearchRec);
                        }
                    } catch (Exception ex) {
                        // On a query error the list keeps whatever rows were added before the
                        // failure.
                        Log.i("incatsh","incatsh");
                    }
                    finish[0] = true;
                    Log.i("finish[0]","finish[0] == true ");
                }
            }
        };
        Thread mythread = new Thread(runnable);
        mythread.start();
        while (finish[0] != true) {
            try {
                Thread.sleep(650);

                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return materials;
    }

}
