/*
 * Shows the remarks that belong to one material as a checkable list, and answers questions about
 * remarks by ID. The constructor loads every remark from DBController into allItemsList and
 * appends the ones for nSelMaterialID to the caller's itemsList, which getView then binds row by
 * row. Checkbox clicks write straight into the matching RemarkItem, so getSelectionList and
 * getSelectionPrice read the current choice from itemsList. getAllRemark and getAllRemarkPrice
 * search allItemsList instead, so they work for remarks of any material.
 */
package com.VeltaTor;

import DBLayer.DBController;

import ModelLayer.Remark;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quameria.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class RemarkAdapter extends BaseAdapter {
    private Context mContext;
    private List<RemarkItem> itemsList;
    private List<Long> selectionList;
    private boolean       isSent; // if order sent, disable selection
    // Every remark loaded from the database, regardless of material
    private List<RemarkItem> allItemsList;
    /**
     * Material whose remarks go into itemsList; it is compared with Long.equals, so a null value
     * matches no remark.
     */
    private Long nSelMaterialID;
    DBController db;
    /**
     * iList is appended to, not replaced, so any items it already holds stay in front; sList is
     * kept by reference as the earlier selection, and loading runs right away, so context must
     * already allow database access.
     */
    public RemarkAdapter(Context context,Long nMaterialID, List<RemarkItem> iList, List<Long> sList,boolean sent) {
        mContext = context;
        itemsList = iList;
        selectionList=sList;
        isSent=sent;
        nSelMaterialID=nMaterialID;
        allItemsList=new ArrayList<RemarkItem>();
        fillRemarkList();
    }
    /**
     * Each remark goes into allItemsList unselected; a remark of the chosen material also gets a
     * second, separate RemarkItem in itemsList carrying its selection flag, so checking a row
     * never changes the allItemsList copy.
     */
    private void fillRemarkList() {
        try {
            Long nID = 0L;
            Double dPrice = 0.0;
            Long nLevel = 0L;
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            List<ListMatTree> mMatTree = new ArrayList<ListMatTree>();
            db=new DBController(mContext);
           ArrayList<Remark> lst=db.getAllRemark();
            for (int j=0;j<lst.size();j++){
                Remark cRemark = lst.get(j);
                String strName = cRemark.getName();
                Long lngID =  (long) cRemark.getID();
                Double dPricet = 0.0;
                Long lngMatID = 0L;
                // Each field has its own try, so if a getter throws, the 0 default stays and the
                // remark is still added.
                try {dPricet = (double) cRemark.getPrice();} catch (Exception ex) {}
                try {lngMatID = (long) cRemark.getMaterialID();} catch (Exception ex) {}
                RemarkItem lRemarkItem= new RemarkItem(lngID, strName, cRemark.getIName(), dPricet,false);
                allItemsList.add(lRemarkItem);
                if (lngMatID.equals(nSelMaterialID)) {
                    Boolean bVal=false;
                    if (selectionList!=null) bVal=selectionList.contains(lngID);
                    // When isSent is false every matching remark is listed, pre-checked if its ID
                    // is in selectionList; when isSent is true only the already-selected ones are
                    // listed, e.g. IDs 4 and 7 match, selection holds 7, so only 7 appears.
                    if (bVal||!isSent) {
                        lRemarkItem= new RemarkItem(lngID, strName, cRemark.getIName(),dPricet, bVal);
                        itemsList.add(lRemarkItem);
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure ends the loop early; items added before it stay, and the message is
            // shown as a toast.
            Toast.makeText(mContext.getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    /** getSelectionList -return the list of IDs of the selected items
     =======================================================================
     RETURNS: list of IDs of the selected items;
     ----------------------------------------------------------------------*/
    List<Long> getSelectionList () {
        // The list held since construction is cleared and refilled in place, so the caller's sList
        // object changes too.
        if (selectionList==null) selectionList= new ArrayList<Long>();
        selectionList.clear();
        for (int i=0;i<itemsList.size();i++) if (getItemSelected(i)) selectionList.add(getItemId(i));
        return selectionList;
    }
/** getSelectionPrice -return the total price of all selected items
          =======================================================================
          RETURNS: total price of all selected items;
          ----------------------------------------------------------------------*/
  Double getSelectionPrice () {
        Double nPrice=0.0;
        // Sums prices of checked rows, e.g. checked prices 2.5 and 1.0 give 3.5; with nothing
        // checked the result is 0.0.
        for (int i=0;i<itemsList.size();i++) if (getItemSelected(i)) nPrice+=getItemPrice(i);
        return nPrice;
    }
    @Override
    public int getCount() {
        return itemsList.size();
    }
    @Override
    public Object getItem(int pos) {
        return itemsList.get(pos);
    }
    @Override
    public long getItemId(int pos) {
        return itemsList.get(pos).getID();
    }
    public Double getItemPrice(int pos){
        return itemsList.get(pos).getPrice();
    }
    Boolean getItemSelected(int pos) {
        return itemsList.get(pos).getSelected();
    }
    // Create a View to display the data at the specified position
    // in the Data set
    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        RemarkItem item = itemsList.get(pos);
        if (view==null) {
                // A new row is inflated only when no recycled view is offered, using a wrapper
                // that applies the app theme to the application context.
                view= LayoutInflater.from(new ContextThemeWrapper(mContext.getApplicationContext(), R.style.AppTheme)).inflate(R.layout.list_remark_layout, null);
        }
        //=========image from sdcard=============
        String SdCard= Environment.getExternalStorageDirectory().toString();
        // The image is read from a fixed folder under external storage, joined with the item's
        // image name, and passed to setImageURI as a path.
        File myDir=new File(SdCard+"/ManaraPos");
        ImageView img=(ImageView) view.findViewById(R.id.remarkListImgage);
        img.setImageURI(Uri.parse(myDir.getPath() + File.separator + item.getImageName()));
        ((TextView) view.findViewById(R.id.remarkListName)).setText(item.getName());
        ((TextView) view.findViewById(R.id.remarkListPrice)).setText( item.getPrice().toString());
        CheckBox lCB =(CheckBox) view.findViewById(R.id.remarkListCheckBox);
        lCB.setChecked(item.getSelected());
        // The row position is stored in the tag and read back at click time, because recycled
        // views get their data and listener rebound here on every call.
        lCB.setTag(pos);
        // When the order is sent the checkbox is disabled, so the selection cannot change.
        lCB.setEnabled(!isSent);
        lCB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Integer pos=  (Integer)v.getTag();
                // The checked state is written into the item itself, so selection getters see it
                // without any notify call.
                itemsList.get(pos).setSelected(((CheckBox) v).isChecked());
            }
        });
        return view;
    }
    public String getAllRemark(List<Long> pIDList) {
        // comma-separated names (with price when non-zero) of the remarks whose IDs are in the list
        if (pIDList==null) return "";
        String strVal="";
        for (int j=0;j<allItemsList.size();j++) {
            // Output follows the order of allItemsList, not of pIDList, and an ID repeated in
            // pIDList still yields one entry.
            if (pIDList.contains(allItemsList.get(j).getID())) {
                String strPriceImage="";
                // A non-zero price is appended after a colon: a remark named Salt priced 1.5 gives
                // Salt:1.5, while a zero price gives just Salt.
                if (allItemsList.get(j).getPrice()!=0.0) strPriceImage=":"+ allItemsList.get(j).getPrice();
                strVal+= allItemsList.get(j).getName()+strPriceImage+",";
            }
        }
        // Drops the trailing comma; with no match the result stays empty.
        if (strVal.length() > 0) strVal=strVal.substring(0,strVal.length()-1);
        return strVal;
    }
    public Double getAllRemarkPrice(List<Long> pIDList) {
        // total price of the remarks whose IDs are in the list
        Double dPrice=0.0;
        if (pIDList==null) return dPrice;
        for (int j=0;j<allItemsList.size();j++) {
            // Sums over allItemsList, e.g. IDs 3 and 5 priced 1.0 and 0.5 give 1.5; IDs not found
            // add nothing.
            if (pIDList.contains(allItemsList.get(j).getID())) {
                dPrice+=allItemsList.get(j).getPrice();
            }
        }
        return dPrice;
    }
}
