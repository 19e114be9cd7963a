/*
 * Serializable address of four string parts. Each defaults to an empty string, so the no-argument
 * constructor leaves no field null.
 */
package com.welrelin.model;

import java.io.Serializable;

public class Address implements Serializable{
	public String province = "";
	public String city = "";
	public String district = "";
	public String etc = "";
	
	public Address(){
		
	}
	
	public Address(String province, String city, String district, String etc) {
		super();
		this.province = province;
		this.city = city;
		this.district = district;
		this.etc = etc;
	}

}
