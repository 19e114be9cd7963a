/*
 * Logs the speech recognizer's initialisation code under the tag "TAG" and takes no other action,
 * whatever the code.
 */
package unnamed;

import android.util.Log;

import com.welrelin.dialog.SpeechRecognitionDialog;
import com.iflytek.cloud.InitListener;

public class SpeechInitListener implements InitListener{
	
	final SpeechRecognitionDialog dialog;
	
	public SpeechInitListener(SpeechRecognitionDialog dialog){
		this.dialog=dialog;
	}

	@Override
	public void onInit(int code) {
		Log.d("TAG", "SpeechRecognizer init() code = " + code);
	}

}
