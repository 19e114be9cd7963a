/*
 * Watches key presses on the price field for a PriceInputWatcher. Each delete key-down lowers the
 * watcher's decimal count by one and replaces the field's filters with a single 10-character
 * length filter, undoing the freeze set at two decimals.
 */
package unnamed;

import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;

import com.welrelin.activity.TransferNewOrderActivity;

class DeleteKeyListener implements View.OnKeyListener {
  final PriceInputWatcher watcher;

  DeleteKeyListener(PriceInputWatcher watcher) {
    this.watcher = watcher;
  }

  public boolean onKey(View view, int keyCode, KeyEvent event) {
    // Delete key: lift the length limit again
    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
      this.watcher.decimalDigits = (-1 + this.watcher.decimalDigits);
      InputFilter lengthFilter = new InputFilter.LengthFilter(10);
      InputFilter[] filters = new InputFilter[1];
      filters[0] = lengthFilter;
      TransferNewOrderActivity.getPriceEdit(this.watcher.activity).setFilters(filters);
    }
    // Returning false lets the field still carry out the delete itself.
    return false;
  }
}
