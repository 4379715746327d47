/*
 * Holds one currency's data: identifiers, names, a code, names for its part unit, and two float
 * rates, with plain getters and setters that store values exactly as given.
 */
package ModelLayer;

public class Currency {
    
    /**
     * ID is a String while Number is a separate int; neither is checked for uniqueness here.
     */
    String ID;
    int Number; 
    String Name;
    String LatinName;
    String Code;
    String PartName;
    String PartLatinName;
    /**
     * PartRate and CurrencyVal are floats stored as given; no conversion between a currency and
     * its part, or between currencies, is computed in this class.
     */
    float PartRate;
    float CurrencyVal;

    /**
     * Leaves the strings null and Number, PartRate and CurrencyVal at zero, so the rates read 0
     * until they are set.
     */
    public Currency()
    {}

    /**
     * Assigns all nine fields in parameter order.
     */
    public Currency(String id, int number, String name, String latinName, String code, String partName, String partLatinName, float partRate, float currencyVal) {
        this.ID = id;
        this.Number = number;
        this.Name = name;
        this.LatinName = latinName;
        this.Code = code;
        this.PartName = partName;
        this.PartLatinName = partLatinName;
        this.PartRate = partRate;
        this.CurrencyVal= currencyVal;
        
    }
    
    public String getID()
    {
        return ID;
    }  
    public void setID(String id)
    {
        this.ID=id;
    }
    
  public int getNumber()
    {
        return Number;
    }  
    public void setNumber(int number)
    {
        this.Number=number;
    }
    
    public String getName()
    {
        return Name;
    }  
    public void setName(String name)
    {
        this.Name=name;
    }
    
    public String getLatinName()
    {
        return LatinName;
    }  
    public void setLatinName(String latinName)
    {
        this.LatinName=latinName;
    }
    
    public String getCode()
    {
        return Code;
    }  
    public void setCode(String code)
    {
        this.Code=code;
    }
    
    public String getPartName()
    {
        return PartName;
    }  
    public void setPartName(String partName)
    {
        this.PartName=partName;
    }
    
    public String getPartLatinName()
    {
        return PartLatinName;
    }  
    public void setPartLatinName(String partlatinName)
    {
        this.PartLatinName=partlatinName;
    }
    
    public float getPartRate()
    {
        return PartRate;
    }  
    public void setPartRate(float partRate)
    {
        this.PartRate=partRate;
    }
    
     public float getCurrencyVal()
    {
        return CurrencyVal;
    }  
    public void setCurrencyVal(float currencyVal)
    {
        this.CurrencyVal=currencyVal;
    }
}
