package unnamed;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.welrelin.dialog.SMSDialog;

/**
 * Sends the typed text by SMS to the number held in the dialog, and shows progress until the send
 * result broadcast arrives.
 */
public class SmsSendListener implements OnClickListener {

	final SMSDialog dialog;
	final EditText content;
	
	public SmsSendListener(SMSDialog mDialog,EditText data){
		this.dialog=mDialog;
		this.content=data;
	}
	
	@Override
	public void onClick(View v) {
		
		String SENT_SMS_ACTION="SENT_SMS_ACTION";
		Intent sentIntent=new Intent(SENT_SMS_ACTION);
		// The receiver registered below listens for this same action string.
		PendingIntent sentPI=PendingIntent.getBroadcast(dialog.getContext(),
				0, sentIntent, 0);
		
		//显示发送进度
		final  ProgressDialog progressDialog=new ProgressDialog(dialog.getContext());
		progressDialog.setMessage("正在发送短信...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.show();
		
		SmsManager smsManager=SmsManager.getDefault();
		//电话号码，服务中心号码，内容，发送成功后，接收成功后
		smsManager.sendTextMessage(SMSDialog.getContent(dialog),null, content.getEditableText().toString(), sentPI, null);
		//register the broadcast receiver of sending 
		SmsSentReceiver sentReceiver=new SmsSentReceiver(this, progressDialog);
		dialog.getContext().registerReceiver(sentReceiver, new IntentFilter(SENT_SMS_ACTION));

	}

}
