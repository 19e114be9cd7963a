package unnamed;

import android.view.View;

import com.welrelin.R;
import com.welrelin.activity.TakeProductPhotoActivity;
import com.welrelin.util.ToastUtil;

public class ProductPhotoSubmitClickListener  implements View.OnClickListener{

	final TakeProductPhotoActivity activity;
	final int orderId;
	final int position;

	public ProductPhotoSubmitClickListener(TakeProductPhotoActivity activity,int orderId,int position){
		this.activity=activity;
		this.orderId=orderId;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		// At least one of the three photo paths must be set, or a toast prompts the user first;
		// the order id and position pass through unchanged.
		if(TakeProductPhotoActivity.getPhotoPaths(activity)[0]==null&&TakeProductPhotoActivity.getPhotoPaths(activity)[1]==null&&TakeProductPhotoActivity.getPhotoPaths(activity)[2]==null){
			ToastUtil.show(activity, activity.getString(R.string.take_product_photo_add_remoter_first));
		}else{
			TakeProductPhotoActivity.callSubmitMadeOrder(activity,orderId,position);
		}

	}
}
