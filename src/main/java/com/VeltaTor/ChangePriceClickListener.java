package com.VeltaTor;

import DBLayer.Utility;

import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens ChangePrice_Qyt for the line at invoiceActivity.index, with its current quantity and price
 * and a minimum price taken from the price list of the line's unit.
 */
class ChangePriceClickListener implements View.OnClickListener {
    final InvoiceActivity invoiceActivity;

    ChangePriceClickListener(InvoiceActivity invoiceActivity) {
        this.invoiceActivity = invoiceActivity;
    }

    @Override
    public void onClick(View v) {


        Log.i("you press in the line ", "line  " + invoiceActivity.index);


        // The quantity is rounded here, while the dialog truncates it on OK.
        int qty = (int) Math.round( Utility.tryParseDouble(invoiceActivity._qtys[invoiceActivity.index].getText().toString()));

        float price = Utility.tryParseFloatf(invoiceActivity._pris[invoiceActivity.index].getText().toString());

        // The prices of the line's unit; the list is empty when the server has none for it.
        invoiceActivity.prices = invoiceActivity.db.getUnitPrices(invoiceActivity.mIDs[invoiceActivity.index], Utility.tryParseInt(invoiceActivity.mUnits[invoiceActivity.index]), invoiceActivity);
        float minPriceValue;
        // minPriceUser is a 1-based position in prices, so 2 reads prices.get(1). A value of 0,
        // security 1, or no price there means no minimum, which is passed on as 0.
        if(invoiceActivity.minPriceUser!=0 && invoiceActivity.security!=1 && invoiceActivity.prices.size() >= invoiceActivity.minPriceUser){
             minPriceValue = invoiceActivity.prices.get(invoiceActivity.minPriceUser - 1);


        }else{
            minPriceValue =0;
        }
        final ChangePrice_Qyt alert = new ChangePrice_Qyt(invoiceActivity, qty, price, invoiceActivity.index,minPriceValue);
        alert.show();
        // This is set after show so it overrides the hidden state that the dialog's onCreate
        // applies during show.
        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
//To show Keyboard
        InputMethodManager imm = (InputMethodManager) invoiceActivity.getSystemService(invoiceActivity.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,  0);
    }


}
