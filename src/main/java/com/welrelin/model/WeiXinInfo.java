/*
 * Serializable holder for prepay values: prepay id, nonce string, timestamp, sign and package
 * value, all kept as strings.
 */
package com.welrelin.model;

import java.io.Serializable;

public class WeiXinInfo  implements Serializable{
	public String prepayid;
	public String noncestr;
	public String timestamp;
	public String sign;
	public String packageValue;

}
