/*
 * Applies a single shop field change, sent as a broadcast after an edit succeeds, to the
 * activity's cached AccountInfo and then posts message 101 so the list is rebuilt from it. The
 * "key" extra picks the field; the name and contact keys carry their new value in "value", while
 * the address, photo and license keys read their own extras.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welrelin.Constants;
import com.welrelin.activity.MoreShopListActivity;

public class MoreShopUpdateReceiver extends BroadcastReceiver {
    final MoreShopListActivity activity;

    public MoreShopUpdateReceiver(MoreShopListActivity act) {
        super();
        activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts with any other action are ignored.
        if (TextUtils.equals(action, MoreShopListActivity.UPDATE_SUCCESS_ACTION)) {
            // With no "key" extra the switch sees -1.
            int key = intent.getIntExtra("key", -1);
            String value = intent.getStringExtra("value");
            switch (key) {
                case Constants.Shop.SHOP_NAME:
                    MoreShopListActivity.getAccountInfo(activity).mShop.name = value;
                    MoreShopListActivity.getUpdateHandler(activity).sendEmptyMessage(101);
                    break;
                case Constants.Shop.SHOP_ADDRESS:
                    // The "values" array is read as province, city, district and etc at indexes 0
                    // to 3, so the sender must supply at least four entries.
                    String[] addressValues = intent.getStringArrayExtra("values");
                    MoreShopListActivity.getAccountInfo(activity).mShop.address.province = addressValues[0];
                    MoreShopListActivity.getAccountInfo(activity).mShop.address.city = addressValues[1];
                    MoreShopListActivity.getAccountInfo(activity).mShop.address.district = addressValues[2];
                    MoreShopListActivity.getAccountInfo(activity).mShop.address.etc = addressValues[3];
                    MoreShopListActivity.getUpdateHandler(activity).sendEmptyMessage(101);
                    break;
                case Constants.Shop.CONTACT:
                    MoreShopListActivity.getAccountInfo(activity).mContact.name = value;
                    MoreShopListActivity.getUpdateHandler(activity).sendEmptyMessage(101);
                    break;
                case Constants.Shop.DELIVERY_AREA:
                    // The delivery area key changes no cached field; it only triggers a rebuild of
                    // the list.
                    MoreShopListActivity.getUpdateHandler(activity).sendEmptyMessage(101);
                    break;
                case Constants.Shop.SHOP_PHOTO:
                    String[] newUrls = intent.getStringArrayExtra("urls");
                    // A null entry keeps the existing image URL at that index, so a sender can
                    // update some photo slots and leave others; the array must not be longer than
                    // mImageURL.
                    for (int i = 0; i < newUrls.length; i++) {
                        if(newUrls[i]!=null)
                        MoreShopListActivity.getAccountInfo(activity).mShop.mImageURL[i] = newUrls[i];
                    }
                    MoreShopListActivity.getUpdateHandler(activity).sendEmptyMessage(101);
                    break;
                case Constants.Shop.BUSINESS_LICENSE:
                    String newLisenseURL = intent.getStringExtra("url");
                    MoreShopListActivity.getAccountInfo(activity).mShop.mLisenseURL = newLisenseURL;
                    MoreShopListActivity.getUpdateHandler(activity).sendEmptyMessage(101);
                    break;
                default:
                    break;
            }

        }
    }
}
