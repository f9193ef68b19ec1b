package com.solrilor.learnportuguesefree;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * What the vocabulary trainer, memory match, crossword and word search share: the vocabulary
 * pairs, the growing tick or cross, and the closing alert dialog.
 */
abstract class Game extends Activity
{
	ImageView feedback;

	Random random = new Random();

	/**
	 * Both dismissing and pressing the button close this activity.
	 */
	public void customDiag(String title, String message)
	{
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.alert);
		dialog.setOnDismissListener(new OnDismissListener() {
			public void onDismiss(DialogInterface d)
			{
				finish();
			}
		});
		((TextView) dialog.findViewById(R.id.title)).setText(title);
		TextView text = (TextView) dialog.findViewById(R.id.text);
		text.setText(message);
		text.setGravity(Gravity.CENTER);
		dialog.findViewById(R.id.dismiss).setOnClickListener(new OnClickListener() {
			public void onClick(View v)
			{
				dialog.cancel();
				finish();
			}
		});
		dialog.show();
	}

	/**
	 * Scales the tick or cross to 20 times its size and back, 800 ms in all.
	 */
	public void growAnswer()
	{
		feedback.bringToFront();
		ScaleAnimation grow = new ScaleAnimation(1.0f, 20.0f, 1.0f, 20.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		grow.setDuration(400);
		grow.setRepeatCount(1);
		grow.setRepeatMode(Animation.REVERSE);
		grow.setFillAfter(false);
		feedback.startAnimation(grow);
	}

	/**
	 * The hangman1 and hangman2 pairs together, in random order.
	 */
	ArrayList<String> pairs()
	{
		ArrayList<String> pool = new ArrayList<String>();
		Collections.addAll(pool, getResources().getStringArray(R.array.hangman1));
		Collections.addAll(pool, getResources().getStringArray(R.array.hangman2));
		Collections.shuffle(pool, random);
		return pool;
	}
}
