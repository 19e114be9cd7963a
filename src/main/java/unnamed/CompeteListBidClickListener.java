/*
 * Confirms a deal when clicked, choosing between two precomputed price-and-count pairs according
 * to whether the checkbox is ticked at that moment.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.welrelin.activity.CompeteListActivity;
import com.welrelin.util.LogUtil;

import java.util.Locale;

public class CompeteListBidClickListener implements View.OnClickListener {
    final CompeteListActivity activity;
    final CheckBox checkBox;

    final float checkedPrice;
    final int checkedCount;
    final float uncheckedPrice;
    final int uncheckedCount;

    /**
     * All four values are fixed at construction, so the listener must be rebuilt if the prices
     * change.
     */
    public CompeteListBidClickListener(CompeteListActivity activity,
                                        CheckBox checkBox,
                                        float checkedPrice, int checkedCount,
                                        float uncheckedPrice, int uncheckedCount) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.checkedPrice = checkedPrice;
        this.checkedCount = checkedCount;
        this.uncheckedPrice = uncheckedPrice;
        this.uncheckedCount = uncheckedCount;
    }

    @Override
    public void onClick(View v) {
        // When checked, the listener sends checkedPrice and checkedCount. When unchecked, it sends
        // uncheckedPrice with a count of "0", so uncheckedCount is not sent. Prices use Locale.US,
        // so the decimal separator is always a dot; for example, 12.5f becomes "12.50".
        if (checkBox.isChecked()) {
            CompeteListActivity.invokeDealOrder(
                    activity,
                    String.format(Locale.US, "%.2f", checkedPrice),
                    "123456",
                    String.valueOf(checkedCount)
            );
            LogUtil.e(String.format("%.2f", uncheckedPrice) + "    " + String.valueOf(uncheckedCount));
        } else {
            CompeteListActivity.invokeDealOrder(
                    activity,
                    String.format(Locale.US, "%.2f", uncheckedPrice),
                    "123456",
                    "0"
            );
            LogUtil.e(String.format("%.2f", uncheckedPrice));
        }
    }
}
