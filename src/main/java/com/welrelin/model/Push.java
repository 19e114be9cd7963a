package com.welrelin.model;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Push {
	public int mOrderID;
	public String mAction;
	public String mTitle;
	public String mContent;
	
	/**
	 * Never returns null. On invalid JSON the fields keep their defaults of null and 0. Without an
	 * "operation" object, the order id is 0 and the action "".
	 */
	public static final Push createFromJson(String JSONString){
		Log.d("PPP", JSONString);
		Push p = new Push();
		try {
			 JSONObject json =  new JSONObject(JSONString);
			p.mTitle = json.optString("title");
			p.mContent = json.optString("content");
			JSONObject opreration = json.optJSONObject("operation");
			if (opreration == null) {
				opreration = new JSONObject();
			}
			p.mOrderID = opreration.optInt("order_id");
			p.mAction = opreration.optString("action");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return p;
	}

}
