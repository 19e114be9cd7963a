/*
 * Handler bound to the creating thread's looper. On message code 1 it tells the transfer list
 * fragment that a load finished, through onPostLoad(true); it drops any other code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welrelin.fragment.TransferSubFragment;

public class OrderListHandler extends Handler{

	final TransferSubFragment fragment;

	private OrderListHandler(TransferSubFragment fragment) {
		this.fragment = fragment;
	}

	// 第二个参数不使用，仅供外部创建实例
	public OrderListHandler(TransferSubFragment fragment, TransferOrderBroadcastReceiver ignored) {
		this(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			fragment.onPostLoad(true);
		}
	}
}
