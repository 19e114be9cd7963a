/*
 * Opens a speech recognition dialog for the new-order screen's delivery requirement view when
 * tapped. The dialog uses the screen's context and a fixed Chinese title.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.TransferNewOrderActivity;
import com.welrelin.dialog.SpeechRecognitionDialog;

public class DeliveryRequirementSpeechClickListener implements View.OnClickListener {

    final TransferNewOrderActivity activity;

    public DeliveryRequirementSpeechClickListener(TransferNewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new SpeechRecognitionDialog(activity.mContext,
                TransferNewOrderActivity.getRequirementView(activity),
                "配送要求").show();
    }

}
