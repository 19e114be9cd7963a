/*
 * Declares one permission name as a string constant for use in code.
 */
package com.welrelin;

public final class Manifest {
	public static final class permission {
		public static final String GetuiService = "getui.permission.GetuiService";
	}
}
