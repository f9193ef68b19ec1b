package com.solrilor.learnportuguesefree;

import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Vocabulary trainer: a Portuguese word and four English buttons, one of them its translation.
 * A miss hides the button tapped and the player tries again.
 */
public class Choose extends Game
{
	TextView translate;
	FrameLayout translatebox;
	RelativeLayout tickbox;
	Button[] choices;
	SharedPreferences prefs;

	String question;
	String answer;

	int right, wrong;
	int width, height;
	int animTim = 800;

	boolean gotRight = true;
	boolean hangman = true;
	boolean lockScreen = false;

	final Handler mHandler = new Handler();

	/**
	 * Draws the next word and slides the word and the buttons back in.
	 */
	final Runnable viewsOn = new Runnable() {
		public void run() {
			generateQuestion();

			TranslateAnimation above = new TranslateAnimation(0, 0, 0 - height, 0);
			above.setDuration(animTim);
			translatebox.startAnimation(above);

			TranslateAnimation side = new TranslateAnimation(width * 2, 0, 0, 0);
			side.setDuration(animTim);
			for (Button b : choices)
			{
				b.startAnimation(side);
			}
			lockScreen = false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose);

		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);

		setTitle("   " + getIntent().getExtras().getString("NAME"));

		prefs = getSharedPreferences("PREF", 0);

		width = getWindowManager().getDefaultDisplay().getWidth();
		height = getWindowManager().getDefaultDisplay().getHeight();
		scoreBox(width);

		translate = (TextView) findViewById(R.id.translate);
		translatebox = (FrameLayout) findViewById(R.id.translatebox);
		tickbox = (RelativeLayout) findViewById(R.id.tickbox);

		// The menu passes the counters on; the limited version starts without them.
		right = getIntent().getExtras().getInt("RIGHT", 0);
		wrong = getIntent().getExtras().getInt("WRONG", 0);
		rightL.setText(Integer.toString(right));
		wrongL.setText(Integer.toString(wrong));

		choices = new Button[] { (Button) findViewById(R.id.choice1), (Button) findViewById(R.id.choice2),
				(Button) findViewById(R.id.choice3), (Button) findViewById(R.id.choice4) };

		for (Button b : choices)
		{
			b.setOnClickListener(new OnClickListener() {
				public void onClick(View v)
				{
					check((Button) v);
				}
			});
		}

		generateQuestion();

		translate.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.09f);
		for (Button b : choices)
		{
			b.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.07f);
		}

		TranslateAnimation above = new TranslateAnimation(0, 0, 0 - height, 0);
		above.setDuration(animTim);
		tickbox.startAnimation(above);
		translatebox.startAnimation(above);
	}

	/**
	 * The free version asks hangman1 only; once unlocked the two arrays take turns.
	 */
	private void generateQuestion()
	{
		gotRight = true;

		String[] questions;
		if (prefs.getBoolean("unlocked", false) && !hangman)
		{
			questions = getResources().getStringArray(R.array.hangman2);
			hangman = true;
		}
		else
		{
			questions = getResources().getStringArray(R.array.hangman1);
			hangman = false;
		}

		int indexNo = random.nextInt(questions.length);
		question = questions[indexNo].split("---")[0];
		answer = questions[indexNo].split("---")[1];
		translate.setText(question);

		// The translation goes on one button; the others take English words of other pairs.
		ArrayList<String> shown = new ArrayList<String>();
		shown.add(answer);
		int correctButton = random.nextInt(choices.length);
		for (int i = 0; i < choices.length; i++)
		{
			String text = answer;
			if (i != correctButton)
			{
				while (shown.contains(text))
				{
					text = questions[random.nextInt(questions.length)].split("---")[1];
				}
				shown.add(text);
			}
			choices[i].setText(text);
			choices[i].setVisibility(View.VISIBLE);
		}
	}

	private void check(Button b)
	{
		if (lockScreen)
		{
			return;
		}

		if (b.getText().toString().equals(answer))
		{
			// Only a word answered without a miss counts as right.
			if (gotRight)
			{
				right++;
				rightL.setText(Integer.toString(right));
			}
			feedback = tick;
			try
			{
				yes.start();
			}
			catch (Exception e) {}

			lockScreen = true;
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run()
				{
					mHandler.post(viewsOn);
				}
			}, 1500);
		}
		else
		{
			// A word adds at most one to wrong, however many times it is missed.
			if (gotRight)
			{
				wrong++;
				wrongL.setText(Integer.toString(wrong));
				gotRight = false;
			}
			feedback = cross;
			b.setVisibility(View.INVISIBLE);
			try
			{
				no.start();
			}
			catch (Exception e) {}
		}

		growAnswer();
	}
}
