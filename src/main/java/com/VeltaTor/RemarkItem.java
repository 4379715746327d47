/*
 * Plain holder for one remark's ID, name, image name, price and selection flag; the selection flag
 * is the field RemarkAdapter changes as rows are checked.
 */
package com.VeltaTor;

public class RemarkItem {
    private Long nID = 0L;
    private String strName = "";
    private String strImageName = "";
    private Double dPrice = 0.0;
    private Boolean bSelected = false; // true when the item is selected
        public RemarkItem(Long pID, String pName,String pImageName,Double pPrice, Boolean pSelected) {
            nID = pID;
            dPrice= pPrice;
            strName = pName;
            strImageName=pImageName;
            bSelected=pSelected;
        }
        String getName() {
            return strName;
        }
    String getImageName() {
        return strImageName;
    }
    Long getID() {
            return nID;
        }
    Double getPrice() {return dPrice;}
    void setPrice(Double pPrice) {dPrice=pPrice;}
        /**
         * bSelected is unboxed here, so a null passed to the constructor or setSelected makes this
         * call throw.
         */
        boolean getSelected() {
            return bSelected;
        }
    void setSelected(Boolean pSelected) {bSelected=pSelected;}
    }
