/*
 * Checks a delivery date chosen in a date picker against today's date. An accepted date is stored
 * as year, month and day in the activity and shown in its three text fields; a refused date shows
 * a toast and keeps the earlier date. Once the current hour reaches the deadline constant only
 * dates after today pass; before that, today passes too.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.welrelin.Constants;
import com.welrelin.activity.TransferNewOrderActivity;
import com.welrelin.util.ToastUtil;
import com.welrelin.util.Utils;

public class DeliveryDateSetListener implements DatePickerDialog.OnDateSetListener {
  final TransferNewOrderActivity activity;

  public DeliveryDateSetListener(TransferNewOrderActivity activity) {
    this.activity = activity;
  }

  public void onDateSet(DatePicker picker, int year, int month, int day) {
    // From 19:00 on, today can no longer be chosen.
    if (TransferNewOrderActivity.getCurrentHour(this.activity) >= Constants.DELIVERY_DEADLINE) {
      // The picker's month is zero-based, so it is compared with Utils.getCurrentMonth() minus
      // one. Within the current month the day must be at least today plus one; e.g. on day 14, day
      // 15 passes and day 14 fails.
      if ((year > Utils.getCurrentYear()) || ((year == Utils.getCurrentYear()) && (month > -1 + Utils.getCurrentMonth())) || ((year == Utils.getCurrentYear()) && (month == -1 + Utils.getCurrentMonth()) && (day >= 1 + Utils.getCurrentDate()))) {
        TransferNewOrderActivity.setYear(this.activity, year);
        TransferNewOrderActivity.setMonth(this.activity, month);
        TransferNewOrderActivity.setMonth(this.activity, month);
        TransferNewOrderActivity.setDay(this.activity, day);
        TransferNewOrderActivity.getYearText(this.activity).setText(String.valueOf(year));
        // Adding 1 shows the month as 1 to 12, while the stored month stays zero-based.
        TransferNewOrderActivity.getMonthText(this.activity).setText(String.valueOf(month + 1));
        TransferNewOrderActivity.getDayText(this.activity).setText(String.valueOf(day));
        return;
      }
      ToastUtil.show(this.activity.mContext, "太晚了, 今天不能配送, 请选择明天及以后的配送时间");
      return;
    }
    // Same test as in the late-hour branch, but with day >= today, so today itself is accepted
    // here.
    if ((year > Utils.getCurrentYear()) || ((year == Utils.getCurrentYear()) && (month > -1 + Utils.getCurrentMonth())) || ((year == Utils.getCurrentYear()) && (month == -1 + Utils.getCurrentMonth()) && (day >= Utils.getCurrentDate()))) {
      TransferNewOrderActivity.setYear(this.activity, year);
      TransferNewOrderActivity.setMonth(this.activity, month);
      TransferNewOrderActivity.setMonth(this.activity, month);
      TransferNewOrderActivity.setDay(this.activity, day);
      TransferNewOrderActivity.getYearText(this.activity).setText(String.valueOf(year));
      TransferNewOrderActivity.getMonthText(this.activity).setText(String.valueOf(month + 1));
      TransferNewOrderActivity.getDayText(this.activity).setText(String.valueOf(day));
      return;
    }
    ToastUtil.show(this.activity.mContext, "请选择当前时间以后的日期");
  }
}
