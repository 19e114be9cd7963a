/*
 * Stand-in for the Umeng update SDK, which can't be had here: no registry serves it. Button callback
 * of the update dialog.
 */
package com.umeng.update;

public interface UmengDialogButtonListener {

	void onClick(int status);
}
