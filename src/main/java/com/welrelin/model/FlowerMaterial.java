/*
 * Serializable total count plus a list of material templates.
 */
package com.welrelin.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FlowerMaterial implements Serializable{
	public int total_count;
	public ArrayList<MaterialTemplate> material_list;
}
