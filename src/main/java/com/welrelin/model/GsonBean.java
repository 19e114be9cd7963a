/*
 * Generic wrapper that maps a response's ret_value object to the type T.
 */
package com.welrelin.model;

public class GsonBean<T> {
	 public T ret_value;
}
