/*
 * Parses score history. createListFromJson reads ret_value.score_list from a response string and
 * builds one Point per element through createFromJson. createFromJson keeps the delta and the
 * action as strings, along with the date part of the action time.
 */
package com.welrelin.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Point {
	public String mDate;
	public String mOperation;
	public String mPoint;
	
	public static final Point createFromJson(JSONObject json){
		Point p = new Point();
		p.mPoint = json.optString("score_delta");
		p.mOperation = json.optString("score_action");
		// Keeps the text before the first T; a missing time gives an empty string, so mDate
		// becomes empty.
		p.mDate = json.optString("score_action_time").split("T")[0];				
		return p;
	}
	
	/**
	 * Returns null, not an empty list, when the string is not JSON or ret_value or score_list is
	 * missing.
	 */
	public static final ArrayList<Point> createListFromJson(String JSONString){
		ArrayList<Point> pointList = null;
		
		try {
			JSONObject json = new JSONObject(JSONString);
			JSONObject retValue = (JSONObject) json.get("ret_value");
			
			JSONArray JSONPointList = (JSONArray) retValue.get("score_list");
			pointList = new ArrayList<Point>();

			for (int i = 0; i < JSONPointList.length();i++){
				Point p = createFromJson((JSONObject) JSONPointList.get(i));
				pointList.add(p);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			pointList = null;
		}
		
		return pointList;
	}

}
