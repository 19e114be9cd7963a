/*
 * Row data holding an image resource id, text, a hint, and either one extra or an array of extras.
 * Each constructor sets only the fields it takes and leaves the rest null.
 */
package com.welrelin.model;

public class MoreItem {
	public int mImageID;
	public String mText;
	public String[] mExtras;
	public String mTextHint;
	public String mExtra;
	
	public MoreItem(int imageID, String text){
		mImageID = imageID;
		mText = text;
	}
	
	public MoreItem(int imageID, String textHint, String text){
		mImageID = imageID;
		mText = text;
		mTextHint = textHint;
	}
	
	public MoreItem(int imageID, String textHint, String text, String extra){
		mImageID = imageID;
		mText = text;
		mTextHint = textHint;
		mExtra = extra;
	}
	
	public MoreItem(int imageID, String textHint, String[] extras){
		mImageID = imageID;
		mTextHint = textHint;
		mExtras = extras;
		// This form takes no text, so it sets text to an empty string instead of leaving it null.
		mText = "";
	}
	
	public MoreItem(int imageID, String textHint, String text, String[] extras){
		mImageID = imageID;
		mText = text;
		mTextHint = textHint;
		mExtras = extras;
	}
	
}
