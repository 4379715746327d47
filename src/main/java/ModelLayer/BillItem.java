/*
 * Holds one line of a bill as plain mutable state: item codes, a material id, quantity and price
 * amounts, dimensions, dates kept as strings, and integer flags. Values are set through the long
 * constructor or the setters and read back unchanged. No method computes a line total, applies
 * Disc, Extra or VAT, or validates any field. The fields have package access, so classes in
 * ModelLayer can also read or write them directly.
 */
package ModelLayer;

public class BillItem {
    /**
     * Not among the constructor's arguments, so it stays 0 after either constructor until setIsnew
     * is called. It is an int, even though its getter is named isIsnew.
     */
    int isnew;
    String ID;
    String ParentID;
    /**
     * An int here, whereas Bill keeps its Number as a float.
     */
    int Number;
    int Type;
    int InOut;
    String MatID;
    /**
     * A double field, but the long constructor takes Qty, Price, Disc and Extra as floats, so
     * values passed there carry only float precision: 2.3f is stored as 2.299999952316284. The
     * setters for these four accept full doubles.
     */
    double Qty;
    int Unit;
    double Price;
    double Disc;
    double Extra;
    float Bonus;
    float Length;
    float Width;
    float Height;
    /**
     * ExpireDate and ProductDate are stored as given, with no parsing and no check of their order
     * against each other.
     */
    String ExpireDate;
    String ProductDate;
    float VAT;
    float VATRatio;
    String Notes;
    String CostJobID;
    String SalesmanID;
    /**
     * Stored as an int. Nothing here restricts it to 0 or 1, and setting it does not remove the
     * item from anything.
     */
    int deleted;
    float Cnt;
    /**
     * Its accessors are get_Class and set_Class because a getClass method would clash with the
     * final Object.getClass.
     */
    String Class;
    String Vendor;
    int Status;
    int RemarkNum;
    int Printed;
    String iTime;


    /**
     * Leaves the strings null and the numbers zero, including isnew.
     */
    public BillItem() {
    }

    /**
     * Assigns 30 arguments, in declaration order, to every field except isnew. Adjacent parameters
     * of the same type, such as the float run from Price to Height, let a swapped argument compile
     * unnoticed.
     */
    public BillItem(String ID, String ParentID, int Number, int Type, int InOut, String MatID, float Qty, int Unit, float Price, float Disc, float Extra, float Bonus, float Length, float Width, float Height, String ExpireDate, String ProductDate, float VAT, float VATRatio, String Notes, String CostJobID, String SalesmanID, int deleted, float Cnt, String Class, String Vendor, int Status, int RemarkNum, int Printed, String iTime) {
        this.ID = ID;
        this.ParentID = ParentID;
        this.Number = Number;
        this.Type = Type;
        this.InOut = InOut;
        this.MatID = MatID;
        this.Qty = Qty;
        this.Unit = Unit;
        this.Price = Price;
        this.Disc = Disc;
        this.Extra = Extra;
        this.Bonus = Bonus;
        this.Length = Length;
        this.Width = Width;
        this.Height = Height;
        this.ExpireDate = ExpireDate;
        this.ProductDate = ProductDate;
        this.VAT = VAT;
        this.VATRatio = VATRatio;
        this.Notes = Notes;
        this.CostJobID = CostJobID;
        this.SalesmanID = SalesmanID;
        this.deleted = deleted;
        this.Cnt = Cnt;
        this.Class = Class;
        this.Vendor = Vendor;
        this.Status = Status;
        this.RemarkNum = RemarkNum;
        this.Printed = Printed;
        this.iTime = iTime;
    }

    /**
     * Returns the int flag despite the is- prefix. Callers compare it with a number rather than
     * use it as a boolean.
     */
    public int isIsnew() {
        return isnew;
    }

    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String ParentID) {
        this.ParentID = ParentID;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int Number) {
        this.Number = Number;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getInOut() {
        return InOut;
    }

    public void setInOut(int InOut) {
        this.InOut = InOut;
    }

    public String getMatID() {
        return MatID;
    }

    public void setMatID(String MatID) {
        this.MatID = MatID;
    }

    public double getQty() {
        return Qty;
    }

    /**
     * Accepts a double and keeps it at full precision, unlike a quantity passed through the long
     * constructor.
     */
    public void setQty(double Qty) {
        this.Qty = Qty;
    }

    public int getUnit() {
        return Unit;
    }

    public void setUnit(int Unit) {
        this.Unit = Unit;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public double getDisc() {
        return Disc;
    }

    public void setDisc(double Disc) {
        this.Disc = Disc;
    }

    public double getExtra() {
        return Extra;
    }

    public void setExtra(double Extra) {
        this.Extra = Extra;
    }

    /**
     * Bonus and the three dimensions stay floats on every path, so they never carry more than
     * float precision.
     */
    public float getBonus() {
        return Bonus;
    }

    public void setBonus(float Bonus) {
        this.Bonus = Bonus;
    }

    public float getLength() {
        return Length;
    }

    public void setLength(float Length) {
        this.Length = Length;
    }

    public float getWidth() {
        return Width;
    }

    public void setWidth(float Width) {
        this.Width = Width;
    }

    public float getHeight() {
        return Height;
    }

    public void setHeight(float Height) {
        this.Height = Height;
    }

    public String getExpireDate() {
        return ExpireDate;
    }

    public void setExpireDate(String ExpireDate) {
        this.ExpireDate = ExpireDate;
    }

    public String getProductDate() {
        return ProductDate;
    }

    public void setProductDate(String ProductDate) {
        this.ProductDate = ProductDate;
    }

    public float getVAT() {
        return VAT;
    }

    public void setVAT(float VAT) {
        this.VAT = VAT;
    }

    public float getVATRatio() {
        return VATRatio;
    }

    public void setVATRatio(float VATRatio) {
        this.VATRatio = VATRatio;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String Notes) {
        this.Notes = Notes;
    }

    public String getCostJobID() {
        return CostJobID;
    }

    public void setCostJobID(String CostJobID) {
        this.CostJobID = CostJobID;
    }

    public String getSalesmanID() {
        return SalesmanID;
    }

    public void setSalesmanID(String SalesmanID) {
        this.SalesmanID = SalesmanID;
    }

    public int getDeleted() {
        return deleted;
    }

    /**
     * Any int is accepted and stored unchanged.
     */
    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public float getCnt() {
        return Cnt;
    }

    public void setCnt(float Cnt) {
        this.Cnt = Cnt;
    }

    public String get_Class() {
        return Class;
    }

    public void set_Class(String Class) {
        this.Class = Class;
    }

    public String getVendor() {
        return Vendor;
    }

    public void setVendor(String Vendor) {
        this.Vendor = Vendor;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getRemarkNum() {
        return RemarkNum;
    }

    public void setRemarkNum(int RemarkNum) {
        this.RemarkNum = RemarkNum;
    }

    public int getPrinted() {
        return Printed;
    }

    public void setPrinted(int Printed) {
        this.Printed = Printed;
    }

    /**
     * Returns the time string exactly as stored. No format is applied or checked.
     */
    public String getiTime() {
        return iTime;
    }

    public void setiTime(String iTime) {
        this.iTime = iTime;
    }
}
