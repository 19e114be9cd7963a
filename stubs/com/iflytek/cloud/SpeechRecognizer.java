/*
 * Stand-in for the iFlytek speech SDK, which can't be had here: no registry serves it. There is no
 * microphone and no recognition service here: each startListening takes the next text that a test
 * queued with queueResult and delivers it as the dictation result, on the main looper. With nothing
 * queued the session ends with onError.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;

public class SpeechRecognizer {

	private static final LinkedList<String> queuedResults = new LinkedList<String>();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private SpeechRecognizer() {
	}

	/** Test hook: the words the next startListening "hears". */
	public static void queueResult(String words) {
		synchronized (queuedResults) {
			queuedResults.add(words);
		}
	}

	public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
		SpeechRecognizer recognizer = new SpeechRecognizer();
		if (listener != null) {
			recognizer.mainHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onInit(0);
				}
			});
		}
		return recognizer;
	}

	public boolean setParameter(String key, String value) {
		return true;
	}

	public int startListening(final RecognizerListener listener) {
		final String words;
		synchronized (queuedResults) {
			words = queuedResults.poll();
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onBeginOfSpeech();
				listener.onEndOfSpeech();
				if (words != null) {
					listener.onResult(new RecognizerResult(toDictationJson(words)), true);
				} else {
					listener.onError(new SpeechError("no speech heard"));
				}
			}
		});
		return 0;
	}

	/** The session ends by itself in startListening; nothing is left to stop. */
	public void stopListening() {
	}

	private static String toDictationJson(String words) {
		try {
			JSONObject word = new JSONObject().put("w", words);
			JSONObject slot = new JSONObject().put("cw", new JSONArray().put(word));
			return new JSONObject().put("ws", new JSONArray().put(slot)).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
