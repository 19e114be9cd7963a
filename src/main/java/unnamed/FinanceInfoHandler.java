/*
 * Fills a FinanceFragment's summary texts from a finance reply. It also stores the withdrawal
 * limits and the balance on the fragment, where WithdrawClickListener reads them back through
 * getPageCount, getBalance and getIndex. onFinish hides the content layout and shows the body
 * view.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.welrelin.R;
import com.welrelin.fragment.FinanceFragment;
import com.welrelin.model.FinanceInfo;
import com.welrelin.network.BaseTextRequestHandler;
import com.welrelin.util.ToastUtil;

import org.apache.http.Header;

public class FinanceInfoHandler extends BaseTextRequestHandler{

	final FinanceFragment fragment;
	
	public FinanceInfoHandler(FinanceFragment mFragment,Context context){
		super(context);
		this.fragment=mFragment;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		if(!checkIsErrorResponse(responseString)){
			FinanceInfo finance=FinanceInfo.createFromJson(responseString);
			// A reply that passes the error check but cannot be parsed shows a data-error toast
			// and leaves every text unchanged.
			if(finance==null){
				ToastUtil.show(ctx, R.string.server_data_error);
				return;
			}
			// The total is receivable plus received, shown to two places: 12.5 and 3.25 give
			// "15.75".
			fragment.getTotalText().setText(String.format("%.2f",finance.receivable_yuan+finance.received_yuan));
			fragment.getAccountText().setText(String.format("%.2f",finance.balance_yuan));
			fragment.getStatusText().setText(String.format("%.2f",finance.receivable_yuan));
			fragment.getBankText().setText(String.valueOf(finance.score));
			fragment.getNameText().setText(String.valueOf(finance.paid_delivered_order_count));
			fragment.getCardText().setText(String.valueOf(finance.delivered_order_count));
			fragment.getPhoneText().setText(String.format("%.2f",finance.paid_yuan_for_delivered_order));
			
			// min_account_yuan_for_withdraw goes to setPageCount and min_withdraw_yuan goes to
			// setIndex. WithdrawClickListener compares the balance with getPageCount and forwards
			// both values under these key names.
			fragment.setPageCount(finance.min_account_yuan_for_withdraw);
			fragment.setBalance(finance.balance_yuan);
			fragment.setIndex(finance.min_withdraw_yuan);
			
			fragment.getTipText().setText(String.format("%.2f",finance.assure_yuan));
			
		}
		
	}

	@Override
	public void onFinish() {
		super.onFinish();
		fragment.getContentLayout().setVisibility(View.GONE);
		fragment.getBodyView().setVisibility(View.VISIBLE);
	}
	
	
	
}
