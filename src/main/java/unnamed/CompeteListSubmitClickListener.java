/*
 * On click, queries orders only when there is at least one competitor and a selection exists.
 * Otherwise it shows a toast asking the user to choose a shop.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.CompeteListActivity;
import com.welrelin.util.ToastUtil;

public class CompeteListSubmitClickListener implements View.OnClickListener {
    final CompeteListActivity activity;

    public CompeteListSubmitClickListener(CompeteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The size check comes first, so the selection check runs only when the list is non-empty.
        if (CompeteListActivity.getCompetitors(activity).size() != 0
                && CompeteListActivity.invokeHasSelection(activity)) {
            CompeteListActivity.invokeQueryOrders(activity);
        } else{
            ToastUtil.show(activity.mContext, "请选择接单花店");
        }
    }
}
