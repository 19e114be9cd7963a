/*
 * Serializable delivery details combining an address, a from/to time and a requirement text.
 */
package com.welrelin.model;

import java.io.Serializable;

public class Delivery implements Serializable {
	public DeliveryAddress address;
	public DeliveryTime time;
	public String requirement;
}
