/*
 * Checks whether a withdrawal may start. If so, it opens ApplyDrawMoneyActivity with the phone,
 * the displayed balance, the withdrawal limits and the payout account. The limits and balance come
 * from values held by the FinanceFragment, and the phone and payout account come from the shared
 * AccountInfo instance.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.welrelin.activity.ApplyDrawMoneyActivity;
import com.welrelin.fragment.FinanceFragment;
import com.welrelin.model.AccountInfo;

public class WithdrawClickListener implements OnClickListener{

	final FinanceFragment fragment;
	
	public WithdrawClickListener(FinanceFragment mFraeme){
		this.fragment=mFraeme;
	}
	@Override
	public void onClick(View v) {
		AccountInfo mAccount=AccountInfo.getInstance();
		
		// With a balance of 8 and a getPageCount() of 10, the click stops here, and the hint
		// quotes 10 yuan as the platform minimum balance.
		if(fragment.getBalance() < fragment.getPageCount()){
			fragment.showHint("对不起，平台最低提现余额为" + fragment.getPageCount() + "元，您的余额不足");
			return;
		}
		Intent intent=new Intent(fragment.getHostContext(),ApplyDrawMoneyActivity.class);
		Bundle extras=new Bundle();
		extras.putString("Phone", mAccount.mPhone_number);
		// The balance is sent as the displayed text, such as "15.75", not as the numeric balance.
		extras.putString("Balance", fragment.getAccountText().getText().toString());
		extras.putInt("min_withdraw_yuan", fragment.getIndex());
		extras.putInt("min_account_yuan_for_withdraw", fragment.getPageCount());
		
		// An Alipay ID takes priority over a bank account, and these fields must be non-null for
		// equals to be called. If both are empty, the setup dialog opens instead of the activity.
		if(!mAccount.mFinance.mAlipayID.equals("")){
			extras.putString("finance_provider", "alipay");
			extras.putString("finance_provider_text", "支付宝账号");
			extras.putString("finance_bank_name","");
			extras.putString("finance_service_account", mAccount.mFinance.mAlipayID);
			
			intent.putExtras(extras);
			fragment.startActivity(intent);
		}else if(!mAccount.mFinance.mAccountID.equals("")){
			extras.putString("finance_provider", "bank");
			extras.putString("finance_provider_text", "银行卡账号");
			extras.putString("finance_bank_name", mAccount.mFinance.mBank);
			extras.putString("finance_service_account", mAccount.mFinance.mAccountID);
			
			intent.putExtras(extras);
			fragment.startActivity(intent);
		}else{
			fragment.showSetupDialog();
		}

	}
}
