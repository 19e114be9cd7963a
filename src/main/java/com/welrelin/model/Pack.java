/*
 * Serializable holder for one pack color; PackageDemand keeps a list of these.
 */
package com.welrelin.model;

import java.io.Serializable;

public class Pack implements Serializable {
	public String color;

}
