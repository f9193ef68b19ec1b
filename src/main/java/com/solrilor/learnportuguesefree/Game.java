package com.solrilor.learnportuguesefree;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.util.TypedValue;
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
 * pairs, the closing alert dialog and, for the games that score, the tick box and its sounds.
 */
abstract class Game extends Activity
{
	ImageView tick, cross, feedback;
	TextView rightL, wrongL;
	MediaPlayer yes, no;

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
	 * Finds the tick box and loads the sounds of a game that scores, sized from the screen width.
	 */
	void scoreBox(int width)
	{
		yes = MediaPlayer.create(this, R.raw.yes);
		no = MediaPlayer.create(this, R.raw.no);

		tick = (ImageView) findViewById(R.id.tick);
		cross = (ImageView) findViewById(R.id.cross);
		rightL = (TextView) findViewById(R.id.right);
		wrongL = (TextView) findViewById(R.id.wrong);

		tick.getLayoutParams().width = tick.getLayoutParams().height = (int) (width * 0.06f);
		cross.getLayoutParams().width = cross.getLayoutParams().height = (int) (width * 0.06f);
		rightL.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.05f);
		wrongL.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.05f);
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

	@Override
	public void onDestroy()
	{
		if (yes != null) {yes.release();}
		if (no != null) {no.release();}
		super.onDestroy();
	}
}
