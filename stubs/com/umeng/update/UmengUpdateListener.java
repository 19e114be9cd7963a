/*
 * Stand-in for the Umeng update SDK, which can't be had here: no registry serves it. Result callback
 * of UmengUpdateAgent.update.
 */
package com.umeng.update;

public interface UmengUpdateListener {

	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
