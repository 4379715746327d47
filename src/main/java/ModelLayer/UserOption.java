/*
 * Holds one user's option record. It keeps identity data (ID, Number, UserID, names, Password,
 * UserType) and default ids for store, cost job, branch, salesman, bill types and pay types. It
 * also keeps a Vendor and Class string and two int rounding settings. It is built either empty and
 * filled by setters, or in one step through the 26-argument constructor; each getter returns its
 * field and each setter overwrites it, with no checks or derived values.
 */
package ModelLayer;

public class UserOption {

    // Fields

String ID;
/**
 * A float, so not every whole number above 16777216 can be held: 16777217 set here reads back as
 * 16777216.
 */
float Number;
String UserID;
String UserName;
String UserLatinName;
String StoreID;
String CostJobID;
String BranchID;
String SalesmanID;
String Vendor;
/**
 * Shares its simple name with java.lang.Class; in expressions inside this class, Class refers to
 * this String field, so the type would need to be written as java.lang.Class here.
 */
String Class;
String SBillTypeID;
String RSBillTypeID;
String PBillTypeID;
String RPBillTypeID;
String OBillTypeID;
String IBillTypeID;
String TBillTypeID;
String OutPayTypeID;
String InPayTypeID;
/**
 * RoundType and RoundTo are kept exactly as the ints passed in; no rounding is carried out in this
 * class.
 */
int RoundType;
int RoundTo;
String Password;
int UserType;
String JrnPayTypeID;
String CloseAccID;

    // Constructors

    public UserOption() {
    }

    /**
     * Takes all 26 fields in declaration order. Twenty-two of them are String, so two adjacent
     * String arguments given in the wrong order still compile and land in each other's fields; the
     * same holds for the adjacent ints roundType and roundTo. The parameter is called cClass
     * because class is a reserved word.
     */
    public UserOption(String id, float number, String userId, String userName, String userLatinName, String storeId, String costJobId, String branchId, String salesmanId, String vendor, String cClass, String sBillTypeId, String rSBillTypeId, String pBillTypeId, String rPBillTypeId, String oBillTypeId, String iBillTypeId, String tBillTypeId, String outPayTypeId, String inPayTypeId, int roundType, int roundTo, String password, int userType, String jrnPayTypeId, String closeAccId) {
        this.ID = id;
        this.Number = number;
        this.UserID = userId;
        this.UserName = userName;
        this.UserLatinName = userLatinName;
        this.StoreID = storeId;
        this.CostJobID = costJobId;
        this.BranchID = branchId;
        this.SalesmanID = salesmanId;
        this.Vendor = vendor;
        this.Class = cClass;
        this.SBillTypeID = sBillTypeId;
        this.RSBillTypeID = rSBillTypeId;
        this.PBillTypeID = pBillTypeId;
        this.RPBillTypeID = rPBillTypeId;
        this.OBillTypeID = oBillTypeId;
        this.IBillTypeID = iBillTypeId;
        this.TBillTypeID = tBillTypeId;
        this.OutPayTypeID = outPayTypeId;
        this.InPayTypeID = inPayTypeId;
        this.RoundType = roundType;
        this.RoundTo = roundTo;
        this.Password = password;
        this.UserType = userType;
        this.JrnPayTypeID = jrnPayTypeId;
        this.CloseAccID = closeAccId;
    }

    // Properties

    public String getID() {
        return ID;
    }
    public void setID(String value) {
        this.ID = value;
    }

    public float getNumber() {
        return Number;
    }
    public void setNumber(float value) {
        this.Number = value;
    }

    public String getUserID() {
        return UserID;
    }
    public void setUserID(String value) {
        this.UserID = value;
    }

    public String getUserName() {
        return UserName;
    }
    public void setUserName(String value) {
        this.UserName = value;
    }

    public String getUserLatinName() {
        return UserLatinName;
    }
    public void setUserLatinName(String value) {
        this.UserLatinName = value;
    }

    public String getStoreID() {
        return StoreID;
    }
    public void setStoreID(String value) {
        this.StoreID = value;
    }

    public String getCostJobID() {
        return CostJobID;
    }
    public void setCostJobID(String value) {
        this.CostJobID = value;
    }

    public String getBranchID() {
        return BranchID;
    }
    public void setBranchID(String value) {
        this.BranchID = value;
    }

    public String getSalesmanID() {
        return SalesmanID;
    }
    public void setSalesmanID(String value) {
        this.SalesmanID = value;
    }

    public String getVendor() {
        return Vendor;
    }
    public void setVendor(String value) {
        this.Vendor = value;
    }

    /**
     * Named get_Class because a getClass() returning String would clash with the final
     * Object.getClass(), which cannot be overridden, and the class would not compile.
     */
    public String get_Class() {
        return Class;
    }
    public void set_Class(String value) {
        this.Class = value;
    }

    public String getSBillTypeID() {
        return SBillTypeID;
    }
    public void setSBillTypeID(String value) {
        this.SBillTypeID = value;
    }

    public String getRSBillTypeID() {
        return RSBillTypeID;
    }
    public void setRSBillTypeID(String value) {
        this.RSBillTypeID = value;
    }

    public String getPBillTypeID() {
        return PBillTypeID;
    }
    public void setPBillTypeID(String value) {
        this.PBillTypeID = value;
    }

    public String getRPBillTypeID() {
        return RPBillTypeID;
    }
    public void setRPBillTypeID(String value) {
        this.RPBillTypeID = value;
    }

    public String getOBillTypeID() {
        return OBillTypeID;
    }
    public void setOBillTypeID(String value) {
        this.OBillTypeID = value;
    }

    public String getIBillTypeID() {
        return IBillTypeID;
    }
    public void setIBillTypeID(String value) {
        this.IBillTypeID = value;
    }

    public String getTBillTypeID() {
        return TBillTypeID;
    }
    public void setTBillTypeID(String value) {
        this.TBillTypeID = value;
    }

    public String getOutPayTypeID() {
        return OutPayTypeID;
    }
    public void setOutPayTypeID(String value) {
        this.OutPayTypeID = value;
    }

    public String getInPayTypeID() {
        return InPayTypeID;
    }
    public void setInPayTypeID(String value) {
        this.InPayTypeID = value;
    }

    public int getRoundType() {
        return RoundType;
    }
    public void setRoundType(int value) {
        this.RoundType = value;
    }

    public int getRoundTo() {
        return RoundTo;
    }
    public void setRoundTo(int value) {
        this.RoundTo = value;
    }

    public String getPassword() {
        return Password;
    }
    public void setPassword(String value) {
        this.Password = value;
    }

    /**
     * Any int is kept as set; no range or allowed values are checked here.
     */
    public int getUserType() {
        return UserType;
    }
    public void setUserType(int value) {
        this.UserType = value;
    }

    public String getJrnPayTypeID() {
        return JrnPayTypeID;
    }
    public void setJrnPayTypeID(String value) {
        this.JrnPayTypeID = value;
    }

    public String getCloseAccID() {
        return CloseAccID;
    }
    public void setCloseAccID(String value) {
        this.CloseAccID = value;
    }

}
