/*
 * Stand-in for the WeChat open SDK, which can't be had here: no registry serves it. A WeChat pay
 * request, filled from the app's prepay order.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

	public String appId;

	public String partnerId;

	public String prepayId;

	public String nonceStr;

	public String timeStamp;

	public String packageValue;

	public String sign;
}
