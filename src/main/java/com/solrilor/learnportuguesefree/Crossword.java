/*
 * Builds a crossword from the shuffled vocabulary pool in onCreate. Up to five words go into the
 * shared WordGrid through put and cross, and only the rows and columns that hold letters become a
 * table of TextViews. A clue button sets selected. The check button then runs checkAnswer, which
 * compares the typed text with that placed word, writes its letters into the cells and updates the
 * right and wrong counters. Solving five words opens the closing dialog, which ends the activity.
 */
package com.solrilor.learnportuguesefree;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Crossword of five Portuguese words, the first across and each next one down or across through
 * a letter it shares with a placed word. The clues are the English words.
 */
public class Crossword extends WordGrid
{
	/**
	 * put turns down any placement that would leave the 21 by 21 grid, so words that do not fit
	 * there are passed over.
	 */
	static final int SIZE = 21;

	/**
	 * Marks word w as answered, so checkAnswer ignores it from then on.
	 */
	boolean[] solved = new boolean[5];

	Button[] clues;
	Button check;
	EditText edit;
	TableLayout table;

	/**
	 * Index of the chosen clue, or -1 when none is chosen. The clue listeners set it, and a right
	 * answer resets it.
	 */
	int selected = -1;
	int right, wrong;

	public Crossword()
	{
		super(SIZE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crossword);

		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);

		setTitle("   " + getIntent().getExtras().getString("NAME"));

		table = (TableLayout) findViewById(R.id.grid);
		edit = (EditText) findViewById(R.id.texteditor);
		check = (Button) findViewById(R.id.checkbutton);
		clues = new Button[] { (Button) findViewById(R.id.clue1), (Button) findViewById(R.id.clue2),
				(Button) findViewById(R.id.clue3), (Button) findViewById(R.id.clue4), (Button) findViewById(R.id.clue5) };

		ArrayList<String> pool = pairs();

		// Single words of at most 10 letters; one that crosses no placed word is passed over.
		int n = 0;
		for (String entry : pool)
		{
			String word = entry.split("---")[0].toLowerCase();
			if (n == 5)
			{
				break;
			}
			if (word.contains(" ") || word.length() > 10)
			{
				continue;
			}
			// The first word goes across the middle row, centred. A 6-letter word starts at column
			// (21 - 6) / 2 = 7 and fills columns 7 to 12. Every later word must cross one already
			// placed.
			if (n == 0 ? put(0, word, SIZE / 2, (SIZE - word.length()) / 2, true) : cross(n, word))
			{
				clues[n].setText((n + 1) + ". " + entry.split("---")[1]);
				n++;
			}
		}

		int width = getWindowManager().getDefaultDisplay().getWidth();
		scoreBox(width);

		// The grid shows the rows and columns that hold letters: a box for each letter, the
		// number of the word it starts, and nothing for unused cells.
		int top = SIZE, bottom = 0, left = SIZE, rightmost = 0;
		for (int r = 0; r < SIZE; r++)
		{
			for (int c = 0; c < SIZE; c++)
			{
				if (grid[r][c] != 0)
				{
					top = Math.min(top, r);
					bottom = Math.max(bottom, r);
					left = Math.min(left, c);
					rightmost = Math.max(rightmost, c);
				}
			}
		}
		// 80% of the width is split over the used columns, counting at least 10, so a narrow grid
		// does not get huge boxes. For example, width 480 with 7 used columns gives 480 * 0.8 / 10
		// = 38 px cells.
		float cellSize = width * 0.8f / Math.max(rightmost - left + 1, 10);
		for (int r = top; r <= bottom; r++)
		{
			TableRow tr = new TableRow(this);
			for (int c = left; c <= rightmost; c++)
			{
				TextView t = new TextView(this);
				TableRow.LayoutParams lp = new TableRow.LayoutParams((int) cellSize, (int) cellSize);
				lp.setMargins(1, 1, 1, 1);
				t.setLayoutParams(lp);
				t.setTextColor(Color.BLACK);
				t.setGravity(Gravity.CENTER);
				t.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSize * 0.6f);
				if (grid[r][c] != 0)
				{
					t.setBackgroundResource(R.layout.rounded);
				}
				cells[r][c] = t;
				tr.addView(t);
			}
			table.addView(tr);
		}
		// Numbers are written from 5 down to 1, so a cell where two words start ends up showing
		// the lower number.
		for (int w = 4; w >= 0; w--)
		{
			cells[rows[w]][cols[w]].setText(String.valueOf(w + 1));
		}

		for (int i = 0; i < 5; i++)
		{
			final int clue = i;
			clues[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.05f);
			clues[i].setOnClickListener(new OnClickListener() {
				public void onClick(View v)
				{
					for (Button b : clues)
					{
						b.setSelected(false);
					}
					clues[clue].setSelected(true);
					selected = clue;
				}
			});
		}

		check.setOnClickListener(new OnClickListener() {
			public void onClick(View v)
			{
				checkAnswer();
			}
		});

		edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.07f);
		check.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.06f);
	}

	/**
	 * Tries the word through each letter it shares with a placed word, at right angles to it.
	 */
	private boolean cross(int n, String word)
	{
		for (int p = 0; p < n; p++)
		{
			for (int i = 0; i < words[p].length(); i++)
			{
				for (int j = 0; j < word.length(); j++)
				{
					if (words[p].charAt(i) == word.charAt(j))
					{
						// Letter i of word p equals letter j of the new word. If p runs across
						// from (rows[p], cols[p]), they share cell (rows[p], cols[p] + i), so the
						// new word goes down from j rows above it. For example, p across at (10,
						// 7) with i = 2 and j = 1 gives a word down from (9, 9). If p runs down,
						// the new word goes across from (rows[p] + i, cols[p] - j).
						int r = across[p] ? rows[p] - j : rows[p] + i;
						int c = across[p] ? cols[p] + i : cols[p] - j;
						if (put(n, word, r, c, !across[p]))
						{
							return true;
						}
					}
				}
			}
		}
		// No shared letter gave a fitting place, so the caller skips this word.
		return false;
	}

	private void checkAnswer()
	{
		// With no clue chosen, or a solved one, the counters and the cells stay as they are.
		if (selected < 0 || solved[selected])
		{
			return;
		}

		// The placed words are lower case, so typed text is lower-cased and trimmed first: " Casa
		// " matches "casa".
		if (edit.getText().toString().toLowerCase().trim().equals(words[selected]))
		{
			int w = selected;
			for (int i = 0; i < words[w].length(); i++)
			{
				cell(w, i).setText(String.valueOf(words[w].charAt(i)));
			}
			solved[w] = true;
			clues[w].setSelected(false);
			clues[w].setEnabled(false);
			selected = -1;
			edit.setText("");

			right++;
			rightL.setText(Integer.toString(right));
			feedback = tick;
			try
			{
				yes.start();
			}
			catch (Exception e) {}

			// Solved words can no longer be answered, so right reaches 5 only when five different
			// words are solved.
			if (right == 5)
			{
				customDiag("Well done!", "\nYou filled the crossword with " + wrong + " wrong answers!\n");
			}
		}
		else
		{
			// Every miss counts here, however often the same word is missed.
			wrong++;
			wrongL.setText(Integer.toString(wrong));
			feedback = cross;
			try
			{
				no.start();
			}
			catch (Exception e) {}
		}

		growAnswer();
	}
}
