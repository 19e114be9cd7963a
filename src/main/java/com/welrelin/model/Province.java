/*
 * Holds one province's id and name as strings.
 */
package com.welrelin.model;

import java.io.Serializable;

// 省份
public class Province implements Serializable {
	public String provinceId;
	// 省份名称
	public String provincName;
}
