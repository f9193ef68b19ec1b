/*
 * Robolectric tests for the flash cards reached from the menu. open() launches the app, taps menu
 * row 10, takes Option's defaults and starts the Flash activity that Option asks for. The tests
 * check three things: a tap shows the answer and the centre key moves on; the position is stored
 * in prefs under the row's name and wraps after the last card; and speaking after the last answer
 * says that card's Portuguese side. setUp registers the store's billing service and media before
 * each test.
 */
package com.solrilor.learnportuguesefree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class FlashTest {

	@Before
	public void setUp() {
		Device.store();
	}

	/** Menu row "Regular verbs", then Options as they come (Portuguese first, in sequence). */
	static Flash open() {
		Menu menu = (Menu) Device.launch();
		Option option = (Option) Device.start(MenuTest.tap(menu, 10));
		// This guards the default order, since the tests expect the cards in sequence from the
		// stored position.
		assertEquals("In sequence", option.sequenceb.getText().toString());
		option.submit.performClick();
		return (Flash) Device.next(option);
	}

	static String text(Flash flash, int id) {
		return ((TextView) flash.findViewById(id)).getText().toString();
	}

	@Test
	public void cardsRevealAndMoveOnFromTheMenu() {
		Flash flash = open();
		String[] cards = flash.getResources().getStringArray(R.array.flash_regularVerbs);
		assertEquals("1 / " + cards.length, text(flash, R.id.number));
		assertEquals("falar", text(flash, R.id.top));
		assertEquals(View.INVISIBLE, flash.bottom.getVisibility());

		flash.bg.performClick();
		assertEquals(View.VISIBLE, flash.bottom.getVisibility());
		assertEquals("to speak, to talk", text(flash, R.id.bottom));

		flash.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		// Lets 1400 ms of timers and animations run before the next card is read.
		Device.pass(1400);
		assertEquals("2 / " + cards.length, text(flash, R.id.number));
		assertEquals("trabalhar", text(flash, R.id.top));
		assertEquals(View.INVISIBLE, flash.bottom.getVisibility());
	}

	@Test
	public void sequenceIsSavedAndWrapsPastTheLastCard() {
		Flash flash = open();
		int last = flash.questions.length - 1;
		flash.bg.performClick();
		// The first tap shows the answer and the second moves on to the next card.
		flash.bg.performClick();
		Device.pass(1400);
		flash.finish();
		// The stored position counts from 0, so card 2 is stored as 1.
		assertEquals(1, flash.prefs.getInt("Regular verbs", -1));
		assertEquals("2 / " + (last + 1), text(open(), R.id.number));

		// Storing the last index makes the next open start on the final card, shown as "n / n".
		flash.prefs.edit().putInt("Regular verbs", last).commit();
		flash = open();
		assertEquals((last + 1) + " / " + (last + 1), text(flash, R.id.number));
		flash.bg.performClick();
		flash.bg.performClick();
		Device.pass(1400);
		// Moving past the last card wraps to card 1 and stores 0.
		assertEquals("1 / " + (last + 1), text(flash, R.id.number));
		assertEquals(0, flash.prefs.getInt("Regular verbs", -1));
	}

	@Test
	public void speakAfterTheLastAnswerSaysItsPortugueseSide() {
		Flash flash = open();
		// Starts on the last card, shows its answer, then speaks.
		flash.prefs.edit().putInt("Regular verbs", flash.questions.length - 1).commit();
		flash = open();
		flash.bg.performClick();
		flash.speakTop.performClick();
		String last = flash.questions[flash.questions.length - 1].split("---")[0];
		assertEquals(last, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
	}
}
