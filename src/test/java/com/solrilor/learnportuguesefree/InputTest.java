/*
 * Robolectric tests for the typed-answer trainer on menu row 1. open() gets past the free
 * version's "Limited feature" dialog when the tap starts nothing, sets the order in Option
 * (English first if asked) and starts Input. picks() gives Input a Random with set choices, so
 * each viewsOn.run() draws a known question. The tests cover marking, case and spaces in answers,
 * pronoun rules, the accent buttons, the regular forms of three verbs in four tenses, irregular
 * verbs after unlocking, and the verb table hint.
 */
package com.solrilor.learnportuguesefree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class InputTest {

	/**
	 * Kept so the unlocked test can buy the unlock through MenuTest.unlocked(store).
	 */
	com.android.vending.billing.BillingServiceStandIn store;

	@Before
	public void setUp() {
		store = Device.store();
	}

	/** Row 1 of the given menu; the free version goes through its "Limited feature" dialog. */
	static Input open(Menu menu, boolean english) {
		Intent started = MenuTest.tap(menu, 1);
		// A null intent means the menu showed a dialog instead. After its cancel button is tapped,
		// the intent is read from the menu.
		if (started == null) {
			MenuTest.dialog("Limited feature").findViewById(R.id.cancel).performClick();
			started = shadowOf(menu).getNextStartedActivity();
		}
		Option option = (Option) Device.start(started);
		// This game has no sequence choice, so Option hides it.
		assertEquals(View.INVISIBLE, option.sequenceb.getVisibility());
		if (english) {
			option.orderb.performClick();
		}
		option.submit.performClick();
		return (Input) Device.next(option);
	}

	/** A Random that gives the activity the picks it is told, within the bound it asks for. */
	static Random picks(final int... values) {
		return new Random() {
			int next;

			@Override
			public int nextInt(int bound) {
				// The values cycle, and each is reduced by the bound asked for: 9 with bound 7
				// gives 2. Only nextInt(int) is replaced. Any other Random method stays random.
				return values[next++ % values.length] % bound;
			}
		};
	}

	static void type(Input input, String text) {
		input.edit.setText(text);
		input.check.performClick();
	}

	@Test
	public void trainerMarksRightAndWrongAnswersFromTheMenu() {
		Input input = open((Menu) Device.launch(), false);
		Dialog tip = ShadowDialog.getLatestDialog();
		assertEquals("Tip", ((TextView) tip.findViewById(R.id.title)).getText().toString());
		tip.findViewById(R.id.dismiss).performClick();

		input.speak.performClick();
		assertEquals(input.question, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

		// Upper case and a trailing space still count as right.
		type(input, input.answer.toUpperCase() + " ");
		assertEquals(input.question + "\n\nCorrect!", input.translate.getText().toString());
		assertEquals("1", input.rightL.getText().toString());
		assertEquals("Next question", input.check.getText().toString());
		input.check.performClick();
		// Lets the next question come in before the button text is read again.
		Device.pass(700);
		assertEquals("Check answer", input.check.getText().toString());

		type(input, "nothing like it");
		assertEquals(input.question + "\n\nSorry.. try again!", input.translate.getText().toString());
		type(input, "still wrong");
		input.show.performClick();
		// Two misses and showing the answer still count as one wrong, and right stays at 1.
		assertEquals("1", input.wrongL.getText().toString());
		assertEquals("1", input.rightL.getText().toString());
		assertEquals(input.question + "\n\n" + input.answer, input.translate.getText().toString());
	}

	@Test
	public void pronounMayBeLeftOutAndElasCountsAsEles() {
		Input input = open((Menu) Device.launch(), true);
		// Each draw takes a verb, a person and a tense. 0, 6, 1 gives "They talked", and 9, 4, 1
		// gives "We learned".
		input.rng = picks(0, 6, 1, 9, 4, 1);
		input.viewsOn.run();
		assertEquals("They talked", input.question);
		// "elas" is accepted where the answer has "eles".
		type(input, "elas falaram");
		assertEquals("1", input.rightL.getText().toString());

		input.viewsOn.run();
		assertEquals("We learned", input.question);
		input.edit.setText("aprend");
		input.edit.setSelection(6);
		// The accent button puts "á" at the cursor, position 6, giving "aprendá". The answer typed
		// next leaves out "nós" and still counts.
		input.findViewById(R.id.a1button).performClick();
		assertEquals("aprendá", input.edit.getText().toString());
		type(input, "aprendemos ");
		assertEquals("2", input.rightL.getText().toString());
	}

	@Test
	public void regularFormsOfEachEndingInEachTense() {
		String[][] forms = {
				{ "falo falas fala fala falamos falais falam", "falei falaste falou falou falámos falastes falaram",
						"falava falavas falava falava falávamos faláveis falavam",
						"falarei falarás falará falará falaremos falareis falarão" },
				{ "aprendo aprendes aprende aprende aprendemos aprendeis aprendem",
						"aprendi aprendeste aprendeu aprendeu aprendemos aprendestes aprenderam",
						"aprendia aprendias aprendia aprendia aprendíamos aprendíeis aprendiam",
						"aprenderei aprenderás aprenderá aprenderá aprenderemos aprendereis aprenderão" },
				{ "abro abres abre abre abrimos abris abrem", "abri abriste abriu abriu abrimos abristes abriram",
						"abria abrias abria abria abríamos abríeis abriam",
						"abrirei abrirás abrirá abrirá abriremos abrireis abrirão" } };
		String[] pronouns = { "Eu", "Tu", "Ele", "Ela", "Nós", "Vós", "Eles" };
		// The array positions of the three verbs in the order of forms.
		int[] verbs = { 0, 9, 13 };
		Input input = open((Menu) Device.launch(), false);
		for (int v = 0; v < 3; v++) {
			for (int tense = 0; tense < 4; tense++) {
				String[] expected = forms[v][tense].split(" ");
				for (int person = 0; person < 7; person++) {
					// Each draw takes verb, person and tense, so one question comes out per
					// combination.
					input.rng = picks(verbs[v], person, tense);
					input.viewsOn.run();
					assertEquals(pronouns[person] + " " + expected[person], input.question);
				}
			}
		}
		// The six values give two draws: 0, 2, 0 is "He talks", and 0, 5, 2 is "You (plural) used
		// to talk".
		input.rng = picks(0, 2, 0, 0, 5, 2);
		input.viewsOn.run();
		assertEquals("He talks", input.answer);
		input.viewsOn.run();
		assertEquals("You (plural) used to talk", input.answer);
	}

	@Test
	public void irregularVerbsAlternateOnceUnlocked() {
		Input input = open(MenuTest.unlocked(store), false);
		// The expected questions show the irregular and regular sets taking turns, with the third
		// draw matching the first.
		input.rng = picks(10, 0, 1, 0);
		input.viewsOn.run();
		assertEquals("Vós estais", input.question);
		assertEquals("You (plural) are", input.answer);
		input.viewsOn.run();
		assertEquals("Tu falas", input.question);
		input.viewsOn.run();
		assertEquals("Vós estais", input.question);
	}

	@Test
	public void verbTableHintOpensTheConjugationTable() {
		Input input = open((Menu) Device.launch(), false);
		assertEquals("Verb table", input.hint.getText().toString());
		input.hint.performClick();
		Table table = (Table) Device.next(input);
		// Row 4 of the table is "Nós", and its column 3 holds the -ir ending. The table has 28
		// rows in all.
		TableRow row = (TableRow) table.table.getChildAt(4);
		assertEquals("Nós", ((TextView) row.getChildAt(0)).getText().toString());
		assertEquals("-imos", ((TextView) row.getChildAt(3)).getText().toString());
		assertEquals(28, ((TableLayout) table.table).getChildCount());
	}
}
