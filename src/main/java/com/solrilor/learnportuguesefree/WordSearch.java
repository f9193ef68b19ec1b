/*
 * Hides up to five words from the shuffled pool in the shared WordGrid at random places through
 * put. It then fills every empty cell with a random letter and shows each cell as a tappable
 * TextView. Taps come in twos. The first tap lights a cell and remembers where it is. The second
 * tap clears the light and checks whether the two cells are the first and last letters of a word
 * not yet found. A found word turns green along with its clue, and the fifth opens the closing
 * dialog.
 */
package com.solrilor.learnportuguesefree;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Word search: five Portuguese words hidden across or down in a 10 by 10 grid of letters, with
 * their English as clues. A word is found by tapping its first letter, then its last.
 */
public class WordSearch extends WordGrid
{
	static final int SIZE = 10;

	/**
	 * Stops a found word from being counted a second time.
	 */
	boolean[] foundWords = new boolean[5];

	TextView[] clues;
	TableLayout table;

	/**
	 * The cell tapped first, or null between pairs. litBackground keeps its background so it can
	 * be put back.
	 */
	TextView lit;
	Drawable litBackground;
	int litRow, litCol;
	int found;

	public WordSearch()
	{
		super(SIZE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wordsearch);

		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);

		setTitle("   " + getIntent().getExtras().getString("NAME"));

		int width = getWindowManager().getDefaultDisplay().getWidth();

		table = (TableLayout) findViewById(R.id.grid);
		clues = new TextView[] { (TextView) findViewById(R.id.clue1), (TextView) findViewById(R.id.clue2),
				(TextView) findViewById(R.id.clue3), (TextView) findViewById(R.id.clue4),
				(TextView) findViewById(R.id.clue5) };

		ArrayList<String> pool = pairs();

		// Each word takes a random place where every cell is empty or holds its own letter; a word
		// that finds none in a hundred tries is passed over for the next.
		int n = 0;
		for (String entry : pool)
		{
			if (n == 5)
			{
				break;
			}
			String word = entry.split("---")[0].toLowerCase();
			if (word.contains(" ") || word.length() > SIZE)
			{
				continue;
			}
			// The ranges below already keep the word inside the grid, so a try fails only when a
			// cell holds a different letter.
			for (int t = 0; t < 100; t++)
			{
				boolean a = random.nextBoolean();
				// The start is drawn so that the last letter stays inside the grid. A 4-letter
				// word across takes c from 0 to 6, so it ends at column 9 at most.
				int r = random.nextInt(a ? SIZE : SIZE - word.length() + 1);
				int c = random.nextInt(a ? SIZE - word.length() + 1 : SIZE);
				if (put(n, word, r, c, a))
				{
					clues[n].setText(entry.split("---")[1]);
					clues[n].setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.06f);
					n++;
					break;
				}
			}
		}

		for (int r = 0; r < SIZE; r++)
		{
			TableRow tr = new TableRow(this);
			for (int c = 0; c < SIZE; c++)
			{
				if (grid[r][c] == 0)
				{
					// Cells no word uses still hold 0 and get a random letter a to z. Placed
					// letters stay.
					grid[r][c] = (char) ('a' + random.nextInt(26));
				}
				TextView t = new TextView(this);
				t.setText(String.valueOf(grid[r][c]));
				t.setTextColor(Color.BLACK);
				t.setGravity(Gravity.CENTER);
				t.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.06f);
				final int row = r;
				final int col = c;
				t.setOnClickListener(new OnClickListener() {
					public void onClick(View v)
					{
						tap(row, col);
					}
				});
				cells[r][c] = t;
				tr.addView(t);
			}
			table.addView(tr);
		}
	}

	private void tap(int r, int c)
	{
		if (lit == null)
		{
			lit = cells[r][c];
			litBackground = lit.getBackground();
			litRow = r;
			litCol = c;
			lit.setBackgroundColor(Color.parseColor("#FFf8bc0d"));
			return;
		}

		// The second tap always clears the light, match or not, so the tap after it starts a new
		// pair.
		lit.setBackground(litBackground);
		lit = null;

		for (int w = 0; w < 5; w++)
		{
			int len = words[w].length() - 1;
			// Only first-then-last counts. The first tap must be the word's stored start, and the
			// second must be the very cell of its last letter, compared by reference. Tapping the
			// last letter first finds nothing.
			if (!foundWords[w] && litRow == rows[w] && litCol == cols[w]
					&& cells[r][c] == cell(w, len))
			{
				foundWords[w] = true;
				found++;
				for (int i = 0; i <= len; i++)
				{
					cell(w, i).setBackgroundResource(R.layout.roundedgreen);
				}
				clues[w].setBackgroundResource(R.layout.roundedgreen);
				if (found == 5)
				{
					customDiag("Well done!", "\nYou found all the words!\n");
				}
				// The search stops at the first word that matches.
				return;
			}
		}
	}
}
