/*
 * A fragment that shows finance details. onCreateView wires the withdraw, detail, pending-detail,
 * recharge and guarantee-plan controls to listener classes, each of which receives this fragment.
 * Every onResume reveals the content and asks NetworkHelper for finance info, with a
 * FinanceInfoHandler as the receiver. Code outside the class reaches the views, balance, index and
 * page count through paired static and instance accessors that only read or write the fields.
 * showHint and showSetupDialog pop up SingleButtonHintDialogs, the latter prompting the user to
 * set a payout account.
 */
package com.welrelin.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrelin.R;
import com.welrelin.dialog.SingleButtonHintDialog;
import com.welrelin.network.NetworkHelper;

import unnamed.FinanceInfoHandler;
import unnamed.GuaranteeCapitalPlanListener;
import unnamed.MoreShopListClickListener;
import unnamed.FinanceRechargeClickListener;
import unnamed.TradingDetailListener;
import unnamed.TradingDetailPendingListener;
import unnamed.WithdrawClickListener;

public class FinanceFragment extends Fragment {

	protected static final String TAG = "FinanceFragment";	
	private View bodyView;
	private TextView totalText;
	private TextView accountText;
	private TextView bankText;
	private TextView nameText;
	private TextView cardText;
	private TextView phoneText;
	private TextView statusText;
	private TextView tipText;
	private Context context = null;
	private SingleButtonHintDialog hintDialog;
	/**
	 * This value is written and read only through the accessors; nothing in this class computes
	 * it.
	 */
	private double balance;
	private LinearLayout contentLayout;
	private ViewStub contentStub;
	/**
	 * index and pageCount are likewise only stored here and touched through the accessors.
	 */
	private int index;
	private int pageCount;	
	
	public static double getBalance(FinanceFragment fragment){
		return fragment.balance;
	}
		
	/**
	 * Each static setter writes its field and returns the value it wrote; for example,
	 * setBalance(f, 12.5) returns 12.5.
	 */
	public static double setBalance(FinanceFragment fragment,double balance){
		fragment.balance=balance;
		return balance;
	}
	
	public static int setPageCount(FinanceFragment fragment,int pageCount){
		fragment.pageCount=pageCount;
		return pageCount;
	}
			
	public static void showHint(FinanceFragment fragment,String text){
		fragment.showHint(text);
	}	
	
	public static int getPageCount(FinanceFragment fragment){
		return fragment.pageCount;
	}
		
	public static int setIndex(FinanceFragment fragment,int index){
		fragment.index=index;
		return index;
	}
		
	public static Context getHostContext(FinanceFragment fragment){
		return fragment.context;
	}
	
	public static TextView getAccountText(FinanceFragment fragment){
		return fragment.accountText;
	}
	
	public static int getIndex(FinanceFragment fragment){
		return fragment.index;
	}
	
	public static void showSetupDialog(FinanceFragment fragment){
		fragment.showSetupDialog();
	}
	
	public static TextView getTotalText(FinanceFragment fragment){
		return fragment.totalText;
	}
	
	public static TextView getStatusText(FinanceFragment fragment){
		return fragment.statusText;
	}
	
	public static TextView getBankText(FinanceFragment fragment){
		return fragment.bankText;
	}
	
	public static TextView getNameText(FinanceFragment fragment){
		return fragment.nameText;
	}
	
	public static TextView getCardText(FinanceFragment fragment){
		return fragment.cardText;
	}
	
	public static TextView getPhoneText(FinanceFragment fragment){
		return fragment.phoneText;
	}
	
	public static TextView getTipText(FinanceFragment fragment){
		return fragment.tipText;
	}
	
	public static LinearLayout getContentLayout(FinanceFragment fragment){
		return fragment.contentLayout;
	}
	
	public static View getBodyView(FinanceFragment fragment){
		return fragment.bodyView;
	}
	
	public static SingleButtonHintDialog getHintDialog(FinanceFragment fragment){
		return fragment.hintDialog;
	}

	/**
	 * These instance forms delegate to the static accessors on this object, so both reach the same
	 * fields.
	 */
	public double getBalance(){ return getBalance(this); }
	public double setBalance(double balance){ return setBalance(this, balance); }
	public int setPageCount(int pageCount){ return setPageCount(this, pageCount); }
	public int getPageCount(){ return getPageCount(this); }
	public int setIndex(int index){ return setIndex(this, index); }
	public int getIndex(){ return getIndex(this); }
	public Context getHostContext(){ return getHostContext(this); }
	public TextView getAccountText(){ return getAccountText(this); }
	public TextView getTotalText(){ return getTotalText(this); }
	public TextView getStatusText(){ return getStatusText(this); }
	public TextView getBankText(){ return getBankText(this); }
	public TextView getNameText(){ return getNameText(this); }
	public TextView getCardText(){ return getCardText(this); }
	public TextView getPhoneText(){ return getPhoneText(this); }
	public TextView getTipText(){ return getTipText(this); }
	public LinearLayout getContentLayout(){ return getContentLayout(this); }
	public View getBodyView(){ return getBodyView(this); }
	public SingleButtonHintDialog getHintDialog(){ return getHintDialog(this); }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		// The host activity becomes the context for every dialog and handler built later, and it
		// is null until this method runs.
		this.context = this.getActivity();
        View view = inflater.inflate(R.layout.view_finance, null);
        bodyView = view.findViewById(R.id.main_body);
        TextView titleText=(TextView)view.findViewById(R.id.title_text);
        titleText.setText("财务信息");
        Button withdrawButton=(Button)view.findViewById(R.id.withdraw_button);
        Button detailButton=(Button)view.findViewById(R.id.bill_detail_finished_button);
        Button detailPendingButton=(Button)view.findViewById(R.id.bill_detail_pending_button);
        Button rechargeButton=(Button)view.findViewById(R.id.recharge_button);
        // showHint and showSetupDialog each replace this dialog with a fresh instance on every
        // call.
        hintDialog = new SingleButtonHintDialog(context);
        withdrawButton.setOnClickListener(new WithdrawClickListener(this));
        detailButton.setOnClickListener(new TradingDetailListener(this));
        detailPendingButton.setOnClickListener(new TradingDetailPendingListener(this));
        rechargeButton.setOnClickListener(new FinanceRechargeClickListener(this));
        ImageView imageView=(ImageView)view.findViewById(R.id.guarantee_plan_button);
        imageView.setOnClickListener(new GuaranteeCapitalPlanListener(this));
        totalText=(TextView)view.findViewById(R.id.cash_text); 
        accountText=(TextView)view.findViewById(R.id.account_text);
        bankText=(TextView)view.findViewById(R.id.bank_text);
        nameText=(TextView)view.findViewById(R.id.name_text);
        cardText=(TextView)view.findViewById(R.id.card_text);
        phoneText=(TextView)view.findViewById(R.id.phone_text);
        statusText=(TextView)view.findViewById(R.id.status_text);
        tipText=(TextView)view.findViewById(R.id.tip_text);
        // A ViewStub can be inflated only once, so the returned layout is kept and only its
        // visibility changes afterwards. It starts hidden, and loadFinanceInfo reveals it.
        contentStub=(ViewStub)view.findViewById(R.id.content_stub);
        this.contentLayout = (LinearLayout)contentStub.inflate();
        this.contentLayout.setVisibility(View.GONE);
        return view;
    }
	   
	@Override
    public void onResume() {
        super.onResume();
        // This runs on every return to the fragment, so the finance info is requested again each
        // time.
        this.loadFinanceInfo();
    }

	private void loadFinanceInfo() {
		this.contentLayout.setVisibility(View.VISIBLE);
		// The request is sent with null parameters, and its result goes to a FinanceInfoHandler
		// built with this fragment and its context.
		NetworkHelper.getFinanceInfo(null,new FinanceInfoHandler(this,this.context));
	}

	/**
	 * A new dialog with the setup prompt, as one already shown takes no new texts. Its confirm
	 * button goes to MoreShopListClickListener instead of only dismissing.
	 */
	public void showSetupDialog() {
		hintDialog = new SingleButtonHintDialog(context);
		hintDialog.setBtnText("马上设置");
		hintDialog.setTitleText("请设置支付宝或银行卡收款账号");
		hintDialog.setContentText("您还没有设置过支付宝或银行卡信息，请设置后进行提现操作。");
		hintDialog.setOnConfirnClickListener(new MoreShopListClickListener(this));
		hintDialog.show();
	}	
	
	public void showHint(String text){
		// Each hint gets a separate instance, for the reason given on showSetupDialog. With no
		// title set, the title view is hidden, the content carries the text and the separator is
		// turned on. With no confirm listener, the button gets SingleButtonDismissListener.
		hintDialog=new SingleButtonHintDialog(context);
		hintDialog.setContentText(text);
		hintDialog.setSeparativeSignVisible();
		hintDialog.show();
	}
}
