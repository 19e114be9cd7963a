package com.welrelin.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的資產  已收  应收  批發款 余额
 * */
public class FinanceInfo{
	public double balance_yuan;//账户余额
	public int score;//信用度
	public int min_account_yuan_for_withdraw;
	public int min_withdraw_yuan;
	public double assure_yuan;//押金
	
	public int delivered_order_count;//incoming收入
	public double receivable_yuan;//incoming收入
	public double received_yuan;//incoming收入
	
	
	public double paid_yuan_for_delivered_order;//expance
	public int paid_delivered_order_count;//expance
	
	/**
	 * Returns null on a non-zero error_code or a JSONException, which a missing ret_value,
	 * finance_info, incoming or expance throws. A missing error_code reads as 0, which counts as
	 * success.
	 */
	public static final FinanceInfo createFromJson(String jsonStr) {
		FinanceInfo info = new FinanceInfo();
		try {
			JSONObject jsonOBJ = new JSONObject(jsonStr);
			int errorCode = jsonOBJ.optInt("error_code");
			if (errorCode != 0)
				return null;
			JSONObject finance_info = jsonOBJ.getJSONObject("ret_value")
					.getJSONObject("finance_info");
			// optDouble yields NaN and optInt yields 0 when a key is missing.
			info.balance_yuan=finance_info.optDouble("balance_yuan");
			info.score=finance_info.optInt("score");
			info.min_account_yuan_for_withdraw=finance_info.optInt("min_account_yuan_for_withdraw");
			info.min_withdraw_yuan=finance_info.optInt("min_withdraw_yuan");
			info.assure_yuan=finance_info.optDouble("assure_yuan");
			//incoming income
			JSONObject incoming = finance_info.getJSONObject("incoming");
			JSONObject expance = finance_info.getJSONObject("expance");
			info.delivered_order_count=incoming.optInt("delivered_order_count");
			info.receivable_yuan=incoming.optDouble("receivable_yuan");
			info.received_yuan=incoming.optDouble("received_yuan");
			info.paid_yuan_for_delivered_order=expance.optDouble("paid_yuan_for_delivered_order");
			info.paid_delivered_order_count=expance.optInt("paid_delivered_order_count");
			return info;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
