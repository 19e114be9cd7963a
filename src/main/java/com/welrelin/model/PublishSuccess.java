/*
 * Wraps the OrderForGson found under the order key so Gson can read it.
 */
package com.welrelin.model;

import java.io.Serializable;

//用于gson解析

public class PublishSuccess implements Serializable {
	public OrderForGson order;
}
