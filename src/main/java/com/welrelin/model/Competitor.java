/*
 * Serializable record of a bid price, a distance and shop details; getDeliveryArea turns the
 * shop's delivery areas into multi-line text through Utils.
 */
package com.welrelin.model;

import com.welrelin.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;

public class Competitor implements Serializable {
	public int id;
	public float bid_price_yuan;
	public String shop_name;
	public float ref_distance_km;
	public String phone_number;
	public int shop_credit_level;
	public int shop_delivered_order_count;
	public String assure;
	public String shop_status;
	public ArrayList<Address> shop_delivery_area;
	public boolean isSelected;
	
	/**
	 * Uses only each area's district, and a null district prints as null. shop_delivery_area must
	 * be non-null.
	 */
	public String getDeliveryArea() {
		ArrayList<String> str = new ArrayList<String>();
		for (Address area : shop_delivery_area) {
			str.add("" + area.district);
		}
		return Utils.getMultiLineText(str);
	}
}
