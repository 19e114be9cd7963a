/*
 * Serves as the base for the app's activities. onCreate stores the instance in mContext, and a
 * single non-cancelable loading spinner is shared through showLoading and hideLoading and
 * dismissed in onDestroy. Resume and pause are forwarded to MobclickAgent, and helpers start
 * activities with transition overrides and set up the header title and back arrow. Subclasses must
 * call super.onCreate before using mContext.
 */
package com.welrelin.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welrelin.R;
import com.welrelin.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import unnamed.BaseActivityBackClickListener;

public abstract class BaseActivity extends Activity{

	public BaseActivity mContext;
	/**
	 * Package-private; showLoading replaces it, while hideLoading only dismisses it and keeps the
	 * reference.
	 */
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		mContext = this;
		LogUtil.i("onCreate", this.getLocalClassName());
	}

	public void showLoading() {
		// Dismissing the old spinner first means repeated showLoading calls leave only one spinner
		// on screen.
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The user cannot dismiss it, so it stays until hideLoading or onDestroy runs.
		progressDialog.setCancelable(false);
		progressDialog.setMessage("载入中...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}

	public void hideLoading() {
		if(progressDialog != null){
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses any open spinner before the activity finishes tearing down.
		hideLoading();
		super.onDestroy();
	}

    public void baseStartActivity(Class<?> clazz){
    	Intent intent = new Intent();
    	intent.setClass(getApplicationContext(), clazz);
    	baseStartActivity(intent);
    	overridePendingTransition(-1, -1);
    }


    public void baseStartActivity(Class<?> clazz,int enterAnim,int outAnim){
    	Intent intent = new Intent();
    	intent.setClass(getApplicationContext(), clazz);
    	// baseStartActivity(Intent) already calls overridePendingTransition with -1, -1; this
    	// second call then supplies the caller's enter and exit animations.
    	baseStartActivity(intent);
    	overridePendingTransition(enterAnim, outAnim);
    }

	public void baseStartActivity(Intent intent){
		this.startActivity(intent);
		overridePendingTransition(-1, -1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

    public void setTitleText(int stringId){
        TextView titleTV = (TextView)findViewById(R.id.top_tv_title);
        titleTV.setText(stringId);
    }

    public void setLeftArrow(){
        View backView = findViewById(R.id.top_iv_2);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new BaseActivityBackClickListener(this));
    }
}
