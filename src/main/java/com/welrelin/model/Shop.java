/*
 * Holds a shop's name, address, image URLs, area list, license URL, category, contact details and
 * level in public fields, set through either constructor.
 */
package com.welrelin.model;

import org.json.JSONObject;

public class Shop {

	public String name;
	public Address address;
	
	public String[] mImageURL;
	public Address[] mArea;
	public String mLisenseURL;
	public String mCategory;
	public String mContact;
	public String mQQ;
	public String mWeChat;
	public String mLevel;
	
	/**
	 * Sets every string field to "" and address to a new Address, but leaves mImageURL and mArea
	 * null.
	 */
	public Shop() {
		this.name = "";
		this.address = new Address();
		mContact = "";
		mQQ = "";
		mWeChat = "";
		mLevel = "";
		mCategory = "";
		mLisenseURL = "";
	}
	
	/**
	 * Stores each given reference as it is, and sets mCategory to "" because no category parameter
	 * exists.
	 */
	public Shop(String name, Address address, String contact, String qq,
			String wechat, String level, String[] imageURL,
			String licenseURL, Address[] area) {
		super();
		this.name = name;
		this.address = address;
		mContact = contact;
		mQQ = qq;
		mWeChat = wechat;
		mLevel = level;
		mCategory = "";
		mImageURL = imageURL;
		mLisenseURL = licenseURL;
		mArea = area;
	}
	
	public static final Shop createFromJson(JSONObject json){
		return null;
	}
	
	
	
	
	
}
