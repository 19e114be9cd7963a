package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welrelin.Constants;
import com.welrelin.activity.MoreFinanceDetailActivity;
import com.welrelin.adapter.MoreFinanceListAdapter;

public class FinanceDetailClickListener implements View.OnClickListener {

    final MoreFinanceListAdapter adapter;
    final int position;

    public FinanceDetailClickListener(MoreFinanceListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context must be an Activity, because the result is requested with code 4.
        Intent intent = new Intent(MoreFinanceListAdapter.peekContext(adapter),
                MoreFinanceDetailActivity.class);
        // The row position becomes the detail mode in the intent flags: 1→0, 2→1, 4→2, 5→3, 6→4.
        // Unlisted positions such as 0 and 3 also send 0.
        switch (position) {
        case 1:
            intent.setFlags(0);
            break;
        case 2:
            intent.setFlags(1);
            break;
        case 4:
            intent.setFlags(2);
            break;
        case 5:
            intent.setFlags(3);
            break;
        case 6:
            intent.setFlags(4);
            break;
        }
        ((Activity) MoreFinanceListAdapter.peekContext(adapter))
                .startActivityForResult(intent, Constants.ReqeustCode.FINACE_DETAIL);
    }

}
