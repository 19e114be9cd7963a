/*
 * Marks the first of three product photo slots by setting action code 0 on the shared photo
 * listener, then shows the photo dialog; the other two listeners use codes 1 and 2.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.TakeProductPhotoActivity;

public class ProductPhotoFirstClickListener implements View.OnClickListener{

	final TakeProductPhotoActivity activity;

	public ProductPhotoFirstClickListener(TakeProductPhotoActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		TakeProductPhotoActivity.getPhotoListener(activity).setActionCode(0);
		TakeProductPhotoActivity.getPhotoDialog(activity).show();
	}
}
