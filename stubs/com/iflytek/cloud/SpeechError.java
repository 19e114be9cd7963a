/*
 * Stand-in for the iFlytek speech SDK, which can't be had here: no registry serves it. A failed
 * dictation session; the message says why.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {

	private static final long serialVersionUID = 1L;

	SpeechError(String description) {
		super(description);
	}
}
