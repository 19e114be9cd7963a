/*
 * Opens the finance detail screen for a tapped row of the finance list. The row position is turned
 * into a finance field code carried in the intent's flags. The screen is started for a result
 * under the FINACE_DETAIL request code.
 */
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
        Intent intent = new Intent(MoreFinanceListAdapter.peekContext(adapter),
                MoreFinanceDetailActivity.class);
        // Each FinanceAdapter row constant maps to the Finance constant of the same name. setFlags
        // replaces any earlier flags, and a position matching no case leaves the flags at zero.
        switch (position) {
        case Constants.FinanceAdapter.ALIPAY_NAME:
            intent.setFlags(Constants.Finance.ALIPAY_NAME);
            break;
        case Constants.FinanceAdapter.ALIPAY:
            intent.setFlags(Constants.Finance.ALIPAY);
            break;
        case Constants.FinanceAdapter.BANK:
            intent.setFlags(Constants.Finance.BANK);
            break;
        case Constants.FinanceAdapter.NAME:
            intent.setFlags(Constants.Finance.NAME);
            break;
        case Constants.FinanceAdapter.ACCOUNT_ID:
            intent.setFlags(Constants.Finance.ACCOUNT_ID);
            break;
        }
        ((Activity) MoreFinanceListAdapter.peekContext(adapter))
                .startActivityForResult(intent, Constants.ReqeustCode.FINACE_DETAIL);
    }

}
