/*
 * Static facade over a single "flower" preferences file; setContext must run first, because it
 * creates the shared instance. getString, getStringSet, setString and setStringSet fall back to
 * defaults or do nothing while that instance is null. The int, float and boolean accessors, clear
 * and the array helpers use it directly and throw NullPointerException before setContext. From API
 * 11, string sets are stored natively; below that, they are stored as a JSON array string.
 */
package com.welrelin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class SharedPreferencesUtil {
	/**
	 * Null until setContext runs; isInit reports whether it has.
	 */
	private static SharedPreferences preferences = null;

	public SharedPreferencesUtil() {
		
	}

	/**
	 * Defaults to the empty string, which recordDealOrder treats as "nothing stored yet".
	 */
	public static String getString(String key) {
		return getString(key, "");
	}

	public static String getString(String key, String defValue) {
		if (preferences!=null) {
			return preferences.getString(key, defValue);
		}
		return defValue;
	}

	public static Set<String> getStringSet(String key, Set<String> defValues) {
		if (preferences!=null) {
			if(android.os.Build.VERSION.SDK_INT >= 11){
				return preferences.getStringSet(key, defValues);
			}else{
				// The pre-API-11 fallback ignores defValues and returns an empty set when nothing
				// is stored.
				return getStringArrayPref(key);
			}
			
		}
		return defValues;
	}

	public static int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public static float getFloat(String key, float defValue) {
		return preferences.getFloat(key, defValue);
	}

	public static float getFloat(String key) {
		return getFloat(key, 0);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public static boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public static void setString(String key, String value) {
		if(preferences!=null){
			preferences.edit().putString(key, value).commit();
		}
		
	}

	public static void setStringSet(String key, Set<String> values) {
		if(preferences!=null){
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
				preferences.edit().putStringSet(key, values).commit();
			}else{
				// Copies the set into a list for the JSON fallback, so the stored order follows
				// the set's iteration order.
				SharedPreferencesUtil.setStringArrayPref(key, new ArrayList<String>(values));
			}
		}
	}

	public static void setInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public static void setFloat(String key, Float value) {
		preferences.edit().putFloat(key, value).commit();
	}

	public static void setBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public static void setContext(Context context) {
		preferences = context.getSharedPreferences("flower", Context.MODE_PRIVATE);
	}

	public static void clear() {
		preferences.edit().clear().commit();
	}

	public static boolean isInit() {
		return preferences != null;
	}
	/**
	 * Stores the list as a JSON array string, for example [a, b] as ["a","b"]. An empty list puts
	 * null, which the Editor contract treats as removing the key.
	 */
	public static void setStringArrayPref(String key, ArrayList<String> values) {  
	    SharedPreferences.Editor editor = preferences.edit();  
	    JSONArray a = new JSONArray();  
	    for (int i = 0; i < values.size(); i++) {  
	        a.put(values.get(i));  
	    }  
	    if (!values.isEmpty()) {  
	        editor.putString(key, a.toString());  
	    } else {  
	        editor.putString(key, null);  
	    }  
	    editor.commit();  
	}  
	
	/**
	 * Returns a HashSet, so duplicate entries collapse and order is lost; stored text that cannot
	 * be parsed yields an empty set.
	 */
	public static Set<String> getStringArrayPref(String key) {  
	    String json = preferences.getString(key, null);  
	    ArrayList<String> names = new ArrayList<String>();  
	    if (json != null) {  
	        try {  
	            JSONArray a = new JSONArray(json);  
	            for (int i = 0; i < a.length(); i++) {  
	                String str = a.optString(i);  
	                names.add(str);  
	            }  
	        } catch (JSONException e) {  
	            e.printStackTrace();  
	        }  
	    }  
	    return new HashSet<String>(names);  
	}  
}
