/*
 * Full-screen pager over images given as path or URL strings, opening at a chosen page. onCreate
 * builds an image view for each of the first three strings at most and loads each through
 * Universal Image Loader's shared instance. It then moves the pager to startPosition. Taps on a
 * page and the save button go to listener classes built with this dialog. Those classes read the
 * pager, the context, the path list and a new photo file through the static accessors.
 */
package com.welrelin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.welrelin.R;
import com.welrelin.util.TakingPhotoHelpler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImageFlipDismissClickListener;
import unnamed.ImageFlipPagerAdapter;
import unnamed.ImageFlipSaveClickListener;

public class ImageFlipDialog extends Dialog{
	private Button button;
	private ViewPager viewPager;
	private Context context;
	
	private List<String> imagePaths;
	private int startPosition;
	
	public ImageFlipDialog(Context context,List<String> aPaths,int currentItem)
	{
		super(context);
		this.context=context;
		this.imagePaths=aPaths;
		this.startPosition=currentItem;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置内容
		setContentView(R.layout.dialog_image_flip);
		
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = getWindow();
		//获取window的LayoutParams
		lp.copyFrom(window.getAttributes());
		//一定要重新设置， 才能撑满全屏
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		//透明
		window.setBackgroundDrawableResource(android.R.color.transparent);
		
		button=(Button)findViewById(R.id.button_save);
		viewPager=(ViewPager)findViewById(R.id.image_flip);
		
		// At most three pages are built whatever the list size: five paths give three pages, one
		// gives one, and an empty list gives none.
		int screenCount=Math.min(imagePaths.size(),3);
		ArrayList<ImageView> views = new ArrayList<ImageView>();
		for(int i=0;i<screenCount;i++){
			views.add(new ImageView(this.context));
		}
		for(int i=0;i<screenCount;i++)
		{
			// The shared ImageLoader must be initialised with a configuration beforehand, or
			// displayImage throws IllegalStateException.
			ImageLoader.getInstance().displayImage(imagePaths.get(i), views.get(i));
			views.get(i).setOnClickListener(new ImageFlipDismissClickListener(ImageFlipDialog.this));
		}
				
		viewPager.setVisibility(View.VISIBLE);
		ImageFlipPagerAdapter pagerAdapter = new ImageFlipPagerAdapter(this,views);
		viewPager.setAdapter(pagerAdapter);
		// ViewPager clamps the start index to the built pages, so 4 with three pages opens on the
		// third.
		viewPager.setCurrentItem(startPosition);
		
		button.setOnClickListener(new ImageFlipSaveClickListener(ImageFlipDialog.this));
	}
	
	public static ViewPager getViewPager(ImageFlipDialog dialog){
		return dialog.viewPager;
	}
	
	public static Context getOwnerContext(ImageFlipDialog dialog)
	{
		return dialog.context;
	}
	
	/**
	 * Each call creates a new file; the result is null if creation throws IOException.
	 */
	public static File getPhotoFile(ImageFlipDialog dialog){
		return dialog.createPhotoFile();
	}
	
	/**
	 * Returns the raw List type, so callers get Object elements and must cast. It is the same list
	 * reference given to the constructor.
	 */
	public static List getImagePaths(ImageFlipDialog dialog){
		return dialog.imagePaths;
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
