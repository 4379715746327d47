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
import java.util.ArrayList;

public class UpdateBillActivity extends Activity{
	static public String billID="";

	static DBController db;
	int Number;

	class Progress implements Runnable {
		public void run() {
			Message mage = new Message();
			Progresshandler.sendMessage(mage);
		}
	} 
	class Progress1 implements Runnable {
		public void run() {
			Message mage = new Message();
			Progresshandler1.sendMessage(mage);
		}
	} 
	// Copies the local bill and its items into the server tables under the next free bill number
	// and reports that number (or 0 with an error message) through handler.
	class Task implements Runnable {
		public void run() {
			try {
				Connection conn = null;
				try {
					SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					String ip = pref.getString("ip", "");
					String port = pref.getString("port", "");
					String db_instance =pref.getString("instance", "");
					String db_name = pref.getString("db", "");
					String db_username = pref.getString("suser", "");
					String db_password = pref.getString("spass", "");
					Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();
					String constring;
					if(db_instance!= null &&  !db_instance.isEmpty()){
						constring = "jdbc:jtds:sqlserver://" + ip + ":"+ port+";DatabaseName=" + db_name +";instance=" + db_instance + ";user=" + db_username +";password=" + db_password;
					}else {    
						constring = "jdbc:jtds:sqlserver://" + ip + ":"+ port+";DatabaseName=" + db_name + ";user=" + db_username +";password=" + db_password;
					}  
					conn = DriverManager.getConnection(constring);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (conn == null) {
					Message m = new Message();
					m.arg1 = 0;
					m.obj = "";
					handler.sendMessage(m);
					return;
				}
				java.sql.Statement stmt;
				Number = 0;
				stmt = conn.createStatement();
				ResultSet rec = stmt
						.executeQuery("select MAX(Number) as Number from mnrPOSBill");
				while (rec.next()) {
					Number = rec.getInt("Number");
				}
				Number++;
				ArrayList<BillItem> list = new ArrayList<BillItem>();
				BillItem bitem;
				list=db.getBillItemForBill(billID);			
				for (int i=0;i < list.size();i++){	
					bitem= new BillItem();
					bitem =list.get(i);
					String sql;
	
					sql = "INSERT INTO mnrPOSBillItem([ID],[ParentID],[Number],[Type],[InOut],[MatID],[Qty],[Unit],[Price],[Disc],[Extra],[Bonus],[Length],[Width],[Height],[ExpireDate],[ProductDate],[VAT],[VATRatio],[Notes],[CostJobID],[SalesmanID],[deleted],[Cnt],[Class],[Vendor],[Status],[RemarkNum],[Printed],[iTime]) "
							+ " VALUES (CONVERT(uniqueidentifier,'"
							+ bitem.getID()
							+ "'),"
							+ "CONVERT(uniqueidentifier,'"
							+ bitem.getParentID()
							+ "'),"
							+ (bitem.getNumber())
							+ ","
							+ (bitem.getType())
							+ ","
							+ (bitem.getInOut())
							+ ","
							+"CONVERT(uniqueidentifier,'"
							+ (bitem.getMatID())
							+ "'),"
							+ (bitem.getQty())
							+ ","
							+ (bitem.getUnit())
							+ ","
							+ (bitem.getPrice())
							+ ","
							+ (bitem.getDisc())
							+ ","
							+ (bitem.getExtra())
							+ ","
							+ (bitem.getBonus())
							+ ","
							+ (bitem.getLength())
							+ ","
							+ (bitem.getWidth())
							+ ","
							+ (bitem.getHeight())
							+ ","
							+"CONVERT(datetime,'"
							+(bitem.getExpireDate())
							+ "'),"
							+"CONVERT(datetime,'"
							+(bitem.getProductDate())
							+ "'),"
							+ (bitem.getVAT())
							+ ","
							+ (bitem.getVATRatio())
							+ ","
							+ ("'" +String.valueOf(bitem.getNotes()).replace("'", "''") + "'")
							+ ","
							+"CONVERT(uniqueidentifier,'"
							+ (bitem.getCostJobID())
							+ "'),"
							+ "CONVERT(uniqueidentifier,'"
							+ (bitem.getSalesmanID())
							+ "'),"
							+ (bitem.getDeleted())
							+ ","
							+(bitem.getCnt())
							+ ","
							+ ("'" +String.valueOf(bitem.get_Class()).replace("'", "''") + "'")
							+ ","
							+ ("'" +String.valueOf(bitem.getVendor()).replace("'", "''") + "'")
							+ ","
							+ (bitem.getStatus())
							+ ","
							+ (bitem.getRemarkNum())
							+ ","
							+ (bitem.getPrinted())
							+ ","
							+"CONVERT(datetime,'"
							+ (bitem.getiTime()) + "'))";
					stmt.executeUpdate(sql);
				}
				Bill item = db.getBillByID(billID);
				String sql;
				sql = "INSERT INTO mnrPOSBill ([ID],[Number],[Date],[AccCustID],[AccCustName],[PayType],[AccAccountID],[Notes],[Total],[TotalItem],[TotalReCash],[TotalExtra],[TotalDisc],[ItemsExtra],[ItemsDisc],[Status],[StoreID],[CostJobID],[BranchID],[SalesmanID],[Vendor],[UserID],[VAT],[Class],[str1],[str2],[str3],[str4],[str5],[str6],[Date1],[Date2],[Date3],[Type],[Bill1ID],[Bill2ID],[TotalTax1],[TotalTax2],[TotalTax3],[ToStoreID],[SectorID],[DriverID],[bTable],[Bill3ID],[Bill4ID],[StationID],[OrderNumber])"+
						"VALUES (CONVERT(uniqueidentifier,'"+ item.getID()+ "')," + Number + ","
						+"CONVERT(datetime,'"
						+ item.getDate() + "'),"
						+ "CONVERT(uniqueidentifier,'"
						+ (item.getAccCustID()) + "'),"
						+ ("'" +String.valueOf(item.getAccCustName()).replace("'", "''") + "'")
						+","
						+ item.getPayType()
						+ ","
						+"CONVERT(uniqueidentifier,'"
						+ (item.getAccAccountID())
						+ "'),"
						+ ("'" +String.valueOf(item.getNotes()).replace("'", "''") + "'")
						+ ","
						+ item.getTotal()
						+ ","
						+ item.getTotalItem()
						+ ","
						+ item.getTotalReCash()
						+ ","
						+ item.getTotalExtra()
						+ ","
						+ item.getTotalDisc()
						+ ","
						+ item.getItemsExtra()
						+ ","
						+ item.getItemsDisc()
						+ ","
						+ item.getStatus()
						+ ","
						+"CONVERT(uniqueidentifier,'"
						+ (item.getStoreID())
						+ "'),"
						+ "CONVERT(uniqueidentifier,'"
						+(item.getCostJobID())
						+ "'),"
						+"CONVERT(uniqueidentifier,'"
						+ (item.getBranchID())
						+ "'),"
						+ "CONVERT(uniqueidentifier,'"
						+(item.getSalesmanID())
						+ "'),"
						+ ("'" +String.valueOf(item.getVendor()).replace("'", "''") + "'")
						+","
						+"CONVERT(uniqueidentifier,'"
						+(item.getUserID())
						+ "'),"
						+ item.getVAT()
						+ ","
						+ ("'" +String.valueOf(item.get_Class()).replace("'", "''") + "'")
						+ ",'','','','','',''"
						+","
						+"CONVERT(datetime,'"
						+ item.getDate1()
						+ "'),"
						+"CONVERT(datetime,'"
						+ item.getDate2()
						+ "'),"
						+"CONVERT(datetime,'"
						+ item.getDate3()
						+ "'),"
						+ item.getType()
						+ ","
						+"CONVERT(uniqueidentifier,'"
						+ item.getBill1ID()
						+ "'),"
						+ "CONVERT(uniqueidentifier,'"
						+item.getBill2ID()
						+ "'),"
						+ item.getTotalTax1()
						+ ","
						+ item.getTotalTax2()
						+ ","
						+ item.getTotalTax3()
						+ ","
						+"CONVERT(uniqueidentifier,'"
						+item.getToStoreID()
						+ "'),"
						+"CONVERT(uniqueidentifier,'"
						+ item.getSectorID()
						+ "'),"
						+"CONVERT(uniqueidentifier,'"
						+(item.getDriverID())
						+ "'),"
						+ item.getbTable()
						+ ","
						+"CONVERT(uniqueidentifier,'"
						+(item.getBill3ID())
						+ "'),"
						+"CONVERT(uniqueidentifier,'"
						+item.getBill4ID()
						+ "'),"
						+ "CONVERT(uniqueidentifier,'"
						+ item.getStationID()
						+ "'),"
						+ item.getOrderNumber() + ")";
				stmt.executeUpdate(sql);
				Message m = new Message();
				m.arg1 = Number;
				Log.i("msg.arg100","as"+  m.arg1);
				handler.sendMessage(m);
			} catch (Exception ex) {
				Message m = new Message();
				m.arg1 = 0;
				m.obj = ex.getMessage();
				handler.sendMessage(m);
				ex.printStackTrace();
			}
		}
	} 
}
