/*
 * A dialog for editing one order line's quantity, price and remark selections, which writes the
 * result back into the adapter of the screen that opened it. The two constructors differ only in
 * the host type; the NewOrderActivity one sets isNewOrder to 1, and onClick uses that to pick
 * which host's adapter and updateTotalPrice to call. The plus and minus buttons edit the quantity
 * text, and Free sets the price text to zero. OK either adds a new line for a sent item, deletes
 * an unsent line whose quantity is zero, or updates the line in place. It then refreshes the list,
 * updates the total and closes the dialog.
 */
package com.VeltaTor;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.quameria.R;

import java.util.ArrayList;

public class OrderDialog extends Dialog implements android.view.View.OnClickListener{
	ListView lView;
	RemarkAdapter remarkAdapter;
	Button increaseButton, decreaseButton;
	EditText quantityEditText,priceEditText ,VATEditText;
	Button okButton;
	Button cancelButton;
	Button freeButton;
	OrderItem orderItem;
	/**
	 * This is the line's index in the host adapter, used when a quantity of zero deletes the line.
	 */
	int pos;
	
	UserSettingActivity userSettingActivity;
	/**
	 * This is copied from the host; 0 hides the price row, so the price stays as first filled in.
	 */
	int ChangePrice;
	
	OrderActivity orderActivity;
	
	public OrderDialog(OrderActivity orderActivity,OrderItem orderItem,int pos) {
		super(orderActivity);
		this.orderActivity = orderActivity;
		this.orderItem = orderItem;
		this.pos = pos;
		setContentView(R.layout.activity_order_dialog);
		setTitle("Item Quantity and Type");
		
		// Set the free button
		freeButton = (Button) findViewById(R.id.freeDialogButton);
		freeButton.setOnClickListener(this);
		// Set the increase and decrease buttons
		increaseButton = (Button) findViewById(R.id.increaseButton);
		increaseButton.setOnClickListener(this);
		decreaseButton = (Button) findViewById(R.id.decreaseButton);
		decreaseButton.setOnClickListener(this);
		// Set the ok and cancel buttons
		okButton = (Button) findViewById(R.id.orderDialogOkButton);
		okButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.orderDialogCancelButton);
		cancelButton.setOnClickListener(this);
		
		
		// Set the values for the dialog edit texts
		quantityEditText = (EditText) findViewById(R.id.quantityDialogEditText);
		quantityEditText.setText(orderItem.getQuantity().toString());
		priceEditText = (EditText) findViewById(R.id.priceDialogEditText);
		priceEditText.setText(orderItem.getPrice().toString());
			
		//set remark list
		lView = (ListView) findViewById(R.id.remarkListView);
		ArrayList<RemarkItem> allRemarks = new ArrayList<RemarkItem>();
		boolean isSend=orderItem.isSent();
		// The remark list starts from the item's ID, its current selection and its sent flag; on
		// OK its getSelectionList and getSelectionPrice return what the user chose.
		remarkAdapter = new RemarkAdapter(orderActivity,orderItem.getID(), allRemarks,orderItem.getSelectionList(),isSend);
		lView.setAdapter(remarkAdapter);
		
		
		 ChangePrice =this.orderActivity.ChangePrice;
		 
		if (isSend)
		{
			//hides layout
			if(ChangePrice==0)
			((LinearLayout) findViewById(R.id.priceDialogLayout)).setVisibility(View.GONE);
						
			okButton.setText(orderActivity.getResources().getString(R.string.add_return));
			// A sent line is pre-filled with its negated quantity, so a sent quantity of 3 shows
			// as -3.0 and OK adds a line of -3 unless the user edits it.
			quantityEditText.setText(""+ -orderItem.getQuantity());
		}
		else	
			okButton.setText(orderActivity.getResources().getString(R.string.update));
		
		
		
		 
		if(ChangePrice==0)
			((LinearLayout) findViewById(R.id.priceDialogLayout)).setVisibility(View.GONE);
		
	}
	
	
	
	public OrderDialog(NewOrderActivity neworderActivity,OrderItem orderItem,int pos) {
		super(neworderActivity);
		// This flag routes onClick to neworderActivity; it is declared with a default of 0 below,
		// which selects the orderActivity path.
		isNewOrder=1;
		this.neworderActivity = neworderActivity;
		this.orderItem = orderItem;
		this.pos = pos;
		setContentView(R.layout.activity_order_dialog);
		setTitle("Item Quantity and Type");
		
		// Set the free button
		freeButton = (Button) findViewById(R.id.freeDialogButton);
		freeButton.setOnClickListener(this);
		// Set the increase and decrease buttons
		increaseButton = (Button) findViewById(R.id.increaseButton);
		increaseButton.setOnClickListener(this);
		decreaseButton = (Button) findViewById(R.id.decreaseButton);
		decreaseButton.setOnClickListener(this);
		// Set the ok and cancel buttons
		okButton = (Button) findViewById(R.id.orderDialogOkButton);
		okButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.orderDialogCancelButton);
		cancelButton.setOnClickListener(this);
		
		
		// Set the values for the dialog edit texts
		quantityEditText = (EditText) findViewById(R.id.quantityDialogEditText);
		quantityEditText.setText(orderItem.getQuantity().toString());
		priceEditText = (EditText) findViewById(R.id.priceDialogEditText);
		priceEditText.setText(orderItem.getPrice().toString());
			
		//set remark list
		lView = (ListView) findViewById(R.id.remarkListView);
		ArrayList<RemarkItem> allRemarks = new ArrayList<RemarkItem>();		
		boolean isSend=orderItem.isSent();
		remarkAdapter = new RemarkAdapter(neworderActivity,orderItem.getID(), allRemarks,orderItem.getSelectionList(),isSend);
		lView.setAdapter(remarkAdapter);
		
		
		ChangePrice =this.neworderActivity.ChangePrice;
		 Log.i("ChangePrice1",""+ChangePrice);
		if (isSend)
		{
			//hides layout
			if(ChangePrice==0)
			((LinearLayout) findViewById(R.id.priceDialogLayout)).setVisibility(View.GONE);
						
			okButton.setText(neworderActivity.getResources().getString(R.string.add_return));
			quantityEditText.setText(""+ -orderItem.getQuantity());
		}
		else	
			okButton.setText(neworderActivity.getResources().getString(R.string.update));
		
		
		 
		if(ChangePrice==0)
			((LinearLayout) findViewById(R.id.priceDialogLayout)).setVisibility(View.GONE);
		
	}
	
	NewOrderActivity neworderActivity;
	int isNewOrder=0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the dialog opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	/**
	 * Text that does not parse counts as 0, so an empty field plus 1 becomes "1.0", and "2.5"
	 * minus 1 becomes "1.5".
	 */
	void addQuantity(Double q){
		String str = quantityEditText.getText().toString();
		Double quant=0.0;
		try{quant = Double.parseDouble(str);}catch(Exception ex){}
		quant += q;
		quantityEditText.setText(""+quant);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.freeDialogButton:{
			priceEditText.setText("0.0");
			break;
		}
		case R.id.increaseButton:{
			addQuantity(1.0);
			break;
		}
		case R.id.decreaseButton:{
			addQuantity(-1.0);
			break;
		}
		case R.id.orderDialogCancelButton:{
			dismiss();
			break;
		}
		case R.id.orderDialogOkButton:{
			try{
				if(isNewOrder==1)
				{
				// Both fields are parsed before any change, so a bad value fails before the
				// adapter is touched.
				Double quantity = Double.parseDouble(quantityEditText.getText().toString());
				Double price = Double.parseDouble(priceEditText.getText().toString());
				
				
				
				// A sent line is left as is; a new unsent line is appended with the edited price
				// and quantity, the sent line's selection and a VAT of 0.
				if(orderItem.isSent()){
					neworderActivity.getNewOrderAdapter().addItem(orderItem.getID(), orderItem.getName(),orderItem.getImageName(), price,0, quantity, false, orderItem.getSelectionList());
				}
				else if(quantity==0)
					neworderActivity.getNewOrderAdapter().deleteItem(pos);
				else{
					// Only selection, price, quantity and remark price are updated; VAT, name and
					// sent state keep their values.
					orderItem.setSelectionList(remarkAdapter.getSelectionList());
					orderItem.setPrice(price);				
					orderItem.setQuantity(quantity);
					orderItem.setRemarkPrice(remarkAdapter.getSelectionPrice());
				}
				// The refresh must follow the change so rows, including their position tags, are
				// redrawn before the total is recomputed.
				neworderActivity.getNewOrderAdapter().notifyDataSetChanged(); 
				
				neworderActivity.updateTotalPrice();
				dismiss();
				}
				else
				{
					Double quantity = Double.parseDouble(quantityEditText.getText().toString());
					Double price = Double.parseDouble(priceEditText.getText().toString());
					
					
					
					if(orderItem.isSent()){
						orderActivity.getOrderAdapter().addItem(orderItem.getID(), orderItem.getName(),orderItem.getImageName(), price,0, quantity, false, orderItem.getSelectionList());
					}
					else if(quantity==0)
						orderActivity.getOrderAdapter().deleteItem(pos);
					else{
						orderItem.setSelectionList(remarkAdapter.getSelectionList());
						orderItem.setPrice(price);				
						orderItem.setQuantity(quantity);
						orderItem.setRemarkPrice(remarkAdapter.getSelectionPrice());
					}
					orderActivity.getOrderAdapter().notifyDataSetChanged(); 
					
					orderActivity.updateTotalPrice();
					dismiss();
				}
			}catch(Exception e)
			{
				// Any exception, such as a NumberFormatException from an empty or non-numeric
				// field, is shown as a long toast, and the dialog stays open for correction.
				Toast.makeText(v.getContext(), "Exception in \ufffd Dialog Click :" + e.getMessage(), Toast.LENGTH_LONG).show();
			}
			break;
		}
		default:
			break;
		}
	}
	
	
   
}
