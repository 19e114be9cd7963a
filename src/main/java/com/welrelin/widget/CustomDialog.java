/*
 * A Dialog whose only addition is a constructor taking a theme resource.
 */
package com.welrelin.widget;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int themeResId) {
		super(context, themeResId);
	}
}
