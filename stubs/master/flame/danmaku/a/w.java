// Stand-in for the DanmakuFlameMaster library: the danmaku view's draw callback.
package master.flame.danmaku.a;

import master.flame.danmaku.danmaku.model.c;
import master.flame.danmaku.danmaku.model.e;

public interface w {
	/** Drawing finished. */
	void a();

	/** A danmaku was drawn for the first time. */
	void a(c danmaku);

	/** The view's clock moved on (once per frame). */
	void a(e timer);

	/** The view is prepared and may be started. */
	void b();
}
