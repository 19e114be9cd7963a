/*
 * Gson-filled order whose getters turn nested delivery, product and price fields into display
 * strings. getYear, getMonth and getDay each parse delivery.time.from again through getDate.
 */
package com.welrelin.model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import com.welrelin.Constants;

//for gson
public class OrderForGson implements Serializable {
	public int id;
	public String label;
	public String status;
	public String is_open;
	public ArrayList<String> made_up_images;
	public ArrayList<String> sign_images;
	public ProductForGson product;
	public Receiver receiver;
	public Creator creator;
	public Delivery delivery;
	public float ref_price_yuan;
	public String created_time;
	public String modified_time;
	public ArrayList<Competitor> competitor_list;
	public Competitor winner;
	public String order_code;

	/**
	 * Requires delivery.time with from and to containing T; the result is the date part of from,
	 * then the first five characters of each time part, e.g. 09:30 ~ 11:00.
	 */
	public String getDeliveryTime() {

		return delivery.time.from.split("T")[0] + " " + delivery.time.from.split("T")[1].substring(0, 5)
				+ " ~ " + delivery.time.to.split("T")[1].substring(0, 5);

	}
	
	/**
	 * Parts are run together with no separator; a null part appears as the text null.
	 */
	public String getAddress(){
		return delivery.address.province+delivery.address.city+delivery.address.district+delivery.address.etc;
	}
	
	/**
	 * Parses from with Constants.DATE_FORMAT; on ParseException it prints the trace and returns
	 * null.
	 */
	public Date getDate(){
		SimpleDateFormat f=new SimpleDateFormat(Constants.DATE_FORMAT,Locale.getDefault());
		
		Date d=null;
		try {
			d=f.parse(delivery.time.from);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return d;
	}
	
	public String getYear() {
		SimpleDateFormat f=new SimpleDateFormat("yyyy",Locale.getDefault());
		return f.format(getDate());

	}
	public String getMonth() {
		SimpleDateFormat f=new SimpleDateFormat("MM",Locale.getDefault());
		return f.format(getDate());
	}
	public String getDay() {
		SimpleDateFormat f=new SimpleDateFormat("dd",Locale.getDefault());
		return f.format(getDate());
	}
	
	/**
	 * Same layout as Order.getProductDes, but pack and etc must be non-null for equals to run.
	 */
	public String getProductDesc(){
		StringBuilder sb=new StringBuilder();
		if (!product.getMajorFlowers().equals("")) {
			sb.append(product.getMajorFlowers());
			sb.append("\n");
		}
		
		if (!product.getMinorFlowers().equals("")) {
			sb.append(product.getMinorFlowers());
			sb.append("\n");
		}
		
		if (!product.pack.equals("")) {
			sb.append(product.pack);
			sb.append("\n");
		}
		
		if (!product.etc.equals("")) {
			sb.append(product.etc);
		
		}
		
		return sb.toString();
	}
	
	public String getRefPrice(){
		return String.format("%.2f", ref_price_yuan);
	}
	
	/**
	 * Requires a winner; its bid is formatted with two decimals, e.g. 12.5 gives 12.50.
	 */
	public String getDealPrice(){
		return String.format("%.2f", winner.bid_price_yuan);
	}
}
