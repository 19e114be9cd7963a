/*
 * Turns an order from a server JSON response into flat public fields using org.json.
 * createFromJson walks the nested product, delivery, receiver and creator objects and turns flower
 * entries, the address and the delivery window into display strings as it goes. createListFromJson
 * and getTotalCount read order_list and total_count from the ret_value object of a whole response
 * string. getProductDes later joins the flower lists, pack and requirement into newline-separated
 * text through getMultiLineText.
 */
package com.welrelin.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//order 。
public class Order implements Serializable {
	public int mOrderID;
	/**
	 * Delivery window as the hours and minutes of mFrom and mTo joined by ~, e.g. 09:30~11:00;
	 * null when the order has no delivery object.
	 */
	public String mTime;
	/**
	 * Province, city, district and etc of the delivery address, run together with no separator.
	 */
	public String mAddress;
	public String mSenderShopName;
	public String mSenderPhoneNumber;

	/**
	 * Both flower lists stay null when the response has no product object, unlike mMadeUpImageList
	 * and mSignImages, which createFromJson always sets.
	 */
	public List<String> mMajorFlowerList;
	public List<String> mMinorFlowerList;
	public List<String> mMadeUpImageList;
	public List<String> mSignImages;
	public String mSpecification;
	public String mPack;
	public String mMessage;
	public String mProductRequirement;
	public String mFrom;
	public String mTo;
	/**
	 * Text of mFrom before its first T.
	 */
	public String mDate;

	public String mOpen;
	public String mLabel;
	public String mImage;
	/**
	 * NaN when ref_price_yuan is absent, because optDouble is called without a fallback.
	 */
	public double mRefPrice;
	/**
	 * 我投标的金额
	 */
	public double mBidPrice = 0.0;

	/**
	 * 成交价
	 */
	public double mDealPrice = 0.0;
	public String mGender;
	public String mReceiver;
	public String mPhone;
	public String mCompetitorCount;
	public String mSenderAssure;
	public String mSenderStatus;
	public int mSenderCreditLevel;
	/**
	 * Holds the same ref_distance_km value as mRefDistanceKM, as a primitive.
	 */
	public double mDistance;
	public double mRate;

	// -----------成交--------------
	public String mOrderCode;
	/**
	 * Date part, a space, then hours and minutes of modified_time; empty when that key is missing.
	 */
	public String mModifyTime;
	public boolean mIsLost;
	public String mSignature;
	
	public String mDeliveryRequirement;
	public String mStatus;
	
	 /**
	  * Autoboxed from optDouble, so it is never null after createFromJson, only NaN when the key
	  * is absent.
	  */
	 public Double mRefDistanceKM;

	/**
	 * Keys are read with opt methods, so a missing key gives "", 0, false or NaN rather than an
	 * exception. The getString calls on the image arrays can still throw JSONException to the
	 * caller.
	 */
	public static final Order createFromJson(JSONObject json)
			throws JSONException {
		Order o = new Order();
		o.mOrderID = json.optInt("id");

		o.mOpen = json.optString("is_open");

		o.mStatus = json.optString("status");

		// A missing product skips this whole block, which leaves the flower lists null and the
		// product strings null.
		JSONObject JSONProduct = (JSONObject) json.opt("product");
		if (JSONProduct != null) {
			JSONArray JSONMajorFlower = JSONProduct.optJSONArray("major_flower");
			o.mMajorFlowerList = new ArrayList<String>();
			UpdateFlowerList(o.mMajorFlowerList, JSONMajorFlower);

			JSONArray JSONMinorFlower = JSONProduct.optJSONArray("minor_flower");
			o.mMinorFlowerList = new ArrayList<String>();
			UpdateFlowerList(o.mMinorFlowerList, JSONMinorFlower);

			o.mImage = JSONProduct.optString("image_url");
			o.mPack = JSONProduct.optString("pack");
			o.mSpecification = JSONProduct.optString("specification");
			o.mMessage = JSONProduct.optString("message");
			o.mProductRequirement = JSONProduct.optString("etc");
			o.mSignature=JSONProduct.optString("signature");
		}

		JSONObject JSONDelivery = (JSONObject) json.opt("delivery");
		if (JSONDelivery != null) {
			JSONObject JSONAddress = JSONDelivery.optJSONObject("address");
			// Requires delivery to hold address and time objects; otherwise optJSONObject returns
			// null and the calls below throw NullPointerException.
			o.mAddress = JSONAddress.optString("province")
					+ JSONAddress.optString("city")
					+ JSONAddress.optString("district")
					+ JSONAddress.optString("etc");

			JSONObject JSONTime = JSONDelivery.optJSONObject("time");
			o.mFrom = JSONTime.optString("from");
			o.mTo = JSONTime.optString("to");
			// Requires from and to to contain T, with a time part that has at least two
			// colon-separated fields; e.g. time parts 09:30:00 and 11:00:00 give mTime
			// 09:30~11:00.
			o.mDate = o.mFrom.split("T")[0];
			String fromTime = o.mFrom.split("T")[1];
			String toTime = o.mTo.split("T")[1];
			o.mTime = fromTime.split(":")[0] + ":" + fromTime.split(":")[1] + "~" + toTime.split(":")[0] + ":" + toTime.split(":")[1];

			o.mDeliveryRequirement=JSONDelivery.optString("requirement");
			
			// specification and message may come from delivery when the product lacks them
			if (o.mSpecification!=null && !o.mSpecification.equals("") ) {
				if (o.mMessage == null || o.mMessage.equals("")) {
					o.mMessage=JSONDelivery.optString("message");
				}
			}else {
				o.mSpecification=JSONDelivery.optString("specification");
				
			}

		}

		o.mLabel = json.optString("label");

		o.mRefPrice = json.optDouble("ref_price_yuan");
		
		o.mRefDistanceKM=json.optDouble("ref_distance_km");

		// Created before the null check, so the list is empty, not null, when made_up_images is
		// missing.
		o.mMadeUpImageList = new ArrayList<String>();
		JSONArray JSONMadeUpImageList = json.optJSONArray("made_up_images");
		if (JSONMadeUpImageList != null) {
			for (int i = 0; i < JSONMadeUpImageList.length(); i++) {
				o.mMadeUpImageList.add(JSONMadeUpImageList.getString(i));
			}
		}

		o.mSignImages = new ArrayList<String>();
		JSONArray JSONSignImageList = json.optJSONArray("sign_images");
		if (JSONSignImageList != null) {
			for (int i = 0; i < JSONSignImageList.length(); i++) {
				o.mSignImages.add(JSONSignImageList.getString(i));
			}
		}

		JSONObject JSONReceiver = (JSONObject) json.opt("receiver");
		if (JSONReceiver != null) {
			o.mReceiver = JSONReceiver.optString("name");
			o.mGender = JSONReceiver.optString("gender");
			o.mPhone = JSONReceiver.optString("phone_number");
		}

		JSONObject JSONCreator = (JSONObject) json.opt("creator");
	
		if (JSONCreator != null) {
			System.out.println(JSONCreator.toString());
			o.mSenderShopName = JSONCreator.optString("shop_name");
			o.mSenderPhoneNumber = JSONCreator.optString("phone_number");
			o.mSenderAssure = JSONCreator.optString("assure");
			// 0 when shop_credit_level is absent or not an integer.
			o.mSenderCreditLevel = JSONCreator.optInt("shop_credit_level");
			o.mSenderStatus = JSONCreator.optString("shop_status");
		}

		o.mCompetitorCount = json.optString("competitor_count");
		o.mDistance = json.optDouble("ref_distance_km");
		// The explicit fallback makes a missing bid 0.0 instead of NaN.
		o.mBidPrice = json.optDouble("my_bid_price_yuan", 0);
		o.mDealPrice = json.optInt("my_bid_price_yuan");
		o.mRate = json.optDouble("deal_fee_percent");
		o.mDealPrice = json.optDouble("deal_price_yuan");
		o.mOrderCode=json.optString("order_code");
		
		String temp=json.optString("modified_time");
		// An empty value stays empty; otherwise a time part of 14:05:33 gives the date followed by
		// " 14:05".
		if(temp.equals("")){
			o.mModifyTime="";
		}else{
			o.mModifyTime=temp.split("T")[0];
			o.mModifyTime+= " "+temp.split("T")[1].split(":")[0]+":"+temp.split("T")[1].split(":")[1];
		}
		
		// false when is_lost is missing.
		o.mIsLost=json.optBoolean("is_lost");

		return o;

	}

	/**
	 * Appends without clearing; a null array adds nothing. Each element must be a JSON object, and
	 * rose, red, 11 becomes "rose red 11朵".
	 */
	private static void UpdateFlowerList(List<String> flowerList,
			JSONArray JSONFlower) throws JSONException {
		JSONObject j = null;
		if (JSONFlower != null) {
			for (int i = 0; i < JSONFlower.length(); i++) {
				j = (JSONObject) JSONFlower.get(i);
				flowerList.add(j.optString("name") + " "
						+ j.optString("color") + " " + j.optInt("count") + "朵");
				j = null;
			}
		}
	}

	/**
	 * Expects ret_value.order_list; any JSONException, including a missing key, makes the result
	 * null rather than an empty list, while an empty array gives an empty list.
	 */
	public static final ArrayList<Order> createListFromJson(String JSONString) {
		ArrayList<Order> orderList = null;

		try {
			JSONObject json = new JSONObject(JSONString);
			JSONObject retValue = (JSONObject) json.get("ret_value");

			JSONArray JSONOrderList = (JSONArray) retValue.get("order_list");
			orderList = new ArrayList<Order>();

			for (int i = 0; i < JSONOrderList.length(); i++) {
				Order order = createFromJson((JSONObject) JSONOrderList.get(i));
				orderList.add(order);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			orderList = null;
		}

		return orderList;
	}

	/**
	 * 0 both when the string fails to parse and when total_count is missing.
	 */
	public static int getTotalCount(String JSONString) {
		int totalCount = 0;
		try {
			JSONObject json = new JSONObject(JSONString);
			JSONObject retValue = (JSONObject) json.get("ret_value");
			totalCount = retValue.optInt("total_count");
		} catch (JSONException e) {
			e.printStackTrace();
			totalCount = 0;
		}
		return totalCount;
	}

	/**
	 * Sections are skipped when null or empty; major ["a","b"] with pack "box" and no requirement
	 * gives "a\nb\nbox\n".
	 */
	public String getProductDes() {
		StringBuilder sb = new StringBuilder();
		if (mMajorFlowerList != null && mMajorFlowerList.size() != 0) {
			sb.append(getMultiLineText(mMajorFlowerList));
			sb.append("\n");
		}

		if (mMinorFlowerList != null && mMinorFlowerList.size() != 0) {
			sb.append(getMultiLineText(mMinorFlowerList));
			sb.append("\n");
		}

		if (mPack != null && !mPack.equals("")) {
			sb.append(mPack);
			sb.append("\n");
		}

		if (mProductRequirement != null && !mProductRequirement.equals("")) {
			sb.append(mProductRequirement);
		}

		return sb.toString();
	}

	/**
	 * Joins the entries with newlines and no trailing newline; null or empty input gives "".
	 */
	public String getMultiLineText(List<String> flowerlist) {
		if (flowerlist == null) {
			return "";
		}

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < flowerlist.size(); i++) {
			sb.append(flowerlist.get(i));
			if (i != flowerlist.size() - 1) {
				sb.append("\n");
			}
		}
		return sb.toString();

	}
}
