// Stand-in for the DanmakuFlameMaster library: the danmaku parser.
package master.flame.danmaku.danmaku.a;

import master.flame.danmaku.danmaku.model.l;

public abstract class a_2 {
	private l danmakus;

	/** Parses the source into danmaku. */
	protected abstract l b();

	/** The parsed danmaku; parsed once. */
	public l getDanmakus() {
		if (danmakus == null)
			danmakus = b();
		return danmakus;
	}
}
