/*
 * Serializable pairing of a color name with a count, listed by Material.
 */
package com.welrelin.model;

import java.io.Serializable;

public class ColorAndCount implements Serializable{
	public String color;
	public int count;
}
