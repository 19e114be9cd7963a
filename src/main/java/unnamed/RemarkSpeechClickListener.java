/*
 * Opens a speech recognition dialog for the new-order screen's message view when tapped. The
 * dialog uses the screen's context and a fixed Chinese title.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.TransferNewOrderActivity;
import com.welrelin.dialog.SpeechRecognitionDialog;

public class RemarkSpeechClickListener implements View.OnClickListener {

    final TransferNewOrderActivity activity;

    public RemarkSpeechClickListener(TransferNewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new SpeechRecognitionDialog(activity.mContext,
                TransferNewOrderActivity.getMessageView(activity),
                "留言信息").show();
    }

}
