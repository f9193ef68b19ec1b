/*
 * Runs a timed memory game: five translated words are shown while a clock hand sweeps, then they
 * are hidden and the player picks their five English meanings from nine buttons. onCreate loads
 * the word lists and sets up the views, and nextQuestion fills the labels and buttons. A chain of
 * delayed calls drives the rest: countDown counts the label down, begin starts the Timer, mClock
 * steps the hand once a second until it has made a full turn, and englishOn reveals the buttons
 * and OK. Timer tasks only post runnables to the shared handler, so every view change runs on the
 * main thread. The OK handler scores the selected buttons against answerIndexes and ends the
 * activity through customDiag.
 */
package com.solrilor.learnportuguesefree;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MemoryRecall extends Activity
{
	int width;
	int height;

	Animation animationFadeIn;
	Animation animationFadeOut;

	String[] hangmanWords1;
	String[] hangmanWords2;

	/**
	 * Holds the hangman1 entries followed by the hangman2 entries. Each entry is a translation and
	 * an English word separated by "---", and a literal backslash-n in the translation part marks
	 * a line break.
	 */
	ArrayList<String> hangmanList;

	FrameLayout clock;
	ImageView handle;
	ImageView circle;

	/**
	 * translation index i shows the word chosen i-th in nextQuestion. Five of the nine english
	 * buttons carry the right answers and the other four carry distractors.
	 */
	ArrayList<TextView> translation;
	ArrayList<Button> english;

	ArrayList<Integer> chosenIndexes;
	/**
	 * Holds the english button index for each chosen word, in the order the words were chosen;
	 * scoring uses only contains, so the order does not affect the result.
	 */
	ArrayList<Integer> answerIndexes;
	ArrayList<String> selectedTranslation;
	ArrayList<String> selectedEnglish;
	Button okbutton;

	TextView counterlabel;

	int timercounter;

	/**
	 * Holds the countdown value; onCreate sets it to 3 and countDown lowers it until it reaches 1.
	 */
	int counter;

	Random random = new Random();

	MediaPlayer yes;
	MediaPlayer no;
	MediaPlayer tick;

	/**
	 * Gives, in milliseconds, the length of every slide animation, and it is also the delay before
	 * englishOn runs.
	 */
	int animTim = 800;

	/**
	 * Dismissing the dialog by any route, or pressing its button, finishes the activity, so this
	 * is only used to show the final score.
	 */
	public void customDiag(String title, String message)
	{
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.alert);
		dialog.setOnDismissListener(new OnDismissListener()
		{

			@Override
			public void onDismiss(DialogInterface arg0)
			{
				finish();
			}

		});

		TextView titlet = (TextView) dialog.findViewById(R.id.title);
		titlet.setText(title);

		TextView text = (TextView) dialog.findViewById(R.id.text);
		text.setText(message);
		text.setGravity(Gravity.CENTER);

		Button dismiss = (Button) dialog.findViewById(R.id.dismiss);
		dismiss.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				dialog.cancel();
				finish();
			}

		});
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);

		// The launching intent must carry extras with a "NAME" string, because getExtras is
		// dereferenced directly.
		setTitle("   " + getIntent().getExtras().getString("NAME"));

		animationFadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
		animationFadeOut = AnimationUtils.loadAnimation(this, R.anim.fadeout);

		hangmanWords1 = getResources().getStringArray(R.array.hangman1);
		hangmanWords2 = getResources().getStringArray(R.array.hangman2);

		hangmanList = new ArrayList<String>();

		for (int i = 0; i < hangmanWords1.length; i++)
			hangmanList.add(hangmanWords1[i]);
		for (int i = 0; i < hangmanWords2.length; i++)
			hangmanList.add(hangmanWords2[i]);

		yes = MediaPlayer.create(this, R.raw.yes);
		no = MediaPlayer.create(this, R.raw.no);
		tick = MediaPlayer.create(this, R.raw.tick);

		// The layout has to be set before any of the findViewById calls below can find their
		// views.
		setContentView(R.layout.memoryrecall);

		clock = (FrameLayout) findViewById(R.id.clock);
		handle = (ImageView) findViewById(R.id.handle);
		circle = (ImageView) findViewById(R.id.circle);
		counterlabel = (TextView) findViewById(R.id.counterlabel);

		okbutton = (Button) findViewById(R.id.okbutton);
		okbutton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// A button counts only if it is both selected and one of the answer buttons, and
				// wrong picks take nothing away. For example, four right and one wrong gives "You
				// got 4 out of 5 correct!", and "Well done!" is added only at 5.
				int gotRight = 0;
				for (int i = 0; i < english.size(); i++)
				{
					if (english.get(i).isSelected())
					{
						if (answerIndexes.contains(i))
						{
							gotRight++;
						}
					}
				}
				
				String extension = "";
				
				if(gotRight==5)
					extension = "Well done!\n";
				
				String m = extension + "You got " + String.valueOf(gotRight) + " out of 5 correct!\n";
				customDiag("", m);
			}

		});

		translation = new ArrayList<TextView>(Arrays.asList(
				(TextView) findViewById(R.id.translation1),
				(TextView) findViewById(R.id.translation2),
				(TextView) findViewById(R.id.translation3),
				(TextView) findViewById(R.id.translation4),
				(TextView) findViewById(R.id.translation5)));

		english = new ArrayList<Button>(Arrays.asList(
				(Button) findViewById(R.id.english1),
				(Button) findViewById(R.id.english2),
				(Button) findViewById(R.id.english3),
				(Button) findViewById(R.id.english4),
				(Button) findViewById(R.id.english5),
				(Button) findViewById(R.id.english6),
				(Button) findViewById(R.id.english7),
				(Button) findViewById(R.id.english8),
				(Button) findViewById(R.id.english9)));

		for (Button b : english)
			b.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Button b = (Button) v;

					// selectedCount counts selections before this click. A new selection is allowed
					// only while selectedCount <= 4, so at most five buttons end up selected, and
					// deselecting is always allowed.
					int selectedCount = 0;
					for (Button e : english)
					{
						if (e.isSelected())
							selectedCount++;
					}

					if (b.isSelected())
						b.setSelected(false);
					else if (selectedCount <= 4)
						b.setSelected(true);
				}

			});

		// The width and height read here set both the text sizes and the slide distances used by
		// every animation.
		width = getWindowManager().getDefaultDisplay().getWidth();
		height = getWindowManager().getDefaultDisplay().getHeight();

		for (Button b : english)
		{
			b.setVisibility(View.INVISIBLE);
			// For example, a width of 720 gives buttons 39.6 px text, labels 48.6 px and the
			// counter 160 px.
			b.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.055f);
		}

		for (TextView b : translation)
		{
			b.setVisibility(View.INVISIBLE);
			b.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.0675f);
		}

		okbutton.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.065f);
		okbutton.setVisibility(View.INVISIBLE);

		circle.setVisibility(View.INVISIBLE);
		handle.setVisibility(View.INVISIBLE);

		counterlabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 4.5f);

		// Slides the clock in from one full screen height above its place.
		TranslateAnimation above = new TranslateAnimation(0, 0, 0 - height, 0);
		above.setDuration(animTim);
		clock.startAnimation(above);

		counter = 3;

		// The words are filled in before the countdown so that the labels already hold text when
		// countDown makes them visible.
		nextQuestion();
		
		// The first countDown waits for the clock's slide-in to finish plus one more second.
		handler.postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				countDown();
			}

		}, animTim + 1000);
	}

	Timer clocktimer;

	private void begin()
	{
		// Set timer to rotate clock hand every second. Rotate by 24 degrees on
		// each call.
		clocktimer = new Timer();
		clocktimer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				// The timer runs on its own thread, so the clock step is posted to the handler so
				// that it touches the views on the main thread.
				handler.post(mClock);
			}
		}, 0);
	}

	/**
	 * Holds the clock hand's angle in degrees; it starts at 0 and each mClock step adds 24.
	 */
	int currentRotation;

	final Handler handler = new Handler();

	final Runnable englishOn = new Runnable()
	{

		@Override
		public void run()
		{
			// Views alternate in where they slide in from: index 0 comes from the left, index 1
			// from the right, and so on.
			boolean leftb = true;
			TranslateAnimation left = new TranslateAnimation(0 - width, 0, 0, 0);
			TranslateAnimation right = new TranslateAnimation(width, 0, 0, 0);

			left.setDuration(animTim);
			right.setDuration(animTim);

			for (TextView t : english)
			{
				t.setVisibility(View.VISIBLE);

				if (leftb)
					t.startAnimation(left);
				else
					t.startAnimation(right);

				if (leftb)
					leftb = false;
				else
					leftb = true;
			}

			TranslateAnimation above = new TranslateAnimation(0, 0, height, 0);
			above.setDuration(animTim);
			okbutton.startAnimation(above);
			okbutton.setVisibility(View.VISIBLE);
		}

	};

	final Runnable mClock = new Runnable()
	{
		@Override
		public void run()
		{
			// Rotate the clock hand
			if (currentRotation >= 360)
			{
				TranslateAnimation above = new TranslateAnimation(0, 0, 0, 0
						- height);
				above.setDuration(animTim);
				clock.startAnimation(above);

				clock.setVisibility(View.INVISIBLE);

				boolean leftb = true;

				TranslateAnimation left = new TranslateAnimation(0, 0 - width,
						0, 0);
				TranslateAnimation right = new TranslateAnimation(0, width, 0, 0);

				left.setDuration(animTim);
				right.setDuration(animTim);

				for (TextView t : translation)
				{
					t.setVisibility(View.INVISIBLE);

					if (leftb)
						t.startAnimation(left);
					else
						t.startAnimation(right);

					if (leftb)
						leftb = false;
					else
						leftb = true;
				}
				
				// englishOn waits one animation length so that the buttons appear after the
				// translations have slid off.
				clocktimer.schedule(new TimerTask()
				{
					@Override
					public void run()
					{
						handler.post(englishOn);
					}
				}, animTim);
			}
			else
			{
				// The hand pivots about its own centre. A zero duration with fill-after makes it
				// jump to the new angle and stay there until the next step.
				RotateAnimation anim = new RotateAnimation(currentRotation,
						currentRotation + 24, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				currentRotation += 24;
				anim.setDuration(0);
				anim.setFillEnabled(true);
				anim.setFillAfter(true);
				handle.startAnimation(anim);

				// Each step schedules the next one itself, so the clock keeps going only while
				// this branch runs.
				clocktimer.schedule(new TimerTask()
				{
					@Override
					public void run()
					{
						handler.post(mClock);
					}
				}, 1000);

				// The angles after each step are 24, 48, ..., 288, 312, 336 and 360, so the last
				// three steps tick and flash the clock red.
				if (currentRotation > 299)
				{
					tick.start();
					clock.setBackgroundResource(R.layout.roundedred);
					clocktimer.schedule(new TimerTask()
					{
						@Override
						public void run()
						{
							handler.post(mTickOff);
						}
					}, 500);
				}
			}
		}
	};

	/**
	 * Puts the normal clock background back half a second after a red tick flash.
	 */
	final Runnable mTickOff = new Runnable()
	{
		@Override
		public void run()
		{
			clock.setBackgroundResource(R.layout.rounded);
		}
	};

	private void nextQuestion()
	{
		chosenIndexes = new ArrayList<Integer>();
		answerIndexes = new ArrayList<Integer>();
		selectedTranslation = new ArrayList<String>();
		selectedEnglish = new ArrayList<String>();
		for (int i = 0; i < 5; i++)
		{
			// Words are kept distinct by their translation text, which means the lists must hold
			// at least five different translations or this loop never ends.
			int selectedInt = random.nextInt(hangmanList.size());
			while (selectedTranslation.contains(hangmanList.get(selectedInt)
					.split("---")[0].replace("\\n", "\n")))
				selectedInt = random.nextInt(hangmanList.size());
			selectedTranslation.add(hangmanList.get(selectedInt).split("---")[0].replace("\\n", "\n"));
			selectedEnglish.add(hangmanList.get(selectedInt).split("---")[1]);
			boolean added = false;
			// The loop keeps drawing until it finds a button with empty text, so the buttons must
			// start empty; with nine buttons and five words there is always a free one.
			while (!added)
			{
				int c = random.nextInt(english.size());
				if (!english.get(c).getText().toString().equals(""))
					continue;
				english.get(c).setText(selectedEnglish.get(i));
				answerIndexes.add(c);
				added = true;
			}
		}

		for(int i = 0; i < selectedTranslation.size(); i++)
		{
			String s = selectedTranslation.get(i);
			// A label shows only the first line of a translation that has more than one line.
			if(s.contains("\n"))
				s = s.substring(0, s.indexOf("\n"));
			translation.get(i).setText(s);
		}

		// The four buttons still empty get English words whose translations are not among the five
		// chosen, so a distractor never duplicates a right answer's entry.
		for (TextView text : english)
		{
			if (text.getText().toString().equals(""))
			{
				int selectedInt = random.nextInt(hangmanList.size());
				while (selectedTranslation.contains(hangmanList.get(selectedInt)
						.split("---")[0].replace("\\n", "\n")))
					selectedInt = random.nextInt(hangmanList.size());
				text.setText(hangmanList.get(selectedInt).split("---")[1]);
			}
		}
	}

	private void countDown()
	{
		// Starting from 3, the first call sets the label to "2" and the next sets it to "1". The
		// call after that, one second later, takes this branch, which reveals the translations and
		// the clock.
		if (counter == 1)
		{
			counterlabel.startAnimation(animationFadeOut);

			boolean leftb = true;
			TranslateAnimation left = new TranslateAnimation(0 - width, 0, 0, 0);
			TranslateAnimation right = new TranslateAnimation(width, 0, 0, 0);

			left.setDuration(animTim);
			right.setDuration(animTim);

			for (TextView t : translation)
			{
				t.setVisibility(View.VISIBLE);

				if (leftb)
					t.startAnimation(left);
				else
					t.startAnimation(right);

				if (leftb)
					leftb = false;
				else
					leftb = true;
			}

			handle.startAnimation(animationFadeIn);
			circle.startAnimation(animationFadeIn);
			circle.setVisibility(View.VISIBLE);
			handle.setVisibility(View.VISIBLE);

			// The clock starts one second after it fades in.
			handler.postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					begin();
				}

			}, 1000);
		}
		else
		{
			counterlabel.setText(String.valueOf(--counter));
			handler.postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					countDown();
				}

			}, 1000);
		}
	}

	@Override
	public void onDestroy()
	{
		// Cancelling stops the timer from posting further clock steps after the activity is gone,
		// and the countdown or a step already posted is dropped.
		if (clocktimer != null)
		{
			clocktimer.cancel();
		}
		handler.removeCallbacksAndMessages(null);
		if (yes != null)
			yes.release();
		if (no != null)
			no.release();
		if (tick != null)
			tick.release();
		super.onDestroy();
	}
}
