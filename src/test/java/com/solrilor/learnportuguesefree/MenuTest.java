/*
 * Drives the Menu list activity under Robolectric to check which of its 27 rows show locked, what
 * a tap on each row starts, and how billing answers unlock the app. Each test takes the service
 * from Device.store() in setUp. The helpers read a row's background, click a row and return the
 * next started intent, or check the latest dialog's title. Unlocking is seen through the
 * "unlocked" preference and through the current Menu finishing, after which Device.next gives the
 * Menu that runs on.
 */
package com.solrilor.learnportuguesefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.android.vending.billing.BillingServiceStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * Billing service from Device.store(); tests that need the paid item pass it to unlocked so
	 * they can mark the item owned before launch.
	 */
	BillingServiceStandIn store;

	@Before
	public void setUp() {
		store = Device.store();
	}

	static boolean locked(Menu menu, int position) {
		ListView list = menu.getListView();
		// A row counts as locked only when its view's background is a ColorDrawable; no background
		// or any other drawable counts as open. A null convertView makes the adapter build a fresh
		// row view.
		return list.getAdapter().getView(position, null, list).getBackground() instanceof ColorDrawable;
	}

	static Intent tap(Menu menu, int position) {
		// Clicks through the shadow list view and returns the next activity the menu asked to
		// start, or null when the tap only opened a dialog, as the locked and limited tests
		// expect.
		shadowOf(menu.getListView()).performItemClick(position);
		return shadowOf(menu).getNextStartedActivity();
	}

	/**
	 * Fails unless the latest dialog is showing with the given title in R.id.title, and returns it
	 * so the caller can click its buttons.
	 */
	static Dialog dialog(String title) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(title, ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		return dialog;
	}

	/** The first run with the item owned in the store: the app unlocks and starts again. */
	static Menu unlocked(BillingServiceStandIn store) {
		// Marked before launch so the very first Menu already finds the item owned.
		store.markOwned("com.learnportuguesefree.paid");
		Menu first = (Menu) Device.launch();
		assertTrue(first.isFinishing());
		return (Menu) Device.next(first);
	}

	@Test
	public void freeMenuShowsItsRowsAndStartsAnOpenGame() {
		Menu menu = (Menu) Device.launch();
		// Row count is fixed at 27; the loops below index rows 0 to 26.
		assertEquals(27, menu.getListView().getAdapter().getCount());
		for (int i = 0; i < 27; i++) {
			// In the free menu rows 2, 6, 8 and every row from 12 on are locked; for example row
			// 11 is open and row 12 is locked.
			boolean shouldLock = i > 11 || i == 2 || i == 6 || i == 8;
			assertEquals("row " + i, shouldLock, locked(menu, i));
		}
		// Row 5 is open, so the tap returns an intent at once and Device.start builds a Hangman
		// from it.
		assertTrue(Device.start(tap(menu, 5)) instanceof Hangman);
	}

	@Test
	public void firstRunWithNothingOwnedStaysFree() {
		Menu menu = (Menu) Device.launch();
		assertFalse(menu.isFinishing());
		// firstRun is read with a default of true, so false here shows the first run wrote the
		// flag.
		assertFalse(menu.prefs.getBoolean("firstRun", true));
		assertFalse(menu.prefs.getBoolean("unlocked", false));
		assertTrue(locked(menu, 12));
	}

	@Test
	public void firstRunWithTheItemOwnedUnlocksEveryRow() {
		Menu menu = unlocked(store);
		assertTrue(menu.prefs.getBoolean("unlocked", false));
		for (int i = 0; i < 27; i++) {
			assertFalse("row " + i, locked(menu, i));
		}
	}

	@Test
	public void limitedFeaturesOpenTheirLimitedVersionOnCancel() {
		Menu menu = (Menu) Device.launch();
		// Each entry holds the tapped position, the action suffix and the NAME extra; row 0 should
		// start action com.solrilor.learnportuguesefree.CHOOSE named "Vocabulary trainer".
		String[][] rows = { { "0", "CHOOSE", "Vocabulary trainer" }, { "1", "OPTION", "Verb conjugation trainer" },
				{ "3", "SPELLINGTEST", "Spelling test" } };
		for (String[] row : rows) {
			// A limited row starts nothing on tap; only cancel in its "Limited feature" dialog
			// starts the limited version.
			assertNull(tap(menu, Integer.parseInt(row[0])));
			Dialog dialog = dialog("Limited feature");
			dialog.findViewById(R.id.cancel).performClick();
			assertFalse(dialog.isShowing());
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals("com.solrilor.learnportuguesefree." + row[1], started.getAction());
			assertEquals(row[2], started.getStringExtra("NAME"));
		}
	}

	@Test
	public void lockedFeaturesAndCategoriesOnlyClose() {
		Menu menu = (Menu) Device.launch();
		int[] rows = { 2, 6, 8, 24 };
		for (int row : rows) {
			assertNull(tap(menu, row));
			// Rows 2, 6 and 8 are locked features; row 24 lies in the locked range from 12 and
			// gets the category dialog.
			Dialog dialog = dialog(row == 24 ? "Locked category" : "Locked feature");
			dialog.findViewById(R.id.cancel).performClick();
			assertFalse(dialog.isShowing());
			assertNull(shadowOf(menu).getNextStartedActivity());
		}
	}

	@Test
	public void buyingAsksTheStoreAndUnlocksOnItsAnswer() {
		Menu menu = (Menu) Device.launch();
		tap(menu, 2);
		// Activate asks the store for a buy intent, which the menu starts for a result with the
		// paid sku as extra.
		dialog("Locked feature").findViewById(R.id.activate).performClick();
		Intent buy = shadowOf(menu).getNextStartedActivityForResult().intent;
		assertEquals("com.learnportuguesefree.paid", buy.getStringExtra("sku"));
		assertFalse(menu.prefs.getBoolean("unlocked", false));
		assertFalse(menu.isFinishing());

		// Request code 1001 with RESULT_OK is fed here as the store's answer; it sets "unlocked"
		// and finishes the menu, and on the next Menu the last row, 26, is open.
		menu.onActivityResult(1001, Activity.RESULT_OK, new Intent());
		assertTrue(menu.prefs.getBoolean("unlocked", false));
		assertTrue(menu.isFinishing());
		assertFalse(locked((Menu) Device.next(menu), 26));
	}

	@Test
	public void unlockedMenuStartsEveryRowWithItsName() {
		Menu menu = unlocked(store);
		for (int i = 0; i < 27; i++) {
			Intent started = tap(menu, i);
			assertEquals(menu.names[i], started.getStringExtra("NAME"));
			// A default of -1 tells a missing RIGHT or WRONG extra apart from the zero counts
			// every row must carry.
			assertEquals(0, started.getIntExtra("RIGHT", -1));
			assertEquals(0, started.getIntExtra("WRONG", -1));
			// Rows 1 and 10 to 26 use the OPTION action; the action of the other rows is not
			// checked.
			if (i == 1 || i > 9) {
				assertEquals("com.solrilor.learnportuguesefree.OPTION", started.getAction());
			}
		}
	}

	@Test
	public void amazonAnswersReachTheMenuThroughItsObserver() {
		Menu menu = (Menu) Device.launch();
		ButtonClickerObserver observer = new ButtonClickerObserver(menu);
		observer.onGetUserIdResponse(new GetUserIdResponse(GetUserIdResponse.GetUserIdRequestStatus.SUCCESSFUL, "reader"));
		assertEquals("reader", menu.getCurrentUser());
		// A failed purchase leaves "unlocked" false; only the successful one sets it and finishes
		// the menu.
		observer.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.PurchaseRequestStatus.FAILED));
		assertFalse(menu.prefs.getBoolean("unlocked", false));
		observer.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL));
		assertTrue(menu.prefs.getBoolean("unlocked", false));
		assertTrue(menu.isFinishing());
	}
}
