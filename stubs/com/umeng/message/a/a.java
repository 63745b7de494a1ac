/*
 * Stand-in for the umeng push message: only its text.
 */
package com.umeng.message.a;

public class a {
	/** The text. */
	public String n;
}
