/*
 * Holds the views of one list row together with its position. This lets an adapter rebind a reused
 * row without finding each view again.
 */
package unnamed;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

public class ItemViewHolder {
		public int position;
		public ImageView imageView;
		public ImageView thumbImageView;
		public TextView titleText;
		public TextView subtitleText;
		public RatingBar ratingBar;
		public TextView priceText;
		public TextView countText;
		public Button actionButton;
		public CheckBox checkBox;
	}
