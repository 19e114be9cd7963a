/*
 * Marks the third product photo slot by setting action code 2 on the shared photo listener before
 * showing the photo dialog; the first two slots use codes 0 and 1.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.TakeProductPhotoActivity;

public class ProductPhotoThirdClickListener  implements View.OnClickListener{


	final TakeProductPhotoActivity activity;

	public ProductPhotoThirdClickListener(TakeProductPhotoActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		TakeProductPhotoActivity.getPhotoListener(activity).setActionCode(2);
		TakeProductPhotoActivity.getPhotoDialog(activity).show();
	}
}
