/*
 * Parses balance history. createListFromJson reads ret_value.trade_list from a response string and
 * maps each element through createFromJson into a Trade holding the amount, display id, date and
 * comment.
 */
package com.welrelin.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Trade {
	public double mAmount;
	public String mDate;
	public String mOrderID;
	public String mComment;
	
	public static final Trade createFromJson(JSONObject json){
		Trade t = new Trade();
		// NaN when balance_delta is missing or not numeric.
		t.mAmount = json.optDouble("balance_delta");
		t.mOrderID = json.optString("trade_id_display"); 
		// Keeps the text before the first T; a value without T is kept whole.
		t.mDate =  json.optString("created_time").split("T")[0];
		t.mComment = json.optString("comment");
		return t;
	}
	
	/**
	 * Any JSONException, such as a missing ret_value or trade_list, returns null, while an empty
	 * trade_list yields an empty list.
	 */
	public final static ArrayList<Trade> createListFromJson(String JSONString){
		ArrayList<Trade> tradeList = null;
		
		try {
			JSONObject json = new JSONObject(JSONString);
			JSONObject retValue = (JSONObject) json.get("ret_value");
			
			JSONArray JSONTradeList = (JSONArray) retValue.get("trade_list");
			tradeList = new ArrayList<Trade>();

			for (int i = 0; i < JSONTradeList.length();i++){
				Trade t = createFromJson((JSONObject) JSONTradeList.get(i));
				tradeList.add(t);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			tradeList = null;
		}
		
		return tradeList;
	}

}
