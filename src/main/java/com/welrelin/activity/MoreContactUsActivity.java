/*
 * Shows the contact-us screen: a title bar with a visible back control, a tappable agreement text
 * and a submit button. Each of these is wired to a listener built with this activity.
 */
package com.welrelin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrelin.R;

import unnamed.ContactUsBackListener;
import unnamed.ContactUsButtonListener;
import unnamed.RegisterAgreementListener;

public class MoreContactUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_contact_us_layout);

        // 标题
        setTitleText(getString(R.string.more_contact_us_title));

        // 服务协议
        TextView agreementTextView = (TextView) findViewById(R.id.agreement_text_view);
        agreementTextView.setOnClickListener(new RegisterAgreementListener(this));
        // The submit click is handled entirely by ContactUsButtonListener.
        Button button = (Button) findViewById(R.id.submit);
        button.setOnClickListener(new ContactUsButtonListener(this));

    }

    /*************************************
     *  Function: 设置顶端标题
     */
    private void setTitleText(String titleText) {
        TextView titleTextView = (TextView) findViewById(R.id.title_text);
        titleTextView.setText(titleText);

        // back_layout is made visible here, and its clicks go to ContactUsBackListener.
        View backView = findViewById(R.id.back_layout);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new ContactUsBackListener(this));
    }
}
