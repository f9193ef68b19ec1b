/*
 * Plays the vocabulary trainer, Anagram, MemoryMatch, Crossword and WordSearch screens under
 * Robolectric by clicking their views and reading their fields. Each game is reached through the
 * menu: rows 4, 7 and 9 open straight from a launched Menu, the trainer needs cancel in its
 * "Limited feature" dialog, and Anagram at row 6 needs MenuTest.unlocked first. Helpers pick a
 * right or wrong choice, find a card's partner, read a crossword cell and tap a word search span.
 * Timed steps are checked after Device.pass, and finished games through
 * WordGamesTest.closingDialog, whose dismiss button must finish the activity.
 */
package com.solrilor.learnportuguesefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import com.android.vending.billing.BillingServiceStandIn;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewScreensTest {

	BillingServiceStandIn store;

	@Before
	public void setUp() {
		store = Device.store();
	}

	static Choose choose() {
		Menu menu = (Menu) Device.launch();
		MenuTest.tap(menu, 0);
		// Row 0 is limited, so cancel in its dialog starts the trainer and Device.next returns it.
		MenuTest.dialog("Limited feature").findViewById(R.id.cancel).performClick();
		return (Choose) Device.next(menu);
	}

	static Button choice(Choose game, boolean right) {
		for (Button b : game.choices) {
			// Returns the first visible button whose text equals the answer when right is true, or
			// differs from it when false. Hidden buttons are skipped, so a button already missed
			// is not picked again; AssertionError when none matches.
			if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(game.answer) == right) {
				return b;
			}
		}
		throw new AssertionError();
	}

	@Test
	public void vocabularyTrainerMovesOnAfterTheRightTranslation() {
		Choose game = choose();
		String word = game.question;
		assertEquals(word, game.translate.getText().toString());
		choice(game, true).performClick();
		// A right choice shows the tick and counts one; after Device.pass(1800) a new word is
		// asked and the count stays 1.
		assertEquals(game.tick, game.feedback);
		assertEquals("1", game.rightL.getText().toString());
		Device.pass(1800);
		assertNotEquals(word, game.question);
		assertEquals("1", game.rightL.getText().toString());
	}

	@Test
	public void vocabularyTrainerCountsAWordsMissOnce() {
		Choose game = choose();
		Button miss = choice(game, false);
		miss.performClick();
		// A missed button hides, and a second miss on the same word still leaves the wrong count
		// at 1.
		assertEquals(View.INVISIBLE, miss.getVisibility());
		choice(game, false).performClick();
		assertEquals("1", game.wrongL.getText().toString());
		choice(game, true).performClick();
		// A right choice after a miss on that word earns no right point.
		assertEquals("0", game.rightL.getText().toString());
	}

	@Test
	public void anagramIsSolvedByTypingTheWord() {
		// Row 6 is locked in the free menu, so the test unlocks first.
		Anagram game = (Anagram) Device.start(MenuTest.tap(MenuTest.unlocked(store), 6));
		assertEquals(View.INVISIBLE, game.hint.getVisibility());
		InputTest.type(game, game.answer);
		// A solved anagram keeps the question and adds a blank line and "Correct!" below it.
		assertEquals(game.question + "\n\nCorrect!", game.translate.getText().toString());
		assertEquals("1", game.rightL.getText().toString());
	}

	@Test
	public void anagramLettersAreTheWordsOwnAndNotInOrder() {
		Anagram game = (Anagram) Device.start(MenuTest.tap(MenuTest.unlocked(store), 6));
		for (int i = 0; i < 30; i++) {
			// Each run deals a new round, 30 in all. The letters follow the question's blank line;
			// removing spaces and sorting must give the answer's sorted letters, e.g. "a s c a"
			// gives "asca", and both it and "casa" sort to "aacs".
			game.viewsOn.run();
			String letters = game.question.split("\n\n")[1].replace(" ", "");
			// The shown letters are never the word in its own order.
			assertNotEquals(game.answer, letters);
			char[] shown = letters.toCharArray();
			char[] word = game.answer.toCharArray();
			Arrays.sort(shown);
			Arrays.sort(word);
			assertEquals(new String(word), new String(shown));
		}
	}

	/**
	 * Of the 12 cards, returns the other one with the same pair id in pairOf, or throws
	 * AssertionError if none shares it.
	 */
	static int partner(MemoryMatch game, int card) {
		for (int i = 0; i < 12; i++) {
			if (i != card && game.pairOf[i] == game.pairOf[card]) {
				return i;
			}
		}
		throw new AssertionError();
	}

	@Test
	public void memoryMatchEndsWhenEveryPairIsFound() {
		MemoryMatch game = (MemoryMatch) Device.start(MenuTest.tap((Menu) Device.launch(), 9));
		for (int i = 0; i < 12; i++) {
			// Only face-down "?" cards are clicked, each followed by its partner, so every pair
			// costs one try: 12 cards give 6 pairs in 6 tries. A card already turned as an earlier
			// partner is skipped.
			if (game.cards[i].getText().toString().equals("?")) {
				game.cards[i].performClick();
				game.cards[partner(game, i)].performClick();
			}
		}
		assertEquals("\nYou found all the pairs in 6 tries!\n", WordGamesTest.closingDialog());
		ShadowDialog.getLatestDialog().findViewById(R.id.dismiss).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void memoryMatchKeepsAPairAndTurnsOtherTwoBack() {
		MemoryMatch game = (MemoryMatch) Device.start(MenuTest.tap((Menu) Device.launch(), 9));
		// Picks a card that is not card 0's partner: 1, or 2 when 1 is the partner.
		int other = partner(game, 0) == 1 ? 2 : 1;
		game.cards[0].performClick();
		game.cards[other].performClick();
		int waiting = partner(game, 0);
		// A third click while a non-matching pair shows turns nothing, so the waiting card stays
		// "?".
		game.cards[waiting].performClick();
		assertEquals("?", game.cards[waiting].getText().toString());
		assertEquals(game.texts[other], game.cards[other].getText().toString());
		// After 1300 the two unmatched cards turn back face down.
		Device.pass(1300);
		assertEquals("?", game.cards[0].getText().toString());
		assertEquals("?", game.cards[other].getText().toString());

		// Now the matching pair stays face up: the miss and the match make 2 tries and 1 pair
		// found.
		game.cards[0].performClick();
		game.cards[waiting].performClick();
		Device.pass(1300);
		assertEquals(game.texts[0], game.cards[0].getText().toString());
		assertEquals(game.texts[waiting], game.cards[waiting].getText().toString());
		assertEquals(2, game.tries);
		assertEquals(1, game.found);
	}

	static String cell(Crossword game, int w, int i) {
		return game.cell(w, i).getText().toString();
	}

	@Test
	public void crosswordIsFilledWordByWord() {
		Crossword game = (Crossword) Device.start(MenuTest.tap((Menu) Device.launch(), 4));
		for (int w = 0; w < 5; w++) {
			// Clicking a clue selects it, and the word typed in edit is checked against the
			// selected clue; upper-case input still fills the cells with the word's own letters.
			game.clues[w].performClick();
			assertTrue(game.clues[w].isSelected());
			game.edit.setText(game.words[w].toUpperCase());
			game.check.performClick();
			for (int i = 0; i < game.words[w].length(); i++) {
				assertEquals(String.valueOf(game.words[w].charAt(i)), cell(game, w, i));
			}
		}
		// Five right answers fill all five words and bring up the closing dialog with 0 wrong.
		assertEquals("5", game.rightL.getText().toString());
		assertEquals("\nYou filled the crossword with 0 wrong answers!\n", WordGamesTest.closingDialog());
		ShadowDialog.getLatestDialog().findViewById(R.id.dismiss).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void crosswordWordsCrossOnTheirSharedLetter() {
		// Ten games are built so that more than one layout is checked.
		for (int run = 0; run < 10; run++) {
			Crossword game = (Crossword) Device.start(MenuTest.tap((Menu) Device.launch(), 4));
			assertTrue(game.across[0]);
			for (int w = 1; w < 5; w++) {
				boolean crosses = false;
				for (int p = 0; p < w; p++) {
					for (int i = 0; i < game.words[w].length(); i++) {
						for (int j = 0; j < game.words[p].length(); j++) {
							// Two words share a cell when cell returns the same view; there both
							// words must have the same letter.
							if (game.cell(w, i) == game.cell(p, j)) {
								assertEquals(game.words[p].charAt(j), game.words[w].charAt(i));
								crosses = true;
							}
						}
					}
				}
				// Every word after the first crosses at least one word placed before it.
				assertTrue(crosses);
			}
		}
	}

	@Test
	public void crosswordWrongAnswerFillsNothing() {
		Crossword game = (Crossword) Device.start(MenuTest.tap((Menu) Device.launch(), 4));
		game.clues[0].performClick();
		// The word with an extra "x" counts as wrong, shows the cross and fills none of its
		// letters.
		game.edit.setText(game.words[0] + "x");
		game.check.performClick();
		assertEquals("1", game.wrongL.getText().toString());
		assertEquals(game.cross, game.feedback);
		// The first cell keeps its "1", and no later cell shows the word's letter.
		assertEquals("1", cell(game, 0, 0));
		for (int i = 1; i < game.words[0].length(); i++) {
			assertFalse(cell(game, 0, i).equals(String.valueOf(game.words[0].charAt(i))));
		}
	}

	static void span(WordSearch game, int w, int length) {
		// Taps word w's first cell and then its cell at length - 1; with the word's own length
		// this spans the whole word.
		game.cell(w, 0).performClick();
		game.cell(w, length - 1).performClick();
	}

	@Test
	public void wordSearchEndsWhenEveryWordIsFound() {
		WordSearch game = (WordSearch) Device.start(MenuTest.tap((Menu) Device.launch(), 7));
		for (int w = 0; w < 5; w++) {
			span(game, w, game.words[w].length());
			assertTrue(game.foundWords[w]);
			for (int i = 0; i < game.words[w].length(); i++) {
				assertEquals(String.valueOf(game.words[w].charAt(i)), game.cell(w, i).getText().toString());
			}
		}
		assertEquals("\nYou found all the words!\n", WordGamesTest.closingDialog());
		ShadowDialog.getLatestDialog().findViewById(R.id.dismiss).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void wordSearchSpanThatIsNoHiddenWordMarksNothing() {
		WordSearch game = (WordSearch) Device.start(MenuTest.tap((Menu) Device.launch(), 7));
		// A span one letter short is no hidden word: nothing is found and neither the cell nor the
		// clue gets a background.
		span(game, 0, game.words[0].length() - 1);
		assertFalse(game.foundWords[0]);
		assertEquals(0, game.found);
		assertNull(game.cell(0, 0).getBackground());
		assertNull(game.clues[0].getBackground());
		// The full span then finds the word, so the short span blocked nothing.
		span(game, 0, game.words[0].length());
		assertTrue(game.foundWords[0]);
	}
}
