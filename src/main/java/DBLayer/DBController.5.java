package DBLayer;

import ModelLayer.BillandBillItem;
import ModelLayer.MaterialSearchRec;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.VeltaTor.UserSettingActivity;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Server reads run on a new thread per call over the connection from
 * UserSettingActivity.getConnection. getAllMaterial reads the local database this helper opens.
 */
public class DBController extends SQLiteOpenHelper {

    public static boolean[] finish = new boolean[1];

    // This Function Reterive Material From Server
    public ArrayList<MaterialSearchRec> getMatInfofromnumberr(final String number, final Context mContext) {

        // A one-element array lets the anonymous Runnable set the flag, since a captured local
        // must be effectively final. This local array hides the static field of the same name.
        final boolean[] finish = new boolean[1];
        final ArrayList<MaterialSearchRec> usersList = new ArrayList<MaterialSearchRec>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Connection conn = null;
                try {
                    conn = UserSettingActivity.getConnection(mContext);
                    Log.i(" (conn  {", " conn" + conn);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Without a connection the flag is set at once and the caller gets an empty
                // result.
                if (conn == null) {
                    finish[0] = true;
                    return;
                }
                try {
                    PreparedStatement stmss = conn.prepareStatement("SELECT * FROM mnrMaterial WHERE Barcode1 LIKE ? ");
                    // The term is wrapped in % so it matches anywhere in Barcode1. For example,
                    // "123" finds "A1234". Only Barcode1 is searched here.
                    stmss.setString(1, "%" + number + "%");
                    ResultSet results = stmss.executeQuery();

                    while (results.next()) {
                        MaterialSearchRec User = new MaterialSearchRec();
                        User.setID(results.getString("ID")); // Material ID in SeverDatabase
                        User.setCode(results.getString("Code"));// Material Code in SeverDatabase
                        User.setName(results.getString("Name")); //Material Name in SeverDatabase
                        User.setNumber(results.getInt("Number")); // Material Number in SeverDatabase
                        User.setLatinName(results.getString("LatinName")); // Material LatinName in SeverDatabase
                        User.setDefUnit(results.getInt("DefUnit")); // Material DefUnit in SeverDatabase
                        User.setEndUser1(results.getFloat("EndUser1")); // Material EndUser1 price in SeverDatabase
                        User.setVAT(results.getFloat("VAT")); // Material VAT in SeverDatabase
                        // Barcodes are always added in slot order 1 to 5, null slots included. A
                        // position in the list is therefore its slot number minus one.
                        ArrayList<String> barcode = new ArrayList<String>();
                        barcode.add(results.getString("Barcode1")); //Material Barcodes in SeverDatabase
                        barcode.add(results.getString("Barcode2")); //Material Barcodes in SeverDatabase
                        barcode.add(results.getString("Barcode3")); //Material Barcodes in SeverDatabase
                        barcode.add(results.getString("Barcode4")); //Material Barcodes in SeverDatabase
                        barcode.add(results.getString("Barcode5")); //Material Barcodes in SeverDatabase
                        User.setBarcodes(barcode);
                        usersList.add(User);
                    }


                } catch (Exception e) {
                    Log.i("incatsh", "incatsh");
                }
                finish[0] = true;
                Log.i("finish[0]", "finish[0] == true " + "");

            }
        }).start();

        // finish is checked only once, so the method waits either not at all or a single 650 ms.
        // The list is returned even if the worker is still adding rows to it.
        if (!finish[0]) {
            try {
                Thread.sleep(650);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return usersList;
    }

    /**
     * This Function Reterive Material Data from server through the mnrPrcMatSearch procedure
     */
    public ArrayList<MaterialSearchRec> getMatInfofromprocdure(final String number, final Connection conn2) {
        final boolean[] finish = new boolean[1];
        final ArrayList<MaterialSearchRec> usersList = new ArrayList<MaterialSearchRec>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only the third argument, the filter clause, is bound. The two fixed leading
                    // arguments and the trailing 0 are the same on every call.
                    PreparedStatement statements = conn2.prepareStatement("exec mnrPrcMatSearch '00000000-0000-0000-0000-000000000000' ,'00000000-0000-0000-0000-000000000000' , ?, 0");
                    Log.i("statement", " rstatements" + statements);
                    Log.i("number ", " number" + number);
                    // the procedure takes a filter clause, so quotes in the barcode are doubled inside it
                    statements.setString(1, "Barcode1 = '" + String.valueOf(number).replace("'", "''") + "'");
                    ResultSet results = statements.executeQuery();
                    Log.i("rs", " rs" + results);
                    Log.i("rs", " rs" + results);
                    while (results.next()) {
                        Log.i("Number", "Inter in Number");
                        MaterialSearchRec User = new MaterialSearchRec();
                        User.setID(results.getString("ID")); // Material ID

                        Log.i("ID", "ID" + results.getString("ID")); // Material ID

                        User.setCode(results.getString("Code"));// Material Code
                        User.setName(results.getString("Name")); //Material Name
                        Log.i("Name", "Name" + results.getString("Name")); //Material Name

                        Log.i("matName", "" + User.getName());
                        User.setNumber(results.getInt("Number")); // Material Number
                        User.setLatinName(results.getString("LatinName")); // Material LatinName
                        User.setDefUnit(results.getInt("DefUnit")); // Material DefUnit
                        int intUnit = results.getInt("DefUnit");
                        User.setEndUser1(results.getFloat("EndUser1")); // Material EndUser
                        // The unit name column is chosen by the default unit number. For example,
                        // DefUnit 2 reads column "Unit2", so DefUnit must match an existing UnitN
                        // column.
                        User.setUnitName(results.getString("Unit" + intUnit));
                        Log.i("EndUser1", "" + results.getFloat("EndUser1")); // Material EndUser
                        Log.i("getFloat", "" + results.getFloat("VAT"));
                        User.setVAT(results.getFloat("VAT")); // Material VAT
                        ArrayList<String> barcode = new ArrayList<String>();
                        barcode.add(results.getString("Barcode1")); //Material Barcodes
                        barcode.add(results.getString("Barcode2")); //Material Barcodes
                        barcode.add(results.getString("Barcode3")); //Material Barcodes
                        barcode.add(results.getString("Barcode4")); //Material Barcodes
                        barcode.add(results.getString("Barcode5")); //Material Barcodes
                        User.setEndUser11(results.getFloat("EndUser1"));
                        User.setWhole1(results.getFloat("Whole1"));
                        User.setRetail1(results.getFloat("Retail1"));
                        User.setExport1(results.getFloat("Export1"));
                        User.setDealer1(results.getFloat("Dealer1"));
                        User.setGeneral1(results.getFloat("General1"));
                        User.setVendor1(results.getFloat("Vendor1"));
                        User.setEndUser2(results.getFloat("EndUser2"));
                        User.setWhole2(results.getFloat("Whole2"));
                        User.setRetail2(results.getFloat("Retail2"));
                        User.setExport2(results.getFloat("Export2"));
                        User.setDealer2(results.getFloat("Dealer2"));
                        User.setGeneral2(results.getFloat("General2"));
                        User.setVendor2(results.getFloat("Vendor2"));
                        User.setEndUser3(results.getFloat("EndUser3"));
                        User.setWhole3(results.getFloat("Whole3"));
                        User.setRetail3(results.getFloat("Retail3"));
                        User.setExport3(results.getFloat("Export3"));
                        User.setDealer3(results.getFloat("Dealer3"));
                        User.setGeneral3(results.getFloat("General3"));
                        User.setVendor3(results.getFloat("Vendor3"));
                        User.setEndUser4(results.getFloat("EndUser4"));
                        User.setWhole4(results.getFloat("Whole4"));
                        User.setRetail4(results.getFloat("Retail4"));
                        User.setExport4(results.getFloat("Export4"));
                        User.setDealer4(results.getFloat("Dealer4"));
                        User.setGeneral4(results.getFloat("General4"));
                        User.setVendor4(results.getFloat("Vendor4"));
                        User.setEndUser5(results.getFloat("EndUser5"));
                        User.setWhole5(results.getFloat("Whole5"));
                        User.setRetail5(results.getFloat("Retail5"));
                        User.setExport5(results.getFloat("Export5"));
                        User.setDealer5(results.getFloat("Dealer5"));
                        User.setGeneral5(results.getFloat("General5"));
                        User.setVendor5(results.getFloat("Vendor5"));
                        User.setAvgCostPrice(results.getFloat("AvgCostPrice"));
                        User.setLastpurch(results.getFloat("LastPurchasePrice"));
                        User.setLastprice(results.getFloat("LastSellPrice"));
                        User.setBarcodes(barcode);
                        usersList.add(User);
                        Log.i("materials", "materials" + usersList.size());
                        Log.i("wwwwwwwwwwwww", "wwwwwwwww");
                    }


                } catch (SQLException e) {
                    e.printStackTrace();

                }

                finish[0] = true;
                Log.i("finish[0]", "finish[0] == true " + "");

            }
        }).start();

        int i = 0;
        Log.i("before while ", "finish[0]" + finish[0]);

        // Because i becomes 1 after the first sleep, this loop runs at most once, so the caller
        // waits no more than about 40 ms. Rows the worker adds after that still land in the same
        // list that was already returned.
        while (finish[0] == false && i == 0) {
            try {
                Log.i(" in while  ", "in while " + finish[0]);
                Thread.sleep(40);
                i = 1;

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Log.i("materials", "materials" + usersList);
        return usersList;
    }

    /**
     * This Function Reterive Information About Bill from Server
     */
    public ArrayList<BillandBillItem> getBillFromNumber(final String number, final Context mContext) {

        // The flag lets the caller stop waiting early when the worker has already finished.
        final boolean[] finish1 = new boolean[1];
        final ArrayList<BillandBillItem> usersList = new ArrayList<BillandBillItem>();

        new Thread(new Runnable() {
            @Override
            public void run() {
                Connection conn = null;
                try {
                    conn = UserSettingActivity.getConnection(mContext);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (conn == null) {
                    finish1[0] = true;
                    return;
                }
                try {
                    // Both tables are selected with *, so the aliases give separate names to the
                    // bill and item ID and VAT columns. DefUnit and the material names are aliased
                    // the same way.
                    PreparedStatement stmss = conn.prepareStatement("SELECT Ma.DefUnit AS DefUnit ,  Ma.Name AS MatName , Ma.LatinName AS MatLatinName  , bp.ID AS Bill_ID,bpi.ID AS Billitem_ID,bp.VAT AS VAT_Bill , bpi.VAT AS VAT_Billitem ,bp.* ,bpi.* FROM mnrPOSBill bp INNER JOIN mnrPOSBillItem bpi ON bpi.ParentID = bp.id INNER JOIN mnrMaterial ma ON   ma.ID = bpi.MatID WHERE bp.number =?");
                    stmss.setString(1, number);
                    ResultSet results = stmss.executeQuery();
                    Log.i("update bill", "update in bill in rs inter after rssss ");
                    // One BillandBillItem per bill item row. The bill header fields repeat in
                    // every element. An unknown number yields an empty list.
                    while (results.next()) {

                        Log.i("update bill", "update in bill in rs inter ");
                        BillandBillItem bill = new BillandBillItem();
                        bill.setNumber(results.getInt("Number")); // Bill Number
                        bill.setVAT_Bill(results.getFloat("VAT_Bill"));
                        bill.setDate(results.getString("Date"));
                        bill.setNotes(results.getString("Notes"));
                        bill.setTotal(results.getDouble("Total"));
                        bill.setTotalItem(results.getDouble("TotalItem"));
                        bill.setTotalDisc(results.getDouble("TotalDisc"));
                        bill.setTotalExtra(results.getFloat("TotalExtra"));
                        bill.setStoreID(results.getString("StoreID"));
                        bill.setUserID(results.getString("UserID"));
                        bill.setVAT_Bill(results.getDouble("VAT_Bill"));
                        bill.setStationID(results.getString("StationID"));

                        bill.setBillItem_ID(results.getString("Billitem_ID")); // Bill Item ID


                        bill.setParentID(results.getString("ParentID"));
                        bill.setMatID(results.getString("MatID"));
                        bill.setQty(results.getDouble("Qty"));
                        bill.setUnit(results.getInt("unit"));
                        bill.setPrice(results.getDouble("price"));
                        bill.setDisc(results.getDouble("Disc"));
                        bill.setExtra(results.getDouble("Extra"));
                        bill.setBonus(results.getFloat("Bonus"));
                        bill.setVAT_Billitem(results.getFloat("VAT_Billitem"));
                        bill.setVATRatio(results.getFloat("VATRatio"));

                        bill.setMatLatinName(results.getString("MatLatinName"));
                        bill.setMatName(results.getString("MatName"));
                        bill.setDefunit(results.getInt("DefUnit"));


                        usersList.add(bill);
                    }
                } catch (Exception e) {

                }
                finish1[0] = true;
            }
        }).start();
        int i = 0;
        while (finish1[0] == false && i == 0) {
            try {
                // The caller waits at most once for 300 ms.
                Thread.sleep(300);
                i = 1;

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return usersList;
    }

    /**
     * This Function Reterive Material From Server
     */
    public ArrayList<MaterialSearchRec> getMatInfofrombarcode(final String number, final Context mContext) {
        // Result list and flag are shared with the worker thread, which fills them while the
        // caller sleeps.
        final boolean[] finish = new boolean[1];
        final ArrayList<MaterialSearchRec> usersList = new ArrayList<MaterialSearchRec>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Connection conn = null;
                PreparedStatement stmss = null;
                try {
                    conn = UserSettingActivity.getConnection(mContext);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (conn == null) {
                    finish[0] = true;
                    return;
                }
                try {
                    // The same term is bound to all five slots, so a material matches when any one
                    // of its barcodes equals the term exactly.
                    stmss = conn.prepareStatement("SELECT * FROM mnrMaterial WHERE Barcode1 = ? or Barcode2 = ? or Barcode3 = ? or Barcode4 = ? or Barcode5 =  ?");
                    conn.createStatement();
                    stmss.setString(1, number);
                    stmss.setString(2, number);
                    stmss.setString(3, number);
                    stmss.setString(4, number);
                    stmss.setString(5, number);
                    ResultSet results = stmss.executeQuery();

                    while (results.next()) {
                        Log.i("Number", "Inter in Number");
                        MaterialSearchRec User = new MaterialSearchRec();
                        User.setID(results.getString("ID")); // Material ID

                        Log.i("ID", "ID" + results.getString("ID")); // Material ID

                        User.setCode(results.getString("Code"));// Material Code
                        User.setName(results.getString("Name")); //Material Name
                        Log.i("Name", "Name" + results.getString("Name")); //Material Name

                        Log.i("matName", "" + User.getName());
                        User.setNumber(results.getInt("Number")); // Material Number
                        User.setLatinName(results.getString("LatinName")); // Material LatinName
                        User.setDefUnit(results.getInt("DefUnit")); // Material DefUnit

                        User.setEndUser1(results.getFloat("EndUser1")); // Material EndUser
                        Log.i("EndUser1", "" + results.getFloat("EndUser1")); // Material EndUser

                        User.setVAT(results.getFloat("VAT")); // Material VAT
                        ArrayList<String> barcode = new ArrayList<String>();
                        barcode.add(results.getString("Barcode1")); //Material Barcodes
                        barcode.add(results.getString("Barcode2")); //Material Barcodes
                        barcode.add(results.getString("Barcode3")); //Material Barcodes
                        barcode.add(results.getString("Barcode4")); //Material Barcodes
                        barcode.add(results.getString("Barcode5")); //Material Barcodes
                        User.setBarcodes(barcode);
                        usersList.add(User);
                    }
                } catch (Exception e) {

                }
                finish[0] = true;
            }
        }).start();
        int i = 0;
        while (finish[0] == false && i == 0) {
            try {
                // A single wait of at most 500 ms, as i ends the loop after one pass.
                Thread.sleep(500);
                i = 1;

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return usersList;
    }

    /**
     * Returns the StoreID of the station, or "" when there is no row, the connection fails, or the
     * worker takes longer than about 100 ms. If several rows come back, the last one wins.
     */
    public String getStorIDInStation(final String stationID, final Context mContext) {
        final boolean[] finish = new boolean[1];
        final String[] value = {""};
        new Thread(new Runnable() {
            @Override
            public void run() {
                Connection conn = null;
                try {
                    conn = UserSettingActivity.getConnection(mContext);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (conn == null) {
                    finish[0] = true;
                    return;
                }
                try {
                    PreparedStatement stmss = conn.prepareStatement("SELECT StoreID FROM  mnrPOSStation where id=?");
                    stmss.setString(1, stationID);
                    ResultSet results = stmss.executeQuery();

                    while (results.next()) {
                        String storID = results.getString("StoreID");
                        value[0] = storID;
                    }
                } catch (Exception e) {

                }
                finish[0] = true;
            }
        }).start();
        int i = 0;
        while (finish[0] == false && i == 0) {
            try {
                Thread.sleep(100);
                i = 1;

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return value[0];
    }

    /**
     * Returns an array of two ints; only value[0] is ever set. It holds the last ChangePrice row
     * for this user and bill type and is forced to 1 when the user's Security is 1. It stays 0
     * when there are no rows, the connection fails, or the worker has not finished within about
     * 2000 ms.
     */
    public int[] getChangePrice(final Context mContext, final String userID, final String billTypeID) {
        final boolean[] finish = new boolean[1];
        final int[] value = new int[2];

        new Thread(new Runnable() {
            @Override
            public void run() {
                Connection conn = null;
                try {
                    conn = UserSettingActivity.getConnection(mContext);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (conn == null)

                {
                    finish[0] = true;
                    return;
                }

                try

                {
                    // The statement actually run binds userID and billTypeID as parameters.
                    String query = "select distinct ChangePrice from mnrUserObject where UserID = \'" + userID + "' and TypeID=" + "'" + billTypeID + "'";
                    PreparedStatement stmss = conn.prepareStatement("select distinct ChangePrice from mnrUserObject where UserID = ? and TypeID=?");
                    stmss.setString(1, userID);
                    stmss.setString(2, billTypeID);
                    ResultSet resultsPrice = stmss.executeQuery();

                    while (resultsPrice.next()) {
                        int price = resultsPrice.getInt("ChangePrice");
                        value[0] = price;
                    }

                    PreparedStatement stmssSecurity = conn.prepareStatement("SELECT Security FROM mnrUsers where ID = ?");
                    stmssSecurity.setString(1, userID);
                    ResultSet resultsSecurity = stmssSecurity.executeQuery();

                    while (resultsSecurity.next())

                    {
                        int security = resultsSecurity.getInt("Security");
                        // Security 1 overrides whatever ChangePrice was read.
                        if (security == 1)// check Security 
                        {
                            value[0] = security;
                        }
                    }
                } catch (
                        Exception e)

                {

                }
                finish[0] = true;
            }
        }).start();

        int i = 0;
        while (finish[0] == false && i == 0)

        {
            try {
                Thread.sleep(2000);
                i = 1;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    //This Function Retereive Price from Server
    public float getPriceMat(Connection conn, String matID) throws SQLException {
        PreparedStatement stmss = conn.prepareStatement("SELECT EndUser1 FROM mnrMaterial where id=?");
        stmss.setString(1, matID);
        ResultSet results = stmss.executeQuery();
        float resE = 0;

        while (results.next()) {
            resE = results.getFloat("EndUser1");
        }
        return resE;
    }

    //This Function Retereive Number from Server
    public long getNumbereMat(Connection conn, String matID) throws SQLException {

        PreparedStatement stmss = conn.prepareStatement("SELECT  Number FROM mnrMaterial where id=?");
        stmss.setString(1, matID);
        ResultSet results = stmss.executeQuery();
        long resN = 0;

        while (results.next()) {
            resN = results.getLong("Number");
        }
        return resN;
    }

    //This Function Get All Material
    public ArrayList<MaterialSearchRec> getAllMaterialRecords(Connection connection) throws SQLException {

        // Create a statement.
        Statement stmss = connection.createStatement();
        ArrayList<MaterialSearchRec> List = new ArrayList<MaterialSearchRec>();
        // Execute a SQL SELECT query, the query result
        // will sent back in a ResultSet object.
        ResultSet rs = stmss.executeQuery("SELECT * FROM mnrMaterial");
        while (rs.next()) {

            MaterialSearchRec mat = new MaterialSearchRec();
            mat.setID(rs.getString("ID"));
            mat.setCode(rs.getString("Code"));
            mat.setName(rs.getString("Name"));
            mat.setLatinName(rs.getString("LatinName"));
            mat.setDefUnit(rs.getInt("DefUnit"));
            ArrayList<String> Barcodes = new ArrayList<String>();
            Barcodes.add(rs.getString("Barcode1")); //Material Barcodes
            Barcodes.add(rs.getString("Barcode2")); //Material Barcodes
            Barcodes.add(rs.getString("Barcode3")); //Material Barcodes
            Barcodes.add(rs.getString("Barcode4")); //Material Barcodes
            Barcodes.add(rs.getString("Barcode5")); //Material Barcodes
            mat.setBarcodes(Barcodes);
            List.add(mat);
        }
        return List;
    }

    //This function Search about Materil in name or Code or Latin Name when OffLine mode
    public ArrayList<String> getAllMaterial(String mss, String Language, Connection connection) {

        ArrayList<String> Mat = new ArrayList<String>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor ctt = db.rawQuery("SELECT * FROM mnrMaterial", null);
        // An empty table leaves the cursor after the last row, so the loop body never runs.
        ctt.moveToFirst();
        while (ctt.isAfterLast() == false) {


            String[] Barcodes = new String[]{ctt.getString(ctt.getColumnIndex("Barcode1")), ctt.getString(ctt.getColumnIndex("Barcode2")), ctt.getString(ctt.getColumnIndex("Barcode3")),
                    ctt.getString(ctt.getColumnIndex("Barcode4")), ctt.getString(ctt.getColumnIndex("Barcode5"))};
            int Uint = 0;
            for (int i = 0; i < 5; i++) {

                // Empty barcode slots are skipped so that an empty search term cannot match them.
                if (!Barcodes[i].equals("")) {
                    // The stored barcode is lowercased but mss is compared as given. mss must
                    // already be lowercase for a barcode with letters to match.
                    if (Barcodes[i].toLowerCase().equals(mss)) {
                        // Units are numbered from 1, so a match in slot i gives unit i + 1. For
                        // example, a hit on Barcode3 (i = 2) reports unit 3.
                        Uint = i + 1;

                        if (Language.equals("ar")) {
                            // Each entry has the form ID, tab, Code-Name, tab, unit. Readers of
                            // this list split on the tabs.
                            Mat.add(ctt.getString(ctt.getColumnIndex("ID")) + "\t" + ctt.getString(ctt.getColumnIndex("Code")) + "-" + ctt.getString(ctt.getColumnIndex("Name")) + "\t" + String.valueOf(Uint));

                        } else {
                            // A language other than "ar" shows LatinName, falling back to Name
                            // when LatinName is empty.
                            if (!ctt.getString(ctt.getColumnIndex("LatinName")).equals("")) {

                                Mat.add(ctt.getString(ctt.getColumnIndex("ID")) + "\t" + ctt.getString(ctt.getColumnIndex("Code")) + "-" + ctt.getString(ctt.getColumnIndex("LatinName")) + "\t" + String.valueOf(Uint));

                            } else {
                                Mat.add(ctt.getString(ctt.getColumnIndex("ID")) + "\t" + ctt.getString(ctt.getColumnIndex("Code")) + "-" + ctt.getString(ctt.getColumnIndex("Name")) + "\t" + String.valueOf(Uint));

                            }


                        }
                        // Only the first matching slot of a row counts, so each material appears
                        // at most once in this pass.
                        break;
                    }
                }
            }

            ctt.moveToNext();
        }

        // An exact barcode hit wins. When any row matched, the name search below is skipped.
        if (Mat.size() > 0) {
            return Mat;
        }

        // A second cursor scans the same table again for the name search.
        Cursor ctv = db.rawQuery("SELECT * FROM mnrMaterial", null);
        ctv.moveToFirst();
        while (ctv.isAfterLast() == false) {
            // The three fields are joined with no separator. "A1" + "Milk" gives "A1Milk", so a
            // term such as "1mi" that spans the join also matches.
            String Material = ctv.getString(ctv.getColumnIndex("Code")) + ctv.getString(ctv.getColumnIndex("Name")) + ctv.getString(ctv.getColumnIndex("LatinName"));
            if (Material.toLowerCase().contains(mss)) {
                // In the name search the reported unit is the material's default unit, not a
                // barcode slot.
                int Ss = ctv.getInt(ctv.getColumnIndex("DefUnit"));
                if (Language.equals("ar")) {
                    Mat.add(ctv.getString(ctv.getColumnIndex("ID")) + "\t" + ctv.getString(ctv.getColumnIndex("Code")) + "-" + ctv.getString(ctv.getColumnIndex("Name")) + "\t" + String.valueOf(Ss));

                } else {
                    if (!ctv.getString(ctv.getColumnIndex("LatinName")).equals("")) {

                        Mat.add(ctv.getString(ctv.getColumnIndex("ID")) + "\t" + ctv.getString(ctv.getColumnIndex("Code")) + "-" + ctv.getString(ctv.getColumnIndex("LatinName")) + "\t" + String.valueOf(Ss));

                    } else {
                        Mat.add(ctv.getString(ctv.getColumnIndex("ID")) + "\t" + ctv.getString(ctv.getColumnIndex("Code")) + "-" + ctv.getString(ctv.getColumnIndex("Name")) + "\t" + String.valueOf(Ss));

                    }


                }
            }
            ctv.moveToNext();
        }

        return Mat;
    }

}
