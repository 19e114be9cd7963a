package com.welrelin.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析讯飞听写结果
 * 
 */
public class JsonParser {

	private JsonParser() {
	}

	/**
	 * Joins the first candidate word of every slot: {"ws":[{"cw":[{"w":"..."}]}, ...]}.
	 * Returns "" when the text is not in that form.
	 */
	public static String parseIatResult(String json) {
		if (json == null) {
			return "";
		}
		try {
			JSONArray slots = new JSONObject(json).getJSONArray("ws");
			StringBuilder text = new StringBuilder();
			for (int i = 0; i < slots.length(); i++) {
				JSONObject firstChoice = slots.getJSONObject(i).getJSONArray("cw").getJSONObject(0);
				text.append(firstChoice.getString("w"));
			}
			return text.toString();
		} catch (JSONException e) {
			return "";
		}
	}
}
