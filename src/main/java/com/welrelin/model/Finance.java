package com.welrelin.model;

import org.json.JSONObject;

public class Finance{
	public String mName;// 银行账号开户人
	public String mAccountID;// 银行账号
	public String mBank;// 银行账号的开户行
	public String mBanlance;// 余额
	/**
	 * A missing bank_account or alipay_account object reads like one with no keys. Missing string
	 * keys read as "", which AccountInfo treats as not set.
	 */
	public static final Finance createFromJson(JSONObject obj){
		Finance fin = new Finance();
		JSONObject bank_account = obj.optJSONObject("bank_account");
		if (bank_account == null) {
			bank_account = new JSONObject();
		}
		fin.mAccountID = bank_account.optString("id");
		fin.mName = bank_account.optString("owner_name");
		fin.mBank = bank_account.optString("service_provider");
		JSONObject alipay_account = obj.optJSONObject("alipay_account");
		if (alipay_account == null) {
			alipay_account = new JSONObject();
		}
		fin.mAlipayID = alipay_account.optString("id");
		fin.mAlipayName = alipay_account.optString("owner_name");
		
		fin.mBanlance = obj.optString("balance_yuan");
		return fin;
	}
	public String mAlipayID;// 支付宝帐号
	
	public String mAlipayName;// 支付宝账号开户人
}
