/*
 * Updates a SpeechRecognitionDialog's status texts during recognition and appends each recognized
 * text to its input field. Which text changes depends on which tip layout is visible. The error,
 * event and volume callbacks do nothing.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.welrelin.dialog.SpeechRecognitionDialog;
import com.welrelin.util.JsonParser;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public class SpeechRecognitionListener implements RecognizerListener{
	
	final SpeechRecognitionDialog dialog;
	
	public SpeechRecognitionListener(SpeechRecognitionDialog dialog){
		this.dialog=dialog;
	}

	@Override
	public void onBeginOfSpeech() {
		// The first tip layout takes priority; if neither layout is visible, no status changes.
		if(dialog.getFirstTipLayout().getVisibility()==View.VISIBLE){
			dialog.getStatusText().setText("正在识别……");
		}else if(dialog.getTipLayout().getVisibility()==View.VISIBLE){
			dialog.getTipText().setText("正在识别……");
		}
	}

	@Override
	public void onEndOfSpeech() {
		if(dialog.getFirstTipLayout().getVisibility()==View.VISIBLE){
			// Ending a session shown in the first tip also makes the tip layout visible.
			dialog.getStatusText().setText("结束识别！");
			dialog.getTipLayout().setVisibility(View.VISIBLE);
		}else if(dialog.getTipLayout().getVisibility()==View.VISIBLE){
			dialog.getTipText().setText("结束识别！");
		}
	}

	@Override
	public void onError(SpeechError error) {
	}

	@Override
	public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
	}

	@Override
	public void onResult(RecognizerResult results, boolean isLast) {
		// Each result is parsed and appended, so successive results build up the input text in the
		// order they arrive.
		String text=JsonParser.parseIatResult(results.getResultString());
		System.out.println(text);
		dialog.getInputText().append(text);
	}

	@Override
	public void onVolumeChanged(int volume) {
	}

}
