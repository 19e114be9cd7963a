/*
 * Plain contact holder of five strings, each defaulting to empty, so the no-argument constructor
 * leaves none null.
 */
package com.welrelin.model;

public class Contact {
	public String name = "";
	public String gender = "";
	public String wechat = "";
	public String qq = "";
	public String phone = "";
	
	public Contact(){
		
	}
	
	public Contact(String name, String gender, String wechat, String qq,
			String phone) {
		super();
		this.name = name;
		this.gender = gender;
		this.wechat = wechat;
		this.qq = qq;
		this.phone = phone;
	}
}
