// Stand-in for the DanmakuFlameMaster library: clock utilities.
package master.flame.danmaku.danmaku.c;

public class d {
	/** Sleeps, returning early when interrupted. */
	public static void a(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
