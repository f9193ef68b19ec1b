/*
 * Deals twelve card buttons from the first six pairs of the shuffled pool and lets the player turn
 * them two at a time. texts holds each card's face and pairOf its pair number. first and second
 * hold the turned cards, and lockScreen blocks taps while a mismatched pair waits. A timer thread
 * posts mTurnBack through mHandler, so the cards turn back on the main thread. Matching all six
 * pairs opens the closing dialog with the number of tries.
 */
package com.solrilor.learnportuguesefree;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Memory match: twelve cards face down, six pairs of a Portuguese word and its English. Two cards
 * of a pair stay turned; any other two turn back after a second.
 */
public class MemoryMatch extends Game
{
	Button[] cards;
	String[] texts;
	int[] pairOf;

	/**
	 * -1 means no card is waiting for its partner.
	 */
	int first = -1;
	int second = -1;
	int tries;
	int found;

	boolean lockScreen = false;

	final Handler mHandler = new Handler();

	/**
	 * Shows "?" on both cards again but keeps their backgrounds, then clears first and lifts the
	 * lock so the next tap starts a new try.
	 */
	final Runnable mTurnBack = new Runnable() {
		public void run() {
			cards[first].setText("?");
			cards[second].setText("?");
			first = -1;
			lockScreen = false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memorymatch);

		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);

		setTitle("   " + getIntent().getExtras().getString("NAME"));

		ArrayList<String> pool = pairs();

		// Six different pairs, each laid on two of the twelve places in random order.
		ArrayList<Integer> places = new ArrayList<Integer>();
		for (int i = 0; i < 12; i++)
		{
			places.add(i);
		}
		Collections.shuffle(places, random);

		texts = new String[12];
		pairOf = new int[12];
		// places is 0 to 11 in random order. Pair p takes places 2p and 2p+1: if places starts [7,
		// 2, ...], the Portuguese of pair 0 goes on card 7 and its English on card 2.
		for (int p = 0; p < 6; p++)
		{
			String[] pair = pool.get(p).split("---");
			texts[places.get(p * 2)] = pair[0];
			texts[places.get(p * 2 + 1)] = pair[1];
			pairOf[places.get(p * 2)] = p;
			pairOf[places.get(p * 2 + 1)] = p;
		}

		int width = getWindowManager().getDefaultDisplay().getWidth();
		int[] ids = { R.id.card1, R.id.card2, R.id.card3, R.id.card4, R.id.card5, R.id.card6,
				R.id.card7, R.id.card8, R.id.card9, R.id.card10, R.id.card11, R.id.card12 };
		cards = new Button[12];
		for (int i = 0; i < 12; i++)
		{
			cards[i] = (Button) findViewById(ids[i]);
			cards[i].setText("?");
			cards[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.05f);
			final int card = i;
			cards[i].setOnClickListener(new OnClickListener() {
				public void onClick(View v)
				{
					turn(card);
				}
			});
		}
	}

	private void turn(int card)
	{
		// Taps wait while two cards are shown, and a card already turned takes none.
		if (lockScreen || !cards[card].getText().toString().equals("?"))
		{
			return;
		}

		// Showing the face also stops a second tap on this card, since only cards showing "?" take
		// taps.
		cards[card].setText(texts[card]);

		if (first < 0)
		{
			first = card;
			return;
		}

		// Counts every second card turned, matched or not.
		tries++;
		// Cards match by pair number, not by their texts.
		if (pairOf[first] == pairOf[card])
		{
			cards[first].setBackgroundResource(R.layout.roundedgreen);
			cards[card].setBackgroundResource(R.layout.roundedgreen);
			first = -1;
			found++;
			if (found == 6)
			{
				customDiag("Well done!", "\nYou found all the pairs in " + tries + " tries!\n");
			}
		}
		else
		{
			second = card;
			lockScreen = true;
			// The Timer runs on its own thread, so it posts mTurnBack to the handler instead of
			// changing the views itself.
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run()
				{
					mHandler.post(mTurnBack);
				}
			}, 1000);
		}
	}
}
