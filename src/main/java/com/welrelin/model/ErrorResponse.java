/*
 * Holds a server error's code, message and hint, in fields named like the JSON keys.
 */
package com.welrelin.model;

public class ErrorResponse {
	public int error_code;
	public String error_msg;
	public String error_hint;
}
