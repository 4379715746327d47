package DBLayer;

import ModelLayer.Bill;
import ModelLayer.BillType;
import ModelLayer.Category;
import ModelLayer.Category2;
import ModelLayer.Currency;
import ModelLayer.Material;
import ModelLayer.Remark;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Each create method opens the writable database and inserts one row whose ID is set by the
 * caller. It returns the SQLite row ID, or -1 when the insert fails, for example on a duplicate
 * primary key or an unknown column name. Only updatebill closes the database; a later
 * getWritableDatabase call reopens it.
 */
public class DBController  extends SQLiteOpenHelper {
    /**
     * The same steps run for every upgrade, whatever the old and new version numbers are. Every
     * statement is additive (CREATE IF NOT EXISTS, ADD column), so running it again on an upgraded
     * database keeps the existing rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // An ID declared as INTEGER PRIMARY KEY is the rowid. So an insert into mnrCategory,
        // mnrCategory2 or mnrRemark returns the ID it was given: inserting ID 7 returns 7 on
        // success.
        db.execSQL("CREATE TABLE IF NOT EXISTS mnrCategory(ID INTEGER PRIMARY KEY NOT NULL,CategoryID INTEGER NULL,Name TEXT NULL,IName TEXT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS mnrCategory2(ID INTEGER PRIMARY KEY NOT NULL,Name TEXT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS mnrRemark(ID INTEGER PRIMARY KEY NOT NULL,MaterialID INTEGER NOT NULL,Name TEXT NULL,Price FLOAT NULL,IName TEXT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS mnrImage(Name TEXT NULL)");
        // PriceType is already part of this definition, so on a table created here the ALTER on
        // mnrStations below throws a duplicate-column error. That error is swallowed by design.
        db.execSQL("CREATE TABLE IF NOT EXISTS mnrStations(ID TEXT PRIMARY KEY NOT NULL,PriceType INTEGER NULL,Name TEXT NULL)");
        // Columns may already exist; the resulting errors are ignored.
        try {
            // If mnrMaterial itself does not exist, this ALTER fails with "no such table" and that
            // error is swallowed too.
            db.execSQL(" alter table mnrMaterial add CategoryID INTEGER NULL");
        }catch (Exception ex)
        {}
        try {
            db.execSQL(" alter table mnrMaterial add IName TEXT NULL");
        }catch (Exception ex)
        {}
        try {
            // This must run after the CREATE above, so that a table created just now already has
            // the column and only older tables get it added.
            db.execSQL(" alter table mnrStations add PriceType INTEGER NULL");
        }catch (Exception ex)
        {}
    }
    /**
     * The ContentValues keys must match the mnrCurrency column names exactly. Any extra key makes
     * insert return -1 instead of throwing.
     */
    public long createCurrency(Currency cur)
    {
        SQLiteDatabase database=this.getWritableDatabase();
        ContentValues Values=new ContentValues();
        Values.put("ID",cur.getID());
        Values.put("Number",cur.getNumber());
        Values.put("Name",cur.getName());
        Values.put("LatinName",cur.getLatinName());
        Values.put("Code",cur.getCode());
        Values.put("PartName",cur.getPartName());
        Values.put("PartLatinName",cur.getPartLatinName());
        Values.put("PartRate",cur.getPartRate());
        Values.put("CurrencyVal",cur.getCurrencyVal());
        return database.insert("mnrCurrency",null,Values);
    }
    /**
     * One column per getter. The bInOut, bVAT, bTTC and bPayTerm keys keep their lower-case b
     * prefix, and the column names must match it.
     */
    public long createBillType(BillType billType)
    {
        SQLiteDatabase database=this.getWritableDatabase();
        ContentValues Values=new ContentValues();
        Values.put("ID",billType.getID());
        Values.put("Number",billType.getNumber());
        Values.put("Code",billType.getCode());
        Values.put("Name",billType.getName());
        Values.put("LatinName",billType.getLatinName());
        Values.put("Type",billType.getType());
        Values.put("bInOut",billType.getbInOut());
        Values.put("DefPayType",billType.getDefPayType());
        Values.put("FldMat",billType.getFldMat());
        Values.put("FldBarCode",billType.getFldBarCode());
        Values.put("FldNotes",billType.getFldNotes());
        Values.put("FldPrice",billType.getFldPrice());
        Values.put("FldTotalPrice",billType.getFldTotalPrice());
        Values.put("FldStore",billType.getFldStore());
        Values.put("FldCost",billType.getFldCost());
        Values.put("FldDiscValue",billType.getFldDiscValue());
        Values.put("FldExtraValue",billType.getFldExtraValue());
        Values.put("FldDiscRatio",billType.getFldDiscRatio());
        Values.put("FldExtraRatio",billType.getFldExtraRatio());
        Values.put("FldQty",billType.getFldQty());
        Values.put("FldQty2",billType.getFldQty2());
        Values.put("FldQty3",billType.getFldQty3());
        Values.put("FldQty4",billType.getFldQty4());
        Values.put("FldQty5",billType.getFldQty5());
        Values.put("FldUnit",billType.getFldUnit());
        Values.put("FldBonus1",billType.getFldBonus1());
        Values.put("FldBonus2",billType.getFldBonus2());
        Values.put("FldBonus3",billType.getFldBonus3());
        Values.put("FldBonus4",billType.getFldBonus4());
        Values.put("FldBonus5",billType.getFldBonus5());
        Values.put("FldProdDate",billType.getFldProdDate());
        Values.put("FldExpireDate",billType.getFldExpireDate());
        Values.put("FldSellMan",billType.getFldSellMan());
        Values.put("FldCostItem",billType.getFldCostItem());
        Values.put("FldLength",billType.getFldLength());
        Values.put("FldWidth",billType.getFldWidth());
        Values.put("FldHigh",billType.getFldHigh());
        Values.put("DefPriceType",billType.getDefPriceType());
        Values.put("DefCostPriceType",billType.getDefCostPriceType());
        Values.put("DefBonusPriceType",billType.getDefBonusPriceType());
        Values.put("DefStoreID",billType.getDefStoreID());
        Values.put("bVAT",billType.getbVAT());
        Values.put("bTTC",billType.getbTTC());
        Values.put("DefVATAccID",billType.getDefVATAccID());
        Values.put("FldClass",billType.getFldClass());
        Values.put("FldVAT",billType.getFldVAT());
        Values.put("FldVendor",billType.getFldVendor());
        Values.put("bPayTerm",billType.getbPayTerm());
        Values.put("TermType",billType.getTermType());
        Values.put("TermCnt",billType.getTermCnt());
        Values.put("FldCnt",billType.getFldCnt());
        Values.put("DefCurID",billType.getDefCurID());

        return database.insert("mnrBillType",null,Values);
    }
    /**
     * On success this returns category.getID(), because ID is the rowid of mnrCategory2.
     */
    public long createCategory2(Category2 category)
    {
        SQLiteDatabase database=this.getWritableDatabase();
        ContentValues Values=new ContentValues();
        Values.put("ID",category.getID());
        Values.put("Name",category.getName());

        return database.insert("mnrCategory2",null,Values);
    }
    public long createCategory(Category category)
    {
        SQLiteDatabase database=this.getWritableDatabase();
        ContentValues Values=new ContentValues();
        Values.put("ID",category.getID());
        // The value of getCategory2ID is stored in the CategoryID column, which links this row to
        // an ID in mnrCategory2.
        Values.put("CategoryID",category.getCategory2ID());
        Values.put("Name",category.getName());
        Values.put("IName",category.getIName());
        return database.insert("mnrCategory",null,Values);
    }
    /**
     * CategoryID and IName exist on an older mnrMaterial table only after the ALTERs in onUpgrade
     * have run. Without them the whole insert returns -1.
     */
    public long createMaterial(Material material)
    {
        SQLiteDatabase database=this.getWritableDatabase();
        ContentValues Values=new ContentValues();
        Values.put("ID",material.getID());
        Values.put("Number",material.getNumber());
        Values.put("Code",material.getCode());
        Values.put("Name",material.getName());
        Values.put("LatinName",material.getLatinName());
        Values.put("ParentID",material.getParentID());
        Values.put("Unit1",material.getUnit1());
        Values.put("Unit2",material.getUnit2());
        Values.put("Unit2Rate",material.getUnit2Rate());
        Values.put("Rate2Fixed",material.getRate2Fixed());
        Values.put("Unit3",material.getUnit3());
        Values.put("Unit3Rate",material.getUnit3Rate());
        Values.put("Rate3Fixed",material.getRate3Fixed());
        Values.put("Unit4",material.getUnit4());
        Values.put("Unit4Rate",material.getUnit4Rate());
        Values.put("Rate4Fixed",material.getRate4Fixed());
        Values.put("Unit5",material.getUnit5());
        Values.put("Unit5Rate",material.getUnit5Rate());
        Values.put("Rate5Fixed",material.getRate5Fixed());
        Values.put("DefUnit",material.getDefUnit());
        Values.put("Barcode1",material.getBarcode1());
        Values.put("Barcode2",material.getBarcode2());
        Values.put("Barcode3",material.getBarcode3());
        Values.put("Barcode4",material.getBarcode4());
        Values.put("Barcode5",material.getBarcode5());
        Values.put("Color",material.getColor());
        Values.put("Status",material.getStatus());
        Values.put("Brand",material.getBrand());
        Values.put("Size",material.getSize());
        Values.put("Origin",material.getOrigin());
        Values.put("Company",material.getCompany());
        Values.put("Shasseh",material.getShasseh());
        Values.put("Location",material.getLocation());
        Values.put("Producer",material.getProducer());

        Values.put("Distributor",material.getDistributor());
        Values.put("Provenance",material.getProvenance());
        Values.put("Quality",material.getQuality());
        Values.put("Model",material.getModel());
        Values.put("Vendor",material.getVendor());
        Values.put("Spec",material.getSpec());
        Values.put("OldCode",material.getOldCode());
        Values.put("NewCode",material.getNewCode());
        Values.put("Type",material.getType());
        Values.put("ExpireFlag",material.getExpireFlag());
        Values.put("SnFlag",material.getSnFlag());
        Values.put("MaxLimit",material.getMaxLimit());
        Values.put("MinLimit",material.getMinLimit());
        Values.put("OrderLimit",material.getOrderLimit());
        Values.put("Length",material.getLength());
        Values.put("Width",material.getWidth());
        Values.put("Height",material.getHeight());
        Values.put("Weight",material.getWeight());
        Values.put("Qty1",material.getQty1());
        Values.put("Qty2",material.getQty2());
        Values.put("Qty3",material.getQty3());
        Values.put("Qty4",material.getQty4());
        Values.put("Qty5",material.getQty5());
        Values.put("CurrencyID",material.getCurrencyID());
        Values.put("CurrencyVal",material.getCurrencyVal());
        Values.put("LastSellPrice",material.getLastSellPrice());
        Values.put("LastSellPriceDate",material.getLastSellPriceDate());
        Values.put("LastPurchasePrice",material.getLastPurchasePrice());
        Values.put("LastPurchasePriceDate",material.getLastPurchasePriceDate());
        Values.put("AvgCostPrice",material.getAvgCostPrice());
        Values.put("Whole1",material.getWhole1());
        Values.put("Retail1",material.getRetail1());
        Values.put("Export1",material.getExport1());
        Values.put("Import1",material.getImport1());
        Values.put("Dealer1",material.getDealer1());
        Values.put("General1",material.getGeneral1());
        Values.put("Vendor1",material.getVendor1());
        Values.put("EndUser1",material.getEndUser1());
        Values.put("Whole2",material.getWhole2());
        Values.put("Retail2",material.getRetail2());
        Values.put("Export2",material.getExport2());
        Values.put("Import2",material.getImport2());
        Values.put("Dealer2",material.getDealer2());
        Values.put("General2",material.getGeneral2());
        Values.put("Vendor2",material.getVendor2());
        Values.put("EndUser2",material.getEndUser2());
        Values.put("Whole3",material.getWhole3());
        Values.put("Retail3",material.getRetail3());
        Values.put("Export3",material.getExport3());
        Values.put("Import3",material.getImport3());
        Values.put("Dealer3",material.getDealer3());
        Values.put("General3",material.getGeneral3());
        Values.put("Vendor3",material.getVendor3());
        Values.put("EndUser3",material.getEndUser3());
        Values.put("Whole4",material.getWhole4());
        Values.put("Retail4",material.getRetail4());
        Values.put("Export4",material.getExport4());
        Values.put("Import4",material.getImport4());
        Values.put("Dealer4",material.getDealer4());
        Values.put("General4",material.getGeneral4());
        Values.put("Vendor4",material.getVendor4());
        Values.put("EndUser4",material.getEndUser4());
        Values.put("Whole5",material.getWhole5());
        Values.put("Retail5",material.getRetail5());
        Values.put("Export5",material.getExport5());
        Values.put("Import5",material.getImport5());
        Values.put("Dealer5",material.getDealer5());
        Values.put("General5",material.getGeneral5());
        Values.put("Vendor5",material.getVendor5());
        Values.put("EndUser5",material.getEndUser5());
        Values.put("UseFlage",material.getUseFlage());
        Values.put("VAT",material.getVAT());
        Values.put("SnFlagIn",material.getSnFlagIn());
        Values.put("SnFlagOut",material.getSnFlagOut());
        Values.put("DimUnit",material.getDimUnit());
        Values.put("CollectFlag",material.getCollectFlag());
        Values.put("TimePrep",material.getTimePrep());
        Values.put("BonusQty",material.getBonusQty());
        Values.put("BonusTo",material.getBonusTo());
        Values.put("ExSMask1",material.getExSMask1());
        Values.put("ExSMask2",material.getExSMask2());
        Values.put("CategoryID",material.getCategoryID());
        Values.put("IName",material.getIName());
        return database.insert("mnrMaterial",null,Values);
    }
    /**
     * MaterialID is NOT NULL in mnrRemark, so a remark without a material ID is rejected and -1 is
     * returned.
     */
    public long createRemark(Remark remark)
    {
        SQLiteDatabase database=this.getWritableDatabase();
        ContentValues Values=new ContentValues();
        Values.put("ID",remark.getID());
        Values.put("MaterialID",remark.getMaterialID());
        Values.put("Name",remark.getName());
        Values.put("Price",remark.getPrice());
        Values.put("IName",remark.getIName());
        // Log.i does not accept a null message, so a remark with a null name throws here before
        // anything is inserted.
        Log.i("remark",remark.getName());
        return database.insert("mnrRemark",null,Values);
    }

    /**
     * Only the columns named in the UPDATE statement are written. A bill ID that matches no row
     * changes nothing and raises no error.
     */
    public void updatebill(Bill bill)
    {
        SQLiteDatabase database=this.getWritableDatabase();
        ContentValues Values =new ContentValues();
        Values.put("Notes",bill.getNotes());
        Values.put("Total",bill.getTotal());
        Values.put("TotalItem",bill.getTotalItem());
        Values.put("TotalExtra",bill.getTotalExtra());
        Values.put("TotalDisc",bill.getTotalDisc());
        Values.put("ItemsExtra",bill.getItemsExtra());
        Values.put("ItemsDisc",bill.getItemsDisc());
        Values.put("Status",bill.getStatus());
        Values.put("userID",bill.getUserID());
        Values.put("VAT",bill.getVAT());
        Log.i("bill.getID()","bill.getID() in data base "+bill.getID());
        Values.put("Notes",bill.getNotes());
        Values.put("Total",bill.getTotal());
        Values.put("TotalItem",bill.getTotalItem());
        Values.put("TotalExtra",bill.getTotalExtra());
        Values.put("TotalDisc",bill.getTotalDisc());
        Values.put("ItemsExtra",bill.getItemsExtra());
        Values.put("ItemsDisc",bill.getItemsDisc());
        Values.put("Status",bill.getStatus());
        Values.put("userID",bill.getUserID());
        Values.put("VAT",bill.getVAT());

        // The arguments are bound by position, so the array must follow the order of the ?
        // placeholders, with the ID last for the WHERE clause.
        database.execSQL("UPDATE mnrBill SET Notes=?,Total=?,TotalItem=?,TotalExtra=?,Status=?,VAT=? where ID=?",
                new Object[]{bill.getNotes(),bill.getTotal(),bill.getTotalItem(),bill.getItemsExtra(),bill.getStatus(),bill.getVAT(),bill.getID()});
        // This closes the database shared by the helper. Later calls to the other methods reopen
        // it through getWritableDatabase.
        database.close();
    }
    /**
     * Inserts a complete bill row and returns its row ID, or -1 when the insert fails, for example
     * when a bill with the same ID already exists.
     */
    public long createBill(Bill bill)
    {
        SQLiteDatabase database=this.getWritableDatabase();
        ContentValues Values=new ContentValues();
        Values.put("ID",bill.getID());
        Log.i("bill.getID()","bill.getID()"+bill.getID());
        Values.put("Number",bill.getNumber());
        Values.put("Date",bill.getDate());
        Values.put("AccCustID",bill.getAccCustID());
        Values.put("AccCustName",bill.getAccCustName());
        Values.put("PayType",bill.getPayType());
        Values.put("AccAccountID",bill.getAccAccountID());
        Values.put("Notes",bill.getNotes());
        Values.put("Total",bill.getTotal());
        Values.put("TotalItem",bill.getTotalItem());
        Values.put("TotalReCash",bill.getTotalReCash());
        Values.put("TotalExtra",bill.getTotalExtra());
        Values.put("TotalDisc",bill.getTotalDisc());
        Values.put("ItemsExtra",bill.getItemsExtra());
        Values.put("ItemsDisc",bill.getItemsDisc());
        Values.put("Status",bill.getStatus());
        Values.put("StoreID",bill.getStoreID());
        Values.put("CostJobID",bill.getCostJobID());
        Values.put("BranchID",bill.getBranchID());
        Values.put("SalesmanID",bill.getSalesmanID());
        Values.put("Vendor",bill.getVendor());
        Values.put("userID",bill.getUserID());
        Values.put("VAT",bill.getVAT());
        Values.put("Class",bill.get_Class());
        Values.put("Date1",bill.getDate1());
        Values.put("Date2",bill.getDate2());
        Values.put("Date3",bill.getDate3());
        Values.put("Type",bill.getType());
        Values.put("Bill1ID",bill.getBill1ID());
        Values.put("Bill2ID",bill.getBill2ID());
        Values.put("TotalTax1",bill.getTotalTax1());
        Values.put("TotalTax2",bill.getTotalTax2());
        Values.put("TotalTax3",bill.getTotalTax3());
        Values.put("ToStoreID",bill.getToStoreID());
        Values.put("SectorID",bill.getSectorID());
        Values.put("DriverID",bill.getDriverID());
        Values.put("bTable",bill.getbTable());
        Values.put("Bill3ID",bill.getBill3ID());
        Values.put("Bill4ID",bill.getBill4ID());
        Values.put("StationID",bill.getStationID());
        Values.put("OrderNumber",bill.getOrderNumber());
        // Every new bill starts with Flag set to 0. updatebill never writes Flag, so after
        // creation only other code can change it.
        Values.put("Flag",0);
        long ss= database.insert("mnrBill",null,Values);
        Log.i("createBill","createBill"+ss);
        return ss;
    }

}
