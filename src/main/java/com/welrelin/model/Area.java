/*
 * Serializable area record: id, name, post code, a delivery flag, and isShow and father strings.
 */
package com.welrelin.model;

import java.io.Serializable;

public class Area implements Serializable{
	public String areaId;
	public String areaName;
	public boolean isDelivery;
	public String isShow;
	public String postCode;
	public String father;
}
