// Stand-in for the DanmakuFlameMaster library: a collection of danmaku.
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface l {
	/** Size. */
	int a();

	List<c> getCollection();
}
