/*
 * Serializable wrapper whose only field holds the Gson-mapped account info.
 */
package com.welrelin.model;

import java.io.Serializable;

public class Account implements Serializable{
	public AccountInfoForGson account_info;
}
