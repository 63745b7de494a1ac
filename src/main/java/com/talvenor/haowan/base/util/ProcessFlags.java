/*
 * Classifies the current process by its name and records the thread that did it. Suffixes are
 * tested in the order service, worker, crash feedback, and the first match wins. Any other name,
 * or a null name that throws, counts as the main process. Flags are only ever set, never cleared.
 */
package com.talvenor.haowan.base.util;

public class ProcessFlags {
	public static String serviceSuffix = ":service";
	public static String workerSuffix = ":worker";
	public static String crashFeedbackSuffix = ":crash.feedback";
	private static Thread processThread = null;
	private static boolean serviceFlag = false;
	private static boolean workerFlag = false;
	private static boolean mainFlag = false;
	private static boolean crashFlag = false;

	public static void detectProcess(String process) {
		try {
			processThread = Thread.currentThread();
			if (process.contains(serviceSuffix)) {
				serviceFlag = true;
			} else if (process.contains(workerSuffix)) {
				workerFlag = true;
			} else if (process.contains(crashFeedbackSuffix)) {
				crashFlag = true;
			} else {
				mainFlag = true;
			}
		} catch (Exception e) {
			mainFlag = true;
			e.printStackTrace();
		}
	}
}
