/*
 * Stand-in for the iFlytek speech SDK, which can't be had here: no registry serves it. One dictation
 * result, as JSON text of the form {"ws":[{"cw":[{"w":"..."}]}]}.
 */
package com.iflytek.cloud;

public class RecognizerResult {

	private final String resultString;

	RecognizerResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}
}
