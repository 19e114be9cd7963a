/*
 * Serializable material name with a list of color names.
 */
package com.welrelin.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MaterialTemplate implements Serializable{
	public String name;
	public ArrayList<String> color;
}
