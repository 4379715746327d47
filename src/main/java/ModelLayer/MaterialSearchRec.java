/*
 * Holds one material's search result as a plain mutable record. It keeps identifying strings (ID,
 * Code, Name, IName, LatinName, unitName), an int default unit, a barcode list, VAT, an average
 * cost, and last price and last purchase values. It also keeps eight groups of five numbered float
 * prices (EndUser, Vendor, Import, Export, Retail, Whole, Dealer, General) plus EndUser11. Every
 * getter returns its field and every setter overwrites it with no checks, so callers fill an
 * instance field by field and read it back in any order; nothing is computed here.
 */
package ModelLayer;

import java.util.ArrayList;

/**
 * Fields have package access, so other classes in ModelLayer can read or write them directly and
 * bypass the setters. A new instance starts with null strings, zero numbers and an empty barcode
 * list.
 */
public class MaterialSearchRec
{

    // Fields
    int Number;
    /**
     * Each of these strings stays null until its setter runs, so a caller comparing ID or Code
     * must allow for null before calling equals on it.
     */
    String ID, Code, Name, IName, LatinName, unitName;
    float avgCostPrice;
    int defUnit;
    /**
     * Starts as an empty list rather than null, so getBarcodes can be iterated on a fresh
     * instance; only setBarcodes can later replace it, including with null.
     */
    ArrayList<String> barcodes=new ArrayList<>();
    /**
     * Prices are float, which keeps about seven significant digits: 123456.78f reads back as
     * 123456.78125, so sums of many prices can drift from exact decimal totals.
     */
    float VAT, Vendor1, Vendor2, Vendor3, Vendor4, Vendor5, EndUser1, EndUser2, EndUser3, EndUser4, EndUser5;

    /**
     * Reads lastpurch, which is declared further down; Java lets methods use fields declared
     * anywhere in the class, so the scattered declaration order has no effect on behaviour.
     */
    public float getLastpurch() {
        return lastpurch;
    }

    public void setLastpurch(float lastpurch) {
        this.lastpurch = lastpurch;
    }

    /**
     * Import and Export follow the same pattern as the other numbered groups: one float per index
     * 1 to 5, each with its own getter and setter, and no method links one index to another.
     */
    float Import1, Import2, Import3, Import4, Import5, Export1, Export2, Export3, Export4, Export5;
    public float getLastprice() {
        return lastprice;
    }

    public void setLastprice(float lastprice) {
        this.lastprice = lastprice;
    }

    /**
     * Kept apart from lastpurch and avgCostPrice; no method here derives one from another, so each
     * must be set on its own.
     */
    float lastprice;
    public float getEndUser11() {
        return EndUser11;
    }

    public void setEndUser11(float value) {
        this.EndUser11 = value;
    }

    /**
     * EndUser11 is a field separate from EndUser1 through EndUser5, with its own accessors;
     * setting EndUser1 does not touch it.
     */
    float lastpurch, EndUser11;
    public float getVendor1() {
        return Vendor1;
    }

    public void setVendor1(float value) {
        this.Vendor1 = value;
    }

    public float getImport1() {
        return Import1;
    }

    public void setImport1(float value) {
        this.Import1 = value;
    }

    public float getExport1() {
        return Export1;
    }

    public void setExport1(float value) {
        this.Export1 = value;
    }

    public float getRetail1() {
        return Retail1;
    }

    public void setRetail1(float value) {
        this.Retail1 = value;
    }

    public float getWhole1() {
        return Whole1;
    }

    public void setWhole1(float value) {
        this.Whole1 = value;
    }

    public float getDealer1() {
        return Dealer1;
    }

    public void setDealer1(float value) {
        this.Dealer1 = value;
    }

    public float getGeneral1() {
        return General1;
    }

    public void setGeneral1(float value) {
        this.General1 = value;
    }

    public float getEndUser2() {
        return EndUser2;
    }

    public void setEndUser2(float value) {
        this.EndUser2 = value;
    }

    public float getVendor2() {
        return Vendor2;
    }

    public void setVendor2(float value) {
        this.Vendor2 = value;
    }

    public float getImport2() {
        return Import2;
    }

    public void setImport2(float value) {
        this.Import2 = value;
    }

    public float getExport2() {
        return Export2;
    }

    public void setExport2(float value) {
        this.Export2 = value;
    }

    public float getRetail2() {
        return Retail2;
    }

    public void setRetail2(float value) {
        this.Retail2 = value;
    }

    public float getWhole2() {
        return Whole2;
    }

    public void setWhole2(float value) {
        this.Whole2 = value;
    }

    public float getDealer2() {
        return Dealer2;
    }

    public void setDealer2(float value) {
        this.Dealer2 = value;
    }

    public float getGeneral2() {
        return General2;
    }

    public void setGeneral2(float value) {
        this.General2 = value;
    }

    public float getEndUser3() {
        return EndUser3;
    }

    public void setEndUser3(float value) {
        this.EndUser3 = value;
    }

    public float getVendor3() {
        return Vendor3;
    }

    public void setVendor3(float value) {
        this.Vendor3 = value;
    }

    public float getImport3() {
        return Import3;
    }

    public void setImport3(float value) {
        this.Import3 = value;
    }

    public float getExport3() {
        return Export3;
    }

    public void setExport3(float value) {
        this.Export3 = value;
    }

    public float getRetail3() {
        return Retail3;
    }

    public void setRetail3(float value) {
        this.Retail3 = value;
    }

    public float getWhole3() {
        return Whole3;
    }

    public void setWhole3(float value) {
        this.Whole3 = value;
    }

    public float getDealer3() {
        return Dealer3;
    }

    public void setDealer3(float value) {
        this.Dealer3 = value;
    }

    public float getGeneral3() {
        return General3;
    }

    public void setGeneral3(float value) {
        this.General3 = value;
    }

    public float getEndUser4() {
        return EndUser4;
    }

    public void setEndUser4(float value) {
        this.EndUser4 = value;
    }

    public float getVendor4() {
        return Vendor4;
    }

    public void setVendor4(float value) {
        this.Vendor4 = value;
    }

    public float getImport4() {
        return Import4;
    }

    public void setImport4(float value) {
        this.Import4 = value;
    }

    public float getExport4() {
        return Export4;
    }

    public void setExport4(float value) {
        this.Export4 = value;
    }

    public float getRetail4() {
        return Retail4;
    }

    public void setRetail4(float value) {
        this.Retail4 = value;
    }

    public float getWhole4() {
        return Whole4;
    }

    public void setWhole4(float value) {
        this.Whole4 = value;
    }

    public float getDealer4() {
        return Dealer4;
    }

    public void setDealer4(float value) {
        this.Dealer4 = value;
    }

    public float getGeneral4() {
        return General4;
    }

    public void setGeneral4(float value) {
        this.General4 = value;
    }

    public float getEndUser5() {
        return EndUser5;
    }

    public void setEndUser5(float value) {
        this.EndUser5 = value;
    }

    public float getVendor5() {
        return Vendor5;
    }

    public void setVendor5(float value) {
        this.Vendor5 = value;
    }

    public float getImport5() {
        return Import5;
    }

    public void setImport5(float value) {
        this.Import5 = value;
    }

    public float getExport5() {
        return Export5;
    }

    public void setExport5(float value) {
        this.Export5 = value;
    }

    public float getRetail5() {
        return Retail5;
    }

    public void setRetail5(float value) {
        this.Retail5 = value;
    }

    public float getWhole5() {
        return Whole5;
    }

    public void setWhole5(float value) {
        this.Whole5 = value;
    }

    public float getDealer5() {
        return Dealer5;
    }

    public void setDealer5(float value) {
        this.Dealer5 = value;
    }

    public float getGeneral5() {
        return General5;
    }

    public void setGeneral5(float value) {
        this.General5 = value;
    }

    /**
     * Retail, Whole, Dealer and General each have indexes 1 to 5, twenty floats here. Together
     * with the EndUser, Vendor, Import and Export groups that makes forty numbered prices, all
     * defaulting to 0.0f.
     */
    float Retail1, Whole1, Dealer1, General1, Retail2, Whole2, Dealer2, General2, Retail3, Whole3, Dealer3, General3, Retail4, Whole4, Dealer4, General4, Retail5, Whole5, Dealer5, General5;

    /**
     * Stored as given; it is not recomputed from the numbered prices or from lastpurch.
     */
    public float getAvgCostPrice() {
        return avgCostPrice;
    }

    public void setAvgCostPrice(float avgCostPrice) {
        this.avgCostPrice = avgCostPrice;
    }

    public String getID()
    {
    	return ID;
    }
    
    public void setID(String value)
    {
        this.ID = value;
    }

    public String getCode()
    {
    	return Code;
    }
    
    public void setCode(String value)
    {
        this.Code = value;
    }

    public String getName()
    {
        return Name;
    }

    /**
     * unitName is a free string kept apart from the int defUnit; setting one does not update the
     * other.
     */
    public String getUnitName() {
        return unitName;
    }

    public void setName(String value)
    {
        this.Name = value;
    }

    public String getIName()
    {
        return IName;
    }

    public void setIName(String value)
    {
        this.IName = value;
    }

    public String getLatinName()
    {
    	return LatinName;
    }
    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
    public void setLatinName(String value)
    {
        this.LatinName = value;
    }

    public int getDefUnit() {
        return defUnit;
    }

    public void setDefUnit(int defUnit) {
        this.defUnit = defUnit;
    }

    /**
     * Returns the stored list itself, so adding or removing through the result changes this
     * record's barcodes.
     */
    public ArrayList<String> getBarcodes() {
        return barcodes;
    }

    /**
     * Keeps the passed reference, so later changes the caller makes to that list show up here, and
     * a null argument leaves getBarcodes returning null.
     */
    public void setBarcodes(ArrayList<String> barcodes) {
        this.barcodes = barcodes;
    }

    /**
     * Any float is accepted, zero and negative included; nothing in this class applies VAT to the
     * prices.
     */
    public float getVAT() {
        return VAT;
    }

    public void setVAT(float value) {
        this.VAT = value;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int value) {
        Number = value;
    }

    public float getEndUser1() {
        return EndUser1;
    }

    public void setEndUser1(float value) {
        EndUser1 = value;
    }
}
