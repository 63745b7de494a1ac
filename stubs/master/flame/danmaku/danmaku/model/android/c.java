// Stand-in for the DanmakuFlameMaster library: proxy told when a danmaku is prepared and released.
package master.flame.danmaku.danmaku.model.android;

public abstract class c {
	/** The danmaku left the view; its resources may go. */
	public abstract void a(master.flame.danmaku.danmaku.model.c danmaku);

	/** The danmaku is about to be drawn; fromWorkerThread tells the calling thread. */
	public abstract void a(master.flame.danmaku.danmaku.model.c danmaku, boolean fromWorkerThread);
}
