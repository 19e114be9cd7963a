/*
 * Reports the result of an update check. Status 0 shows the library's update dialog, 1 shows a
 * toast with the current version and 3 shows a network-error toast. Any other status shows
 * nothing.
 */
package unnamed;

import com.welrelin.R;
import com.welrelin.adapter.MoreListAdapter;
import com.welrelin.util.ToastUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class UpdateResultListener implements UmengUpdateListener {

    final MoreListAdapter adapter;

    public UpdateResultListener(MoreListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
        case 0:
            UmengUpdateAgent.showUpdateDialog(MoreListAdapter.peekContext(adapter), updateInfo);
            break;
        case 1:
            ToastUtil.show(MoreListAdapter.peekContext(adapter),
                    MoreListAdapter.peekContext(adapter).getString(R.string.current_version) + "v" + adapter.getVersion());
            break;
        case 3:
            ToastUtil.show(MoreListAdapter.peekContext(adapter),
                    MoreListAdapter.peekContext(adapter).getString(R.string.network_error));
            break;
        }
    }

}
