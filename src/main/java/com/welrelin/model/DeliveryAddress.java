/*
 * Serializable delivery address with latitude, longitude, geo_type, and province, city, district
 * and etc strings.
 */
package com.welrelin.model;

import java.io.Serializable;

public class DeliveryAddress implements Serializable {
	public double geo_lat;
	public double geo_lon;
	public String geo_type;
	public String province;
	public String city;
	public String district;
	public String etc;
}
