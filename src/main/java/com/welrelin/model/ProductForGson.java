/*
 * Gson-filled product whose flower lists become display text. Each Flower becomes name, color and
 * count followed by 朵, and the lines are joined by Utils.getMultiLineText.
 */
package com.welrelin.model;

import com.welrelin.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductForGson implements Serializable {
	public ArrayList<Flower> major_flower;
	public ArrayList<Flower> minor_flower;
	public String pack;
	public String image_url;
	public String specification;
	public String etc;
	public String message;
	public String signature;
	
	/**
	 * Returns "" for a null or empty list, which OrderForGson.getProductDesc checks before adding
	 * the section; two flowers give two lines.
	 */
	public String getMajorFlowers(){
		if (major_flower==null) {
			return "";
		}
		
		if (major_flower.size()==0) {
			return "";
		}
		
		ArrayList<String> strings=new ArrayList<String>();
		
		for (Flower flower : major_flower) {
			strings.add(flower.name+" "+flower.color+" "+flower.count+"朵");
		}
		
		return Utils.getMultiLineText(strings);
	}
	
	public String getMinorFlowers(){
		if (minor_flower==null) {
			return "";
		}
		
		if (minor_flower.size()==0) {
			return "";
		}
		
		ArrayList<String> strings=new ArrayList<String>();
		
		for (Flower flower : minor_flower) {
			strings.add(flower.name+" "+flower.color+" "+flower.count+"朵");
		}
		
		return Utils.getMultiLineText(strings);
	}
}
