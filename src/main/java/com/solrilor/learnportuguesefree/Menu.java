/*
 * Shows the menu of lessons and games, and lets only the first rows be used until the "unlocked"
 * flag in the "PREF" preferences is set. While locked, it binds to the Google Play billing
 * service, and on the first connection after install it asks which in-app items are owned,
 * unlocking if any are. A tap either starts an activity by intent action, with the row's name in
 * the extras, or opens a dialog that offers a limited version or a purchase. The purchase goes
 * through Google billing or the Amazon PurchasingManager, chosen by the google field. Unlocking
 * writes the flag and relaunches the app, so onCreate recomputes the limit.
 */
package com.solrilor.learnportuguesefree;

import android.app.Dialog;
import android.app.ListActivity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

public class Menu extends ListActivity {

	/**
	 * Only read and written through getCurrentUser and setCurrentUser.
	 */
	private String currentUser;

	/**
	 * Passed to the adapter and used as the upper bound on tappable positions: names.length (27)
	 * when unlocked, 11 otherwise.
	 */
	int limit;

	/**
	 * Set when the billing service connects and cleared on disconnect; onDestroy unbinds only
	 * while it is non-null.
	 */
	IInAppBillingService mService;
	SharedPreferences prefs;

	String[] names = { "Vocabulary trainer", "Verb conjugation trainer",
			"True or false", "Spelling test", "Crossword", "Hangman",
			"Anagram", "Word search", "Memory recall", "Memory match",
			"Regular verbs", "Irregular verbs", "Adjectives",
			"Adverbs",
			"Numbers", "Days & months", "Family",
			"Sports",
			"Clothes", "Transportation",
			"Food & drink", "Body", "Countries", "Professions",
			"Animals", "Places", "Household objects"
		};

	/**
	 * choose, spelling and verbs carry which limited row was tapped from onListItemClick to the
	 * dialog's cancel button. google picks the purchase backend: true uses the Play billing
	 * service, false uses the PurchasingManager calls in buy, onStart and onResume.
	 */
	boolean choose = false;
	boolean first = true;
	boolean google = true;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("   Learn Portuguese Deluxe");
		
		prefs = getSharedPreferences("PREF", MODE_PRIVATE);


		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);


		// When already unlocked, no billing service is bound, so mService stays null.
		if (prefs.getBoolean("unlocked", false)) {
			limit = names.length;
		} else {

			if (google) {
				Intent serviceIntent = new Intent(
						"com.android.vending.billing.InAppBillingService.BIND");
				serviceIntent.setPackage("com.android.vending");
				bindService(serviceIntent, mServiceConn, BIND_AUTO_CREATE);
			}

			// Locked users get the first rows; onListItemClick compares the tapped position
			// against this value.
			limit = 11;

		}

		setListAdapter(new ImageAndTextAdapter(this, R.layout.listrows, names,
				this, limit));
		getListView().setVerticalScrollBarEnabled(true);
		getListView().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.bgm));
		getListView().setCacheColorHint(Color.TRANSPARENT);
		getListView()
				.getSelector()
				.setColorFilter(Color.parseColor("#FFf8bc0d"), PorterDuff.Mode.SRC);

	}

	/**
	 * Connection callbacks for the billing service bound in onCreate.
	 */
	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
			// The flag is written false before FirstCheck runs, so the ownership check happens
			// once per install even if the query fails.
			if (prefs.getBoolean("firstRun", true)) {
				prefs.edit().putBoolean("firstRun", false).commit();
				FirstCheck();
			}
		}
	};

	public void onDestroy() {
		super.onDestroy();
		if (mService != null) {
			unbindService(mServiceConn);
		}
	}

	/**
	 * Queries owned items with billing API version 3, type "inapp" and no continuation token.
	 * RESPONSE_CODE 0 means success, and any owned SKU at all unlocks the app; a RemoteException
	 * is only logged.
	 */
	private void FirstCheck() {
		try {
			Bundle ownedItems = mService.getPurchases(3, getPackageName(),
					"inapp", null);
			int response = ownedItems.getInt("RESPONSE_CODE");
			if (response == 0) {
				ArrayList ownedSkus = ownedItems
						.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
				ArrayList purchaseDataList = ownedItems
						.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList signatureList = ownedItems
						.getStringArrayList("INAPP_DATA_SIGNATURE");
				String continuationToken = ownedItems
						.getString("INAPP_CONTINUATION_TOKEN");

				if (ownedSkus.size() > 0) {
					unlockApp();
				}

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Persists the flag, finishes this activity, then relaunches the launcher activity with
	 * NEW_TASK and CLEAR_TOP so a fresh Menu reads unlocked and sets limit to names.length. The
	 * local prefs hides the field of the same name.
	 */
	private void unlockApp() {
		SharedPreferences prefs = getSharedPreferences("PREF", MODE_PRIVATE);
		prefs.edit().putBoolean("unlocked", true).commit();
		finish();
		Intent i = getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(getBaseContext().getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);

	}

	boolean spelling = false;
	boolean verbs = false;

	/**
	 * Positions above limit get the locked-category dialog. For example, while locked (limit 11),
	 * row 12 "Adjectives" is refused, while row 4 "Crossword" starts directly.
	 */
	protected void onListItemClick(ListView l, View v, int position, long id) {

		if (position <= limit) {

			getListView().getSelector().setColorFilter(
					Color.parseColor("#FFf8bc0d"), PorterDuff.Mode.SRC);

			super.onListItemClick(l, v, position, id);
			// Unlocked path: every row launches its activity, with the RIGHT and WRONG counters
			// started at zero.
			if (prefs.getBoolean("unlocked", false)) {
				Intent intent = new Intent();
				// Rows 0 and 2 to 9 map to their own actions; row 1 and rows 10 and up go to
				// OPTION, which then picks the drill screen by NAME.
				if (position == 0) {
					intent.setAction("com.solrilor.learnportuguesefree.CHOOSE");
				} else if (position == 2) {
					intent.setAction("com.solrilor.learnportuguesefree.TRUEORFALSE");
				} else if (position == 3) {
					intent.setAction("com.solrilor.learnportuguesefree.SPELLINGTEST");
				} else if (position == 4) {
					intent.setAction("com.solrilor.learnportuguesefree.CROSSWORD");
				} else if (position == 5) {
					intent.setAction("com.solrilor.learnportuguesefree.HANGMAN");
				} else if (position == 6) {
					intent.setAction("com.solrilor.learnportuguesefree.ANAGRAM");
				} else if (position == 7) {
					intent.setAction("com.solrilor.learnportuguesefree.WORDSEARCH");
				} else if (position == 8) {
					intent.setAction("com.solrilor.learnportuguesefree.MEMORYRECALL");
				} else if (position == 9) {
					intent.setAction("com.solrilor.learnportuguesefree.MEMORYMATCH");
				} else {
					intent.setAction("com.solrilor.learnportuguesefree.OPTION");
				}

				Bundle bundle = new Bundle();
				bundle.putString("NAME", names[position]);
				bundle.putInt("RIGHT", 0);
				bundle.putInt("WRONG", 0);
				intent.putExtras(bundle);
				startActivity(intent);

			} else {
				// Locked path: rows 0, 1 and 3 set a flag and offer a limited version, rows 2, 6
				// and 8 are blocked, and all other rows in range start normally.
				if (position == 0) {
					choose = true;
					customDiag(
							"Limited feature",
							"This feature has a limited set of vocabulary. Please activate this app for the full range.");
				} else if (position == 1) {

					verbs = true;
					customDiag(
							"Limited feature",
							"This feature has a limited set of vocabulary. Please activate this app for the full range.");

				} else if (position == 2) {

					customDiag("Locked feature",
							"This feature is locked. Please activate this app to unlock it.");

				} else if (position == 3) {
					spelling = true;
					customDiag(
							"Limited feature",
							"This feature has a limited set of vocabulary. Please activate this app for the full range.");
				} else if (position == 6) {

					customDiag("Locked feature",
							"This feature is locked. Please activate this app to unlock it.");

				} else if (position == 8) {

				customDiag("Locked feature",
						"This feature is locked. Please activate this app to unlock it.");

			} else {

					// Rows 4, 5, 7, 9 and 10 up to limit arrive here; unlike the unlocked path, no
					// RIGHT or WRONG extras are added.
					Intent intent = new Intent();
					if (position == 0) {
						intent.setAction("com.solrilor.learnportuguesefree.CHOOSE");
					} else if (position == 2) {
						intent.setAction("com.solrilor.learnportuguesefree.TRUEORFALSE");
					} else if (position == 3) {
						intent.setAction("com.solrilor.learnportuguesefree.SPELLINGTEST");
					} else if (position == 4) {
						intent.setAction("com.solrilor.learnportuguesefree.CROSSWORD");
					} else if (position == 5) {
						intent.setAction("com.solrilor.learnportuguesefree.HANGMAN");
					} else if (position == 6) {
						intent.setAction("com.solrilor.learnportuguesefree.ANAGRAM");
					} else if (position == 7) {
						intent.setAction("com.solrilor.learnportuguesefree.WORDSEARCH");
					} else if (position == 8) {
						intent.setAction("com.solrilor.learnportuguesefree.MEMORYRECALL");
					} else if (position == 9) {
						intent.setAction("com.solrilor.learnportuguesefree.MEMORYMATCH");
					} else {
						intent.setAction("com.solrilor.learnportuguesefree.OPTION");
					}

					Bundle bundle = new Bundle();
					bundle.putString("NAME", names[position]);
					intent.putExtras(bundle);
					startActivity(intent);

				}
			}
		} else {

			customDiag("Locked category",
					"This flashcard category is locked. Please activate this app to unlock it.");

		}
	}

	// Dialog offering to activate the full app
	public void customDiag(String title, String message) {

		// A translucent, title-less dialog using the pay layout; the title and message come from
		// the caller.
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.pay);
		
		// Resets the row flags however the dialog closes, so a later locked-feature dialog cannot
		// start a stale limited activity.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				choose = false;
				spelling = false;
				verbs = false;
			}
		});
		
		TextView titlet = (TextView) dialog.findViewById(R.id.title);
		titlet.setText(title);
		TextView text = (TextView) dialog.findViewById(R.id.text);
		text.setText(message);

		Button cancel = (Button) dialog.findViewById(R.id.cancel);
		// close the dialog and open the limited version of the chosen feature
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rows 2, 6 and 8 set no flag, so for them cancel only closes the dialog. The
				// flags are also cleared explicitly at the end of this handler.
				dialog.cancel();
				if (choose) {

					// Row 0's limited vocabulary trainer gets the CHOOSE action; spelling opens
					// SPELLINGTEST with names[3], and verbs opens OPTION with names[1].
					Intent intent;

					intent = new Intent(
							"com.solrilor.learnportuguesefree.CHOOSE");

					Bundle bundle = new Bundle();
					bundle.putString("NAME", names[0]);

					intent.putExtras(bundle);

					startActivity(intent);

				} else if (spelling) {

					Intent intent = new Intent(
							"com.solrilor.learnportuguesefree.SPELLINGTEST");

					Bundle bundle = new Bundle();
					bundle.putString("NAME", names[3]);

					intent.putExtras(bundle);
					startActivity(intent);

				} else if (verbs) {

					Intent intent = new Intent(
							"com.solrilor.learnportuguesefree.OPTION");

					Bundle bundle = new Bundle();
					bundle.putString("NAME", names[1]);

					intent.putExtras(bundle);
					startActivity(intent);
				}

				choose = false;
				spelling = false;
				verbs = false;

			}
		});

		// Clears the flags so that closing the dialog after a purchase attempt opens nothing, then
		// starts the purchase.
		Button activate = (Button) dialog.findViewById(R.id.activate);
		activate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				spelling = false;
				choose = false;
				verbs = false;
				buy();

			}
		});

		dialog.show();

	}

	///////////Buy////////////

	private void buy() {

		// Requests a buy intent for the one paid SKU with an empty payload. Only RESPONSE_CODE 0
		// launches the purchase screen; request code 1001 is matched in onActivityResult. Because
		// the catch takes every Exception, a null mService here is only logged.
		if (google) {
			try {

				Bundle buyIntentBundle = mService.getBuyIntent(3,
						getPackageName(), "com.learnportuguesefree.paid",
						"inapp", "");

				PendingIntent pendingIntent = buyIntentBundle
						.getParcelable("BUY_INTENT");

				int response = buyIntentBundle.getInt("RESPONSE_CODE");

				if (response == 0) {
					startIntentSenderForResult(pendingIntent.getIntentSender(),
							1001, new Intent(), 0, 0, 0);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {

			// run() is called directly, so the purchase request is made on the current thread.
			Runnable r = new Runnable() {
				public void run() {
					PurchasingManager
							.initiatePurchaseRequest("com.learnportuguesefree.paid");
				}
			};
			r.run();

		}

	}

	String getCurrentUser() {
		return currentUser;
	}

	void setCurrentUser(String currentUser) {
		this.currentUser = currentUser;
	}

	/**
	 * The Amazon observer is registered only while locked and only when google is false; it is
	 * given this activity.
	 */
	@Override
	public void onStart() {
		super.onStart();

		prefs = getSharedPreferences("PREF", MODE_PRIVATE);

		if (!prefs.getBoolean("unlocked", false)) {

			if (!google) {

				ButtonClickerObserver buttonClickerObserver = new ButtonClickerObserver(
						this);
				PurchasingManager.registerObserver(buttonClickerObserver);

			}

		}

	}

	/**
	 * The adapter is rebuilt on every resume with the current limit.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		prefs = getSharedPreferences("PREF", MODE_PRIVATE);

		if (!prefs.getBoolean("unlocked", false)) {

			if (!google) {
				PurchasingManager.initiateGetUserIdRequest();
			}

		}

		setListAdapter(new ImageAndTextAdapter(this, R.layout.listrows, names,
				this, limit));
	}

	/**
	 * Performs the same finish-and-relaunch as unlockApp, but without writing the unlocked flag.
	 */
	public void update() {
		finish();
		Intent i = getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(getBaseContext().getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	/**
	 * Only request 1001 from buy is handled, and only resultCode is checked: RESULT_OK unlocks,
	 * and the extras read here are not used in that decision.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1001) {
			int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String dataSignature = data
					.getStringExtra("INAPP_DATA_SIGNATURE");

			if (resultCode == RESULT_OK) {
				unlockApp();

			}
		}

	}

}
