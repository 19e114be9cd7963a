/*
 * Opens a speech recognition dialog for the new-order screen's product description view when
 * tapped. The dialog uses the screen's context and a fixed Chinese title.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.TransferNewOrderActivity;
import com.welrelin.dialog.SpeechRecognitionDialog;

public class ProductDescSpeechClickListener implements View.OnClickListener {

    final TransferNewOrderActivity activity;

    public ProductDescSpeechClickListener(TransferNewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new SpeechRecognitionDialog(activity.mContext,
                TransferNewOrderActivity.getProductEtcView(activity),
                "商品描述").show();
    }

}
