package DBLayer;
import ModelLayer.Category;
import ModelLayer.Category2;
import ModelLayer.Remark;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.VeltaTor.UserSettingActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;


public class DBController extends SQLiteOpenHelper {
    /**
     * Each method below declares its own local finish array, which shadows this static field.
     */
    public static boolean finish[] = new boolean[1];

    /**
     * Reads the unit name from the server material table on a background thread and returns after
     * one 50 ms sleep. The column is chosen by defUnit, so defUnit 2 reads column "Unit2". The
     * result is null when the connection fails, no row matches, or the thread has not written a
     * value yet.
     */
    public String getUnitName(final String matID, final int defUnit, final Context mContext) {
        final boolean[] finish = new boolean[1];
        final String[] value = new String[1];
        new Thread(new Runnable() {

            @Override
            public void run() {
                Connection conn = null;
                try {
                    conn = UserSettingActivity.getConnection(mContext);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // Without a connection the thread only sets the flag, so the caller gets null.
                if (conn == null) {
                    finish[0] = true;
                    return;
                }
                try {
                    PreparedStatement stmt = conn.prepareStatement("SELECT * FROM mnrMaterial where id=?");
                    stmt.setString(1, matID);
                    ResultSet rs = stmt.executeQuery();
                    while (rs.next()) {
                        // If several rows match, the last one wins.
                        value[0] = rs.getString("Unit" + defUnit);
                    }

                } catch (Exception e1) {

                }
                finish[0] = true;
            }
        }).start();
        boolean breaked = false;

        // Waits at most one interval for the query thread
        while (!finish[0]) {

            if (breaked) break;
            try {
                Thread.sleep(50);

                breaked = true;
                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        return value[0];

    }


    /**
     * True only when the bill type's bInOut equals -1. Any other value, or no matching row, gives
     * false.
     */
    public boolean getBillTypeInOut(String billTypeID) {
        String selectQuery = "Select * from mnrBillType where ID=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(billTypeID)});

        if (cursor.moveToFirst()) {

            int r = cursor.getInt(cursor.getColumnIndex("bInOut"));
            return r == -1;

        } else
            return false;
    }

    /**
     * Builds seven "<billTypeID>\t<code>" entries per matching option row, always in the fixed
     * order S, RS, P, RP, O, I, T with codes 0, 0, 1, 1, 2, 3, 4. A null column still adds an
     * entry, as "null\t0" for example. No matching row gives an empty list.
     */
    public ArrayList<String> getUserBillType(String userid) {
        ArrayList<String> arry = new ArrayList<String>();

        String selectQuery = "Select * from mnrUserOption where userID=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userid)});

        if (cursor.moveToFirst()) {
            do {
                String s1 = cursor.getString(cursor
                        .getColumnIndex("SBillTypeID")) + "\t0";
                arry.add(s1);
                String s2 = cursor.getString(cursor
                        .getColumnIndex("RSBillTypeID")) + "\t0";
                arry.add(s2);
                String s3 = cursor.getString(cursor
                        .getColumnIndex("PBillTypeID")) + "\t1";
                arry.add(s3);
                String s4 = cursor.getString(cursor
                        .getColumnIndex("RPBillTypeID")) + "\t1";
                arry.add(s4);
                String s5 = cursor.getString(cursor
                        .getColumnIndex("OBillTypeID")) + "\t2";
                arry.add(s5);
                String s6 = cursor.getString(cursor
                        .getColumnIndex("IBillTypeID")) + "\t3";
                arry.add(s6);
                String s7 = cursor.getString(cursor
                        .getColumnIndex("TBillTypeID")) + "\t4";
                arry.add(s7);
            } while (cursor.moveToNext());

        }

        return arry;
    }

    /**
     * Returns a single space when the user has no option row, and the value from the last row when
     * there are several. This applies to every single-column getter down to getUserOptionID.
     */
    public String getSalesmanID(String userID) {

        String selectQuery = "select * from mnrUserOption WHERE userID=?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userID)});
        String t = " ";

        if (cursor.moveToFirst()) {
            do {
                t = cursor.getString(cursor.getColumnIndex("SalesmanID"));
            } while (cursor.moveToNext());
        }
        return (t);
    }

    public String getCostJobID(String userID) {

        String selectQuery = "select * from mnrUserOption WHERE userID=?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userID)});
        String cj = " ";

        if (cursor.moveToFirst()) {
            do {
                cj = cursor.getString(cursor.getColumnIndex("CostJobID"));


            } while (cursor.moveToNext());
        }
        return (cj);
    }

    public String getBranchID(String userID) {

        String selectQuery = "select * from mnrUserOption WHERE userID=?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userID)});
        String bi = " ";

        if (cursor.moveToFirst()) {
            do {
                bi = cursor.getString(cursor.getColumnIndex("BranchID"));


            } while (cursor.moveToNext());
        }
        return (bi);
    }

    public String getStoreID(String userID) {

        String selectQuery = "select * from mnrUserOption WHERE userID=?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userID)});
        String si = " ";

        if (cursor.moveToFirst()) {
            do {
                si = cursor.getString(cursor.getColumnIndex("StoreID"));


            } while (cursor.moveToNext());
        }
        return (si);
    }

    public String getVendor(String userID) {

        String selectQuery = "select * from mnrUserOption WHERE userID=?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userID)});
        String vn = " ";

        if (cursor.moveToFirst()) {
            do {
                vn = cursor.getString(cursor.getColumnIndex("Vendor"));


            } while (cursor.moveToNext());
        }
        return (vn);
    }

    public String get_Class(String userID) {

        String selectQuery = "select * from mnrUserOption WHERE userID=?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userID)});
        String cs = " ";

        if (cursor.moveToFirst()) {
            do {
                cs = cursor.getString(cursor.getColumnIndex("Class"));


            } while (cursor.moveToNext());
        }
        return (cs);
    }

    public String getUserOptionID(String userID) {
        String selectQuery = "select * from mnrUserOption WHERE userID=?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userID)});
        String ID = " ";

        if (cursor.moveToFirst()) {
            do {
                ID = cursor.getString(cursor.getColumnIndex("ID"));


            } while (cursor.moveToNext());
        }
        return (ID);
    }

    /**
     * When no row matches, the all-zero identifier is returned instead of an empty string. When
     * several rows match, the last StationID wins.
     */
    public String getStationID(String userOptionID) {
        String selectQuery = "select * from mnrStationUser WHERE UserOptionID=?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userOptionID)});
        String ID = "";

        if (cursor.moveToFirst()) {
            do {
                ID = cursor.getString(cursor.getColumnIndex("StationID"));


            } while (cursor.moveToNext());
        }
        if (ID.isEmpty())
            ID = "00000000-0000-0000-0000-000000000000";

        return (ID);
    }


    /**
     * Reads all local departments with no station filter. Each row becomes one Category2 with its
     * ID and Name.
     */
    public ArrayList<Category2> getAllCategory2() {

        ArrayList<Category2> catarry = new ArrayList<Category2>();
        String selectQuery = "select * from mnrCategory2";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Category2 cagegory = new Category2();

                cagegory.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                cagegory.setName(cursor.getString(cursor.getColumnIndex("Name")));
                catarry.add(cagegory);
                Log.i("Category2", "" + cagegory.getName());
            } while (cursor.moveToNext());

        }

        return catarry;
    }

    /**
     * Reads all local groups. CategoryID fills Category2ID, and IName is passed on exactly as
     * stored.
     */
    public ArrayList<Category> getAllCategory() {

        ArrayList<Category> catarry = new ArrayList<Category>();

        String selectQuery = "select * from mnrCategory";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Category cagegory = new Category();

                cagegory.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                cagegory.setCategory2ID(cursor.getInt(cursor.getColumnIndex("CategoryID")));
                cagegory.setName(cursor.getString(cursor.getColumnIndex("Name")));
                cagegory.setIName(cursor.getString(cursor.getColumnIndex("IName")));
                catarry.add(cagegory);

                Log.i("Category1", "" + cagegory.getName());

            } while (cursor.moveToNext());

        }

        return catarry;
    }


    /**
     * Fetches the departments linked to the station from the server connection on a background
     * thread. ID holds PD.Number and NAME holds PD.Name. The returned list is filled by that
     * thread and may grow after the method returns.
     */
    public ArrayList<Category2> getAllCategory2(final Context mContext, final String StationID) {
        final boolean[] finish = new boolean[1];
        final ArrayList<Category2> catarry2 = new ArrayList<Category2>();

        new Thread(new Runnable() {

            @Override
            public void run() {
                Connection conn = null;
                try {
                    conn = UserSettingActivity.getConnection(mContext);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                if (conn == null) {
                    finish[0] = true;
                    return;
                }
                try {
                    PreparedStatement stmt = conn
                            .prepareStatement("SELECT PD.Number as ID,PD.Name as NAME FROM mnrPOSDep PD inner join mnrPOSDepStation PDS on PD.ID=PDS.DepID where PDS.StationID=?");
                    stmt.setString(1, StationID);
                    ResultSet rs = stmt.executeQuery();
                    while (rs.next()) {
                        Category2 cagegory2 = new Category2();
                        cagegory2.setID(rs.getInt("ID"));
                        cagegory2.setName(rs.getString("NAME"));
                        catarry2.add(cagegory2);
                    }

                } catch (Exception e1) {

                }
                finish[0] = true;
            }
        }).start();
        boolean breaked = false;

        // Waits at most one interval for the query thread
        while (!finish[0]) {

            if (breaked) break;
            try {
                Thread.sleep(400);

                breaked = true;
                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        return catarry2;

    }

    /**
     * Fetches the station's groups from the server connection on a background thread and returns
     * after one 400 ms sleep. Each group's ID is pg.Number and its Category2ID is PD.Number, so it
     * pairs with the department numbers used as IDs by getAllCategory2(Context, String), not with
     * database row IDs.
     */
    public ArrayList<Category> getAllCategory(final Context mContext, final String StationID) {
        final boolean[] finish = new boolean[1];
        // This list is the same object the query thread appends to, so rows may still be added
        // after the method has returned it.
        final ArrayList<Category> catarry = new ArrayList<Category>();

        new Thread(new Runnable() {
            public void run() {
                Connection conn = null;
                try {
                    conn = UserSettingActivity.getConnection(mContext);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // With no connection the flag is set at once and the list is returned empty.
                if (conn == null) {
                    finish[0] = true;
                    return;
                }
                try {
                    PreparedStatement stmt = conn
                            .prepareStatement("SELECT pg.Number as ID, PD.Number as Category2ID, pg.Name as NAME, Im.Picture as INAME FROM [mnrPOSGrp] [pg] "
                                    + "inner join  mnrPOSDep PD on PD.ID=PG.DepID "
                                    + "inner join [mnrPOSDepStation] [pdg] on pg.DepID = pdg.DepID "
                                    + "left join [mnrImage] as [Im] on pg.ID=Im.ObjID "
                                    + "where pdg.StationID =?");
                    stmt.setString(1, StationID);
                    ResultSet rs = stmt.executeQuery();

                    while (rs.next()) {
                        Category cagegory = new Category();

                        cagegory.setID(rs.getInt("ID"));
                        cagegory.setCategory2ID(rs.getInt("Category2ID"));
                        cagegory.setName(rs.getString("NAME"));
                        // Decode the image blob and save it as a JPEG file
                        String g = rs.getString("INAME");
                        // INAME is first read as a string only to test for null or empty. The
                        // bytes themselves come from the blob read below.
                        if (g != null && !g.isEmpty()) {
                            String file_path = Environment.getExternalStorageDirectory().toString();
                            File dir = new File(file_path + "/ManaraPos");
                            // The file is named from the group number, for example ID 12 gives
                            // "C_12.jpg". Any older file with that name is deleted first, so each
                            // load replaces the image.
                            File imageFile = new File(dir, "C_" + cagegory.getID() + ".jpg");
                            if (imageFile.exists())
                                imageFile.delete();
                            Blob picture = rs.getBlob("INAME");
                            byte[] pi = picture.getBytes(1, (int) picture.length());

                            // BitmapFactory returns null for bytes it cannot decode, and
                            // savebitmap then throws. The catch below ends the whole loop, keeping
                            // only the categories added before that row.
                            savebitmap(BitmapFactory.decodeByteArray(pi, 0, pi.length), imageFile);
                            // Only the bare file name is stored, not the directory, so readers
                            // must rebuild the path under external storage.
                            cagegory.setIName("C_" + cagegory.getID() + ".jpg");

                        } else

                            cagegory.setIName("");

                        Log.i("Category", "" + cagegory.getName());
                        catarry.add(cagegory);
                    }

                } catch (Exception e) {
                }
                finish[0] = true;
            }
        }).start();
        boolean breaked = false;

        // Waits at most one interval for the query thread
        while (!finish[0]) {

            if (breaked) break;
            try {
                Thread.sleep(400);

                breaked = true;
                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        return catarry;

    }

    public ArrayList<Remark> getAllRemark() {
        ArrayList<Remark> remarklst = new ArrayList<Remark>();

        String selectQuery = "select * from mnrRemark";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Remark remark = new Remark();

                remark.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                remark.setMaterialID(cursor.getInt(cursor.getColumnIndex("MaterialID")));
                remark.setName(cursor.getString(cursor.getColumnIndex("Name")));
                remark.setPrice(cursor.getFloat(cursor.getColumnIndex("Price")));
                remark.setIName(cursor.getString(cursor.getColumnIndex("IName")));
                remarklst.add(remark);
            } while (cursor.moveToNext());

        }

        return remarklst;
    }

    /**
     * Loads every bill row only to count them. An empty table gives 0.
     */
    public int getBillCount() {
        String countQuery = "select * from mnrBill";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        return cursor.getCount();
    }

    /**
     * Returns "userID\tUserName\tPassword" from the last option row, or an empty string when the
     * table is empty.
     */
    public String getLoginInfo() {
        String selectQuery = "select * from mnrUserOption";

        String result = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                String uid = cursor.getString(cursor.getColumnIndex("userID"));
                String unm = cursor.getString(cursor.getColumnIndex("UserName"));
                String upwd = cursor.getString(cursor.getColumnIndex("Password"));
                result = uid + "\t" + unm +
                        "\t" + upwd;

            } while (cursor.moveToNext());

        }

        return result;
    }

    /**
     * Returns the UserName from the last option row, or an empty string when there are no rows.
     */
    public String getUserName() {
        String selectQuery = "select * from mnrUserOption";

        String result = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                result = cursor.getString(cursor.getColumnIndex("UserName"));
            } while (cursor.moveToNext());

        }

        return result;
    }

    //Show Bonus for Specified Bill type
    public int showBonus(String billTypeID) {
        // The result stays -1 when no bill type matches. Otherwise the FldBonus1 of the last
        // matching row is returned. showExtra, showVat, showtccVat and showDisc follow the same
        // rule for their own columns.
        int result = -1;
        //get bill info

        String selectQuery2 = "SELECT * FROM mnrBillType where ID=?";


        SQLiteDatabase db30 = this.getReadableDatabase();
        Cursor cursor2 = db30.rawQuery(selectQuery2, new String[]{String.valueOf(billTypeID)});

        if (cursor2.moveToFirst()) {
            while (cursor2.isAfterLast() == false) {
                result = cursor2.getInt(cursor2.getColumnIndex("FldBonus1"));
                cursor2.moveToNext();
            }
        }
        return result;
    }

    //Show Extra for Specified Bill type
    public int showExtra(String billTypeID) {
        int result = -1;
        //get bill info

        String selectQuery2 = "SELECT * FROM mnrBillType where ID=?";


        SQLiteDatabase db30 = this.getReadableDatabase();
        Cursor cursor2 = db30.rawQuery(selectQuery2, new String[]{String.valueOf(billTypeID)});

        if (cursor2.moveToFirst()) {
            while (cursor2.isAfterLast() == false) {
                result = cursor2.getInt(cursor2.getColumnIndex("FldExtraValue"));
                cursor2.moveToNext();
            }
        }
        return result;
    }

    //Show Vat for Specified Bill type
    public int showVat(String billTypeID) {
        int result = -1;
        //get bill info

        String selectQuery2 = "SELECT * FROM mnrBillType where ID=?";


        SQLiteDatabase db30 = this.getReadableDatabase();
        Cursor cursor2 = db30.rawQuery(selectQuery2, new String[]{String.valueOf(billTypeID)});

        if (cursor2.moveToFirst()) {
            while (cursor2.isAfterLast() == false) {
                result = cursor2.getInt(cursor2.getColumnIndex("bVAT"));
                cursor2.moveToNext();
            }
        }
        return result;
    }

    //Show TTC for Specified Bill type
    public int showtccVat(String billTypeID) {
        int result = -1;
        //get bill info

        String selectQuery2 = "SELECT * FROM mnrBillType where ID=?";


        SQLiteDatabase db30 = this.getReadableDatabase();
        Cursor cursor2 = db30.rawQuery(selectQuery2, new String[]{String.valueOf(billTypeID)});

        if (cursor2.moveToFirst()) {
            while (cursor2.isAfterLast() == false) {
                result = cursor2.getInt(cursor2.getColumnIndex("bTTC"));
                cursor2.moveToNext();
            }
        }
        return result;
    }

    //Show Discount for Specified Bill type
    public int showDisc(String billTypeID) {
        int result = -1;
        //get bill info

        String selectQuery2 = "SELECT * FROM mnrBillType where ID=?";


        SQLiteDatabase db30 = this.getReadableDatabase();
        Cursor cursor2 = db30.rawQuery(selectQuery2, new String[]{String.valueOf(billTypeID)});

        if (cursor2.moveToFirst()) {
            while (cursor2.isAfterLast() == false) {
                result = cursor2.getInt(cursor2.getColumnIndex("FldDiscValue"));
                cursor2.moveToNext();
            }
        }
        return result;
    }

    public void deleteBill(String billID) {
        Log.i("deleteBill", "deleteBill");
        SQLiteDatabase db = this.getWritableDatabase();
        // The bill's item rows, matched by ParentID, are removed before the bill row itself.
        db.execSQL("delete from mnrBillItem WHERE ParentID=?",
                new Object[]{String.valueOf(billID)});
        db.execSQL("delete from mnrBill WHERE ID=?",
                new Object[]{String.valueOf(billID)});
    }

    /**
     * Empties the synced reference tables. mnrBill and mnrBillItem are not touched, so stored
     * bills remain after a clear.
     */
    public void ClearDB() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from mnrCurrency");
        db.execSQL("delete from mnrBillType");
        db.execSQL("delete from mnrMaterial");
        db.execSQL("delete from mnrStationUser");
        db.execSQL("delete from mnrUserOption");
        db.execSQL("delete from mnrCategory2");
        db.execSQL("delete from mnrCategory");
        db.execSQL("delete from mnrRemark");
        db.execSQL("delete from mnrStations");
    }


    /**
     * getReadableDatabase opens the shared handle if it is closed, so this always ends with the
     * handle closed. Later calls through this helper open it again.
     */
    public void closeDB() {
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }

    /**
     * Compresses the whole bitmap to JPEG at quality 90 in memory before the file is written.
     * createNewFile's result is ignored, and FileOutputStream overwrites any existing content. A
     * null bmp throws NullPointerException before the file is created.
     */
    public static File savebitmap(Bitmap bmp, File imageFile) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        imageFile.createNewFile();
        FileOutputStream fo = new FileOutputStream(imageFile);
        fo.write(bytes.toByteArray());
        fo.close();
        return imageFile;
    }

}
