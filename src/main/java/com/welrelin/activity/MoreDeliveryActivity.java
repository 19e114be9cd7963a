/*
 * Lets a seller choose the districts their shop delivers to and saves the choice to the server.
 * onCreate shows a progress stub, hides the area container and starts an account query through
 * MoreDeliveryAccountHandler. The static accessors let other classes set dbHelper and accountInfo,
 * which loadAreas dereferences and so needs set first, and reach the handler and views. loadAreas
 * resolves province, then city, then that city's visible districts from a local database, marking
 * the shop's own district for delivery. submitDeliveryAreas turns the marked areas into a
 * key_value_list request.
 */
package com.welrelin.activity;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.db.CityDBHelper;
import com.welrelin.R;
import com.welrelin.adapter.MoreDeliveryListAdapter;
import com.welrelin.model.AccountInfo;
import com.welrelin.model.Address;
import com.welrelin.model.Area;
import com.welrelin.network.NetworkHelper;
import com.welrelin.util.ToastUtil;
import com.welrelin.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AreaCheckChangeListener;
import unnamed.ModifyResponseHandler;
import unnamed.MoreDeliveryAccountHandler;
import unnamed.MoreDeliveryBackListener;
import unnamed.MoreDeliveryMessageHandler;
import unnamed.MoreDeliverySaveListener;

public class MoreDeliveryActivity extends BaseListActivity {
    /**
     * Public and assigned only in submitDeliveryAreas, so it is null until the first save.
     */
    public ProgressDialog progressDialog;
    public MoreDeliveryListAdapter adapter;

    private ViewStub viewStub;
    private LinearLayout containerLayout;
    private Button submitButton;

    private CityDBHelper dbHelper;
    /**
     * Null until loadAreas runs. submitDeliveryAreas iterates it, so loading must happen before a
     * save.
     */
    private ArrayList<Area> areas;
    private AccountInfo accountInfo = null;

    /**
     * Created with the activity instance, so other classes reach it through getHandler.
     */
    private Handler handler = new MoreDeliveryMessageHandler(this);

    /**
     * Returns the value it stores, so a caller can assign and use it in one expression.
     */
    public static CityDBHelper setDbHelper(MoreDeliveryActivity activity, CityDBHelper dbHelper) {
        activity.dbHelper = dbHelper;
        return dbHelper;
    }

    public static AccountInfo setAccountInfo(MoreDeliveryActivity activity, AccountInfo accountInfo) {
        activity.accountInfo = accountInfo;
        return accountInfo;
    }

    public static ArrayList<Area> getAreas(MoreDeliveryActivity activity) {
        return activity.areas;
    }

    public static void loadAreasFor(MoreDeliveryActivity activity, Address location) {
        activity.loadAreas(location);
    }

    public static Handler getHandler(MoreDeliveryActivity activity) {
        return activity.handler;
    }

    public static ViewStub getViewStub(MoreDeliveryActivity activity) {
        return activity.viewStub;
    }

    public static LinearLayout getContainerLayout(MoreDeliveryActivity activity) {
        return activity.containerLayout;
    }

    public static void submitDeliveryAreas(MoreDeliveryActivity activity) {
        activity.submitDeliveryAreas();
    }

    public static AccountInfo getAccountInfo(MoreDeliveryActivity activity) {
        return activity.accountInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_delivery_layout);

        TextView titleTextView = (TextView) findViewById(R.id.title_text);
        titleTextView.setText(getString(R.string.more_delivery_area_title));

        viewStub = (ViewStub) findViewById(R.id.progress_container);
        containerLayout = (LinearLayout) findViewById(R.id.delivery_area_container);

        // 返回按钮初始化
        View backView = findViewById(R.id.back_layout);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new MoreDeliveryBackListener(this));

        // 进度条显示
        if (viewStub.getVisibility() != View.VISIBLE) {
            viewStub.setVisibility(View.VISIBLE);
        }
        if (containerLayout.getVisibility() != View.GONE) {
            containerLayout.setVisibility(View.GONE);
        }

        CheckBox checkBox = (CheckBox) findViewById(R.id.agreement_button);
        // The listener receives the CheckBox itself as well as this activity.
        checkBox.setOnCheckedChangeListener(new AreaCheckChangeListener(this, checkBox));

        // 加载卖家信息
        NetworkHelper.query(new MoreDeliveryAccountHandler(this, this));

        // 确认按钮
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(new MoreDeliverySaveListener(this));
    }

    /**
     * 从数据库读取卖家所在城市下的区域
     */
    private void loadAreas(Address location) {
        // A fresh list is assigned first, so a missing city leaves areas empty rather than null.
        // Then submitDeliveryAreas skips the at-least-one check and sends an empty list.
        areas = new ArrayList<Area>();
        String cityID = findCityId(location);
        if (cityID == null) {
            ToastUtil.show(MoreDeliveryActivity.this, "城市" + location.city + "下无对应的区域！");
        } else {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String columns[] = {"areaID", "area", "father", "IsShow", "PostalCode"};
            // cityID is the value read from the city table's cityID column by findCityId.
            String selection = "father = " + cityID;
            Cursor cursor = null;
            try {
                cursor = db.query("area", columns, selection, null, null, null, null);
                // Column indexes follow the columns array order: 0 areaID, 1 area, 2 father, 3
                // IsShow, 4 PostalCode. Only rows whose IsShow is "1" are kept.
                while (cursor.moveToNext()) {
                    // 区的第四个字段，表征“是否显示”
                    String isShow = cursor.getString(3);
                    if ("1".equals(isShow)) {
                        // 读取区域信息
                        Area area = new Area();
                        area.areaId = cursor.getString(0);
                        area.areaName = cursor.getString(1);
                        area.father = cursor.getString(2);
                        area.postCode = cursor.getString(4);

                        // 与店铺所在区相同的区域，标记为配送
                        if (TextUtils.equals(accountInfo.mShop.address.district, area.areaName)) {
                            area.isDelivery = true;
                        }

                        areas.add(area);
                    }
                }
            } catch (Exception ex) {
                // Returning here keeps the areas read so far; the finally block still closes the
                // cursor and database.
                return;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                // Each lookup method opens and closes its own database through dbHelper, so the
                // three queries never share a handle.
                db.close();
            }
        }
    }

    /**
     * Matches the city name as a prefix, so "X" becomes the LIKE argument "X%". If findProvinceId
     * returns a non-null id, results are also restricted to father = that id. An empty string is
     * non-null, so the father filter is still added.
     */
    private String findCityId(Address location) {
        String provinceID = findProvinceId(location);

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String columns[] = {"cityID"};
        String selection = "CityName like ?";
        String[] selectionArgs = {location.city + "%"};
        if (provinceID != null) {
            selection += " and father = ?";
            selectionArgs = new String[]{location.city + "%", provinceID};
        }

        String cityID = null;

        Cursor cursor = null;
        try {
            cursor = db.query("city", columns, selection, selectionArgs, null, null, null);
            // Only the first matching row is used; the loop breaks after one read.
            while (cursor.moveToNext()) {
                cityID = cursor.getString(0);
                break;
            }
        } catch (Exception ex) {
            // On a query error cityID stays null, which makes loadAreas show the no-area toast.
            Log.e("MoreDeliveryActivity", "sqlError:" + ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return cityID;
    }

    // 未找到省份时返回空串，查询出错时返回null
    private String findProvinceId(Address location) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String columns[] = {"provinceID"};
        String selection = "province = ?";
        String[] selectionArgs = {String.valueOf(location.province)};
        String provinceID = null;

        Cursor cursor = null;
        try {
            cursor = db.query("province", columns, selection, selectionArgs, null, null, null);
            // No matching row gives "" and a query error leaves null, which are the two outcomes
            // findCityId tells apart.
            provinceID = cursor.moveToNext() ? cursor.getString(0) : "";
        } catch (Exception ex) {
            Log.e("MoreDeliveryActivity", "sqlError:" + ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return provinceID;
    }

    // 保存时进行json拼接，然后提交到服务器
    private void submitDeliveryAreas() {
        // 判定是否有区域被选中
        boolean hasDeliveryArea = false;
        for (Area area : areas) {
            // Stops at the first area marked for delivery.
            if (area.isDelivery) {
                hasDeliveryArea = true;
                break;
            }
        }

        // The rule applies only when some areas were loaded; an empty list goes straight to
        // saving.
        if (areas.size() != 0 && !hasDeliveryArea) {
            ToastUtil.show(MoreDeliveryActivity.this, "至少选择一个配送区域!");
        } else {
            // 保存到服务器
            JSONArray entryList = new JSONArray();

            // Builds
            // {"key_value_list":[{"key":"shop_delivery_area","value":[{"district":name,"etc":"etc"},...]}]},
            // with one value object per marked area.
            JSONObject param = new JSONObject();
            JSONObject entry = new JSONObject();

            try {
                entry.put("key", "shop_delivery_area");

                JSONArray valueList = new JSONArray();
                for (Area area : areas) {
                    if (area.isDelivery) {
                        JSONObject value = new JSONObject();
                        value.put("district", area.areaName);
                        value.put("etc", "etc");
                        valueList.put(value);
                    }
                }

                entry.put("value", valueList);
                entryList.put(entry);
                param.put("key_value_list", entryList);
            } catch (JSONException ex) {
                // Execution continues after this toast, so the request is still sent with whatever
                // param holds.
                ToastUtil.show(MoreDeliveryActivity.this, "JSON解析错误！");
                Log.e("MoreDeliveryActivity", "JSON:" + ex.getMessage());
            }

            // 进度提示框
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("修改中...");
            progressDialog.setIndeterminate(true);
            // Cancelling the dialog only closes it; nothing here stops the request that follows.
            progressDialog.setCancelable(true);
            // ModifyResponseHandler gets this activity, so it can reach progressDialog through the
            // public field.
            progressDialog.show();

            // 发送请求
            NetworkHelper.update(Utils.generateRequestParams(param), new ModifyResponseHandler(this, this));
        }
    }

}
