/*
 * Serializable pair of from and to strings bounding a delivery time.
 */
package com.welrelin.model;

import java.io.Serializable;

public class DeliveryTime implements Serializable{
	public String from;
	public String to;
}
