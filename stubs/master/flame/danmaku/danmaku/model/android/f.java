// Stand-in for the DanmakuFlameMaster library: a list of danmaku.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.c;
import master.flame.danmaku.danmaku.model.l;

public class f implements l {
	private final List<c> items = new ArrayList<>();

	@Override
	public int a() {
		return items.size();
	}

	@Override
	public List<c> getCollection() {
		return items;
	}
}
