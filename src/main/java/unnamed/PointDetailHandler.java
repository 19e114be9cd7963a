/*
 * Calls onPostLoad(true) on the point detail fragment when message code 1 arrives and ignores
 * every other code. It runs on the looper of the thread that created it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welrelin.fragment.PointDetailSubFragment;

	public class PointDetailHandler extends Handler {

		final PointDetailSubFragment fragment;

		private PointDetailHandler(PointDetailSubFragment fragment) {
			this.fragment = fragment;
		}

		// 第二个参数不使用，仅供外部创建实例
		public PointDetailHandler(PointDetailSubFragment fragment, PointListHandler ignored) {
			this(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				fragment.onPostLoad(true);
			}
		}
	}
