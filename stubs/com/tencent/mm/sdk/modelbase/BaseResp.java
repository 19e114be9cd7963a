/*
 * Stand-in for the WeChat open SDK, which can't be had here: no registry serves it. WeChat's answer to
 * a request; getType() 5 is a pay result, errCode 0 success, -2 cancelled by the user.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public int errCode;

	public String errStr;

	public abstract int getType();
}
