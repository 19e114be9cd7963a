/*
 * Plain holder for a product's id, major and minor flower lists, specification, pack, message and
 * price.
 */
package com.welrelin.model;

import java.util.List;

import org.json.JSONObject;

public class Product {
	public String mProductID;
	public List<String> mMajorFlowerList;
	public List<String> mMinorFlowerList;
	public String mSpecification;
	public String mPack;
	public String mMessage;
	public String mPrice;
	
	public static final Product createFromJson(JSONObject json){
		return null;
		
	}

}
