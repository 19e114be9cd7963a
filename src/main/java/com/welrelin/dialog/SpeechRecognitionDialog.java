/*
 * A voice-input dialog built on the iFlytek recognizer, where holding a mic button starts
 * listening and releasing it stops. Recognizer callbacks go to SpeechRecognitionListener, which is
 * given this dialog, and the static and instance getters expose the views that listener code can
 * use. The dialog's edit field starts with the caller's EditText text and is copied back only when
 * confirm is pressed. A stored preference decides whether the first-use tip layout with its own
 * mic button appears or the normal tip layout does.
 */
package com.welrelin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.util.SharedPreferencesUtil;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import unnamed.SpeechInitListener;
import unnamed.SpeechRecognitionListener;

public class SpeechRecognitionDialog extends Dialog implements View.OnClickListener,View.OnTouchListener {
		
	private LinearLayout firstTipLayout;
	private LinearLayout tipLayout;
	private TextView statusText;
	private TextView tipText;
	private ImageButton firstMicButton;
	private ImageButton micButton;
	private Button clearButton;
	private Button confirmButton;
	private EditText inputText;
	private TextView hintView;
	/**
	 * Both listeners are built during field initialisation, before onCreate runs, and each holds a
	 * reference to this dialog.
	 */
	private RecognizerListener recognizerListener=new SpeechRecognitionListener(this);
	private InitListener initListener=new SpeechInitListener(this);
	private SpeechRecognizer recognizer;
	private Context context;

	public static LinearLayout getFirstTipLayout(SpeechRecognitionDialog dialog) {
		return dialog.firstTipLayout;
	}
	
	public static TextView getStatusText(SpeechRecognitionDialog dialog) {
		return dialog.statusText;
	}

	public static LinearLayout getTipLayout(SpeechRecognitionDialog dialog) {
		return dialog.tipLayout;
	}

	public static TextView getTipText(SpeechRecognitionDialog dialog) {
		return dialog.tipText;
	}

	public static EditText getInputText(SpeechRecognitionDialog dialog) {
		return dialog.inputText;
	}

	// The same views for the recognizer listener
	public LinearLayout getFirstTipLayout() {
		return firstTipLayout;
	}

	public TextView getStatusText() {
		return statusText;
	}

	public LinearLayout getTipLayout() {
		return tipLayout;
	}

	public TextView getTipText() {
		return tipText;
	}

	public EditText getInputText() {
		return inputText;
	}

	/**
	 * The caller's field: its text seeds inputText in onCreate and receives inputText's text on
	 * confirm.
	 */
	private EditText targetEdit;
	private String hint;
	
	public SpeechRecognitionDialog(Context context, EditText targetEdit, String hint) {
		super(context);		
		this.context = context;
		this.targetEdit = targetEdit;
		this.hint = hint;		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_speech_recognition);
		//设置讯飞app_id
		SpeechUtility.createUtility(context, "appid=YOUR_APP_ID");
		// 设置宽度为屏宽
		final Window window = this.getWindow();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		
		// The utility is created above before the recognizer is created further down, as the
		// iFlytek recognizer requires.
		hintView=(TextView)this.findViewById(R.id.speech_hint);		
		firstTipLayout=(LinearLayout)this.findViewById(R.id.first_tip_layout);
		tipLayout=(LinearLayout)this.findViewById(R.id.tip_layout);
		statusText=(TextView)this.findViewById(R.id.speech_status);
		firstMicButton=(ImageButton)this.findViewById(R.id.first_mic_btn);
		tipText=(TextView)this.findViewById(R.id.speech_tips);
		micButton=(ImageButton)this.findViewById(R.id.mic_btn);
		inputText=(EditText)this.findViewById(R.id.input_content);
		clearButton=(Button)this.findViewById(R.id.clear_btn);
		confirmButton=(Button)this.findViewById(R.id.confirm_btn);
		
		//创建识别器		
		recognizer=SpeechRecognizer.createRecognizer(context, null);
		
	    // 设置识别引擎
	    recognizer.setParameter("domain", "iat");
		// 设置语言
		recognizer.setParameter("language", "zh_cn");
		// 设置语言区域
		recognizer.setParameter("accent", "mandarin");
		//设置是否是首次语音输入
		if(SharedPreferencesUtil.getBoolean(Constants.IS_FIRST_VOICE, true)){
			// The flag defaults to true when unset, so the first dialog ever created shows the
			// first-use layout and immediately stores false. Every later dialog shows the normal
			// tip layout with the hold-to-speak text.
			this.firstTipLayout.setVisibility(View.VISIBLE);
			SharedPreferencesUtil.setBoolean(Constants.IS_FIRST_VOICE, false);
		}else{
			this.tipLayout.setVisibility(View.VISIBLE);
			this.tipText.setText("请按住说话");
		}
		//设置文本
		hintView.setText(hint);
		// The caller's text is copied as a String, so edits made in the dialog leave the caller's
		// field alone until confirm.
		inputText.setText(targetEdit.getText().toString());
		
		confirmButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		micButton.setOnTouchListener(this);
		firstMicButton.setOnTouchListener(this);
	}

	@Override
	public void onClick(View v) {
		// Confirm writes the dialog's text back to the caller's field and closes the dialog. Clear
		// empties only the dialog's field, so the caller's text is unchanged.
		if(v.getId()==R.id.confirm_btn){
			targetEdit.setText(inputText.getText().toString());
			this.dismiss();
		}else if(v.getId()==R.id.clear_btn){
			inputText.setText("");
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		 // Press and hold: ACTION_DOWN starts listening and shows the pressed image, and ACTION_UP
		 // stops listening and restores the idle image. Other actions, such as MOVE, change
		 // nothing.
		 if (v.getId() == R.id.first_mic_btn) {
             if (event.getAction() == MotionEvent.ACTION_UP) {
            	 firstMicButton.setImageDrawable(this.context.getResources().getDrawable(R.drawable.first_mic_bg));
                 recognizer.stopListening();
               //首次语音输入结束后,取消首次提示布局,显示正常语音输入布局
                 firstTipLayout.setVisibility(View.GONE);
                 tipLayout.setVisibility(View.VISIBLE);
             }
             if (event.getAction() == MotionEvent.ACTION_DOWN) {
                 recognizer.startListening(recognizerListener);
                 firstMicButton.setImageDrawable(this.context.getResources().getDrawable(R.drawable.first_mic_btn));
             }
         }else if (v.getId() == R.id.mic_btn) {
             if (event.getAction() == MotionEvent.ACTION_UP) {
            	 micButton.setImageDrawable(this.context.getResources().getDrawable(R.drawable.mic_bg));
                 recognizer.stopListening();
                 tipText.setText("请按住说话");
             }
             if (event.getAction() == MotionEvent.ACTION_DOWN) {
                 recognizer.startListening(recognizerListener);
                 micButton.setImageDrawable(this.context.getResources().getDrawable(R.drawable.mic_btn));
             }
         }
		// Returning false leaves the event unconsumed, so the button's own touch handling still
		// runs.
		return false;
	}	
	
	/**
	 * Shows text as a short toast on the context passed to the constructor.
	 */
	public void toast(String text){
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
