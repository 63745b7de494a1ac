/*
 * Turns a count of seconds into mm:ss, padding each part to two digits: 125 gives "02:05", and
 * 6000 gives "100:00" because minutes never roll into hours.
 */
package com.talvenor.haowan.base.util;

public class DurationFormatter {
	public static String formatDuration(long duration/* second */) {
		String minute = String.valueOf(duration / 60);
		if (minute.length() == 1) {
			minute = "0".concat(minute);
		}
		String second = String.valueOf(duration % 60);
		if (second.length() == 1) {
			second = "0".concat(second);
		}
		return minute.concat(":").concat(second);
	}
}
