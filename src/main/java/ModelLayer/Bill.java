/*
 * Holds one bill's header as plain mutable state: identifiers, dates kept as strings, integer
 * codes, and float or double amounts. The object is filled either all at once by the long
 * constructor or field by field through the setters. No method computes, checks or links any
 * value, and each getter returns exactly what was last stored, so totals, taxes and status stay
 * consistent only if callers keep them so. The fields have package access, so other classes in
 * ModelLayer can read or write them without going through the accessors.
 */
package ModelLayer;

public class Bill {
    /**
     * Package-private like every field below, so code in ModelLayer can change it without calling
     * setID. After the no-arg constructor it holds null.
     */
    String ID;
    /**
     * Kept as a float, which stores whole numbers exactly only up to 16,777,216. A larger number
     * such as 16,777,217 is stored as 16,777,216.
     */
    float Number;
    /**
     * Stored as given, with no parsing and no date format enforced. The same holds for Date1,
     * Date2 and Date3.
     */
    String Date;
    String AccCustID ;
    String AccCustName;
    int PayType;
    String AccAccountID;
    String Notes;
    /**
     * Declared double, but the long constructor receives it as a float and widens it, so a value
     * passed there keeps only float precision: 0.1f is stored as 0.10000000149011612. setTotal
     * takes a double and keeps full precision. TotalItem, TotalDisc and VAT follow the same two
     * paths.
     */
    double Total;
    double TotalItem;
    /**
     * Float fields such as this one hold float precision whichever path sets them, unlike the four
     * double amounts.
     */
    float TotalReCash;
    float TotalExtra;
    double TotalDisc;
    float ItemsExtra;
    float ItemsDisc;
    int Status;
    String StoreID;
    String CostJobID;
    String BranchID ;
    String SalesmanID ;
    String Vendor;
    String UserID;
    double VAT;
    /**
     * Because the field is named Class, its accessors are get_Class and set_Class. A no-argument
     * getClass returning String would clash with the final Object.getClass and would not compile.
     */
    String Class;
    String Date1 ;
    String Date2;
    String Date3;
    int Type;
    String Bill1ID;
    String Bill2ID ;
    float TotalTax1;
    float TotalTax2 ;
    float TotalTax3;
    String ToStoreID;
    String SectorID;
    String DriverID;
    int bTable;
    String Bill3ID;
    String Bill4ID ;
    String StationID;
    /**
     * Also a float, so the 16,777,216 limit noted for Number applies here too.
     */
    float OrderNumber;

    /**
     * Leaves every String null and every number zero, so callers must set whatever later code
     * reads.
     */
    public Bill() {
    }

    /**
     * Assigns all 41 arguments to the 41 fields by position, with no validation. Many neighbouring
     * parameters share a type, such as the String run from StoreID to UserID and the float run
     * from TotalReCash to ItemsDisc. Swapping two of these still compiles and silently stores the
     * values in the wrong fields.
     */
    public Bill(String ID, float Number, String Date, String AccCustID, String AccCustName, int PayType, String AccAccountID, String Notes, float Total, float TotalItem, float TotalReCash, float TotalExtra, float TotalDisc, float ItemsExtra, float ItemsDisc, int Status, String StoreID, String CostJobID, String BranchID, String SalesmanID, String Vendor, String UserID, float VAT, String Class, String Date1, String Date2, String Date3, int Type, String Bill1ID, String Bill2ID, float TotalTax1, float TotalTax2, float TotalTax3, String ToStoreID, String SectorID, String DriverID, int bTable, String Bill3ID, String Bill4ID, String StationID, float OrderNumber) {
        this.ID = ID;
        this.Number = Number;
        this.Date = Date;
        this.AccCustID = AccCustID;
        this.AccCustName = AccCustName;
        this.PayType = PayType;
        this.AccAccountID = AccAccountID;
        this.Notes = Notes;
        this.Total = Total;
        this.TotalItem = TotalItem;
        this.TotalReCash = TotalReCash;
        this.TotalExtra = TotalExtra;
        this.TotalDisc = TotalDisc;
        this.ItemsExtra = ItemsExtra;
        this.ItemsDisc = ItemsDisc;
        this.Status = Status;
        this.StoreID = StoreID;
        this.CostJobID = CostJobID;
        this.BranchID = BranchID;
        this.SalesmanID = SalesmanID;
        this.Vendor = Vendor;
        this.UserID = UserID;
        this.VAT = VAT;
        this.Class = Class;
        this.Date1 = Date1;
        this.Date2 = Date2;
        this.Date3 = Date3;
        this.Type = Type;
        this.Bill1ID = Bill1ID;
        this.Bill2ID = Bill2ID;
        this.TotalTax1 = TotalTax1;
        this.TotalTax2 = TotalTax2;
        this.TotalTax3 = TotalTax3;
        this.ToStoreID = ToStoreID;
        this.SectorID = SectorID;
        this.DriverID = DriverID;
        this.bTable = bTable;
        this.Bill3ID = Bill3ID;
        this.Bill4ID = Bill4ID;
        this.StationID = StationID;
        this.OrderNumber = OrderNumber;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * Returns the float as stored, so a caller that needs an integer bill number must round or
     * cast it itself.
     */
    public float getNumber() {
        return Number;
    }

    public void setNumber(float Number) {
        this.Number = Number;
    }

    public String getDate(){
        return Date;
    }

    public void setDate(String date){
        this.Date = date;
    }

    public String getAccCustID() {
        return AccCustID;
    }

    public void setAccCustID(String AccCustID) {
        this.AccCustID = AccCustID;
    }

    public String getAccCustName() {
        return AccCustName;
    }

    public void setAccCustName(String AccCustName) {
        this.AccCustName = AccCustName;
    }

    public int getPayType() {
        return PayType;
    }

    public void setPayType(int PayType) {
        this.PayType = PayType;
    }

    public String getAccAccountID() {
        return AccAccountID;
    }

    public void setAccAccountID(String AccAccountID) {
        this.AccAccountID = AccAccountID;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String Notes) {
        this.Notes = Notes;
    }

    public double getTotal() {
        return Total;
    }

    /**
     * Takes a double, so a total set here keeps more precision than the same amount passed through
     * the constructor.
     */
    public void setTotal(double Total) {
        this.Total = Total;
    }

    public double getTotalItem() {
        return TotalItem;
    }

    public void setTotalItem(double TotalItem) {
        this.TotalItem = TotalItem;
    }

    public float getTotalReCash() {
        return TotalReCash;
    }

    public void setTotalReCash(float TotalReCash) {
        this.TotalReCash = TotalReCash;
    }

    public float getTotalExtra() {
        return TotalExtra;
    }

    public void setTotalExtra(float TotalExtra) {
        this.TotalExtra = TotalExtra;
    }

    public double getTotalDisc() {
        return TotalDisc;
    }

    public void setTotalDisc(double TotalDisc) {
        this.TotalDisc = TotalDisc;
    }

    public float getItemsExtra() {
        return ItemsExtra;
    }

    public void setItemsExtra(float ItemsExtra) {
        this.ItemsExtra = ItemsExtra;
    }

    public float getItemsDisc() {
        return ItemsDisc;
    }

    public void setItemsDisc(float ItemsDisc) {
        this.ItemsDisc = ItemsDisc;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getStoreID() {
        return StoreID;
    }

    public void setStoreID(String StoreID) {
        this.StoreID = StoreID;
    }

    public String getCostJobID() {
        return CostJobID;
    }

    public void setCostJobID(String CostJobID) {
        this.CostJobID = CostJobID;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String BranchID) {
        this.BranchID = BranchID;
    }

    public String getSalesmanID() {
        return SalesmanID;
    }

    public void setSalesmanID(String SalesmanID) {
        this.SalesmanID = SalesmanID;
    }

    public String getVendor() {
        return Vendor;
    }

    public void setVendor(String Vendor) {
        this.Vendor = Vendor;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public double getVAT() {
        return VAT;
    }

    /**
     * Takes a double, while the constructor path narrows the argument to float first.
     */
    public void setVAT(double VAT) {
        this.VAT = VAT;
    }

    public String get_Class() {
        return Class;
    }

    public void set_Class(String Class) {
        this.Class = Class;
    }

    public String getDate1() {
        return Date1;
    }

    public void setDate1(String Date1) {
        this.Date1 = Date1;
    }

    public String getDate2() {
        return Date2;
    }

    public void setDate2(String Date2) {
        this.Date2 = Date2;
    }

    public String getDate3() {
        return Date3;
    }

    public void setDate3(String Date3) {
        this.Date3 = Date3;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getBill1ID() {
        return Bill1ID;
    }

    public void setBill1ID(String Bill1ID) {
        this.Bill1ID = Bill1ID;
    }

    public String getBill2ID() {
        return Bill2ID;
    }

    public void setBill2ID(String Bill2ID) {
        this.Bill2ID = Bill2ID;
    }

    public float getTotalTax1() {
        return TotalTax1;
    }

    public void setTotalTax1(float TotalTax1) {
        this.TotalTax1 = TotalTax1;
    }

    public float getTotalTax2() {
        return TotalTax2;
    }

    public void setTotalTax2(float TotalTax2) {
        this.TotalTax2 = TotalTax2;
    }

    public float getTotalTax3() {
        return TotalTax3;
    }

    public void setTotalTax3(float TotalTax3) {
        this.TotalTax3 = TotalTax3;
    }

    public String getToStoreID() {
        return ToStoreID;
    }

    public void setToStoreID(String ToStoreID) {
        this.ToStoreID = ToStoreID;
    }

    public String getSectorID() {
        return SectorID;
    }

    public void setSectorID(String SectorID) {
        this.SectorID = SectorID;
    }

    public String getDriverID() {
        return DriverID;
    }

    public void setDriverID(String DriverID) {
        this.DriverID = DriverID;
    }

    /**
     * The lower-case b after get follows the field name bTable. It returns the int code unchanged.
     */
    public int getbTable() {
        return bTable;
    }

    public void setbTable(int bTable) {
        this.bTable = bTable;
    }

    public String getBill3ID() {
        return Bill3ID;
    }

    public void setBill3ID(String Bill3ID) {
        this.Bill3ID = Bill3ID;
    }

    public String getBill4ID() {
        return Bill4ID;
    }

    public void setBill4ID(String Bill4ID) {
        this.Bill4ID = Bill4ID;
    }

    public String getStationID() {
        return StationID;
    }

    public void setStationID(String StationID) {
        this.StationID = StationID;
    }

    public float getOrderNumber() {
        return OrderNumber;
    }

    /**
     * The value is kept as a float, with the same exact-integer limit as Number.
     */
    public void setOrderNumber(float OrderNumber) {
        this.OrderNumber = OrderNumber;
    }
}
