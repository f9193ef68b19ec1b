package com.solrilor.learnportuguesefree;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Anagram: the English word and the letters of its Portuguese translation shuffled. The player
 * types the word; checking, showing the answer and the counters work as in Input.
 */
public class Anagram extends Input
{
	boolean hangman = true;

	@Override
	void generateQuestion()
	{
		gotRight = true;
		hint.setVisibility(View.INVISIBLE);

		String[] questions;
		if (hangman)
		{
			questions = getResources().getStringArray(R.array.hangman1);
			hangman = false;
		}
		else
		{
			questions = getResources().getStringArray(R.array.hangman2);
			hangman = true;
		}

		// Single words only: a phrase's space would give its words away.
		String[] pair = questions[rng.nextInt(questions.length)].split("---");
		while (pair[0].contains(" "))
		{
			pair = questions[rng.nextInt(questions.length)].split("---");
		}
		answer = pair[0].toLowerCase();

		ArrayList<Character> letters = new ArrayList<Character>();
		for (char c : answer.toCharArray())
		{
			letters.add(c);
		}
		String shuffled = answer;
		while (shuffled.replace(" ", "").equals(answer))
		{
			Collections.shuffle(letters, rng);
			shuffled = "";
			for (char c : letters)
			{
				shuffled += c + " ";
			}
			shuffled = shuffled.trim();
		}

		question = pair[1] + "\n\n" + shuffled;
		translate.setText(question);
	}
}
