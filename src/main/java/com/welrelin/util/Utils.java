/*
 * Static helpers for an Android client that validate input, turn dates and distances into display
 * strings, reshape order models and read device identifiers. No state is kept between calls, so
 * the methods can be called in any order. Each date method reads the clock afresh through Calendar
 * or System.currentTimeMillis in the default time zone. The two model converters run in sequence:
 * templates become materials with zero counts, and once counts are set, materials become one
 * flower per colour in use.
 */
package com.welrelin.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.welrelin.Constants;
import com.welrelin.model.ColorAndCount;
import com.welrelin.model.Flower;
import com.welrelin.model.Material;
import com.welrelin.model.MaterialTemplate;
import com.welrelin.widget.GridViewNoScroll;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class Utils {

    /**
     * Joins the items with a newline between them and none after the last, so ["a","b"] gives
     * "a\nb" and an empty list gives "".
     */
    public static String getMultiLineText(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for(int i=0;i<list.size();i++){
            sb.append(list.get(i));
            if(i!=list.size()-1)sb.append("\n");
        }
        return sb.toString();
    }

    public static boolean isInputPriceValid(String price) {
        // Needs one or more integer digits and allows one or two decimal places, so "12", "12.5"
        // and "12.50" pass while "12.", ".5" and "12.345" fail.
        return isMatch("([0-9]+)(\\.[0-9]|\\.[0-9]{2})?",price);
    }

	/* 判断是否符合某规则 */
    public static boolean isMatch(String _regex, String _input) {
        // Null or whitespace-only input is rejected before the pattern is compiled. Otherwise
        // matches() must consume the whole string, not just a prefix.
        if (_input == null || _input.trim().equals("")) {
            return false;
        } else {
            Pattern pattern = Pattern.compile(_regex);
            Matcher matcher = pattern.matcher(_input);
            boolean isMatch = matcher.matches();
            return isMatch;
        }
    }

    public static String getDistance(float dis){
        // The value is read in kilometres and shown in metres below 1, so 0.35 gives "距离约350米",
        // while 2.345 gives "距离约2.3公里". Values at or below 0.001 fall through to the
        // unknown-distance text, as does NaN, which fails every comparison.
        if(dis>0.001&&dis<1){
            return String.format("距离约%.0f米",1000*dis);
        }else if(dis>=1&&dis<=100){
            return String.format("距离约%.1f公里",dis);
        }else if(dis>100){
            return "距离100公里以上";
        }
        return "未知距离";
    }

    public static RequestParams generateRequestParams(JSONObject jsObject){
        RequestParams params=new RequestParams();
        // The whole JSON object is sent as one string in a single "param" field, not as separate
        // request fields.
        params.add("param",jsObject.toString());
        params.setContentEncoding("utf-8");
        return params;
    }

    /**
     * 获得下一天的年
     */
    public static int getYearOfNextDay(){
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        // Adding a day lets Calendar roll over months and years. On 31 December the next-day year
        // is one higher, and the next-day month and date are both 1.
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.get(Calendar.YEAR);
    }

    /**
     * 获得下一天的月
     */
    public static int getMonthOfNextDay(){
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        c.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar.MONTH is zero-based, so 1 is added to give 1–12.
        return c.get(Calendar.MONTH)+1;
    }

    /**
     * 获取下一天的日期
     */
    public static int getDateOfNextDay(){
        Calendar c = Calendar.getInstance(TimeZone.getDefault());    //得到日历
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.get(Calendar.DATE);
    }

    /**
     * 获取当前年份
     */
    public static int getCurrentYear(){
        Calendar c = Calendar.getInstance(TimeZone.getDefault());    //得到日历
        return c.get(Calendar.YEAR);
    }

    /**
     * 获取当前月份
     */
    public static int getCurrentMonth(){
        Calendar c = Calendar.getInstance(TimeZone.getDefault());    //得到日历
        return c.get(Calendar.MONTH)+1;
    }

    /**
     * 获取当前日期
     */
    public static int getCurrentDate(){
        Calendar c = Calendar.getInstance(TimeZone.getDefault());    //得到日历
        return c.get(Calendar.DATE);
    }

    public static int getCurrentHour(){
        Calendar c = Calendar.getInstance(TimeZone.getDefault());    //得到日历
        // HOUR_OF_DAY gives 0–23, not the 12-hour value.
        return c.get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentMinute(){
        Calendar c = Calendar.getInstance(TimeZone.getDefault());    //得到日历
        return c.get(Calendar.MINUTE);
    }

    public static int getCurrentSecond(){
        Calendar c = Calendar.getInstance(TimeZone.getDefault());    //得到日历
        return c.get(Calendar.SECOND);
    }


    /**
     * 标准格式输出当前时间
     */
    public static String getCurrentTime() {
        SimpleDateFormat format = new SimpleDateFormat(Constants.DATE_FORMAT_FOR_HUMANBEING, Locale.getDefault());
        return format.format(System.currentTimeMillis());
    }

    public static long getTimeInMillis(int year,int monthday,int day,int hour,int minute,int second){
       // GregorianCalendar takes a zero-based month and this value is passed on unchanged, so
       // callers must supply 0 for January. Out-of-range fields roll over leniently, and the
       // default time zone is used.
       return new GregorianCalendar(year,monthday,day,hour,minute,second).getTimeInMillis();
    }

    public static String parseDate(String dateStr){
        SimpleDateFormat formatOut=new SimpleDateFormat(Constants.DATE_FORMAT_HOUR_MINUTE, Locale.getDefault());
        SimpleDateFormat format = new SimpleDateFormat(Constants.DATE_FORMAT, Locale.getDefault());
        Date date=null;
        try {
            // A string that fails to parse is returned unchanged, so callers always get some text
            // back.
            date = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateStr;
        }
        return formatOut.format(date);
    }

    public static String formatDateForHumanBeing(String dateStr){
        Date date=null;
        SimpleDateFormat format = new SimpleDateFormat(Constants.DATE_FORMAT, Locale.getDefault());
        SimpleDateFormat formatOut=new SimpleDateFormat(Constants.DATE_FORMAT_FOR_HUMANBEING, Locale.getDefault());
        try {
            // Parses with the same DATE_FORMAT as parseDate but prints in the human-readable
            // format used by getCurrentTime.
            date = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateStr;
        }
        return formatOut.format(date);
    }

    /**
     * 检测是否为11位手机号码
     *
     * @param num
     */
    public static boolean isPhoneNumber(String num) {
        String userEmail = num;
        // Exactly eleven digits with no prefix or separators. Unlike isMatch there is no null
        // check, so num must not be null.
        String check = "\\d{11}";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(userEmail);
        return matcher.matches();
    }


    public static boolean isValidPassword(String password){
        // A letter must come first, followed by 5–17 word characters (letters, digits or
        // underscore), so valid passwords are 6–18 characters long.
        String check = "^[a-zA-Z]\\w{5,17}$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(password);
        return matcher.matches();
    }

    public static String getDeviceInfo(Context context) {
        try{
            // Builds a JSON object with "mac" and "device_id" keys. Any exception thrown along the
            // way makes the method return null instead of JSON.
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            WifiManager wifiMan = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            String macAddress = wifiInfo.getMacAddress();
            json.put("mac", macAddress);
            String device_id = tm.getDeviceId();
            // fall back to the MAC address, then to ANDROID_ID
            if(TextUtils.isEmpty(device_id)){
                device_id = macAddress;
                if (TextUtils.isEmpty(device_id)) {
                    device_id = Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                }
            }
            json.put("device_id",device_id);
            return json.toString();
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Flattens each material's colour entries into one Flower per entry with a non-zero count. A
     * material with red 3 and white 0 gives only a red flower with count 3.
     */
    public static ArrayList<Flower> convertMaterialsToFlowers(ArrayList<Material> list){
        ArrayList<Flower> flowers=new ArrayList<>();
        if(list.size()!=0){
            for(int i=0;i<list.size();i++){
                Material temp=list.get(i);
                for(int j=0;j<temp.colorAndCounts.size();j++){
                    if(temp.colorAndCounts.get(j).count!=0){
                        Flower flower=new Flower();
                        flower.name=temp.name;
                        flower.color=temp.colorAndCounts.get(j).color;
                        flower.count=temp.colorAndCounts.get(j).count;
                        flowers.add(flower);
                    }
                }
            }
        }
        return flowers;
    }

    /**
     * Builds one unchecked Material per template, with one zero-count entry for each template
     * colour. The result is shaped for convertMaterialsToFlowers, which drops entries whose counts
     * are still zero.
     */
    public static ArrayList<Material> convertMaterialTemplateToMaterial(ArrayList<MaterialTemplate> list){
        ArrayList<Material> mList=new ArrayList<>();
        if(list.size()!=0){
            for(int i=0;i<list.size();i++){
                MaterialTemplate temp=list.get(i);
                Material material=new Material();
                material.name=temp.name;
                material.isChecked=false;
                material.colorAndCounts=new ArrayList<>();
                for(int j=0;j<temp.color.size();j++){
                    ColorAndCount colorAndCount=new ColorAndCount();
                    colorAndCount.color=temp.color.get(j);
                    colorAndCount.count=0;
                    material.colorAndCounts.add(colorAndCount);
                }
                mList.add(material);
            }
        }
        return mList;
    }

    /**
     * Slots run hourly up to "19:00 - 20:00", with "20:00 - 21:00" appended last. At hour 19 or
     * later, or 6 or earlier, the full day is offered: "7:00 - 8:00" through "20:00 - 21:00", 14
     * slots. Within the day the list starts at the next hour, so hour 10 gives "11:00 - 12:00"
     * through "20:00 - 21:00", 10 slots. Both minute branches build the same list, so only the
     * hour changes the result.
     */
    public static ArrayList<String> generateDeliveryTimeRange(int hour,int minute){
        ArrayList<String> strArray=new ArrayList<>();
        if(hour>=19||hour<=6){
            strArray.add("7:00 - 8:00");
            for(int i=7;i<19;i++){
                strArray.add(String.valueOf(i+1)+":00 - "+String.valueOf(i+2)+":00");
            }
            strArray.add("20:00 - 21:00");
        }else if(hour>6&&hour<19){
            if(minute<=30){
                for(int i=hour;i<19;i++){
                    strArray.add(String.valueOf(i+1)+":00 - "+String.valueOf(i+2)+":00");
                }
                strArray.add("20:00 - 21:00");
            }else{
                for(int i=hour;i<19;i++){
                    strArray.add(String.valueOf(i+1)+":00 - "+String.valueOf(i+2)+":00");
                }
                strArray.add("20:00 - 21:00");
            }
        }
        return strArray;
    }

    public static View getViewByPosition(int position, GridViewNoScroll gvArray) {
        // Only on-screen positions have attached children. With first visible 4 and 3 children the
        // range is 4–6, and position 5 maps to child index 1.
        final int firstListItemPosition = gvArray.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + gvArray.getChildCount() - 1;
        if (position < firstListItemPosition || position > lastListItemPosition ) {
            // Off-screen positions get a fresh view from the adapter with no convertView, and that
            // view is not attached to the grid.
            return  gvArray.getAdapter().getView(position, null, gvArray);
        } else {
            final int childIndex = position - firstListItemPosition;
            return gvArray.getChildAt(childIndex);
        }
    }

    public static View getViewByPosition(int position, ListView gvArray) {
        final int firstListItemPosition = gvArray.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + gvArray.getChildCount() - 1;
        // Same lookup as the grid version, applied to a ListView.
        if (position < firstListItemPosition || position > lastListItemPosition ) {
            return  gvArray.getAdapter().getView(position, null, gvArray);
        } else {
            final int childIndex = position - firstListItemPosition;
            return gvArray.getChildAt(childIndex);
        }
    }

    public static String getDeliveryCountStr(int count){
        // Counts below 3 get a fixed "within 5 orders" label.
        if(count<3){
            return "5单以内";
        }else if(count<=9){
            // The addition is done before the concatenation, so 3 gives "5单" and 9 gives "11单".
            // From 10 upward the count is shown as is, so 10 gives "10单".
            return count+2+"单";
        } else{
            return count+"单";
        }
    }
}
