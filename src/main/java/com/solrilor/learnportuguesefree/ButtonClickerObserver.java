/*
 * Gets the purchasing service's replies for the menu activity. A successful user-id reply is
 * passed to the menu. A successful purchase sets the "unlocked" flag in the private "PREF"
 * preferences, which Choose reads to add the hangman2 words, and then asks the menu to refresh.
 * Failed replies of either kind change nothing.
 */
package com.solrilor.learnportuguesefree;

import android.app.Activity;
import android.content.SharedPreferences;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.PurchaseResponse;

/**
 * Takes the Amazon store's answers for the menu: the user id, and the purchase of the unlock.
 */
public class ButtonClickerObserver extends BasePurchasingObserver {

	Menu menu;

	public ButtonClickerObserver(Menu menu) {
		super(menu);
		this.menu = menu;
	}

	@Override
	public void onGetUserIdResponse(GetUserIdResponse response) {
		if (response.getUserIdRequestStatus() == GetUserIdResponse.GetUserIdRequestStatus.SUCCESSFUL) {
			menu.setCurrentUser(response.getUserId());
		}
	}

	@Override
	public void onPurchaseResponse(PurchaseResponse response) {
		if (response.getPurchaseRequestStatus() == PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL) {
			SharedPreferences prefs = menu.getSharedPreferences("PREF", Activity.MODE_PRIVATE);
			// commit() writes before it returns, so the flag is stored by the time menu.update()
			// runs.
			prefs.edit().putBoolean("unlocked", true).commit();
			menu.update();
		}
	}
}
