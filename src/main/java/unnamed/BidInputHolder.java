package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one ReceiveAdapter row, kept in the row's tag. bidPriceEdit and inputView are the same
 * price input as priceInput, under the names the bid and touch listeners read.
 */
public class BidInputHolder {

    public TextView labelText, statusText, dateText, addressText, firstDetailText,
            secondDetailText, thirdDetailText, productDescText, priceText, toText, distanceText,
            receiverText, phoneText, shopNameText;

    public View routeView, bottomView, actionRowView, deliveryView;

    public Button callSenderButton, mainButton, confirmButton;

    public EditText priceInput;

    public EditText bidPriceEdit;

    public View inputView;

    public ImageView photoImage, approvedImage, assuredImage;

    public int position;
}
