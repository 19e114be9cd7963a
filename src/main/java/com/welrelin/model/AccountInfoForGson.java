/*
 * Serializable Gson target for the balance, score and approval fields of account info.
 */
package com.welrelin.model;

import java.io.Serializable;

public class AccountInfoForGson implements Serializable {
	public float balance_yuan;
	public int score;
	public boolean is_approved;
}
