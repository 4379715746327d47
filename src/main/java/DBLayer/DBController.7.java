package DBLayer;

import ModelLayer.Bill;
import ModelLayer.BillItem;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.VeltaTor.UserSettingActivity;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

public class DBController extends SQLiteOpenHelper {

	/**
	 * The online lookups below each declare a local finish array that shadows this field.
	 */
	public static boolean[] finish = new boolean[1];

	/**
	 * Loads the mnrBill row whose ID equals billID. Returns null when no row matches; if several
	 * match, each row overwrites the previous one and the last row read is returned.
	 */
	public Bill getBillByID(String billID){
		String sql ="";
		Bill bill = null;

		sql = "SELECT * FROM  mnrBill " +
				"  WHERE ID = ?" ;
		Log.i("billID","billID" + billID);
		SQLiteDatabase database = this.getReadableDatabase();
		Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(billID)});
		if (cursor.moveToFirst()) {
			Log.i("getBillByID","getBillByID");
			while (!cursor.isAfterLast()) {
				bill = new Bill();
				Log.i("getBillByID","getBillByID");
				bill.setID(cursor.getString(cursor.getColumnIndex("ID")));
				bill.setDate(cursor.getString(cursor.getColumnIndex("Date")));
				bill.setAccCustID(cursor.getString(cursor.getColumnIndex("AccCustID")));
				bill.setAccCustName(cursor.getString(cursor.getColumnIndex("AccCustName")));
				bill.setAccAccountID(cursor.getString(cursor.getColumnIndex("AccAccountID")));
				bill.setNotes(cursor.getString(cursor.getColumnIndex("Notes")));
				bill.setStoreID(cursor.getString(cursor.getColumnIndex("StoreID")));
				bill.setCostJobID(cursor.getString(cursor.getColumnIndex("CostJobID")));
				bill.setBranchID(cursor.getString(cursor.getColumnIndex("BranchID")));
				bill.setSalesmanID(cursor.getString(cursor.getColumnIndex("SalesmanID")));
				bill.setVendor(cursor.getString(cursor.getColumnIndex("Vendor")));
				bill.setUserID(cursor.getString(cursor.getColumnIndex("userID")));
				bill.set_Class(cursor.getString(cursor.getColumnIndex("Class")));
				bill.setDate1(cursor.getString(cursor.getColumnIndex("Date1")));
				bill.setDate2(cursor.getString(cursor.getColumnIndex("Date2")));
				bill.setDate3(cursor.getString(cursor.getColumnIndex("Date3")));
				bill.setBill1ID(cursor.getString(cursor.getColumnIndex("Bill1ID")));
				bill.setBill2ID(cursor.getString(cursor.getColumnIndex("Bill2ID")));
				bill.setToStoreID(cursor.getString(cursor.getColumnIndex("ToStoreID")));
				bill.setSectorID(cursor.getString(cursor.getColumnIndex("SectorID")));
				bill.setDriverID(cursor.getString(cursor.getColumnIndex("DriverID")));
				bill.setBill3ID(cursor.getString(cursor.getColumnIndex("Bill3ID")));
				bill.setBill4ID(cursor.getString(cursor.getColumnIndex("Bill4ID")));
				bill.setStationID(cursor.getString(cursor.getColumnIndex("StationID")));
				// PayType, Status, Type and bTable are read as ints; the amounts and the Number
				// column below are read as floats.
				bill.setPayType(cursor.getInt(cursor.getColumnIndex("PayType")));
				bill.setStatus(cursor.getInt(cursor.getColumnIndex("Status")));
				bill.setType(cursor.getInt(cursor.getColumnIndex("Type")));
				bill.setbTable(cursor.getInt(cursor.getColumnIndex("bTable")));
				bill.setNumber(cursor.getFloat(cursor.getColumnIndex("Number")));
				bill.setTotal(cursor.getFloat(cursor.getColumnIndex("Total")));
				bill.setTotalItem(cursor.getFloat(cursor.getColumnIndex("TotalItem")));
				bill.setTotalReCash(cursor.getFloat(cursor.getColumnIndex("TotalReCash")));
				bill.setTotalExtra(cursor.getFloat(cursor.getColumnIndex("TotalExtra")));
				bill.setTotalDisc(cursor.getFloat(cursor.getColumnIndex("TotalDisc")));
				bill.setItemsExtra(cursor.getFloat(cursor.getColumnIndex("ItemsExtra")));
				bill.setItemsDisc(cursor.getFloat(cursor.getColumnIndex("ItemsDisc")));
				bill.setVAT(cursor.getFloat(cursor.getColumnIndex("VAT")));
				bill.setTotalTax1(cursor.getFloat(cursor.getColumnIndex("TotalTax1")));
				bill.setTotalTax2(cursor.getFloat(cursor.getColumnIndex("TotalTax2")));
				bill.setTotalTax3(cursor.getFloat(cursor.getColumnIndex("TotalTax3")));
				bill.setOrderNumber(cursor.getFloat(cursor.getColumnIndex("OrderNumber")));
				cursor.moveToNext();
			}
		}

		return bill ;
	}
	/**
	 * Same mapping as getBillByID, but it matches on the Number column instead of ID. Returns null
	 * when nothing matches, and the last matching row when there are several.
	 */
	public Bill getBillByNumber(String BillNo){
		String sql ="";
		Bill bill = null;

		sql = "SELECT * FROM mnrBill WHERE Number=?" ;

		SQLiteDatabase database = this.getReadableDatabase();
		Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(BillNo)});
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				bill = new Bill();
				Log.i("getBillByID","getBillByID");
				bill.setID(cursor.getString(cursor.getColumnIndex("ID")));
				bill.setDate(cursor.getString(cursor.getColumnIndex("Date")));
				bill.setAccCustID(cursor.getString(cursor.getColumnIndex("AccCustID")));
				bill.setAccCustName(cursor.getString(cursor.getColumnIndex("AccCustName")));
				bill.setAccAccountID(cursor.getString(cursor.getColumnIndex("AccAccountID")));
				bill.setNotes(cursor.getString(cursor.getColumnIndex("Notes")));
				bill.setStoreID(cursor.getString(cursor.getColumnIndex("StoreID")));
				bill.setCostJobID(cursor.getString(cursor.getColumnIndex("CostJobID")));
				bill.setBranchID(cursor.getString(cursor.getColumnIndex("BranchID")));
				bill.setSalesmanID(cursor.getString(cursor.getColumnIndex("SalesmanID")));
				bill.setVendor(cursor.getString(cursor.getColumnIndex("Vendor")));
				bill.setUserID(cursor.getString(cursor.getColumnIndex("userID")));
				bill.set_Class(cursor.getString(cursor.getColumnIndex("Class")));
				bill.setDate1(cursor.getString(cursor.getColumnIndex("Date1")));
				bill.setDate2(cursor.getString(cursor.getColumnIndex("Date2")));
				bill.setDate3(cursor.getString(cursor.getColumnIndex("Date3")));
				bill.setBill1ID(cursor.getString(cursor.getColumnIndex("Bill1ID")));
				bill.setBill2ID(cursor.getString(cursor.getColumnIndex("Bill2ID")));
				bill.setToStoreID(cursor.getString(cursor.getColumnIndex("ToStoreID")));
				bill.setSectorID(cursor.getString(cursor.getColumnIndex("SectorID")));
				bill.setDriverID(cursor.getString(cursor.getColumnIndex("DriverID")));
				bill.setBill3ID(cursor.getString(cursor.getColumnIndex("Bill3ID")));
				bill.setBill4ID(cursor.getString(cursor.getColumnIndex("Bill4ID")));
				bill.setStationID(cursor.getString(cursor.getColumnIndex("StationID")));
				bill.setPayType(cursor.getInt(cursor.getColumnIndex("PayType")));
				bill.setStatus(cursor.getInt(cursor.getColumnIndex("Status")));
				bill.setType(cursor.getInt(cursor.getColumnIndex("Type")));
				bill.setbTable(cursor.getInt(cursor.getColumnIndex("bTable")));
				bill.setNumber(cursor.getFloat(cursor.getColumnIndex("Number")));
				bill.setTotal(cursor.getFloat(cursor.getColumnIndex("Total")));
				bill.setTotalItem(cursor.getFloat(cursor.getColumnIndex("TotalItem")));
				bill.setTotalReCash(cursor.getFloat(cursor.getColumnIndex("TotalReCash")));
				bill.setTotalExtra(cursor.getFloat(cursor.getColumnIndex("TotalExtra")));
				bill.setTotalDisc(cursor.getFloat(cursor.getColumnIndex("TotalDisc")));
				bill.setItemsExtra(cursor.getFloat(cursor.getColumnIndex("ItemsExtra")));
				bill.setItemsDisc(cursor.getFloat(cursor.getColumnIndex("ItemsDisc")));
				bill.setVAT(cursor.getFloat(cursor.getColumnIndex("VAT")));
				bill.setTotalTax1(cursor.getFloat(cursor.getColumnIndex("TotalTax1")));
				bill.setTotalTax2(cursor.getFloat(cursor.getColumnIndex("TotalTax2")));
				bill.setTotalTax3(cursor.getFloat(cursor.getColumnIndex("TotalTax3")));
				bill.setOrderNumber(cursor.getFloat(cursor.getColumnIndex("OrderNumber")));
				cursor.moveToNext();
			}
		}

		return bill ;
	}
	/**
	 * Reads items from mnrPOSBillItem. getBillItemForBill below reads the same columns from
	 * mnrBillItem. Returns an empty list, never null, when the bill has no items.
	 */
	public ArrayList<BillItem> getBillItemForBillnew(String billID){
		String sql = "";
		ArrayList<BillItem> items = new ArrayList<BillItem>();
		sql = "SELECT * FROM mnrPOSBillItem WHERE ParentID=?";

		SQLiteDatabase database = this.getReadableDatabase();
		Cursor cursor = database.rawQuery(sql,new String[]{String.valueOf(billID)});

		if(cursor.moveToFirst()) {
			Log.i("c.moveToFirst()","c.moveToFirst()");

			while (!cursor.isAfterLast()){
				Log.i("c.moveToFirst()w","c.moveToFirst()");

				BillItem billItem = new BillItem();

				billItem.setID(cursor.getString(cursor.getColumnIndex("ID")));
				billItem.setParentID(cursor.getString(cursor.getColumnIndex("ParentID")));
				billItem.setNumber(cursor.getInt(cursor.getColumnIndex("Number")));
				billItem.setType(cursor.getInt(cursor.getColumnIndex("Type")));
				billItem.setInOut(cursor.getInt(cursor.getColumnIndex("InOut")));
				billItem.setMatID(cursor.getString(cursor.getColumnIndex("MatID")));
				billItem.setQty(cursor.getFloat(cursor.getColumnIndex("Qty")));
				billItem.setUnit(cursor.getInt(cursor.getColumnIndex("Unit")));
				billItem.setPrice(cursor.getFloat(cursor.getColumnIndex("Price")));
				billItem.setDisc(cursor.getFloat(cursor.getColumnIndex("Disc")));
				billItem.setExtra(cursor.getFloat(cursor.getColumnIndex("Extra")));
				billItem.setBonus(cursor.getFloat(cursor.getColumnIndex("Bonus")));
				billItem.setLength(cursor.getFloat(cursor.getColumnIndex("Length")));
				billItem.setWidth(cursor.getFloat(cursor.getColumnIndex("Width")));
				billItem.setHeight(cursor.getFloat(cursor.getColumnIndex("Height")));
				billItem.setExpireDate(cursor.getString(cursor.getColumnIndex("ExpireDate")));
				billItem.setProductDate(cursor.getString(cursor.getColumnIndex("ProductDate")));
				billItem.setVAT(cursor.getFloat(cursor.getColumnIndex("VAT")));
				billItem.setVATRatio(cursor.getFloat(cursor.getColumnIndex("VATRatio")));
				billItem.setNotes(cursor.getString(cursor.getColumnIndex("Notes")));
				billItem.setCostJobID(cursor.getString(cursor.getColumnIndex("CostJobID")));
				billItem.setSalesmanID(cursor.getString(cursor.getColumnIndex("SalesmanID")));
				// The deleted flag is copied as stored; rows are not filtered on it here.
				billItem.setDeleted(cursor.getInt(cursor.getColumnIndex("deleted")));
				billItem.setCnt(cursor.getFloat(cursor.getColumnIndex("Cnt")));
				billItem.set_Class(cursor.getString(cursor.getColumnIndex("Class")));
				billItem.setVendor(cursor.getString(cursor.getColumnIndex("Vendor")));
				billItem.setStatus(cursor.getInt(cursor.getColumnIndex("Status")));
				billItem.setRemarkNum(cursor.getInt(cursor.getColumnIndex("RemarkNum")));
				billItem.setPrinted(cursor.getInt(cursor.getColumnIndex("Printed")));
				billItem.setiTime(cursor.getString(cursor.getColumnIndex("iTime")));

				items.add(billItem);

				cursor.moveToNext();
			}
		}

		return items ;

	}
	/**
	 * Local counterpart of getBillItemForBillnew that reads from mnrBillItem instead. It returns
	 * an empty list when no items match.
	 */
	public ArrayList<BillItem> getBillItemForBill(String billID){
		String sql = "";
		ArrayList<BillItem> items = new ArrayList<BillItem>();
		sql = "SELECT * FROM mnrBillItem WHERE ParentID=?";

		SQLiteDatabase database = this.getReadableDatabase();
		Cursor cursor = database.rawQuery(sql,new String[]{String.valueOf(billID)});

		if(cursor.moveToFirst()) {
			Log.i("c.moveToFirst()","c.moveToFirst()");

			while (!cursor.isAfterLast()){
				Log.i("c.moveToFirst()w","c.moveToFirst()");

				BillItem billItem = new BillItem();

				billItem.setID(cursor.getString(cursor.getColumnIndex("ID")));
				billItem.setParentID(cursor.getString(cursor.getColumnIndex("ParentID")));
				billItem.setNumber(cursor.getInt(cursor.getColumnIndex("Number")));
				billItem.setType(cursor.getInt(cursor.getColumnIndex("Type")));
				billItem.setInOut(cursor.getInt(cursor.getColumnIndex("InOut")));
				billItem.setMatID(cursor.getString(cursor.getColumnIndex("MatID")));
				billItem.setQty(cursor.getFloat(cursor.getColumnIndex("Qty")));
				billItem.setUnit(cursor.getInt(cursor.getColumnIndex("Unit")));
				billItem.setPrice(cursor.getFloat(cursor.getColumnIndex("Price")));
				billItem.setDisc(cursor.getFloat(cursor.getColumnIndex("Disc")));
				billItem.setExtra(cursor.getFloat(cursor.getColumnIndex("Extra")));
				billItem.setBonus(cursor.getFloat(cursor.getColumnIndex("Bonus")));
				billItem.setLength(cursor.getFloat(cursor.getColumnIndex("Length")));
				billItem.setWidth(cursor.getFloat(cursor.getColumnIndex("Width")));
				billItem.setHeight(cursor.getFloat(cursor.getColumnIndex("Height")));
				billItem.setExpireDate(cursor.getString(cursor.getColumnIndex("ExpireDate")));
				billItem.setProductDate(cursor.getString(cursor.getColumnIndex("ProductDate")));
				billItem.setVAT(cursor.getFloat(cursor.getColumnIndex("VAT")));
				billItem.setVATRatio(cursor.getFloat(cursor.getColumnIndex("VATRatio")));
				billItem.setNotes(cursor.getString(cursor.getColumnIndex("Notes")));
				billItem.setCostJobID(cursor.getString(cursor.getColumnIndex("CostJobID")));
				billItem.setSalesmanID(cursor.getString(cursor.getColumnIndex("SalesmanID")));
				billItem.setDeleted(cursor.getInt(cursor.getColumnIndex("deleted")));
				billItem.setCnt(cursor.getFloat(cursor.getColumnIndex("Cnt")));
				billItem.set_Class(cursor.getString(cursor.getColumnIndex("Class")));
				billItem.setVendor(cursor.getString(cursor.getColumnIndex("Vendor")));
				billItem.setStatus(cursor.getInt(cursor.getColumnIndex("Status")));
				billItem.setRemarkNum(cursor.getInt(cursor.getColumnIndex("RemarkNum")));
				billItem.setPrinted(cursor.getInt(cursor.getColumnIndex("Printed")));
				billItem.setiTime(cursor.getString(cursor.getColumnIndex("iTime")));

				items.add(billItem);

				cursor.moveToNext();
			}
		}

		return items ;

	}

	/**
	 * Reads the server's mnrPosBillitem rows for billID on a worker thread, using the same
	 * column-to-field mapping as the local item queries.
	 */
	public ArrayList<BillItem> getBillItemForBillonline(final String billID , final Context mContext){
		final ArrayList<BillItem> items = new ArrayList<BillItem>();
		// This local array shadows the static finish field, so each call has its own completion
		// flag.
		final boolean[] finish = new boolean[1];
		final int[] Error = {0} ;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Connection connection = null;
				try{
					connection = UserSettingActivity.getConnection(mContext);
				}
				catch (Exception ex){
					ex.printStackTrace();
				}
				// A failed or null connection still sets finish, so the caller's wait loop can
				// stop before its sleep.
				if(connection == null){
					finish[0] = true ;
				}else{
					try{
						String sql = "SELECT * FROM mnrPosBillitem WHERE parentID = ?";
						PreparedStatement statement0 = connection.prepareStatement(sql);
						statement0.setString(1, billID);
						ResultSet resultSet2 = statement0.executeQuery();

						while (resultSet2.next()) {
							BillItem billItem = new BillItem();

							billItem.setID(resultSet2.getString("ID"));
							billItem.setParentID(resultSet2.getString("ParentID"));
							billItem.setNumber(resultSet2.getInt("Number"));
							billItem.setType(resultSet2.getInt("Type"));
							billItem.setInOut(resultSet2.getInt("InOut"));
							billItem.setMatID(resultSet2.getString("MatID"));
							billItem.setQty(resultSet2.getFloat("Qty"));
							billItem.setUnit(resultSet2.getInt("Unit"));
							billItem.setPrice(resultSet2.getFloat("Price"));
							billItem.setDisc(resultSet2.getFloat("Disc"));
							billItem.setExtra(resultSet2.getFloat("Extra"));
							billItem.setBonus(resultSet2.getFloat("Bonus"));
							billItem.setLength(resultSet2.getFloat("Length"));
							billItem.setWidth(resultSet2.getFloat("Width"));
							billItem.setHeight(resultSet2.getFloat("Height"));
							billItem.setExpireDate(resultSet2.getString("ExpireDate"));
							billItem.setProductDate(resultSet2.getString("ProductDate"));
							billItem.setVAT(resultSet2.getFloat("VAT"));
							billItem.setVATRatio(resultSet2.getFloat("VATRatio"));
							billItem.setNotes(resultSet2.getString("Notes"));
							billItem.setCostJobID(resultSet2.getString("CostJobID"));
							billItem.setSalesmanID(resultSet2.getString("SalesmanID"));
							billItem.setDeleted(resultSet2.getInt("deleted"));
							billItem.setCnt(resultSet2.getFloat("Cnt"));
							billItem.set_Class(resultSet2.getString("Class"));
							billItem.setVendor(resultSet2.getString("Vendor"));
							billItem.setStatus(resultSet2.getInt("Status"));
							billItem.setRemarkNum(resultSet2.getInt("RemarkNum"));
							billItem.setPrinted(resultSet2.getInt("Printed"));
							billItem.setiTime(resultSet2.getString("iTime"));

							items.add(billItem);


						}
					}
					catch (Exception ex){
					}
					// finish is set even when the query throws, because the empty catch above
					// swallows the exception.
					finish[0] = true ;
				}

			}
		});
		thread.start();

		// waits at most one sleep period for the worker thread
		boolean found = false;
		while (!finish[0] && !found) {
			try {
				// An interrupt skips setting found, so the loop sleeps again; it ends once the
				// worker has set finish or one sleep completes without interruption.
				Thread.sleep(100);
				found = true;
			} catch (InterruptedException e) {
				e.printStackTrace();

			}

		}
		// The list is returned whether or not the worker has finished, so it may be empty or
		// partly filled at this point.
		return items;
	}

	/**
	 * Sets Flag to '1' on one mnrBillItem row. An ID that matches nothing changes no rows and
	 * raises no error.
	 */
	public void setBillItemSynchronized(String billItemID){
		SQLiteDatabase database = this.getWritableDatabase();
		String sql = "UPDATE mnrBillItem SET Flag='1' where ID=?";
		database.execSQL(sql, new Object[]{String.valueOf(billItemID)});
		// This closes the database object that the helper returns, unlike the read methods above.
		database.close();
	}
	/**
	 * Looks up a material's display name on the server. Returns "" when there is no connection, no
	 * matching row, or the query throws before a name is read.
	 */
	public String getMaterialName(final String matID, final String lang, final Context mContext) {
		final boolean[] finish = new boolean[1];
		final  String[] value= {""};
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Connection connection = null;
				try {
					connection = UserSettingActivity.getConnection(mContext);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				if (connection == null) {
					finish[0] = true;
				} else {
					try {
						String sql = "SELECT * FROM mnrMaterial where ID=?";
						PreparedStatement statement = connection.prepareStatement(sql);
						statement.setString(1, matID);
						ResultSet resultSet = statement.executeQuery();
						while (resultSet.next()) {
							String name;
							// Arabic always uses Name. Any other language uses LatinName unless it
							// is empty, in which case it falls back to Name. lang must not be
							// null, because equals is called on it.
							if (lang.equals("ar") || resultSet.getString("LatinName").equals("")) {
								name = resultSet.getString("Name");
							} else {
								name = resultSet.getString("LatinName");
							}

							// With several rows for one ID, the last row read wins.
							value[0] =name;
						}

					} catch (Exception ex) {
					}
					finish[0] = true;
				}

			}
		});
		thread.start();

		// Same bounded wait as in getBillItemForBillonline: at most one 100 ms sleep, after which
		// whatever value[0] holds is returned.
		boolean found = false;
		while (!finish[0] && !found) {
			try {
				Thread.sleep(100);
				found = true;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return value[0];
	}
	/**
	 * Returns the unit name stored in the material's Unit column for defUnit. It returns null
	 * rather than "" when there is no connection or no matching row.
	 */
	public String getUnitNamee(final String matID, final int defUnit, final Context mContext) {
		final boolean[] finish = new boolean[1];
		final String[] v = new String[1];
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					Connection connection = null;
					try {
						connection = UserSettingActivity.getConnection(mContext);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					if (connection == null) {
						finish[0] = true;
					} else {
						try {
							String sql = "SELECT * FROM mnrMaterial where id=?";
							PreparedStatement statement =connection.prepareStatement(sql);
							statement.setString(1, matID);
							ResultSet resultSet = statement.executeQuery();
							while (resultSet.next()) {
								// The column name is built from defUnit, so defUnit 2 reads column
								// "Unit2". A defUnit with no such column makes getString throw,
								// and the empty catch then leaves v[0] unchanged.
								String value = resultSet.getString("Unit"+defUnit);
								v[0] = value;
							}

						}catch (Exception ex){}
						finish[0]= true;
					}
				}
			});
		thread.start();

		// Unlike the other two lookups, this wait allows one 300 ms sleep before returning v[0].
		boolean found = false;
		while (!finish[0] && !found) {
			try {
				Thread.sleep(300);
				found = true;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return v[0];
	}

}
