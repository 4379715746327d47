/*
 * Holds one remark entry: an int ID, an int MaterialID, a Name, a float Price and an IName. It is
 * filled either all at once through the five-argument constructor or field by field through
 * setters; getters return the stored values unchanged and nothing is validated.
 */
package ModelLayer;

public class Remark
    {

        // Fields

        int ID;
        int MaterialID;
        String Name;
        float Price;
        String IName;

        // Constructors

        public Remark() {
        }

        /**
         * Arguments are positional, and id and materialId are both int, so swapping them compiles
         * and silently stores each value in the other's field.
         */
        public Remark(int id, int materialId, String name, float price, String iName) {
            this.ID = id;
            this.MaterialID = materialId;
            this.Name = name;
            this.Price = price;
            this.IName = iName;
        }

        // Properties

        public int getID() {
            return ID;
        }
        public void setID(int value) {
            this.ID = value;
        }

        public int getMaterialID() {
            return MaterialID;
        }
        public void setMaterialID(int value) {
            this.MaterialID = value;
        }

        public String getName() {
            return Name;
        }
        public void setName(String value) {
            this.Name = value;
        }

        public float getPrice() {
            return Price;
        }
        public void setPrice(float value) {
            this.Price = value;
        }

        public String getIName() {
            return IName;
        }
        public void setIName(String value) {
            this.IName = value;
        }

    }
