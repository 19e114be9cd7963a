/*
 * Decodes downloaded image bytes into the given ImageView for the new-order screen, or shows a
 * failure toast when the request fails. The allowed content types go to the binary handler, which
 * rejects responses of any other type.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.welrelin.R;
import com.welrelin.activity.TransferNewOrderActivity;
import com.welrelin.util.ToastUtil;
import com.loopj.android.http.BinaryHttpResponseHandler;

import org.apache.http.Header;

public class BitmapResponseHandler extends BinaryHttpResponseHandler {

    final TransferNewOrderActivity activity;
    final ImageView imageView;

    public BitmapResponseHandler(TransferNewOrderActivity activity,
            String[] mAllowedContentTypes, ImageView imageView) {
        super(mAllowedContentTypes);
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] data, Throwable e) {
        ToastUtil.show(activity.mContext, R.string.failed_to_recommend);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] data) {
        // A null body leaves the image as it was. Bytes that cannot be decoded make
        // decodeByteArray return null, which clears the image.
        if (data != null) {
            Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
            imageView.setImageBitmap(bm);
        }
    }

}
