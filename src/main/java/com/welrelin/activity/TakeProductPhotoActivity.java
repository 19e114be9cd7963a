/*
 * Collects up to three photos of a finished order and uploads them in one request that marks the
 * order as made. Each of the three image views opens the shared SelectPhotoDialog, whose
 * BuiderOnClickListener carries an actionCode of 0, 1 or 2 that becomes the request code of the
 * camera or gallery Intent. onActivityResult resolves the result into tempPhotoPath, and
 * setPhotoSlot previews it and stores it in photoPaths at the index given by the request code.
 * submitMadeOrder sends every non-null entry with the order id read from the launching Intent, and
 * the paths survive recreation through the saved instance state.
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

import unnamed.ProductPhotoFirstClickListener;
import unnamed.ProductPhotoSecondClickListener;
import unnamed.ProductPhotoThirdClickListener;
import unnamed.ProductPhotoSubmitClickListener;
import unnamed.ProductPhotoResponseHandler;
import unnamed.ProductPhotoCloseListener;

/**
 * 活动界面：制单-上传照片
 * 制单-开单-成品图片
 *
 */
public class TakeProductPhotoActivity extends BaseActivity {

    // 控件
    private ImageView firstPhotoView = null;
    private ImageView secondPhotoView = null;
    private ImageView thirdPhotoView = null;
    private View photoPanel = null;
    private TextView statusText = null;
    private TextView submitButton = null;
    /**
     * Kept as a field so that one instance is both the dialog's listener and the object whose
     * actionCode is set, reachable through getPhotoListener.
     */
    private BuiderOnClickListener photoListener;
    private SelectPhotoDialog photoDialog;
    /**
     * Null until submitMadeOrder shows it; getProgressDialog hands it out.
     */
    private ProgressDialog progressDialog;

    // 成员变量
    private String tempPhotoPath;
    /**
     * Index i holds the photo for the slot opened with request code i, and null means an empty
     * slot. The array is fixed at length 3, matching the three views and the three request codes.
     */
    private String[] photoPaths = new String[3];

    // 供监听器和回调访问的方法
    public static BuiderOnClickListener getPhotoListener(TakeProductPhotoActivity activity) {
        return activity.photoListener;
    }

    static void callDispatchTakePictureIntent(TakeProductPhotoActivity activity, int actionCode) {
        activity.dispatchTakePictureIntent(actionCode);
    }

    public static void callSubmitMadeOrder(TakeProductPhotoActivity activity, int mOrderID, int position) {
        activity.submitMadeOrder(mOrderID, position);
    }

    public static SelectPhotoDialog getPhotoDialog(TakeProductPhotoActivity activity) {
        return activity.photoDialog;
    }

    public static String[] getPhotoPaths(TakeProductPhotoActivity activity) {
        return activity.photoPaths;
    }

    public static View getResultLayout(TakeProductPhotoActivity activity) {
        return activity.photoPanel;
    }

    public static TextView getResultText(TakeProductPhotoActivity activity) {
        return activity.statusText;
    }

    public static TextView getSubmitView(TakeProductPhotoActivity activity) {
        return activity.submitButton;
    }

    public static ProgressDialog getProgressDialog(TakeProductPhotoActivity activity) {
        return activity.progressDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_product_photo);

        showTitle(getString(R.string.title_product_photo));

        // 读取传入的信息
        Intent data = getIntent();
        // Missing extras default to order 0 and position 1; both are handed on to the submit
        // listener.
        int mOrderID = data.getIntExtra("orderID", 0);
        int position = data.getIntExtra("position", 1);

        // 初始化控件和对话框
        photoListener = new BuiderOnClickListener(this);
        photoDialog = new SelectPhotoDialog(this);
        photoDialog.setOnClickListener(photoListener);
        photoDialog.setHintText(R.string.msg_how_to_submit_photo);
        photoDialog.setLeftButtonText(R.string.capture_photo);
        photoDialog.setRightButtonText(R.string.choose_existing_photo);

        firstPhotoView = (ImageView) findViewById(R.id.photo_image_view);
        // The same test is repeated for each view, so without a camera app all three views stay
        // untappable.
        if (TakingPhotoHelpler.isIntentAvailable(this,
                MediaStore.ACTION_IMAGE_CAPTURE)) {
            firstPhotoView.setOnClickListener(new ProductPhotoFirstClickListener(this));
        } else {
            firstPhotoView.setClickable(false);
        }

        secondPhotoView = (ImageView) findViewById(R.id.photo_image_view_2);
        if (TakingPhotoHelpler.isIntentAvailable(this,
                MediaStore.ACTION_IMAGE_CAPTURE)) {
            secondPhotoView.setOnClickListener(new ProductPhotoSecondClickListener(this));
        } else {
            secondPhotoView.setClickable(false);
        }

        thirdPhotoView = (ImageView) findViewById(R.id.photo_image_view_3);
        if (TakingPhotoHelpler.isIntentAvailable(this,
                MediaStore.ACTION_IMAGE_CAPTURE)) {
            thirdPhotoView.setOnClickListener(new ProductPhotoThirdClickListener(this));
        } else {
            thirdPhotoView.setClickable(false);
        }

        photoPanel = findViewById(R.id.photo_panel);
        // Hidden at start; the panel and statusText are exposed through getResultLayout and
        // getResultText.
        photoPanel.setVisibility(View.GONE);
        statusText = (TextView) findViewById(R.id.status_label);
        submitButton = (Button) findViewById(R.id.working_complete_button);
        submitButton.setText(R.string.made_order_complete);
        // The listener gets the order id and position read above, so it does not read the Intent
        // again.
        submitButton.setOnClickListener(new ProductPhotoSubmitClickListener(this, mOrderID, position));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // As on the licence screen, a gallery result is copied into the album unless its path
        // contains "hua1000" after index 0. A camera answer without a URI keeps tempPhotoPath.
        if (intent != null && intent.getData() != null && resultCode != RESULT_CANCELED) {
            String filePath = getAbsoluteImagePath(intent.getData());
            // An unresolvable URI, or an album file that cannot be created, ends the method here:
            // no slot changes and tempPhotoPath keeps its earlier value.
            if (filePath == null) {
                ToastUtil.show(this, "获取图片失败");
                return;
            }
            // As before, "/sd/hua1000/x.jpg" is used in place, while any other path is copied into
            // a new album file first.
            if (filePath.indexOf("hua1000") > 0) {
                tempPhotoPath = filePath;
            } else {
                File dstFile = createImageFile();
                if (dstFile == null) {
                    ToastUtil.show(this, "获取图片失败");
                    return;
                }
                String dstFilePath = dstFile.getAbsolutePath();
                ImageUtil.copyImageBitmap(filePath, dstFilePath);
                tempPhotoPath = dstFilePath;
            }
        }

        if (resultCode == RESULT_OK) {
            // The request code is the slot index, because both the camera and the gallery Intent
            // are started with actionCode; codes outside 0 to 2 are dropped.
            if (requestCode == 0) {
                setPhotoSlot(firstPhotoView, tempPhotoPath, 0);
            } else if (requestCode == 1) {
                setPhotoSlot(secondPhotoView, tempPhotoPath, 1);
            } else if (requestCode == 2) {
                setPhotoSlot(thirdPhotoView, tempPhotoPath, 2);
            }
        }
    }

    /**
     * When path is null, the view keeps its picture but the slot's entry becomes null, so
     * submitMadeOrder leaves that slot out.
     */
    private void setPhotoSlot(ImageView view, String path, int position) {
        // 缩放照片并将其显示在窗口上
        if (path != null) {
            TakingPhotoHelpler.setPic(path, view);
            TakingPhotoHelpler.galleryAddPic(this, path);
        }
        photoPaths[position] = tempPhotoPath;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.d("TakeProductPhotoActivity", "==>onSaveInstanceState()");
        Log.d("TakeProductPhotoActivity", "mTempPhotoPath=" + tempPhotoPath);
        super.onSaveInstanceState(outState);
        outState.putString("temp_photo_path", tempPhotoPath);
        // Saves the whole slot array so that photos chosen before recreation are still submitted.
        outState.putStringArray("PHOTO_PATH_ARRAY", photoPaths);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d("TakeProductPhotoActivity", "==>onRestoreInstanceState()");
        Log.d("TakeProductPhotoActivity", "mTempPhotoPath=" + tempPhotoPath);
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so the three views already exist for the redraw below.
        tempPhotoPath = savedInstanceState.getString("temp_photo_path");
        // Restored slots are redrawn through setPic, scaled as a fresh result is.
        photoPaths = savedInstanceState.getStringArray("PHOTO_PATH_ARRAY");
        if (photoPaths[0] != null) {
            TakingPhotoHelpler.setPic(photoPaths[0], firstPhotoView);
        }
        if (photoPaths[1] != null) {
            TakingPhotoHelpler.setPic(photoPaths[1], secondPhotoView);
        }
        if (photoPaths[2] != null) {
            TakingPhotoHelpler.setPic(photoPaths[2], thirdPhotoView);
        }

    }

    private void dispatchTakePictureIntent(int actionCode) {
        // Every action code gets an output file here, so a camera answer always has tempPhotoPath
        // to fall back on.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File albumDir = TakingPhotoHelpler.getAlbumDir();
        File f = null;
        try {
            f = TakingPhotoHelpler.createImageFile(albumDir);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show(this, "获取图片失败");
            // An IOException shows a toast and aborts before the camera starts, leaving
            // tempPhotoPath unchanged.
            return;
        }
        tempPhotoPath = f.getAbsolutePath();
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        // actionCode becomes the request code that onActivityResult maps back to a slot.
        startActivityForResult(takePictureIntent, actionCode);
    }

    // 上传多张图片
    private void submitMadeOrder(int mOrderID, int position) {
        // The multipart body carries update set to "made", the order id, image_count, and one file
        // part per filled slot.
        RequestParams rp = new RequestParams();
        rp.put("update", "made");
        rp.put("order_id", mOrderID);
        // Counts filled slots rather than using the array length; with only slots 0 and 2 filled,
        // this sends image_count 2 with parts image0 and image2.
        int count = 0;
        for (String photoPath : photoPaths) {
            if (photoPath != null) {
                count++;
            }
        }
        rp.put("image_count", count);

        try {
            for (int i = 0; i < photoPaths.length; i++) {
                if (photoPaths[i] != null) {
                    // Part names keep the slot index, so gaps between filled slots are not closed
                    // up.
                    rp.put("image" + i, new File(photoPaths[i]));
                }
            }
        } catch (FileNotFoundException e) {
            ToastUtil.show(TakeProductPhotoActivity.this, "文件未找到！");
            Log.e("TakeProductPhotoActivity", "FileError:" + e.getMessage());
            return;
        }

        // 上传对话框
        progressDialog = new ProgressDialog(TakeProductPhotoActivity.this);
        progressDialog.setMessage("上传中...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();
        // position goes to the response handler together with this activity, whose state the
        // handler can reach through the static accessors.
        NetworkHelper.makeOrder(rp, new ProductPhotoResponseHandler(this, TakeProductPhotoActivity.this, position));
    }

    // 显示标题
    private void showTitle(String title) {
        TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
        titleTextView.setText(title);
        View closeButton = findViewById(R.id.closeButton);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new ProductPhotoCloseListener(this));
    }

    // 创建图片文件
    private File createImageFile() {
        File albumDir = TakingPhotoHelpler.getAlbumDir();
        File imageFile = null;
        try {
            imageFile = TakingPhotoHelpler.createImageFile(albumDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageFile;
    }

    // 返回图片绝对地址的方法
    protected String getAbsoluteImagePath(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };

        // Resolves the URI through the media store's DATA column and reads only the first row;
        // null when there is no such column or row.
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        // getColumnIndex returns -1 for a missing column instead of throwing, and a null cursor is
        // folded into the same -1.
        int column_index = cursor == null ? -1 : cursor
                .getColumnIndex(MediaStore.Images.Media.DATA);

        if (column_index < 0 || !cursor.moveToFirst()) {
            return null;
        }

        return cursor.getString(column_index);
    }

    /**
     * actionCode starts at 0, so until setActionCode is called the dialog acts on the first slot.
     */
    public static class BuiderOnClickListener implements
            DialogInterface.OnClickListener {

        private int actionCode;
        final TakeProductPhotoActivity activity;

        public BuiderOnClickListener(TakeProductPhotoActivity activity) {
            this.activity = activity;
        }

        public void setActionCode(int actionCode) {
            this.actionCode = actionCode;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Only codes 0, 1 and 2 start the camera, and any other code does nothing on the
                // positive button; the negative button passes the code on unchanged.
                switch (actionCode) {
                    case 0:
                        TakeProductPhotoActivity.callDispatchTakePictureIntent(activity, 0);
                        break;
                    case 1:
                        TakeProductPhotoActivity.callDispatchTakePictureIntent(activity, 1);
                        break;
                    case 2:
                        TakeProductPhotoActivity.callDispatchTakePictureIntent(activity, 2);
                        break;
                }

            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                // The gallery pick reuses actionCode as its request code, so its result lands in
                // the same slot the camera would have filled.
                activity.startActivityForResult(intent, actionCode);
            }
        }
    }
}
