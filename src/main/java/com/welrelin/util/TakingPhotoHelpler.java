/*
 * Supports a camera capture flow for the "hua1000" album. The album folder is resolved on mounted
 * external storage through an API-level-specific factory and created if needed. A uniquely named
 * JPEG file is made inside it, and the saved file is announced to the media scanner. For display,
 * the photo is decoded downsampled to the size of the ImageView; when the original is large, the
 * smaller bitmap is written back over it as JPEG.
 */
package com.welrelin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TakingPhotoHelpler {
	
	public static final String JPEG_FILE_PREFIX = "IMG_";
	public static final String JPEG_FILE_SUFFIX = ".jpg";
	
	public static String getAlbumName() {
		return "hua1000";
	}
	
	/**
	 * Returns null when storage is not mounted or the folder cannot be created. mkdirs also
	 * returns false for an existing folder, so exists() tells that case apart.
	 */
	public static File getAlbumDir() {
		File storageDir = null;
		
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			//如果外部存储器可读则优先使用外部存储器
			storageDir = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? new FroyoAlbumDirFactory()
					: new BaseAlbumDirFactory()).getAlbumStorageDir(getAlbumName());
			if (storageDir != null) {
				if (! storageDir.mkdirs()) {
					if (! storageDir.exists()){
						Log.d("CameraSample", "failed to create directory");
						return null;
					}
				}
			}
			
		} else {
			
			Log.v("Hua1000", "External storage is not mounted READ/WRITE.");
		}
		
		return storageDir;
	}
	
	public static File createImageFile(File albumDir) throws IOException {
		// Create an image file name
	    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	    String imageFileName = JPEG_FILE_PREFIX + timeStamp + "_";
	    
		// createTempFile inserts generated characters between prefix and suffix, giving
		// IMG_<timestamp>_<generated>.jpg, so two calls within one second still get distinct
		// files. A null albumDir falls back to the system temp directory.
		File image = File.createTempFile(imageFileName, JPEG_FILE_SUFFIX, albumDir);
		return image;
	}
	
	public static boolean isIntentAvailable(Context context, String action) {
		final PackageManager packageManager = context.getPackageManager();
		final Intent intent = new Intent(action);
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
		        PackageManager.MATCH_DEFAULT_ONLY);
		// True when at least one activity can handle the action as an implicit, default-category
		// intent.
		return list.size() > 0;
	}
	
	public static void galleryAddPic(Context context, String filePath) {
		    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		    File f = new File(filePath);
		    Uri contentUri = Uri.fromFile(f);
		    mediaScanIntent.setData(contentUri);
		    context.sendBroadcast(mediaScanIntent);
	}
	
	public static void setPic(String mCurrentPhotoPath,ImageView mImageView){
		
		Log.d("FIX", "==>setPic()");
		int targetW = mImageView.getWidth();
		int targetH = mImageView.getHeight();
		
		Log.d("TakingPhotoHelpler.java:", "targetWidth:"+targetW+" -- targetHeight:"+targetH);
		
		//procss is to compress image
		/* Get the size of the image */
	    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
	    // This pass reads only outWidth and outHeight, without allocating pixels.
	    bmOptions.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
	    int photoW = bmOptions.outWidth;
	    int photoH = bmOptions.outHeight;
	    
	    /* Figure out which way needs to be reduced less */
	    int scaleFactor = 1;
	    // Downsamples only when both sides exceed 720. For 3264x2448, min(4, 3) = 3 gives
	    // inSampleSize 4 and a decode at 816x612. For 2000x1500, min(2, 2) = 2 gives 3, which the
	    // decoder rounds down to 2, decoding at 1000x750.
	    if ((photoW > 720) && (photoH > 720)) {
	        scaleFactor = Math.min(photoW/720, photoH/720);
	        bmOptions.inSampleSize = scaleFactor + 1;
	    }

	    /* Set bmOptions.inJustDecodeBounds to false so we can actually bring the photo into memory */
	    bmOptions.inJustDecodeBounds = false;
	    bmOptions.inPurgeable = true;

	    Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
	    
	    // True only when both sides are at least 1440. A 1000x1000 photo is decoded at
	    // inSampleSize 2, but its file is not rewritten.
	    if(scaleFactor > 1){
		    compressToFile(bitmap, mCurrentPhotoPath);
	    }
	    
	    Log.d("FIX","mImageView.setImageBitmap(bitmap)");
	    mImageView.setImageBitmap(bitmap);
	}
	
	/**
	 * Overwrites the original path with the downsampled bitmap at JPEG quality 65, so the file on
	 * disk shrinks to the decoded resolution; returns compress's result.
	 */
	private static boolean compressToFile(Bitmap bm, String mCurrentPhotoPath){  
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        FileOutputStream out = null;  
        try {  
            out = new FileOutputStream(mCurrentPhotoPath);  
        } catch (FileNotFoundException e) {  
            e.printStackTrace();  
        }  
        boolean written = bm.compress(format, 65, out);
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return written;
	}
}
