// Stand-in for the DanmakuFlameMaster library: one danmaku.
package master.flame.danmaku.danmaku.model;

public class c {
	/** The text; a Spanned text may carry images. */
	public CharSequence b_3;
	/** When it enters the view, in the view's time (ms). */
	public long time;
	public int textColor;
	public float textSize;
	public boolean isLive;
}
