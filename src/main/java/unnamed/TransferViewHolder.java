/*
 * Bundles the views of one transfer list entry as public, mutable fields with no methods; each
 * field is null until assigned.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class TransferViewHolder {
		public TextView labelText;
		public TextView deliveryTimeText;
		public TextView addressText;
		public TextView productDescText;
		public TextView refPriceText;
		/**
		 * winnerRowView and actionRowView are typed as plain View, so any layout container fits
		 * them.
		 */
		public View winnerRowView;
		public TextView winnerShopText;
		public TextView dealPriceText;
		public TextView statusText;
		public TextView competingInfoText;
		public TextView competitorCountText;
		public Button modifyButton;
		public View actionRowView;
		public Button transferButton;
		public ImageView productImage;
		public TextView shopNameText;
		public TextView statusHintText;
	}
