package com.solrilor.learnportuguesefree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;

import com.android.vending.billing.BillingServiceStandIn;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What a device gives the app under Robolectric: the store app's billing service for the bind,
 * media that plays, and an activity manager that starts what the app asks for through the
 * manifest.
 */
class Device {

	static final Intent STORE_BIND = new Intent("com.android.vending.billing.InAppBillingService.BIND")
			.setPackage("com.android.vending");

	static BillingServiceStandIn store() {
		Application app = RuntimeEnvironment.getApplication();
		BillingServiceStandIn store = new BillingServiceStandIn(app);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(STORE_BIND,
				new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), store);
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		return store;
	}

	static Activity launch() {
		Application app = RuntimeEnvironment.getApplication();
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	static ActivityController<? extends Activity> controller(Intent intent) {
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		if (info == null) {
			throw new AssertionError("nothing handles " + intent);
		}
		try {
			Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().visible();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static Activity start(Intent intent) {
		return controller(intent).get();
	}

	/** Starts the activity that the given one asked for last. */
	static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("nothing was started");
		}
		return start(intent);
	}

	/**
	 * Lets the app's timers (real time) and handlers (the looper's clock) run for ms, keeping the two
	 * clocks in step: the looper's clock follows real time up to ms, and where a view animation has carried it
	 * ahead, real time catches up before it moves on.
	 */
	static void pass(long ms) {
		long realStart = System.currentTimeMillis();
		long looperStart = SystemClock.uptimeMillis();
		while (System.currentTimeMillis() - realStart < ms || SystemClock.uptimeMillis() - looperStart < ms) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			long behind = Math.min(ms, System.currentTimeMillis() - realStart) - (SystemClock.uptimeMillis() - looperStart);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, behind)));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
