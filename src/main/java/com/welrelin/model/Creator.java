/*
 * Serializable record of a shop's phone number, name, credit level, status and assure.
 */
package com.welrelin.model;

import java.io.Serializable;

public class Creator implements Serializable{
		  public String phone_number;
		  public String shop_name;
		  public int shop_credit_level;
		  public String shop_status;
		  public String assure;
}
