/*
 * Full-screen viewer for one image. setImageUrl stores the address, and onCreate loads it into the
 * image view through Universal Image Loader's shared instance. The URL is read only in onCreate,
 * so it must be set before the dialog is first shown. Tapping the image and pressing save are
 * handled by listener classes built with this dialog. Those classes reach the image view, the
 * owner context and a new photo file through the static accessors.
 */
package com.welrelin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.welrelin.R;
import com.welrelin.util.TakingPhotoHelpler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;

import unnamed.ImageDetailDismissClickListener;
import unnamed.ImageDetailSaveClickListener;

public class ImageDetailDialog extends Dialog{
	
	private String imageUrl;
	private ImageView imageView;
	private Button button;
	
	private Context context;
	
	public ImageDetailDialog(Context context)
	{
		super(context);
		this.context=context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Log.d("ImageDetailDialog", "==>onCreate()");
		
		super.onCreate(savedInstanceState);
		
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置内容
		setContentView(R.layout.dialog_image_detail);
		
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = getWindow();
		//获取window的LayoutParams
		lp.copyFrom(window.getAttributes());
		//一定要重新设置， 才能撑满全屏
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Height as well as width match the parent, so the dialog covers the whole screen.
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		//透明
		window.setBackgroundDrawableResource(android.R.color.transparent);
		
		imageView = (ImageView)findViewById(R.id.iv_product);
		
		// The shared ImageLoader must already be initialised with a configuration, or displayImage
		// throws IllegalStateException.
		ImageLoader.getInstance().displayImage(imageUrl, imageView);
		
		imageView.setOnClickListener(new ImageDetailDismissClickListener(ImageDetailDialog.this));
		
		button = (Button)findViewById(R.id.button_save);
		
		button.setOnClickListener(new ImageDetailSaveClickListener(ImageDetailDialog.this));
	}
	
	public void setImageUrl(String url)
	{
		imageUrl=url;
	}
	
	public static ImageView getImageView(ImageDetailDialog dialog)
	{
		return dialog.imageView;
	}
	
	public static Context getOwnerContext(ImageDetailDialog dialog)
	{
		return dialog.context;
	}
	
	/**
	 * Each call creates a new file through createPhotoFile, which returns null if
	 * TakingPhotoHelpler throws IOException, so callers must handle null.
	 */
	public static File getPhotoFile(ImageDetailDialog dialog){
		return dialog.createPhotoFile();
	}
	
	//创建ImgView要显示图片的空文件
	private File createPhotoFile()
	{
		File albumDir=TakingPhotoHelpler.getAlbumDir();
		File image=null;
		try
		{
			image=TakingPhotoHelpler.createImageFile(albumDir);
		}
		catch(IOException e)
		{
			e.printStackTrace();
			image=null;
		}
		return image;
	}
}
