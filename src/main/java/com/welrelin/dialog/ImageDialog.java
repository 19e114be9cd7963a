/*
 * Full-screen viewer that shows either a swipeable set of bitmaps or a single bitmap, chosen by
 * the mode passed to the constructor. Before the first show, a mode-0 caller supplies the bitmap
 * array, the page count and the start page, and a mode-1 caller supplies one bitmap. onCreate
 * builds the matching view, makes it visible and hands taps and the save button to listener
 * classes built with this dialog. Those classes read the bitmaps, pager, image view, context and a
 * new photo file through the static accessors.
 */
package com.welrelin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.welrelin.R;
import com.welrelin.util.TakingPhotoHelpler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.ImageDialogCloseClickListener;
import unnamed.ImageDialogDismissClickListener;
import unnamed.ImageDialogPagerAdapter;
import unnamed.ImageDialogSaveClickListener;

public class ImageDialog extends Dialog {
	
	/*模式0:2个及以上pager
	模式1：1个imageview*/
	private int mode;
	
	private int currentItem;
	
	/**
	 * Number of pager pages to build in mode 0; set through setArrayListLength.
	 */
	private int pageCount;
	
	private Bitmap imageBitmap;
	private Bitmap[] bitmaps;
	
	private Button button;
	private ViewPager viewPager;
	private ImageView imageView;
	
	private Context context;
	
	public ImageDialog(Context context,int mode)
	{
		super(context);
		this.mode=mode;
		this.context=context;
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
		imageView=(ImageView)findViewById(R.id.image_dialog);
		switch (mode) {
		case 0:
			ArrayList<ImageView> views = new ArrayList<ImageView>();
			// Pages come from pageCount, not from the array length. Page i reads bitmaps[i], so
			// pageCount must not exceed bitmaps.length: 3 pages over a 2-element array throws
			// ArrayIndexOutOfBoundsException. A count of 0 leaves the pager empty.
			for(int i=0;i<pageCount;i++){
				views.add(new ImageView(this.context));
			}
			for(int i=0;i<views.size();i++){
				views.get(i).setImageBitmap(bitmaps[i]);
				// Calls getRowBytes on each entry, so every bitmap in range must be non-null here.
				System.out.println(bitmaps[i].getRowBytes());
				views.get(i).setOnClickListener(new ImageDialogDismissClickListener(ImageDialog.this));
			}
			viewPager.setVisibility(View.VISIBLE);
			ImageDialogPagerAdapter pagerAdapter = new ImageDialogPagerAdapter(this,views);
			viewPager.setAdapter(pagerAdapter);
			// Runs after the adapter is set. ViewPager clamps the index to the built pages, so 5
			// with three pages shows the third.
			viewPager.setCurrentItem(currentItem);
			break;
		case 1:
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageBitmap(imageBitmap);
			imageView.setOnClickListener(new ImageDialogCloseClickListener(ImageDialog.this));
			break;
		// Any other mode makes neither view visible; only the save button gets a listener.
		default:
			break;
		}
		button.setOnClickListener(new ImageDialogSaveClickListener(ImageDialog.this));
	}
	
	public void setPagerAdapterImageViewBitmap(Bitmap[] bitmaps){
		this.bitmaps=bitmaps;
	}
	public void setArrayListLength(int count){
		this.pageCount=count;
	}
	public void setPagerCurrentItem(int index){
		this.currentItem=index;
	}
	
	public void setImageViewBitmap(Bitmap imageBitmap){
		this.imageBitmap=imageBitmap;
	}
	public static Bitmap getImageBitmap(ImageDialog dialog)
	{
		return dialog.imageBitmap;
	}
	
	public static ViewPager getViewPager(ImageDialog dialog){
		return dialog.viewPager;
	}
	public static Bitmap[] getBitmaps(ImageDialog dialog){
		return dialog.bitmaps;
	}
	
	public static Context getOwnerContext(ImageDialog dialog)
	{
		return dialog.context;
	}
	
	/**
	 * Each call creates a new file; the result is null if creation throws IOException.
	 */
	public static File getPhotoFile(ImageDialog dialog){
		return dialog.createPhotoFile();
	}
	public static ImageView getImageView(ImageDialog dialog){
		return dialog.imageView;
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
