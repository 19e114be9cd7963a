/*
 * Saves and reads the login username and password in the private "account" preferences file, under
 * keys "un" and "pwd". The setters commit synchronously, and the getters return null when nothing
 * was saved.
 */
package com.welrelin.util;

import android.content.Context;

public class AccountUtil {
	public static void setUsername(Context context, String username) {
		context.getSharedPreferences("account", Context.MODE_PRIVATE).edit().putString("un", username).commit();
	}

	public static void setPwd(Context context, String password) {
		context.getSharedPreferences("account", Context.MODE_PRIVATE).edit().putString("pwd", password).commit();
	}
	
	public static String getUsername(Context context) {
		return context.getSharedPreferences("account", Context.MODE_PRIVATE).getString("un", null);
	}
	
	public static String getPassword(Context context) {
		return context.getSharedPreferences("account", Context.MODE_PRIVATE).getString("pwd", null);
	}
}
