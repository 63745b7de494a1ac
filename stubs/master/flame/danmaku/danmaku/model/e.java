// Stand-in for the DanmakuFlameMaster library: the danmaku clock.
package master.flame.danmaku.danmaku.model;

public class e {
	private long currMillisecond;

	/** Moves the clock to curr and returns the step. */
	public long update(long curr) {
		long step = curr - currMillisecond;
		currMillisecond = curr;
		return step;
	}
}
