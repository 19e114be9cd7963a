package com.welrelin.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrelin.R;
import com.welrelin.dialog.SelectPhotoDialog;
import com.welrelin.network.NetworkHelper;
import com.welrelin.util.ImageUtil;
import com.welrelin.util.TakingPhotoHelpler;
import com.welrelin.util.ToastUtil;
import com.welrelin.util.Utils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ShopPhotoSecondClickListener;
import unnamed.ShopPhotoCloseListener;
import unnamed.ShopPhotoImageHandler;
import unnamed.ShopPhotoFirstClickListener;
import unnamed.ShopPhotoThirdClickListener;
import unnamed.ShopPhotoSubmitListener;
import unnamed.ShopPhotoUploadHandler;

/**
 * 活动界面：店铺照片
 * Shows the shop's three photos from the "urls" extra and uploads the slots replaced here through
 * /account/update, like the licence photo.
 */
public class TakeShopPhotoActivity extends BaseActivity {

    /** Account keys of the three slots; each value "param://imageN" names the file part. */
    private static final String[] URL_KEYS = { "shop_view_url", "shop_view_url2", "shop_view_url3" };

    // 控件
    private ImageView[] photoViews = new ImageView[3];
    public ProgressDialog progressDialog;
    /** Shared by the three photo views; its action code is the slot the next result fills. */
    private BuiderOnClickListener photoPicker;
    private SelectPhotoDialog photoDialog;

    // 成员变量
    private String tempPhotoPath;
    /** The account's photo URLs, "" for an empty slot. */
    private String[] imageUrls;
    /** Slot i holds the file chosen for photo i here, or null while the slot is unchanged. */
    private String[] newImageUrls = new String[3];
    private Bitmap[] bitmaps = new Bitmap[3];

    // 供监听器和回调访问的方法
    public static BuiderOnClickListener getPhotoPicker(TakeShopPhotoActivity activity) {
        return activity.photoPicker;
    }

    public static SelectPhotoDialog getPhotoDialog(TakeShopPhotoActivity activity) {
        return activity.photoDialog;
    }

    static void callDispatchTakePictureIntent(TakeShopPhotoActivity activity, int actionCode) {
        activity.dispatchTakePictureIntent(actionCode);
    }

    public static String[] getImageUrls(TakeShopPhotoActivity activity) {
        return activity.imageUrls;
    }

    public static String[] getNewImageUrls(TakeShopPhotoActivity activity) {
        return activity.newImageUrls;
    }

    public static Bitmap[] getBitmaps(TakeShopPhotoActivity activity) {
        return activity.bitmaps;
    }

    /**
     * Shows a downloaded photo, unless a new photo was already chosen for that slot.
     */
    public static void showImage(TakeShopPhotoActivity activity, int position, Bitmap bitmap) {
        if (activity.newImageUrls[position] == null) {
            activity.photoViews[position].setImageBitmap(bitmap);
        }
    }

    public static void uploadImages(TakeShopPhotoActivity activity) {
        activity.uploadImages();
    }

    public static void onImagesUpdated(TakeShopPhotoActivity activity, boolean firstUpload) {
        ToastUtil.show(activity, firstUpload ? R.string.msg_shop_photo_upload_successed
                : R.string.msg_shop_photo_changed);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_shop_photo);

        showTitle(getString(R.string.more_shop_photo));
        imageUrls = getIntent().getStringArrayExtra("urls");

        // 初始化拍照对话框
        photoPicker = new BuiderOnClickListener(this);
        photoDialog = new SelectPhotoDialog(this);
        photoDialog.setOnClickListener(photoPicker);
        photoDialog.setHintText(R.string.msg_how_to_submit_photo);
        photoDialog.setLeftButtonText(R.string.capture_photo);
        photoDialog.setRightButtonText(R.string.choose_existing_photo);

        photoViews[0] = (ImageView) findViewById(R.id.iv_phonto1);
        photoViews[1] = (ImageView) findViewById(R.id.iv_phonto2);
        photoViews[2] = (ImageView) findViewById(R.id.iv_phonto3);
        // As on the other photo screens, the views are clickable only if a camera app exists.
        if (TakingPhotoHelpler.isIntentAvailable(this, MediaStore.ACTION_IMAGE_CAPTURE)) {
            photoViews[0].setOnClickListener(new ShopPhotoFirstClickListener(this));
            photoViews[1].setOnClickListener(new ShopPhotoSecondClickListener(this));
            photoViews[2].setOnClickListener(new ShopPhotoThirdClickListener(this));
        } else {
            for (ImageView view : photoViews) {
                view.setClickable(false);
            }
        }
        findViewById(R.id.submit_button).setOnClickListener(new ShopPhotoSubmitListener(this));

        for (int i = 0; i < photoViews.length; i++) {
            loadImage(imageUrls[i], i);
        }
    }

    /**
     * An "http" URL is fetched over the network, a path starting with the separator (a photo
     * uploaded from here earlier) is read from storage; "" leaves the slot empty.
     */
    private void loadImage(String uri, int position) {
        if (uri.startsWith("http")) {
            NetworkHelper.getImage(new ShopPhotoImageHandler(this, new String[]{".*"}, position), uri);
        } else if (uri.startsWith(File.separator)) {
            Bitmap bitmap = ImageUtil.getImageFromSDCard(uri);
            if (bitmap != null) {
                photoViews[position].setImageBitmap(bitmap);
                bitmaps[position] = bitmap;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // As on the licence screen, a gallery result is copied into the album unless its path
        // contains "hua1000" after index 0. A result whose address resolves to no path keeps
        // tempPhotoPath; when no album file can be made the pick selects nothing.
        if (intent != null && resultCode != RESULT_CANCELED) {
            String filePath = getAbsoluteImagePath(intent.getData());
            if (filePath != null && filePath.indexOf("hua1000") > 0) {
                tempPhotoPath = filePath;
            } else if (filePath != null) {
                File dstFile = createImageFile();
                String dstFilePath = dstFile != null ? dstFile.getAbsolutePath() : null;
                if (dstFilePath != null) {
                    ImageUtil.copyImageBitmap(filePath, dstFilePath);
                }
                tempPhotoPath = dstFilePath;
            }
        }

        // The request code is the slot index.
        if (resultCode == RESULT_OK && requestCode >= 0 && requestCode < photoViews.length) {
            setPhotoSlot(requestCode);
        }
    }

    private void setPhotoSlot(int position) {
        if (tempPhotoPath != null) {
            TakingPhotoHelpler.setPic(tempPhotoPath, photoViews[position]);
            TakingPhotoHelpler.galleryAddPic(this, tempPhotoPath);
        }
        newImageUrls[position] = tempPhotoPath;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera path and the chosen photos if the activity is recreated while
        // the camera app is in front.
        outState.putString("temp_photo_path", tempPhotoPath);
        outState.putStringArray("NEW_IMAGE_URLS", newImageUrls);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        tempPhotoPath = savedInstanceState.getString("temp_photo_path");
        newImageUrls = savedInstanceState.getStringArray("NEW_IMAGE_URLS");
        for (int i = 0; i < newImageUrls.length; i++) {
            if (newImageUrls[i] != null) {
                photoViews[i].setImageBitmap(ImageUtil.getImageFromSDCard(newImageUrls[i]));
            }
        }
    }

    /**
     * Creates an album file and passes it as EXTRA_OUTPUT; the request code is the slot index.
     * Without a file the camera is not launched.
     */
    private void dispatchTakePictureIntent(int actionCode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File f = createImageFile();
        if (f == null) {
            return;
        }
        tempPhotoPath = f.getAbsolutePath();
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        startActivityForResult(takePictureIntent, actionCode);
    }

    // 上传更换过的照片
    private void uploadImages() {
        // {"key_value_list":[{"key":"shop_view_url2","value":"param://image1"}, ...]}, one entry
        // and one file part per changed slot.
        JSONObject jsonJA = new JSONObject();
        JSONArray kvList = new JSONArray();
        try {
            for (int i = 0; i < newImageUrls.length; i++) {
                if (newImageUrls[i] != null) {
                    JSONObject jsonKV = new JSONObject();
                    jsonKV.put("key", URL_KEYS[i]);
                    jsonKV.put("value", "param://image" + i);
                    kvList.put(jsonKV);
                }
            }
            jsonJA.put("key_value_list", kvList);
        } catch (JSONException e) {
            ToastUtil.show(TakeShopPhotoActivity.this, "JSON解析错误！");
            Log.e("TakeShopPhotoActivity", "JSON:" + e.getMessage());
        }
        RequestParams rp = Utils.generateRequestParams(jsonJA);
        try {
            for (int i = 0; i < newImageUrls.length; i++) {
                if (newImageUrls[i] != null) {
                    rp.put("image" + i, new File(newImageUrls[i]));
                }
            }
        } catch (FileNotFoundException e) {
            ToastUtil.show(TakeShopPhotoActivity.this, "文件未找到！");
            Log.e("TakeShopPhotoActivity", "FileError:" + e.getMessage());
            return;
        }

        // 上传对话框
        progressDialog = new ProgressDialog(TakeShopPhotoActivity.this);
        progressDialog.setMessage("上传中...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();

        NetworkHelper.update(rp, new ShopPhotoUploadHandler(this, TakeShopPhotoActivity.this));
    }

    private void showTitle(String title) {
        TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
        titleTextView.setText(title);
        View closeButton = findViewById(R.id.closeButton);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new ShopPhotoCloseListener(this));
    }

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
        // null when there is no URI, no provider or no row.
        Cursor cursor = uri != null ? managedQuery(uri, projection, null, null, null) : null;
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        if (!cursor.moveToFirst()) {
            return null;
        }
        return cursor.getString(column_index);
    }

    /**
     * The action code is the slot index (0 to 2) set by the photo view that opened the dialog.
     * Positive starts the camera for that slot; negative opens the gallery with the slot as request
     * code.
     */
    public static class BuiderOnClickListener implements
            DialogInterface.OnClickListener {

        private int actionCode;
        final TakeShopPhotoActivity activity;

        public BuiderOnClickListener(TakeShopPhotoActivity activity) {
            this.activity = activity;
        }

        public void setActionCode(int actionCode) {
            this.actionCode = actionCode;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                TakeShopPhotoActivity.callDispatchTakePictureIntent(activity, actionCode);
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                activity.startActivityForResult(intent, actionCode);
            }
        }
    }
}
