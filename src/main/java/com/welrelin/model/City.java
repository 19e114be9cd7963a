/*
 * Serializable city record with id, name, and father and isShow strings.
 */
package com.welrelin.model;

import java.io.Serializable;

public class City implements Serializable{
	public String cityID;
	public String cityName;
	public String father;
	public String isShow;
}
