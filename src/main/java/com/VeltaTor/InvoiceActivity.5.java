package com.VeltaTor;

import DBLayer.DBController;

import ModelLayer.Bill;
import ModelLayer.BillItem;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class InvoiceActivity extends Activity {
    static DBController db;
    public static String billID = "";
    static Bill bill;

    public ArrayList<BillItem> allBillItems = new ArrayList<BillItem>();

    // Doubles single quotes so a value can sit inside a SQL string literal
    private static String escapeSql(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    class Task implements Runnable {
        @Override
        public void run() {
            Connection conn = null;
            String ConnURL = null;
            int returnedNumber = 0;
            try {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String ipaddr = prefs.getString("ip", "");
                String port = prefs.getString("port", "");
                String instance = prefs.getString("instance", "");
                String db = prefs.getString("db", "");
                String user = prefs.getString("suser", "");
                String pass = prefs.getString("spass", "");
                Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();
                if (instance != null && !instance.isEmpty()) {
                    ConnURL = "jdbc:jtds:sqlserver://" + ipaddr + ":" + port+ ";" + "DatabaseName=" + db + ";instance="+instance + ";user=" + user + ";password="+ pass;
                } else {
                    ConnURL = "jdbc:jtds:sqlserver://" + ipaddr + ":" + port+ ";" + "DatabaseName=" + db + ";user=" + user + ";password=" + pass;
                }
                conn = DriverManager.getConnection(ConnURL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (conn == null) {
                    Message msg = new Message();
                    msg.arg1 = returnedNumber;
                    msg.obj = "";
                    handler.sendMessage(msg);
                } else {
                    Statement statement = conn.createStatement();
                    ArrayList<BillItem> Items = new ArrayList<BillItem>();
                    Items = db.getBillItemForBill(billID);
                    for (int i = 0; i < Items.size(); i++) {
                        BillItem billItem = new BillItem();
                        billItem = Items.get(i);
                        statement.executeUpdate("INSERT INTO mnrPOSBillItem([ID],[ParentID],[Number],[Type],[InOut],[MatID],[Qty],[Unit],[Price],[Disc],[Extra],[Bonus],[Length],[Width],[Height],[ExpireDate],[ProductDate],[VAT],[VATRatio],[Notes],[CostJobID],[SalesmanID],[deleted],[Cnt],[Class],[Vendor],[Status],[RemarkNum],[Printed],[iTime]) " +
                                " VALUES (CONVERT(uniqueidentifier,'" + billItem.getID() + "'),CONVERT(uniqueidentifier,'"
                                + billItem.getParentID() + "'),"
                                + billItem.getNumber() + "," + billItem.getType() + "," + billItem.getInOut()
                                + ",CONVERT(uniqueidentifier,'" + billItem.getMatID() + "')," + billItem.getQty() + ","
                                + billItem.getUnit() + "," + billItem.getPrice() + "," + billItem.getDisc() + ","
                                + billItem.getExtra() + "," + billItem.getBonus() + "," + billItem.getLength() + ","
                                + billItem.getWidth() + "," + billItem.getHeight() + ",CONVERT(datetime,'" + billItem.getExpireDate()
                                + "'),CONVERT(datetime,'" + billItem.getProductDate() + "')," + billItem.getVAT() + "," + billItem.getVATRatio() + ",'"
                                + escapeSql(billItem.getNotes()) + "',CONVERT(uniqueidentifier,'" + billItem.getCostJobID() + "'),CONVERT(uniqueidentifier,'" + billItem.getSalesmanID()
                                + "')," + billItem.getDeleted() + "," + billItem.getCnt() + ",'" + billItem.get_Class() + "','" + escapeSql(billItem.getVendor()) + "',"
                                + billItem.getStatus() + "," + billItem.getRemarkNum() + "," + billItem.getPrinted() + ",CONVERT(datetime,'" + billItem.getiTime()
                                + "'))");
                    }
                    Bill myBill = db.getBillByID(billID);
                    statement.execute("INSERT INTO mnrPOSBill ([ID],[Number],[Date],[AccCustID],[AccCustName],[PayType],[AccAccountID],[Notes],[Total]," +
                            "[TotalItem],[TotalReCash],[TotalExtra],[TotalDisc],[ItemsExtra],[ItemsDisc],[Status],[StoreID],[CostJobID],[BranchID],[SalesmanID],[Vendor]" +
                            ",[UserID],[VAT],[Class],[str1],[str2],[str3],[str4],[str5],[str6],[Date1],[Date2],[Date3],[Type],[Bill1ID],[Bill2ID]" +
                            ",[TotalTax1],[TotalTax2],[TotalTax3],[ToStoreID],[SectorID],[DriverID],[bTable],[Bill3ID],[Bill4ID],[StationID],[OrderNumber])" +
                            "VALUES (CONVERT(uniqueidentifier,'" + myBill.getID() + "'),(select ISNULL(MAX(Number), 0) as Number from mnrPOSBill) +1,CONVERT(datetime,'" + myBill.getDate() + "'),CONVERT(uniqueidentifier,'"
                            + myBill.getAccCustID() + "'),'" + escapeSql(myBill.getAccCustName()) + "'," + myBill.getPayType() + ",CONVERT(uniqueidentifier,'" + myBill.getAccAccountID()
                            + "'),'" + escapeSql(myBill.getNotes()) + "'," + myBill.getTotal() + "," + myBill.getTotalItem() + "," + myBill.getTotalReCash() + "," + myBill.getTotalExtra()
                            + "," + myBill.getTotalDisc() + "," + myBill.getItemsExtra() + "," + myBill.getItemsDisc() + "," + myBill.getStatus() + ",CONVERT(uniqueidentifier,'"
                            + myBill.getStoreID() + "'),CONVERT(uniqueidentifier,'" + myBill.getCostJobID() + "'),CONVERT(uniqueidentifier,'"
                            + myBill.getBranchID() + "'),CONVERT(uniqueidentifier,'" + myBill.getSalesmanID() + "'),'" + escapeSql(myBill.getVendor()) + "',CONVERT(uniqueidentifier,'"
                            + myBill.getUserID() + "')," + myBill.getVAT() + ",'" + myBill.get_Class() + "','','','','','','',CONVERT(datetime,'"
                            + myBill.getDate1()
                            +"'),CONVERT(datetime,'" + myBill.getDate2() + "'),CONVERT(datetime,'" + myBill.getDate3()
                            + "')," + myBill.getType() + ",CONVERT(uniqueidentifier,'" + myBill.getBill1ID() + "'),CONVERT(uniqueidentifier,'" + myBill.getBill2ID()
                            + "')," + myBill.getTotalTax1() + "," + myBill.getTotalTax2() + "," + myBill.getTotalTax3() + ",CONVERT(uniqueidentifier,'" + myBill.getToStoreID()
                            + "'),CONVERT(uniqueidentifier,'" + myBill.getSectorID() + "'),CONVERT(uniqueidentifier,'" + myBill.getDriverID() + "')," + myBill.getbTable()
                            + ",CONVERT(uniqueidentifier,'" + myBill.getBill3ID() + "'),CONVERT(uniqueidentifier,'" + myBill.getBill4ID()
                            + "'),CONVERT(uniqueidentifier,'" + myBill.getStationID() + "')," + myBill.getOrderNumber() + ")");
                    ResultSet resultSet = statement.executeQuery("select Number from mnrPOSBill where id = '"+myBill.getID()+"'");
                    while (resultSet.next()) {
                        Number = resultSet.getInt("Number");
                    }
                    Message msg = new Message();
                    msg.arg1 = Number;
                    Log.i("msg.arg100", "as" + msg.arg1);
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                Message msg = new Message();
                msg.arg1 = returnedNumber;
                msg.obj = e.getMessage();
                handler.sendMessage(msg);
                e.printStackTrace();

            }
        }
    }

    class Progress implements Runnable {
        @Override
        public void run() {
            Message msg = new Message();
            Progresshandler.sendMessage(msg);
        }
    }

    class Progress1 implements Runnable {
        @Override
        public void run() {
            Message msg = new Message();
            Progresshandler1.sendMessage(msg);
        }
    }

    int Number = 0;

    //update save method
    class TaskUpdate implements Runnable {
        @Override
        public void run() {
            Connection conn = null;
            String ConnURL = null;
            int returnedNumber = 0;
            try {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String ipaddr = prefs.getString("ip", "");
                String port = prefs.getString("port", "");
                String instance = prefs.getString("instance", "");
                String db = prefs.getString("db", "");
                String user = prefs.getString("suser", "");
                String pass = prefs.getString("spass", "");

                Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();
                if (instance != null && !instance.isEmpty()) {
                    ConnURL = "jdbc:jtds:sqlserver://" + ipaddr + ":" + port + ";" + "DatabaseName=" + db + ";instance=" + instance + ";user=" + user + ";password=" + pass;
                } else {
                    ConnURL = "jdbc:jtds:sqlserver://" + ipaddr + ":" + port + ";" + "DatabaseName=" + db + ";user=" + user + ";password=" + pass;
                }
                conn = DriverManager.getConnection(ConnURL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (conn == null) {
                    Message msg = new Message();
                    msg.arg1 = returnedNumber;
                    msg.obj = "";
                    handlerupdate.sendMessage(msg);
                } else {
                    Statement statement = conn.createStatement();
                    ArrayList<BillItem> billitems = new ArrayList<BillItem>();

                    Log.i("Before Delete ", "Before Delete " + bill.getID());
                    statement.executeUpdate("delete from mnrposbillitem WHERE parentid = '" + bill.getID() + "'");
                    billitems = allBillItems;
                    Log.i("in update billItems.size() ", billitems.size() + "");

                    for (int i = 0; i < billitems.size(); i++) {
                        BillItem billItem = new BillItem();
                        billItem = billitems.get(i);
                        Log.i("billItem.isIsnew() == true", "billItem.isIsnew() == true" + billItem.getParentID());

                        statement.executeUpdate("INSERT INTO mnrPOSBillItem([ID],[ParentID],[Number],[Type],[InOut],[MatID],[Qty],[Unit],[Price],[Disc],[Extra],[Bonus],[Length],[Width],[Height],[ExpireDate],[ProductDate],[VAT],[VATRatio],[Notes],[CostJobID],[SalesmanID],[deleted],[Cnt],[Class],[Vendor],[Status],[RemarkNum],[Printed],[iTime]) " +
                                " VALUES (CONVERT(uniqueidentifier,'" + billItem.getID() + "'),CONVERT(uniqueidentifier,'"  + billItem.getParentID() + "'),"
                                + billItem.getNumber() + "," + billItem.getType() + "," + billItem.getInOut()  + ",CONVERT(uniqueidentifier,'" + billItem.getMatID() + "')," + billItem.getQty() + ","
                                + billItem.getUnit() + "," + billItem.getPrice() + "," + billItem.getDisc() + "," + billItem.getExtra() + "," + billItem.getBonus() + "," + billItem.getLength() + ","
                                + billItem.getWidth() + "," + billItem.getHeight() + ",CONVERT(datetime,'" + billItem.getExpireDate() + "'),CONVERT(datetime,'" + billItem.getProductDate() + "')," + billItem.getVAT() + "," + billItem.getVATRatio() + ",'"
                                + escapeSql(billItem.getNotes()) + "',CONVERT(uniqueidentifier,'" + billItem.getCostJobID() + "'),CONVERT(uniqueidentifier,'" + billItem.getSalesmanID() + "')," + billItem.getDeleted() + "," + billItem.getCnt() + ",'"
                                + billItem.get_Class() + "','" + escapeSql(billItem.getVendor()) + "'," + billItem.getStatus() + "," + billItem.getRemarkNum() + "," + billItem.getPrinted() + ",CONVERT(datetime,'" + billItem.getiTime() + "'))");
                    }
                    Log.i("in update ", "billID" + billID);
                    billitems = new ArrayList<BillItem>();
                    Log.i("bill.getID()", "bill.getID()" + bill.getID());

                    // stamp the bill with the current time before updating it
                    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
                    Date date = new Date();
                    bill.setDate(format.format(date));
                    Log.i("bill.getNumber())", "bill.getNumber()" + bill.getNumber());

                    //update mnrPOSBill with date, totals, user and VAT
                    String billUpdate = "UPDATE mnrPosBill SET Date = '"+bill.getDate()+"' , Total= '"+bill.getTotal()+"' ," +
                            "TotalItem = '"+bill.getTotalItem()+"' , TotalExtra = '"+bill.getTotalExtra()+"' , TotalDisc = '"+bill.getTotalDisc()+"' , " +
                            "UserID = '"+bill.getUserID()+"' , VAT = '"+bill.getVAT()+"' WHERE ID = '"+bill.getID()+"' AND Number = '"+bill.getNumber()+"'";
                    statement.executeUpdate(billUpdate);
                    Message msg = new Message();
                    msg.arg1 = (int) bill.getNumber();
                    Log.i("msg.arg100", "as" + msg.arg1);
                    handlerupdate.sendMessage(msg);

                }
            } catch (Exception e) {
                Message msg = new Message();
                msg.arg1 = returnedNumber;
                msg.obj = e.getMessage();
                handlerupdate.sendMessage(msg);
                e.printStackTrace();

            }

        }

    }
}
