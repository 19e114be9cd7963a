/*
 * Serializable material with a name, its color counts and a checked flag.
 */
package com.welrelin.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Material implements Serializable{
	public String name;
	public ArrayList<ColorAndCount> colorAndCounts;
	public boolean isChecked;
	
	@Override
	public String toString(){
		// Appends each pair after the name, so rose with red 3 gives rose(red->3); colorAndCounts
		// must be non-null.
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(name);
		for(ColorAndCount colorAndCount: colorAndCounts){
			stringBuffer.append("("+colorAndCount.color+"->"+colorAndCount.count+")" );
		}
		return stringBuffer.toString();
	}
}
