/*
 * Keeps a local SQLite copy of a point-of-sale app's currencies, bill types, materials,
 * categories, remarks, stations, user options and bills, and answers lookups against the shop
 * server's database. onCreate builds the local tables and onUpgrade adds the later tables and
 * columns, so a schema change has to reach both as well as the matching create and read methods.
 * Most server lookups share one pattern: a new thread gets a connection, writes its results into a
 * final array or list, sets a flag, and the calling thread joins it before returning that holder.
 * getAllMat instead starts an AsyncTask that appends to the static materials list, and the lookups
 * that fetch pictures share savebitmap to write JPEG files under external storage. Many local
 * readers walk every matching row and keep the last value read.
 */
package DBLayer;
import android.database.sqlite.SQLiteOpenHelper;
import ModelLayer.MaterialSearchRec;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.VeltaTor.UserSettingActivity;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import ModelLayer.Bill;
import ModelLayer.BillType;
import ModelLayer.Category;
import ModelLayer.Category2;
import ModelLayer.Currency;
import ModelLayer.Material;
import ModelLayer.Remark;
import android.content.ContentValues;
import ModelLayer.BillItem;
import ModelLayer.StationUser;
import ModelLayer.UserOption;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import java.io.File;
import java.sql.Blob;
import java.sql.SQLException;
import java.sql.Statement;
import ModelLayer.BillandBillItem;
import android.database.Cursor;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

// SQLite helper for the POS order database: table-creation statements and the string constants
// that name the database and its columns.
/**
 * Helper for the local SQLite file "POSOrderDB" (tables mnr*), plus lookups that read the shop's
 * server over the JDBC connection from UserSettingActivity.getConnection, each on its own worker
 * thread that the caller waits for.
 *
 * Each create method opens the writable database and inserts one row whose ID is set by the
 * caller. It returns the SQLite row ID, or -1 when the insert fails, for example on a duplicate
 * primary key or an unknown column name. updatebill, updateBillItem, setBillItemSynchronized and
 * closeDB close the database; a later getWritableDatabase call reopens it.
 *
 * Methods that take a Context or a Connection read from the server, except deleteDB and
 * getAllMaterial; the other methods read the local tables.
 */
public class DBController extends SQLiteOpenHelper {

    /**
     * The constructor and deleteDB pass the literal "POSOrderDB" themselves, so renaming the
     * database means changing those calls as well as this constant.
     */
    private static final String DATABASE_NAME = "POSOrderDB";
    /**
     * Each CREATE_TABLE_* string has a literal twin in onCreate, and the newer tables have another
     * in onUpgrade. Those literals are what run, so a column change must be copied into them and
     * into the create and read methods that name the columns.
     */
    private static final String CREATE_TABLE_CUR = "CREATE TABLE IF NOT EXISTS mnrCurrency(ID TEXT PRIMARY KEY NOT NULL,Number INTEGER NULL,Name TEXT NOT NULL,LatinName TEXT NULL,Code TEXT NOT NULL,PartName TEXT NULL,PartLatinName TEXT NULL,PartRate FLOAT NULL,CurrencyVal FLOAT NULL)";

    /**
     * userID and UserLatinName are NOT NULL, so createUserOption gets -1 from insert when the
     * UserOption returns null for either. The seven *BillTypeID columns are what getUserBillType
     * turns into "ID\tkind" strings.
     */
    private static final String CREATE_TABLE_USEROPTION = "CREATE TABLE IF NOT EXISTS mnrUserOption(ID TEXT PRIMARY KEY NOT NULL,Number INTEGER NULL,userID TEXT NOT NULL,UserName TEXT NULL,UserLatinName TEXT NOT NULL,StoreID TEXT NULL,CostJobID TEXT NULL,BranchID TEXT NULL,SalesmanID TEXT NULL,Vendor TEXT NULL,Class TEXT NULL,SBillTypeID TEXT NULL,RSBillTypeID TEXT NULL,PBillTypeID TEXT NULL,RPBillTypeID TEXT NULL,OBillTypeID TEXT NULL,IBillTypeID TEXT NULL,TBillTypeID TEXT NULL,OutPayTypeID TEXT NULL,InPayTypeID TEXT NULL,RoundType INTEGER NULL,RoundTo INTEGER NULL,Password TEXT NULL,UserType INTEGER NULL,JrnPayTypeID TEXT NULL,CloseAccID TEXT NULL)";

    /**
     * Bill type settings read one column at a time: getDefaultBillPriceType reads DefPriceType,
     * showBonus FldBonus1, showExtra FldExtraValue, showDisc FldDiscValue, showVat bVAT,
     * showtccVat bTTC, getBillTypeNum Type, and getBillTypeInOut bInOut, which it maps to true
     * only for -1.
     */
    private static final String CREATE_TABLE_BILLTYPE = "CREATE TABLE IF NOT EXISTS mnrBillType(ID TEXT PRIMARY KEY NOT NULL,Number INTEGER NULL,Code TEXT NULL,Name TEXT NULL,LatinName TEXT NULL,Type INTEGER NULL,bInOut INTEGER NULL,DefPayType INTEGER NULL,FldMat INTEGER NULL,FldBarCode INTEGER NULL,FldNotes INTEGER NULL,FldPrice INTEGER NULL,FldTotalPrice INTEGER NULL,FldStore INTEGER NULL,FldCost INTEGER NULL,FldDiscValue INTEGER NULL,FldExtraValue INTEGER NULL,FldDiscRatio INTEGER NULL,FldExtraRatio INTEGER NULL,FldQty INTEGER NULL,FldQty2 INTEGER NULL,FldQty3 INTEGER NULL,FldQty4 INTEGER NULL,FldQty5 INTEGER NULL,FldUnit INTEGER NULL,FldBonus1 INTEGER NULL,FldBonus2 INTEGER NULL,FldBonus3 INTEGER NULL,FldBonus4 INTEGER NULL,FldBonus5 INTEGER NULL,FldProdDate INTEGER NULL,FldExpireDate INTEGER NULL,FldSellMan INTEGER NULL,FldCostItem INTEGER NULL,FldLength INTEGER NULL,FldWidth INTEGER NULL,FldHigh INTEGER NULL,DefPriceType INTEGER NULL,DefCostPriceType INTEGER NULL,DefBonusPriceType INTEGER NULL,DefStoreID TEXT NULL,bVAT INTEGER NULL,bTTC INTEGER NULL,DefVATAccID TEXT NULL,FldClass INTEGER NULL,FldVAT INTEGER NULL,FldVendor INTEGER NULL,bPayTerm INTEGER NULL,TermType INTEGER NULL,TermCnt INTEGER NULL,FldCnt INTEGER NULL,DefCurID TEXT NULL)";


    /**
     * Number and OrderNumber are FLOAT columns. getMaxBillNumber reads Number through getInt,
     * which truncates, and getBillByNumber finds rows by binding the number as text. Flag starts
     * at 0 through createBill.
     */
    private static final String CREATE_TABLE_BILL = "CREATE TABLE IF NOT EXISTS mnrBill(ID TEXT PRIMARY KEY NOT NULL,Number FLOAT NULL,Date TEXT NULL,AccCustID TEXT NULL,AccCustName TEXT NULL,PayType INTEGER NULL,AccAccountID TEXT NULL,Notes TEXT NULL,Total FLOAT NULL,TotalItem FLOAT NULL,TotalReCash FLOAT NULL,TotalExtra FLOAT NULL,TotalDisc FLOAT NULL,ItemsExtra FLOAT NULL,ItemsDisc FLOAT NULL,Status INTEGER NULL,StoreID TEXT NULL,CostJobID TEXT NULL,BranchID TEXT NULL,SalesmanID TEXT NULL,Vendor TEXT NULL,userID TEXT NULL,VAT FLOAT NULL,Class TEXT NULL,Date1 TEXT NULL,Date2 TEXT NULL,Date3 TEXT NULL,Type INTEGER NULL,Bill1ID TEXT NULL,Bill2ID TEXT NULL,TotalTax1 FLOAT NULL,TotalTax2 FLOAT NULL,TotalTax3 FLOAT NULL,ToStoreID TEXT NULL,SectorID TEXT NULL,DriverID TEXT NULL,bTable INTEGER NULL,Bill3ID TEXT NULL,Bill4ID TEXT NULL,StationID TEXT NULL,OrderNumber FLOAT NULL,Flag INTEGER NULL)";

    /**
     * IsNew has a default of 0, but createBillItem writes 0 or 1 itself. Flag is written as 0 on
     * insert and set to 1 by setBillItemSynchronized. ParentID ties each item to an mnrBill ID,
     * which getBillItemForBill and deleteBill use to find the items.
     */
    private static final String CREATE_TABLE_BILLITEM = "CREATE TABLE IF NOT EXISTS mnrBillItem(ID TEXT PRIMARY KEY NOT NULL,ParentID TEXT NULL,Number INTEGER NULL,Type INTEGER NULL,IsNew INTEGER DEFAULT 0,InOut INTEGER NULL,MatID TEXT NULL,Qty FLOAT NULL,Unit INTEGER NULL,Price FLOAT NULL,Disc FLOAT NULL,Extra FLOAT NULL,Bonus FLOAT NULL,Length FLOAT NULL,Width FLOAT NULL,Height FLOAT NULL,ExpireDate TEXT NULL,ProductDate TEXT NULL,VAT FLOAT NULL,VATRatio FLOAT NULL,Notes TEXT NULL,CostJobID TEXT NULL,SalesmanID TEXT NULL,deleted INTEGER NULL,Cnt FLOAT NULL,Class TEXT NULL,Vendor TEXT NULL,Status INTEGER NULL,RemarkNum INTEGER NULL,Printed INTEGER NULL,iTime TEXT NULL,Flag INTEGER NULL)";

    /**
     * A single Name column with no key. The picture queries on the server read a table of the same
     * name through its ObjID and Picture columns, which this local table does not have.
     */
    private static final String CREATE_TABLE_IMAGENAME = "CREATE TABLE IF NOT EXISTS mnrImage(Name TEXT NULL)";


    /**
     * CategoryID and IName, the last two columns, are also added to older files by the ALTER
     * statements in onUpgrade. The price columns pair a price kind with a unit number: Retail3 is
     * the Retail price for unit 3, and the unit-price lookups pick the column by appending that
     * number.
     */
    private static final String CREATE_TABLE_MATERIAL = "CREATE TABLE IF NOT EXISTS mnrMaterial(ID TEXT PRIMARY KEY NOT NULL,Number INTEGER NULL,Code TEXT NULL,Name TEXT NULL,LatinName TEXT NULL,ParentID TEXT NULL,Unit1 TEXT NULL,Unit2 TEXT NULL,Unit2Rate FLOAT NULL,Rate2Fixed INTEGER NULL,Unit3 TEXT NULL,Unit3Rate FLOAT NULL,Rate3Fixed INTEGER NULL,Unit4 TEXT NULL,Unit4Rate FLOAT NULL,Rate4Fixed INTEGER NULL,Unit5 TEXT NULL,Unit5Rate FLOAT NULL,Rate5Fixed INTEGER NULL,DefUnit INTEGER NULL,Barcode1 TEXT NULL,Barcode2 TEXT NULL,Barcode3 TEXT NULL,Barcode4 TEXT NULL,Barcode5 TEXT NULL,Color TEXT NULL,Status TEXT NULL,Brand TEXT NULL,Size TEXT NULL,Origin TEXT NULL,Company TEXT NULL,Shasseh TEXT NULL,Location TEXT NULL,Producer TEXT NULL,Distributor TEXT NULL,Provenance TEXT NULL,Quality TEXT NULL,Model TEXT NULL,Vendor TEXT NULL,Spec TEXT NULL,OldCode TEXT NULL,NewCode TEXT NULL,Type INTEGER NULL,ExpireFlag INTEGER NULL,SnFlag INTEGER NULL,MaxLimit FLOAT NULL,MinLimit FLOAT NULL,OrderLimit FLOAT NULL,Length FLOAT NULL,Width FLOAT NULL,Height FLOAT NULL,Weight FLOAT NULL,Qty1 FLOAT NULL,Qty2 FLOAT NULL,Qty3 FLOAT NULL,Qty4 FLOAT NULL,Qty5 FLOAT NULL,CurrencyID TEXT NULL,CurrencyVal FLOAT NULL,LastSellPrice FLOAT NULL,LastSellPriceDate TEXT NULL,LastPurchasePrice FLOAT NULL,LastPurchasePriceDate TEXT NULL,AvgCostPrice FLOAT NULL,Whole1 FLOAT NULL,Retail1 FLOAT NULL,Export1 FLOAT NULL,Import1 FLOAT NULL,Dealer1 FLOAT NULL,General1 FLOAT NULL,Vendor1 FLOAT NULL,EndUser1 FLOAT NULL,Whole2 FLOAT NULL,Retail2 FLOAT NULL,Export2 FLOAT NULL,Import2 FLOAT NULL,Dealer2 FLOAT NULL,General2 FLOAT NULL,Vendor2 FLOAT NULL,EndUser2 FLOAT NULL,Whole3 FLOAT NULL,Retail3 FLOAT NULL,Export3 FLOAT NULL,Import3 FLOAT NULL,Dealer3 FLOAT NULL,General3 FLOAT NULL,Vendor3 FLOAT NULL,EndUser3 FLOAT NULL,Whole4 FLOAT NULL,Retail4 FLOAT NULL,Export4 FLOAT NULL,Import4 FLOAT NULL,Dealer4 FLOAT NULL,General4 FLOAT NULL,Vendor4 FLOAT NULL,EndUser4 FLOAT NULL,Whole5 FLOAT NULL,Retail5 FLOAT NULL,Export5 FLOAT NULL,Import5 FLOAT NULL,Dealer5 FLOAT NULL,General5 FLOAT NULL,Vendor5 FLOAT NULL,EndUser5 FLOAT NULL,UseFlage INTEGER NULL,VAT FLOAT NULL,SnFlagIn INTEGER NULL,SnFlagOut INTEGER NULL,DimUnit INTEGER NULL,CollectFlag INTEGER NULL,TimePrep FLOAT NULL,BonusQty FLOAT NULL,BonusTo FLOAT NULL,ExSMask1 INTEGER NULL,ExSMask2 INTEGER NULL ,CategoryID INTEGER NULL ,IName TEXT NULL )";

    /**
     * ID is an INTEGER PRIMARY KEY and so doubles as the SQLite row ID. The CategoryID column
     * holds the parent Category2 ID, as createCategory writes it and getAllCategory() reads it
     * back.
     */
    private static final String CREATE_TABLE_CATEGORY = "CREATE TABLE IF NOT EXISTS mnrCategory(ID INTEGER PRIMARY KEY NOT NULL,CategoryID INTEGER NULL,Name TEXT NULL,IName TEXT NULL)";

    /**
     * Also keyed by an INTEGER PRIMARY KEY, so a successful createCategory2 returns the inserted
     * ID itself as the row ID.
     */
    private static final String CREATE_TABLE_CATEGORY2 = "CREATE TABLE IF NOT EXISTS mnrCategory2(ID INTEGER PRIMARY KEY NOT NULL,Name TEXT NULL)";

    /**
     * MaterialID is NOT NULL and ID is the row ID, so a successful createRemark returns the same
     * number as remark.getID().
     */
    private static final String CREATE_TABLE_REMARK = "CREATE TABLE IF NOT EXISTS mnrRemark(ID INTEGER PRIMARY KEY NOT NULL,MaterialID INTEGER NOT NULL,Name TEXT NULL,Price FLOAT NULL,IName TEXT NULL)";

    /**
     * PriceType is part of the table here and is also added by onUpgrade to files whose older
     * mnrStations lacks it. getAllStations returns it as the third tab field.
     */
    private static final String CREATE_TABLE_STATION = "CREATE TABLE IF NOT EXISTS mnrStations(ID TEXT PRIMARY KEY NOT NULL,PriceType INTEGER NULL,Name TEXT NULL)";

    /**
     * getStationID finds rows by UserOptionID, which holds the mnrUserOption row ID returned by
     * getUserOptionID, not the user ID itself.
     */
    private static final String CREATE_TABLE_STATIONUSER = "CREATE TABLE IF NOT EXISTS mnrStationUser(ID TEXT PRIMARY KEY NOT NULL,Number INTEGER NULL,StationID TEXT NULL,UserOptionID TEXT NULL,CanChangePrice INTEGER NULL)";

    /**
     * The KEY_* names mirror the DDL column names. The insert, update and read methods spell the
     * same names as string literals, so renaming a column means editing those literals as well.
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
    /**
     * ChangePrice, like TypeID further down, names a column of the server table mnrUserObject,
     * which getChangePrice filters and reads. No local table created here has either column.
     */
    private static final String KEY_CHANGEPRICE = "ChangePrice";
    private static final String KEY_CODE = "Code";
    private static final String KEY_COSTJOBID = "CostJobID";
    private static final String KEY_CURRENCYID = "CurrencyID";
    private static final String KEY_CURRENCYVAL = "CurrencyVal";
    private static final String KEY_CanChangePrice = "CanChangePrice";
    /**
     * This constant and KEY_CategoryID are both "CategoryID". In mnrCategory that column holds the
     * parent Category2 ID; in mnrMaterial it holds the material's category.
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
    /**
     * A column of mnrStations that onUpgrade adds with ALTER TABLE when an older file lacks it.
     */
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
    /**
     * Spelled with a lower-case u, as in the mnrBill and mnrUserOption DDL. SQLite matches column
     * names without regard to case, so "UserID" reaches the same column.
     */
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
    private static final String KEY_bTTC = "bTTC";
    private static final String KEY_bTable = "bTable";
    private static final String KEY_bVAT = "bVAT";
    private static final String KEY_deleted = "deleted";
    private static final String KEY_iTime = "iTime";
    /**
     * Local table names. The server lookups also use names such as mnrPOSBill, mnrPOSStation and
     * mnrMatStore, which no local table here carries.
     */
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
    /**
     * mnrUserObject is read from the server by getimpossiblematnegative and getChangePrice.
     * Neither onCreate nor onUpgrade creates a local table with this name.
     */
    private static final String TABLE_USEROB = "mnrUserObject";
    private static final String TABLE_USEROPTION = "mnrUserOption";

    private static Connection sInstance;

    /**
     * Filled by the background task of getAllMat, which appends without clearing, so two calls
     * leave each server material in the list twice. getAllMat returns null at once, so readers
     * must wait until that task has run before reading here.
     */
    public static ArrayList<MaterialSearchRec> materials = new ArrayList<>();
    /**
     * getAllMat's task sets index 0 to false when it gets no connection. The lookup methods each
     * declare a local array named finish, which hides this field inside them.
     */
    public static boolean[] finish = new boolean[1];

    /**
     * Declaring the database version
     */
    public static int DATABASE_VERSION = 12;

    public ProgressDialog pDialog;

    /**
     * Assigned by the getAllMat task on its background thread. The other server lookups keep their
     * connection in a local variable and leave this field alone.
     */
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
        // DATABASE_VERSION is compared with the version stored in the file, and a lower stored
        // version makes the helper call onUpgrade. No file is opened here; that happens on the
        // first getReadableDatabase or getWritableDatabase call.
        super(context, "POSOrderDB", null, DATABASE_VERSION);
        // Kept on the instance. The server lookups take their own Context argument and pass that
        // one to UserSettingActivity.getConnection.
        this.context = context;
        Log.d("d", "here");
    }

    /**
     * Creating the POSOrderDB
     * @param db database which this method will create
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Called when a get*Database call finds no existing file. Each statement uses IF NOT
        // EXISTS, so running them again over existing tables changes nothing.
        String query;

        // A new file gets every bill column here, including Flag, which createBill always sets to
        // 0.
        query = "CREATE TABLE IF NOT EXISTS mnrBill(ID TEXT PRIMARY KEY NOT NULL,Number FLOAT NULL,Date TEXT NULL,AccCustID TEXT NULL,AccCustName TEXT NULL,PayType INTEGER NULL,AccAccountID TEXT NULL,Notes TEXT NULL,Total FLOAT NULL,TotalItem FLOAT NULL,TotalReCash FLOAT NULL,TotalExtra FLOAT NULL,TotalDisc FLOAT NULL,ItemsExtra FLOAT NULL,ItemsDisc FLOAT NULL,Status INTEGER NULL,StoreID TEXT NULL,CostJobID TEXT NULL,BranchID TEXT NULL,SalesmanID TEXT NULL,Vendor TEXT NULL,userID TEXT NULL,VAT FLOAT NULL,Class TEXT NULL,Date1 TEXT NULL,Date2 TEXT NULL,Date3 TEXT NULL,Type INTEGER NULL,Bill1ID TEXT NULL,Bill2ID TEXT NULL,TotalTax1 FLOAT NULL,TotalTax2 FLOAT NULL,TotalTax3 FLOAT NULL,ToStoreID TEXT NULL,SectorID TEXT NULL,DriverID TEXT NULL,bTable INTEGER NULL,Bill3ID TEXT NULL,Bill4ID TEXT NULL,StationID TEXT NULL,OrderNumber FLOAT NULL,Flag INTEGER NULL)";
        db.execSQL(query);

        query = "CREATE TABLE IF NOT EXISTS mnrBillItem(ID TEXT PRIMARY KEY NOT NULL,ParentID TEXT NULL,Number INTEGER NULL,Type INTEGER NULL,IsNew INTEGER DEFAULT 0,InOut INTEGER NULL,MatID TEXT NULL,Qty FLOAT NULL,Unit INTEGER NULL,Price FLOAT NULL,Disc FLOAT NULL,Extra FLOAT NULL,Bonus FLOAT NULL,Length FLOAT NULL,Width FLOAT NULL,Height FLOAT NULL,ExpireDate TEXT NULL,ProductDate TEXT NULL,VAT FLOAT NULL,VATRatio FLOAT NULL,Notes TEXT NULL,CostJobID TEXT NULL,SalesmanID TEXT NULL,deleted INTEGER NULL,Cnt FLOAT NULL,Class TEXT NULL,Vendor TEXT NULL,Status INTEGER NULL,RemarkNum INTEGER NULL,Printed INTEGER NULL,iTime TEXT NULL,Flag INTEGER NULL)";
        db.execSQL(query);

        query = "CREATE TABLE IF NOT EXISTS mnrBillType(ID TEXT PRIMARY KEY NOT NULL,Number INTEGER NULL,Code TEXT NULL,Name TEXT NULL,LatinName TEXT NULL,Type INTEGER NULL,bInOut INTEGER NULL,DefPayType INTEGER NULL,FldMat INTEGER NULL,FldBarCode INTEGER NULL,FldNotes INTEGER NULL,FldPrice INTEGER NULL,FldTotalPrice INTEGER NULL,FldStore INTEGER NULL,FldCost INTEGER NULL,FldDiscValue INTEGER NULL,FldExtraValue INTEGER NULL,FldDiscRatio INTEGER NULL,FldExtraRatio INTEGER NULL,FldQty INTEGER NULL,FldQty2 INTEGER NULL,FldQty3 INTEGER NULL,FldQty4 INTEGER NULL,FldQty5 INTEGER NULL,FldUnit INTEGER NULL,FldBonus1 INTEGER NULL,FldBonus2 INTEGER NULL,FldBonus3 INTEGER NULL,FldBonus4 INTEGER NULL,FldBonus5 INTEGER NULL,FldProdDate INTEGER NULL,FldExpireDate INTEGER NULL,FldSellMan INTEGER NULL,FldCostItem INTEGER NULL,FldLength INTEGER NULL,FldWidth INTEGER NULL,FldHigh INTEGER NULL,DefPriceType INTEGER NULL,DefCostPriceType INTEGER NULL,DefBonusPriceType INTEGER NULL,DefStoreID TEXT NULL,bVAT INTEGER NULL,bTTC INTEGER NULL,DefVATAccID TEXT NULL,FldClass INTEGER NULL,FldVAT INTEGER NULL,FldVendor INTEGER NULL,bPayTerm INTEGER NULL,TermType INTEGER NULL,TermCnt INTEGER NULL,FldCnt INTEGER NULL,DefCurID TEXT NULL)";
        db.execSQL(query);

        query = "CREATE TABLE IF NOT EXISTS mnrCurrency(ID TEXT PRIMARY KEY NOT NULL,Number INTEGER NULL,Name TEXT NOT NULL,LatinName TEXT NULL,Code TEXT NOT NULL,PartName TEXT NULL,PartLatinName TEXT NULL,PartRate FLOAT NULL,CurrencyVal FLOAT NULL)";
        db.execSQL(query);

        // New files get CategoryID and IName here. Files made by an older version reach the same
        // layout through the ALTER statements in onUpgrade.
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

        query = "CREATE TABLE IF NOT EXISTS mnrImage(Name TEXT NULL)";
        db.execSQL(query);

        // Created with PriceType, so the ALTER on this table in onUpgrade adds the column only to
        // files whose older mnrStations lacked it.
        query = "CREATE TABLE IF NOT EXISTS mnrStations(ID TEXT PRIMARY KEY NOT NULL,PriceType INTEGER NULL,Name TEXT NULL)";
        db.execSQL(query);


    }


    /**
     * Returns 11 prices from the server row whose id equals matID, taking the unit from that row's
     * own DefUnit, unlike getUnitPricess, which takes the unit as an argument. The order is
     * EndUser, Whole, Retail, Export, Import, Dealer, General and Vendor for that unit, then
     * LastSellPrice, LastPurchasePrice and AvgCostPrice. The list is empty when there is no
     * connection or no row.
     */
    public ArrayList<Float> getUnitPriceswithoutdef(final String matID, final Context mContext) {
        // Shadows the static field, so only this call and its worker share the flag.
        final boolean[] finish = new boolean[1];
        // A raw list handed back as ArrayList<Float>. The worker adds only Float values, so
        // callers can index it like the 11-entry price list described for this method.
        final ArrayList res = new ArrayList();

        // Thread that connects to sql and reads the prices of the material's default unit
        Thread t1 = new Thread(new Runnable() {
            @Override
            public void run() {
                Connection conn = null;
                try {
                    // getConnection may throw. The catch turns that into a null connection, which
                    // the next check handles.
                    conn = UserSettingActivity.getConnection(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                    conn = null;
                }

                // Without a connection the worker marks itself done and leaves the list empty, so
                // the caller returns an empty list instead of waiting on a query.
                if (conn == null) {
                    finish[0] = true;
                    return;
                }
                try {
                    PreparedStatement statement = conn.prepareStatement("SELECT * FROM mnrMaterial where id=?");
                    statement.setString(1, matID);
                    ResultSet result = statement.executeQuery();
                    // Each matching row appends another 11 values, so two rows with this id would
                    // give a list of 22.
                    while (result.next()) {


                        // The unit picks the column suffix: DefUnit 2 makes the reads below use
                        // EndUser2, Whole2 and so on. If the server has no column with that
                        // suffix, getFloat throws and the catch ends the read with the values
                        // added so far.
                        Integer defunit = result.getInt("DefUnit") ;
                        Log.i("defunit","defunit in new"+defunit);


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

                        // These last three prices carry no unit suffix, so they are the same
                        // whichever unit DefUnit names.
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
                // Set after the try, so it is reached whether the query worked or threw, and the
                // wait loop below ends either way.
                finish[0] = true;

            }
        });
        //runs the thread
        t1.start();

        // Waits for the thread to finish its task
        while (finish[0] != true) {
            try {
                // The returned list is the same object the worker fills, complete once it ends.
                t1.join();
                // join has returned, so the worker has ended. An InterruptedException skips this
                // break, and the loop joins again unless finish is already set.
                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Log.i("res getUnitPriceswithoutdef", "res" + res );

        return res;
    }

    /**
     * Reads MinPrice from the server table mnrUserDiscSec for this user and type ID. When several
     * rows match, the last one read wins.
     */
    public int getmnrUserDiscSec(final String userid,final String typeid,final Context mContext){
        final boolean[] finish = new boolean[1];
        // Two slots, but only index 0 carries the result. The array lets the worker write a value
        // that the caller reads after the join.
        final int[] minprice = new int[2];
        // inter[0] records whether at least one row was read. It separates a stored MinPrice of,
        // say, 0 from the default applied after the wait.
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

                if (conn == null) {
                    Log.i("conn == null","conn == null");
                    finish[0] = true;
                    return;
                }
                try {
                    Log.i("conn ","conn ");
                    PreparedStatement statement = conn.prepareStatement("select MinPrice from mnrUserDiscSec where userid=? and typeid  = ?");
                    statement.setString(1, userid);
                    statement.setString(2, typeid);
                    ResultSet result = statement.executeQuery();


                    while (result.next()) {
                        // Set before the value is read, so a row whose getInt then throws still
                        // counts as found, and minprice keeps whatever it held.
                        inter[0] = true;
                        Log.i("in while","while in new");
                        int MinPrice = result.getInt("MinPrice") ;
                        minprice[0] = MinPrice;
                        Log.i("MinPrice","MinPrice in new"+minprice);

                    }
                } catch (Exception e) {
                    // query errors are ignored
                }
                finish[0] = true;

            }
        });
        //runs the thread
        t1.start();

        // Waits for the thread to finish its task
        while (finish[0] != true) {
            try {
                t1.join();
                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Log.i("inter[0]","inter[0][0] in db "+inter[0]);
        // no row found: -7 marks a missing minimum price
        if(inter[0] != true){

            // -7 also results when the connection fails or the query throws.
            minprice[0] = -7;
        }

        Log.i("minprice[0]","minprice[0] in db "+minprice[0]);

        return minprice[0];

    }

    /**
     * Runs whenever the file's stored version is below DATABASE_VERSION, with no check of
     * oldVersion. Every older file therefore takes the same path: missing tables are created and
     * the three columns are added if absent.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF NOT EXISTS leaves an existing table untouched, so these statements only add the
        // tables an older file lacks.
        db.execSQL("CREATE TABLE IF NOT EXISTS mnrCategory(ID INTEGER PRIMARY KEY NOT NULL,CategoryID INTEGER NULL,Name TEXT NULL,IName TEXT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS mnrCategory2(ID INTEGER PRIMARY KEY NOT NULL,Name TEXT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS mnrRemark(ID INTEGER PRIMARY KEY NOT NULL,MaterialID INTEGER NOT NULL,Name TEXT NULL,Price FLOAT NULL,IName TEXT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS mnrImage(Name TEXT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS mnrStations(ID TEXT PRIMARY KEY NOT NULL,PriceType INTEGER NULL,Name TEXT NULL)");
        // Columns may already exist; the resulting errors are ignored.
        try {
            // Each ALTER has its own try, so a column that already exists does not stop the next
            // one. For example, a file whose mnrMaterial already has CategoryID still gets IName
            // added.
            db.execSQL(" alter table mnrMaterial add CategoryID INTEGER NULL");
        }catch (Exception ex)
        {}
        try {
            db.execSQL(" alter table mnrMaterial add IName TEXT NULL");
        }catch (Exception ex)
        {}
        try {
            // When the CREATE just above has made mnrStations, it already has PriceType, so this
            // ALTER fails into the empty catch. It adds the column only to an older mnrStations
            // that lacks it.
            db.execSQL(" alter table mnrStations add PriceType INTEGER NULL");
        }catch (Exception ex)
        {}
    }
    /**
     * Name and Code are NOT NULL in mnrCurrency, so a Currency that returns null for either makes
     * insert return -1 instead of adding a row.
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
        // getDefaultCur picks the currency whose CurrencyVal equals 1. getCurrency and
        // getAllCurrency report this value after the name.
        Values.put("CurrencyVal",cur.getCurrencyVal());
        return database.insert("mnrCurrency",null,Values);
    }
    /**
     * Copies every column of the mnrBillType DDL from the BillType getters. The show* methods,
     * getDefaultBillPriceType, getBillTypeName, getBillTypeNum and getBillTypeInOut each read
     * single columns of the row written here.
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
        // getBillTypeInOut returns true only when this stored value is -1. A value of 0, 1 or any
        // other number reads as false.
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
        // Read back by getDefaultBillPriceType, which gives 0 when no row matches the bill type
        // ID.
        Values.put("DefPriceType",billType.getDefPriceType());
        Values.put("DefCostPriceType",billType.getDefCostPriceType());
        Values.put("DefBonusPriceType",billType.getDefBonusPriceType());
        Values.put("DefStoreID",billType.getDefStoreID());
        // bVAT and bTTC come back through showVat and showtccVat, which return -1 when the bill
        // type is missing.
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
     * ID is the INTEGER PRIMARY KEY, so on success the returned row ID equals category.getID(),
     * and a repeated ID gives -1.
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
        // The parent Category2 ID goes into the CategoryID column, and getAllCategory() reads it
        // back into setCategory2ID.
        Values.put("CategoryID",category.getCategory2ID());
        Values.put("Name",category.getName());
        Values.put("IName",category.getIName());
        return database.insert("mnrCategory",null,Values);
    }
    /**
     * One put per mnrMaterial column. A column added to the DDL without a matching put here stays
     * NULL in new rows.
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
        // Up to five unit names. getAllUnit and the unit-name lookups pick one by its number, so
        // unit 2 is Unit2.
        Values.put("Unit1",material.getUnit1());
        Values.put("Unit2",material.getUnit2());
        // Unit2Rate to Unit5Rate hold the rates that getUnitRate reads as "Unit" + n + "Rate".
        // This table has no rate column for unit 1.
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
        // DefUnit is the unit number whose name and price columns the lookups use when no other
        // unit is given.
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
        // Price columns pair a kind with a unit number: Whole1 is the Whole price for unit 1, and
        // EndUser5 is the EndUser price for unit 5.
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
        // CategoryID and IName are the two columns that onUpgrade adds to files created by an
        // older version.
        Values.put("CategoryID",material.getCategoryID());
        Values.put("IName",material.getIName());
        return database.insert("mnrMaterial",null,Values);
    }
    /**
     * ID is the row ID of mnrRemark, so a successful insert returns remark.getID(). MaterialID is
     * NOT NULL in the DDL.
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
        Log.i("remark",""+remark.getName());
        return database.insert("mnrRemark",null,Values);
    }

    /**
     * Changes six columns of the stored bill found by its ID, then closes the database.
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

        // Writes only Notes, Total, TotalItem, TotalExtra, Status and VAT. TotalDisc, ItemsExtra,
        // ItemsDisc, userID and the other columns keep their stored values. An ID with no row
        // updates nothing and raises no error.
        database.execSQL("UPDATE mnrBill SET Notes=?,Total=?,TotalItem=?,TotalExtra=?,Status=?,VAT=? where ID=?",
                new Object[]{bill.getNotes(),bill.getTotal(),bill.getTotalItem(),bill.getTotalExtra(),bill.getStatus(),bill.getVAT(),bill.getID()});
        database.close();
    }
    /**
     * Adds a new mnrBill row from the Bill getters, except for Flag, which is fixed. The database
     * is left open afterwards.
     */
    public long createBill(Bill bill)
    {
        SQLiteDatabase database=this.getWritableDatabase();
        ContentValues Values=new ContentValues();
        Values.put("ID",bill.getID());
        Log.i("bill.getID()","bill.getID()"+bill.getID());
        // Number is a FLOAT column. getMaxBillNumber reads it back through getInt, and
        // getBillByNumber finds it by comparing it with bound text.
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
        // Every new bill starts at Flag 0, whatever the Bill object holds.
        Values.put("Flag",0);
        // insert reports failure as -1 instead of throwing, so the log line shows -1 for a
        // repeated ID or a failed constraint.
        long rowId= database.insert("mnrBill",null,Values);
        Log.i("createBill","createBill"+rowId);
        return rowId;
    }

    // Adding new Invoice Item v
    public long createBillItem(BillItem item) {
        // Inserts one item row. Its ParentID must equal an mnrBill ID for getBillItemForBill and
        // deleteBill to find it.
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
        // Flag starts at 0 here. setBillItemSynchronized later sets it to 1, one item ID at a
        // time.
        values.put("Flag", 0);
        // Only 1 counts as new: an isIsnew value of 2 or -1 is stored as 0.
        if (item.isIsnew() == 1) {
            values.put("IsNew", 1);
        } else {
            values.put("IsNew", 0);
        }
        long rowId = db.insert("mnrBillItem", null, values);

        Log.i("createBillItem", "createBillItem" + rowId);
        return rowId;
    }

    /**
     * Rewrites MatID, Qty, Unit, Disc, VAT, Bonus, Extra, IsNew and Price of the item with this
     * ID. ParentID, Number, Flag and the other columns keep their stored values, and the database
     * is closed when done.
     */
    public void updateBillItem(BillItem item) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Log.i rejects a null message with a NullPointerException, so a null MatID stops the
        // method here, before the UPDATE runs.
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
        // SQLite's FLOAT and INTEGER column affinity turns numeric text bound in the UPDATE, such
        // as "2.5" or "1", back into numbers when the row is stored, so later getFloat and getInt
        // reads see numbers again.
        values.put("IsNew", item.isIsnew());

        // values are bound as text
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

        db.close();
    }
    // Adding new Invoice Item ^

    // Adding new StationUser v
    public long createStationUser(StationUser stationUser) {
        // ID is the primary key. getStationID later reads StationID back through the UserOptionID
        // stored here.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("ID", stationUser.getID());
        values.put("Number", stationUser.getNumber());
        values.put("StationID", stationUser.getStationID());
        values.put("UserOptionID", stationUser.getUserOptionID());
        values.put("CanChangePrice", stationUser.getCanChangePrice());
        return db.insert("mnrStationUser", null, values);
    }
    // Adding new StationUser ^

    // Adding new Stations v
    public long createStation(String stationID, String stationName, String stationPriceType) {
        // Stores one station row. stationPriceType must be a decimal integer string:
        // Integer.parseInt throws NumberFormatException for null, "" or "1.5", before anything is
        // inserted.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("ID", stationID);
        values.put("Name", stationName);
        values.put("PriceType", Integer.parseInt(stationPriceType));

        return db.insert("mnrStations", null, values);
    }
    // Adding new Stations ^

    // Adding new UserOption v
    public long createUserOption(UserOption userOpt) {
        // userID and UserLatinName are NOT NULL in mnrUserOption, so a null for either makes
        // insert return -1.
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
        // These seven bill type IDs are what getUserBillType returns, each tagged with its kind
        // number.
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
        // Stored as given. getLoginInfo returns it as the third tab field of its result.
        values.put("Password", userOpt.getPassword());
        values.put("UserType", userOpt.getUserType());
        values.put("JrnPayTypeID", userOpt.getJrnPayTypeID());
        values.put("CloseAccID", userOpt.getCloseAccID());

        return db.insert("mnrUserOption", null, values);
    }
    // Adding new UserOption ^

    //GET DATA
    public ArrayList<MaterialSearchRec> getAllMat (final Context mContext) {
        // The task runs doInBackground on a background thread while this method carries on and
        // returns null. The results reach callers only through the static materials list, once the
        // task has run.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    // Writes the instance field conn, not a local variable, so this is the
                    // connection the task keeps using below.
                    conn = UserSettingActivity.getConnection(mContext);
                }catch (Exception e){
                    e.printStackTrace();
                }

                // The static finish flag is set to false and the task stops here, so the list
                // gains nothing from this call.
                if (conn == null){
                    finish[0] = false;
                    return finish;

                }
                try {
                    Statement sta, sta2;
                    sta = conn.createStatement();
                    // A second Statement is needed: running the image query on sta would close
                    // rst, the ResultSet being walked.
                    sta2 = conn.createStatement();
                    String sql = "SELECT * FROM mnrMaterial";
                    ResultSet rst = sta.executeQuery(sql);
                    int counter = 0;
                    // One record per server material, each followed by its own image query before
                    // the next row is read.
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

                        ArrayList<String> barcodes = new ArrayList<>();
                        barcodes.add(rst.getString("Barcode1"));
                        barcodes.add(rst.getString("Barcode2"));
                        barcodes.add(rst.getString("Barcode3"));
                        barcodes.add(rst.getString("Barcode4"));
                        barcodes.add(rst.getString("Barcode5"));
                        materialSearchRec.setBarcodes(barcodes);


                        //---------------------------------------fill images of materials in local device---------------------
                        String imageSql = "select im.Picture as INAME from mnrMaterial m left join mnrImage im on im.ObjID = m.ID where m.ID='"+materialSearchRec.getID()+"'";
                        // Runs once per material. The left join gives a row with a null INAME when
                        // the material has no picture, and one row per picture when several share
                        // the ObjID, in which case the last row decides IName.
                        ResultSet res = sta2.executeQuery(imageSql);
                        while (res.next()) {
                            String s = res.getString("INAME");
                            // Null or empty picture data means no image, and the else branch then
                            // sets IName to "".
                            if (s != null && !s.isEmpty()) {
                                String storagePath = Environment.getExternalStorageDirectory().toString();
                                File imageDir = new File(storagePath + "/ManaraPos");
                                // The file name comes from the material Number, so Number 42 gives
                                // M_42.jpg in the app folder under external storage.
                                File file = new File(imageDir, "M_" + materialSearchRec.getNumber() + ".jpg");
                                // The old file goes first, so a picture that then fails to decode
                                // leaves no file under that name instead of the earlier image.
                                if (file.exists()) {
                                    file.delete();
                                }
                                // INAME is read a second time as a Blob; the getString above only
                                // tested that picture data is present.
                                Blob blob = res.getBlob("INAME");
                                // JDBC Blob positions start at 1, so this reads from the first
                                // byte. The int cast limits the read to Integer.MAX_VALUE bytes.
                                byte[] data = blob.getBytes(1, (int) blob.length());
                                try {
                                    // An OutOfMemoryError from a large picture, or a picture that
                                    // does not decode, is caught here, so the loop goes on with the
                                    // next material.
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                                    savebitmap(bitmap, file);
                                } catch (OutOfMemoryError | Exception o) {
                                }
                                // Set even when decoding or saving failed, so IName can name a
                                // file that does not exist.
                                materialSearchRec.setIName("M_" + materialSearchRec.getNumber() + ".jpg");
                            } else {
                                materialSearchRec.setIName("");
                            }
                        }
                        //---------------------------------------fill images of materials---------------------
                        Log.i("matName1",""+materialSearchRec.getName());

                        // Appended to the static list, which callers share across calls and which
                        // is never cleared here.
                        materials.add(materialSearchRec);
                        counter++;
                        Log.i("iiiiiiii","iii"+counter);
                    }
                } catch (Exception ex) {

                }
                Log.i("materials.size",""+materials.size());
                // execute discards this return value, so the list reaches callers only through the
                // static field.
                return materials;
            }
        }.execute(null, null, null);

        // null whatever the task does. Callers must read the static materials list instead of this
        // return value.
        return null;
    }

    /**
     * Returns every value the server's mnrFileOption table holds for number '65647', read as ints.
     * The list is empty when there is no connection, no row or a failed query.
     */
    public ArrayList<Integer> getdisandext (final Context mContext) {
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


                // No connection: the worker marks itself done at once, so the join below returns
                // and the caller gets the empty list.
                if (conn == null) {
                    finish[0] = true;
                }
                else {

                    try {

                        Statement sta = conn.createStatement();
                        String sql = "SELECT value  FROM mnrFileOption where number = '65647'";
                        ResultSet rst = sta.executeQuery(sql);
                        // Each row adds one int, so several option rows give several entries in
                        // the order the server returns them.
                        while (rst.next()) {
                            int value=rst.getInt("value");
                            Value.add(value);
                            Log.i("value in db","value"+value);
                        }
                    } catch (Exception ex) {

                    }

                    // Set after the try, so a failed query still ends the wait, with whatever
                    // values were read before the failure.
                    finish[0] = true;
                }
            }
        };
        Thread mythread = new Thread(runnable);
        mythread.start();
        // The loop ends after one successful join. An interrupt makes it join again unless finish
        // has already been set.
        while (finish[0] != true) {
            try {
                mythread.join();

                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        Log.i("value","value"+Value);
        return Value;
    }



    /**
     * Returns the Security value of each server mnrUsers row whose ID equals userid, so an unknown
     * user or a missing connection gives an empty list. getChangePrice reads the same column and
     * treats the value 1 specially.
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
                        // Each matching user row adds its Security value, so the caller sees one
                        // entry per row in server order.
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
        // Same wait as in getdisandext: the list is returned only after the worker has ended or
        // has set finish.
        while (finish[0] != true) {
            try {
                mythread.join();

                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        Log.i("value","value"+Value.size());
        return Value;
    }




    /**
     * Returns the VAT of the server material with this id, or -1 when there is no connection or no
     * row. With several rows, the last one wins.
     */
    public float getVatMat (final String id,final Context mContext) {
        final boolean[] finish= new boolean[1];
        // -1 remains only when no row is read: a row with a NULL VAT gives 0, because
        // ResultSet.getFloat returns 0 for SQL NULL.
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

                        // The query selects Vat and the read asks for VAT; JDBC matches column
                        // labels without regard to case.
                        String sql = "SELECT Vat FROM mnrMaterial where id=?";
                        PreparedStatement sta = conn.prepareStatement(sql);
                        sta.setString(1, id);
                        ResultSet rst = sta.executeQuery();
                        while (rst.next()) {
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
                mythread.join();

                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return Val[0];
    }



    /**
     * Returns Qty1 from the server's mnrMatStore row for this material and store, or 0 when there
     * is no connection or no row. With several rows the last wins. Failures are caught inside the
     * worker, so no SQLException reaches the caller from the query.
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

                        // Both keys are bound, so the quantity belongs to the exact material and
                        // store pair given.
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
                mythread.join();

                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return Qty[0];

    }


    /**
     * Returns one Material per server row with this id, holding only VAT, EndUser1 and Number; the
     * other fields keep whatever defaults Material has.
     */
    public ArrayList<Material> getMatInfo (final String id,final Context mContext) {
        final boolean[] finish = new boolean[1];
        // A local list that hides the static materials field inside this method.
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
                        // A fresh Material per row, so duplicate ids on the server would give
                        // several entries.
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
                mythread.join();
                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        Log.i("materials","materials"+materials);
        return materials;
    }



    /**
     * Returns the Browse value of the user's server mnrUserObject row for object '265', or 0 when
     * there is no connection or no row. With several rows the last wins.
     */
    public int getimpossiblematnegative(final Context mContext,final String userID){
        final boolean[] finish = new boolean[1];
        // Two slots; only index 0 is written and returned.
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
                        // Browse is bracket-quoted as an identifier in the server's SQL; the
                        // object value is a fixed literal, and only UserID is bound.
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
                mythread.join();

                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return Value[0];
    }
    /**
     * Searches server materials by exact match on any of the five barcodes, or by substring in
     * Name or Code. For example "12" finds barcode "12" and a Name "Box 120", but not a barcode
     * "120" unless its Name or Code holds "12". The list is empty when there is no connection.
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
                        // Parameters 1 to 5 are the five barcode comparisons; 6 and 7 are the LIKE
                        // patterns.
                        for (int p = 1; p <= 5; p++) {
                            sta.setString(p, number);
                        }
                        // The text is wrapped in %, so a % or _ typed by the user acts as a LIKE
                        // wildcard rather than a literal character.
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

                            // Barcodes keep their column order, so index 0 is Barcode1. A NULL
                            // column is added as a null entry, keeping the positions fixed.
                            ArrayList<String> barcodes = new ArrayList<>();
                            barcodes.add(rst.getString("Barcode1"));
                            barcodes.add(rst.getString("Barcode2"));
                            barcodes.add(rst.getString("Barcode3"));
                            barcodes.add(rst.getString("Barcode4"));
                            barcodes.add(rst.getString("Barcode5"));
                                materialSearchRec.setBarcodes(barcodes);

                            materials.add(materialSearchRec);
                        }
                    } catch (Exception ex) {
                        // A failure part-way keeps the rows already added, and the caller cannot
                        // tell a partial list from a full one.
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
                mythread.join();

                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return materials;
    }

    // This Function Reterive Material From Server
    public ArrayList<MaterialSearchRec> getMatInfofromnumberr(final String number, final Context mContext) {

        // Shared with the worker; the method returns matList after joining it.
        final boolean[] finish = new boolean[1];
        final ArrayList<MaterialSearchRec> matList = new ArrayList<MaterialSearchRec>();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                Connection conn = null;
                try {
                    conn = UserSettingActivity.getConnection(mContext);
                    Log.i(" (conn  {", " conn" + conn);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (conn == null) {
                    finish[0] = true;
                    return;
                }
                try {
                    // Substring match on Barcode1 alone: "345" finds "0012345", while Barcode2 to
                    // Barcode5 are not searched.
                    PreparedStatement stmss = conn.prepareStatement("SELECT * FROM mnrMaterial WHERE Barcode1 LIKE ? ");
                    stmss.setString(1, "%" + number + "%");
                    ResultSet results = stmss.executeQuery();

                    // One record per matching row, carrying ID, Code, Name, Number, LatinName,
                    // DefUnit, EndUser1, VAT and the five barcodes.
                    while (results.next()) {
                        MaterialSearchRec material = new MaterialSearchRec();
                        material.setID(results.getString("ID")); // Material ID in SeverDatabase
                        material.setCode(results.getString("Code"));// Material Code in SeverDatabase
                        material.setName(results.getString("Name")); //Material Name in SeverDatabase
                        material.setNumber(results.getInt("Number")); // Material Number in SeverDatabase
                        material.setLatinName(results.getString("LatinName")); // Material LatinName in SeverDatabase
                        material.setDefUnit(results.getInt("DefUnit")); // Material DefUnit in SeverDatabase
                        material.setEndUser1(results.getFloat("EndUser1")); // Material EndUser1 price in SeverDatabase
                        material.setVAT(results.getFloat("VAT")); // Material VAT in SeverDatabase
                        ArrayList<String> barcode = new ArrayList<String>();
                        barcode.add(results.getString("Barcode1")); //Material Barcodes in SeverDatabase
                        barcode.add(results.getString("Barcode2")); //Material Barcodes in SeverDatabase
                        barcode.add(results.getString("Barcode3")); //Material Barcodes in SeverDatabase
                        barcode.add(results.getString("Barcode4")); //Material Barcodes in SeverDatabase
                        barcode.add(results.getString("Barcode5")); //Material Barcodes in SeverDatabase
                        material.setBarcodes(barcode);
                        matList.add(material);
                    }


                } catch (Exception e) {
                    Log.i("incatsh", "incatsh");
                }
                finish[0] = true;
                Log.i("finish[0]", "finish[0] == true " + "");

            }
        });
        worker.start();

        // Unless the worker has already finished, the method waits for it, so the list is complete.
        if (!finish[0]) {
            try {
                worker.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return matList;
    }

    /**
     * This Function Reterive Material Data from server through the mnrPrcMatSearch procedure
     */
    public ArrayList<MaterialSearchRec> getMatInfofromprocdure(final String number, final Connection conn2) {
        // Runs on a new thread with the connection the caller passes in. The method joins that
        // thread before returning the list, so the caller's thread blocks for the whole procedure
        // call.
        final boolean[] finish = new boolean[1];
        final ArrayList<MaterialSearchRec> matList = new ArrayList<MaterialSearchRec>();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                // A null conn2 throws NullPointerException here, which the SQLException catch does
                // not take. The thread then ends without setting finish, but join still returns
                // because the thread has ended.
                try {
                    // The two fixed ID literals and the trailing 0 go to mnrPrcMatSearch unchanged
                    // on every call; only the filter clause varies.
                    PreparedStatement statements = conn2.prepareStatement("exec mnrPrcMatSearch '00000000-0000-0000-0000-000000000000' ,'00000000-0000-0000-0000-000000000000' , ?, 0");
                    Log.i("statement", " rstatements" + statements);
                    Log.i("number ", " number" + number);
                    // the procedure takes a filter clause, so quotes in the barcode are doubled inside it
                    statements.setString(1, "Barcode1 = '" + String.valueOf(number).replace("'", "''") + "'");
                    // For number 12'3 the clause sent is Barcode1 = '12''3'. A null number becomes
                    // the text "null" through String.valueOf, giving Barcode1 = 'null'.
                    ResultSet results = statements.executeQuery();
                    Log.i("rs", " rs" + results);
                    Log.i("rs", " rs" + results);
                    while (results.next()) {
                        Log.i("Number", "Inter in Number");
                        MaterialSearchRec material = new MaterialSearchRec();
                        material.setID(results.getString("ID")); // Material ID

                        Log.i("ID", "ID" + results.getString("ID")); // Material ID

                        material.setCode(results.getString("Code"));// Material Code
                        material.setName(results.getString("Name")); //Material Name
                        Log.i("Name", "Name" + results.getString("Name")); //Material Name

                        Log.i("matName", "" + material.getName());
                        material.setNumber(results.getInt("Number")); // Material Number
                        material.setLatinName(results.getString("LatinName")); // Material LatinName
                        material.setDefUnit(results.getInt("DefUnit")); // Material DefUnit
                        // The unit name column is chosen from DefUnit, so DefUnit 2 reads Unit2
                        // into setUnitName.
                        int intUnit = results.getInt("DefUnit");
                        material.setEndUser1(results.getFloat("EndUser1")); // Material EndUser
                        material.setUnitName(results.getString("Unit" + intUnit));
                        Log.i("EndUser1", "" + results.getFloat("EndUser1")); // Material EndUser
                        Log.i("getFloat", "" + results.getFloat("VAT"));
                        material.setVAT(results.getFloat("VAT")); // Material VAT
                        ArrayList<String> barcode = new ArrayList<String>();
                        barcode.add(results.getString("Barcode1")); //Material Barcodes
                        barcode.add(results.getString("Barcode2")); //Material Barcodes
                        barcode.add(results.getString("Barcode3")); //Material Barcodes
                        barcode.add(results.getString("Barcode4")); //Material Barcodes
                        barcode.add(results.getString("Barcode5")); //Material Barcodes
                        // setEndUser11 receives EndUser1 again, next to the full price set for
                        // units 1 to 5 that follows.
                        material.setEndUser11(results.getFloat("EndUser1"));
                        material.setWhole1(results.getFloat("Whole1"));
                        material.setRetail1(results.getFloat("Retail1"));
                        material.setExport1(results.getFloat("Export1"));
                        material.setDealer1(results.getFloat("Dealer1"));
                        material.setGeneral1(results.getFloat("General1"));
                        material.setVendor1(results.getFloat("Vendor1"));
                        material.setEndUser2(results.getFloat("EndUser2"));
                        material.setWhole2(results.getFloat("Whole2"));
                        material.setRetail2(results.getFloat("Retail2"));
                        material.setExport2(results.getFloat("Export2"));
                        material.setDealer2(results.getFloat("Dealer2"));
                        material.setGeneral2(results.getFloat("General2"));
                        material.setVendor2(results.getFloat("Vendor2"));
                        material.setEndUser3(results.getFloat("EndUser3"));
                        material.setWhole3(results.getFloat("Whole3"));
                        material.setRetail3(results.getFloat("Retail3"));
                        material.setExport3(results.getFloat("Export3"));
                        material.setDealer3(results.getFloat("Dealer3"));
                        material.setGeneral3(results.getFloat("General3"));
                        material.setVendor3(results.getFloat("Vendor3"));
                        material.setEndUser4(results.getFloat("EndUser4"));
                        material.setWhole4(results.getFloat("Whole4"));
                        material.setRetail4(results.getFloat("Retail4"));
                        material.setExport4(results.getFloat("Export4"));
                        material.setDealer4(results.getFloat("Dealer4"));
                        material.setGeneral4(results.getFloat("General4"));
                        material.setVendor4(results.getFloat("Vendor4"));
                        material.setEndUser5(results.getFloat("EndUser5"));
                        material.setWhole5(results.getFloat("Whole5"));
                        material.setRetail5(results.getFloat("Retail5"));
                        material.setExport5(results.getFloat("Export5"));
                        material.setDealer5(results.getFloat("Dealer5"));
                        material.setGeneral5(results.getFloat("General5"));
                        material.setVendor5(results.getFloat("Vendor5"));
                        // AvgCostPrice, LastPurchasePrice and LastSellPrice have no unit suffix,
                        // unlike the per-unit prices above.
                        material.setAvgCostPrice(results.getFloat("AvgCostPrice"));
                        material.setLastpurch(results.getFloat("LastPurchasePrice"));
                        material.setLastprice(results.getFloat("LastSellPrice"));
                        material.setBarcodes(barcode);
                        matList.add(material);
                        Log.i("materials", "materials" + matList.size());
                        Log.i("wwwwwwwwwwwww", "wwwwwwwww");
                    }


                } catch (SQLException e) {
                    e.printStackTrace();

                }

                finish[0] = true;
                Log.i("finish[0]", "finish[0] == true " + "");

            }
        });
        worker.start();

        // i turns 1 after a successful join and so ends the loop.
        int i = 0;
        Log.i("before while ", "finish[0]" + finish[0]);

        // The loop runs at most once: the caller waits for the worker, so the list is complete.
        while (finish[0] == false && i == 0) {
            try {
                Log.i(" in while  ", "in while " + finish[0]);
                worker.join();
                i = 1;

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Log.i("materials", "materials" + matList);
        return matList;
    }

    /**
     * This Function Reterive Information About Bill from Server
     */
    public ArrayList<BillandBillItem> getBillFromNumber(final String number, final Context mContext) {

        // finish1 and billLines are shared with the worker; the caller joins it before returning
        // billLines.
        final boolean[] finish1 = new boolean[1];
        // One BillandBillItem per item row: the bill's header fields are copied onto each line,
        // together with that item's own fields.
        final ArrayList<BillandBillItem> billLines = new ArrayList<BillandBillItem>();

        Thread worker = new Thread(new Runnable() {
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
                    // bp.* and bpi.* both contain ID and VAT, so the aliases Bill_ID, Billitem_ID,
                    // VAT_Bill and VAT_Billitem keep the two apart. The inner join to mnrMaterial
                    // drops items whose MatID has no material row.
                    PreparedStatement stmss = conn.prepareStatement("SELECT Ma.DefUnit AS DefUnit ,  Ma.Name AS MatName , Ma.LatinName AS MatLatinName  , bp.ID AS Bill_ID,bpi.ID AS Billitem_ID,bp.VAT AS VAT_Bill , bpi.VAT AS VAT_Billitem ,bp.* ,bpi.* FROM mnrPOSBill bp INNER JOIN mnrPOSBillItem bpi ON bpi.ParentID = bp.id INNER JOIN mnrMaterial ma ON   ma.ID = bpi.MatID WHERE bp.number =?");
                    // The bill number is bound as a string and compared with bp.number on the
                    // server.
                    stmss.setString(1, number);
                    ResultSet results = stmss.executeQuery();
                    Log.i("update bill", "update in bill in rs inter after rssss ");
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
                        // Lower-case labels such as "unit" and "price" find their columns because
                        // JDBC matches labels without regard to case.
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


                        billLines.add(bill);
                    }
                } catch (Exception e) {

                }
                finish1[0] = true;
            }
        });
        worker.start();
        int i = 0;
        // The loop runs at most once; after the join, billLines holds every line the worker read.
        while (finish1[0] == false && i == 0) {
            try {
                worker.join();
                i = 1;

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return billLines;
    }

    /**
     * This Function Reterive Material From Server
     */
    public ArrayList<MaterialSearchRec> getMatInfofrombarcode(final String number, final Context mContext) {
        // Result list and flag are shared with the worker thread, which fills them while the
        // caller waits for it.
        final boolean[] finish = new boolean[1];
        final ArrayList<MaterialSearchRec> matList = new ArrayList<MaterialSearchRec>();
        Thread worker = new Thread(new Runnable() {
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
                    // Exact match on any of the five barcode columns, each bound to the same text,
                    // so "123" does not find "0123".
                    stmss = conn.prepareStatement("SELECT * FROM mnrMaterial WHERE Barcode1 = ? or Barcode2 = ? or Barcode3 = ? or Barcode4 = ? or Barcode5 =  ?");
                    conn.createStatement();
                    stmss.setString(1, number);
                    stmss.setString(2, number);
                    stmss.setString(3, number);
                    stmss.setString(4, number);
                    stmss.setString(5, number);
                    ResultSet results = stmss.executeQuery();

                    // One record per matching row; a barcode shared by two materials yields both.
                    while (results.next()) {
                        Log.i("Number", "Inter in Number");
                        MaterialSearchRec material = new MaterialSearchRec();
                        material.setID(results.getString("ID")); // Material ID

                        Log.i("ID", "ID" + results.getString("ID")); // Material ID

                        material.setCode(results.getString("Code"));// Material Code
                        material.setName(results.getString("Name")); //Material Name
                        Log.i("Name", "Name" + results.getString("Name")); //Material Name

                        Log.i("matName", "" + material.getName());
                        material.setNumber(results.getInt("Number")); // Material Number
                        material.setLatinName(results.getString("LatinName")); // Material LatinName
                        material.setDefUnit(results.getInt("DefUnit")); // Material DefUnit

                        material.setEndUser1(results.getFloat("EndUser1")); // Material EndUser
                        Log.i("EndUser1", "" + results.getFloat("EndUser1")); // Material EndUser

                        material.setVAT(results.getFloat("VAT")); // Material VAT
                        ArrayList<String> barcode = new ArrayList<String>();
                        barcode.add(results.getString("Barcode1")); //Material Barcodes
                        barcode.add(results.getString("Barcode2")); //Material Barcodes
                        barcode.add(results.getString("Barcode3")); //Material Barcodes
                        barcode.add(results.getString("Barcode4")); //Material Barcodes
                        barcode.add(results.getString("Barcode5")); //Material Barcodes
                        material.setBarcodes(barcode);
                        matList.add(material);
                    }
                } catch (Exception e) {

                }
                finish[0] = true;
            }
        });
        worker.start();
        int i = 0;
        while (finish[0] == false && i == 0) {
            try {
                worker.join();
                i = 1;

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return matList;
    }

    /**
     * Returns the StoreID of the station, or "" when there is no row or the connection fails. If
     * several rows come back, the last one wins.
     */
    public String getStorIDInStation(final String stationID, final Context mContext) {
        final boolean[] finish = new boolean[1];
        // Starts as "", which the caller gets when no row is read or the connection fails.
        final String[] value = {""};
        Thread worker = new Thread(new Runnable() {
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
                    // Reads mnrPOSStation on the server, not the local mnrStations table.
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
        });
        worker.start();
        int i = 0;
        while (finish[0] == false && i == 0) {
            try {
                worker.join();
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
     * when there are no rows or the connection fails.
     */
    public int[] getChangePrice(final Context mContext, final String userID, final String billTypeID) {
        final boolean[] finish = new boolean[1];
        final int[] value = new int[2];

        Thread worker = new Thread(new Runnable() {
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
                    // DISTINCT removes repeated values, but several different ChangePrice values
                    // can still come back. Without ORDER BY, the one kept is whichever the server
                    // returns last.
                    PreparedStatement stmss = conn.prepareStatement("select distinct ChangePrice from mnrUserObject where UserID = ? and TypeID=?");
                    stmss.setString(1, userID);
                    stmss.setString(2, billTypeID);
                    ResultSet resultsPrice = stmss.executeQuery();

                    while (resultsPrice.next()) {
                        int changePrice = resultsPrice.getInt("ChangePrice");
                        value[0] = changePrice;
                    }

                    // A second query on the same connection. Its result can only replace value[0]
                    // with 1: ChangePrice 0 with Security 1 gives 1, ChangePrice 5 with Security 1
                    // also gives 1, and ChangePrice 2 with Security 3 stays 2.
                    PreparedStatement stmssSecurity = conn.prepareStatement("SELECT Security FROM mnrUsers where ID = ?");
                    stmssSecurity.setString(1, userID);
                    ResultSet resultsSecurity = stmssSecurity.executeQuery();

                    while (resultsSecurity.next())

                    {
                        int security = resultsSecurity.getInt("Security");
                        if (security == 1)// check Security 
                        {
                            value[0] = security;
                        }
                    }
                } catch (
                        Exception e)

                {

                }
                // Set after the try, so a failure in either query still ends the wait, with
                // value[0] as far as it got.
                finish[0] = true;
            }
        });
        worker.start();

        int i = 0;
        while (finish[0] == false && i == 0)

        {
            try {
                worker.join();
                i = 1;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    //This Function Retereive Price from Server
    public float getPriceMat(Connection conn, String matID) throws SQLException {
        // Runs on the caller's thread with the caller's connection, so on Android the caller must
        // not be the main thread. Returns 0 when no row matches, otherwise the last row's
        // EndUser1.
        PreparedStatement stmss = conn.prepareStatement("SELECT EndUser1 FROM mnrMaterial where id=?");
        stmss.setString(1, matID);
        ResultSet results = stmss.executeQuery();
        float resE = 0;

        // Several rows with the same id leave the EndUser1 of the last one read.
        while (results.next()) {
            resE = results.getFloat("EndUser1");
        }
        return resE;
    }

    //This Function Retereive Number from Server
    public long getNumbereMat(Connection conn, String matID) throws SQLException {

        // Same pattern as getPriceMat, for the Number column read as a long; 0 when no row
        // matches.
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
        // Each record carries only ID, Code, Name, LatinName, DefUnit and the five barcodes. The
        // query runs on the caller's thread, and any SQLException reaches the caller.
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
    public ArrayList<String> getAllMaterial(String searchText, String Language, Connection connection) {

        // Offline search of the local mnrMaterial table in two passes: first an exact barcode
        // match, then, only if that found nothing, a substring search over code and names. Each
        // hit is "ID\tCode-Name\tunit", with LatinName in place of Name for languages other than
        // "ar" when LatinName is not empty.
        ArrayList<String> Mat = new ArrayList<String>();
        SQLiteDatabase db = getReadableDatabase();
        // Reads every material row. An empty table leaves the cursor after the last row at once,
        // so the loop does not run.
        Cursor ctt = db.rawQuery("SELECT * FROM mnrMaterial", null);
        ctt.moveToFirst();
        while (ctt.isAfterLast() == false) {


            String[] Barcodes = new String[]{ctt.getString(ctt.getColumnIndex("Barcode1")), ctt.getString(ctt.getColumnIndex("Barcode2")), ctt.getString(ctt.getColumnIndex("Barcode3")),
                    ctt.getString(ctt.getColumnIndex("Barcode4")), ctt.getString(ctt.getColumnIndex("Barcode5"))};
            int unit = 0;
            for (int i = 0; i < 5; i++) {

                // Empty barcode columns are skipped, so a searchText of "" matches no barcode
                // here.
                if (!Barcodes[i].equals("")) {
                    // The stored barcode is lowercased but searchText is compared as given.
                    // searchText must already be lowercase for a barcode with letters to match.
                    if (Barcodes[i].toLowerCase().equals(searchText)) {
                        // The barcode column picks the unit: a match in Barcode3 reports unit 3,
                        // giving an entry such as "17\tA1-Bolt\t3".
                        unit = i + 1;

                        if (Language.equals("ar")) {
                            Mat.add(ctt.getString(ctt.getColumnIndex("ID")) + "\t" + ctt.getString(ctt.getColumnIndex("Code")) + "-" + ctt.getString(ctt.getColumnIndex("Name")) + "\t" + String.valueOf(unit));

                        } else {
                            if (!ctt.getString(ctt.getColumnIndex("LatinName")).equals("")) {

                                Mat.add(ctt.getString(ctt.getColumnIndex("ID")) + "\t" + ctt.getString(ctt.getColumnIndex("Code")) + "-" + ctt.getString(ctt.getColumnIndex("LatinName")) + "\t" + String.valueOf(unit));

                            } else {
                                Mat.add(ctt.getString(ctt.getColumnIndex("ID")) + "\t" + ctt.getString(ctt.getColumnIndex("Code")) + "-" + ctt.getString(ctt.getColumnIndex("Name")) + "\t" + String.valueOf(unit));

                            }


                        }
                        // Only the first matching barcode column of a row counts; the loop moves
                        // on to the next material.
                        break;
                    }
                }
            }

            ctt.moveToNext();
        }

        // Any barcode hit ends the search, so a text that is both a barcode and part of a name
        // returns only the barcode hits.
        if (Mat.size() > 0) {
            return Mat;
        }

        Cursor ctv = db.rawQuery("SELECT * FROM mnrMaterial", null);
        ctv.moveToFirst();
        while (ctv.isAfterLast() == false) {
            // Code, Name and LatinName are joined with no separator, so a match can span fields:
            // Code "A1" and Name "Bolt" give "a1bolt", which contains "1b". searchText is compared
            // as given here as well.
            String searchable = ctv.getString(ctv.getColumnIndex("Code")) + ctv.getString(ctv.getColumnIndex("Name")) + ctv.getString(ctv.getColumnIndex("LatinName"));
            if (searchable.toLowerCase().contains(searchText)) {
                // Text hits report the material's default unit instead of a unit taken from a
                // barcode column.
                int defUnit = ctv.getInt(ctv.getColumnIndex("DefUnit"));
                if (Language.equals("ar")) {
                    Mat.add(ctv.getString(ctv.getColumnIndex("ID")) + "\t" + ctv.getString(ctv.getColumnIndex("Code")) + "-" + ctv.getString(ctv.getColumnIndex("Name")) + "\t" + String.valueOf(defUnit));

                } else {
                    if (!ctv.getString(ctv.getColumnIndex("LatinName")).equals("")) {

                        Mat.add(ctv.getString(ctv.getColumnIndex("ID")) + "\t" + ctv.getString(ctv.getColumnIndex("Code")) + "-" + ctv.getString(ctv.getColumnIndex("LatinName")) + "\t" + String.valueOf(defUnit));

                    } else {
                        Mat.add(ctv.getString(ctv.getColumnIndex("ID")) + "\t" + ctv.getString(ctv.getColumnIndex("Code")) + "-" + ctv.getString(ctv.getColumnIndex("Name")) + "\t" + String.valueOf(defUnit));

                    }


                }
            }
            ctv.moveToNext();
        }

        return Mat;
    }

//################################Getting Function######################################
    //Return the materials of a category from the server, saving their images locally
    public ArrayList<Material> getAllMaterials(final Context mContext, final int nCategoryID)
    {
        // Shared with the worker, which appends one Material per procedure row; the caller joins
        // it before returning the list.
        final boolean[] finish = new boolean[1];
        final ArrayList<Material> materials = new ArrayList<Material>();

        Thread worker = new Thread(new Runnable() {
            public void run() {
                Connection con = null;
                try {
                    con = UserSettingActivity.getConnection(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (con == null)
                {
                    finish[0] = true;
                    return;
                }
                try {

                    Statement st1 = con.createStatement();
                    // A second Statement lets the image query run while rs is still being read;
                    // reusing st1 would close rs.
                    Statement st2 = con.createStatement();
                    // nCategoryID is an int, so the concatenated text holds only digits, for
                    // example "exec mnrPrcGetPOSMat 7".
                    ResultSet rs = st1.executeQuery("exec mnrPrcGetPOSMat " + nCategoryID);
                    while (rs.next()) {

                        Material material = new Material();
                        material.setID(rs.getString("ID"));
                        material.setCategoryID(rs.getInt("CategoryID"));
                        material.setNumber(rs.getInt("Number"));
                        material.setName(rs.getString("Name"));
                        material.setEndUser1(rs.getFloat("EndUser1"));
                        material.setVAT(rs.getFloat("VAT"));
                        // The left join yields one row with a null INAME when the material has no
                        // picture. With several pictures, the last row decides IName.
                        ResultSet rsiname = st2.executeQuery("select im.Picture as INAME from mnrMaterial m left join mnrImage im on im.ObjID = m.ID where m.ID='" + material.getID() + "'");
                        while (rsiname.next()) {

                            String filename = rsiname.getString("INAME");
                            if (filename != null && !filename.isEmpty()) {
                                String filePath = Environment.getExternalStorageDirectory().toString();
                                File myDir = new File(filePath + "/ManaraPos");
                                // Same M_<Number>.jpg naming as getAllMat, so both methods write
                                // to the same file for a given material.
                                File file = new File(myDir, "M_" + material.getNumber() + ".jpg");
                                if (file.exists()) file.delete();
                                //Create Image & Save in app ManaraPos folder

                                Blob blob = rsiname.getBlob("INAME");
                                // JDBC Blob positions start at 1. The int cast limits the read to
                                // Integer.MAX_VALUE bytes.
                                int len = (int) blob.length();
                                byte[] data = blob.getBytes(1, len);
                                try {
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                                    savebitmap(bitmap, file);
                                } catch (OutOfMemoryError | Exception error) {

                                }

                                // IName is set to the expected file name even when decoding failed
                                // and no file was written.
                                material.setIName("M_" + material.getNumber() + ".jpg");
                            } else material.setIName("");
                        }
                        materials.add(material);
                    }

                } catch (Exception e) {
                }
                finish[0] = true;
            }
        });
        worker.start();

        // over becomes true after a successful join. An interrupt leaves it false, so the loop
        // joins again unless finish has been set.
        boolean over = false;
        while (finish[0] == false && !over) {


            try {
                worker.join();
                over = true;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


        }
        // return materials list
        return materials;
    }



    /**
     * Returns each local station as "ID\tName\tPriceType", for example "S1\tBar\t2". The list is
     * empty when the table has no rows.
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
            // The three fields are joined with tabs, so callers split on "\t" to get the ID, the
            // name and the price type.
            stations.add(cursor.getString(cursor.getColumnIndex("ID"))+"\t" +
                    cursor.getString(cursor.getColumnIndex("Name"))+"\t" +
                    cursor.getInt(cursor.getColumnIndex("PriceType"))); }
            while (cursor.moveToNext()); }
        // return station list
        return stations;
    }

    /**
     * Returns the non-empty unit names of the server material as "name\tnumber". For example, a
     * material with Unit1 "Piece" and Unit3 "Box" gives "Piece\t1" and "Box\t3". The number is the
     * unit index that the price and rate lookups take.
     */
    public ArrayList<String> getAllUnit(final String matID, final Context mContext)
    {
        final boolean[] finish=new boolean[1];
        final ArrayList<String> units=new ArrayList<String>();
        Thread worker = new Thread(new Runnable() {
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
                    // Every row with this id is scanned, so duplicate ids would repeat the units.
                    while (rs.next()) {
                        // looping through all rows and adding to list
                        String unit1 = rs.getString("Unit1");
                        // An empty name means the material has no such unit. That slot is skipped,
                        // but later units keep their own fixed numbers.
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
        });
        worker.start();

        boolean over=false;


        while (finish[0]==false&&!over) {


            try {
                worker.join();
                over = true;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


        }

        // return unit list
        return units;
    }

    /**
     * Returns Unit<defUnit>Rate from the server material row, so defUnit 3 reads Unit3Rate. The
     * result is 0 when there is no connection or no row, and the catch also leaves 0 when the
     * server has no rate column for that number.
     */
    public float getUnitRate(final String matID, final int defUnit, final Context mContext)
    {
        final boolean[] finish=new boolean[1];
        final float[] rate = {0};

        Thread worker = new Thread(new Runnable() {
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
                    // With several rows the last rate read wins.
                    while (rs.next()) {
                        rate[0] = rs.getFloat("Unit" + defUnit + "Rate");
                    }
                }catch (Exception e){

                }

                finish[0]=true;
            }
        });
        worker.start();

        boolean over=false;
        while (finish[0]==false&&!over) {



            try {
                worker.join();
                over = true;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


        }
        // return unit rate
        return rate[0];
    }

    /**
     * Local lookup of DefPriceType for the bill type. Returns 0 when no row matches, otherwise the
     * last matching row's value.
     */
    public int getDefaultBillPriceType(String billTypeID)
    {
        // Select All Query
        int defPriceType=0;
        String selectQuery="SELECT * FROM mnrBillType where ID=?";
        SQLiteDatabase database=this.getReadableDatabase();
        // String.valueOf turns a null billTypeID into "null", so the query finds no row instead of
        // failing on a null argument.
        Cursor cursor=database.rawQuery(selectQuery,new String[]{String.valueOf(billTypeID)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) { do {
            defPriceType=cursor.getInt(cursor.getColumnIndex("DefPriceType"));
        }
            while (cursor.moveToNext()); }
        return defPriceType;
    }

    /**
     * Returns 11 server prices for the unit given by defUnit. Index 0 is EndUser, 1 Whole, 2
     * Retail, 3 Export, 4 Import, 5 Dealer, 6 General and 7 Vendor, all with that unit's suffix,
     * then 8 LastSellPrice, 9 LastPurchasePrice and 10 AvgCostPrice. For defUnit 2, index 2 is
     * Retail2.
     */
    public ArrayList<Float> getUnitPricess(final String matID, final int defUnit, final Context mContext)
    {
        final boolean[] finish=new boolean[1];
        final ArrayList<Float> prices=new ArrayList<Float>();

        Thread worker = new Thread(new Runnable() {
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
                        prices.add(endU);
                        Float who=rs.getFloat("Whole"+defUnit);
                        prices.add(who);
                        Float retai=rs.getFloat("Retail"+defUnit);
                        prices.add(retai);
                        Float exp=rs.getFloat("Export"+defUnit);
                        prices.add(exp);
                        Float impo=rs.getFloat("Import"+defUnit);
                        prices.add(impo);
                        Float deal=rs.getFloat("Dealer"+defUnit);
                        prices.add(deal);
                        Float gene=rs.getFloat("General"+defUnit);
                        prices.add(gene);
                        Float vend=rs.getFloat("Vendor"+defUnit);
                        prices.add(vend);
                        // The last three entries have no unit suffix, so they do not change with
                        // defUnit.
                        Float lastSel=rs.getFloat("LastSellPrice");
                        prices.add(lastSel);
                        Float lastPu=rs.getFloat("LastPurchasePrice");
                        prices.add(lastPu);
                        Float avgCost=rs.getFloat("AvgCostPrice");
                        prices.add(avgCost);
                        Log.i("EndUser in get unit getUnitPricess",""+endU);
                    }
                }catch (Exception e){

                }
                finish[0]=true;
            }
        });
        worker.start();

        boolean over=false;


        while (finish[0]==false&&!over) {



            try {
                worker.join();
                over = true;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        Log.i("EndUser in get unit price",""+prices);

        // return price list
        return prices;
    }


    /**
     * Same query and the same 11-value layout as getUnitPricess. The list is empty when there is
     * no connection or no matching material.
     */
    public ArrayList<Float> getUnitPrices(final String matID, final int defUnit, final Context mContext)
    {
        // The flag and list are shared with the worker; the loop below joins it before the list is
        // returned.
        final boolean[] finish=new boolean[1];
        final ArrayList<Float> prices=new ArrayList<Float>();
        Thread worker = new Thread(new Runnable() {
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
                        prices.add(endU);
                        Float who=rs.getFloat("Whole"+defUnit);
                        prices.add(who);
                        Float retai=rs.getFloat("Retail"+defUnit);
                        prices.add(retai);
                        Float exp=rs.getFloat("Export"+defUnit);
                        prices.add(exp);
                        Float impo=rs.getFloat("Import"+defUnit);
                        prices.add(impo);
                        Float deal=rs.getFloat("Dealer"+defUnit);
                        prices.add(deal);
                        Float gene=rs.getFloat("General"+defUnit);
                        prices.add(gene);
                        Float vend=rs.getFloat("Vendor"+defUnit);
                        prices.add(vend);
                        Float lastSel=rs.getFloat("LastSellPrice");
                        prices.add(lastSel);
                        Float lastPu=rs.getFloat("LastPurchasePrice");
                        prices.add(lastPu);
                        Float avgCost=rs.getFloat("AvgCostPrice");
                        prices.add(avgCost);
                        Log.i("EndUser getUnitPrices",""+endU);
                    }
                }catch (Exception e){

                }
                finish[0]=true;
            }
        });
        worker.start();

        boolean over=false;


        while (finish[0]==false&&!over) {




            try {
                worker.join();
                over=true;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


        }

        // return price list
        return prices;
    }

    /**
     * Returns the name of the local currency with this ID: LatinName for languages other than "ar"
     * when it is not empty, otherwise Name. When no row matches, the literal "11" set below comes
     * back unchanged.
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
     * Returns "name\tCurrencyVal" for the currency; a rate stored as 1500 reads back through
     * getString as "1500.0". With no matching row, only the name lookup's result is returned, with
     * no tab part.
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
     * Returns the ID of the first local currency whose CurrencyVal equals 1, or "" when none does.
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
     * Each entry is "ID\tname\tCurrencyVal", using the same name choice as getCurName; CurrencyVal
     * is read as a float, for example "C1\tName\t1.0".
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
     * Scans every local bill and returns the largest Number, or 0 when there are none or every
     * Number is 0 or negative. getInt truncates the FLOAT column, so 12.7 counts as 12.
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
     * Same scan over the INTEGER Number column of mnrBillItem; 0 when the table is empty.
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

        // finish and tempbills are shared with the worker; the caller returns tempbills after
        // joining it.
        final boolean[] finish = new boolean[1];
        final int[] tot=new int[1];
        tot[0]=0;
        final ArrayList<Bill> tempbills = new ArrayList<Bill>();
        Thread worker = new Thread(new Runnable() {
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
                    // Reads the server table mnrPosBill and builds one Bill per row with this ID,
                    // so the list is empty when none matches.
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
        });
        worker.start();

        boolean over=false;


        // The loop ends once join returns; tempbills then holds every bill the worker read.
        while (finish[0]==false&&!over) {


            try {
                worker.join();
                over=true;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        return tempbills;

    }
    /**
     * Returns true when some server material's "Code-Name" or "Code-LatinName" equals matName
     * exactly, the same text form that getAllMaterial puts between its tabs. Code "A1" with Name
     * "Bolt" matches "A1-Bolt". A failure or a missing connection gives false.
     */
    public boolean checkExists(final String matName, final Context mContext) {
        boolean result = false;

        final boolean[] finish = new boolean[1];
        final int[] value = {0};

        Thread worker = new Thread(new Runnable() {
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
                    // Reads the whole server table and compares on the device. The loop goes on
                    // after a match, since value[0] only records that one happened.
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
        });
        worker.start();

        boolean over=false;


        while (finish[0]==false&&!over) {


            try {
                worker.join();
                over=true;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }



        }


        if (value[0] == 1) {

            result = true;
        }

        return result;
    }

    /**
     * Drops only mnrCurrency. onCreate runs only for a new file, so the table stays absent until
     * the file is recreated, for example after deleteDB. Meanwhile createCurrency returns -1 and
     * the currency reads throw.
     */
    public void deleteTable(){
        SQLiteDatabase database=this.getWritableDatabase();
        database.execSQL("DROP TABLE IF EXISTS "+"mnrCurrency");
    }

    /**
     * Deletes the database file through the given Context. The tables return only when a helper
     * opens a new file and onCreate runs.
     */
    public void deleteDB(Context context){
        context.deleteDatabase("POSOrderDB");
    }

    /**
     * Returns the bill type's LatinName for languages other than "ar" when it is not empty,
     * otherwise its Name, from the first matching row; "" when there is none.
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
     * Returns the Type column of the first matching bill type, or -1 when none matches.
     */
    public int getBillTypeNum(String billTypeID) {
        String query = "SELECT * FROM mnrBillType WHERE ID=?";
        Cursor cursor = getReadableDatabase().rawQuery(query, new String[]{String.valueOf(billTypeID)});
        if (cursor.moveToFirst() && !cursor.isAfterLast())
            return cursor.getInt(cursor.getColumnIndex("Type"));

        return -1;
    }

	/**
	 * Returns the local bill with this ID, or null when there is none. ID is the primary key, so
	 * at most one row matches.
	 */
	public Bill getBillByID(String billID){
		String sql ="";
		Bill bill = null;

		sql = "SELECT * FROM  mnrBill " +
				"  WHERE ID = ?" ;
		Log.i("billID","billID" + billID);
		SQLiteDatabase database = this.getReadableDatabase();
		Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(billID)});
		if (cursor.moveToFirst()) {
			Log.i("getBillByID","getBillByID");
			while (!cursor.isAfterLast()) {
				bill = new Bill();
				Log.i("getBillByID","getBillByID");
				bill.setID(cursor.getString(cursor.getColumnIndex("ID")));
				bill.setDate(cursor.getString(cursor.getColumnIndex("Date")));
				bill.setAccCustID(cursor.getString(cursor.getColumnIndex("AccCustID")));
				bill.setAccCustName(cursor.getString(cursor.getColumnIndex("AccCustName")));
				bill.setAccAccountID(cursor.getString(cursor.getColumnIndex("AccAccountID")));
				bill.setNotes(cursor.getString(cursor.getColumnIndex("Notes")));
				bill.setStoreID(cursor.getString(cursor.getColumnIndex("StoreID")));
				bill.setCostJobID(cursor.getString(cursor.getColumnIndex("CostJobID")));
				bill.setBranchID(cursor.getString(cursor.getColumnIndex("BranchID")));
				bill.setSalesmanID(cursor.getString(cursor.getColumnIndex("SalesmanID")));
				bill.setVendor(cursor.getString(cursor.getColumnIndex("Vendor")));
				bill.setUserID(cursor.getString(cursor.getColumnIndex("userID")));
				bill.set_Class(cursor.getString(cursor.getColumnIndex("Class")));
				bill.setDate1(cursor.getString(cursor.getColumnIndex("Date1")));
				bill.setDate2(cursor.getString(cursor.getColumnIndex("Date2")));
				bill.setDate3(cursor.getString(cursor.getColumnIndex("Date3")));
				bill.setBill1ID(cursor.getString(cursor.getColumnIndex("Bill1ID")));
				bill.setBill2ID(cursor.getString(cursor.getColumnIndex("Bill2ID")));
				bill.setToStoreID(cursor.getString(cursor.getColumnIndex("ToStoreID")));
				bill.setSectorID(cursor.getString(cursor.getColumnIndex("SectorID")));
				bill.setDriverID(cursor.getString(cursor.getColumnIndex("DriverID")));
				bill.setBill3ID(cursor.getString(cursor.getColumnIndex("Bill3ID")));
				bill.setBill4ID(cursor.getString(cursor.getColumnIndex("Bill4ID")));
				bill.setStationID(cursor.getString(cursor.getColumnIndex("StationID")));
				bill.setPayType(cursor.getInt(cursor.getColumnIndex("PayType")));
				bill.setStatus(cursor.getInt(cursor.getColumnIndex("Status")));
				bill.setType(cursor.getInt(cursor.getColumnIndex("Type")));
				bill.setbTable(cursor.getInt(cursor.getColumnIndex("bTable")));
				bill.setNumber(cursor.getFloat(cursor.getColumnIndex("Number")));
				bill.setTotal(cursor.getFloat(cursor.getColumnIndex("Total")));
				bill.setTotalItem(cursor.getFloat(cursor.getColumnIndex("TotalItem")));
				bill.setTotalReCash(cursor.getFloat(cursor.getColumnIndex("TotalReCash")));
				bill.setTotalExtra(cursor.getFloat(cursor.getColumnIndex("TotalExtra")));
				bill.setTotalDisc(cursor.getFloat(cursor.getColumnIndex("TotalDisc")));
				bill.setItemsExtra(cursor.getFloat(cursor.getColumnIndex("ItemsExtra")));
				bill.setItemsDisc(cursor.getFloat(cursor.getColumnIndex("ItemsDisc")));
				bill.setVAT(cursor.getFloat(cursor.getColumnIndex("VAT")));
				bill.setTotalTax1(cursor.getFloat(cursor.getColumnIndex("TotalTax1")));
				bill.setTotalTax2(cursor.getFloat(cursor.getColumnIndex("TotalTax2")));
				bill.setTotalTax3(cursor.getFloat(cursor.getColumnIndex("TotalTax3")));
				bill.setOrderNumber(cursor.getFloat(cursor.getColumnIndex("OrderNumber")));
				cursor.moveToNext();
			}
		}

		return bill ;
	}
	/**
	 * Finds a local bill by Number. The number is bound as text, and SQLite applies the FLOAT
	 * column's numeric affinity to it, so "5" matches a stored 5.0. With several bills sharing a
	 * Number the last one read is returned; null when none match.
	 */
	public Bill getBillByNumber(String BillNo){
		String sql ="";
		Bill bill = null;

		sql = "SELECT * FROM mnrBill WHERE Number=?" ;

		SQLiteDatabase database = this.getReadableDatabase();
		// The bound string is compared after conversion, so "5.0" and "5" find the same bill.
		Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(BillNo)});
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				bill = new Bill();
				Log.i("getBillByID","getBillByID");
				bill.setID(cursor.getString(cursor.getColumnIndex("ID")));
				bill.setDate(cursor.getString(cursor.getColumnIndex("Date")));
				bill.setAccCustID(cursor.getString(cursor.getColumnIndex("AccCustID")));
				bill.setAccCustName(cursor.getString(cursor.getColumnIndex("AccCustName")));
				bill.setAccAccountID(cursor.getString(cursor.getColumnIndex("AccAccountID")));
				bill.setNotes(cursor.getString(cursor.getColumnIndex("Notes")));
				bill.setStoreID(cursor.getString(cursor.getColumnIndex("StoreID")));
				bill.setCostJobID(cursor.getString(cursor.getColumnIndex("CostJobID")));
				bill.setBranchID(cursor.getString(cursor.getColumnIndex("BranchID")));
				bill.setSalesmanID(cursor.getString(cursor.getColumnIndex("SalesmanID")));
				bill.setVendor(cursor.getString(cursor.getColumnIndex("Vendor")));
				bill.setUserID(cursor.getString(cursor.getColumnIndex("userID")));
				bill.set_Class(cursor.getString(cursor.getColumnIndex("Class")));
				bill.setDate1(cursor.getString(cursor.getColumnIndex("Date1")));
				bill.setDate2(cursor.getString(cursor.getColumnIndex("Date2")));
				bill.setDate3(cursor.getString(cursor.getColumnIndex("Date3")));
				bill.setBill1ID(cursor.getString(cursor.getColumnIndex("Bill1ID")));
				bill.setBill2ID(cursor.getString(cursor.getColumnIndex("Bill2ID")));
				bill.setToStoreID(cursor.getString(cursor.getColumnIndex("ToStoreID")));
				bill.setSectorID(cursor.getString(cursor.getColumnIndex("SectorID")));
				bill.setDriverID(cursor.getString(cursor.getColumnIndex("DriverID")));
				bill.setBill3ID(cursor.getString(cursor.getColumnIndex("Bill3ID")));
				bill.setBill4ID(cursor.getString(cursor.getColumnIndex("Bill4ID")));
				bill.setStationID(cursor.getString(cursor.getColumnIndex("StationID")));
				bill.setPayType(cursor.getInt(cursor.getColumnIndex("PayType")));
				bill.setStatus(cursor.getInt(cursor.getColumnIndex("Status")));
				bill.setType(cursor.getInt(cursor.getColumnIndex("Type")));
				bill.setbTable(cursor.getInt(cursor.getColumnIndex("bTable")));
				bill.setNumber(cursor.getFloat(cursor.getColumnIndex("Number")));
				bill.setTotal(cursor.getFloat(cursor.getColumnIndex("Total")));
				bill.setTotalItem(cursor.getFloat(cursor.getColumnIndex("TotalItem")));
				bill.setTotalReCash(cursor.getFloat(cursor.getColumnIndex("TotalReCash")));
				bill.setTotalExtra(cursor.getFloat(cursor.getColumnIndex("TotalExtra")));
				bill.setTotalDisc(cursor.getFloat(cursor.getColumnIndex("TotalDisc")));
				bill.setItemsExtra(cursor.getFloat(cursor.getColumnIndex("ItemsExtra")));
				bill.setItemsDisc(cursor.getFloat(cursor.getColumnIndex("ItemsDisc")));
				bill.setVAT(cursor.getFloat(cursor.getColumnIndex("VAT")));
				bill.setTotalTax1(cursor.getFloat(cursor.getColumnIndex("TotalTax1")));
				bill.setTotalTax2(cursor.getFloat(cursor.getColumnIndex("TotalTax2")));
				bill.setTotalTax3(cursor.getFloat(cursor.getColumnIndex("TotalTax3")));
				bill.setOrderNumber(cursor.getFloat(cursor.getColumnIndex("OrderNumber")));
				cursor.moveToNext();
			}
		}

		return bill ;
	}
	/**
	 * Same field mapping as getBillItemForBill, but reading the local table named mnrPOSBillItem.
	 */
	public ArrayList<BillItem> getBillItemForBillnew(String billID){
		String sql = "";
		ArrayList<BillItem> items = new ArrayList<BillItem>();
		sql = "SELECT * FROM mnrPOSBillItem WHERE ParentID=?";

		SQLiteDatabase database = this.getReadableDatabase();
		Cursor cursor = database.rawQuery(sql,new String[]{String.valueOf(billID)});

		if(cursor.moveToFirst()) {
			Log.i("c.moveToFirst()","c.moveToFirst()");

			while (!cursor.isAfterLast()){
				Log.i("c.moveToFirst()w","c.moveToFirst()");

				BillItem billItem = new BillItem();

				billItem.setID(cursor.getString(cursor.getColumnIndex("ID")));
				billItem.setParentID(cursor.getString(cursor.getColumnIndex("ParentID")));
				billItem.setNumber(cursor.getInt(cursor.getColumnIndex("Number")));
				billItem.setType(cursor.getInt(cursor.getColumnIndex("Type")));
				billItem.setInOut(cursor.getInt(cursor.getColumnIndex("InOut")));
				billItem.setMatID(cursor.getString(cursor.getColumnIndex("MatID")));
				billItem.setQty(cursor.getFloat(cursor.getColumnIndex("Qty")));
				billItem.setUnit(cursor.getInt(cursor.getColumnIndex("Unit")));
				billItem.setPrice(cursor.getFloat(cursor.getColumnIndex("Price")));
				billItem.setDisc(cursor.getFloat(cursor.getColumnIndex("Disc")));
				billItem.setExtra(cursor.getFloat(cursor.getColumnIndex("Extra")));
				billItem.setBonus(cursor.getFloat(cursor.getColumnIndex("Bonus")));
				billItem.setLength(cursor.getFloat(cursor.getColumnIndex("Length")));
				billItem.setWidth(cursor.getFloat(cursor.getColumnIndex("Width")));
				billItem.setHeight(cursor.getFloat(cursor.getColumnIndex("Height")));
				billItem.setExpireDate(cursor.getString(cursor.getColumnIndex("ExpireDate")));
				billItem.setProductDate(cursor.getString(cursor.getColumnIndex("ProductDate")));
				billItem.setVAT(cursor.getFloat(cursor.getColumnIndex("VAT")));
				billItem.setVATRatio(cursor.getFloat(cursor.getColumnIndex("VATRatio")));
				billItem.setNotes(cursor.getString(cursor.getColumnIndex("Notes")));
				billItem.setCostJobID(cursor.getString(cursor.getColumnIndex("CostJobID")));
				billItem.setSalesmanID(cursor.getString(cursor.getColumnIndex("SalesmanID")));
				billItem.setDeleted(cursor.getInt(cursor.getColumnIndex("deleted")));
				billItem.setCnt(cursor.getFloat(cursor.getColumnIndex("Cnt")));
				billItem.set_Class(cursor.getString(cursor.getColumnIndex("Class")));
				billItem.setVendor(cursor.getString(cursor.getColumnIndex("Vendor")));
				billItem.setStatus(cursor.getInt(cursor.getColumnIndex("Status")));
				billItem.setRemarkNum(cursor.getInt(cursor.getColumnIndex("RemarkNum")));
				billItem.setPrinted(cursor.getInt(cursor.getColumnIndex("Printed")));
				billItem.setiTime(cursor.getString(cursor.getColumnIndex("iTime")));

				items.add(billItem);

				cursor.moveToNext();
			}
		}

		return items ;

	}
	/**
	 * Returns the local items whose ParentID equals billID, in cursor order; empty when there are
	 * none. IsNew and Flag are not copied onto the BillItem.
	 */
	public ArrayList<BillItem> getBillItemForBill(String billID){
		String sql = "";
		ArrayList<BillItem> items = new ArrayList<BillItem>();
		sql = "SELECT * FROM mnrBillItem WHERE ParentID=?";

		SQLiteDatabase database = this.getReadableDatabase();
		Cursor cursor = database.rawQuery(sql,new String[]{String.valueOf(billID)});

		if(cursor.moveToFirst()) {
			Log.i("c.moveToFirst()","c.moveToFirst()");

			while (!cursor.isAfterLast()){
				Log.i("c.moveToFirst()w","c.moveToFirst()");

				BillItem billItem = new BillItem();

				billItem.setID(cursor.getString(cursor.getColumnIndex("ID")));
				billItem.setParentID(cursor.getString(cursor.getColumnIndex("ParentID")));
				billItem.setNumber(cursor.getInt(cursor.getColumnIndex("Number")));
				billItem.setType(cursor.getInt(cursor.getColumnIndex("Type")));
				billItem.setInOut(cursor.getInt(cursor.getColumnIndex("InOut")));
				billItem.setMatID(cursor.getString(cursor.getColumnIndex("MatID")));
				billItem.setQty(cursor.getFloat(cursor.getColumnIndex("Qty")));
				billItem.setUnit(cursor.getInt(cursor.getColumnIndex("Unit")));
				billItem.setPrice(cursor.getFloat(cursor.getColumnIndex("Price")));
				billItem.setDisc(cursor.getFloat(cursor.getColumnIndex("Disc")));
				billItem.setExtra(cursor.getFloat(cursor.getColumnIndex("Extra")));
				billItem.setBonus(cursor.getFloat(cursor.getColumnIndex("Bonus")));
				billItem.setLength(cursor.getFloat(cursor.getColumnIndex("Length")));
				billItem.setWidth(cursor.getFloat(cursor.getColumnIndex("Width")));
				billItem.setHeight(cursor.getFloat(cursor.getColumnIndex("Height")));
				billItem.setExpireDate(cursor.getString(cursor.getColumnIndex("ExpireDate")));
				billItem.setProductDate(cursor.getString(cursor.getColumnIndex("ProductDate")));
				billItem.setVAT(cursor.getFloat(cursor.getColumnIndex("VAT")));
				billItem.setVATRatio(cursor.getFloat(cursor.getColumnIndex("VATRatio")));
				billItem.setNotes(cursor.getString(cursor.getColumnIndex("Notes")));
				billItem.setCostJobID(cursor.getString(cursor.getColumnIndex("CostJobID")));
				billItem.setSalesmanID(cursor.getString(cursor.getColumnIndex("SalesmanID")));
				billItem.setDeleted(cursor.getInt(cursor.getColumnIndex("deleted")));
				billItem.setCnt(cursor.getFloat(cursor.getColumnIndex("Cnt")));
				billItem.set_Class(cursor.getString(cursor.getColumnIndex("Class")));
				billItem.setVendor(cursor.getString(cursor.getColumnIndex("Vendor")));
				billItem.setStatus(cursor.getInt(cursor.getColumnIndex("Status")));
				billItem.setRemarkNum(cursor.getInt(cursor.getColumnIndex("RemarkNum")));
				billItem.setPrinted(cursor.getInt(cursor.getColumnIndex("Printed")));
				billItem.setiTime(cursor.getString(cursor.getColumnIndex("iTime")));

				items.add(billItem);

				cursor.moveToNext();
			}
		}

		return items ;

	}

	/**
	 * Reads the server's mnrPosBillitem rows for the bill on a worker thread, with the same field
	 * mapping as getBillItemForBill. The list is empty when there is no connection or no row.
	 */
	public ArrayList<BillItem> getBillItemForBillonline(final String billID , final Context mContext){
		final ArrayList<BillItem> items = new ArrayList<BillItem>();
		final boolean[] finish = new boolean[1];
		final int[] Error = {0} ;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Connection connection = null;
				try{
					connection = UserSettingActivity.getConnection(mContext);
				}
				catch (Exception ex){
					ex.printStackTrace();
				}
				// A failed or null connection still sets finish, so the caller's wait loop ends.
				if(connection == null){
					finish[0] = true ;
				}else{
					try{
						String sql = "SELECT * FROM mnrPosBillitem WHERE parentID = ?";
						PreparedStatement statement = connection.prepareStatement(sql);
						statement.setString(1, billID);
						ResultSet resultSet = statement.executeQuery();

						while (resultSet.next()) {
							BillItem billItem = new BillItem();

							billItem.setID(resultSet.getString("ID"));
							billItem.setParentID(resultSet.getString("ParentID"));
							billItem.setNumber(resultSet.getInt("Number"));
							billItem.setType(resultSet.getInt("Type"));
							billItem.setInOut(resultSet.getInt("InOut"));
							billItem.setMatID(resultSet.getString("MatID"));
							billItem.setQty(resultSet.getFloat("Qty"));
							billItem.setUnit(resultSet.getInt("Unit"));
							billItem.setPrice(resultSet.getFloat("Price"));
							billItem.setDisc(resultSet.getFloat("Disc"));
							billItem.setExtra(resultSet.getFloat("Extra"));
							billItem.setBonus(resultSet.getFloat("Bonus"));
							billItem.setLength(resultSet.getFloat("Length"));
							billItem.setWidth(resultSet.getFloat("Width"));
							billItem.setHeight(resultSet.getFloat("Height"));
							billItem.setExpireDate(resultSet.getString("ExpireDate"));
							billItem.setProductDate(resultSet.getString("ProductDate"));
							billItem.setVAT(resultSet.getFloat("VAT"));
							billItem.setVATRatio(resultSet.getFloat("VATRatio"));
							billItem.setNotes(resultSet.getString("Notes"));
							billItem.setCostJobID(resultSet.getString("CostJobID"));
							billItem.setSalesmanID(resultSet.getString("SalesmanID"));
							billItem.setDeleted(resultSet.getInt("deleted"));
							billItem.setCnt(resultSet.getFloat("Cnt"));
							billItem.set_Class(resultSet.getString("Class"));
							billItem.setVendor(resultSet.getString("Vendor"));
							billItem.setStatus(resultSet.getInt("Status"));
							billItem.setRemarkNum(resultSet.getInt("RemarkNum"));
							billItem.setPrinted(resultSet.getInt("Printed"));
							billItem.setiTime(resultSet.getString("iTime"));

							items.add(billItem);


						}
					}
					catch (Exception ex){
					}
					finish[0] = true ;
				}

			}
		});
		thread.start();

		// waits for the worker thread
		boolean joined = false;
		while (!finish[0] && !joined) {
			try {
				// An interrupt skips setting joined, so the loop waits again; it ends once the
				// worker has set finish or has ended.
				thread.join();
				joined = true;
			} catch (InterruptedException e) {
				e.printStackTrace();

			}

		}
		// The worker has finished, so the list holds every item read.
		return items;
	}

	/**
	 * Marks one local item as synchronized, then closes the database.
	 */
	public void setBillItemSynchronized(String billItemID){
		SQLiteDatabase database = this.getWritableDatabase();
		// The text '1' is stored as the integer 1 because of the INTEGER affinity of Flag.
		String sql = "UPDATE mnrBillItem SET Flag='1' where ID=?";
		database.execSQL(sql, new Object[]{String.valueOf(billItemID)});
		database.close();
	}
	/**
	 * Returns the server material's Name when the language is "ar" or LatinName is empty,
	 * otherwise its LatinName; "" when there is no connection or no row.
	 */
	public String getMaterialName(final String matID, final String lang, final Context mContext) {
		final boolean[] finish = new boolean[1];
		final  String[] value= {""};
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Connection connection = null;
				try {
					connection = UserSettingActivity.getConnection(mContext);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				if (connection == null) {
					finish[0] = true;
				} else {
					try {
						String sql = "SELECT * FROM mnrMaterial where ID=?";
						PreparedStatement statement = connection.prepareStatement(sql);
						statement.setString(1, matID);
						ResultSet resultSet = statement.executeQuery();
						while (resultSet.next()) {
							String name;
							// A NULL LatinName throws on equals, which the catch below takes,
							// leaving value[0] as it was.
							if (lang.equals("ar") || resultSet.getString("LatinName").equals("")) {
								name = resultSet.getString("Name");
							} else {
								name = resultSet.getString("LatinName");
							}

							value[0] =name;
						}

					} catch (Exception ex) {
					}
					finish[0] = true;
				}

			}
		});
		thread.start();

		// Same wait as in getBillItemForBillonline: value[0] is returned once the worker has ended.
		boolean joined = false;
		while (!finish[0] && !joined) {
			try {
				thread.join();
				joined = true;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return value[0];
	}
	/**
	 * Server lookup of the material's name in column Unit<defUnit>; null when there is no
	 * connection or no row.
	 */
	public String getUnitNamee(final String matID, final int defUnit, final Context mContext) {
		final boolean[] finish = new boolean[1];
		final String[] unitName = new String[1];
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					Connection connection = null;
					try {
						connection = UserSettingActivity.getConnection(mContext);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					if (connection == null) {
						finish[0] = true;
					} else {
						try {
							String sql = "SELECT * FROM mnrMaterial where id=?";
							PreparedStatement statement =connection.prepareStatement(sql);
							statement.setString(1, matID);
							ResultSet resultSet = statement.executeQuery();
							while (resultSet.next()) {
								// The column name is built from defUnit, so defUnit 2 reads column
								// "Unit2". A defUnit with no such column makes getString throw,
								// and the empty catch then leaves unitName[0] unchanged.
								unitName[0] = resultSet.getString("Unit"+defUnit);
							}

						}catch (Exception ex){}
						finish[0]= true;
					}
				}
			});
		thread.start();

		// Same wait as in the other two lookups: unitName[0] is returned once the worker has ended.
		boolean joined = false;
		while (!finish[0] && !joined) {
			try {
				thread.join();
				joined = true;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return unitName[0];
	}

    /**
     * Reads the unit name from the server material table on a background thread and returns when
     * it has ended. The column is chosen by defUnit, so defUnit 2 reads column "Unit2". The
     * result is null when the connection fails or no row matches.
     */
    public String getUnitName(final String matID, final int defUnit, final Context mContext) {
        final boolean[] finish = new boolean[1];
        final String[] value = new String[1];
        Thread worker = new Thread(new Runnable() {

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
                    PreparedStatement stmt = conn.prepareStatement("SELECT * FROM mnrMaterial where id=?");
                    stmt.setString(1, matID);
                    ResultSet rs = stmt.executeQuery();
                    while (rs.next()) {
                        value[0] = rs.getString("Unit" + defUnit);
                    }

                } catch (Exception e1) {

                }
                finish[0] = true;
            }
        });
        worker.start();
        boolean breaked = false;

        // Waits for the query thread to end
        while (!finish[0]) {

            if (breaked) break;
            try {
                worker.join();

                breaked = true;
                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        return value[0];

    }


    /**
     * Reads bInOut of the first matching local bill type: -1 gives true, any other value false,
     * and a missing bill type also gives false.
     */
    public boolean getBillTypeInOut(String billTypeID) {
        String selectQuery = "Select * from mnrBillType where ID=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(billTypeID)});

        if (cursor.moveToFirst()) {

            // Only the first row is read; the method returns as soon as it has it.
            int r = cursor.getInt(cursor.getColumnIndex("bInOut"));
            return r == -1;

        } else
            return false;
    }

    /**
     * Returns, for each local user option row of this user, seven entries "billTypeID\tkind":
     * SBillTypeID and RSBillTypeID with 0, PBillTypeID and RPBillTypeID with 1, OBillTypeID with
     * 2, IBillTypeID with 3 and TBillTypeID with 4. A NULL ID appears as "null\t0" through string
     * concatenation.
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
     * Returns the user's SalesmanID from the last matching local user option row, or a single
     * space when none matches.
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

    /**
     * Same lookup for CostJobID, giving a single space when the user has no row.
     */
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

    /**
     * Same lookup for BranchID, giving a single space when the user has no row.
     */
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

    /**
     * Same lookup for StoreID, giving a single space when the user has no row.
     */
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

    /**
     * Same lookup for Vendor, giving a single space when the user has no row.
     */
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

    /**
     * Same lookup for Class, giving a single space when the user has no row.
     */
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

    /**
     * Returns the user's mnrUserOption row ID, which mnrStationUser rows reference through
     * UserOptionID; a single space when none matches.
     */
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
     * Returns the StationID of the last mnrStationUser row for this user option. When there is
     * none, the empty result is replaced by the fixed ID string below.
     */
    public String getStationID(String userOptionID) {
        String selectQuery = "select * from mnrStationUser WHERE UserOptionID=?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userOptionID)});
        String ID = "";

        // Every matching row is read, so with several stations linked to one user option the last
        // one wins.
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
     * Reads every local Category2 row, with its ID and Name, in cursor order; empty when the table
     * has none.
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
     * Reads every local Category. The CategoryID column goes to setCategory2ID, matching how
     * createCategory stored it.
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
     * thread, which has ended when the method returns.
     */
    public ArrayList<Category2> getAllCategory2(final Context mContext, final String StationID) {
        final boolean[] finish = new boolean[1];
        final ArrayList<Category2> catarry2 = new ArrayList<Category2>();

        Thread worker = new Thread(new Runnable() {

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
                    // A department comes back once per mnrPOSDepStation row that links it to the
                    // station, so a duplicate link gives a duplicate entry.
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
        });
        worker.start();
        boolean breaked = false;

        // Waits for the query thread to end
        while (!finish[0]) {

            if (breaked) break;
            try {
                worker.join();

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
     * when it has ended. Each group's ID is pg.Number and its Category2ID is PD.Number, so it
     * pairs with the department numbers used as IDs by getAllCategory2(Context, String), not with
     * database row IDs.
     */
    public ArrayList<Category> getAllCategory(final Context mContext, final String StationID) {
        final boolean[] finish = new boolean[1];
        // This list is the same object the query thread appends to; the method returns it once
        // that thread has ended.
        final ArrayList<Category> catarry = new ArrayList<Category>();

        Thread worker = new Thread(new Runnable() {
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
                    // A group appears once per image row in the left join, so a group with two
                    // images in mnrImage is added twice, and a group with none gets one row with a
                    // null INAME.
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
                        String imageName = rs.getString("INAME");
                        if (imageName != null && !imageName.isEmpty()) {
                            String file_path = Environment.getExternalStorageDirectory().toString();
                            File dir = new File(file_path + "/ManaraPos");
                            // Group images are saved as C_<Number>.jpg, so group 7 gives C_7.jpg,
                            // kept apart from the M_ files of materials.
                            File imageFile = new File(dir, "C_" + cagegory.getID() + ".jpg");
                            if (imageFile.exists())
                                imageFile.delete();
                            Blob picture = rs.getBlob("INAME");
                            // JDBC Blob positions start at 1, and the int cast limits the read to
                            // Integer.MAX_VALUE bytes.
                            byte[] pictureBytes = picture.getBytes(1, (int) picture.length());

                            // BitmapFactory returns null for bytes it cannot decode, and
                            // savebitmap then throws; the group is kept without its image file.
                            try {
                                savebitmap(BitmapFactory.decodeByteArray(pictureBytes, 0, pictureBytes.length), imageFile);
                            } catch (OutOfMemoryError | Exception error) {
                            }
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
        });
        worker.start();
        boolean breaked = false;

        // Waits for the query thread to end
        while (!finish[0]) {

            if (breaked) break;
            try {
                worker.join();

                breaked = true;
                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        return catarry;

    }

    /**
     * Reads every local remark with its MaterialID, Name, Price and IName; empty when there are
     * none.
     */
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
     * Counts the rows by loading every bill into the cursor; 0 for an empty table.
     */
    public int getBillCount() {
        String countQuery = "select * from mnrBill";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        return cursor.getCount();
    }

    /**
     * Returns "userID\tUserName\tPassword" from the last local user option row, or "" when the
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
     * Returns the UserName of the last local user option row, or "" when the table is empty.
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
        // Returns FldBonus1 of the bill type, or -1 when no row matches. The four show methods
        // below follow the same pattern, each with its own column.
        int result = -1;
        //get bill info

        String selectQuery = "SELECT * FROM mnrBillType where ID=?";


        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(billTypeID)});

        if (cursor.moveToFirst()) {
            while (cursor.isAfterLast() == false) {
                result = cursor.getInt(cursor.getColumnIndex("FldBonus1"));
                cursor.moveToNext();
            }
        }
        return result;
    }

    //Show Extra for Specified Bill type
    public int showExtra(String billTypeID) {
        // Returns FldExtraValue of the bill type, or -1 when the bill type is missing.
        int result = -1;
        //get bill info

        String selectQuery = "SELECT * FROM mnrBillType where ID=?";


        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(billTypeID)});

        if (cursor.moveToFirst()) {
            while (cursor.isAfterLast() == false) {
                result = cursor.getInt(cursor.getColumnIndex("FldExtraValue"));
                cursor.moveToNext();
            }
        }
        return result;
    }

    //Show Vat for Specified Bill type
    public int showVat(String billTypeID) {
        // Returns bVAT of the bill type, or -1 when the bill type is missing.
        int result = -1;
        //get bill info

        String selectQuery = "SELECT * FROM mnrBillType where ID=?";


        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(billTypeID)});

        if (cursor.moveToFirst()) {
            while (cursor.isAfterLast() == false) {
                result = cursor.getInt(cursor.getColumnIndex("bVAT"));
                cursor.moveToNext();
            }
        }
        return result;
    }

    //Show TTC for Specified Bill type
    public int showtccVat(String billTypeID) {
        // Returns bTTC of the bill type, or -1 when the bill type is missing.
        int result = -1;
        //get bill info

        String selectQuery = "SELECT * FROM mnrBillType where ID=?";


        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(billTypeID)});

        if (cursor.moveToFirst()) {
            while (cursor.isAfterLast() == false) {
                result = cursor.getInt(cursor.getColumnIndex("bTTC"));
                cursor.moveToNext();
            }
        }
        return result;
    }

    //Show Discount for Specified Bill type
    public int showDisc(String billTypeID) {
        // Returns FldDiscValue of the bill type, or -1 when the bill type is missing.
        int result = -1;
        //get bill info

        String selectQuery = "SELECT * FROM mnrBillType where ID=?";


        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(billTypeID)});

        if (cursor.moveToFirst()) {
            while (cursor.isAfterLast() == false) {
                result = cursor.getInt(cursor.getColumnIndex("FldDiscValue"));
                cursor.moveToNext();
            }
        }
        return result;
    }

    /**
     * Deletes the bill's items first, then the bill. The two statements run separately, not in one
     * transaction, and the database stays open.
     */
    public void deleteBill(String billID) {
        Log.i("deleteBill", "deleteBill");
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from mnrBillItem WHERE ParentID=?",
                new Object[]{String.valueOf(billID)});
        db.execSQL("delete from mnrBill WHERE ID=?",
                new Object[]{String.valueOf(billID)});
    }

    /**
     * Empties the nine reference tables that are filled from the server; mnrBill, mnrBillItem and
     * mnrImage keep their rows.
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


    public void closeDB() {
        // getReadableDatabase reopens a closed database before the check, so the check finds it
        // open and closes it.
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }

    /**
     * Writes bmp as a JPEG at quality 90 to imageFile and returns the same File. A null bmp throws
     * NullPointerException, and a missing parent directory makes createNewFile throw IOException;
     * the callers' catch blocks absorb both.
     */
    public static File savebitmap(Bitmap bmp, File imageFile) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        // createNewFile returns false without error when the file already exists; the
        // FileOutputStream below then truncates it.
        imageFile.createNewFile();
        FileOutputStream fo = new FileOutputStream(imageFile);
        fo.write(bytes.toByteArray());
        fo.close();
        return imageFile;
    }
}
