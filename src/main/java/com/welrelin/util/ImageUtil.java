/*
 * Decodes image files into bitmaps and writes bitmaps out as JPEG at quality 90. copyImageBitmap
 * and convertFile both end in convertBitmapFile, which skips a null bitmap and logs a failed write
 * instead of throwing.
 */
package com.welrelin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

	private static final String TAG = "ImageUtil";

	/* Decodes the picked image, sampled down like TakingPhotoHelpler.setPic above 720 px, and writes it as JPEG */
	public static void copyImageBitmap(String srcPath, String dstPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// A bounds-only pass fills outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeFile(srcPath, options);
		if (options.outWidth > 720 && options.outHeight > 720) {
			// Example: 2000x1500 gives min(2, 2) + 1 = 3. Sampling applies only when both sides
			// exceed 720, so a 3000x700 image is decoded at full size.
			options.inSampleSize = Math.min(options.outWidth / 720, options.outHeight / 720) + 1;
		}
		options.inJustDecodeBounds = false;
		convertBitmapFile(BitmapFactory.decodeFile(srcPath, options), dstPath);
	}

	public static Bitmap getImageFromSDCard(String absPath) {
		// A null or missing path returns null before the decoder is reached.
		if (absPath == null || !new File(absPath).exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(absPath);
	}

	public static void convertBitmapFile(Bitmap bitmap, String path) {
		if (bitmap == null) {
			return;
		}
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			Log.e(TAG, "can't write " + path, e);
		}
	}

	public static void convertFile(ImageView imageView, String path) {
		Drawable drawable = imageView.getDrawable();
		// Only a bitmap drawable can be written; any other drawable, or none, leaves the file
		// untouched.
		if (drawable instanceof BitmapDrawable) {
			convertBitmapFile(((BitmapDrawable) drawable).getBitmap(), path);
		}
	}
}
