package com.VeltaTor;

import DBLayer.DBController;
import DBLayer.Utility;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.quameria.R;

import java.util.Locale;

/**
 * Dialog for editing the quantity and unit price of one invoice line. On OK the values go back
 * through the changeprice of the screen that opened it (InvoiceActivity or UpdateBillActivity)
 * together with lineIndex.
 */
public class ChangePrice_Qyt extends Dialog implements android.view.View.OnClickListener {
	static DBController db;
	static DBController dbb; 
	OrderItem orderItem;
	Button increaseButton, decreaseButton;
	Button okButton, cancelButton;
	EditText quantityEditText;
	EditText priceEditText;
	EditText VATEditText;
	ListView lView;
	int qty;
	float price;
	Context context;
	RemarkAdapter remarkAdapter;
    int ChangePrice;
	int isNewOrder = 0;
	int pos;
	int lineIndex;
	int minPriceUser ;
	int security;
	float minPriceValue;
	public ChangePrice_Qyt(Context context) {
		super(context);

	}

	public ChangePrice_Qyt(Context context, int qty, float price ,int lineIndex,float minPriceValue
		) {
		super(context);
		this.context = context;
		db = new DBController(context);
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		String languagePrefs = mPrefs.getString("language", "en");
		// A value of 1 turns off the minimum price check on OK. -1 is read when nothing is stored.
		security=mPrefs.getInt("Security", -1);
		minPriceUser=mPrefs.getInt("minPriceUser", -1);
		// The saved language is applied before setContentView so the layout and title load their
		// strings in that language.
		Locale myLocale = new Locale(languagePrefs);
		Locale.setDefault(myLocale);
		Configuration config = new Configuration();
		config.locale = myLocale;
		context.getResources().updateConfiguration(config,
				context.getResources().getDisplayMetrics());
		setContentView(R.layout.change_price);		
		setTitle(R.string.changepriceandqty);
		this.qty = qty;
		dbb = new DBController(this.context);
		this.price = price;
		this.minPriceValue=minPriceValue;
		// get a reference to the buttons and listen for clicks
		increaseButton = (Button) findViewById(R.id.increaseButton_new);
		increaseButton.setOnClickListener(this);

		decreaseButton = (Button) findViewById(R.id.decreaseButton_new);
		decreaseButton.setOnClickListener(this);

		okButton = (Button) findViewById(R.id.orderDialogOkButton_new);
		okButton.setOnClickListener(this);

		cancelButton = (Button) findViewById(R.id.orderDialogCancelButton_new);
		cancelButton.setOnClickListener(this);

     
	
        // get a reference to the quantity edittext
		quantityEditText = (EditText) findViewById(R.id.quantityDialogEditText_new);
		quantityEditText.setText("" + qty);

        // get a reference to the price edittext
        priceEditText = (EditText) findViewById(R.id.priceDialogEditText_new);
        priceEditText.setText("" + price);
        // The price gets focus with its text selected, so typing replaces the old price.
        priceEditText.requestFocus();
        priceEditText.selectAll();

		this.lineIndex=lineIndex;

	

		okButton.setText(R.string.update);
	}

	/**
	 * The keyboard starts hidden here. The click listener that opens this dialog sets it visible
	 * after show, and that later setting wins.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// hide up keyboard
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	// This method takes the given quantity and adds it to the quantity editbox
	void addQuantity(int quantity) {
		// get the existing value from the editbox
		String strQty = quantityEditText.getText().toString();

		// Stays 0 if parsing throws, so a step on unreadable text gives 1 or -1. There is no lower
		// bound, so decrease can go to 0 and below.
		int qty = 0;
		try {
			// round it to a whole quantity
			qty = (int)Math.round(Utility.tryParseDouble(strQty));
		} catch (Exception e) {
		}

		// add the new quantity and put the new value in the editbox
		qty += quantity;
		quantityEditText.setText("" + qty);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// if the decrease button was clicked, add -1 to the quantity
		case R.id.decreaseButton_new:
			addQuantity(-1);
			break;

		// if the increase button was clicked, add 1 to the quantity
		case R.id.increaseButton_new:
			addQuantity(1);
			break;

		case R.id.orderDialogOkButton_new:
			// The cast truncates, so "2.6" is sent as 2. The step buttons round instead.
			int qty = (int) Utility.tryParseDouble(quantityEditText.getText().toString());
			float price  = Utility.tryParseFloatf(priceEditText.getText().toString());

		    // With security 1 any price is accepted, whatever minPriceValue is. The rows changed
		    // are those of the screen that opened the dialog.
		    if(security==1 || !(minPriceValue>price)){
                if (context instanceof UpdateBillActivity)
                    UpdateBillActivity.changeprice(price, qty, lineIndex);
                else
                    InvoiceActivity.changeprice(price, qty, lineIndex,0);
                this.dismiss();
            }
			else {
                // The dialog stays open so the price can be corrected.
                Toast.makeText(context, context.getResources().getString(R.string.minPrice), Toast.LENGTH_LONG).show();
            }
			break;

		case R.id.orderDialogCancelButton_new:
			// dismiss the dialog
			this.dismiss();
			break;
		}

	};


}
