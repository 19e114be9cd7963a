/*
 * Serializable class that declares no fields or methods.
 */
package com.welrelin.model;

import java.io.Serializable;

public class FlowerTemplate implements Serializable{
}
