/*
 * Holds an account profile as a process-wide singleton that createFromJson replaces from a server
 * response. The static completion checks all read that same instance to report which parts are
 * filled in: field counts, shop images, licence, delivery areas and finance fields. Until a
 * response has been parsed successfully, the checks see the default values.
 */
package com.welrelin.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfo {
	public String mPhone_number = "";
	public String mBalance = "0";
	public Contact mContact = new Contact();

	/**
	 * Both counts start at 1, so isAccountInfoCompleted reports true before any parse.
	 */
	public int mExpectedFieldCount = 1;
	public int mFilledFieldCount = 1;

	public Shop mShop = new Shop();
	public Finance mFinance = new Finance();

	public boolean mIsPayPasswordSet = false;
	public int mScore;
	public boolean mIsApproved;

	/**
	 * -1 marks a missing assure value, and the parser uses the same default when the key is
	 * absent.
	 */
	public int mAssure = -1;

	public String mLatestVersion = "";

	private static AccountInfo mInstance = new AccountInfo();

	private AccountInfo() {

	}

	public static AccountInfo getInstance() {
		return mInstance;
	}

	/**
	 * Returns the current instance unchanged on a non-zero error_code. The same happens when
	 * error_code is missing or the text is not JSON, since getInt and the constructor then throw
	 * JSONException, which is caught below.
	 */
	public static AccountInfo createFromJson(String jsonStr) {
		try {
			JSONObject jsonOBJ = new JSONObject(jsonStr);
			int errorCode = jsonOBJ.getInt("error_code");
			if (errorCode != 0) {
				return mInstance;
			}

			// ret_value, account_info, contact and shop are required: getJSONObject throws if any
			// of them is missing, which ends the parse before the instance is replaced.
			JSONObject resultOBJ = jsonOBJ
					.getJSONObject("ret_value");

			String latest_version = resultOBJ.optString(
					"latest_version", "");

			JSONObject accInfo = resultOBJ
					.getJSONObject("account_info");

			String phone_number = accInfo.optString(
					"phone_number", "");

			String balance = accInfo.optString(
					"balance_yuan", "0");

			JSONObject contactObj = accInfo
					.getJSONObject("contact");

			String named = contactObj.optString("name", "");
			String gender = contactObj.optString("gender",
					"male");
			String wechat = contactObj.optString("wechat", "");
			String qq = contactObj.optString("qq", "");
			String phone = contactObj.optString("phone", "");

			JSONObject shopObj = accInfo.getJSONObject("shop");

			String shopId = shopObj.optString("id", "");
			String name = shopObj.optString("name");
			String creditLevel = shopObj
					.optString("credit_level");
			JSONArray cities = shopObj
					.optJSONArray("delivery_area");
			String licenseUrl = shopObj.optString("licence_url",
					"");
			String urlId1 = shopObj.optString("view_url");
			String urlId2 = shopObj.optString("view_url2");
			String urlId3 = shopObj.optString("view_url3");

			int assure = shopObj.optInt("assure", -1);
			System.out.println(assure);

			String[] urlId = new String[] { urlId1, urlId2, urlId3 };
			String doc = shopObj.optString("delivered_order_count");

			// A missing address object is replaced by an empty one, so its four fields read as
			// empty strings.
			JSONObject json = shopObj.optJSONObject("address");
			if (json == null) {
				json = new JSONObject();
			}

			String province = json.optString("province");
			String city = json.optString("city");
			String district = json.optString("district");
			String etc = json.optString("etc");

			// All lookups of required objects happen before this point, so a failure in them
			// leaves the previous instance in place.
			mInstance = new AccountInfo();
			mInstance.mLatestVersion = latest_version;
			mInstance.mAssure = assure;
			mInstance.mPhone_number = phone_number;
			mInstance.mBalance = balance;
			mInstance.mContact = new Contact(named, gender, wechat, qq, phone);

			Address address = new Address(province, city, district, etc);
			// A missing delivery_area gives a zero-length array, which isDeliveryInfoCompleted
			// reports as incomplete. Each entry keeps only district and etc; province and city
			// stay empty.
			Address[] area = new Address[cities == null ? 0 : cities.length()];
			for (int i = 0; i < area.length; i++) {
				area[i] = new Address();
				JSONObject areaObj = cities.getJSONObject(i);
				area[i].district = areaObj.optString("district");
				area[i].etc = areaObj.optString("etc");
			}
			mInstance.mShop = new Shop(name, address,
					mInstance.mContact.name, qq, wechat, creditLevel, urlId,
					licenseUrl, area);

			mInstance.mFinance = Finance.createFromJson(accInfo);
			mInstance.mIsPayPasswordSet = accInfo
					.optBoolean("is_pay_password_set");

			mInstance.mScore = accInfo.optInt("score");

			// Missing counts read as 0. For example, expected 5 and filled 3 makes
			// isAccountInfoCompleted false, while both missing gives 0 == 0 and true.
			mInstance.mExpectedFieldCount = accInfo
					.optInt("expected_field_count");
			mInstance.mFilledFieldCount = accInfo
					.optInt("filled_field_count");

			mInstance.mIsApproved = accInfo
					.optBoolean("is_approved");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mInstance;
	}

	public static boolean isAccountInfoCompleted() {
		return mInstance.mExpectedFieldCount == mInstance.mFilledFieldCount;
	}

	/**
	 * Needs a non-empty array whose first three entries are non-empty; createFromJson builds a
	 * three-element array from view_url, view_url2 and view_url3.
	 */
	public static boolean isImageUrlInfoCompleted() {
		return mInstance.mShop.mImageURL.length != 0
				&& !mInstance.mShop.mImageURL[0].equals("")
				&& !mInstance.mShop.mImageURL[1].equals("")
				&& !mInstance.mShop.mImageURL[2].equals("");
	}

	public static boolean isLisenseUrlInfoCompleted() {
		return !mInstance.mShop.mLisenseURL.equals("");
	}

	public static boolean isDeliveryInfoCompleted() {
		return mInstance.mShop.mArea.length != 0;
	}

	public static boolean isAlipayIDInfoCompleted() {
		return !mInstance.mFinance.mAlipayID.equals("");
	}

	public static boolean isAlipayNameInfoCompleted() {
		return !mInstance.mFinance.mAlipayName.equals("");
	}

	public static boolean isAccountIDInfoCompleted() {
		return !mInstance.mFinance.mAccountID.equals("");
	}

	public static boolean isBankInfoCompleted() {
		return !mInstance.mFinance.mBank.equals("");
	}

	public static boolean isAccountNameInfoCompleted() {
		return !mInstance.mFinance.mName.equals("");
	}

	public static boolean isPasswordSet() {
		return mInstance.mIsPayPasswordSet;
	}
}
