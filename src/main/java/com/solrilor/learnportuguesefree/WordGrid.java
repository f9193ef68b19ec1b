package com.solrilor.learnportuguesefree;

import android.widget.TextView;

/**
 * What the crossword and the word search share: a square grid of letters and the five words
 * placed in it, each across or down from its first cell.
 */
abstract class WordGrid extends Game
{
	final int size;
	final char[][] grid;
	final TextView[][] cells;

	String[] words = new String[5];
	int[] rows = new int[5];
	int[] cols = new int[5];
	boolean[] across = new boolean[5];

	WordGrid(int size)
	{
		this.size = size;
		grid = new char[size][size];
		cells = new TextView[size][size];
	}

	/**
	 * Places the word as word n when every cell it takes is inside the grid and empty or already
	 * holds that letter.
	 */
	boolean put(int n, String word, int r, int c, boolean a)
	{
		int len = word.length() - 1;
		if (r < 0 || c < 0 || (a ? c + len : c) >= size || (a ? r : r + len) >= size)
		{
			return false;
		}
		for (int i = 0; i <= len; i++)
		{
			char here = grid[a ? r : r + i][a ? c + i : c];
			if (here != 0 && here != word.charAt(i))
			{
				return false;
			}
		}
		for (int i = 0; i <= len; i++)
		{
			grid[a ? r : r + i][a ? c + i : c] = word.charAt(i);
		}
		words[n] = word;
		rows[n] = r;
		cols[n] = c;
		across[n] = a;
		return true;
	}

	/**
	 * The cell of letter i of word w.
	 */
	TextView cell(int w, int i)
	{
		return cells[across[w] ? rows[w] : rows[w] + i][across[w] ? cols[w] + i : cols[w]];
	}
}
