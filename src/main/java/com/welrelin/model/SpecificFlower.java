/*
 * Gson holder for one flower option: quantity and color as strings, plus a selection flag.
 */
package com.welrelin.model;

import java.io.Serializable;

//for gson
public class SpecificFlower implements Serializable{
	public String quantity;
	public String color;
	public boolean isSelected;
	

}
