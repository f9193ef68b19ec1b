// Stand-in for the iSpeech speech synthesis client, which speaks through a remote server. It hands
// the text to Android's own TextToSpeech in European Portuguese and reports through the event.
package org.ispeech;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Locale;

import org.ispeech.error.InvalidApiKeyException;

public class SpeechSynthesis {

	private final TextToSpeech tts;
	private SpeechSynthesisEvent event;

	private SpeechSynthesis(Context context) {
		tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
			public void onInit(int status) {
				tts.setLanguage(new Locale("pt", "PT"));
			}
		});
		tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
			public void onStart(String id) {
				event.onPlayStart();
			}

			public void onDone(String id) {
				event.onPlaySuccessful();
			}

			public void onError(String id) {
				event.onPlayFailed(new Exception("speech failed: " + id));
			}
		});
	}

	public static SpeechSynthesis getInstance(Context context) throws InvalidApiKeyException {
		return new SpeechSynthesis(context);
	}

	public void setSpeechSynthesisEvent(SpeechSynthesisEvent event) {
		this.event = event;
	}

	public void setVoiceType(String voice) {
	}

	public void speak(String text) {
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, text);
	}

	public void stop() {
		tts.stop();
		event.onPlayStopped();
	}
}
