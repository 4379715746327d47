/*
 * Holds one bill's header data (number, date, pay type, totals, store and people IDs, VAT)
 * alongside the fields of a single bill line (material, unit, quantity, price, discount, dates,
 * VAT), plus a list of BillItem objects. Every accessor only reads or writes its own field, so no
 * value is derived from another, and nothing checks ranges, nulls or date formats. The no-arg
 * constructor leaves every field at its Java default. The long constructor fills only the header
 * fields and the list, so line fields must be set through their setters afterwards.
 */
package ModelLayer;

import java.util.ArrayList;

public class BillandBillItem {
    
    
       /**
        * Fields have no access modifier, so any class in ModelLayer can read or change them
        * directly, bypassing the setters.
        */
       String BillItem_ID;
    String ParentID;
    int Type_BillItem; 
    int InOut;
    String MatID;
    int Unit;
    double Qty;
    double Price;
    double Disc;
    double Extra;
    float Bonus;
    float Length;
    /**
     * Expiry and production dates are kept as raw Strings; no format is parsed or enforced here,
     * so the caller decides the layout.
     */
    String ExpireDate;
    String ProductDate;
    float VAT_Billitem;
    float VATRatio;
    /**
     * Stored as an int, not a boolean, so any value a caller sets is kept exactly as given.
     */
    int deleted;
    int defunit;
    String MatName;
    String MatLatinName;
    
    public int getDefunit()
    {
        return defunit;
    }  
    public void setDefunit(int defunit)
    {
        this.defunit=defunit;
    }
    public String getMatName()
    {
        return MatName;
    }  
    public void setMatName(String matName)
    {
        this.MatName=matName;
    }
    
    public String getMatLatinName()
    {
        return MatLatinName;
    }  
    public void setMatLatinName(String matLatinName)
    {
        this.MatLatinName=matLatinName;
    }
    
    public String getBillItem_ID()
    {
        return BillItem_ID;
    }  
    public void setBillItem_ID(String billItemID)
    {
        this.BillItem_ID=billItemID;
    }
    
    public String getParentID()
    {
        return ParentID;
    }  
    public void setParentID(String parentID)
    {
        this.ParentID=parentID;
    }
    
    public int getType_BillItem()
    {
        return Type_BillItem;
    }  
    public void setType_BillItem(int typeBillItem)
    {
        this.Type_BillItem=typeBillItem;
    }
    
    public int getInOut()
    {
        return InOut;
    }  
    public void setInOut(int inOut)
    {
        this.InOut=inOut;
    }
    
    public String getMatID()
    {
        return MatID;
    }  
    public void setMatID(String matID)
    {
        this.MatID=matID;
    }
    
    /**
     * Qty, Price, Disc and Extra are independent doubles; nothing here multiplies quantity by
     * price or applies a discount, so any line total must be computed outside this class.
     */
    public double getQty()
    {
        return Qty;
    }  
    public void setQty(double qty)
    {
        this.Qty=qty;
    }
    
    public int getUnit()
    {
        return Unit;
    }  
    public void setUnit(int unit)
    {
        this.Unit=unit;
    }
    
    public double getPrice()
    {
        return Price;
    }  
    public void setPrice(double price)
    {
        this.Price=price;
    }
    
    public double getDisc()
    {
        return Disc;
    }  
    public void setDisc(double disc)
    {
        this.Disc=disc;
    }
    
    public double getExtra()
    {
        return Extra;
    }  
    public void setExtra(double extra)
    {
        this.Extra=extra;
    }
    
    public float getBonus()
    {
        return Bonus;
    }  
    public void setBonus(float bonus)
    {
        this.Bonus=bonus;
    }
    
    public float getLength()
    {
        return Length;
    }  
    public void setLength(float length)
    {
        this.Length=length;
    }
    
    public String getExpireDate()
    {
        return ExpireDate;
    }  
    public void setExpireDate(String expireDate)
    {
        this.ExpireDate=expireDate;
    }
    
    public String getProductDate()
    {
        return ProductDate;
    }  
    public void setProductDate(String productDate)
    {
        this.ProductDate=productDate;
    }
    public float getVAT_Billitem()
    {
        return VAT_Billitem;
    }  
    public void setVAT_Billitem(float vatBillitem)
    {
        this.VAT_Billitem=vatBillitem;
    }
    
    public float getVATRatio()
    {
        return VATRatio;
    }  
    public void setVATRatio(float vatRatio)
    {
        this.VATRatio=vatRatio;
    }
    
        /**
         * Returns 0 until setDeleted is called, since the field starts at the int default.
         */
        public int getDeleted()
    {
        return deleted;
    }  
    public void setDeleted(int deleted)
    {
        this.deleted=deleted;
    }

        /**
         * Header fields start here; Number and OrderNumber are float rather than int, so callers
         * pass and receive them as float values.
         */
        float Number;
        String Date;
        int PayType;
        String Notes;
        /**
         * Total, TotalItem, TotalExtra and TotalDisc are stored separately and never recomputed
         * from each other or from billitems, so a caller that changes one has to update the others
         * to keep them consistent. TotalExtra is a float while the other three are doubles.
         */
        double Total;
        double TotalItem;
        float TotalExtra;
        double TotalDisc;
        String StoreID;
        String CostJobID;
        String BranchID;
        String SalesmanID;
        String Vendor;
        String UserID;
        double VAT_Bill ;
        int Type;
        String SectorID;
        String StationID;
        float OrderNumber;
        ArrayList<BillItem> billitems;
        /**
         * Leaves every field at its default: strings and billitems null, numbers zero, so
         * getBillitems returns null until a list is set.
         */
        public BillandBillItem()
        {}
        public float getNumber()
    {
        return Number;
    }  
    public void setNumber(float number)
    {
        this.Number=number;
    }  
    
    public String getDate()
    {
        return Date;
    }  
    public void setDate(String date)
    {
        this.Date=date;
    }
    
    public int getPayType()
    {
        return PayType;
    }  
    public void setPayType(int payType)
    {
        this.PayType=payType;
    }
    
    public String getNotes()
    {
        return Notes;
    }  
    public void setNotes(String notes)
    {
        this.Notes=notes;
    }
    
     public double getTotal()
    {
        return Total;
    }  
    public void setTotal(double total)
    {
        this.Total=total;
    }
    
    public double getTotalItem()
    {
        return TotalItem;
    }  
    public void setTotalItem(double totalItem)
    {
        this.TotalItem=totalItem;
    }
    
    public float getTotalExtra()
    {
        return TotalExtra;
    }  
    public void setTotalExtra(float totalExtra)
    {
        this.TotalExtra=totalExtra;
    }
    
     public double getTotalDisc()
    {
        return TotalDisc;
    }  
    public void setTotalDisc(double totalDisc)
    {
        this.TotalDisc=totalDisc;
    }
    public String getStoreID()
    {
        return StoreID;
    }  
    public void setStoreID(String storeID)
    {
        this.StoreID=storeID;
    }
    
     public String getCostJobID()
    {
        return CostJobID;
    }  
    public void setCostJobID(String costJobID)
    {
        this.CostJobID=costJobID;
    }
    
    public String getBranchID()
    {
        return BranchID;
    }  
    public void setBranchID(String branchID)
    {
        this.BranchID=branchID;
    }
    
    public String getSalesmanID()
    {
        return SalesmanID;
    }  
    public void setSalesmanID(String salesmanID)
    {
        this.SalesmanID=salesmanID;
    }
    
    public String getVendor()
    {
        return Vendor;
    }  
    public void setVendor(String vendor)
    {
        this.Vendor=vendor;
    }
    
    public String getUserID()
    {
        return UserID;
    }  
    public void setUserID(String userID)
    {
        this.UserID=userID;
    }
    
    /**
     * VAT_Bill is the header's VAT as a double, separate from the per-line VAT_Billitem and
     * VATRatio floats; no relation between them is enforced here.
     */
    public double getVAT_Bill()
    {
        return VAT_Bill;
    }  
    public void setVAT_Bill(double vatBill)
    {
        this.VAT_Bill=vatBill;
    }

    public int getType()
    {
        return Type;
    }  
    public void setType(int type)
    {
        this.Type=type;
    }
    
    public String getSectorID()
    {
        return SectorID;
    }  
    public void setSectorID(String sectorID)
    {
        this.SectorID=sectorID;
    }
    
     public String getStationID()
    {
        return StationID;
    }  
    public void setStationID(String stationID)
    {
        this.StationID=stationID;
    }
    
    public float getOrderNumber()
    {
        return OrderNumber;
    }  
    public void setOrderNumber(float orderNumber)
    {
        this.OrderNumber=orderNumber;
    }
    
    /**
     * Returns the stored list reference itself, so adding or removing items through it changes
     * this object's items too.
     */
    public ArrayList<BillItem> getBillitems()
    {
        return billitems;
    }  
    /**
     * Keeps the caller's list reference rather than a copy; later changes to that list show up
     * here, and null is accepted.
     */
    public void setBillitems(ArrayList<BillItem> billitems)
    {
        this.billitems=billitems;
    }

    /**
     * Sets the nineteen header fields and the item list in parameter order; the line-level fields
     * declared above it, BillItem_ID through MatLatinName, stay at their defaults of 0 or null.
     */
    public BillandBillItem(float number, String date, int payType, String notes, double total, double totalItem, float totalExtra, double totalDisc, String storeID, String costJobID, String branchID, String salesmanID, String vendor, String userID, double vatBill, int type, String sectorID, String stationID, float orderNumber, ArrayList<BillItem> billitems) {
        this.Number = number;
        this.Date = date;
        this.PayType = payType;
        this.Notes = notes;
        this.Total = total;
        this.TotalItem = totalItem;
        this.TotalExtra = totalExtra;
        this.TotalDisc = totalDisc;
        this.StoreID = storeID;
        this.CostJobID = costJobID;
        this.BranchID = branchID;
        this.SalesmanID = salesmanID;
        this.Vendor = vendor;
        this.UserID = userID;
        this.VAT_Bill = vatBill;
        this.Type = type;
        this.SectorID = sectorID;
        this.StationID = stationID;
        this.OrderNumber = orderNumber;
        this.billitems = billitems;
    }

    
       
       
       
        
}
