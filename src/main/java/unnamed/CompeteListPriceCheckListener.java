/*
 * Keeps a price label in step with a checkbox, showing one of two fixed prices with a yuan sign
 * and two decimals.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.welrelin.activity.CompeteListActivity;

public class CompeteListPriceCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CompeteListActivity activity;
    final TextView priceView;
    final float checkedPrice;
    final float uncheckedPrice;

    public CompeteListPriceCheckListener(CompeteListActivity activity,
                                          TextView priceView,
                                          float checkedPrice, float uncheckedPrice) {
        this.activity = activity;
        this.priceView = priceView;
        this.checkedPrice = checkedPrice;
        this.uncheckedPrice = uncheckedPrice;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Formatting uses the default locale, unlike the Locale.US used by the bid listener, so
        // the decimal separator follows the device. For example, 12.5f appears as ￥12.50 under an
        // English locale.
        if (isChecked) {
            priceView
                    .setText("￥" + String.format("%.2f", checkedPrice));
        } else {
            priceView
                    .setText("￥" + String.format("%.2f", uncheckedPrice));
        }
    }
}
