/*
 * Stand-in for the umeng push registration callback.
 */
package com.umeng.message;

public interface a_2 {
	/** Registration succeeded with this device token. */
	void a(String deviceToken);
}
