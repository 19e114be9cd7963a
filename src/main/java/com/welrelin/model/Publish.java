/*
 * Serializable holder for a published order's id, is_open value, product, delivery, receiver and
 * reference price, with the price kept as a string.
 */
package com.welrelin.model;

import java.io.Serializable;

public class Publish implements Serializable {
	public int id;
	public String is_open;
	public ProductForGson product;
	public Delivery delivery;
	public Receiver receiver;
	public String ref_price_yuan;

}
