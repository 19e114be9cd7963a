/*
 * Limits the price field to two decimal places together with DeleteKeyListener, which it installs
 * on the field after every non-empty change. Typing a point at the end starts the count; at 2, the
 * length filter is set to the current length so nothing more fits.
 */
package unnamed;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import com.welrelin.activity.TransferNewOrderActivity;

public class PriceInputWatcher implements TextWatcher {
  final TransferNewOrderActivity activity;
  // Counts characters typed after the decimal point; -1 while no point has been typed.
  int decimalDigits = -1;

  public PriceInputWatcher(TransferNewOrderActivity activity) {
    this.activity = activity;
  }

  public void afterTextChanged(Editable editable) {
    if (editable.length() > 0) {
      String text = TransferNewOrderActivity.getPriceEdit(this.activity).getText().toString();
      TransferNewOrderActivity.getPriceEdit(this.activity).setOnKeyListener(new DeleteKeyListener(this));
      // Only the last character is checked, so a point counts only when typed at the end.
      if (text.charAt(editable.length() - 1) == '.')
        this.decimalDigits = 0;
      if (this.decimalDigits >= 0) {
        // Freeze the length once two decimal digits have been entered.
        if (this.decimalDigits == 2) {
          InputFilter[] filters = new InputFilter[1];
          filters[0] = new InputFilter.LengthFilter(editable.length());
          TransferNewOrderActivity.getPriceEdit(this.activity).setFilters(filters);
        }
        // Trace: "12." sets 0 then 1; "12.3" gives 2; "12.34" freezes the length at 5 and gives 3.
        this.decimalDigits = (1 + this.decimalDigits);
      }
    }
  }

  public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  public void onTextChanged(CharSequence text, int start, int before, int count) {
  }
}
