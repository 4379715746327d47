/*
 * Describes one kind of bill as a flat set of settings: an id, number, code and two names, integer
 * Type and bInOut values, a long run of Fld integers, fields prefixed Def, integers prefixed b,
 * and term values. Every field is stored exactly as given by the 52-argument constructor or by its
 * own setter, and each getter reads it back unchanged. The class never interprets a setting or
 * checks one against another. The fields have package access, so ModelLayer classes can also read
 * or change them without the accessors.
 */
package ModelLayer;

public class BillType {
    String ID;
    int Number;
    String Code;
    String Name;
    String LatinName;
    /**
     * Type and bInOut are plain ints, and any value, including a negative one, is stored. Nothing
     * in this class ties them to Bill.Type or BillItem.InOut.
     */
    int Type;
    int bInOut;
    int DefPayType;
    /**
     * Starts a run of 29 consecutive int Fld fields that ends at FldHigh. The constructor takes
     * them in this same order, so one argument out of place shifts silently into the wrong field
     * with no compile error.
     */
    int FldMat;
    int FldBarCode;
    int FldNotes;
    int FldPrice;
    int FldTotalPrice;
    int FldStore;
    int FldCost;
    int FldDiscValue;
    int FldExtraValue;
    int FldDiscRatio;
    int FldExtraRatio;
    int FldQty;
    /**
     * FldQty2 to FldQty5 and FldBonus1 to FldBonus5 are separate ints, not arrays, so code that
     * reaches a numbered one must choose its getter by name.
     */
    int FldQty2;
    int FldQty3;
    int FldQty4;
    int FldQty5;
    int FldUnit;
    int FldBonus1;
    int FldBonus2;
    int FldBonus3;
    int FldBonus4;
    int FldBonus5;
    int FldProdDate;
    int FldExpireDate;
    int FldSellMan;
    int FldCostItem;
    int FldLength;
    int FldWidth;
    /**
     * Spelled High, not Height. Search for FldHigh when tracing where it is read or written.
     */
    int FldHigh;
    int DefPriceType;
    int DefCostPriceType;
    int DefBonusPriceType;
    /**
     * DefStoreID, DefVATAccID and DefCurID are Strings, while the other Def fields are ints. Each
     * of these three is null after the no-arg constructor.
     */
    String DefStoreID;
    /**
     * bVAT and bTTC are ints, not booleans, so a value other than 0 or 1 is kept as is, and
     * readers decide how to treat it.
     */
    int bVAT;
    int bTTC;
    String DefVATAccID;
    int FldClass;
    int FldVAT;
    int FldVendor;
    /**
     * bPayTerm, TermType and TermCnt are independent ints. Nothing here clears TermCnt when
     * bPayTerm is zero or keeps TermCnt non-negative.
     */
    int bPayTerm;
    int TermType;
    int TermCnt;
    /**
     * FldCnt sits after the term fields, apart from the other Fld fields, and the constructor
     * takes it in that same late position, second to last.
     */
    int FldCnt;
    String DefCurID;

    /**
     * Leaves all 45 int fields at 0 and the seven String fields null. A caller relying on defaults
     * gets these zeros, not any configured default.
     */
    public BillType() {
    }

    /**
     * Copies the 52 arguments one for one into the fields. 45 of them are ints, most in long runs,
     * so argument order is the only thing that keeps each value in its proper field.
     */
    public BillType(String ID, int Number, String Code, String Name, String LatinName, int Type, int bInOut, int DefPayType, int FldMat, int FldBarCode, int FldNotes, int FldPrice, int FldTotalPrice, int FldStore, int FldCost, int FldDiscValue, int FldExtraValue, int FldDiscRatio, int FldExtraRatio, int FldQty, int FldQty2, int FldQty3, int FldQty4, int FldQty5, int FldUnit, int FldBonus1, int FldBonus2, int FldBonus3, int FldBonus4, int FldBonus5, int FldProdDate, int FldExpireDate, int FldSellMan, int FldCostItem, int FldLength, int FldWidth, int FldHigh, int DefPriceType, int DefCostPriceType, int DefBonusPriceType, String DefStoreID, int bVAT, int bTTC, String DefVATAccID, int FldClass, int FldVAT, int FldVendor, int bPayTerm, int TermType, int TermCnt, int FldCnt, String DefCurID) {
        this.ID = ID;
        this.Number = Number;
        this.Code = Code;
        this.Name = Name;
        this.LatinName = LatinName;
        this.Type = Type;
        this.bInOut = bInOut;
        this.DefPayType = DefPayType;
        this.FldMat = FldMat;
        this.FldBarCode = FldBarCode;
        this.FldNotes = FldNotes;
        this.FldPrice = FldPrice;
        this.FldTotalPrice = FldTotalPrice;
        this.FldStore = FldStore;
        this.FldCost = FldCost;
        this.FldDiscValue = FldDiscValue;
        this.FldExtraValue = FldExtraValue;
        this.FldDiscRatio = FldDiscRatio;
        this.FldExtraRatio = FldExtraRatio;
        this.FldQty = FldQty;
        this.FldQty2 = FldQty2;
        this.FldQty3 = FldQty3;
        this.FldQty4 = FldQty4;
        this.FldQty5 = FldQty5;
        this.FldUnit = FldUnit;
        this.FldBonus1 = FldBonus1;
        this.FldBonus2 = FldBonus2;
        this.FldBonus3 = FldBonus3;
        this.FldBonus4 = FldBonus4;
        this.FldBonus5 = FldBonus5;
        this.FldProdDate = FldProdDate;
        this.FldExpireDate = FldExpireDate;
        this.FldSellMan = FldSellMan;
        this.FldCostItem = FldCostItem;
        this.FldLength = FldLength;
        this.FldWidth = FldWidth;
        this.FldHigh = FldHigh;
        this.DefPriceType = DefPriceType;
        this.DefCostPriceType = DefCostPriceType;
        this.DefBonusPriceType = DefBonusPriceType;
        this.DefStoreID = DefStoreID;
        this.bVAT = bVAT;
        this.bTTC = bTTC;
        this.DefVATAccID = DefVATAccID;
        this.FldClass = FldClass;
        this.FldVAT = FldVAT;
        this.FldVendor = FldVendor;
        this.bPayTerm = bPayTerm;
        this.TermType = TermType;
        this.TermCnt = TermCnt;
        this.FldCnt = FldCnt;
        this.DefCurID = DefCurID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int Number) {
        this.Number = Number;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getLatinName() {
        return LatinName;
    }

    public void setLatinName(String LatinName) {
        this.LatinName = LatinName;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    /**
     * The lower-case b after get mirrors the field name, and getbVAT, getbTTC and getbPayTerm
     * follow the same pattern.
     */
    public int getbInOut() {
        return bInOut;
    }

    public void setbInOut(int bInOut) {
        this.bInOut = bInOut;
    }

    public int getDefPayType() {
        return DefPayType;
    }

    public void setDefPayType(int DefPayType) {
        this.DefPayType = DefPayType;
    }

    public int getFldMat() {
        return FldMat;
    }

    public void setFldMat(int FldMat) {
        this.FldMat = FldMat;
    }

    public int getFldBarCode() {
        return FldBarCode;
    }

    public void setFldBarCode(int FldBarCode) {
        this.FldBarCode = FldBarCode;
    }

    public int getFldNotes() {
        return FldNotes;
    }

    public void setFldNotes(int FldNotes) {
        this.FldNotes = FldNotes;
    }

    public int getFldPrice() {
        return FldPrice;
    }

    public void setFldPrice(int FldPrice) {
        this.FldPrice = FldPrice;
    }

    public int getFldTotalPrice() {
        return FldTotalPrice;
    }

    public void setFldTotalPrice(int FldTotalPrice) {
        this.FldTotalPrice = FldTotalPrice;
    }

    public int getFldStore() {
        return FldStore;
    }

    public void setFldStore(int FldStore) {
        this.FldStore = FldStore;
    }

    public int getFldCost() {
        return FldCost;
    }

    public void setFldCost(int FldCost) {
        this.FldCost = FldCost;
    }

    public int getFldDiscValue() {
        return FldDiscValue;
    }

    public void setFldDiscValue(int FldDiscValue) {
        this.FldDiscValue = FldDiscValue;
    }

    public int getFldExtraValue() {
        return FldExtraValue;
    }

    public void setFldExtraValue(int FldExtraValue) {
        this.FldExtraValue = FldExtraValue;
    }

    public int getFldDiscRatio() {
        return FldDiscRatio;
    }

    public void setFldDiscRatio(int FldDiscRatio) {
        this.FldDiscRatio = FldDiscRatio;
    }

    public int getFldExtraRatio() {
        return FldExtraRatio;
    }

    public void setFldExtraRatio(int FldExtraRatio) {
        this.FldExtraRatio = FldExtraRatio;
    }

    public int getFldQty() {
        return FldQty;
    }

    public void setFldQty(int FldQty) {
        this.FldQty = FldQty;
    }

    public int getFldQty2() {
        return FldQty2;
    }

    public void setFldQty2(int FldQty2) {
        this.FldQty2 = FldQty2;
    }

    public int getFldQty3() {
        return FldQty3;
    }

    public void setFldQty3(int FldQty3) {
        this.FldQty3 = FldQty3;
    }

    public int getFldQty4() {
        return FldQty4;
    }

    public void setFldQty4(int FldQty4) {
        this.FldQty4 = FldQty4;
    }

    public int getFldQty5() {
        return FldQty5;
    }

    public void setFldQty5(int FldQty5) {
        this.FldQty5 = FldQty5;
    }

    public int getFldUnit() {
        return FldUnit;
    }

    public void setFldUnit(int FldUnit) {
        this.FldUnit = FldUnit;
    }

    /**
     * Returns only the first of the five separate bonus settings. The others need their own
     * getters.
     */
    public int getFldBonus1() {
        return FldBonus1;
    }

    public void setFldBonus1(int FldBonus1) {
        this.FldBonus1 = FldBonus1;
    }

    public int getFldBonus2() {
        return FldBonus2;
    }

    public void setFldBonus2(int FldBonus2) {
        this.FldBonus2 = FldBonus2;
    }

    public int getFldBonus3() {
        return FldBonus3;
    }

    public void setFldBonus3(int FldBonus3) {
        this.FldBonus3 = FldBonus3;
    }

    public int getFldBonus4() {
        return FldBonus4;
    }

    public void setFldBonus4(int FldBonus4) {
        this.FldBonus4 = FldBonus4;
    }

    public int getFldBonus5() {
        return FldBonus5;
    }

    public void setFldBonus5(int FldBonus5) {
        this.FldBonus5 = FldBonus5;
    }

    public int getFldProdDate() {
        return FldProdDate;
    }

    public void setFldProdDate(int FldProdDate) {
        this.FldProdDate = FldProdDate;
    }

    public int getFldExpireDate() {
        return FldExpireDate;
    }

    public void setFldExpireDate(int FldExpireDate) {
        this.FldExpireDate = FldExpireDate;
    }

    public int getFldSellMan() {
        return FldSellMan;
    }

    public void setFldSellMan(int FldSellMan) {
        this.FldSellMan = FldSellMan;
    }

    public int getFldCostItem() {
        return FldCostItem;
    }

    public void setFldCostItem(int FldCostItem) {
        this.FldCostItem = FldCostItem;
    }

    public int getFldLength() {
        return FldLength;
    }

    public void setFldLength(int FldLength) {
        this.FldLength = FldLength;
    }

    public int getFldWidth() {
        return FldWidth;
    }

    public void setFldWidth(int FldWidth) {
        this.FldWidth = FldWidth;
    }

    public int getFldHigh() {
        return FldHigh;
    }

    public void setFldHigh(int FldHigh) {
        this.FldHigh = FldHigh;
    }

    /**
     * Returns the stored int as is. No range of valid price types is enforced here.
     */
    public int getDefPriceType() {
        return DefPriceType;
    }

    public void setDefPriceType(int DefPriceType) {
        this.DefPriceType = DefPriceType;
    }

    public int getDefCostPriceType() {
        return DefCostPriceType;
    }

    public void setDefCostPriceType(int DefCostPriceType) {
        this.DefCostPriceType = DefCostPriceType;
    }

    public int getDefBonusPriceType() {
        return DefBonusPriceType;
    }

    public void setDefBonusPriceType(int DefBonusPriceType) {
        this.DefBonusPriceType = DefBonusPriceType;
    }

    public String getDefStoreID() {
        return DefStoreID;
    }

    public void setDefStoreID(String DefStoreID) {
        this.DefStoreID = DefStoreID;
    }

    public int getbVAT() {
        return bVAT;
    }

    public void setbVAT(int bVAT) {
        this.bVAT = bVAT;
    }

    public int getbTTC() {
        return bTTC;
    }

    public void setbTTC(int bTTC) {
        this.bTTC = bTTC;
    }

    public String getDefVATAccID() {
        return DefVATAccID;
    }

    public void setDefVATAccID(String DefVATAccID) {
        this.DefVATAccID = DefVATAccID;
    }

    public int getFldClass() {
        return FldClass;
    }

    public void setFldClass(int FldClass) {
        this.FldClass = FldClass;
    }

    public int getFldVAT() {
        return FldVAT;
    }

    public void setFldVAT(int FldVAT) {
        this.FldVAT = FldVAT;
    }

    public int getFldVendor() {
        return FldVendor;
    }

    public void setFldVendor(int FldVendor) {
        this.FldVendor = FldVendor;
    }

    public int getbPayTerm() {
        return bPayTerm;
    }

    public void setbPayTerm(int bPayTerm) {
        this.bPayTerm = bPayTerm;
    }

    public int getTermType() {
        return TermType;
    }

    public void setTermType(int TermType) {
        this.TermType = TermType;
    }

    /**
     * Returns the count unchanged, which can be zero or negative.
     */
    public int getTermCnt() {
        return TermCnt;
    }

    public void setTermCnt(int TermCnt) {
        this.TermCnt = TermCnt;
    }

    public int getFldCnt() {
        return FldCnt;
    }

    public void setFldCnt(int FldCnt) {
        this.FldCnt = FldCnt;
    }

    /**
     * Returns null when the object came from the no-arg constructor and setDefCurID was never
     * called.
     */
    public String getDefCurID() {
        return DefCurID;
    }

    public void setDefCurID(String DefCurID) {
        this.DefCurID = DefCurID;
    }
}
