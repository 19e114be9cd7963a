/*
 * Serializable record of a flower's name, count and color.
 */
package com.welrelin.model;

import java.io.Serializable;

public class Flower implements Serializable{
	public String name;
	public int count;
	public String color;
}
