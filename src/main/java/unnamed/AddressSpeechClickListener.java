/*
 * Opens a speech recognition dialog for the new-order screen's detail-address view when tapped.
 * The dialog uses the screen's context and a fixed Chinese title.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.TransferNewOrderActivity;
import com.welrelin.dialog.SpeechRecognitionDialog;

public class AddressSpeechClickListener implements View.OnClickListener {

    final TransferNewOrderActivity activity;

    public AddressSpeechClickListener(TransferNewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new SpeechRecognitionDialog(activity.mContext,
                TransferNewOrderActivity.getAddressDetailView(activity),
                "详细地址").show();
    }

}
