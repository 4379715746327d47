/*
 * Holds one material record as plain mutable state: text identifiers and descriptive attributes,
 * up to five unit names and barcodes, stock quantities and limits, and a grid of float prices in
 * five sets of eight columns. Callers either build an empty instance with the no-argument
 * constructor and fill it through setters, or pass every value in order to the full constructor.
 * Each getter returns its field unchanged and each setter overwrites it without validation, so the
 * object enforces no rule between fields. The fields have no access modifier, so any code in
 * ModelLayer can also read and write them directly, bypassing the accessors.
 */
package ModelLayer;

/**
 * Declares no equals, hashCode or toString, so two instances holding identical values are still
 * unequal under equals and print in the default Object form; nothing here is synchronized.
 */
public class Material {
    /**
     * String identifier; the no-argument constructor is the only code here that sets it to
     * something other than null, and setID or the full constructor can replace it with anything,
     * including null.
     */
    String ID;
    /**
     * Primitive int, so it starts at 0 rather than null, and an unset number cannot be told apart
     * from a real 0.
     */
    int Number;
    /**
     * Code, Name and LatinName are free text; this class checks none of them for uniqueness,
     * emptiness or null.
     */
    String Code;
    String Name;
    String LatinName;
    /**
     * Stored as a String; nothing here checks that it matches another Material's ID, so a record
     * may point at itself or at no record.
     */
    String ParentID;
    /**
     * Unit1 to Unit5 are plain strings; only Unit2 to Unit5 have a rate float and a fixed int
     * beside them, so Unit1 has no rate field.
     */
    String Unit1;
    String Unit2;
    /**
     * Stored as float, which keeps about seven significant decimal digits: 0.1 is held as roughly
     * 0.100000001, and 16777217 rounds to 16777216, so exact conversions should not rely on it.
     */
    float Unit2Rate;
    /**
     * An int, not a boolean, so any value is accepted; no code in this class reads it or ties it
     * to Unit2Rate.
     */
    int Rate2Fixed;
    String Unit3;
    float Unit3Rate;
    int Rate3Fixed;
    String Unit4;
    float Unit4Rate;
    int Rate4Fixed;
    String Unit5;
    float Unit5Rate;
    int Rate5Fixed;
    /**
     * An int with no bounds check and no link to the Unit fields, so 0, negative values or 9 are
     * stored as readily as 1 to 5.
     */
    int DefUnit;
    /**
     * Five independent barcode slots; duplicates across slots or across instances are not detected
     * here, and null and empty strings are both accepted.
     */
    String Barcode1;
    String Barcode2;
    String Barcode3;
    String Barcode4;
    String Barcode5;
    String Color;
    /**
     * Status is a free String while Type below is an int; this class limits neither to a fixed set
     * of values.
     */
    String Status;
    String Brand;
    String Size;
    String Origin;
    String Company;
    String Shasseh;
    String Location;
    String Producer;
    String Distributor;
    String Provenance;
    String Quality;
    String Model;
    String Vendor;
    String Spec;
    /**
     * OldCode and NewCode are stored apart from Code, and no code here copies or compares values
     * between the three.
     */
    String OldCode;
    String NewCode;
    int Type;
    /**
     * These flag fields are plain ints; nothing keeps them to 0 or 1.
     */
    int ExpireFlag;
    int SnFlag;
    /**
     * No order is enforced among MaxLimit, MinLimit and OrderLimit, so MinLimit 50 with MaxLimit
     * 10 is stored as given.
     */
    float MaxLimit;
    float MinLimit;
    float OrderLimit;
    /**
     * Dimensions and weight are raw floats; DimUnit below is a separate int, and nothing here
     * converts between units.
     */
    float Length;
    float Width;
    float Height;
    float Weight;
    /**
     * Quantities are floats, so a total built by repeated additions drifts: adding 0.1f ten times
     * gives about 1.0000001, not 1.
     */
    float Qty1;
    float Qty2;
    float Qty3;
    float Qty4;
    float Qty5;
    /**
     * CurrencyID and CurrencyVal are stored side by side, and no price field in this class is
     * multiplied or converted by CurrencyVal.
     */
    String CurrencyID;
    float CurrencyVal;
    float LastSellPrice;
    /**
     * Dates are held as Strings, so no format is parsed or checked, and sorting them compares
     * text, not time.
     */
    String LastSellPriceDate;
    float LastPurchasePrice;
    String LastPurchasePriceDate;
    /**
     * Holds only what a caller stores; this class never recomputes it from purchase prices or
     * quantities.
     */
    float AvgCostPrice;
    /**
     * First of five price sets, each with the same eight float columns, Whole, Retail, Export,
     * Import, Dealer, General, Vendor and EndUser; the digit suffix selects the set.
     */
    float Whole1;
    float Retail1;
    float Export1;
    float Import1;
    float Dealer1;
    float General1;
    /**
     * Vendor1 is a float price, separate from the String field Vendor above, so getVendor and
     * getVendor1 return different types.
     */
    float Vendor1;
    float EndUser1;

    float Whole2;
    float Retail2;
    float Export2;
    float Import2;
    float Dealer2;
    float General2;
    float Vendor2;
    float EndUser2;

    float Whole3;
    float Retail3;
    float Export3;
    float Import3;
    float Dealer3;
    float General3;
    float Vendor3;
    float EndUser3;

    float Whole4;
    float Retail4;
    float Export4;
    float Import4;
    float Dealer4;
    float General4;
    float Vendor4;
    float EndUser4;

    /**
     * Fifth and last set; there is no sixth, so a caller that picks a set by number must stay
     * within 1 to 5.
     */
    float Whole5;
    float Retail5;
    float Export5;
    float Import5;
    float Dealer5;
    float General5;
    float Vendor5;
    float EndUser5;

    /**
     * Spelled UseFlage here and in its accessors, so code that finds it by bean property name must
     * use useFlage.
     */
    int UseFlage;
    /**
     * A float with no range check; this class never applies it to any price field.
     */
    float VAT;
    /**
     * SnFlagIn and SnFlagOut are independent of SnFlag above; no value is derived from another.
     */
    int SnFlagIn;
    int SnFlagOut;
    int DimUnit;
    int CollectFlag;
    /**
     * TimePrep, BonusQty and BonusTo are floats with no unit or range attached in this class.
     */
    float TimePrep;
    float BonusQty;
    float BonusTo;
    /**
     * Two int masks give 64 bits in all, but no code here sets or tests any bit.
     */
    int ExSMask1;
    int ExSMask2;
    /**
     * An int, unlike the String ID and ParentID, so it cannot hold values in their format.
     */
    int CategoryID;
    /**
     * Free text like Name, with no check applied.
     */
    String IName;

    /**
     * Leaves every field at its Java default, null for strings and zero for numbers, except ID,
     * which receives a fixed constant string; callers then fill the rest through setters.
     */
    public Material(){
        // Every instance built this way starts with the same ID, so two such objects cannot be
        // told apart by ID until setID is called on at least one of them.
        ID = "00000000-0000-0000-0000-000000000000";
    }

    /**
     * Takes every field in declaration order; long runs of parameters of the same type, such as
     * the forty float prices, mean swapped arguments still compile, so passing Retail1 where
     * Whole1 belongs silently stores each value in the other's field.
     */
    public Material(String ID,int Number,String Code,String Name,String LatinName,String ParentID,String Unit1,String Unit2,float Unit2Rate,int Rate2Fixed,String Unit3,float Unit3Rate,int Rate3Fixed,String Unit4,float Unit4Rate,int Rate4Fixed,String Unit5,float Unit5Rate,int Rate5Fixed,
    int DefUnit,String Barcode1,String Barcode2,String Barcode3,String Barcode4,String Barcode5,String Color,String Status,String Brand,String Size,String Origin,String Company,String Shasseh,String Location,
    String Producer,String Distributor,String Provenance,String Quality,String Model,String Vendor,String Spec,String OldCode,String NewCode,int Type,int ExpireFlag,int SnFlag,float MaxLimit,float MinLimit,float OrderLimit,
    float Length,float Width,float Height,float Weight,float Qty1,float Qty2,float Qty3,float Qty4,float Qty5,String CurrencyID,float CurrencyVal,float LastSellPrice,String LastSellPriceDate,float LastPurchasePrice,
    String LastPurchasePriceDate,float AvgCostPrice,float Whole1,float Retail1,float Export1,float Import1,float Dealer1,float General1,float Vendor1,float EndUser1,float Whole2,float Retail2,float Export2,float Import2,
    float Dealer2,float General2,float Vendor2,float EndUser2,float Whole3,float Retail3,float Export3,float Import3,float Dealer3,float General3,float Vendor3,float EndUser3,float Whole4,float Retail4,float Export4,float Import4,
    float Dealer4,float General4,float Vendor4,float EndUser4,float Whole5,float Retail5,float Export5,float Import5,float Dealer5,float General5,float Vendor5,float EndUser5,int UseFlage,float VAT,int SnFlagIn,int SnFlagOut,int DimUnit,
    int CollectFlag,float TimePrep,float BonusQty,float BonusTo,int ExSMask1,int ExSMask2,int CategoryID,String IName){
        // Each parameter hides the field of the same name, so the this. prefix is what makes these
        // lines write to the fields; without it each line would assign a parameter to itself and
        // leave the field at its default.
        this.ID                   = ID;
        this.Number               = Number;
        this.Code                 = Code;
        this.Name                 = Name;
        this.LatinName            = LatinName;
        this.ParentID             = ParentID;
        this.Unit1                = Unit1;
        this.Unit2                = Unit2;
        this.Unit2Rate            = Unit2Rate;
        this.Rate2Fixed           = Rate2Fixed;
        this.Unit3                = Unit3;
        this.Unit3Rate            = Unit3Rate;
        this.Rate3Fixed           = Rate3Fixed;
        this.Unit4                = Unit4;
        this.Unit4Rate            = Unit4Rate;
        this.Rate4Fixed           = Rate4Fixed;
        this.Unit5                = Unit5;
        this.Unit5Rate            = Unit5Rate;
        this.Rate5Fixed           = Rate5Fixed;
        this.DefUnit              = DefUnit;
        this.Barcode1             = Barcode1;
        this.Barcode2             = Barcode2;
        this.Barcode3             = Barcode3;
        this.Barcode4             = Barcode4;
        this.Barcode5             = Barcode5;
        this.Color                = Color;
        this.Status               = Status;
        this.Brand                = Brand;
        this.Size                 = Size;
        this.Origin               = Origin;
        this.Company              = Company;
        this.Shasseh              = Shasseh;
        this.Location             = Location;
        this.Producer             = Producer;
        this.Distributor          = Distributor;
        this.Provenance           = Provenance;
        this.Quality              = Quality;
        this.Model                = Model;
        this.Vendor               = Vendor;
        this.Spec                 = Spec;
        this.OldCode              = OldCode;
        this.NewCode              = NewCode;
        this.Type                 = Type;
        this.ExpireFlag           = ExpireFlag;
        this.SnFlag               = SnFlag;
        this.MaxLimit             = MaxLimit;
        this.MinLimit             = MinLimit;
        this.OrderLimit           = OrderLimit;
        this.Length               = Length;
        this.Width                = Width;
        this.Height               = Height;
        this.Weight               = Weight;
        this.Qty1                 = Qty1;
        this.Qty2                 = Qty2;
        this.Qty3                 = Qty3;
        this.Qty4                 = Qty4;
        this.Qty5                 = Qty5;
        this.CurrencyID           = CurrencyID;
        this.CurrencyVal          = CurrencyVal;
        this.LastSellPrice        = LastSellPrice;
        this.LastSellPriceDate    = LastSellPriceDate;
        this.LastPurchasePrice    = LastPurchasePrice;
        this.LastPurchasePriceDate= LastPurchasePriceDate;
        this.AvgCostPrice         = AvgCostPrice;

        // Each price set is assigned in the same column order as the parameter list, so a new
        // column added later must appear in the same place in the declarations, the parameters and
        // these assignments.
        this.Whole1               = Whole1;
        this.Retail1              = Retail1;
        this.Export1              = Export1;
        this.Import1              = Import1;
        this.Dealer1              = Dealer1;
        this.General1             = General1;
        this.Vendor1              = Vendor1;
        this.EndUser1             = EndUser1;

        this.Whole2               = Whole2;
        this.Retail2              = Retail2;
        this.Export2              = Export2;
        this.Import2              = Import2;
        this.Dealer2              = Dealer2;
        this.General2             = General2;
        this.Vendor2              = Vendor2;
        this.EndUser2             = EndUser2;

        this.Whole3               = Whole3;
        this.Retail3              = Retail3;
        this.Export3              = Export3;
        this.Import3              = Import3;
        this.Dealer3              = Dealer3;
        this.General3             = General3;
        this.Vendor3              = Vendor3;
        this.EndUser3             = EndUser3;

        this.Whole4               = Whole4;
        this.Retail4              = Retail4;
        this.Export4              = Export4;
        this.Import4              = Import4;
        this.Dealer4              = Dealer4;
        this.General4             = General4;
        this.Vendor4              = Vendor4;
        this.EndUser4             = EndUser4;

        this.Whole5               = Whole5;
        this.Retail5              = Retail5;
        this.Export5              = Export5;
        this.Import5              = Import5;
        this.Dealer5              = Dealer5;
        this.General5             = General5;
        this.Vendor5              = Vendor5;
        this.EndUser5             = EndUser5;

        // Values are copied as given; no argument is checked for null, range or consistency with
        // another field.
        this.UseFlage             = UseFlage;
        this.VAT                  = VAT;
        this.SnFlagIn             = SnFlagIn;
        this.SnFlagOut            = SnFlagOut;
        this.DimUnit              = DimUnit;
        this.CollectFlag          = CollectFlag;
        this.TimePrep             = TimePrep;
        this.BonusQty             = BonusQty;
        this.BonusTo              = BonusTo;
        this.ExSMask1             = ExSMask1;
        this.ExSMask2             = ExSMask2;
        this.CategoryID           = CategoryID;
        // After this line every field has been assigned; there is no further setup or derived
        // value.
        this.IName                = IName;
    }

    /**
     * Returns the stored reference; because String is immutable, a caller cannot change the stored
     * ID through the returned value.
     */
    public String getID(){return this.ID;}
    /**
     * Accepts null, which replaces the constructor's default so that getID then returns null.
     */
    public void setID(String ID){this.ID = ID;}


    /**
     * From here on, each setter's parameter is lower camel case while the field is capitalized, so
     * the bare field name on the left of each assignment reaches the field without this.
     */
    public int getNumber() {
        return Number;
    }

    public void setNumber(int number) {
        Number = number;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getLatinName() {
        return LatinName;
    }

    public void setLatinName(String latinName) {
        LatinName = latinName;
    }

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String parentID) {
        ParentID = parentID;
    }

    public String getUnit1() {
        return Unit1;
    }

    public void setUnit1(String unit1) {
        Unit1 = unit1;
    }

    public String getUnit2() {
        return Unit2;
    }

    public void setUnit2(String unit2) {
        Unit2 = unit2;
    }

    /**
     * Returns the float as stored; a rate passed in as a double was already rounded to float
     * precision when the caller narrowed it.
     */
    public float getUnit2Rate() {
        return Unit2Rate;
    }

    public void setUnit2Rate(float unit2Rate) {
        Unit2Rate = unit2Rate;
    }

    public int getRate2Fixed() {
        return Rate2Fixed;
    }

    public void setRate2Fixed(int rate2Fixed) {
        Rate2Fixed = rate2Fixed;
    }

    public String getUnit3() {
        return Unit3;
    }

    public void setUnit3(String unit3) {
        Unit3 = unit3;
    }

    public float getUnit3Rate() {
        return Unit3Rate;
    }

    public void setUnit3Rate(float unit3Rate) {
        Unit3Rate = unit3Rate;
    }

    public int getRate3Fixed() {
        return Rate3Fixed;
    }

    public void setRate3Fixed(int rate3Fixed) {
        Rate3Fixed = rate3Fixed;
    }

    public String getUnit4() {
        return Unit4;
    }

    public void setUnit4(String unit4) {
        Unit4 = unit4;
    }

    public float getUnit4Rate() {
        return Unit4Rate;
    }

    public void setUnit4Rate(float unit4Rate) {
        Unit4Rate = unit4Rate;
    }

    public int getRate4Fixed() {
        return Rate4Fixed;
    }

    public void setRate4Fixed(int rate4Fixed) {
        Rate4Fixed = rate4Fixed;
    }

    public String getUnit5() {
        return Unit5;
    }

    public void setUnit5(String unit5) {
        Unit5 = unit5;
    }

    public float getUnit5Rate() {
        return Unit5Rate;
    }

    public void setUnit5Rate(float unit5Rate) {
        Unit5Rate = unit5Rate;
    }

    public int getRate5Fixed() {
        return Rate5Fixed;
    }

    public void setRate5Fixed(int rate5Fixed) {
        Rate5Fixed = rate5Fixed;
    }

    /**
     * Returns the raw int; a caller that maps it to a Unit field must handle values outside 1 to 5
     * itself.
     */
    public int getDefUnit() {
        return DefUnit;
    }

    public void setDefUnit(int defUnit) {
        DefUnit = defUnit;
    }

    /**
     * Each barcode getter reads only its own slot; no method searches across all five.
     */
    public String getBarcode1() {
        return Barcode1;
    }

    public void setBarcode1(String barcode1) {
        Barcode1 = barcode1;
    }

    public String getBarcode2() {
        return Barcode2;
    }

    public void setBarcode2(String barcode2) {
        Barcode2 = barcode2;
    }

    public String getBarcode3() {
        return Barcode3;
    }

    public void setBarcode3(String barcode3) {
        Barcode3 = barcode3;
    }

    public String getBarcode4() {
        return Barcode4;
    }

    public void setBarcode4(String barcode4) {
        Barcode4 = barcode4;
    }

    public String getBarcode5() {
        return Barcode5;
    }

    public void setBarcode5(String barcode5) {
        Barcode5 = barcode5;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public String getOrigin() {
        return Origin;
    }

    public void setOrigin(String origin) {
        Origin = origin;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public String getShasseh() {
        return Shasseh;
    }

    public void setShasseh(String shasseh) {
        Shasseh = shasseh;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getProducer() {
        return Producer;
    }

    public void setProducer(String producer) {
        Producer = producer;
    }

    public String getDistributor() {
        return Distributor;
    }

    public void setDistributor(String distributor) {
        Distributor = distributor;
    }

    public String getProvenance() {
        return Provenance;
    }

    public void setProvenance(String provenance) {
        Provenance = provenance;
    }

    public String getQuality() {
        return Quality;
    }

    public void setQuality(String quality) {
        Quality = quality;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    /**
     * Returns the String Vendor field; the float prices in the same family are read through
     * getVendor1 to getVendor5.
     */
    public String getVendor() {
        return Vendor;
    }

    public void setVendor(String vendor) {
        Vendor = vendor;
    }

    public String getSpec() {
        return Spec;
    }

    public void setSpec(String spec) {
        Spec = spec;
    }

    public String getOldCode() {
        return OldCode;
    }

    public void setOldCode(String oldCode) {
        OldCode = oldCode;
    }

    public String getNewCode() {
        return NewCode;
    }

    public void setNewCode(String newCode) {
        NewCode = newCode;
    }

    /**
     * Returns the int field Type and says nothing about the Java class of the object.
     */
    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getExpireFlag() {
        return ExpireFlag;
    }

    public void setExpireFlag(int expireFlag) {
        ExpireFlag = expireFlag;
    }

    public int getSnFlag() {
        return SnFlag;
    }

    public void setSnFlag(int snFlag) {
        SnFlag = snFlag;
    }

    public float getMaxLimit() {
        return MaxLimit;
    }

    public void setMaxLimit(float maxLimit) {
        MaxLimit = maxLimit;
    }

    public float getMinLimit() {
        return MinLimit;
    }

    public void setMinLimit(float minLimit) {
        MinLimit = minLimit;
    }

    public float getOrderLimit() {
        return OrderLimit;
    }

    public void setOrderLimit(float orderLimit) {
        OrderLimit = orderLimit;
    }

    public float getLength() {
        return Length;
    }

    public void setLength(float length) {
        Length = length;
    }

    public float getWidth() {
        return Width;
    }

    public void setWidth(float width) {
        Width = width;
    }

    public float getHeight() {
        return Height;
    }

    public void setHeight(float height) {
        Height = height;
    }

    public float getWeight() {
        return Weight;
    }

    public void setWeight(float weight) {
        Weight = weight;
    }

    /**
     * Returns the stored float; no total across Qty1 to Qty5 is computed anywhere in this class.
     */
    public float getQty1() {
        return Qty1;
    }

    public void setQty1(float qty1) {
        Qty1 = qty1;
    }

    public float getQty2() {
        return Qty2;
    }

    public void setQty2(float qty2) {
        Qty2 = qty2;
    }

    public float getQty3() {
        return Qty3;
    }

    public void setQty3(float qty3) {
        Qty3 = qty3;
    }

    public float getQty4() {
        return Qty4;
    }

    public void setQty4(float qty4) {
        Qty4 = qty4;
    }

    public float getQty5() {
        return Qty5;
    }

    public void setQty5(float qty5) {
        Qty5 = qty5;
    }

    public String getCurrencyID() {
        return CurrencyID;
    }

    public void setCurrencyID(String currencyID) {
        CurrencyID = currencyID;
    }

    public float getCurrencyVal() {
        return CurrencyVal;
    }

    public void setCurrencyVal(float currencyVal) {
        CurrencyVal = currencyVal;
    }

    public float getLastSellPrice() {
        return LastSellPrice;
    }

    public void setLastSellPrice(float lastSellPrice) {
        LastSellPrice = lastSellPrice;
    }

    /**
     * Returns the String exactly as stored, with no parsing, so an empty or malformed date is
     * handed back unchanged.
     */
    public String getLastSellPriceDate() {
        return LastSellPriceDate;
    }

    public void setLastSellPriceDate(String lastSellPriceDate) {
        LastSellPriceDate = lastSellPriceDate;
    }

    public float getLastPurchasePrice() {
        return LastPurchasePrice;
    }

    public void setLastPurchasePrice(float lastPurchasePrice) {
        LastPurchasePrice = lastPurchasePrice;
    }

    public String getLastPurchasePriceDate() {
        return LastPurchasePriceDate;
    }

    public void setLastPurchasePriceDate(String lastPurchasePriceDate) {
        LastPurchasePriceDate = lastPurchasePriceDate;
    }

    public float getAvgCostPrice() {
        return AvgCostPrice;
    }

    public void setAvgCostPrice(float avgCostPrice) {
        AvgCostPrice = avgCostPrice;
    }

    /**
     * Price getters and setters from here to setEndUser5 map one to one onto the grid fields, with
     * no rounding or currency step.
     */
    public float getWhole1() {
        return Whole1;
    }

    public void setWhole1(float whole1) {
        Whole1 = whole1;
    }

    public float getRetail1() {
        return Retail1;
    }

    public void setRetail1(float retail1) {
        Retail1 = retail1;
    }

    public float getExport1() {
        return Export1;
    }

    public void setExport1(float export1) {
        Export1 = export1;
    }

    public float getImport1() {
        return Import1;
    }

    public void setImport1(float import1) {
        Import1 = import1;
    }

    public float getDealer1() {
        return Dealer1;
    }

    public void setDealer1(float dealer1) {
        Dealer1 = dealer1;
    }

    public float getGeneral1() {
        return General1;
    }

    public void setGeneral1(float general1) {
        General1 = general1;
    }

    public float getVendor1() {
        return Vendor1;
    }

    public void setVendor1(float vendor1) {
        Vendor1 = vendor1;
    }

    public float getEndUser1() {
        return EndUser1;
    }

    public void setEndUser1(float endUser1) {
        EndUser1 = endUser1;
    }

    public float getWhole2() {
        return Whole2;
    }

    public void setWhole2(float whole2) {
        Whole2 = whole2;
    }

    public float getRetail2() {
        return Retail2;
    }

    public void setRetail2(float retail2) {
        Retail2 = retail2;
    }

    public float getExport2() {
        return Export2;
    }

    public void setExport2(float export2) {
        Export2 = export2;
    }

    public float getImport2() {
        return Import2;
    }

    public void setImport2(float import2) {
        Import2 = import2;
    }

    public float getDealer2() {
        return Dealer2;
    }

    public void setDealer2(float dealer2) {
        Dealer2 = dealer2;
    }

    public float getGeneral2() {
        return General2;
    }

    public void setGeneral2(float general2) {
        General2 = general2;
    }

    public float getVendor2() {
        return Vendor2;
    }

    public void setVendor2(float vendor2) {
        Vendor2 = vendor2;
    }

    public float getEndUser2() {
        return EndUser2;
    }

    public void setEndUser2(float endUser2) {
        EndUser2 = endUser2;
    }

    public float getWhole3() {
        return Whole3;
    }

    public void setWhole3(float whole3) {
        Whole3 = whole3;
    }

    public float getRetail3() {
        return Retail3;
    }

    public void setRetail3(float retail3) {
        Retail3 = retail3;
    }

    public float getExport3() {
        return Export3;
    }

    public void setExport3(float export3) {
        Export3 = export3;
    }

    public float getImport3() {
        return Import3;
    }

    public void setImport3(float import3) {
        Import3 = import3;
    }

    public float getDealer3() {
        return Dealer3;
    }

    public void setDealer3(float dealer3) {
        Dealer3 = dealer3;
    }

    public float getGeneral3() {
        return General3;
    }

    public void setGeneral3(float general3) {
        General3 = general3;
    }

    public float getVendor3() {
        return Vendor3;
    }

    public void setVendor3(float vendor3) {
        Vendor3 = vendor3;
    }

    public float getEndUser3() {
        return EndUser3;
    }

    public void setEndUser3(float endUser3) {
        EndUser3 = endUser3;
    }

    public float getWhole4() {
        return Whole4;
    }

    public void setWhole4(float whole4) {
        Whole4 = whole4;
    }

    public float getRetail4() {
        return Retail4;
    }

    public void setRetail4(float retail4) {
        Retail4 = retail4;
    }

    public float getExport4() {
        return Export4;
    }

    public void setExport4(float export4) {
        Export4 = export4;
    }

    public float getImport4() {
        return Import4;
    }

    public void setImport4(float import4) {
        Import4 = import4;
    }

    public float getDealer4() {
        return Dealer4;
    }

    public void setDealer4(float dealer4) {
        Dealer4 = dealer4;
    }

    public float getGeneral4() {
        return General4;
    }

    public void setGeneral4(float general4) {
        General4 = general4;
    }

    public float getVendor4() {
        return Vendor4;
    }

    public void setVendor4(float vendor4) {
        Vendor4 = vendor4;
    }

    public float getEndUser4() {
        return EndUser4;
    }

    public void setEndUser4(float endUser4) {
        EndUser4 = endUser4;
    }

    public float getWhole5() {
        return Whole5;
    }

    public void setWhole5(float whole5) {
        Whole5 = whole5;
    }

    public float getRetail5() {
        return Retail5;
    }

    public void setRetail5(float retail5) {
        Retail5 = retail5;
    }

    public float getExport5() {
        return Export5;
    }

    public void setExport5(float export5) {
        Export5 = export5;
    }

    public float getImport5() {
        return Import5;
    }

    public void setImport5(float import5) {
        Import5 = import5;
    }

    public float getDealer5() {
        return Dealer5;
    }

    public void setDealer5(float dealer5) {
        Dealer5 = dealer5;
    }

    public float getGeneral5() {
        return General5;
    }

    public void setGeneral5(float general5) {
        General5 = general5;
    }

    public float getVendor5() {
        return Vendor5;
    }

    public void setVendor5(float vendor5) {
        Vendor5 = vendor5;
    }

    public float getEndUser5() {
        return EndUser5;
    }

    public void setEndUser5(float endUser5) {
        EndUser5 = endUser5;
    }

    /**
     * The accessors keep the UseFlage spelling, so the bean property is useFlage.
     */
    public int getUseFlage() {
        return UseFlage;
    }

    public void setUseFlage(int useFlage) {
        UseFlage = useFlage;
    }

    public float getVAT() {
        return VAT;
    }

    /**
     * The parameter here has the field's own name, so this.VAT is required; a bare VAT = VAT would
     * assign the parameter to itself and leave the field unchanged.
     */
    public void setVAT(float VAT) {
        this.VAT = VAT;
    }

    public int getSnFlagIn() {
        return SnFlagIn;
    }

    public void setSnFlagIn(int snFlagIn) {
        SnFlagIn = snFlagIn;
    }

    public int getSnFlagOut() {
        return SnFlagOut;
    }

    public void setSnFlagOut(int snFlagOut) {
        SnFlagOut = snFlagOut;
    }

    public int getDimUnit() {
        return DimUnit;
    }

    public void setDimUnit(int dimUnit) {
        DimUnit = dimUnit;
    }

    public int getCollectFlag() {
        return CollectFlag;
    }

    public void setCollectFlag(int collectFlag) {
        CollectFlag = collectFlag;
    }

    public float getTimePrep() {
        return TimePrep;
    }

    public void setTimePrep(float timePrep) {
        TimePrep = timePrep;
    }

    public float getBonusQty() {
        return BonusQty;
    }

    public void setBonusQty(float bonusQty) {
        BonusQty = bonusQty;
    }

    public float getBonusTo() {
        return BonusTo;
    }

    public void setBonusTo(float bonusTo) {
        BonusTo = bonusTo;
    }

    /**
     * Returns the whole mask; callers test bits themselves, for example (getExSMask1() & 4) != 0
     * checks the third bit.
     */
    public int getExSMask1() {
        return ExSMask1;
    }

    public void setExSMask1(int exSMask1) {
        ExSMask1 = exSMask1;
    }

    public int getExSMask2() {
        return ExSMask2;
    }

    public void setExSMask2(int exSMask2) {
        ExSMask2 = exSMask2;
    }

    /**
     * Returns 0 for an instance built with the no-argument constructor and never set, which this
     * class cannot tell apart from a real category 0.
     */
    public int getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(int categoryID) {
        CategoryID = categoryID;
    }

    public String getIName() {
        return IName;
    }

    /**
     * As in setVAT, the parameter hides the field, so the this. prefix is what stores the value.
     */
    public void setIName(String IName) {
        this.IName = IName;
    }
}
