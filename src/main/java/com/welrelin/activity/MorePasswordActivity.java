/*
 * Lists the password actions available to the account, with a back button handled by
 * PasswordBackListener. The adapter is attached to an empty list in onCreate and the rows are
 * filled in onResume, so they reflect AccountInfo's current pay-password state each time the
 * screen comes back to the front.
 */
package com.welrelin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welrelin.R;
import com.welrelin.adapter.MorePasswordListAdapter;
import com.welrelin.model.AccountInfo;
import com.welrelin.model.MoreItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.PasswordBackListener;

public class MorePasswordActivity extends BaseListActivity {
	private List<MoreItem> passwordItems = new ArrayList<MoreItem>();
	private MorePasswordListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_list_layout);

		initTitleBar(getString(R.string.more_password_title));

		adapter = new MorePasswordListAdapter(this, 0, passwordItems);
		setListAdapter(adapter);
	}

	private void initTitleBar(String pTitle) {
		TextView aTextView = (TextView) findViewById(R.id.title_text);
		aTextView.setText(pTitle);

		View aImageView = findViewById(R.id.head_back);
		aImageView.setVisibility(View.VISIBLE);
		aImageView.setOnClickListener(new PasswordBackListener(this));
	}

	@Override
	protected void onResume() {
		// Cleared so repeated resumes don't stack rows; the list then holds three rows when a pay
		// password is set and two otherwise, with the login-password row always first.
		passwordItems.clear();
		passwordItems.add(new MoreItem(2130837618, "修改登录密码"));
		/* 支付密码是否已经设置，如果设置显示“修改支付密码”，“忘记支付密码” */
		AccountInfo aAccountInfo = AccountInfo.getInstance();
		if (aAccountInfo.mIsPayPasswordSet) {
			passwordItems.add(new MoreItem(2130837618, "修改支付密码"));
			passwordItems.add(new MoreItem(2130837618, "忘记支付密码"));
		} else {
			passwordItems.add(new MoreItem(2130837618, "设置支付密码"));
		}
		adapter.notifyDataSetChanged();
		super.onResume();
	}
}
