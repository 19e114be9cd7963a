/*
 * Hosts the main screen's four bottom tabs and routes push-notification extras to the right tab.
 * onCreate picks the HTTP base URL from a stored flag and builds one instance of each tab
 * fragment. It then wires the RadioGroup so each checked change calls switchFragment, and lets
 * handlePushAction choose the starting tab. switchFragment replaces the container's content and
 * records the fragment in currentFragment, which is where onActivityResult forwards results. A
 * launch whose intent flags equal FORM_LOGIN_ACTIVITY shows the account-info hint directly; any
 * other launch queries the server through MainAccountHandler instead.
 */
package com.welrelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.widget.RadioGroup;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.dialog.AccountInfoHintDialog;
import com.welrelin.dialog.SingleButtonHintDialog;
import com.welrelin.fragment.FinanceFragment;
import com.welrelin.fragment.MoreFragment;
import com.welrelin.fragment.ReceiveFragment;
import com.welrelin.fragment.TransferFragment;
import com.welrelin.model.AccountInfo;
import com.welrelin.network.NetworkHelper;
import com.welrelin.util.SharedPreferencesUtil;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import unnamed.DisputeLinkListener;
import unnamed.MainAccountHandler;
import unnamed.MainDialogClickListener;

/**
 * Implements OnCheckedChangeListener itself, so tab selection changes on the RadioGroup come
 * straight back into onCheckedChanged.
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Last fragment passed to switchFragment. Every branch of handlePushAction calls
     * switchFragment, so this is set once onCreate returns, before onActivityResult can
     * dereference it.
     */
    private Fragment currentFragment;
    /**
     * Kept as concrete types because handlePushAction calls setListType on them; the other two
     * tabs are only ever switched to.
     */
    private ReceiveFragment receiveFragment;
    private TransferFragment transferFragment;
    private Fragment moreFragment;
    private Fragment financeFragment;
	private RadioGroup radioGroup = null;

	/**
	 * Static bridge that lets other classes holding a MainActivity run the private
	 * showAccountInfoHint.
	 */
	public static void showAccountInfoHintFor(MainActivity activity) {
		activity.showAccountInfoHint();
	}

	/**
	 * Static bridge exposing the private tab RadioGroup to other classes.
	 */
	public static RadioGroup getRadioGroup(MainActivity activity) {
		return activity.radioGroup;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("PPP", "MainActivity.onCreate");
		super.onCreate(savedInstanceState);

        setContentView(R.layout.main_layout);
        
        //控制环境
        boolean isProdoctEnv = SharedPreferencesUtil.getBoolean(Constants.IS_PRODUCT_ENV, true);
        // The stored flag defaults to true, so the production base is used unless false was saved.
        // HTTP_BASE is a static, so this choice applies process-wide to anything that reads it
        // afterwards.
        if(isProdoctEnv){
        	Constants.HTTP_BASE = Constants.HTTP_BASE_PRODUCT;
        }else {
        	Constants.HTTP_BASE = Constants.HTTP_BASE_TEST;
        }
        
        /* ************** 程序入口 **************  */
        receiveFragment = new ReceiveFragment();
        transferFragment = new TransferFragment();
        moreFragment= new MoreFragment();
        financeFragment= new FinanceFragment();
        
	    radioGroup = (RadioGroup) findViewById(R.id.tab_menu);
        radioGroup.setOnCheckedChangeListener(this);
        // Checking the button fires onCheckedChanged, which shows receiveFragment.
        // handlePushAction below may then switch to another tab.
        radioGroup.check(R.id.button_receive);

        // A missing orderID becomes -1. A missing action, as on a normal launch, still selects the
        // receive tab.
        Intent intent = getIntent();
        // 解析推送消息
        handlePushAction(intent.getStringExtra("action"), intent.getIntExtra("orderID", -1));

        // flags为1时直接提示，否则查询账户状态
        if (intent.getFlags() == Constants.Flags.FORM_LOGIN_ACTIVITY) {
            // 提示完善账户信息
        	showAccountInfoHint();

            // 未审核时，选中“更多”页面
            if (!AccountInfo.getInstance().mIsApproved) {
                // An unapproved account lands on the More tab, overriding whatever tab
                // handlePushAction chose just above.
                radioGroup.check(R.id.button_more);
            }
        } else {
            // 做网络查询
            queryAccountInfo();
        }
        
        // 控制提示弹窗
        Boolean isShowOperationRegulations = SharedPreferencesUtil.getBoolean(Constants.IS_OPERATION_REGULATIONS, true);
        // The flag defaults to true and is set to false right after the dialog is shown, so the
        // notice appears only once per stored preferences.
        if(isShowOperationRegulations){
        	final SingleButtonHintDialog dialog = new SingleButtonHintDialog(this);
            dialog.setTitleText(Html.fromHtml("<font color=#FD7980>重要通知</font>"));
            dialog.setContentTextSize(14);
            // The title and content are HTML so the font color spans render in the dialog.
            dialog.setContentText(Html.fromHtml("<font color=#000000>尊敬的店主:</font><br/><br/>感谢您对锦云的支持和厚爱！为了保证各个花店利益和信誉口碑，同时也为了让我们的平台更加规范、合理的发展，《锦云接转单交易纠纷处理规则》已正式出台，自即日起正式开始执行！请入驻商户<font color=#FD7980>仔细阅读</font>，如产生纠纷，我们会<font color=#FD7980>严格遵守规则涉及违规处理办法执行</font>！<br/><br/>锦云感谢您的理解和专业精神！愿与您一起健康成长！"));
            dialog.setBtnText(R.string.more_operation_regulations);
            // The confirm button is handled by DisputeLinkListener, which gets both this activity
            // and the dialog.
            dialog.setOnConfirnClickListener(new DisputeLinkListener(this, dialog));
            dialog.show();
            // The flag is cleared as soon as the dialog is shown, not on confirm, so closing it
            // any other way still keeps it from reappearing.
            SharedPreferencesUtil.setBoolean(Constants.IS_OPERATION_REGULATIONS, false);
        }
        
        PushManager mPushManager = PushManager.getInstance();
        mPushManager.initialize(getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Paired with MobclickAgent.onPause in onPause so the analytics library can track each
		// visible session.
		MobclickAgent.onResume(this);
	}
	
    @Override
    protected void onPause() {
        super.onPause();
        
        MobclickAgent.onPause(this);
    }
    
	/**
	 * Runs when a new intent reaches this existing instance. Only the push routing is repeated;
	 * the environment choice, login hint and account query from onCreate are not.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		Log.d("PPP", "MainActivity.onNewIntent()");
		
		super.onNewIntent(intent);
		
        handlePushAction(intent.getStringExtra("action"), intent.getIntExtra("orderID", -1));
	}
	
	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.GONE for the blank_view
	 * overlay.
	 */
	public void setBlankShow(int visiblity) {
		findViewById(R.id.blank_view).setVisibility(visiblity);
	}

	/**
	 * Each tab id maps to one cached fragment instance; ids not listed do nothing.
	 */
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int resId) {
		//选中指定的RadioButton
    	radioGroup.check(resId);
		
		switch (resId) {
		case R.id.button_receive:
			switchFragment(receiveFragment);
			break;
		case R.id.button_send:
			switchFragment(transferFragment);
			System.out.println("进入转单Fragment……");
			break;
		case R.id.button_finance:
			switchFragment(financeFragment);
			break;
		case R.id.button_more:
			switchFragment(moreFragment);
			break;
		default:
			break;
		}
	}
    
    /* **********************************
     * Function: 查询服务器，得到卖家状态
     */
    private void queryAccountInfo(){
        // 网络查询
        NetworkHelper.query(new MainAccountHandler(this, this));
    }
    
    /*************************************
     * Func: 显示卖家信息提示框
     */
    private void showAccountInfoHint() {
    	// 未审核且信息未完善时，才弹出对话框！
    	if (!AccountInfo.getInstance().mIsApproved
    			&& !AccountInfo.isAccountInfoCompleted()) {
            // The dialog is shown only when the shared AccountInfo is both unapproved and
            // incomplete. Its OK button goes to MainDialogClickListener, which is bound to this
            // activity.
            AccountInfoHintDialog mHintDialog = new AccountInfoHintDialog(this);
            mHintDialog.setOnOKClickListener(new MainDialogClickListener(MainActivity.this));
            mHintDialog.show();
    	}
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        //转发给当前Fragment
        Log.d("MainActivity", "==>onActivityResult");
        // Results go to whichever fragment is current. For example, request code 5 from
        // CompeteListActivity reaches transferFragment, because the "bid" branch switches to it
        // first.
        this.currentFragment.onActivityResult(requestCode, resultCode, data);
	}

	/*************************************
     function: 切换Fragment
	*/
	public void switchFragment(Fragment fragment) {
        // replace removes the previous fragment from the container while its instance stays cached
        // in its field. currentFragment is updated right away even though commit runs
        // asynchronously.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();

        this.currentFragment = fragment;
    }

    /*************************************
     function: 解析推送消息
     */
    private void handlePushAction(String action, int orderID) {
        // A null action opens the receive list; unlike every non-null action, it records no push
        // analytics event.
        if (action == null) {
            receiveFragment.setListType(0);
            switchFragment(receiveFragment);
            radioGroup.check(R.id.button_receive);
        } else {
            // "new", "win", "remind", "authenticate" and any unknown action open receive list 0.
            // "approved", "editOrder" and "bid" open transfer list 0, and "delivered" opens
            // transfer list 1.
            if (action.equals("new")) {
                // 收单页面
                receiveFragment.setListType(0);
                switchFragment(receiveFragment);
                radioGroup.check(R.id.button_receive);
            } else if (action.equals("win")) {
                // 收单页面
                receiveFragment.setListType(0);
                switchFragment(receiveFragment);
                radioGroup.check(R.id.button_receive);
            } else if (action.equals("remind")) {
                // 收单页面
                receiveFragment.setListType(0);
                switchFragment(receiveFragment);
                radioGroup.check(R.id.button_receive);
            } else if (action.equals("authenticate")) {
                // 收单页面
                receiveFragment.setListType(0);
                switchFragment(receiveFragment);
                radioGroup.check(R.id.button_receive);
            } else if (action.equals("approved")) {
                // 我要转单：发布中的订单
                transferFragment.setListType(0);
                switchFragment(transferFragment);
                radioGroup.check(R.id.button_send);
            } else if (action.equals("editOrder")) {
                // 我要转单：发布中的订单
                transferFragment.setListType(0);
                switchFragment(transferFragment);
                radioGroup.check(R.id.button_send);
            } else if (action.equals("bid")) {
                // 我要转单：发布中的订单
                transferFragment.setListType(0);
                switchFragment(transferFragment);
                radioGroup.check(R.id.button_send);

                // 投标信息
                Intent intent = new Intent();
                intent.setClass(this, CompeteListActivity.class);
                intent.putExtra("orderId", orderID);
                // Started with request code 5, after switching to transferFragment, so
                // onActivityResult forwards the result to that fragment.
                startActivityForResult(intent, 5);
            } else if (action.equals("delivered")) {
                // 我要转单：已配送订单
                transferFragment.setListType(1);
                switchFragment(transferFragment);
                radioGroup.check(R.id.button_send);
            } else {
                // 其他：收单页面
                receiveFragment.setListType(0);
                switchFragment(receiveFragment);
                radioGroup.check(R.id.button_receive);
            }

            //友盟统计
            Log.d("MainActivity", "==>collect push event");
            // Each non-null action, recognized or not, logs one event_open_app event with
            // from=push.
            Map<String, String> pushEvent = new HashMap<String, String>();
            pushEvent.put("from", "push");
            MobclickAgent.onEventValue(this, "event_open_app", pushEvent, 1);
        }
    }
}
