package DBLayer;
import android.database.sqlite.SQLiteOpenHelper;

// SQLite helper for the POS order database: table-creation statements and the string constants
// that name the database and its columns.
public class DBController extends SQLiteOpenHelper {

    /**
     * This is the database name used by this helper. Changing it points the helper at a different
     * database, and the data under the old name is not carried over.
     */
    private static final String DATABASE_NAME = "POSOrderDB";
    /**
     * Every table is created with IF NOT EXISTS, so running these statements on an existing
     * database leaves the old table unchanged. A column added to any of these strings will not
     * appear on installed databases unless the table is also altered or dropped.
     */
    private static final String CREATE_TABLE_CUR = "CREATE TABLE IF NOT EXISTS mnrCurrency(ID TEXT PRIMARY KEY NOT NULL,Number INTEGER NULL,Name TEXT NOT NULL,LatinName TEXT NULL,Code TEXT NOT NULL,PartName TEXT NULL,PartLatinName TEXT NULL,PartRate FLOAT NULL,CurrencyVal FLOAT NULL)";

    /**
     * userID and UserLatinName are NOT NULL, so an insert that omits either one is rejected. The
     * other user-option columns accept NULL.
     */
    private static final String CREATE_TABLE_USEROPTION = "CREATE TABLE IF NOT EXISTS mnrUserOption(ID TEXT PRIMARY KEY NOT NULL,Number INTEGER NULL,userID TEXT NOT NULL,UserName TEXT NULL,UserLatinName TEXT NOT NULL,StoreID TEXT NULL,CostJobID TEXT NULL,BranchID TEXT NULL,SalesmanID TEXT NULL,Vendor TEXT NULL,Class TEXT NULL,SBillTypeID TEXT NULL,RSBillTypeID TEXT NULL,PBillTypeID TEXT NULL,RPBillTypeID TEXT NULL,OBillTypeID TEXT NULL,IBillTypeID TEXT NULL,TBillTypeID TEXT NULL,OutPayTypeID TEXT NULL,InPayTypeID TEXT NULL,RoundType INTEGER NULL,RoundTo INTEGER NULL,Password TEXT NULL,UserType INTEGER NULL,JrnPayTypeID TEXT NULL,CloseAccID TEXT NULL)";

    /**
     * The Fld and Def columns accept NULL, so reading an unset value through Cursor.getInt returns
     * 0, not an error.
     */
    private static final String CREATE_TABLE_BILLTYPE = "CREATE TABLE IF NOT EXISTS mnrBillType(ID TEXT PRIMARY KEY NOT NULL,Number INTEGER NULL,Code TEXT NULL,Name TEXT NULL,LatinName TEXT NULL,Type INTEGER NULL,bInOut INTEGER NULL,DefPayType INTEGER NULL,FldMat INTEGER NULL,FldBarCode INTEGER NULL,FldNotes INTEGER NULL,FldPrice INTEGER NULL,FldTotalPrice INTEGER NULL,FldStore INTEGER NULL,FldCost INTEGER NULL,FldDiscValue INTEGER NULL,FldExtraValue INTEGER NULL,FldDiscRatio INTEGER NULL,FldExtraRatio INTEGER NULL,FldQty INTEGER NULL,FldQty2 INTEGER NULL,FldQty3 INTEGER NULL,FldQty4 INTEGER NULL,FldQty5 INTEGER NULL,FldUnit INTEGER NULL,FldBonus1 INTEGER NULL,FldBonus2 INTEGER NULL,FldBonus3 INTEGER NULL,FldBonus4 INTEGER NULL,FldBonus5 INTEGER NULL,FldProdDate INTEGER NULL,FldExpireDate INTEGER NULL,FldSellMan INTEGER NULL,FldCostItem INTEGER NULL,FldLength INTEGER NULL,FldWidth INTEGER NULL,FldHigh INTEGER NULL,DefPriceType INTEGER NULL,DefCostPriceType INTEGER NULL,DefBonusPriceType INTEGER NULL,DefStoreID TEXT NULL,bVAT INTEGER NULL,bTTC INTEGER NULL,DefVATAccID TEXT NULL,FldClass INTEGER NULL,FldVAT INTEGER NULL,FldVendor INTEGER NULL,bPayTerm INTEGER NULL,TermType INTEGER NULL,TermCnt INTEGER NULL,FldCnt INTEGER NULL,DefCurID TEXT NULL)";


    /**
     * The Date columns are TEXT, so comparing or sorting on them is lexical. The results follow
     * calendar order only if every stored value uses the same fixed-width format. Number and
     * OrderNumber are declared FLOAT here, while Number is INTEGER in most other tables.
     */
    private static final String CREATE_TABLE_BILL = "CREATE TABLE IF NOT EXISTS mnrBill(ID TEXT PRIMARY KEY NOT NULL,Number FLOAT NULL,Date TEXT NULL,AccCustID TEXT NULL,AccCustName TEXT NULL,PayType INTEGER NULL,AccAccountID TEXT NULL,Notes TEXT NULL,Total FLOAT NULL,TotalItem FLOAT NULL,TotalReCash FLOAT NULL,TotalExtra FLOAT NULL,TotalDisc FLOAT NULL,ItemsExtra FLOAT NULL,ItemsDisc FLOAT NULL,Status INTEGER NULL,StoreID TEXT NULL,CostJobID TEXT NULL,BranchID TEXT NULL,SalesmanID TEXT NULL,Vendor TEXT NULL,userID TEXT NULL,VAT FLOAT NULL,Class TEXT NULL,Date1 TEXT NULL,Date2 TEXT NULL,Date3 TEXT NULL,Type INTEGER NULL,Bill1ID TEXT NULL,Bill2ID TEXT NULL,TotalTax1 FLOAT NULL,TotalTax2 FLOAT NULL,TotalTax3 FLOAT NULL,ToStoreID TEXT NULL,SectorID TEXT NULL,DriverID TEXT NULL,bTable INTEGER NULL,Bill3ID TEXT NULL,Bill4ID TEXT NULL,StationID TEXT NULL,OrderNumber FLOAT NULL,Flag INTEGER NULL)";

    /**
     * IsNew is the only column in the schema with a default. A row inserted without it gets 0,
     * while every other omitted nullable column is stored as NULL.
     */
    private static final String CREATE_TABLE_BILLITEM = "CREATE TABLE IF NOT EXISTS mnrBillItem(ID TEXT PRIMARY KEY NOT NULL,ParentID TEXT NULL,Number INTEGER NULL,Type INTEGER NULL,IsNew INTEGER DEFAULT 0,InOut INTEGER NULL,MatID TEXT NULL,Qty FLOAT NULL,Unit INTEGER NULL,Price FLOAT NULL,Disc FLOAT NULL,Extra FLOAT NULL,Bonus FLOAT NULL,Length FLOAT NULL,Width FLOAT NULL,Height FLOAT NULL,ExpireDate TEXT NULL,ProductDate TEXT NULL,VAT FLOAT NULL,VATRatio FLOAT NULL,Notes TEXT NULL,CostJobID TEXT NULL,SalesmanID TEXT NULL,deleted INTEGER NULL,Cnt FLOAT NULL,Class TEXT NULL,Vendor TEXT NULL,Status INTEGER NULL,RemarkNum INTEGER NULL,Printed INTEGER NULL,iTime TEXT NULL,Flag INTEGER NULL)";

    /**
     * This table has no declared key and Name may be NULL, so duplicate and empty names are both
     * accepted. Each row is told apart only by its implicit rowid.
     */
    private static final String CREATE_TABLE_IMAGENAME = "CREATE TABLE IF NOT EXISTS mnrImage(Name TEXT NULL)";


    /**
     * The price columns repeat one set of names with suffixes 1 to 5, which line up with Unit1 to
     * Unit5, Barcode1 to Barcode5 and Qty1 to Qty5. A key must use the exact suffixed name, such
     * as Retail3.
     */
    private static final String CREATE_TABLE_MATERIAL = "CREATE TABLE IF NOT EXISTS mnrMaterial(ID TEXT PRIMARY KEY NOT NULL,Number INTEGER NULL,Code TEXT NULL,Name TEXT NULL,LatinName TEXT NULL,ParentID TEXT NULL,Unit1 TEXT NULL,Unit2 TEXT NULL,Unit2Rate FLOAT NULL,Rate2Fixed INTEGER NULL,Unit3 TEXT NULL,Unit3Rate FLOAT NULL,Rate3Fixed INTEGER NULL,Unit4 TEXT NULL,Unit4Rate FLOAT NULL,Rate4Fixed INTEGER NULL,Unit5 TEXT NULL,Unit5Rate FLOAT NULL,Rate5Fixed INTEGER NULL,DefUnit INTEGER NULL,Barcode1 TEXT NULL,Barcode2 TEXT NULL,Barcode3 TEXT NULL,Barcode4 TEXT NULL,Barcode5 TEXT NULL,Color TEXT NULL,Status TEXT NULL,Brand TEXT NULL,Size TEXT NULL,Origin TEXT NULL,Company TEXT NULL,Shasseh TEXT NULL,Location TEXT NULL,Producer TEXT NULL,Distributor TEXT NULL,Provenance TEXT NULL,Quality TEXT NULL,Model TEXT NULL,Vendor TEXT NULL,Spec TEXT NULL,OldCode TEXT NULL,NewCode TEXT NULL,Type INTEGER NULL,ExpireFlag INTEGER NULL,SnFlag INTEGER NULL,MaxLimit FLOAT NULL,MinLimit FLOAT NULL,OrderLimit FLOAT NULL,Length FLOAT NULL,Width FLOAT NULL,Height FLOAT NULL,Weight FLOAT NULL,Qty1 FLOAT NULL,Qty2 FLOAT NULL,Qty3 FLOAT NULL,Qty4 FLOAT NULL,Qty5 FLOAT NULL,CurrencyID TEXT NULL,CurrencyVal FLOAT NULL,LastSellPrice FLOAT NULL,LastSellPriceDate TEXT NULL,LastPurchasePrice FLOAT NULL,LastPurchasePriceDate TEXT NULL,AvgCostPrice FLOAT NULL,Whole1 FLOAT NULL,Retail1 FLOAT NULL,Export1 FLOAT NULL,Import1 FLOAT NULL,Dealer1 FLOAT NULL,General1 FLOAT NULL,Vendor1 FLOAT NULL,EndUser1 FLOAT NULL,Whole2 FLOAT NULL,Retail2 FLOAT NULL,Export2 FLOAT NULL,Import2 FLOAT NULL,Dealer2 FLOAT NULL,General2 FLOAT NULL,Vendor2 FLOAT NULL,EndUser2 FLOAT NULL,Whole3 FLOAT NULL,Retail3 FLOAT NULL,Export3 FLOAT NULL,Import3 FLOAT NULL,Dealer3 FLOAT NULL,General3 FLOAT NULL,Vendor3 FLOAT NULL,EndUser3 FLOAT NULL,Whole4 FLOAT NULL,Retail4 FLOAT NULL,Export4 FLOAT NULL,Import4 FLOAT NULL,Dealer4 FLOAT NULL,General4 FLOAT NULL,Vendor4 FLOAT NULL,EndUser4 FLOAT NULL,Whole5 FLOAT NULL,Retail5 FLOAT NULL,Export5 FLOAT NULL,Import5 FLOAT NULL,Dealer5 FLOAT NULL,General5 FLOAT NULL,Vendor5 FLOAT NULL,EndUser5 FLOAT NULL,UseFlage INTEGER NULL,VAT FLOAT NULL,SnFlagIn INTEGER NULL,SnFlagOut INTEGER NULL,DimUnit INTEGER NULL,CollectFlag INTEGER NULL,TimePrep FLOAT NULL,BonusQty FLOAT NULL,BonusTo FLOAT NULL,ExSMask1 INTEGER NULL,ExSMask2 INTEGER NULL ,CategoryID INTEGER NULL ,IName TEXT NULL )";

    /**
     * An INTEGER PRIMARY KEY is an alias for SQLite's rowid, so an insert that leaves ID out gets
     * the next rowid assigned. The TEXT PRIMARY KEY tables have no such aliasing, and their NOT
     * NULL constraint makes an insert without an ID fail.
     */
    private static final String CREATE_TABLE_CATEGORY = "CREATE TABLE IF NOT EXISTS mnrCategory(ID INTEGER PRIMARY KEY NOT NULL,CategoryID INTEGER NULL,Name TEXT NULL,IName TEXT NULL)";

    private static final String CREATE_TABLE_CATEGORY2 = "CREATE TABLE IF NOT EXISTS mnrCategory2(ID INTEGER PRIMARY KEY NOT NULL,Name TEXT NULL)";

    /**
     * MaterialID has integer affinity and is NOT NULL. An insert without it fails, and a text
     * value that looks like a number is stored as an integer, while mnrMaterial.ID is declared
     * TEXT.
     */
    private static final String CREATE_TABLE_REMARK = "CREATE TABLE IF NOT EXISTS mnrRemark(ID INTEGER PRIMARY KEY NOT NULL,MaterialID INTEGER NOT NULL,Name TEXT NULL,Price FLOAT NULL,IName TEXT NULL)";

    private static final String CREATE_TABLE_STATION = "CREATE TABLE IF NOT EXISTS mnrStations(ID TEXT PRIMARY KEY NOT NULL,PriceType INTEGER NULL,Name TEXT NULL)";

    private static final String CREATE_TABLE_STATIONUSER = "CREATE TABLE IF NOT EXISTS mnrStationUser(ID TEXT PRIMARY KEY NOT NULL,Number INTEGER NULL,StationID TEXT NULL,UserOptionID TEXT NULL,CanChangePrice INTEGER NULL)";

    /**
     * SQLite matches column names case-insensitively, so a key's letter case may differ from the
     * CREATE statement, but its spelling must be exact. For example, the material column is
     * created as UseFlage.
     */
    private static final String KEY_AccAccountID = "AccAccountID";
    private static final String KEY_AccCustID = "AccCustID";
    private static final String KEY_AccCustName = "AccCustName";
    private static final String KEY_AvgCostPrice = "AvgCostPrice";
    private static final String KEY_BRANCHID = "BranchID";
    private static final String KEY_Barcode1 = "Barcode1";
    private static final String KEY_Barcode2 = "Barcode2";
    private static final String KEY_Barcode3 = "Barcode3";
    private static final String KEY_Barcode4 = "Barcode4";
    private static final String KEY_Barcode5 = "Barcode5";
    private static final String KEY_Bill1ID = "Bill1ID";
    private static final String KEY_Bill2ID = "Bill2ID";
    private static final String KEY_Bill3ID = "Bill3ID";
    private static final String KEY_Bill4ID = "Bill4ID";
    private static final String KEY_Bonus = "Bonus";
    private static final String KEY_BonusQty = "BonusQty";
    private static final String KEY_BonusTo = "BonusTo";
    private static final String KEY_Brand = "Brand";
    private static final String KEY_CHANGEPRICE = "ChangePrice";
    private static final String KEY_CODE = "Code";
    private static final String KEY_COSTJOBID = "CostJobID";
    private static final String KEY_CURRENCYID = "CurrencyID";
    private static final String KEY_CURRENCYVAL = "CurrencyVal";
    private static final String KEY_CanChangePrice = "CanChangePrice";
    /**
     * Both this key and KEY_CategoryID resolve to the same column name, "CategoryID", so code
     * using either one reads and writes the same column. Of the tables here, only mnrMaterial and
     * mnrCategory have that column. mnrCategory2 has only ID and Name.
     */
    private static final String KEY_Category2ID = "CategoryID";
    private static final String KEY_CategoryID = "CategoryID";
    private static final String KEY_Class = "Class";
    private static final String KEY_CloseAccID = "CloseAccID";
    private static final String KEY_Cnt = "Cnt";
    private static final String KEY_CollectFlag = "CollectFlag";
    private static final String KEY_Color = "Color";
    private static final String KEY_Company = "Company";
    private static final String KEY_DEFCURID = "DefCurID";
    private static final String KEY_Date = "Date";
    private static final String KEY_Date1 = "Date1";
    private static final String KEY_Date2 = "Date2";
    private static final String KEY_Date3 = "Date3";
    private static final String KEY_Dealer1 = "Dealer1";
    private static final String KEY_Dealer2 = "Dealer2";
    private static final String KEY_Dealer3 = "Dealer3";
    private static final String KEY_Dealer4 = "Dealer4";
    private static final String KEY_Dealer5 = "Dealer5";
    private static final String KEY_DefBonusPriceType = "DefBonusPriceType";
    private static final String KEY_DefCostPriceType = "DefCostPriceType";
    private static final String KEY_DefPayType = "DefPayType";
    private static final String KEY_DefPriceType = "DefPriceType";
    private static final String KEY_DefStoreID = "DefStoreID";
    private static final String KEY_DefUnit = "DefUnit";
    private static final String KEY_DefVATAccID = "DefVATAccID";
    private static final String KEY_DimUnit = "DimUnit";
    private static final String KEY_Disc = "Disc";
    private static final String KEY_Distributor = "Distributor";
    private static final String KEY_DriverID = "DriverID";
    private static final String KEY_EXSMASK1 = "ExSMask1";
    private static final String KEY_EXSMASK2 = "ExSMask2";
    private static final String KEY_EndUser1 = "EndUser1";
    private static final String KEY_EndUser2 = "EndUser2";
    private static final String KEY_EndUser3 = "EndUser3";
    private static final String KEY_EndUser4 = "EndUser4";
    private static final String KEY_EndUser5 = "EndUser5";
    private static final String KEY_ExpireDate = "ExpireDate";
    private static final String KEY_ExpireFlag = "ExpireFlag";
    private static final String KEY_Export1 = "Export1";
    private static final String KEY_Export2 = "Export2";
    private static final String KEY_Export3 = "Export3";
    private static final String KEY_Export4 = "Export4";
    private static final String KEY_Export5 = "Export5";
    private static final String KEY_Extra = "Extra";
    private static final String KEY_FLAG = "Flag";
    private static final String KEY_FldBarCode = "FldBarCode";
    private static final String KEY_FldBonus1 = "FldBonus1";
    private static final String KEY_FldBonus2 = "FldBonus2";
    private static final String KEY_FldBonus3 = "FldBonus3";
    private static final String KEY_FldBonus4 = "FldBonus4";
    private static final String KEY_FldBonus5 = "FldBonus5";
    private static final String KEY_FldClass = "FldClass";
    private static final String KEY_FldCnt = "FldCnt";
    private static final String KEY_FldCost = "FldCost";
    private static final String KEY_FldCostItem = "FldCostItem";
    private static final String KEY_FldDiscRatio = "FldDiscRatio";
    private static final String KEY_FldDiscValue = "FldDiscValue";
    private static final String KEY_FldExpireDate = "FldExpireDate";
    private static final String KEY_FldExtraRatio = "FldExtraRatio";
    private static final String KEY_FldExtraValue = "FldExtraValue";
    private static final String KEY_FldHigh = "FldHigh";
    private static final String KEY_FldLength = "FldLength";
    private static final String KEY_FldMat = "FldMat";
    private static final String KEY_FldNotes = "FldNotes";
    private static final String KEY_FldPrice = "FldPrice";
    private static final String KEY_FldProdDate = "FldProdDate";
    private static final String KEY_FldQty = "FldQty";
    private static final String KEY_FldQty2 = "FldQty2";
    private static final String KEY_FldQty3 = "FldQty3";
    private static final String KEY_FldQty4 = "FldQty4";
    private static final String KEY_FldQty5 = "FldQty5";
    private static final String KEY_FldSellMan = "FldSellMan";
    private static final String KEY_FldStore = "FldStore";
    private static final String KEY_FldTotalPrice = "FldTotalPrice";
    private static final String KEY_FldUnit = "FldUnit";
    private static final String KEY_FldVAT = "FldVAT";
    private static final String KEY_FldVendor = "FldVendor";
    private static final String KEY_FldWidth = "FldWidth";
    private static final String KEY_General1 = "General1";
    private static final String KEY_General2 = "General2";
    private static final String KEY_General3 = "General3";
    private static final String KEY_General4 = "General4";
    private static final String KEY_General5 = "General5";
    private static final String KEY_Height = "Height";
    private static final String KEY_IBillTypeID = "IBillTypeID";
    /**
     * This key is shared by every table, since each one declares its key column as ID. Depending
     * on the table, that column is TEXT or INTEGER.
     */
    private static final String KEY_ID = "ID";
    private static final String KEY_INAME = "IName";
    private static final String KEY_Import1 = "Import1";
    private static final String KEY_Import2 = "Import2";
    private static final String KEY_Import3 = "Import3";
    private static final String KEY_Import4 = "Import4";
    private static final String KEY_Import5 = "Import5";
    private static final String KEY_InOut = "InOut";
    private static final String KEY_InPayTypeID = "InPayTypeID";
    private static final String KEY_IsNew = "IsNew";
    private static final String KEY_ItemsDisc = "ItemsDisc";
    private static final String KEY_ItemsExtra = "ItemsExtra";
    private static final String KEY_JrnPayTypeID = "JrnPayTypeID";
    private static final String KEY_LATINNAME = "LatinName";
    private static final String KEY_LastPurchasePrice = "LastPurchasePrice";
    private static final String KEY_LastPurchasePriceDate = "LastPurchasePriceDate";
    private static final String KEY_LastSellPrice = "LastSellPrice";
    private static final String KEY_LastSellPriceDate = "LastSellPriceDate";
    private static final String KEY_Length = "Length";
    private static final String KEY_Location = "Location";
    private static final String KEY_MatID = "MatID";
    private static final String KEY_MaterialID = "MaterialID";
    private static final String KEY_MaxLimit = "MaxLimit";
    private static final String KEY_MinLimit = "MinLimit";
    private static final String KEY_Model = "Model";
    private static final String KEY_NAME = "Name";
    private static final String KEY_NOTES = "Notes";
    private static final String KEY_NUMBER = "Number";
    private static final String KEY_NewCode = "NewCode";
    private static final String KEY_OBillTypeID = "OBillTypeID";
    private static final String KEY_OldCode = "OldCode";
    private static final String KEY_OrderLimit = "OrderLimit";
    private static final String KEY_OrderNumber = "OrderNumber";
    private static final String KEY_Origin = "Origin";
    private static final String KEY_OutPayTypeID = "OutPayTypeID";
    private static final String KEY_PARENTID = "ParentID";
    private static final String KEY_PARTLATINNAME = "PartLatinName";
    private static final String KEY_PARTNAME = "PartName";
    private static final String KEY_PARTRATE = "PartRate";
    private static final String KEY_PBillTypeID = "PBillTypeID";
    private static final String KEY_Password = "Password";
    private static final String KEY_PayType = "PayType";
    private static final String KEY_Price = "Price";
    private static final String KEY_PriceType = "PriceType";
    private static final String KEY_Printed = "Printed";
    private static final String KEY_Producer = "Producer";
    private static final String KEY_ProductDate = "ProductDate";
    private static final String KEY_Provenance = "Provenance";
    private static final String KEY_Qty = "Qty";
    private static final String KEY_Qty1 = "Qty1";
    private static final String KEY_Qty2 = "Qty2";
    private static final String KEY_Qty3 = "Qty3";
    private static final String KEY_Qty4 = "Qty4";
    private static final String KEY_Qty5 = "Qty5";
    private static final String KEY_Quality = "Quality";
    private static final String KEY_RPBillTypeID = "RPBillTypeID";
}
