/*
 * Draws random integers from one shared Random.
 */
package com.talvenor.haowan.base.util;

import java.util.Random;

public class NoteUtil {
	private static final Random random = new Random();

	/**
	 * 返回 min 到 max 之间的随机整数，两端都包含
	 */
	public static int randomInt(int min, int max) {
		// max must not be less than min; min 3 and max 5 give 3 + nextInt(3), so 3 to 5.
		return min + random.nextInt(max - min + 1);
	}
}
