/*
 * Closes the screen hosting the product list by finishing the adapter's context. That context must
 * be an Activity for the cast to succeed.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.welrelin.adapter.ProductListAdapter;

public class ProductListCloseClickListener implements View.OnClickListener {

    final ProductListAdapter adapter;

    public ProductListCloseClickListener(ProductListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ((Activity)adapter.mContext).finish();
    }

}
