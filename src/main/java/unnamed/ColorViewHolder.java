/*
 * Holds one color grid cell's text, button and row position.
 */
package unnamed;

import android.widget.Button;
import android.widget.TextView;

public class ColorViewHolder {
		public int position;
		public TextView textView;
		public Button button;
	}
