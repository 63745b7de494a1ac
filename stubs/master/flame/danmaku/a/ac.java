// Stand-in for the DanmakuFlameMaster library: click listener of the danmaku view.
package master.flame.danmaku.a;

import master.flame.danmaku.danmaku.model.c;
import master.flame.danmaku.danmaku.model.l;

public interface ac {
	/** The top danmaku under the tap. */
	void a(c danmaku);

	/** All danmaku under the tap. */
	void a(l danmakus);
}
