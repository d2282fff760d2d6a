/*
 * Debounces taps through one static timestamp shared by all callers.
 */
package com.renlevio.eggvideo.utils;

public class ClickUtil {
	private static final long CLICK_INTERVAL_MS = 800;
	private static long lastClickTime = 0;

	/**
	 *
	 * @return 是否是连续点击
	 */
	public static boolean isFastClick() {
		boolean flag = true;
		long currentClickTime = System.currentTimeMillis();
		// Every call updates the timestamp, so taps 500 ms apart keep reporting fast.
		if (Math.abs(currentClickTime - lastClickTime) <= CLICK_INTERVAL_MS) {
			lastClickTime = currentClickTime;
			flag = true;
		} else {
			lastClickTime = currentClickTime;
			flag = false;
		}
		return flag;
	}
}
