/*
 * Gson target pairing a list of Pack entries with a total_count value.
 */
package com.welrelin.model;

import java.io.Serializable;
import java.util.ArrayList;

//for gson
public class PackageDemand implements Serializable {
	public ArrayList<Pack> pack_list;
	public int total_count;

}
