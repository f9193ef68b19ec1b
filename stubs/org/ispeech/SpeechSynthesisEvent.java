// Stand-in for the iSpeech playback callbacks.
package org.ispeech;

public interface SpeechSynthesisEvent {

	void onPlaySuccessful();

	void onPlayStopped();

	void onPlayFailed(Exception e);

	void onPlayStart();

	void onPlayCanceled();
}
