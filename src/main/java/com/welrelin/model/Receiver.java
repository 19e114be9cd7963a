/*
 * Receiver name, gender and phone_number, named after their JSON keys.
 */
package com.welrelin.model;

import java.io.Serializable;

public class Receiver implements Serializable {
	public String name;
	public String gender;
	public String phone_number;
}
