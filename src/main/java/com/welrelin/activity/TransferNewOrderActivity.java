/*
 * Builds and submits a flower transfer order form. It collects a delivery date and time slot, a
 * province, city and district from a local SQLite database, the receiver, flowers, pack, an
 * optional photo, a price and an open flag, then publishes everything as Gson JSON through
 * NetworkHelper. The static accessor methods let listener and handler classes in another package
 * read and write this activity's private views and selection state. When the intent extra "From"
 * is "Modify", the form is filled from the "Order" extra and saved against that order id;
 * otherwise it starts with default date and time values. On submit, validateForm copies every
 * field into string fields, checks them in a fixed order, then buildDeliveryTime and submitOrder
 * run.
 */
package com.welrelin.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.db.CityDBHelper;
import com.google.gson.Gson;
import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.adapter.AreaListAdapter;
import com.welrelin.adapter.CityListAdapter;
import com.welrelin.adapter.DeliveryTimeListAdapter;
import com.welrelin.adapter.ProvinceListAdapter;
import com.welrelin.dialog.SelectPhotoDialog;
import com.welrelin.model.Area;
import com.welrelin.model.City;
import com.welrelin.model.ColorAndCount;
import com.welrelin.model.Delivery;
import com.welrelin.model.DeliveryAddress;
import com.welrelin.model.DeliveryTime;
import com.welrelin.model.Flower;
import com.welrelin.model.Material;
import com.welrelin.model.OrderForGson;
import com.welrelin.model.ProductForGson;
import com.welrelin.model.Province;
import com.welrelin.model.Publish;
import com.welrelin.model.Receiver;
import com.welrelin.network.NetworkHelper;
import com.welrelin.util.ImageUtil;
import com.welrelin.util.LogUtil;
import com.welrelin.util.TakingPhotoHelpler;
import com.welrelin.util.ToastUtil;
import com.welrelin.util.Utils;
import com.welrelin.widget.CustomDialog;
import com.welrelin.widget.SwitchButton;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Locale;

import unnamed.TransferOrderCloseListener;
import unnamed.PriceInputWatcher;
import unnamed.TransferOrderSubmitListener;
import unnamed.ProvinceSelectListener;
import unnamed.CitySelectListener;
import unnamed.AreaSelectListener;
import unnamed.DeliveryDateSetListener;
import unnamed.PublishResponseHandler;
import unnamed.DeliveryTimeSelectListener;
import unnamed.BitmapResponseHandler;
import unnamed.AddressSpeechClickListener;
import unnamed.DeliveryRequirementSpeechClickListener;
import unnamed.RemarkSpeechClickListener;
import unnamed.ProductDescSpeechClickListener;
import unnamed.DeliveryDatePickClickListener;
import unnamed.TransferAddressClickListener;
import unnamed.TransferDeliveryTimeClickListener;
import unnamed.TakePhotoClickListener;

public class TransferNewOrderActivity extends BaseActivity{
    /**
     * Request codes for the flower and pack picker screens. onActivityResult reads them only in
     * its branch for result codes other than RESULT_OK and RESULT_CANCELED. The photo flows use
     * request codes 0 and 1 instead.
     */
    public static final int ADD_MAJOR_FLOWER = 0x0001;
    public static final int ADD_MINOR_FLOWER = 0x0002;
    public static final int CHOSE_PACKAGE    = 0x0003;

    private LinearLayout addressLayout;
    private LinearLayout timeLayout;
    private Button dateButton;
    private Button timeButton;
    private Button provinceButton;
    private Button productDescButton;
    private TextView monthView;
    private TextView dayView;
    private TextView statusView;
    private TextView deliveryTimeView;
    private TextView provinceView;
    private TextView cityView;
    private TextView areaView;
    private TextView majorFlowerView;
    private TextView minorFlowerView;
    private EditText addressDetailEdit;
    private EditText requirementEdit;
    private EditText receiverNameEdit;
    private EditText phoneEdit;
    private EditText messageEdit;
    private EditText signatureEdit;
    private EditText packEdit;
    private EditText specificationEdit;
    private EditText etcEdit;
    private EditText priceEdit;
    private TextView yearView;
    private LinearLayout dateLayout;
    private Button addMajorButton;
    private Button addMinorButton;
    private Button choosePackButton;
    private Button etcButton;
    private Button submitButton;
    private SwitchButton isOpenSwitch;

    /**
     * Province, city and area rows read from the city database. loadCities and loadAreas replace
     * the list objects on each call rather than clearing them.
     */
    private ArrayList<Province> provinces;
    private ArrayList<City> cities;
    private ArrayList<Area> areas;
    private ArrayList<Flower> majorFlowers;
    private ArrayList<Flower> minorFlowers;

    /**
     * Trimmed snapshots of the form, written by validateForm and read by submitOrder. They are
     * stale until the next validation.
     */
    private String province;
    private String city;
    private String district;
    private String requirement;
    private String receiverName;
    private String receiverPhone;
    private String addressDetail;
    private String majorFlowerText;
    private String minorFlowerText;
    private String pack;
    private String specification;
    private String message;
    private String signature;
    private String productEtc;
    private String price;

    // Attributes for date picker dialog
    private int year, month, day;
    /**
     * Set only by fillDefaults, so it stays 0 when an order is being modified.
     */
    private int currentHour;
    /**
     * Slot start and end times that buildDeliveryTime combines with year, month and day. The month
     * field is 0-based, as GregorianCalendar expects.
     */
    private int fromHour, fromMinute, toHour, toMinute;
    DatePickerDialog datePickerDialog;
    DatePickerDialog.OnDateSetListener dateSetListener;

    // Attributes for address picker dialog
    private CityDBHelper dbHelper;
    /**
     * Ids of the last picked province and city, used as the father filter when loading child rows.
     */
    private String provinceId, cityId, areaId;
    /**
     * Formatted start and end of the slot (Constants.DATE_FORMAT), set by buildDeliveryTime just
     * before submitOrder copies them into the request.
     */
    private String deliveryFrom, deliveryTo;
    
    private SelectPhotoDialog photoDialog;

    /**
     * Built anew on every submit. Gson serializes it into the "param" request value.
     */
    private Publish publish;
    /**
     * Order passed in for editing. It is non-null only in Modify mode, and every Modify branch
     * dereferences it.
     */
    private OrderForGson order;

    private String packName;
    private String source;

    /**
     * Name-grouped form of the picked flowers, rebuilt from an edited order by toMaterials.
     */
    private ArrayList<Material> majorMaterials;
    private ArrayList<Material> minorMaterials;

    private final int baseValue = 0;
    private String imagePath = null;
    /**
     * True once a photo has been shown by showTakenPhoto. The next submit then sends imagePath as
     * a file part and marks image_url with a placeholder.
     */
    private boolean hasNewImage = false;
    private ImageView photoView = null;
    private String photoPaths = null;
    /**
     * Path of the photo in progress: the camera output file chosen before capture, or the resolved
     * or copied gallery file. It is saved across activity recreation.
     */
    private String tempPhotoPath = null;
    /**
     * Cleared after a photo result so that onResume, which runs after onActivityResult, does not
     * replace the new photo with the order's stored image.
     */
    private boolean shouldLoadImage = true;

    // Accessors used by the listener and handler classes
    public static EditText getPriceEdit(TransferNewOrderActivity a) {
        return a.priceEdit;
    }

    public static ArrayList<Province> getProvinces(TransferNewOrderActivity a) {
        return a.provinces;
    }

    public static ArrayList<City> getCities(TransferNewOrderActivity a) {
        return a.cities;
    }

    public static ArrayList<Area> getAreas(TransferNewOrderActivity a) {
        return a.areas;
    }

    public static TextView getProvinceText(TransferNewOrderActivity a) {
        return a.provinceView;
    }

    public static TextView getCityText(TransferNewOrderActivity a) {
        return a.cityView;
    }

    public static TextView getAreaText(TransferNewOrderActivity a) {
        return a.areaView;
    }

    public static void setProvinceId(TransferNewOrderActivity a, String id) {
        a.provinceId = id;
    }

    public static void setCityId(TransferNewOrderActivity a, String id) {
        a.cityId = id;
    }

    public static void setAreaId(TransferNewOrderActivity a, String id) {
        a.areaId = id;
    }

    /**
     * Loads the cities of the province id set last.
     */
    public static ArrayList<City> getProvinceCities(TransferNewOrderActivity a) {
        // loadCities replaces the cities field with a new list. Lists fetched earlier through
        // getCities keep the old rows; only the returned reference holds the new ones.
        a.loadCities(a.provinceId);
        return a.cities;
    }

    public static void setCityList(TransferNewOrderActivity a, ArrayList<City> list) {
        a.cities = list;
    }

    public static void setAreaList(TransferNewOrderActivity a, ArrayList<Area> list) {
        a.areas = list;
    }

    /**
     * Loads the areas of the city id set last.
     */
    public static ArrayList<Area> getCityAreas(TransferNewOrderActivity a) {
        // Same replacement as above: the areas field gets a new list for the current cityId.
        a.loadAreas(a.cityId);
        return a.areas;
    }

    public static void setCityAreas(TransferNewOrderActivity a, ArrayList<Area> list) {
        a.areas = list;
    }

    public static void onProvinceSelected(TransferNewOrderActivity a) {
        a.showCityDialog();
    }

    /**
     * A city without areas opens no area list.
     */
    public static void onCitySelected(TransferNewOrderActivity a) {
        // Reads whatever list was loaded or set last, so getCityAreas or setCityAreas must run
        // first for the chosen city.
        if (a.areas.size() > 0) {
            a.showAreaDialog();
        }
    }

    public static void reloadProvinces(TransferNewOrderActivity a) {
        a.loadProvinces();
    }

    public static void launchProvinceDialog(TransferNewOrderActivity a) {
        a.showProvinceDialog();
    }

    public static void launchDatePicker(TransferNewOrderActivity a) {
        a.showDatePicker();
    }

    public static void launchDeliveryTimeDialog(TransferNewOrderActivity a) {
        a.showDeliveryTimeDialog();
    }

    /**
     * The submit button: validates the form and submits it when every check passes.
     */
    public static void validateForm(TransferNewOrderActivity a) {
        a.validateForm();
    }

    public static int getCurrentHour(TransferNewOrderActivity a) {
        return a.currentHour;
    }

    public static void setYear(TransferNewOrderActivity a, int year) {
        a.year = year;
    }

    public static void setMonth(TransferNewOrderActivity a, int month) {
        a.month = month;
    }

    public static void setDay(TransferNewOrderActivity a, int day) {
        a.day = day;
    }

    public static TextView getYearText(TransferNewOrderActivity a) {
        return a.yearView;
    }

    public static TextView getMonthText(TransferNewOrderActivity a) {
        return a.monthView;
    }

    public static TextView getDayText(TransferNewOrderActivity a) {
        return a.dayView;
    }

    public static TextView getTimeText(TransferNewOrderActivity a) {
        return a.deliveryTimeView;
    }

    public static void setStartHour(TransferNewOrderActivity a, int hour) {
        a.fromHour = hour;
    }

    public static void setStartMinute(TransferNewOrderActivity a, int minute) {
        a.fromMinute = minute;
    }

    public static void setEndHour(TransferNewOrderActivity a, int hour) {
        a.toHour = hour;
    }

    public static void setEndMinute(TransferNewOrderActivity a, int minute) {
        a.toMinute = minute;
    }

    public static SelectPhotoDialog getPhotoDialog(TransferNewOrderActivity a) {
        return a.photoDialog;
    }

    public static EditText getAddressDetailView(TransferNewOrderActivity a) {
        return a.addressDetailEdit;
    }

    public static EditText getRequirementView(TransferNewOrderActivity a) {
        return a.requirementEdit;
    }

    public static EditText getMessageView(TransferNewOrderActivity a) {
        return a.messageEdit;
    }

    public static EditText getProductEtcView(TransferNewOrderActivity a) {
        return a.etcEdit;
    }

    /**
     * Returns the "From" intent extra, or null when the launching intent set none.
     */
    public static String getMode(TransferNewOrderActivity a) {
        return a.source;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order below matters. The database lists load before views exist, initViews must run
        // before initListeners and initTitleBar, and filling runs last so it can override defaults
        // such as the open switch.
        setContentView(R.layout.transfer_new);

        initData();
        initViews();
        initListeners();
        // Read before initTitleBar, which chooses the title and button text from it.
        source = getIntent().getStringExtra("From");
        initTitleBar();

        if (source != null && source.equals("Modify")) {
            // In Modify mode the cast assumes the intent carries a serialized OrderForGson under
            // "Order".
            order = (OrderForGson) getIntent().getSerializableExtra("Order");
            fillFromOrder();
        } else {
            fillDefaults();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Shows the edited order's stored image while no new photo has been picked. An empty URL
        // hides the view instead.
        if (source != null && source.equals("Modify") && shouldLoadImage) {
            Log.d("DeliveryActivity", "url=" + order.product.image_url);
            if (order.product.image_url.equals(""))
                photoView.setVisibility(View.GONE);
            else if (shouldLoadImage) {
                photoView.setVisibility(View.VISIBLE);
                // loadImage handles both http URLs and absolute local paths.
                loadImage(order.product.image_url, photoView);
            }
        }
    }
    
    private void initTitleBar() {
        TextView titleText = (TextView) findViewById(R.id.title);
        // Modify mode shows edit and save labels; any other source, including null, shows the
        // publish labels.
        if (source != null && source.equals("Modify")) {
            titleText.setText(R.string.edit);
            submitButton.setText(R.string.save);
        } else {
            titleText.setText(R.string.publish_a_transfer_order);
            submitButton.setText(R.string.publish_a_transfer_order);
        }
        
        View closeButton = findViewById(R.id.close_button);
        closeButton.setVisibility(View.VISIBLE);
        // The close button is shown only on this screen and is handled by
        // TransferOrderCloseListener.
        closeButton.setOnClickListener(new TransferOrderCloseListener(this));
    }


    /**
     * Initialize views' references
     */
    private void initViews() {
        // Created here because initListeners configures this dialog right after.
        photoDialog = new SelectPhotoDialog(this);
        dateLayout = (LinearLayout) findViewById(R.id.ll_address);
        yearView = (TextView) findViewById(R.id.delivery_year); 
        monthView = (TextView) findViewById(R.id.delivery_month);
        dayView = (TextView) findViewById(R.id.delivery_day);
        deliveryTimeView = (TextView) findViewById(R.id.delivery_time);
        statusView = (TextView) findViewById(R.id.order_status);
        provinceView = (TextView) findViewById(R.id.province);
        cityView = (TextView) findViewById(R.id.city);
        areaView = (TextView) findViewById(R.id.area);
        addressDetailEdit = (EditText) findViewById(R.id.detail_address);
        requirementEdit = (EditText) findViewById(R.id.delivery_requirement);
        receiverNameEdit = (EditText) findViewById(R.id.receiver_name);
        phoneEdit = (EditText) findViewById(R.id.phone);
        messageEdit = (EditText) findViewById(R.id.message);
        signatureEdit = (EditText) findViewById(R.id.signature);
        majorFlowerView = (TextView) findViewById(R.id.major_flower);
        addMajorButton = (Button) findViewById(R.id.pick_major_flower);
        minorFlowerView = (TextView) findViewById(R.id.minor_flower);
        packEdit = (EditText) findViewById(R.id.pack_text);
        addMinorButton = (Button) findViewById(R.id.pick_minor_flower);
        choosePackButton = (Button) findViewById(R.id.pick_pack);
        specificationEdit = (EditText) findViewById(R.id.specification);
        etcButton = (Button) findViewById(R.id.pic_photo);
        etcEdit = (EditText) findViewById(R.id.product_etc);
        priceEdit = (EditText) findViewById(R.id.price_edit);
        submitButton = (Button) findViewById(R.id.submit_button);
        photoView = (ImageView) findViewById(R.id.photo_view);
        addressLayout = (LinearLayout) findViewById(R.id.ll_specification);
        timeLayout = (LinearLayout) findViewById(R.id.ll_remark);
        dateButton = (Button) findViewById(R.id.btn_dateHint);
        timeButton = (Button) findViewById(R.id.btn_timeHint);
        provinceButton = (Button) findViewById(R.id.btn_provinceHint);
        productDescButton = (Button) findViewById(R.id.btn_productDescHint);
        isOpenSwitch = (SwitchButton) findViewById(R.id.sw_isOpen);
    }

    /**
     * Initialize event listeners
     */
    private void initListeners() {
        // The positive button of the photo dialog starts the camera and the negative button opens
        // the gallery (see BuiderOnClickListener).
        photoDialog.setOnClickListener(new BuiderOnClickListener()); 
        photoDialog.setHintText(R.string.photo_dialog_text);
        photoDialog.setLeftButtonText(R.string.take_photo_text);
        photoDialog.setRightButtonText(R.string.from_album);
        // Default is open. fillFromOrder runs later and may uncheck it from the order's is_open.
        isOpenSwitch.setChecked(true);
        dateButton.setOnClickListener(new AddressSpeechClickListener(this));
        timeButton.setOnClickListener(new DeliveryRequirementSpeechClickListener(this));
        provinceButton.setOnClickListener(new RemarkSpeechClickListener(this));
        productDescButton.setOnClickListener(new ProductDescSpeechClickListener(this));
        // Tapping these layouts opens the date picker, the province-city-area chain and the time
        // slot list. The buttons above start the listeners named for speech input.
        dateLayout.setOnClickListener(new DeliveryDatePickClickListener(this));
        addressLayout.setOnClickListener(new TransferAddressClickListener(this));
        timeLayout.setOnClickListener(new TransferDeliveryTimeClickListener(this));
        etcButton.setOnClickListener(new TakePhotoClickListener(this));
        priceEdit.addTextChangedListener(new PriceInputWatcher(this));
        submitButton.setOnClickListener(new TransferOrderSubmitListener(this));
    }


    /**
     * Initialize data.
     */
    private void initData() {
        // Each load below opens and closes its own readable database through this helper.
        dbHelper = new CityDBHelper(this);
        loadProvinces();
        // At startup provinceId and cityId are still null. The condition becomes "father = null",
        // which matches no SQL row, so cities and areas stay empty until a province is picked.
        loadCities(provinceId);
        loadAreas(cityId);
    }


    private void showProvinceDialog() {
        CustomDialog customDialog = 
            new CustomDialog(this, R.style.mystyle);
        LayoutInflater inflater = this.getLayoutInflater();
        // The three address dialogs share one list layout and differ only in title, adapter and
        // listener. Each one gets the dialog so its listener can dismiss it.
        View view = inflater.inflate(R.layout.simple_list_dialog, null);
        customDialog.setContentView(view);
        customDialog.show();
        TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
        titleView.setText("选择省份");
        ListView listView = (ListView) view.findViewById(R.id.list);
        // The select listeners record the pick through the static setters and then chain to the
        // next dialog through onProvinceSelected and onCitySelected.
        listView.setAdapter(new ProvinceListAdapter(this, provinces));
        listView.setOnItemClickListener(
                new ProvinceSelectListener(this, customDialog));
    }


    private void showCityDialog() {
        CustomDialog customDialog = 
            new CustomDialog(this, R.style.mystyle);
        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.simple_list_dialog, null);
        customDialog.setContentView(view);
        customDialog.show();
        TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
        titleView.setText("选择城市");
        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setAdapter(new CityListAdapter(this, cities));
        listView.setOnItemClickListener(
                new CitySelectListener(this, customDialog));
    }


    private void showAreaDialog() {
        CustomDialog customDialog = 
            new CustomDialog(this, R.style.mystyle);
        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.simple_list_dialog, null);
        customDialog.setContentView(view);
        customDialog.show();
        TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
        titleView.setText("选择区县");
        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setAdapter(new AreaListAdapter(this, areas));
        listView.setOnItemClickListener(
                new AreaSelectListener(this, customDialog));
    }


    /**
     * Load provinces from database.
     */
    private void loadProvinces() {
        Cursor cursor = null;
        provinces = new ArrayList<Province>();
        // Opened fresh on every call because the finally block below closes it.
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        String columns[] = new String[] {"provinceID", "province"};
        // Any exception ends the read early and keeps whatever rows were added so far, which may
        // be none.
        try {
            cursor = database.query("province", columns, null, null, 
                    null, null, null);
            while (cursor.moveToNext()) {
                Province province = new Province();
                province.provinceId = cursor.getString(0);
                province.provincName = cursor.getString(1);
                provinces.add(province);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Closed after every query, so the next load must open the database again.
            database.close();
        }
    }


    /**
     * Load cities from database.
     */
    private void loadCities(String father) {
        Cursor cursor = null;
        cities = new ArrayList<City>();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        String columns[] = new String[] {"cityID", "CityName", "father", "IsShow"};
        // The id is placed into the WHERE clause as is. For example, father "110000" gives "father
        // = 110000".
        String condition = "father = " + father;
        try {
            cursor = database.query("city", columns, condition, null, 
                    null, null, null);
            while (cursor.moveToNext()) {
                // Only rows whose IsShow column is "1" are offered. Hidden cities never reach the
                // dialog.
                if ("1".equals(cursor.getString(3))) {
                    City city = new City();
                    city.cityID = cursor.getString(0);
                    city.cityName = cursor.getString(1);
                    city.father = cursor.getString(2);
                    cities.add(city);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            database.close();
        }
    }


    /**
     * Load areas from database.
     */
    private void loadAreas(String father) {
        Cursor cursor = null;
        areas = new ArrayList<Area>();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        String columns[] = new String[] {"areaID", "area", "father", "IsShow", "PostalCode"};
        String condition = "father = " + father;
        try {
            cursor = database.query("area", columns, condition, null, 
                    null, null, null);
            while (cursor.moveToNext()) {
                // The same IsShow rule as for cities applies to areas.
                if ("1".equals(cursor.getString(3))) {
                    Area area = new Area();
                    area.areaId = cursor.getString(0);
                    area.areaName = cursor.getString(1);
                    area.father = cursor.getString(2);
                    // Postal code is read from column 4, the fifth name in the columns array.
                    area.postCode = cursor.getString(4);
                    areas.add(area);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            database.close();
        }
    }


    /**
     * Start date picker dialog
     */
    private void showDatePicker() {
        dateSetListener = new DeliveryDateSetListener(this);
        // The picker starts at the date currently shown. The month view holds a 1-based month, so
        // 1 is subtracted for the 0-based picker; a view showing 3 opens March.
        datePickerDialog = new DatePickerDialog(this, dateSetListener, 
                Integer.parseInt(yearView.getText().toString()), 
                Integer.parseInt(monthView.getText().toString()) - 1,
                Integer.parseInt(dayView.getText().toString()));
        // Back or an outside touch cannot dismiss the picker; only its buttons close it.
        datePickerDialog.setCancelable(false);
        datePickerDialog.setTitle("选择日期");
        datePickerDialog.show();
    }


    /**
     * Generate delivery start time and delivery end time to be submitted.
     */
    private void buildDeliveryTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(Constants.DATE_FORMAT, Locale.getDefault());
        // Example: month 2, day 15, from 9:30 and to 11:00 give a start and end on 15 March at
        // 09:30:00 and 11:00:00, formatted with the default locale.
        deliveryFrom = dateFormat.format(new GregorianCalendar(year, month, day, 
                fromHour, fromMinute, 0).getTimeInMillis());
        deliveryTo = dateFormat.format(new GregorianCalendar(year, month, day, 
                toHour, toMinute, 0).getTimeInMillis());
        LogUtil.e(deliveryFrom + " and " + deliveryTo);
    }


    private void takePhoto(int which) {
        // The request code passed in is the which value, so the camera result arrives with code 0.
        Intent takenPictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        switch (which) {
        case 0:
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // Creates the output file first and remembers its path, because the camera writes
                // to this file and onActivityResult may get no data Uri to locate it.
                photoFile = TakingPhotoHelpler.createImageFile(TakingPhotoHelpler.getAlbumDir());
                tempPhotoPath = photoFile.getAbsolutePath();
                // Continue only if the File was successfully created
                takenPictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));          	
            } catch (IOException e) {
                e.printStackTrace();
                // If the file cannot be created, the camera still starts without an output target,
                // and showTakenPhoto later shows nothing.
                tempPhotoPath = null;
            }
            break;
        default:
            break;
        }
        startActivityForResult(takenPictureIntent, which);
    }

    private void showTakenPhoto() {
        // A null path, from a failed file creation or an empty result, leaves the view and the
        // hasNewImage flag unchanged.
        if (tempPhotoPath != null) {
            photoView.setVisibility(View.VISIBLE);
            TakingPhotoHelpler.setPic(tempPhotoPath, photoView);
            TakingPhotoHelpler.galleryAddPic(this, tempPhotoPath);
            // From here submitOrder attaches imagePath as the image part.
            hasNewImage = true;
            imagePath = tempPhotoPath;
        }
    }

    protected String getAbsoluteImagePath(Uri uri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        // Asks the media provider for the DATA column of the given Uri and returns that column
        // from the first row as a file path.
        Cursor cursor = managedQuery(uri, proj, // Which columns to return
                null, // WHERE clause; which rows to return (all rows)
                null, // WHERE clause selection arguments (none)
                null); // Order-by clause (ascending by name)
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();

        return cursor.getString(column_index);
    }

    private File createPhotoFile() {
        // Create the File where the photo should go
        File photoFile = null;
        // Returns null if TakingPhotoHelpler cannot create the file, so callers must handle a null
        // result.
        File photoDir = TakingPhotoHelpler.getAlbumDir();
        try {
            photoFile = TakingPhotoHelpler.createImageFile(photoDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return photoFile;
    }

    class BuiderOnClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The positive button takes a new photo with request code 0. The negative button picks
            // an existing image with request code 1. Both results are handled by the RESULT_OK
            // branch of onActivityResult, which ignores the request code.
            if (which == AlertDialog.BUTTON_POSITIVE) {
                takePhoto(0);
            } else if (which == AlertDialog.BUTTON_NEGATIVE) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK goes to photo handling, whatever the request code.
        if (resultCode == RESULT_OK) {
            // A gallery pick carries a Uri and is resolved here. A camera capture written to
            // EXTRA_OUTPUT may carry none, and then the path set in takePhoto is kept.
            if (data != null && data.getData() != null && resultCode != RESULT_CANCELED) {
                String path = getAbsoluteImagePath(data.getData());
                Log.d("DeliveryActivity", path);
                // A path containing the app name after its first character is used as is. Any
                // other image is copied into a new file in the album directory, and the copy
                // becomes the upload source; when no such file can be made, the picked file is.
                if (path.indexOf("hua1000") > 0) {
                    tempPhotoPath = path;
                } else {
                    File file = createPhotoFile();
                    String imagePath = file == null ? path : file.getAbsolutePath();
                    if (file != null) ImageUtil.copyImageBitmap(path, imagePath);
                    tempPhotoPath = imagePath;
                }
            }
            // Must be cleared before onResume runs, or Modify mode would reload the stored image
            // over the new one.
            shouldLoadImage = false;
            showTakenPhoto();
        } else if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
            case ADD_MAJOR_FLOWER:
                // The picker returns the materials grouped by name. convertMaterialsToFlowers
                // produces the flat list that is submitted.
                majorMaterials = (ArrayList<Material>) data.getSerializableExtra("MajorFlower");
                majorFlowers = Utils.convertMaterialsToFlowers(majorMaterials);
                ArrayList<String> textList = new ArrayList<String>();
                for (Flower flower : majorFlowers) {
                    // Each flower becomes one line with name, color and count, followed by the
                    // count unit.
                    textList.add(flower.name + " " + flower.color + " " + flower.count + "朵");
                }
                majorFlowerView.setText(Utils.getMultiLineText(textList));
                break;
            case ADD_MINOR_FLOWER:
                minorMaterials = (ArrayList<Material>) data.getSerializableExtra("MinorFlower");
                minorFlowers = Utils.convertMaterialsToFlowers(minorMaterials);
                ArrayList<String> minorTextList = new ArrayList<String>();
                for (Flower flower : minorFlowers) {
                    minorTextList.add(flower.name + " " + flower.color + " " + flower.count + "朵");
                }
                minorFlowerView.setText(Utils.getMultiLineText(minorTextList));
                break;
            case CHOSE_PACKAGE:
                // The picked pack name is put into the editable pack field, where the user can
                // still change it.
                packName = data.getStringExtra("Pack");
                packEdit.setText(packName);
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        Log.d("DeliveryActivity", "==>onSaveInstanceState()");
        Log.d("DeliveryActivity", "mTempPhotoPath=" + tempPhotoPath);
        super.onSaveInstanceState(savedInstanceState);
        // Saving the camera output path lets the result be shown even if the activity is recreated
        // while the camera is in front.
        savedInstanceState.putString("temp_photo_path", tempPhotoPath);
        savedInstanceState.putString("PHOTO_PATH_ARRAY", photoPaths);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d("DeliveryActivity", "==>onRestoreInstanceState()");
        Log.d("DeliveryActivity", "mTempPhotoPath=" + tempPhotoPath);
        super.onRestoreInstanceState(savedInstanceState);
        tempPhotoPath = savedInstanceState.getString("temp_photo_path");
        photoPaths = savedInstanceState.getString("PHOTO_PATH_ARRAY");
        // A restored non-null path is decoded straight from disk and displayed.
        if (photoPaths != null) {
            photoView.setVisibility(View.VISIBLE);
            photoView.setImageBitmap(BitmapFactory.decodeFile(photoPaths));
        }
    }

    private void validateForm() {
        // Snapshots every field into the member strings that submitOrder reads. This must happen
        // before the checks so both use the same values.
        province = provinceView.getText().toString().trim();
        city = cityView.getText().toString().trim();
        district = areaView.getText().toString().trim();
        addressDetail = addressDetailEdit.getText().toString().trim();
        requirement = requirementEdit.getText().toString().trim();
        receiverName = receiverNameEdit.getText().toString().trim();
        receiverPhone = phoneEdit.getText().toString().trim();
        message = messageEdit.getText().toString().trim();
        signature = signatureEdit.getText().toString().trim();
        majorFlowerText = majorFlowerView.getText().toString().trim();
        minorFlowerText = minorFlowerView.getText().toString().trim();
        pack = packEdit.getText().toString().trim();
        specification = specificationEdit.getText().toString().trim();
        productEtc = etcEdit.getText().toString().trim();
        price = priceEdit.getText().toString().trim();
        // The checks run in this order, and only the first failing one shows its message.
        // District, requirement, message, signature, flowers, pack and specification are optional.
        if (productEtc.equals("")) {
            ToastUtil.show(mContext, "请填写商品信息");
        } else if (deliveryTimeView.getText().toString().trim().equals("")) { 
            ToastUtil.show(mContext, "请选择配送时间");
        } else if (System.currentTimeMillis() > 
                Utils.getTimeInMillis(year, month, day, fromHour, fromMinute, 0)) {
            ToastUtil.show(mContext, "配送时间不能小于当前时间");
        } else if (province.equals("")) {
            ToastUtil.show(mContext, R.string.alert_province_is_required);
        } else if (city.equals("")) {
            ToastUtil.show(mContext, R.string.alert_city_is_required);
        } else if (addressDetail.equals("")) {
            ToastUtil.show(mContext, R.string.alert_address_of_receiver_is_required);
        } else if (receiverName.equals("")) {
            ToastUtil.show(mContext, "请填写收花人姓名");
        } else if (!Utils.isPhoneNumber(receiverPhone)) {
            ToastUtil.show(mContext, R.string.alert_phone_empty);
        } else if (price.equals("")) {
            ToastUtil.show(mContext, "请填写预估价格");
        } else {
            // buildDeliveryTime must run first so that deliveryFrom and deliveryTo are set when
            // submitOrder copies them.
            buildDeliveryTime();
            submitOrder();
        }
    }


    private void fillFromOrder() {
        year = Integer.parseInt(order.getYear());
        // getMonth is 1-based text, while the month field is 0-based. For example, "5" is stored
        // as 4.
        month = Integer.parseInt(order.getMonth()) - 1;
        day = Integer.parseInt(order.getDay());

        // Expects Utils.parseDate to give an hour:minute string. "09:30" gives fromHour 9 and
        // fromMinute 30.
        fromHour = Integer.parseInt(Utils.parseDate(order.delivery.time.from).split(":")[0]);
        fromMinute = Integer.parseInt(Utils.parseDate(order.delivery.time.from).split(":")[1]);
        toHour = Integer.parseInt(Utils.parseDate(order.delivery.time.to).split(":")[0]);
        toMinute = Integer.parseInt(Utils.parseDate(order.delivery.time.to).split(":")[1]);

        yearView.setText(order.getYear());
        monthView.setText(order.getMonth());
        dayView.setText(order.getDay());
        // Slot text is shown as "start - end", the same shape fillDefaults parses from the
        // generated slot list.
        deliveryTimeView.setText(Utils.parseDate(order.delivery.time.from) + 
                " - " + Utils.parseDate(order.delivery.time.to));
        provinceView.setText(order.delivery.address.province);
        cityView.setText(order.delivery.address.city);
        areaView.setText(order.delivery.address.district);
        addressDetailEdit.setText(order.delivery.address.etc);
        requirementEdit.setText(order.delivery.requirement);
        receiverNameEdit.setText(order.receiver.name);
        phoneEdit.setText(order.receiver.phone_number);
        majorFlowerView.setText(order.product.getMajorFlowers());
        minorFlowerView.setText(order.product.getMinorFlowers());
        packEdit.setText(order.product.pack);
        specificationEdit.setText(order.product.specification);
        messageEdit.setText(order.product.message);
        signatureEdit.setText(order.product.signature);
        etcEdit.setText(order.product.etc);
        // Reformats the stored price to two decimals. For example, "12.5" is shown as 12.50.
        priceEdit.setText(
                String.format("%.2f", Float.valueOf(order.ref_price_yuan)));
        // Only the exact value "1" turns the switch on; any other value turns it off.
        if (order.is_open.equals("1")) {
            isOpenSwitch.setChecked(true);
        } else {
            isOpenSwitch.setChecked(false);
        }

        majorFlowers = order.product.major_flower;
        minorFlowers = order.product.minor_flower;
        // Rebuilds the grouped material lists from the order's flowers, matching what the flower
        // picker returns.
        majorMaterials = toMaterials(order.product.major_flower);
        minorMaterials = toMaterials(order.product.minor_flower);
    }

    private ArrayList<Material> toMaterials(ArrayList<Flower> flowers) {
        ArrayList<Material> materials = null;
        // A null or empty flower list gives null, not an empty list.
        if (flowers != null && flowers.size() != 0) {
            LinkedHashMap<String, Material> map = new LinkedHashMap<String, Material>();
            for (Flower flower : flowers) {
                // Merges flowers of the same name. For example, rose red 3, lily white 2, rose
                // pink 5 become rose with (red 3, pink 5) and lily with (white 2).
                if (map.containsKey(flower.name)) {
                    ColorAndCount colorAndCount = new ColorAndCount();
                    colorAndCount.color = flower.color;
                    colorAndCount.count = flower.count;
                    map.get(flower.name).colorAndCounts.add(colorAndCount);
                } else {
                    Material material = new Material();
                    material.name = flower.name;
                    material.colorAndCounts = new ArrayList<ColorAndCount>();
                    ColorAndCount colorAndCount = new ColorAndCount();
                    colorAndCount.color = flower.color;
                    colorAndCount.count = flower.count;
                    material.colorAndCounts.add(colorAndCount);
                    map.put(flower.name, material);
                }
            }
            materials = new ArrayList<Material>();
            // LinkedHashMap keeps the first-seen order of names, so rose comes before lily in that
            // example.
            for (Object key : map.keySet()) {
                materials.add(map.get(key));
            }
        }
        return materials;
    }


    /**
     * For new order
     */
    private void fillDefaults() {
        // Also exposed through getCurrentHour for the listener classes.
        currentHour = Utils.getCurrentHour();
        yearView.setText(String.valueOf(Utils.getCurrentYear()));
        monthView.setText(String.valueOf(Utils.getCurrentMonth()));
        // At or after the deadline hour, the default date becomes the next day. Year, month and
        // day all come from next-day helpers, so a month or year boundary is crossed correctly.
        if (currentHour >= Constants.DELIVERY_DEADLINE) {
            dayView.setText(String.valueOf(Utils.getDateOfNextDay()));
            monthView.setText(String.valueOf(Utils.getMonthOfNextDay()));
            yearView.setText(String.valueOf(Utils.getYearOfNextDay()));
            day = Utils.getDateOfNextDay();
        } else {
            dayView.setText(String.valueOf(Utils.getCurrentDate()));
            day = Utils.getCurrentDate();
        }
        // Year and month are read back from the views so they match the shown date, and the month
        // is made 0-based.
        year = Integer.parseInt(yearView.getText().toString());
        month = Integer.parseInt(monthView.getText().toString()) - 1;
        ArrayList<String> times = 
            Utils.generateDeliveryTimeRange(Utils.getCurrentHour(), Utils.getCurrentMinute());
        deliveryTimeView.setText(times.get(0));
        // The first generated slot is the default. A slot "09:00 - 11:00" splits on "-" and then
        // ":" into from 9:00 and to 11:00, so each entry must have that shape.
        fromHour = Integer.parseInt(times.get(0).split("-")[0].trim().split(":")[0]);
        fromMinute = Integer.parseInt(times.get(0).split("-")[0].trim().split(":")[1]);
        toHour = Integer.parseInt(times.get(0).split("-")[1].trim().split(":")[0]);
        toMinute = Integer.parseInt(times.get(0).split("-")[1].trim().split(":")[1]);
    }


    private void submitOrder() {
        // Null lists become empty ones. Gson omits null fields by default but writes empty lists
        // as [].
        if (majorFlowers == null) {
            majorFlowers = new ArrayList<Flower>();
        }
        if (minorFlowers == null) {
            minorFlowers = new ArrayList<Flower>();
        }

        publish = new Publish();

        publish.product = new ProductForGson();
        publish.product.major_flower = majorFlowers;
        publish.product.minor_flower = minorFlowers;
        publish.product.pack = pack;
        publish.product.specification = specification;
        // A new photo is signalled by the placeholder URL and sent as the "image" file part. An
        // edit without a new photo keeps the stored URL, and a new order without a photo sends an
        // empty URL.
        if (hasNewImage) {
            publish.product.image_url = "param://image";
        } else if (source != null && source.equals("Modify")) {
            publish.product.image_url = order.product.image_url;
        } else {
            publish.product.image_url = "";
        }
        publish.product.message = message;
        publish.product.signature = signature;
        publish.product.etc = productEtc;

        publish.delivery = new Delivery();
        publish.delivery.address = new DeliveryAddress();
        publish.delivery.address.province = province;
        publish.delivery.address.city = city;
        publish.delivery.address.district = district;
        publish.delivery.address.etc = addressDetail;
        publish.delivery.time = new DeliveryTime();
        publish.delivery.time.from = deliveryFrom;
        publish.delivery.time.to = deliveryTo;
        publish.delivery.requirement = requirement;

        publish.receiver = new Receiver();
        publish.receiver.name = receiverName;
        // Gender is always sent as "male"; the form has no field for it.
        publish.receiver.gender = "male";
        publish.receiver.phone_number = receiverPhone;
        publish.ref_price_yuan = price;

        // Only an edit sends the order id. Without an id the request publishes a new order.
        if (source != null && source.equals("Modify"))
            publish.id = order.id;

        // The switch state is sent as the string "1" or "0".
        if (isOpenSwitch.getChecked()) {
            publish.is_open = "1";
        } else {
            publish.is_open = "0";
        }

        // Generate json string
        String json = null;
        try {
            // If serialization throws, json stays null and the request is still sent with that
            // value.
            Gson gson = new Gson();
            json = gson.toJson(publish, Publish.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e(json);
        RequestParams params = new RequestParams();
        params.put("param", json);
        // A missing image file shows a message and returns before showLoading and the network
        // call, so nothing is sent.
        if (hasNewImage) {
            try {
                params.put("image", new File(imagePath));
            } catch (FileNotFoundException e) {
                ToastUtil.show(mContext, "文件未找到！");
                e.printStackTrace();
                return;
            }
        }
        // Sets the content encoding so the JSON value goes out as UTF-8.
        params.setContentEncoding("utf-8");
        Log.d("ZZZ", params.toString());
        // The loading indicator is shown just before the asynchronous publish.
        // PublishResponseHandler handles the reply.
        showLoading();
        NetworkHelper.publish(params, new PublishResponseHandler(this, mContext));
    }


    private void showDeliveryTimeDialog() {
        Dialog customDialog = new Dialog(this, R.style.mystyle);
        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.simple_list_dialog, null);
        customDialog.setContentView(view);
        customDialog.show();
        TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
        titleView.setText("选择配送时间");
        ListView listView = (ListView) view.findViewById(R.id.list);
        ArrayList<String> times = null;
        // For today's date, slots are generated from the current time. Any other date gets slots
        // from 06:00. The month field is compared against the current month minus 1 because the
        // field is 0-based.
        if (year == Utils.getCurrentYear() && month == Utils.getCurrentMonth() - 1 && 
                day == Utils.getCurrentDate()) {
            times = Utils.generateDeliveryTimeRange(Utils.getCurrentHour(), Utils.getCurrentMinute());
        } else {
            times = Utils.generateDeliveryTimeRange(6, 0);
        }
        listView.setAdapter(new DeliveryTimeListAdapter(this, times));
        // The listener receives the same list shown in the dialog, so it can map the tapped
        // position to its slot text.
        listView.setOnItemClickListener(new DeliveryTimeSelectListener(this, customDialog, times));
    }

    private void loadImage(String url, ImageView imageView) {
        /* Maybe it is a online url */
        if (url != null) {
            // An http URL is fetched asynchronously, and BitmapResponseHandler sets the bitmap on
            // the given view.
            if (url.startsWith("http")) {
                String[] allowedTypes = new String[] { ".*" };
                NetworkHelper.getImage(new BitmapResponseHandler(this, allowedTypes, imageView), 
                        url);
            } else if (url.startsWith(File.separator)) {
                // A path starting with the file separator is read from storage. A null bitmap
                // leaves the view as it is, and strings matching neither case are ignored.
                Bitmap bp = ImageUtil.getImageFromSDCard(url);
                if (bp != null) {
                    imageView.setImageBitmap(bp);
                }
            }
        }
    }
}
