/*
 * Lets the user photograph or pick a business licence image, previews it, and uploads it as a
 * multipart request. Tapping the photo opens SelectPhotoDialog, whose BuiderOnClickListener starts
 * either the camera with an output file or a gallery pick, both under request code 1.
 * onActivityResult turns the answer into tempPhotoPath, and a RESULT_OK answer previews it and
 * copies it into selectedPhotoPath, which uploadLicence later sends. On resume, an image named by
 * the "url" extra is loaded into the same view until a fresh photo is chosen, because loadFromUrl
 * is cleared on RESULT_OK. The listener and response-handler classes reach private state through
 * the static and instance accessors.
 */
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
import android.widget.Button;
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

import unnamed.BLPhotoDialogClickListener;
import unnamed.BLPhotoUploadClickListener;
import unnamed.TakeBLPhotoCloseListener;
import unnamed.BLPhotoUploadResponseHandler;
import unnamed.BLPhotoImageResponseHandler;

/**
 * 活动界面：执照上传
 *
 */
public class TakeBLPhotoActivity extends BaseActivity {

    // 控件
    private ImageView photoView = null;
    /**
     * Public, so classes outside the activity can reach the dialog that uploadLicence creates; it
     * is null until the first upload starts.
     */
    public ProgressDialog progressDialog;
    private Button submitButton = null;
    private SelectPhotoDialog photoDialog;

    // 成员变量
    private String tempPhotoPath;
    /**
     * The file that uploadLicence sends; only onPhotoChosen writes it.
     */
    private String selectedPhotoPath;
    /**
     * True until a result comes back with RESULT_OK; while it is true, every onResume reloads the
     * image from the "url" extra.
     */
    private boolean loadFromUrl = true;

    // 供监听器和回调访问的方法
    public static SelectPhotoDialog getPhotoDialog(TakeBLPhotoActivity activity) {
        return activity.photoDialog;
    }

    static void callDispatchTakePictureIntent(TakeBLPhotoActivity activity, int actionCode) {
        activity.dispatchTakePictureIntent(actionCode);
    }

    public static void callShowUploadResult(TakeBLPhotoActivity activity, boolean result) {
        activity.showUploadResult(result);
    }

    public static String getSelectedPhotoPath(TakeBLPhotoActivity activity) {
        return activity.selectedPhotoPath;
    }

    public static void callUploadLicence(TakeBLPhotoActivity activity) {
        activity.uploadLicence();
    }

    public static ImageView getPhotoView(TakeBLPhotoActivity activity) {
        return activity.photoView;
    }

    // Instance forms, as the listeners and handlers call them.
    public SelectPhotoDialog getPhotoDialog() { return photoDialog; }
    public ImageView getPhotoView() { return photoView; }
    public String getSelectedPhotoPath() { return selectedPhotoPath; }
    public void callUploadLicence() { uploadLicence(); }
    /**
     * Instance counterpart of callShowUploadResult; the name differs but the call is the same.
     */
    public void setUploadResultFrom(boolean result) { showUploadResult(result); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("TakeBLPhotoActivity", "==>onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_business_licence_photo);

        // 初始化控件
        showTitle(getString(R.string.title_business_licence));
        photoView = (ImageView) findViewById(R.id.photo_image_view);

        // 初始化拍照对话框
        photoDialog = new SelectPhotoDialog(this);
        // A single listener instance serves both dialog buttons and tells them apart by the which
        // value.
        photoDialog.setOnClickListener(new BuiderOnClickListener(this));
        photoDialog.setHintText(R.string.msg_how_to_submit_photo);
        photoDialog.setLeftButtonText(R.string.capture_photo);
        photoDialog.setRightButtonText(R.string.choose_existing_photo);

        // 设置点击监听器
        if (TakingPhotoHelpler.isIntentAvailable(this,
                MediaStore.ACTION_IMAGE_CAPTURE)) {
            photoView.setOnClickListener(new BLPhotoDialogClickListener(this));
        } else {
            photoView.setClickable(false);
        }
        submitButton = (Button) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(new BLPhotoUploadClickListener(this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d("TakeBLPhotoActivity", "==>onActivityResult()");
        Log.d("TakeBLPhotoActivity", "mTempPhotoPath=" + tempPhotoPath);
        Log.d("TakeBLPhotoActivity", "resultCode=" + resultCode);

        // A gallery pick returns its image in intent.getData(). If the resolved path does not
        // contain "hua1000" after index 0, the image is copied into a new album file. A camera
        // capture that used EXTRA_OUTPUT usually returns a null intent, so tempPhotoPath keeps the
        // path set when the camera was launched; so does a result whose address resolves to no
        // path. When no album file can be made the pick selects nothing.
        if (intent != null && resultCode != RESULT_CANCELED) {
            String filePath = getAbsoluteImagePath(intent.getData());
            // The test is indexOf > 0 rather than >= 0, so a path that starts with the text does
            // not count: "/x/hua1000/a.jpg" is used in place, while "hua1000/a.jpg" is copied.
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

        // Any other result code leaves the preview and selection as they were. RESULT_OK also
        // stops later onResume calls from reloading the URL image over the new photo.
        if (resultCode == RESULT_OK) {
            loadFromUrl = false;
            onPhotoChosen();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.d("TakeBLPhotoActivity", "==>onSaveInstanceState()");
        super.onSaveInstanceState(outState);
        // Kept so the camera's output path survives if the activity is destroyed while the camera
        // is in front; without it, the result would have no path to show.
        outState.putString("temp_photo_path", tempPhotoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d("TakeBLPhotoActivity", "==>onRestoreInstanceState()");
        super.onRestoreInstanceState(savedInstanceState);
        tempPhotoPath = savedInstanceState.getString("temp_photo_path");
    }

    private void dispatchTakePictureIntent(int actionCode) {
        Log.d("TakeBLPhotoActivity", "==>dispatchTakePictureIntent()");
        Intent takePictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        File f = null;

        // Only action code 1 creates a file and attaches EXTRA_OUTPUT; without a file the camera is
        // not launched. Any other code launches the camera with no output file and leaves
        // tempPhotoPath unchanged.
        switch (actionCode) {
            case 1:
                // createImageFile turns an IOException into null, which is what the check below
                // catches.
                f = createImageFile();
                if (f == null) {
                    return;
                }
                // Stored before launching so that onActivityResult knows where the camera wrote.
                tempPhotoPath = f.getAbsolutePath();
                Log.d("TakeBLPhotoActivity", "mTempPhotoPath=" + tempPhotoPath);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(f));
                break;

            default:
                break;
        }
        // The action code doubles as the request code, but onActivityResult on this screen does
        // not branch on it.
        startActivityForResult(takePictureIntent, actionCode);
    }

    /**
     * Returns null instead of throwing when the album file cannot be created; both callers in this
     * class check for null.
     */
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

    private void onPhotoChosen() {
        // The path is null when nothing resolved; the view then keeps its old image and the
        // selection is cleared.
        if (tempPhotoPath != null) {
            TakingPhotoHelpler.setPic(tempPhotoPath, photoView);
            TakingPhotoHelpler.galleryAddPic(this, tempPhotoPath);
        }
        selectedPhotoPath = tempPhotoPath;
    }

    private void showTitle(String title) {
        TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
        titleTextView.setText(title);
        View closeButton = findViewById(R.id.closeButton);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new TakeBLPhotoCloseListener(this));
    }

    // 拍摄照片上传的方法
    private void uploadLicence() {
        // 组装数据
        JSONObject jsonKV = new JSONObject();
        JSONArray kvList = new JSONArray();
        JSONObject jsonJA = new JSONObject();
        try {
            jsonKV.put("key", "shop_licence_url");
            jsonKV.put("value", "param://image");
            kvList.put(jsonKV);
            jsonJA.put("key_value_list", kvList);
        } catch (JSONException e) {
            // A JSON failure only shows a toast; the request is still built from the partly filled
            // object.
            ToastUtil.show(TakeBLPhotoActivity.this, "JSON解析错误！");
            Log.e("TakeBLPhotoActivity", "JSON:" + e.getMessage());
        }
        // 绑定JSON数据（JSONArray）、图片数据（File）到RequestParams上，向服务器发起请求
        RequestParams rp = Utils.generateRequestParams(jsonJA);
        try {
            // If the file is missing, a toast is shown and nothing is sent.
            rp.put("image", new File(selectedPhotoPath));
        } catch (FileNotFoundException e) {
            ToastUtil.show(TakeBLPhotoActivity.this, "文件未找到！");
            Log.e("TakeBLPhotoActivity", "FileError:" + e.getMessage());
            return;
        }

        // 执照上传对话框
        progressDialog = new ProgressDialog(TakeBLPhotoActivity.this);
        progressDialog.setMessage("上传中...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();

        // Completion goes to BLPhotoUploadResponseHandler, which receives this activity and so can
        // use the accessors above.
        NetworkHelper.update(rp, new BLPhotoUploadResponseHandler(this, TakeBLPhotoActivity.this));

    }

    private void showUploadResult(boolean result) {
        if (result) {
            // Reached through callShowUploadResult or setUploadResultFrom; true selects the
            // success string.
            ToastUtil.show(mContext, R.string.msg_business_licence_upload_successed);
        } else {
            ToastUtil.show(mContext, R.string.msg_business_licence_upload_failed);
        }
    }

    // 返回图片绝对地址的方法
    protected String getAbsoluteImagePath(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };

        // Resolves the URI through the media store's DATA column and reads only the first row;
        // null when there is no URI, no provider or no row.
        Cursor cursor = uri != null ? managedQuery(uri, projection, null, null, null) : null;
        if (cursor == null) {
            return null;
        }
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

        if (!cursor.moveToFirst()) {
            return null;
        }

        return cursor.getString(column_index);
    }

    @Override
    protected void onResume() {
        Log.d("TakeBLPhotoActivity", "==>onResume()");
        super.onResume();
        // When returning from the camera or gallery, onActivityResult runs before onResume, so
        // clearing loadFromUrl there keeps this reload from replacing the new photo.
        if (loadFromUrl) {
            String uri = getIntent().getStringExtra("url");
            Log.d("TakeBLPhotoActivity", "url=" + uri);
            loadImage(uri);
        }
    }

    private void loadImage(String uri) {

        // A null extra loads nothing and leaves the layout's image in place.
        if (uri != null) {
            // The "http" prefix also matches "https" addresses; both are fetched over the network.
            if (uri.startsWith("http")) {
                // The single pattern ".*", as a regular expression, matches any content type
                // string.
                String[] allowedTypes = new String[]{".*"};
                BLPhotoImageResponseHandler ih = new BLPhotoImageResponseHandler(this, allowedTypes);
                NetworkHelper.getImage(ih, uri);
            } else if (uri.startsWith(File.separator)) {
                Bitmap bitmap = ImageUtil.getImageFromSDCard(uri);
                // A failed decode leaves the current image in place.
                if (bitmap != null) {
                    photoView.setImageBitmap(bitmap);
                }

            }
        }
    }

    /**
     * Positive starts the camera with action code 1, negative starts a gallery pick under the same
     * request code, and any other which value does nothing.
     */
    public static class BuiderOnClickListener implements
            DialogInterface.OnClickListener {

        final TakeBLPhotoActivity activity;

        public BuiderOnClickListener(TakeBLPhotoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                TakeBLPhotoActivity.callDispatchTakePictureIntent(activity, 1);
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                // Uses request code 1, like the camera path, so onActivityResult treats both alike
                // and tells them apart only by whether the Intent carries data.
                activity.startActivityForResult(intent, 1);
            }
        }
    }
}
