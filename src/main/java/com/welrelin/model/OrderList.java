/*
 * Gson target pairing total_count with a list of OrderForGson entries.
 */
package com.welrelin.model;

import java.io.Serializable;
import java.util.ArrayList;

//for gson
public class OrderList implements Serializable {
	public int total_count;
	public ArrayList<OrderForGson> order_list;
}
