/*
 * Holds the out_trade_no and balance_yuan fields of a response, named after their JSON keys.
 */
package com.welrelin.model;

// 余额不足
public class OutOfBalanceError {
	public String out_trade_no;
	public float balance_yuan;

}
