/*
 * Marks the second product photo slot by setting action code 1 on the shared photo listener before
 * showing the photo dialog; the code is set first so the listener holds it.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.TakeProductPhotoActivity;

public class ProductPhotoSecondClickListener implements View.OnClickListener {

	final TakeProductPhotoActivity activity;

	public ProductPhotoSecondClickListener(TakeProductPhotoActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		TakeProductPhotoActivity.getPhotoListener(activity).setActionCode(1);
		TakeProductPhotoActivity.getPhotoDialog(activity).show();
	}
}
