/*
 * Shows the receiver, phone number and label of one order, which arrive as intent extras, lets the
 * courier attach a photo from the camera or the gallery, and sends a "delivered" update to the
 * server. onCreate connects the views to listener objects. Static accessors let code outside this
 * class reach the private dialog, views and deliverOrder. A photo moves from tempPhotoPath (the
 * file being produced) to photoPath (the file on show) only inside showPhoto, and deliverOrder
 * uploads whatever photoPath holds. Both paths are kept in the saved-instance bundle so the flow
 * survives the activity being recreated.
 */
package com.welrelin.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrelin.R;
import com.welrelin.dialog.SelectPhotoDialog;
import com.welrelin.network.NetworkHelper;
import com.welrelin.util.ImageUtil;
import com.welrelin.util.TakingPhotoHelpler;
import com.welrelin.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import unnamed.DeliveryBackListener;
import unnamed.CallClickListener;
import unnamed.DeliveryDialogClickListener;
import unnamed.DeliveryShowClickListener;
import unnamed.DeliveryOrderHandler;
import unnamed.DeliveryTextSubmitClickListener;

public class DeliveryActivity extends BaseActivity {
	private static final String TAG = "DeliveryActivity";
	/**
	 * The button_layout container. It starts out GONE and is handed out through getHiddenView.
	 */
	private View hiddenView = null;
	private TextView statusView = null;
	private TextView submitText = null;
	private Button callButton = null;
	private Button takePhotoButton = null;
	private ImageView photoView = null;
	private SelectPhotoDialog photoDialog = null;
	/**
	 * Path of the photo currently in the preview. Only showPhoto and onRestoreInstanceState set
	 * it, and when it is non-null deliverOrder attaches it as image0.
	 */
	private String photoPath = null;
	/**
	 * Path of the file the camera was told to write to, or of the copy made from a gallery pick.
	 * It is not uploaded until showPhoto promotes it to photoPath.
	 */
	private String tempPhotoPath = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_delivery);
		setTitleBar("完成配送");
		// 获取传递过来的订单数据
		Intent intent = getIntent();
		// Both values fall back to 0 when the extra is missing. position is passed unchanged to
		// the submit listener.
		int orderID = intent.getIntExtra("orderID", 0);
		int position = intent.getIntExtra("position", 0);
		String receiver = intent.getStringExtra("receiver"); // 收件人
		String phoneNumber = intent.getStringExtra("phone");// 电话号码
		String orderLabel = intent.getStringExtra("orderLabel");// 订单标签
		TextView orderLabelView = (TextView)findViewById(R.id.orderlabel);
		orderLabelView.setText(orderLabel);
		TextView toUserView = (TextView) findViewById(R.id.receiver);
		toUserView.setText(receiver);
		TextView phoneNumberView = (TextView) findViewById(R.id.phone_number);
		phoneNumberView.setText(phoneNumber);
		photoDialog = new SelectPhotoDialog(this);
		// The listener sends the dialog's positive button to the camera and its negative button to
		// the gallery, both with request code 1.
		photoDialog.setOnClickListener(new BuiderOnClickListener(this)); // 添加监听逻辑
		photoDialog.setHintText(R.string.cant_find_delivery_photo);      //拍照提示信息
		photoDialog.setLeftButtonText(R.string.take_photo);           // 拍照按钮
		photoDialog.setRightButtonText(R.string.choose_photo);        // 相册按钮
		
		EditText deliveryNote = (EditText) findViewById(R.id.delivery_note);// 配送结束信息
		
		hiddenView = findViewById(R.id.button_layout);
		hiddenView.setVisibility(View.GONE);
		statusView = (TextView) findViewById(R.id.delivery_status);// 配送结束的状态说明

		submitText = (Button) findViewById(R.id.delivery_submit);
		submitText.setText(R.string.submit_text);
		// The listener receives the note field, the order id and the list position, and reads the
		// note from that field later.
		submitText.setOnClickListener(new DeliveryTextSubmitClickListener(this,deliveryNote,orderID,position));
		
		callButton = (Button) findViewById(R.id.call_button);
		callButton.setOnClickListener(new CallClickListener(this,phoneNumber));
		

		// 设备不支持拍照时，拍照按钮和图片不可点击
		takePhotoButton = (Button) findViewById(R.id.btn_take_photo);
		photoView = (ImageView) findViewById(R.id.ordered_photo_image);
		// The photo button and the preview only get listeners when some activity can handle
		// ACTION_IMAGE_CAPTURE. Otherwise no listener is set and both are made non-clickable.
		if (TakingPhotoHelpler.isIntentAvailable(this, MediaStore.ACTION_IMAGE_CAPTURE)) {
			takePhotoButton.setOnClickListener(new DeliveryDialogClickListener(this));
			photoView.setOnClickListener(new DeliveryShowClickListener(this));
		}else {
			takePhotoButton.setClickable(false);
			photoView.setClickable(false);
		}
	}

	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Camera and gallery both use request code 1. When a data intent with a URI comes back, the
		// picked image is copied into a new album file, so tempPhotoPath always names a file this
		// activity created. Without one, tempPhotoPath keeps the path set in takePhoto.
		if (data != null && data.getData() != null) {
			// 0 is RESULT_CANCELED, so a cancelled pick skips the copy.
			if(resultCode!=0){
				Uri imageUri = data.getData();
				String imagePath = getAbsoluteImagePath(imageUri);
				File temp= createPhotoFile();
				// If the URI resolves to no path, or no target file can be created, the method
				// returns before the preview code runs. photoPath and the preview then stay as
				// they were.
				if (imagePath == null || temp == null) {
					ToastUtil.show(this, "获取图片失败");
					return;
				}
				String targetImagePath = temp.getAbsolutePath();
				ImageUtil.copyImageBitmap(imagePath, targetImagePath);                                            
				tempPhotoPath = targetImagePath;
			}
		}
		// Only a successful result for request code 1 shows the preview. A cancelled camera run
		// leaves photoPath unchanged, even though tempPhotoPath already names the new file.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				photoView.setVisibility(View.VISIBLE);
				showPhoto(photoView, tempPhotoPath);
			}
		}
	}

	/**
	 * A null path does nothing. Otherwise the picture is scaled into the view, the file is passed
	 * to galleryAddPic, and only then does it become the photo to upload. The parameter hides the
	 * field of the same name, and the only caller passes that field.
	 */
	private void showPhoto(ImageView imageView, String tempPhotoPath) {
		if (tempPhotoPath != null) {
			TakingPhotoHelpler.setPic(tempPhotoPath,imageView);
			TakingPhotoHelpler.galleryAddPic(DeliveryActivity.this,tempPhotoPath);
			photoPath = this.tempPhotoPath;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.d(TAG, "==>onSaveInstanceState()");
		Log.d(TAG, "mTempPhotoPath=" + tempPhotoPath);
		super.onSaveInstanceState(outState);
		// The camera app can run while this activity is destroyed, so the pending tempPhotoPath
		// must be saved for the new instance that receives the result. The keys must match the
		// ones read in onRestoreInstanceState.
		outState.putString("temp_photo_path", tempPhotoPath);
		outState.putString("PHOTO_PATH_ARRAY", photoPath);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		Log.d(TAG, "==>onRestoreInstanceState()");
		Log.d(TAG, "mTempPhotoPath=" + tempPhotoPath);
		super.onRestoreInstanceState(savedInstanceState);
		// Both values are restored under the same keys onSaveInstanceState wrote. A missing key
		// gives null, which leaves the preview hidden.
		tempPhotoPath = savedInstanceState.getString("temp_photo_path");
		photoPath = savedInstanceState.getString("PHOTO_PATH_ARRAY");
		// A non-null photoPath means a photo was shown before recreation. The preview is rebuilt
		// by decoding that file again, scaled as a fresh photo is.
		if (photoPath != null) {
			photoView.setVisibility(View.VISIBLE);
			TakingPhotoHelpler.setPic(photoPath, photoView);
		}
	}
	
	/**
	 * The target file is created before the camera starts, and its path is recorded in
	 * tempPhotoPath. If creating the file throws IOException, the camera is not launched and
	 * tempPhotoPath keeps its old value. The dialog listener always passes request code 1.
	 */
	void takePhoto(int requestCode) {
		// 启动 Camera 应用来进行拍照
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 构建文件名并返回一个文件路径

		File albumF = TakingPhotoHelpler.getAlbumDir(); // 返回public album目录路径
		File imageF = null;
		try {
			imageF = TakingPhotoHelpler.createImageFile(albumF); // 返回一个可写的路径
		} catch (IOException e) {
			e.printStackTrace();
			ToastUtil.show(this, "获取图片失败");
			return;
		}
		// The path is stored before the launch because, with no data URI in the result,
		// onActivityResult relies on it to find the image.
		tempPhotoPath = imageF.getAbsolutePath();
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageF));
		startActivityForResult(takePictureIntent, requestCode);
	}
	
	// 向服务器发送配送信息
	private void deliverOrder(int orderID,String orderCode,int position) {

		final int order_id = orderID;
		final int position_in_ordersList = position;
		final ProgressDialog pDialog = new ProgressDialog(DeliveryActivity.this);
		// Showing progress dialog before making http request
		pDialog.setMessage("正在向服务器发送请求中...");
		pDialog.setIndeterminate(true);
		// Cancelable lets the user dismiss the dialog. This code does not stop the request when
		// that happens.
		pDialog.setCancelable(true);
		pDialog.show();

		// 构建请求参数
		RequestParams delivery_params = new RequestParams();
		// The request carries update=delivered, order_id, order_code and image_count. image_count
		// is 1 with image0 when a photo is on show, and 0 otherwise.
		delivery_params.put("update", "delivered");
		delivery_params.put("order_id", order_id);
		delivery_params.put("order_code", orderCode);
		// 把文件的直接路径传入进去，
		if (photoPath != null) {
			File file = null;
			try {
				file = new File(photoPath);
				// The loopj RequestParams.put(String, File) throws FileNotFoundException when the
				// file does not exist. The send is then abandoned after the dialog is dismissed.
				delivery_params.put("image0", file);
				delivery_params.put("image_count", 1);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				pDialog.dismiss();
				ToastUtil.show(this, "文件未找到！");
				return;
			}
		}else{
			delivery_params.put("image_count", 0);
		}

		// The response handler gets this activity, the list position and the progress dialog.
		NetworkHelper.deliveryOrder(delivery_params, new DeliveryOrderHandler(this,this,position_in_ordersList,pDialog));
	}
	
	private void setTitleBar(String title) {
		TextView titleText = (TextView) findViewById(R.id.header_title);
		titleText.setText(title);
		View titleBackBtn = findViewById(R.id.header_back_button);
		titleBackBtn.setVisibility(View.VISIBLE);
		titleBackBtn.setOnClickListener(new DeliveryBackListener(this));
	}

	/**
	 * Creates a file the same way takePhoto does, but returns null on IOException instead of
	 * showing a toast. The caller checks for that null.
	 */
	private File createPhotoFile() {
		File albumF = TakingPhotoHelpler.getAlbumDir(); // 返回public album目录路径
		File imageF = null;
		try {
			imageF = TakingPhotoHelpler.createImageFile(albumF); // 返回一个可写的路径
		} catch (IOException e) {
			e.printStackTrace();
		}
		return imageF;
	}

	/**
	 * Resolves a content URI to a file path through the MediaStore DATA column, reading the first
	 * row, or returns null when there is no such column or row. managedQuery ties the cursor to
	 * this activity's lifecycle.
	 */
	protected String getAbsoluteImagePath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, proj, null, null, null);
		// A null cursor gives -1, so the check below returns null before moveToFirst is called on
		// it. A missing column is handled the same way.
		int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		if (column_index < 0 || !cursor.moveToFirst()) {
			return null;
		}
		return cursor.getString(column_index);
	}

	/**
	 * Each static accessor takes the activity explicitly and exposes one private member.
	 */
	public static SelectPhotoDialog getPhotoDialog(DeliveryActivity activity){
		return activity.photoDialog;
	}
	
	public static void sendDelivery(DeliveryActivity activity,int orderId,String orderCode, int position){
		activity.deliverOrder(orderId,orderCode, position);
	}
	
	public static View getHiddenView(DeliveryActivity activity){
		return activity.hiddenView;
	}
	public static TextView getStatusView(DeliveryActivity activity){
		return activity.statusView;
	}
	public static TextView getSubmitText(DeliveryActivity activity){
		return activity.submitText;
	}

	/**
	 * Camera and gallery both use request code 1, so onActivityResult can tell them apart only by
	 * whether a data URI came back. Buttons other than positive and negative are ignored.
	 */
	public static class BuiderOnClickListener implements android.content.DialogInterface.OnClickListener{
		final DeliveryActivity activity;
		public BuiderOnClickListener(DeliveryActivity activity) {
			this.activity=activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {// 拍照
				activity.takePhoto(1);
			} else if (which == DialogInterface.BUTTON_NEGATIVE) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_PICK);
				activity.startActivityForResult(intent, 1);
			} 
		}
	}
}
