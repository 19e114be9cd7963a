/*
 * Stand-in for the iFlytek speech SDK, which can't be had here: no registry serves it. Callbacks of
 * one dictation session.
 */
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {

	void onBeginOfSpeech();

	void onEndOfSpeech();

	void onError(SpeechError error);

	void onEvent(int eventType, int arg1, int arg2, Bundle obj);

	void onResult(RecognizerResult results, boolean isLast);

	void onVolumeChanged(int volume);
}
