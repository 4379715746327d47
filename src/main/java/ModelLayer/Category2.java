package ModelLayer;

/**
 * A department (mnrCategory2, or mnrPOSDep on the server): the level above Category, whose
 * Category2ID points at its ID.
 */
public class Category2 {
    int ID;
    String Name;

    /**
     * Leaves ID at 0 and Name null until the setters run.
     */
    public Category2()
    {}

    public int getID() {
        return ID;
    }

    public void setID(int id) {
        this.ID = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }
}
