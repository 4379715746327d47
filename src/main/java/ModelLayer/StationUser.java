/*
 * Holds one station-user link: a String ID, a float Number, String StationID and UserOptionID, and
 * an int CanChangePrice. An instance is built either with all five values through the constructor
 * or empty and then filled by setters. Every accessor only reads or writes its own field.
 */
package ModelLayer;

public class StationUser
    {

        // Fields

        String ID;
        float Number;
        String StationID;
        String UserOptionID;
        /**
         * Stored as int rather than boolean, so any int is accepted; no method here restricts it
         * to particular values.
         */
        int CanChangePrice;

        // Constructors

        public StationUser() {
        }

        public StationUser(String id, float number, String stationId, String userOptionId, int canChangePrice) {
            this.ID = id;
            this.Number = number;
            this.StationID = stationId;
            this.UserOptionID = userOptionId;
            this.CanChangePrice = canChangePrice;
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

        public String getStationID() {
            return StationID;
        }
        public void setStationID(String value) {
            this.StationID = value;
        }

        public String getUserOptionID() {
            return UserOptionID;
        }
        public void setUserOptionID(String value) {
            this.UserOptionID = value;
        }

        public int getCanChangePrice() {
            return CanChangePrice;
        }
        public void setCanChangePrice(int value) {
            this.CanChangePrice = value;
        }

    }
