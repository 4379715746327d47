/*
 * Holds a category record of an int ID, an int Category2ID, a Name and an IName, with plain
 * getters and setters and no validation.
 */
package ModelLayer;

public class Category {
    int ID;
    int Category2ID;
    String Name;
    String IName;
    
    /**
     * Leaves ID and Category2ID at 0 and both names null until the setters are called.
     */
    public Category()
    {}

    public Category(int id, int category2ID, String name, String iName) {
        this.ID = id;
        this.Category2ID = category2ID;
        this.Name = name;
        this.IName = iName;
    }

    public int getID() {
        return ID;
    }

    public void setID(int id) {
        this.ID = id;
    }

    public int getCategory2ID() {
        return Category2ID;
    }

    public void setCategory2ID(int category2ID) {
        this.Category2ID = category2ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getIName() {
        return IName;
    }

    public void setIName(String iName) {
        this.IName = iName;
    }
    
    
}
