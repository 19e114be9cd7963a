/*
 * Edits one shop field at a time. The launching intent's flags pick the mode, onCreate fills the
 * header, tip text and edit box for that mode, and the save button packs the edited text into a
 * key/value JSON list that goes to NetworkHelper.update with a ShopUpdateHandler. In address mode,
 * the province, city and district labels open list-picker dialogs filled from a local city
 * database, and restoreAddress first turns the passed names into ids so those lists match the
 * current address. The static accessors let helper listener classes read and change the activity's
 * private picker state and reload the city or district lists.
 */
package com.welrelin.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.db.CityDBHelper;
import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.adapter.AreaListAdapter;
import com.welrelin.adapter.CityListAdapter;
import com.welrelin.adapter.ProvinceListAdapter;
import com.welrelin.model.Area;
import com.welrelin.model.City;
import com.welrelin.model.Province;
import com.welrelin.network.NetworkHelper;
import com.welrelin.util.ToastUtil;
import com.welrelin.util.Utils;
import com.welrelin.widget.CustomDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MoreShopAreaClickListener;
import unnamed.ShopDetailBackListener;
import unnamed.ShopDetailCityClickListener;
import unnamed.ShopDetailAreaClickListener;
import unnamed.ShopDetailProvinceClickListener;
import unnamed.ShopUpdateHandler;
import unnamed.ShopDetailProvinceItemClickListener;
import unnamed.CityPickClickListener;

public class MoreShopDetailActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = "MoreShopDetailActivity";
	public EditText valueEdit;
	/**
	 * Holds -1 until onCreate copies the intent flags into it; onClick reads it again to choose
	 * the JSON key to send.
	 */
	public int mode = -1;
	public ProgressDialog progressDialog;
	/**
	 * Assigned only in restoreAddress, so the load and find methods, including their static
	 * wrappers, work only after address mode has been set up.
	 */
	private CityDBHelper dbHelper;
	/**
	 * Each load method replaces these lists with new ones instead of clearing them, so an adapter
	 * built earlier keeps showing the old list.
	 */
	private ArrayList<Province> provinces;
	private ArrayList<City> cities;
	private ArrayList<Area> areas;
	private TextView provinceText;
	private TextView cityText;
	private TextView areaText;
	/**
	 * Database ids of the chosen province and city; restoreAddress seeds them, and the static
	 * setters replace them when the user picks a new entry.
	 */
	private String provinceId;
	private String cityId;
	private String addressTag;

	/**
	 * The static access points below expose private state and methods to other classes; each
	 * setter returns the value it stored.
	 */
	public static String setProvinceId(MoreShopDetailActivity activity, String provinceId) {
		activity.provinceId = provinceId;
		return provinceId;
	}

	public static ArrayList setAreas(MoreShopDetailActivity activity, ArrayList areas) {
		activity.areas = areas;
		return areas;
	}

	public static void loadProvinces(MoreShopDetailActivity activity) {
		activity.loadProvinces();
	}

	public static void showProvinceDialog(MoreShopDetailActivity activity) {
		activity.showProvinceDialog();
	}

	public static void loadCities(MoreShopDetailActivity activity, String fatherId) {
		activity.loadCities(fatherId);
	}

	public static String setCityId(MoreShopDetailActivity activity, String cityId) {
		activity.cityId = cityId;
		return cityId;
	}

	public static ArrayList getProvinces(MoreShopDetailActivity activity) {
		return activity.provinces;
	}

	public static String setAddressTag(MoreShopDetailActivity activity, String addressTag) {
		activity.addressTag = addressTag;
		return addressTag;
	}

	public static ArrayList getCities(MoreShopDetailActivity activity) {
		return activity.cities;
	}

	public static void showCityDialog(MoreShopDetailActivity activity) {
		activity.showCityDialog();
	}

	public static void loadAreas(MoreShopDetailActivity activity, String fatherId) {
		activity.loadAreas(fatherId);
	}

	public static ArrayList getAreas(MoreShopDetailActivity activity) {
		return activity.areas;
	}

	public static void showAreaDialog(MoreShopDetailActivity activity) {
		activity.showAreaDialog();
	}

	public static TextView getProvinceText(MoreShopDetailActivity activity) {
		return activity.provinceText;
	}

	public static TextView getCityText(MoreShopDetailActivity activity) {
		return activity.cityText;
	}

	public static TextView getAreaText(MoreShopDetailActivity activity) {
		return activity.areaText;
	}

	public static String getProvinceId(MoreShopDetailActivity activity) {
		return activity.provinceId;
	}

	public static String getCityId(MoreShopDetailActivity activity) {
		return activity.cityId;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_shop_edit_layout);
		Button saveBtn = (Button) findViewById(R.id.save_btn);
		saveBtn.setOnClickListener(this);
		Intent intent = getIntent();
		String value;
		String[] arr;
		// the intent flags select which field is edited
		mode = intent.getFlags();
		// Looked up for every mode, so onClick can read it even in photo and license modes, whose
		// init methods never touch it.
		valueEdit = (EditText) findViewById(R.id.edit_value);
		// Modes 5 and 6 only set the header and tip text, and any other flag value sets up nothing.
		switch (mode) {
		case Constants.Shop.SHOP_NAME:
			value = intent.getStringExtra("item");
			initShopName(value);
			break;
		case Constants.Shop.SHOP_ADDRESS:
			// The address array is read at indices 0 to 3 as province, city, district and detail
			// text, so a shorter array throws in initAddress.
			arr = intent.getStringArrayExtra("address");
			initAddress(arr);
			break;
		case Constants.Shop.CONTACT:
			value = intent.getStringExtra("item");
			initContact(value);
			break;
		case Constants.Shop.SHOP_PHOTO:
			initPhoto();
			break;
		case Constants.Shop.BUSINESS_LICENSE:
			initLicense();
			break;
		default:
			break;
		}
	}

	private void initLicense() {
		setHeader("修改营业执照");
		TextView tipView = (TextView) findViewById(R.id.edit_tip_text);
		tipView.setText("请上传您的真实店铺营业执照");
	}

	private void initPhoto() {
		setHeader("修改店铺照片");
		TextView tipView = (TextView) findViewById(R.id.edit_tip_text);
		tipView.setText("请上传您的真实店铺图片");
	}

	/**
	 * Every mode's init calls this, so each of them shows the back button.
	 */
	private void setHeader(final String headerText) {
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(headerText);
		View backBtn = findViewById(R.id.back_btn);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new ShopDetailBackListener(this));
	}

	private void initShopName(final String shopName) {
		setHeader("修改店铺信息");
		valueEdit = (EditText) findViewById(R.id.edit_value);
		valueEdit.setText(shopName);
		TextView tipView = (TextView) findViewById(R.id.edit_tip_text);
		tipView.setText("请如实填写您的店铺名称");
	}

	/**
	 * The detail part of the address goes into the edit box and the first three parts into
	 * tappable labels. restoreAddress runs before the listeners are attached, so the picker lists
	 * already exist when a label is first tapped.
	 */
	private void initAddress(final String[] arr) {

		setHeader("修改店铺地址");
		valueEdit = (EditText) findViewById(R.id.edit_value);
		valueEdit.setHint(R.string.address_hint);
		valueEdit.setText(arr[3]);
		LinearLayout addressLayout = (LinearLayout) findViewById(R.id.address_pick_layout);
		addressLayout.setVisibility(View.VISIBLE);
		provinceText = (TextView) findViewById(R.id.province_text);
		cityText = (TextView) findViewById(R.id.city_text);
		areaText = (TextView) findViewById(R.id.area_text);
		provinceText.setText(arr[0]);
		cityText.setText(arr[1]);
		areaText.setText(arr[2]);
		restoreAddress(arr);
		provinceText.setOnClickListener(new ShopDetailProvinceClickListener(this));
		cityText.setOnClickListener(new ShopDetailCityClickListener(this));
		areaText.setOnClickListener(new ShopDetailAreaClickListener(this));
		TextView tipView = (TextView) findViewById(R.id.edit_tip_text);
		tipView.setText("请如实填写您的店铺地址");
	}

	private void restoreAddress(final String[] arr) {
		// Created first because every lookup and load below opens its database through this
		// helper.
		dbHelper = new CityDBHelper(this);
		// Ids are resolved before loading because loadCities filters by the province id and
		// loadAreas by the city id. If the city is not found, cityId stays null, the area filter
		// becomes "father = null", SQL never treats that as true, and the district list loads
		// empty.
		provinceId = findProvinceId(arr[0]);
		cityId = findCityId(arr);
		loadProvinces();
		loadCities(provinceId);
		loadAreas(cityId);
	}

	/**
	 * A new dialog is built on each call around whatever the provinces list holds at that moment,
	 * and the dialog itself is passed to the item listener.
	 */
	private void showProvinceDialog() {
		// 自定义Dialog
		final CustomDialog sexDialog = new CustomDialog(this,
				R.style.dialogTheme);
		View layout = this.getLayoutInflater().inflate(
				R.layout.list_picker_layout, null);
		sexDialog.setContentView(layout);
		sexDialog.show();
		TextView dialogTitle = (TextView) layout
				.findViewById(R.id.dialog_title);
		dialogTitle.setText("选择省份");
		ListView listView = (ListView) layout
				.findViewById(R.id.list_picker_list);
		listView.setAdapter(new ProvinceListAdapter(this, provinces));

		// listView的item点击事件
		listView.setOnItemClickListener(new ShopDetailProvinceItemClickListener(this,
				sexDialog));
	}

	/**
	 * Shows the cities loaded for the current province id, so the list changes only after
	 * loadCities has been run again.
	 */
	private void showCityDialog() {
		// 自定义Dialog
		final CustomDialog sexDialog = new CustomDialog(this,
				R.style.dialogTheme);
		View layout = this.getLayoutInflater().inflate(
				R.layout.list_picker_layout, null);
		sexDialog.setContentView(layout);
		sexDialog.show();
		TextView dialogTitle = (TextView) layout
				.findViewById(R.id.dialog_title);
		dialogTitle.setText("选择城市");
		ListView listView = (ListView) layout
				.findViewById(R.id.list_picker_list);
		listView.setAdapter(new CityListAdapter(this, cities));

		// listView的item点击事件
		listView.setOnItemClickListener(new CityPickClickListener(this,
				sexDialog));
	}

	/**
	 * Shows the districts from the last loadAreas call, which filtered them by city id.
	 */
	private void showAreaDialog() {
		// 自定义Dialog
		final CustomDialog sexDialog = new CustomDialog(this,
				R.style.dialogTheme);
		View layout = this.getLayoutInflater().inflate(
				R.layout.list_picker_layout, null);
		sexDialog.setContentView(layout);
		sexDialog.show();
		TextView dialogTitle = (TextView) layout
				.findViewById(R.id.dialog_title);
		dialogTitle.setText("选择区县");
		ListView listView = (ListView) layout
				.findViewById(R.id.list_picker_list);
		listView.setAdapter(new AreaListAdapter(this, areas));

		// listView的item点击事件
		listView.setOnItemClickListener(new MoreShopAreaClickListener(this,
				sexDialog));
	}

	/**
	 * Reads every province row, with the id at column 0 and the name at column 1. The database is
	 * closed in the finally block on each call, and the next call reopens it. If the query throws,
	 * the list stays empty or holds only the rows read so far.
	 */
	private void loadProvinces() {
		provinces = new ArrayList<Province>();
		SQLiteDatabase ls_db = dbHelper.getReadableDatabase();
		Cursor mCursor = null;

		String columns[] = { "provinceID", "province" };
		try {
			mCursor = ls_db.query("province", columns, null, null, null, null,
					null);
			while (mCursor.moveToNext()) {
				Province province = new Province();
				province.provinceId = mCursor.getString(0);
				province.provincName = mCursor.getString(1);
				provinces.add(province);
			}
		} catch (Exception sqlError) {

		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
			ls_db.close();
		}
	}

	private void loadCities(final String fatherId) {
		cities = new ArrayList<City>();
		SQLiteDatabase ls_db = dbHelper.getReadableDatabase();
		Cursor mCursor = null;

		// Columns are read by index: 0 is the id, 1 the name, 2 the parent province id and 3 the
		// visibility flag.
		String columns[] = { "cityID", "CityName", "father", "IsShow" };
		String selection = "father = " + fatherId;
		try {
			mCursor = ls_db.query("city", columns, selection, null, null, null,
					null);
			while (mCursor.moveToNext()) {
				// Only rows whose IsShow text is exactly "1" are kept; any other value, or null,
				// drops the row.
				if ("1".equals(mCursor.getString(3))) {
					City city = new City();
					city.cityID = mCursor.getString(0);
					city.cityName = mCursor.getString(1);
					city.father = mCursor.getString(2);
					cities.add(city);
				}
			}
		} catch (Exception sqlError) {

		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
			ls_db.close();
		}
	}

	private void loadAreas(final String fatherId) {
		areas = new ArrayList<Area>();
		SQLiteDatabase ls_db = dbHelper.getReadableDatabase();
		Cursor mCursor = null;

		// Same layout as the city query, with the postal code at index 4 stored on each Area.
		String columns[] = { "areaID", "area", "father", "IsShow", "PostalCode" };
		String selection = "father = " + fatherId;
		try {
			mCursor = ls_db.query("area", columns, selection, null, null, null,
					null);
			while (mCursor.moveToNext()) {
				if ("1".equals(mCursor.getString(3))) {
					Area area = new Area();
					area.areaId = mCursor.getString(0);
					area.areaName = mCursor.getString(1);
					area.father = mCursor.getString(2);
					area.postCode = mCursor.getString(4);
					areas.add(area);
				}
			}
		} catch (Exception sqlError) {

		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
			ls_db.close();
		}
	}

	/**
	 * Matches the city by name prefix. Given "X", the LIKE pattern "X%" also matches a stored
	 * "X市". Only the first row is used, and the result is null when nothing matches or the query
	 * throws.
	 */
	private String findCityId(final String[] arr) {
		String cityId = null;
		// findProvinceId returns "" when no province matches and null only when its query throws,
		// so the province filter below is added in every case except that error.
		String pId = findProvinceId(arr[0]);
		SQLiteDatabase ls_db = dbHelper.getReadableDatabase();
		Cursor mCursor = null;

		String columns[] = { "cityID" };
		// names are bound as arguments so quotes in them cannot alter the query
		String selection = "CityName like ?";
		String[] selectionArgs;
		if (pId != null) {
			selection += " and father = ?";
			selectionArgs = new String[] { arr[1] + "%", pId };
		} else {
			selectionArgs = new String[] { arr[1] + "%" };
		}
		try {
			mCursor = ls_db.query("city", columns, selection, selectionArgs, null, null,
					null);
			if (mCursor.moveToNext()) {
				cityId = mCursor.getString(0);
			}
		} catch (Exception sqlError) {
			Log.e(TAG, "sqlError:" + sqlError.getMessage());
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
			ls_db.close();
		}
		return cityId;
	}

	/**
	 * Looks for an exact name match and returns its provinceID, "" when no row matches, or null if
	 * the query throws. String.valueOf turns a null name into the text "null", which is then
	 * searched for literally.
	 */
	private String findProvinceId(final String pText) {
		String countryId = null;
		SQLiteDatabase ls_db = dbHelper.getReadableDatabase();
		Cursor mCursor = null;

		String columns[] = { "provinceID" };
		String selection = "province = ?";
		String[] selectionArgs = { String.valueOf(pText) };
		try {
			mCursor = ls_db.query("province", columns, selection, selectionArgs, null,
					null, null);
			if (mCursor.moveToNext()) {
				countryId = mCursor.getString(0);
			} else {
				countryId = "";
			}
		} catch (Exception sqlError) {
			Log.e(TAG, "sqlError:" + sqlError.getMessage());
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
			ls_db.close();
		}
		return countryId;
	}

	private void initContact(final String contactName) {
		setHeader("修改联系人信息");
		valueEdit = (EditText) findViewById(R.id.edit_value);
		valueEdit.setText(contactName);
		TextView tipView = (TextView) findViewById(R.id.edit_tip_text);
		tipView.setText("请如实填写您店铺的联系人");
	}

	@Override
	public void onClick(final View v) {
		int id = v.getId();
		// The empty check runs before the view id is examined, so any click with an empty edit box
		// only shows the toast.
		String valueText = valueEdit.getEditableText().toString();
		if (valueText.equals("")) {
			ToastUtil.show(this, getResources().getString(R.string.empty_value));
			return;
		}
		switch (id) {
		case R.id.save_btn:
			JSONObject keyObj = new JSONObject();
			JSONArray keyArr = new JSONArray();
			JSONObject params = new JSONObject();
			try {
				String value = valueEdit.getText().toString();
				keyObj.put("value", value);
				// Modes with no case here, such as photo and license, send an entry that holds
				// only "value" and has no "key".
				switch (mode) {
				case Constants.Shop.SHOP_NAME:
					keyObj.put("key", "shop_name");
					break;
				case Constants.Shop.SHOP_ADDRESS:
					keyObj.put("key", "shop_address_etc");
					String province = provinceText.getText().toString();
					String city = cityText.getText().toString();
					String area = areaText.getText().toString();
					// Province and city must be non-empty before saving; the district may be sent
					// as an empty string.
					if (value == null || "".equals(province)) {
						ToastUtil.show(this, R.string.empty_province);
						return;
					} else if (city == null || "".equals(city)) {
						ToastUtil.show(this, R.string.empty_city);
						return;
					}

					JSONObject provinceObj = new JSONObject();
					provinceObj.put("value", province);
					provinceObj.put("key", "shop_address_province");
					JSONObject cityObj = new JSONObject();
					cityObj.put("value", city);
					cityObj.put("key", "shop_address_city");
					JSONObject areaObj = new JSONObject();
					areaObj.put("value", area);
					areaObj.put("key", "shop_address_district");
					// The province, city and district entries go in first, and the detail entry is
					// added last by the shared put after the switch, giving four entries in that
					// order.
					keyArr.put(provinceObj);
					keyArr.put(cityObj);
					keyArr.put(areaObj);
					break;
				case Constants.Shop.CONTACT:
					keyObj.put("key", "shop_contact_name");
					break;
				default:
					break;
				}
				keyArr.put(keyObj);
				// Every mode sends its entries wrapped in a single list under key_value_list.
				params.put("key_value_list", keyArr);
			} catch (JSONException jsonError) {
				ToastUtil.show(this, "JSON解析错误！");
				Log.e(TAG, "JSON:" + jsonError.getMessage());
			}
			// A new cancelable progress dialog is created and shown for each save request.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("修改中...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.show();

			NetworkHelper.update(Utils.generateRequestParams(params),
					new ShopUpdateHandler(this, this));
			break;
		default:
			break;
		}
	}

}
