/*
 * Shows the lines of an order in a list and lets the hosting screen add, merge, adjust and delete
 * lines and compute totals. Each row displays the name with remarks, quantity, unit price, VAT and
 * line total; its button opens an OrderDialog on that line. The adapter serves either an
 * OrderActivity or a NewOrderActivity, and pos2 decides which one is used. Selection ids are
 * turned into remark text and a remark price through a RemarkAdapter. None of the mutating methods
 * calls notifyDataSetChanged, so the caller must refresh the list after changing it.
 */
package com.VeltaTor;

import DBLayer.Utility;

import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.quameria.R;

import java.util.ArrayList;
import java.util.List;

/*-Purpose: used to show all added items, but still modifiable
 */
public class OrderAdapter extends BaseAdapter {

	/**
	 * The caller's list is kept and changed directly, so changes made through this adapter are
	 * visible to whoever passed it in.
	 */
	private List<OrderItem> itemsList;
	private NewOrderActivity NeworderActivity;
	/**
	 * The value 2 makes getView and the row button use NeworderActivity; any other value uses
	 * orderActivity, including the 0 left by the first constructor.
	 */
	private int pos2;
	private OrderActivity orderActivity;
	/**
	 * Holds an empty remark list and is used here only to map an item's selection ids to remark
	 * names and a remark price.
	 */
	private RemarkAdapter allRemarkAdapter;
	/**
	 * Both lists are shared by every instance: getView appends one line total and one quantity per
	 * row bound, so redraws append again, and nothing in this class clears them.
	 */
	public static List<Double> priceTotalArr = new ArrayList<Double>();
	public static List<Double> qtyArr = new ArrayList<Double>();

	public OrderAdapter(OrderActivity orderActivity, List<OrderItem> itemsList) {

		this.orderActivity = orderActivity;
		this.itemsList = itemsList;
		ArrayList<RemarkItem> allRemarks = new ArrayList<RemarkItem>();
		this.allRemarkAdapter = new RemarkAdapter(orderActivity, 0L, allRemarks,
				null, false);
	}

	public OrderAdapter(NewOrderActivity NeworderActivity,
			List<OrderItem> itemsList, int pos2) {

		this.NeworderActivity = NeworderActivity;
		this.itemsList = itemsList;
		ArrayList<RemarkItem> allRemarks = new ArrayList<RemarkItem>();
		this.allRemarkAdapter = new RemarkAdapter(NeworderActivity, 0L,
				allRemarks, null, false);
		this.pos2 = pos2;
	}

	@Override
	public int getCount() {
		return itemsList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemsList.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return itemsList.get(position).getID();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// get the item at this position
		final OrderItem ItemData = itemsList.get(position);

		if (convertView == null) {

			LayoutInflater layoutInflater;
			if (2 == this.pos2)
				layoutInflater = LayoutInflater.from(new ContextThemeWrapper(
						NeworderActivity.getApplicationContext(),
						R.style.AppTheme));
			else
				layoutInflater = LayoutInflater.from(new ContextThemeWrapper(
						orderActivity.getApplicationContext(), R.style.AppTheme));
			convertView = layoutInflater.inflate(R.layout.list_order_layout,	null);
		}

		

		
	
		// Merges the free-text remark with the selection names: "hot" and "salt" give "
		// (hot,salt)", only "salt" gives " (salt)", and with neither the text stays empty.
		String oldRemark = ItemData.getRemark();
        String nameRemark=allRemarkAdapter.getAllRemark(ItemData.getSelectionList());
		if (!nameRemark.isEmpty() && !oldRemark.isEmpty())
			oldRemark=" (" + oldRemark + "," + nameRemark + ")";
		if(!nameRemark.isEmpty() && oldRemark.isEmpty())
			oldRemark=" (" + nameRemark + ")";
		if(nameRemark.isEmpty() && !oldRemark.isEmpty())
            oldRemark=" (" + oldRemark + ")";
			
		
		
		// Set the names
		TextView textView = (TextView) convertView
				.findViewById(R.id.orderItemName);
		textView.setText(ItemData.getName() +oldRemark);

		// Set the quantities
		Double q = ItemData.getQuantity();
		qtyArr.add(q);
		textView = (TextView) convertView
				.findViewById(R.id.orderQuantityTextView);
		textView.setText(Utility.customFormatPrice(q));

		// Set the prices

		textView = (TextView) convertView.findViewById(R.id.orderPriceTextView);
		textView.setText(Utility.customFormatPrice(ItemData.getPrice()));

		// Set the price quantities, the selected remarks' price included as calculateTotal has it
		Double pT = ItemData.getQuantity() * (ItemData.getPrice() + ItemData.getRemarkPrice());
		// The line total includes the remark price, matching calculateTotal; for example, 2 × (5 +
		// 1) = 12.
		priceTotalArr.add(pT);

		// Set vat prices
		double dVat = ((pT * ItemData.getVat()) / 100);
		// The VAT shown is the line total times the VAT percent over 100, so 12 at 10 gives 1.2.
		textView = (TextView) convertView
				.findViewById(R.id.orderPriceVatTextView);
		textView.setText(Utility.customFormatPrice(dVat));

		// Set the total prices
		textView = (TextView) convertView
				.findViewById(R.id.orderPriceTotalTextView);
		textView.setText(Utility.customFormatPrice(pT));

		// Set the Button
		Button increaseQuantButton = (Button) convertView
				.findViewById(R.id.quantityButton);
		// The tag holds this row's current position, so the listener reads the index the view is
		// bound to now, not one captured earlier.
		increaseQuantButton.setTag(position);
		increaseQuantButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Integer index = (Integer) v.getTag();

				OrderItem item = itemsList.get(index);
				if (OrderAdapter.this.pos2 == 2)
					new OrderDialog(NeworderActivity, item, index).show();
				else
					new OrderDialog(orderActivity, item, index).show();
			}
		});

		// Set the background color; a recycled row of a sent item loses the white of an unsent one
		if (!ItemData.isSent()) {
			convertView.setBackgroundColor(Color.WHITE);
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}

		return convertView;
	}

	// adds item to the bottom of the totalAdapter
	public int addItem(Long nID, String strName, String strImage,
			double price, double vat, double nQuantity, Boolean bSent,
			List<Long> selection) {

		// The new line gets an empty remark and status 0, and its remark price is computed from
		// the selection. The method returns the new line's index.
		itemsList.add(new OrderItem(nID, strName, strImage, price,vat, nQuantity, "", 0,
				bSent, selection));
		itemsList.get(getCount() - 1).setRemarkPrice(
				allRemarkAdapter.getAllRemarkPrice(selection));
		return getCount() - 1;
	}

	// increases the OrderItem count for Existing item
	public int addItemAfterSearch(Long nID, String strName, String strImage,
			double price, double vat,double nQuantity) {
		int i;
		// Looks for the first unsent line with the same ID, comparing null-safely. If one is
		// found, the quantity is added to it and its index returned; if not, a new unsent line
		// with no selection is appended. Sent lines are never merged.
		for (i = 0; i < getCount(); i++)
			if (hasNewItem(i) && (nID == null ? itemsList.get(i).getID() == null
					: nID.equals(itemsList.get(i).getID())))
				break;

		if (i >= getCount())
			return addItem(nID, strName,strImage, price,vat, nQuantity, false, null);

		itemsList.get(i).increaseQuantity(nQuantity);
		return i;
	}

	// increases the OrderItem count
	public void IncreaseQuantity() {
		// This method, decreaseQuantity and setFree act only on the last line, and only while it
		// is unsent; an empty list does nothing.
		int index = getCount() - 1;

		if (index >= 0) {
			if (hasNewItem(index)) {
				itemsList.get(index).increaseQuantity(1.0);
			}
		}
	}

	// Decreases the OrderItem count
	public void decreaseQuantity() {

		int index = getCount() - 1;
		if (index >= 0) {
			if (hasNewItem(index))
				itemsList.get(index).increaseQuantity(-1.0);
		}
	}

	public void setFree() {
		int index = getCount() - 1;

		if (index >= 0) {
			if (hasNewItem(index)) {
				itemsList.get(index).setPrice(0.0);
			}
		}

	}

	private boolean hasNewItem(int i) {
		return !itemsList.get(i).isSent();
	}

	/**
	 * The loop stops at the first unsent line, so i < getCount() means one was found; an empty
	 * list gives false.
	 */
	public boolean hasNewItem() {
		int i;
		for (i = 0; i < getCount(); i++)
			if (hasNewItem(i))
				break;

		return (i < getCount());
	}

	public boolean hasSentItem() {
		int i;
		for (i = 0; i < getCount(); i++)
			if (itemsList.get(i).isSent())
				break;

		return (i < getCount());
	}


	/**
	 * Each line adds (price + remark price) × quantity; for example, 2 × (5 + 1) adds 12.
	 */
	public Double calculateTotal() {
		Double totalPrice = 0.0;
		for (int i = 0; i < this.getCount(); i++) {
			totalPrice += ((itemsList.get(i).getPrice() + itemsList.get(i).getRemarkPrice()) * itemsList
					.get(i).getQuantity());
		}
		return totalPrice;
	}

	public Double calculateTotalVat() {
		Double dTotalVatPrice = 0.0;
		Double dVat = 0.0;
		Double ptotal = 0.0;
		// Each line's total is multiplied by its VAT percent over 100: lines of 12 at 10% and 5 at
		// 0% give 1.2.
		for (int i = 0; i < this.getCount(); i++) {
			ptotal = ((itemsList.get(i).getPrice() + itemsList.get(i)
					.getRemarkPrice()) * itemsList.get(i).getQuantity());
			dVat = ((itemsList.get(i).getVat() / 100));
			dTotalVatPrice += (dVat * ptotal);
		}
		return dTotalVatPrice;
	}

	public void deleteItem(int pos) {

		// Later lines shift down by one, so the position tags on rows already drawn are stale
		// until the list is refreshed.
		itemsList.remove(pos);
	}

	public void addList(List<OrderItem> newList) {
		int index;
		// Inserts at indices 0, 1 and so on, so the new lines keep their order ahead of the
		// existing ones: [A] plus [X, Y] becomes [X, Y, A]. Each inserted line's remark price is
		// recomputed.
		for (int i = 0; i < newList.size(); i++) {
			index = i;
			itemsList.add(index, newList.get(i));
			itemsList.get(index).setRemarkPrice(
					allRemarkAdapter.getAllRemarkPrice(itemsList.get(index)
							.getSelectionList()));
		}
	}

	public List<OrderItem> getList() {
		// Returns the backing list itself, not a copy.
		return itemsList;
	}
}
