/*
 * Opens the editor for a tapped row of the shop list in two passes. The first switch picks the
 * detail or finance screen, and the second adds flags or extras for each row. Photo and licence
 * rows send the intent to their own photo screens and start it immediately. The delivery-area row
 * builds its own intent.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.welrelin.Constants;
import com.welrelin.activity.MoreDeliveryActivity;
import com.welrelin.activity.MoreFinanceDetailActivity;
import com.welrelin.activity.MoreShopDetailActivity;
import com.welrelin.activity.TakeBLPhotoActivity;
import com.welrelin.activity.TakeShopPhotoActivity;
import com.welrelin.adapter.MoreShopListAdapter;
import com.welrelin.model.MoreItem;

public class ShopListItemClickListener implements View.OnClickListener {

    final MoreShopListAdapter adapter;
    final int position;
    final MoreItem item;

    public ShopListItemClickListener(MoreShopListAdapter adapter, int position, MoreItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (position) {
        case Constants.Shop.SHOP_NAME:
        case Constants.Shop.SHOP_ADDRESS:
        case Constants.Shop.CONTACT:
        case Constants.Shop.SHOP_PHOTO:
        case Constants.Shop.BUSINESS_LICENSE:
            intent = new Intent(MoreShopListAdapter.peekContext(adapter),
                    MoreShopDetailActivity.class);
            // Every detail row carries its display text as the "item" extra, including the photo
            // and licence rows.
            intent.putExtra("item", item.mText);
            break;
        case Constants.Shop.ALIPAY:
        case Constants.Shop.ALIPAY_NAME:
        case Constants.Shop.BANK:
        case Constants.Shop.ACCOUNT_ID:
        case Constants.Shop.NAME:
            intent = new Intent(MoreShopListAdapter.peekContext(adapter),
                    MoreFinanceDetailActivity.class);
            break;
        }
        // Text rows get their own Shop constant as flags. Finance rows are translated to the
        // Finance constant of the same name, so Shop.BANK becomes Finance.BANK.
        switch (position) {
        case Constants.Shop.SHOP_NAME:
            intent.setFlags(Constants.Shop.SHOP_NAME);
            break;
        case Constants.Shop.SHOP_ADDRESS:
            intent.setFlags(Constants.Shop.SHOP_ADDRESS);
            intent.putExtra("address", item.mExtras);
            break;
        case Constants.Shop.CONTACT:
            intent.setFlags(Constants.Shop.CONTACT);
            break;
        // The first switch skips delivery area, so it gets a fresh intent here with no flags or
        // extras.
        case Constants.Shop.DELIVERY_AREA:
            intent = new Intent(MoreShopListAdapter.peekContext(adapter),
                    MoreDeliveryActivity.class);
            break;
        case Constants.Shop.SHOP_PHOTO:
            // The photo row keeps the detail intent and its "item" extra but moves it to
            // TakeShopPhotoActivity. It returns early because it has already been started.
            intent.putExtra("urls", item.mExtras);
            intent.setClass(MoreShopListAdapter.peekContext(adapter),
                    TakeShopPhotoActivity.class);
            MoreShopListAdapter.peekContext(adapter).startActivity(intent);
            return;
        case Constants.Shop.BUSINESS_LICENSE:
            Log.d("FIX", "item.mExtra=" + item.mExtra);

            // The licence row passes the single mExtra value as "url", unlike the photo row, which
            // uses mExtras.
            intent.putExtra("url", item.mExtra);
            intent.setClass(MoreShopListAdapter.peekContext(adapter), TakeBLPhotoActivity.class);
            MoreShopListAdapter.peekContext(adapter).startActivity(intent);
            return;
        case Constants.Shop.ALIPAY:
            intent.setFlags(Constants.Finance.ALIPAY);
            break;
        case Constants.Shop.ALIPAY_NAME:
            intent.setFlags(Constants.Finance.ALIPAY_NAME);
            break;
        case Constants.Shop.BANK:
            intent.setFlags(Constants.Finance.BANK);
            break;
        case Constants.Shop.ACCOUNT_ID:
            intent.setFlags(Constants.Finance.ACCOUNT_ID);
            break;
        case Constants.Shop.NAME:
            intent.setFlags(Constants.Finance.NAME);
            break;
        }
        MoreShopListAdapter.peekContext(adapter).startActivity(intent);
    }

}
