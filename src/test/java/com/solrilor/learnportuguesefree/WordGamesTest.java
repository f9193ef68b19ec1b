/*
 * Plays Hangman, SpellingTest, True and MemoryRecall screens under Robolectric, reached from the
 * menu by row and clicked through their keys and buttons. Helpers find a keyboard button by its
 * letter, read a TextView by id, tap a view only when at least half of it shows in the window, and
 * read the latest showing dialog's text. Several tests set a game's random source with
 * InputTest.picks and call viewsOn.run() to deal a known round. Others set currentRotation to
 * bring a clock near its end before Device.pass.
 */
package com.solrilor.learnportuguesefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.vending.billing.BillingServiceStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WordGamesTest {

	BillingServiceStandIn store;

	@Before
	public void setUp() {
		store = Device.store();
	}

	/**
	 * Returns the first button whose text is exactly the letter, or fails with an AssertionError
	 * naming it.
	 */
	static Button key(Button[] keys, char letter) {
		for (Button key : keys) {
			if (key.getText().toString().equals(String.valueOf(letter))) {
				return key;
			}
		}
		throw new AssertionError("no key " + letter);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps a view as a finger can: only where it shows, with at least half of it inside the window. */
	static void tapOnScreen(View view) {
		Rect inside = new Rect();
		// getGlobalVisibleRect returns false when no part is visible and otherwise fills inside
		// with the visible part.
		assertTrue(view.isShown() && view.getGlobalVisibleRect(inside));
		// Visible area times two must reach the full area; a 100 by 40 view needs at least 2000
		// pixels showing.
		assertTrue(2 * inside.width() * inside.height() >= view.getWidth() * view.getHeight());
		view.performClick();
	}

	static String closingDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return ((TextView) dialog.findViewById(R.id.text)).getText().toString();
	}

	@Test
	public void hangmanIsWonByGuessingEveryLetter() {
		// Row 5 is open in the free menu.
		Hangman game = (Hangman) Device.start(MenuTest.tap((Menu) Device.launch(), 5));
		String word = game.question;
		for (int i = 0; i < word.length(); i++) {
			// Each distinct letter is clicked once, at its first index, and spaces are skipped;
			// for "bicicleta" the second i and c are passed over.
			if (word.charAt(i) != ' ' && word.indexOf(word.charAt(i)) == i) {
				key(game.keys, word.charAt(i)).performClick();
			}
		}
		// A win shows the tick, counts one right and reveals the answer label.
		assertEquals(game.tick, game.resultIcon);
		assertEquals("1", game.rightL.getText().toString());
		assertEquals(View.VISIBLE, game.answerL.getVisibility());
		// After 4600 the answer hides, a new word is dealt and the keys are visible and clickable
		// again.
		Device.pass(4600);
		assertEquals(View.INVISIBLE, game.answerL.getVisibility());
		assertNotEquals(word, game.question);
		assertEquals(View.VISIBLE, game.keys[0].getVisibility());
		assertTrue(game.keys[0].isClickable());
	}

	@Test
	public void hangmanFillsRepeatedLettersAndIsLostOnTheSixthMiss() {
		Hangman game = (Hangman) Device.start(MenuTest.tap((Menu) Device.launch(), 5));
		// picks(4) makes the round deal "bicicleta".
		game.random = InputTest.picks(4);
		game.viewsOn.run();
		assertEquals("bicicleta", game.question);
		key(game.keys, 'c').performClick();
		// One 'c' fills both places it occurs, 2 and 4, while place 3 stays " _ ".
		assertEquals(" c ", game.gameLabels.get(2).getText().toString());
		assertEquals(" c ", game.gameLabels.get(4).getText().toString());
		assertEquals(" _ ", game.gameLabels.get(3).getText().toString());
		// Five misses are counted in gameCounter but do not yet add to the wrong label.
		for (char miss : "dfghj".toCharArray()) {
			key(game.keys, miss).performClick();
		}
		assertEquals(5, game.gameCounter);
		assertEquals("0", game.wrongL.getText().toString());
		// The sixth miss loses: cross, one wrong, the missing letters shown and the English word
		// in answerL.
		key(game.keys, 'k').performClick();
		assertEquals(game.cross, game.resultIcon);
		assertEquals("1", game.wrongL.getText().toString());
		assertEquals(" i ", game.gameLabels.get(3).getText().toString());
		assertEquals("bicycle", game.answerL.getText().toString());
		// After 600 the keys are not clickable.
		Device.pass(600);
		assertFalse(key(game.keys, 'z').isClickable());
	}

	static SpellingTest spelling() {
		Menu menu = (Menu) Device.launch();
		// Row 3 is limited, so cancel in its dialog starts the spelling test.
		MenuTest.tap(menu, 3);
		MenuTest.dialog("Limited feature").findViewById(R.id.cancel).performClick();
		return (SpellingTest) Device.next(menu);
	}

	@Test
	public void spellingTestIsWonKeyByKey() {
		SpellingTest game = spelling();
		String word = game.answer;
		// Every letter is typed in order, repeats included, unlike the hangman test.
		for (char c : word.toCharArray()) {
			key(game.keys, c).performClick();
		}
		// The pattern adds a space after each letter that has another after it: "casa" becomes "c
		// a s a".
		String spaced = word.replaceAll("(.)(?=.)", "$1 ");
		assertEquals(game.question + "\n\n" + spaced, game.translate.getText().toString());
		assertEquals("1", game.rightL.getText().toString());
		assertEquals(game.tick, game.feedback);
		Device.pass(4600);
		// After 4600 a new round shows only the question and a "?".
		assertEquals(game.question + "\n\n?", game.translate.getText().toString());
	}

	@Test
	public void spellingTestWrongKeyEndsTheRoundAndShowsTheAnswer() {
		SpellingTest game = spelling();
		// picks(0) deals "casa".
		game.r = InputTest.picks(0);
		game.viewsOn.run();
		assertEquals("casa", game.answer);
		key(game.keys, 'c').performClick();
		// A wrong key after a right one ends the round at once: one wrong, the cross, and no
		// clickable keys.
		key(game.keys, 'e').performClick();
		assertEquals("1", game.wrongL.getText().toString());
		assertEquals(game.cross, game.feedback);
		assertFalse(game.keys[0].isClickable());
		Device.pass(1900);
		// After 1900 the English word and the spaced answer are shown.
		assertEquals("house\n\nc a s a", game.translate.getText().toString());
		// The last index of the hangman1 array deals "não".
		game.r = InputTest.picks(game.getResources().getStringArray(R.array.hangman1).length - 1);
		game.viewsOn.run();
		assertEquals("não", game.answer);
	}

	static True trueOrFalse(BillingServiceStandIn store) {
		// Row 2 is locked in the free menu, so the test unlocks first.
		return (True) Device.start(MenuTest.tap(MenuTest.unlocked(store), 2));
	}

	@Test
	public void trueOrFalseScoresUntilTheClockRunsOut() {
		True game = trueOrFalse(store);
		// Three right answers then one wrong; currentRotation 357 puts the clock near its end so
		// Device.pass(2600) ends the game with a score of 2.
		for (int i = 0; i < 3; i++) {
			(game.answer ? game.t : game.f).performClick();
		}
		(game.answer ? game.f : game.t).performClick();
		game.currentRotation = 357;
		Device.pass(2600);
		assertEquals("\nYou scored 2 points!\n", closingDialog());
		ShadowDialog.getLatestDialog().findViewById(R.id.dismiss).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void trueOrFalseClosesWhileAClockStepWaits() throws InterruptedException {
		ActivityController<? extends Activity> quiz = Device.controller(MenuTest.tap(MenuTest.unlocked(store), 2));
		// Real sleep of 1100 lets a clock step become due before the activity goes through pause,
		// stop and destroy; idling the looper then runs what was queued, and the test fails only
		// if that throws.
		Thread.sleep(1100);
		quiz.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void trueOrFalseNeverPairsAPromptWithItsOwnWordAsFalse() {
		True game = trueOrFalse(store);
		// Fixed picks with doneQs cleared: the next question shows questions[5]'s English and
		// questions[7]'s word, so it is false even though 5 comes up again among the picks.
		game.r = InputTest.picks(5, 1, 5, 7, 9, 0);
		game.doneQs.clear();
		(game.answer ? game.t : game.f).performClick();
		assertEquals(game.questions[5].split("---")[1], game.english.getText().toString());
		assertEquals(game.questions[7].split("---")[0], game.translation.getText().toString());
		assertFalse(game.answer);
		game.f.performClick();
		game.t.performClick();
		// The first tap and these two are all right: 3 right, 0 wrong.
		assertEquals(3, game.right);
		assertEquals(0, game.wrong);
	}

	static MemoryRecall recall(BillingServiceStandIn store) {
		// Row 8 is locked in the free menu, so the test unlocks first.
		return (MemoryRecall) Device.start(MenuTest.tap(MenuTest.unlocked(store), 8));
	}

	@Test
	public void memoryRecallShowsFiveWordsThenAsksForThem() {
		MemoryRecall game = recall(store);
		// The countdown starts at "3" and reads "1" after 3000; 1000 later the first word shows
		// and its English one is hidden.
		assertEquals("3", game.counterlabel.getText().toString());
		Device.pass(3000);
		assertEquals("1", game.counterlabel.getText().toString());
		Device.pass(1000);
		assertEquals(View.VISIBLE, game.translation.get(0).getVisibility());
		assertEquals(game.selectedTranslation.get(0), game.translation.get(0).getText().toString());
		assertEquals(View.INVISIBLE, game.english.get(0).getVisibility());
		// currentRotation 336 brings the clock near its end, so after 3500 the words hide and the
		// English choices show.
		game.currentRotation = 336;
		Device.pass(3500);
		assertEquals(View.INVISIBLE, game.translation.get(0).getVisibility());
		assertEquals(View.VISIBLE, game.english.get(0).getVisibility());
		// answerIndexes hold the positions of the five right English choices; tapping them and OK
		// gives 5 out of 5.
		for (int i : game.answerIndexes) {
			tapOnScreen(game.english.get(i));
		}
		tapOnScreen(game.okbutton);
		assertEquals("Well done!\nYou got 5 out of 5 correct!\n", closingDialog());
		ShadowDialog.getLatestDialog().findViewById(R.id.dismiss).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void memoryRecallTakesFiveSelectionsAtMostAndScoresTheRightOnes() {
		MemoryRecall game = recall(store);
		// The 4 wrong choices out of 9 are clicked first, so the first right one makes five and
		// later clicks select nothing: the score is 1 out of 5, without "Well done!".
		for (int i = 0; i < 9; i++) {
			if (!game.answerIndexes.contains(i)) {
				game.english.get(i).performClick();
			}
		}
		for (int i : game.answerIndexes) {
			game.english.get(i).performClick();
		}
		assertTrue(game.english.get(game.answerIndexes.get(0)).isSelected());
		assertFalse(game.english.get(game.answerIndexes.get(1)).isSelected());
		game.okbutton.performClick();
		assertEquals("You got 1 out of 5 correct!\n", closingDialog());
	}
}
