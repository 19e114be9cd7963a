/*
 * Collects a shop registration form, checks it field by field and posts it as nested JSON. The
 * province, city and district pickers are fed by the load methods, which read the CityDBHelper
 * tables into lists. Each picker dialog shows the current list, and its item listener writes the
 * chosen ids back through the setters. Because the dialogs use whatever list is loaded, a load
 * must run before its dialog is shown. The SMS countdown state lives here, and
 * RegisterCountdownHandler reaches it through getCountdownSeconds and decrementCountdown.
 */
package com.welrelin.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.db.CityDBHelper;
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
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AgreementClickListener;
import unnamed.AreaItemClickListener;
import unnamed.CityItemClickListener;
import unnamed.ProvinceItemClickListener;
import unnamed.RegisterSendCodeClickListener;
import unnamed.RegisterCloseListener;
import unnamed.RegisterCodeCallback;
import unnamed.RegisterCountdownHandler;
import unnamed.RegisterAddressClickListener;
import unnamed.RegisterResponseHandler;
import unnamed.RegisterSubmitClickListener;

/**
 * Registers a shop account: phone and SMS code, password twice, contact, shop name and address
 * (province, city and district picked from CityDBHelper, then the street).
 */
public class RegisterActivity extends BaseActivity {

	private EditText phoneEdit, codeEdit, passwordEdit, confirmPasswordEdit;
	private EditText contactEdit, shopNameEdit, addressEdit;
	private TextView provinceText, cityText, districtText;
	private Button sendCodeButton;

	/**
	 * Built here, but its tables are only built on the first getReadableDatabase call, which
	 * happens inside a load method.
	 */
	private CityDBHelper dbHelper;
	private ArrayList<Province> provinces;
	private ArrayList<City> cities;
	private ArrayList<Area> areas;
	private String provinceId;
	private String cityId;
	/**
	 * Set by the picker listeners. cityId and areaId gate submission; provinceId is only stored.
	 */
	private String areaId;

	/**
	 * Seconds left before another code may be requested; the handler is exposed publicly so the
	 * listener classes can drive it.
	 */
	private int countdownSeconds;
	public Handler handler = new RegisterCountdownHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		phoneEdit = (EditText) findViewById(R.id.et_cellphone);
		codeEdit = (EditText) findViewById(R.id.et_verification_code);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_confirm_password);
		contactEdit = (EditText) findViewById(R.id.et_contact);
		shopNameEdit = (EditText) findViewById(R.id.et_shop_name);
		addressEdit = (EditText) findViewById(R.id.et_address);
		provinceText = (TextView) findViewById(R.id.tv_province);
		cityText = (TextView) findViewById(R.id.tv_city);
		districtText = (TextView) findViewById(R.id.tv_area);

		sendCodeButton = (Button) findViewById(R.id.btn_get_verification_code);
		sendCodeButton.setOnClickListener(new RegisterSendCodeClickListener(this));
		findViewById(R.id.btn_register).setOnClickListener(new RegisterSubmitClickListener(this));
		findViewById(R.id.btn_back).setOnClickListener(new RegisterCloseListener(this));
		findViewById(R.id.tv_shop_register_agreement).setOnClickListener(new AgreementClickListener(this));
		findViewById(R.id.ll_set_address).setOnClickListener(new RegisterAddressClickListener(this));

		dbHelper = new CityDBHelper(this);
	}

	public void requestVerificationCodeFromActivity() {
		String phone = phoneEdit.getText().toString().trim();
		if (!Utils.isPhoneNumber(phone)) {
			ToastUtil.show(mContext, R.string.msg_phone_number_error);
			return;
		}
		RequestParams rp = new RequestParams();
		rp.put("phone_number", phone);
		rp.put("type", "register");
		// The type "register" and the phone are the only request parameters.
		NetworkHelper.getVerificationCode(rp, new RegisterCodeCallback(this, mContext));
	}

	public void startCountdown() {
		// Resets to 60 and posts message 0. Decrementing and reposting are left to
		// RegisterCountdownHandler, through the accessors below.
		countdownSeconds = 60;
		handler.sendEmptyMessage(0);
	}

	public void submitRegistrationFromActivity() {
		String phone = phoneEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		String confirmPassword = confirmPasswordEdit.getText().toString().trim();
		String contact = contactEdit.getText().toString().trim();
		String shopName = shopNameEdit.getText().toString().trim();
		String street = addressEdit.getText().toString().trim();

		// Only the first failing check shows a toast, in this order: phone, code, password length
		// (6 to 20 after trim), password match, contact, shop name, region, street. For example,
		// "abc12" fails the length check before the confirmation is compared.
		if (!Utils.isPhoneNumber(phone)) {
			ToastUtil.show(mContext, R.string.msg_phone_number_error);
		} else if (code.equals("")) {
			ToastUtil.show(mContext, "请输入验证码");
		} else if (password.length() < 6) {
			ToastUtil.show(mContext, "密码至少6位");
		} else if (password.length() > 20) {
			ToastUtil.show(mContext, "密码不能大于20位");
		} else if (!password.equals(confirmPassword)) {
			ToastUtil.show(mContext, "密码不一致");
		} else if (contact.equals("")) {
			ToastUtil.show(mContext, "请输入联系人");
		} else if (shopName.equals("")) {
			ToastUtil.show(mContext, "请输入店铺名称");
		} else if (cityId == null || (areaId == null && areas != null && !areas.isEmpty())) {
			ToastUtil.show(mContext, "请选择所在地区");
		} else if (street.equals("")) {
			ToastUtil.show(mContext, "请输入详细地址");
		} else {
			JSONObject json = new JSONObject();
			try {
				json.put("phone_number", phone);
				json.put("password", password);
				json.put("verification_code", code);
				json.put("contact", new JSONObject().put("name", contact));
				JSONObject address = new JSONObject();
				// The address sends the picker labels as displayed, not the region codes.
				address.put("province", provinceText.getText().toString());
				address.put("city", cityText.getText().toString());
				address.put("district", districtText.getText().toString());
				address.put("etc", street);
				json.put("shop", new JSONObject().put("name", shopName).put("address", address));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			showLoading();
			// The JSON becomes request params through Utils.generateRequestParams; showLoading
			// comes first.
			NetworkHelper.register(Utils.generateRequestParams(json), new RegisterResponseHandler(this, mContext));
		}
	}

	public void loadProvincesFromActivity() {
		provinces = new ArrayList<Province>();
		// The first call creates city.db, and CityDBHelper.onCreate then fills the tables from the
		// bundled regions file.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.query("province", new String[] { "provinceID", "province" }, null, null, null, null, null);
			while (cursor.moveToNext()) {
				Province province = new Province();
				province.provinceId = cursor.getString(0);
				province.provincName = cursor.getString(1);
				provinces.add(province);
			}
		} catch (Exception sqlError) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// The database is closed after each load, so the next load reopens it.
			db.close();
		}
	}

	/**
	 * fatherId is a province code; for example, "110000" selects the cities whose father is
	 * 110000.
	 */
	public void loadCitiesFromActivity(String fatherId) {
		cities = new ArrayList<City>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.query("city", new String[] { "cityID", "CityName", "father", "IsShow" },
					"father = ?", new String[] { fatherId }, null, null, null);
			while (cursor.moveToNext()) {
				// CityDBHelper writes IsShow as '1' for every row, so this filter keeps all the
				// rows it loaded.
				if ("1".equals(cursor.getString(3))) {
					City city = new City();
					city.cityID = cursor.getString(0);
					city.cityName = cursor.getString(1);
					city.father = cursor.getString(2);
					cities.add(city);
				}
			}
		} catch (Exception sqlError) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
	}

	public void loadAreasFromActivity(String fatherId) {
		areas = new ArrayList<Area>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.query("area", new String[] { "areaID", "area", "father", "IsShow", "PostalCode" },
					"father = ?", new String[] { fatherId }, null, null, null);
			while (cursor.moveToNext()) {
				if ("1".equals(cursor.getString(3))) {
					Area area = new Area();
					area.areaId = cursor.getString(0);
					area.areaName = cursor.getString(1);
					area.father = cursor.getString(2);
					// CityDBHelper stores an empty PostalCode, so postCode is "" for those rows.
					area.postCode = cursor.getString(4);
					areas.add(area);
				}
			}
		} catch (Exception sqlError) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
	}

	/**
	 * Shows whatever provinces holds, so loadProvincesFromActivity must have run first.
	 */
	public void showProvinceDialogFromActivity() {
		CustomDialog dialog = new CustomDialog(this, R.style.dialogTheme);
		ListView listView = showPickerDialog(dialog, "选择省份");
		listView.setAdapter(new ProvinceListAdapter(this, provinces));
		listView.setOnItemClickListener(new ProvinceItemClickListener(this, dialog));
	}

	public void showCityDialogFromActivity() {
		CustomDialog dialog = new CustomDialog(this, R.style.dialogTheme);
		ListView listView = showPickerDialog(dialog, "选择城市");
		listView.setAdapter(new CityListAdapter(this, cities));
		listView.setOnItemClickListener(new CityItemClickListener(this, dialog));
	}

	public void showAreaDialogFromActivity() {
		CustomDialog dialog = new CustomDialog(this, R.style.dialogTheme);
		ListView listView = showPickerDialog(dialog, "选择区县");
		listView.setAdapter(new AreaListAdapter(this, areas));
		listView.setOnItemClickListener(new AreaItemClickListener(this, dialog));
	}

	/**
	 * Shows the dialog first, then sets the title and returns the list. Callers attach the adapter
	 * and listener to the list after it is already visible.
	 */
	private ListView showPickerDialog(CustomDialog dialog, String title) {
		View layout = getLayoutInflater().inflate(R.layout.list_picker_layout, null);
		dialog.setContentView(layout);
		dialog.show();
		((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
		return (ListView) layout.findViewById(R.id.list_picker_list);
	}

	public int getCountdownSeconds() {
		return countdownSeconds;
	}

	public void decrementCountdown() {
		countdownSeconds--;
	}

	public Button getSendCodeButton() {
		return sendCodeButton;
	}

	public TextView getProvinceView() {
		return provinceText;
	}

	public TextView getCityView() {
		return cityText;
	}

	public TextView getDistrictView() {
		return districtText;
	}

	public ArrayList<Province> getProvinces() {
		return provinces;
	}

	public ArrayList<City> getCities() {
		return cities;
	}

	public ArrayList<Area> getAreas() {
		return areas;
	}

	public void setAreas(ArrayList<Area> areas) {
		this.areas = areas;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
}
