/*
 * Click listener that calls selectAll on the UpdateBillActivity._pris element at the static
 * UpdateBillActivity.index.
 */
package com.VeltaTor;

import android.view.View;

class SelectAllListener implements View.OnClickListener {
	final UpdateBillActivity activity;

	SelectAllListener(final UpdateBillActivity act) {
		activity = act;
	}

	@Override
	public void onClick(final View view) {
		UpdateBillActivity._pris[UpdateBillActivity.index].selectAll();
	}
}
